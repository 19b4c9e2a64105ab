/*
 * Base Activity that adds a bottom panel under a chat input with two tabs: a paged emotion gallery
 * and a gallery of message templates. A subclass sets its layout, calls initBottomPanel with its
 * input field, and supplies the keyboard layout and the show and back callbacks. Templates are
 * cached on the application object. loadInfoTemplates either builds the gallery from that cache or
 * starts an async web-service query whose handler receives the result. A template edit returned
 * with ChatInfoEdit's keys is saved through another async request. The two public flags track
 * whether the emotion panel and soft keyboard are up, and onAdd and hideBottomPanel keep them in
 * step.
 */
package com.welnotra.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.UserRole;
import com.welnotra.data.template.MessageTemplate;
import com.welnotra.data.template.QueryTemplateByUserID;
import com.welnotra.data.template.SaveTemplate;
import com.welnotra.ui.async.AsyncInvokeWebServiceTask;
import com.welnotra.ui.chat.EmotionsBuilder;
import com.welnotra.ui.chat.KeyboardListenLinearLayout;
import com.welnotra.ui.dialog.LoadingDialog;
import com.welnotra.ui.view.AdGallery;
import com.welnotra.ui.view.DotIndicator;

import java.util.List;

import unnamed.EmotionTextWatcher;
import unnamed.TemplateLoadHandler;
import unnamed.GalleryIndexListener;
import unnamed.TemplateItemClickListener;
import unnamed.EmotionTabClickListener;
import unnamed.TemplateTabClickListener;
import unnamed.TemplateEditClickListener;
import unnamed.KeyboardStateListener;
import unnamed.TemplateSaveHandler;
import unnamed.GalleryItemSelectedListener;
import unnamed.PanelShowTask;

public abstract class ChatBottomPanel extends Activity
{

    /**
     * Request code that onActivityResult handles as a finished template edit whose extras use
     * ChatInfoEdit's keys.
     */
    public static final int EDITINFO = 4;
    /**
     * True while the emotion panel is meant to be open; showEmotionPanel, onAdd and
     * hideBottomPanel set it.
     */
    public boolean showEmotionPanelFlag = false;
    /**
     * True while the soft keyboard is taken to be open; onAdd and hideBottomPanel clear it.
     */
    public boolean showKeyBoardPanelFlag = false;
    /**
     * Set when a back key-up closed the panel instead of reaching onBackKeyClick; read through
     * isBackKeyConsumed.
     */
    private boolean backKeyConsumed = false;

    private EditText editText;
    private KeyboardListenLinearLayout keyboardLayout;
    public LinearLayout bottomPanel;
    private LinearLayout emotionContainer, infoContainer;
    public EmotionsBuilder emotionBuilder;
    private ChatBottomPanel$FaceGalleryAdapter faceAdapter;
    private ChatBottomPanel$InfoGalleryAdapter infoAdapter;

    private AdGallery faceGallery, infoGallery;
    private DotIndicator faceIndicator, infoIndicator;
    private Button primaryButton, secondaryButton, tertiaryButton;
    /**
     * Index of the template picked in the template gallery, written through setCurrentPosition and
     * used by getCurrentTemplate.
     */
    private int currentPosition = 0;

    /**
     * Gives null until loadInfoTemplates has built a template adapter from cached data.
     */
    private MessageTemplate getCurrentTemplate()
    {
        return null != infoAdapter ? (MessageTemplate) infoAdapter.getItem(currentPosition) : null;
    }

