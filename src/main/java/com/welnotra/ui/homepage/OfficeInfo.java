/*
 * Lists the school's teachers from the contact DAO, sorted with the application comparator, in a
 * list with a letter index bar and a floating letter overlay. Contacts are ticked through
 * ContactListAdapter2 and a select-all checkbox, which syncSelectAllCheckBox keeps in step with
 * the isSelect flags. On send, the ticked contacts are copied into the office cache; one contact
 * opens a point-to-point chat, and several open SendNoticeView. Helper classes outside this one
 * reach the private list, adapter, sections, handler and overlay through the static accessors.
 */
package com.welnotra.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.chat.ReceiverType;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.SendNoticeView;
import com.welnotra.ui.activitystack.ActivityStack;
import com.welnotra.ui.base.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ContactListAdapter2;
import unnamed.HideLetterRunnable4;
import unnamed.LetterTouchListener4;
import unnamed.SelectAllClickListener3;

public class OfficeInfo extends Activity {
    public ListView mListView;
    private WindowManager windowManager;
    private TextView floatingLetterView;
    private CheckBox selectAllCheckBox;
    /**
     * Null until set from outside through setSectionsOf; sectionIndexMap likewise starts empty in
     * initView and can be replaced through setSectionIndexMapOf.
     */
    private String[] sections;
    private MyLetterListView letterListView;
    private HashMap<String, Integer> sectionIndexMap;
    /**
     * Created in initView and exposed together with overlayHider through the static accessors.
     */
    private Handler handler;
    private HideLetterRunnable4 overlayHider;
    private List<ContactViewData> contacts = new ArrayList<ContactViewData>();
    private ContactListAdapter2 adapter;
    /**
     * Passed as bundle_key_senddata_type to SendNoticeView; the tabbed home screen passes 0 to 2
     * under the same key.
     */
    private int sendType = 3; //消息类型

    private LinearLayout emptyView = null;

    public static String getSectionLetterOf(OfficeInfo act, String item) {
        return act.getSectionLetter(item);
    }

    /**
     * Returns the index letter for a name: null or blank gives "#", a first character from A to Z
     * or a to z (after trimming) gives its upper case, and anything else gives "#". Example: "
     * bob" gives "B", "9a" gives "#", and a name starting with a Chinese character gives "#".
     */
    private String getSectionLetter(String item) {
        String firstLetter = null;
        if (item == null) {
            firstLetter = "#";
        } else if (item.trim().length() == 0) {
            firstLetter = "#";
        } else {
            String data = item.trim().substring(0, 1);
            char firstChar = data.charAt(0);
            String letterRegex = "^[A-Za-z]+$";
            Pattern pattern = Pattern.compile(letterRegex);

            if (pattern.matcher(new StringBuilder().append(firstChar).toString()).matches()) {
                String letter = new StringBuilder().append(firstChar).toString();
                firstLetter = letter.toUpperCase();
            } else {
                firstLetter = "#";
            }
        }
        return firstLetter;
    }

    public static void setSectionIndexMapOf(OfficeInfo act, HashMap map) {
        act.sectionIndexMap = map;
    }

    public static HashMap<String, Integer> getSectionIndexMapOf(OfficeInfo act) {
        return act.sectionIndexMap;
    }

    public static void setSectionsOf(OfficeInfo act, String[] section) {
        act.sections = section;
    }

    private boolean isSingleOffice() {
        return WelnotraApplication.mCacheData.getCacheOffice().size() == 1;
    }

    public static TextView getFloatingLetterViewOf(OfficeInfo act) {
        return act.floatingLetterView;
    }