    /**
     * Shows the template area and a loading dialog, then sends a SaveTemplate request on a
     * background task. The request carries the edited template and the current user id. The
     * position is not sent; it goes only to TemplateSaveHandler, along with the edit values and
     * the dialog.
     */
    private void saveTemplate(int position, int actionCode, int actionID, String content)
    {
        infoContainer.setVisibility(View.VISIBLE);

        LoadingDialog progressDialog = new LoadingDialog(this, 2131492973);
        TemplateSaveHandler uiHandler = new TemplateSaveHandler(this, progressDialog, actionCode, actionID, content, position);
        SaveTemplate request = new SaveTemplate();
        MessageTemplate template = new MessageTemplate();
        template.setActionCode(actionCode);
        template.setActionId(actionID);
        template.setContent(content);
        request.template = template;
        request.userId = WelnotraApplication.getUsersConfig().userId;
        new AsyncInvokeWebServiceTask(uiHandler).execute(new BaseData[]{request});
    }

    /**
     * Writes content into the first cached template whose action id matches, then stores the list
     * back on the application; the cached list must be non-null here.
     */
    private void updateTemplateContent(int position, int actionID, String content)
    {
        List<MessageTemplate> list = WelnotraApplication.getCurrentApplicationMyself().getmTemplates();
        for (MessageTemplate template : list)
        {
            if (template.getActionId() == actionID)
            {
                template.setContent(content);
                break;
            }
        }
        WelnotraApplication.getCurrentApplicationMyself().setmTemplates(list);
    }

    /**
     * Same match and write as updateTemplateContent, but a null cache is a no-op and the list is
     * not stored back, because the template objects are changed in place.
     */
    private void updateTemplateByActionId(int actionId, String content)
    {
        List<MessageTemplate> list = WelnotraApplication.getCurrentApplicationMyself().getmTemplates();
        if (null != list)
        {
            for (MessageTemplate template : list)
            {
                if (template.getActionId() == actionId)
                {
                    template.setContent(content);
                    break;
                }
            }
        }
    }

    /**
     * These public static accessors let classes in another package reach this activity's private
     * fields and methods.
     */
    public static void setCurrentPosition(ChatBottomPanel t, int pos)
    {
        t.currentPosition = pos;
    }

    public static void setTemplateContent(ChatBottomPanel t, int pos, int id, String content)
    {
        t.updateTemplateContent(pos, id, content);
    }

    public static void setTemplateContentById(ChatBottomPanel t, int actionId, String content)
    {
        t.updateTemplateByActionId(actionId, content);
    }

    public static void setInfoAdapter(ChatBottomPanel t, ChatBottomPanel$InfoGalleryAdapter adapter)
    {
        t.infoAdapter = adapter;
    }

    public static void setEmotionPanelShown(ChatBottomPanel t, boolean shown)
    {
        t.showEmotionPanel(shown);
    }

    public static void showInfoPanel(ChatBottomPanel t, boolean check, int position)
    {
        t.loadInfoTemplates(check, position);
    }