    private void loadContacts(){
        // The DAO list replaces the empty list the field started with.
        this.contacts = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchSchoolTeachers();
        // With no teachers, no adapter is set and only the empty view is shown.
        if(contacts.size() > 0 ){
            // Sorting happens before the adapter is built, so rows appear in comparator order.
            Collections.sort(contacts, WelnotraApplication.getComparator());
            adapter = new ContactListAdapter2(this, this, this.contacts);
            mListView.setAdapter(adapter);
            syncSelectAllCheckBox();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void createFloatingLetterView() {
        // The overlay is added as a separate application window that cannot take touches or focus,
        // so touches pass through to the list below; it starts invisible.
        floatingLetterView = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        floatingLetterView.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        // The added view must be removed in onDestroy, which does so whenever windowManager was
        // set here.
        windowManager.addView(floatingLetterView, lp);
    }

    public static String[] getSectionsOf(OfficeInfo act) {
        return act.sections;
    }

    public static Handler getHandlerOf(OfficeInfo act) {
        return act.handler;
    }

    private void saveSelectedOffice() {
        // Clearing first drops any selection from an earlier send, so the cache holds exactly the
        // contacts ticked now, in list order.
        WelnotraApplication.mCacheData.getCacheOffice().clear();
        for (ContactViewData data : contacts) {
            if (data.isSelect) {
                WelnotraApplication.mCacheData.getCacheOffice().add(data);
            }
        }
    }

    public static HideLetterRunnable4 getOverlayHiderOf(OfficeInfo act) {
        return act.overlayHider;
    }

    /**
     * Checks the box only when every contact is selected, and an empty list counts as all
     * selected. With 5 contacts and 4 ticked, the box is cleared.
     */
    private void syncSelectAllCheckBox() {
        if (this.contacts != null) {
            int count = 0;
            for (int i = 0; i < this.contacts.size(); i++) {
                if (contacts.get(i).isSelect) {
                    count++;
                }
            }
            if (count == contacts.size()) {
                this.selectAllCheckBox.setChecked(true);
            } else {
                this.selectAllCheckBox.setChecked(false);
            }
        }
    }

    public static void syncSelectAllOf(OfficeInfo act) {
        act.syncSelectAllCheckBox();
    }

    public static CheckBox getSelectAllCheckBoxOf(OfficeInfo act) {
        return act.selectAllCheckBox;
    }

    public static List getContactsOf(OfficeInfo act) {
        return act.contacts;
    }

    public static ContactListAdapter2 getAdapterOf(OfficeInfo act) {
        return act.adapter;
    }

    /**
     * Must run before loadContacts, which uses mListView, selectAllCheckBox and emptyView found
     * here.
     */
    public void initView() {
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener4(this, null));
        sectionIndexMap = new HashMap<String, Integer>();
        handler = new Handler();
        overlayHider = new HideLetterRunnable4(this, null);
        this.createFloatingLetterView();
        mListView = (ListView) findViewById(R.id.contactList);
        mListView.setDivider(null);

        selectAllCheckBox = (CheckBox) findViewById(R.id.contactListSelectAll);
        selectAllCheckBox.setOnClickListener(new SelectAllClickListener3(this));
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first; back() then pops this screen from ActivityStack, clears
        // the stack and sets the exit animation.
        super.onBackPressed();
        this.back();
    }

    public void back() {
        ActivityStack.pop(this);
        ActivityStack.clear();
        finish();
        overridePendingTransition(R.anim.zoom_enter_out, R.anim.zoom_exit_out);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnInfoBack:
                this.back();
                break;
            case R.id.btnSend:
                // The cache is rebuilt from the current ticks before it is checked.
                saveSelectedOffice();

                if (WelnotraApplication.mCacheData.getCacheOffice().size() == 0) {
                    Toast.makeText(OfficeInfo.this, "没有选择办公信息联系人", Toast.LENGTH_LONG).show();
                    return;
                } else if (isSingleOffice()) {
                    SessionManagerData sessionData = new SessionManagerData();
                    sessionData.sessionID = WelnotraApplication.mCacheData.getCacheOffice().get(0).userID;
                    sessionData.type = MessageType.ptp.getSourceNumberPrefix();
                    sessionData.receiverType = ReceiverType.other.getType();
                    Intent intentChat = new Intent(this, ChatActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("bundle_key_chat_session_manager_data", sessionData);
                    intentChat.putExtras(mBundle);
                    this.startActivity(intentChat);
                    ActivityStack.clear();
                    return;
                }
                // Two or more selections go to SendNoticeView, with this class's name as the
                // starter and sendType.
                Intent intent = new Intent(OfficeInfo.this, SendNoticeView.class);
                intent.putExtra("KEY_STARTER", getClass().getName());
                intent.putExtra("bundle_key_senddata_type", sendType);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_group_list_view);
        ActivityStack.push(this);
        this.initView();
        this.loadContacts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // windowManager is null if the overlay was never added, and then nothing is removed.
        if (windowManager != null) {
            windowManager.removeView(floatingLetterView);
        }
    }
}