    /**
     * Needs the content view already set, because it looks up every panel view by id. It also
     * needs getKeyboardListenLinearLayout to return a non-null layout.
     */
    protected void initBottomPanel(LinearLayout bar, EditText editText)
    {
        bottomPanel = bar;
        this.editText = editText;
        this.editText.addTextChangedListener(new EmotionTextWatcher(this));

        bottomPanel = (LinearLayout) findViewById(R.id.bottom_panel);
        emotionContainer = (LinearLayout) findViewById(R.id.emotion_container);
        faceGallery = (AdGallery) findViewById(R.id.face_gallery);

        emotionBuilder = new EmotionsBuilder(this);
        // The face gallery pages all emotion names from the builder, 23 to a page.
        faceAdapter = new ChatBottomPanel$FaceGalleryAdapter(this, this, emotionBuilder.getEmotionNames());
        faceGallery.setAdapter(faceAdapter);
        faceGallery.setOnItemSelectedListener(new GalleryIndexListener(this));

        infoGallery = (AdGallery) findViewById(R.id.content_gallery);
        infoGallery.setOnItemClickListener(new TemplateItemClickListener(this));

        infoContainer = (LinearLayout) findViewById(R.id.info_container);
        primaryButton = (Button) findViewById(R.id.primary_button);
        primaryButton.setOnClickListener(new EmotionTabClickListener(this));
        secondaryButton = (Button) findViewById(R.id.secondary_button);
        // Users of the patriarch type get no template tab button; other users get it wired to
        // TemplateTabClickListener.
        if (WelnotraApplication.getUserType() == UserRole.UserType.patriarch.getCode())
        {
            secondaryButton.setVisibility(View.GONE);
        } else
        {

            secondaryButton.setOnClickListener(new TemplateTabClickListener(this));
        }
        tertiaryButton = (Button) findViewById(R.id.tertiary_button);
        tertiaryButton.setOnClickListener(new TemplateEditClickListener(this));

        faceIndicator = (DotIndicator) findViewById(R.id.face_indicator);
        // One dot per face page: with 50 emotion names the indicator gets 3 dots.
        faceIndicator.init(2130838052, 2130838039, faceAdapter.getCount());

        // Only looked up here; loadInfoTemplates initialises it once the template count is known.
        infoIndicator = (DotIndicator) findViewById(R.id.info_indicator);

        keyboardLayout = getKeyboardListenLinearLayout();

        keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));
    }

    /**
     * Showing starts PanelShowTask, raises the flag and calls the subclass hook. Hiding only
     * clears the flag and hides the panel, without touching the keyboard.
     */
    private void showEmotionPanel(boolean showEmotion)
    {
        if (showEmotion)
        {
            new PanelShowTask(this, null).execute();
            showEmotionPanelFlag = true;
            onBottomPanelShow();
        } else
        {
            showEmotionPanelFlag = false;
            bottomPanel.setVisibility(View.GONE);
        }
    }

    /**
     * With no cached templates, or with reload set, it starts a remote query and leaves the
     * gallery to TemplateLoadHandler. Otherwise it rebuilds the adapter and dot indicator from the
     * cache. A position of -1 means nothing to restore; any other value, for example 2, selects
     * the third template and the third dot.
     */
    private void loadInfoTemplates(boolean reload, int position)
    {
        List<MessageTemplate> templates = null;
        if (null == WelnotraApplication.getCurrentApplicationMyself().getmTemplates() || reload)
        {
            // remote call to get templates.
            LoadingDialog progressDialog = new LoadingDialog(this, 2131492973);
            TemplateLoadHandler uiHandler = new TemplateLoadHandler(this, progressDialog);
            QueryTemplateByUserID request = new QueryTemplateByUserID();
            request.userId = WelnotraApplication.getUsersConfig().userId;
            new AsyncInvokeWebServiceTask(uiHandler).execute(new BaseData[]{request});
        } else
        {
            templates = WelnotraApplication.getCurrentApplicationMyself().getmTemplates();
            infoAdapter = new ChatBottomPanel$InfoGalleryAdapter(this, this, templates);
            infoGallery.setAdapter(infoAdapter);
            if (position != -1)
            {
                infoAdapter.notifyDataSetChanged();
            }
            infoGallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));

            // Re-initialised on every cached load so the dot count follows the current template
            // count.
            infoIndicator.init(2130838052, 2130838039, infoAdapter.getCount());
            if (position != -1)
            {
                infoGallery.setSelection(position);
                infoIndicator.select(position);
            }
        }

    }

    public static DotIndicator getFaceIndicator(ChatBottomPanel t)
    {
        return t.faceIndicator;
    }

    public static ChatBottomPanel$InfoGalleryAdapter getInfoAdapter(ChatBottomPanel t)
    {
        return t.infoAdapter;
    }

    public static LinearLayout getEmotionContainer(ChatBottomPanel t)
    {
        return t.emotionContainer;
    }

    public static LinearLayout getInfoContainer(ChatBottomPanel t)
    {
        return t.infoContainer;
    }

    public static Button getPrimaryButton(ChatBottomPanel t)
    {
        return t.primaryButton;
    }

    public static Button getSecondaryButton(ChatBottomPanel t)
    {
        return t.secondaryButton;
    }

    public static EditText getEditText(ChatBottomPanel t)
    {
        return t.editText;
    }

    public static MessageTemplate getSelectedTemplate(ChatBottomPanel t)
    {
        return t.getCurrentTemplate();
    }

    public static AdGallery getInfoGallery(ChatBottomPanel t)
    {
        return t.infoGallery;
    }

    public static boolean isBackKeyConsumed(ChatBottomPanel t)
    {
        return t.backKeyConsumed;
    }

    public static DotIndicator getInfoIndicator(ChatBottomPanel t)
    {
        return t.infoIndicator;
    }

    public static Button getTertiaryButton(ChatBottomPanel t)
    {
        return t.tertiaryButton;
    }

    protected abstract KeyboardListenLinearLayout getKeyboardListenLinearLayout();

    /**
     * Closes both the panel and the soft keyboard and clears both flags, whereas
     * showEmotionPanel(false) leaves the keyboard alone.
     */
    public void hideBottomPanel()
    {
        bottomPanel.setVisibility(View.GONE);
        showEmotionPanelFlag = false;
        showKeyBoardPanelFlag = false;
        InputMethodManager imm;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public abstract void onKeyboardShow();

    protected abstract void onBottomPanelShow();

    /**
     * Trimmed, so input of only spaces comes back empty.
     */
    protected String getEditContent()
    {
        return editText.getText().toString().trim();
    }

    /**
     * A back key-up with the panel visible closes the panel and is reported as handled. Otherwise
     * the subclass's onBackKeyClick runs and the event still goes to the superclass. Other keys go
     * straight to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // if the emotion or info panel is shown.
            if (null != bottomPanel && bottomPanel.getVisibility() == View.VISIBLE)
            {
                showEmotionPanel(false);
                backKeyConsumed = true;
                flag = true;
            } else
            {
                onBackKeyClick();
            }
        }

        return flag ? flag : super.onKeyUp(keyCode, event);
    }

    protected abstract void onBackKeyClick();

    /**
     * Toggles the emotion panel. With both flags set it asks the soft keyboard to hide, and with
     * only the panel open it closes the panel. Otherwise it hides a shown keyboard and clears its
     * flag before opening the panel, so the two are not shown at once.
     */
    protected void onAdd()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (showEmotionPanelFlag && showKeyBoardPanelFlag)
        {
            if (showKeyBoardPanelFlag)
            {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        } else if (showEmotionPanelFlag)
        {

            showEmotionPanel(false);
        } else
        {
            showEmotionPanelFlag = true;
            if (showKeyBoardPanelFlag)
            {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                showKeyBoardPanelFlag = false;
            }
            showEmotionPanel(true);
        }
    }

    /**
     * Only a successful EDITINFO result is handled; missing int extras default to -1 before
     * saveTemplate sends them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {

                case EDITINFO:
                {
                    if (resultCode == RESULT_OK)
                    {
                        int position = data.getIntExtra(ChatInfoEdit.KEY_POSITION, -1);
                        int actionCode = data.getIntExtra(ChatInfoEdit.KEY_ACTION_CODE, -1);
                        int actionId = data.getIntExtra(ChatInfoEdit.KEY_ACTION_ID, -1);
                        String content = data.getStringExtra(ChatInfoEdit.KEY_CONTENT);
                        saveTemplate(position, actionCode, actionId, content);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    /**
     * Template-only mode: hides the emotion area and the tab row, then loads templates from the
     * cache if present, with no selection. Call it after initBottomPanel, which sets the
     * containers.
     */
    public void setOnlyInfoPanel()
    {
        emotionContainer.setVisibility(View.GONE);
        infoContainer.setVisibility(View.VISIBLE);
        ((ViewGroup) findViewById(R.id.tab_container)).setVisibility(View.GONE);
        loadInfoTemplates(false, -1);
    }

}
