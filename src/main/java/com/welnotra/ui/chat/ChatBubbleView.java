/*
 * Renders one chat message as a bubble row and handles taps on it. Calls must come in order:
 * setLeftViewFlag and setNeedShowDateFlag, then initView with the row position and ChatActivity,
 * then setChatBubbleData. setChatBubbleData runs updateBubbleView, which parses the message's JSON
 * content and shows the text, image or voice parts, sender name, avatar, date and send status.
 * Taps go through handleContentClick to the activity's audio module or to a full-screen picture
 * screen, and showTextMenu and showImageMenu build the copy and delete dialogs. The public static
 * methods expose private state and actions to code holding a view reference, and one static
 * EmotionsBuilder is shared by every bubble to turn bracketed names into images.
 */
package com.welnotra.ui.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.MessageType;
import com.welnotra.data.UserRole;
import com.welnotra.data.chat.ContentType;
import com.welnotra.data.chat.StatusType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.network.TTURLCache;
import com.welnotra.service.business.module.SendChatBusinessModule;
import com.welnotra.service.business.module.UserBusinessModule;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.base.TTImageView;
import com.welnotra.ui.showBigPic;
import com.welnotra.ui.util.UIUtil;
import com.welnotra.util.DateTimeHelper;
import com.welnotra.util.UnitTransformUtil;
import com.welnotra.utils.MessageUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.ResendMessageListener;
import unnamed.DeleteMessageListener;
import unnamed.DeleteMessageDialogListener;
import unnamed.DismissDialogListener2;
import unnamed.BubbleClickListener;
import unnamed.BubbleLongClickListener;
import unnamed.OpenSenderContactListener;
import unnamed.BubbleNetworkClickListener;
import unnamed.BubbleTextClickListener;
import unnamed.BubbleContentLongClickListener;
import unnamed.BubbleMenuDialogListener;
import unnamed.VoicePlaybackHandler;

/**
 * Each instance wraps an inflated bubble layout, and initView looks up child views by id, so the
 * layout must contain every id it names; chat_status_icon is needed only for incoming rows.
 */
public class ChatBubbleView extends LinearLayout {
    /** 自己发出的消息 */
    private final int                   typeSelf                      = 0;

    /** 别人指定的消息 */
    private final int                   typeOther                     = 1;

    /** 未定义类型 */
    private final int                   typeDefault                   = 0;

    /** 消息来自于对方 */
    private boolean                     leftViewFlag                  = false;

    /** 是否显示 日期 */
    private boolean                     needShowDateFlag              = false;

    /** View 是否初始化 */
    private boolean                     viewInitialized               = false;

    /** 消息发送对象名字 */
    private TextView                    nameView                      = null;

    /** 消息发送对象头像 */
    private TTImageView                 avatarView                    = null;

    /** 失败图标(发送失败或者接收失败)-该提示显示在右边 */
    private ImageView                   failedIcon                    = null;

    /** 普通文本消息容器 */
    private TextView                    textContent                   = null;

    /** 图片消息容器 */
    private TTImageView                 imageContent                  = null;

    // 内容容器
    private LinearLayout                contentLayout                 = null;

    /** 日期显示信息 */
    private TextView                    dateText                      = null;

    /** 时间提示文本 */
    private TextView                    timeHint                      = null;

    /** 状态显示文本 */
    private TextView                    statusText                    = null;

    /** 解析处理的时间内容 */
    private TextView                    extraText                     = null;

    /** 图片消息内容 */
    private TTImageView                 extraImage                    = null;

    /** 额外标签信息 */
    private TextView                    extraLabel                    = null;

    /** 消息泡泡背景 */
    private RelativeLayout              bubbleLayout                  = null;

    /** 语音未读的标记 */
    private ImageView                   readIcon;

    /** 发送中... */
    private ProgressBar                 progressBar                   = null;

    /**
     * Wraps dateText; updateBubbleView shows it only when needShowDateFlag is set.
     */
    private ViewGroup                   dateLayout;

    /**
     * Holds the voice image and duration; its width is recomputed from the clip length on each
     * voice bind.
     */
    private RelativeLayout              voiceLayout;

    /**
     * Shows the voice length in seconds, e.g. "12s"; it is hidden while an outgoing voice or image
     * message is still in status S.
     */
    private TextView                    durationText;

    /** 上下文对象 */
    private Context                     context                       = null;

    /** 当前View 渲染数据绑定 消息实体 */
    private ChatData                    chatData                      = null;

    /**
     * Static, so one instance is shared by every bubble; buildContent creates it lazily and
     * initView replaces it on each view's first initialisation. replace with flag 3 reads it, so
     * it must be set before that call.
     */
    private static EmotionsBuilder      emotionsBuilder               = null;

    /** 当前的聊天活动 */
    private ChatActivity                chatActivity                  = null;

    /** 当前的位置 */
    private int                         position;

    /**
     * Keeps the context for unit conversion, dialogs and the static accessors; no child view is
     * looked up until initView.
     */
    public ChatBubbleView(Context ctx) {
        super(ctx);
        context = ctx;
    }

    public ChatBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Converts density-independent pixels to pixels and truncates the result to int.
     */
    private int dipToPx(float dip) {
        return (int) UnitTransformUtil.dip2px(context, dip);
    }

    /**
     * Delegates to the activity stored by initView, so it works only after initView has run.
     */
    private void playNextVoice(int currentPosition) {
        chatActivity.playNextVoice(currentPosition);
    }

    /**
     * 显示重发信息
     * 
     */
    private void showResendDialog(final ChatData chatData, final ChatActivity chatActivity) {

        // 构建对话框
        new AlertDialog.Builder(context)
                .setTitle(WelnotraApplication.APPNAME + "提醒")
                .setMessage("您确定需要重发吗？")
                .setIcon(2130838217)
                .setPositiveButton("确定",
                        new ResendMessageListener(ChatBubbleView.this, chatData, chatActivity))
                .setNegativeButton("取消", new DismissDialogListener2(ChatBubbleView.this))
                .create().show();
    }

    /**
     * 点击内容部分
     * 
     * @param activity
     */
    private void handleContentClick(final ChatActivity activity) {
        // The content is a JSON string; its src holds the voice or image address, and textType
        // picks the branch.
        JSONObject jsonObject = MessageUtils
                .stringContentToJsonObject(chatData.contentClient.textContent);
        // 处理语音消息
        if (chatData.contentClient.textType == ContentType.voice.getCode()) {

            // buildContent only adds spans, so toString returns the src text unchanged, and that
            // plain address is passed to the player.
            String url = ChatBubbleView.buildContent(jsonObject.optString("src"), getContext())
                    .toString();

            // A tap on the clip now playing at this position stops it; any other tap starts this
            // one.
            if (activity.getAudioChatModule().isPlaying(position)) {
                activity.getAudioChatModule().playStop();
            } else {
                // Incoming clips not yet in status R are marked read before playback, which also
                // hides the unread marker; outgoing clips never change status here.
                if (leftViewFlag && !StatusType.R.getStatus().equals(chatData.status)) {
                    // 更新已经读取的标记
                    markVoiceRead();
                }
                // 播放当前位置的内容
                activity.getAudioChatModule().playRemoteSound(position, url);
            }

        } else if (chatData.contentClient.textType == ContentType.image.getCode()) {

            String url = jsonObject.optString("src");

            // Only an image already in the URL cache opens full screen; a tap on one that is not
            // cached does nothing.
            if (TTURLCache.getSharedCache().hasDataForURL(url)) {
                openBigPicture(url);
            }
        }

    }

    /**
     * 查看大图
     * 
     * @param url
     */
    private void openBigPicture(String url) {
        // The viewer receives the image address under the key fileName.
        Intent intent = new Intent();
        intent.setClass(getContext(), showBigPic.class);
        Bundle bundle = new Bundle();
        bundle.putString("fileName", url);
        intent.putExtras(bundle);
        // NEW_TASK lets startActivity run from a non-Activity context, but the cast below still
        // requires the view's context to be an Activity, or it throws ClassCastException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(2130968589, 2130968590);

    }

    /**
     * Persists the read state, then updates the in-memory status so later binds and taps treat the
     * clip as read, then hides the marker. readIcon is looked up only for incoming rows, and in
     * this class only the incoming path calls this.
     */
    private void markVoiceRead() {
        // 更新数据库中当前消息已经播放的状态
        updateVoiceStatusToReaded();

        // Set whether or not the stored update succeeded, because updateVoiceStatusToReaded logs
        // its failures and does not report them.
        chatData.status = StatusType.R.getStatus();

        // 隐藏未读的红色烟花
        readIcon.setVisibility(View.GONE);
    }

    /**
     * 文本信息的菜单
     * 
     * @param activity
     */
    private void showTextMenu(final ChatActivity activity) {
        // Items come in the order copy, delete, and BubbleMenuDialogListener receives the chosen
        // index through the standard dialog callback.
        new AlertDialog.Builder(getContext())
                .setTitle("文字信息")
                .setIcon(2130837936)
                .setItems(new String[] { "复制", "删除" },
                        new BubbleMenuDialogListener(ChatBubbleView.this, activity)).create()
                .show();
    }

    /**
     * Static bridges such as this one expose private state and actions to any code holding a view
     * reference, including the listener classes instantiated in this view.
     */
    public static void showImageMenu(ChatBubbleView chatBubbleView, ChatActivity activity) {
        chatBubbleView.showImageMenu(activity);
    }

    public static boolean isLeftView(ChatBubbleView chatBubbleView) {
        return chatBubbleView.leftViewFlag;
    }

    public static SpannableStringBuilder buildContent(String src, Context mContext) {
        if (emotionsBuilder == null) {
            emotionsBuilder = new EmotionsBuilder(mContext);
        }
        // Spans go on a builder holding the same text as src, so match offsets found in src are
        // valid offsets in ssb.
        SpannableStringBuilder ssb = new SpannableStringBuilder(src);

        // 处理网址
        String regex = "http://[\\w\\.\\-/:]+";
        replace(src, regex, ssb, 1);

        // 处理表情
        regex = "\\[[\u4e00-\u9fa5A-Za-z0-9]*\\]";
        // Bracketed names made of CJK ideographs, ASCII letters or digits, such as [ok] at offsets
        // 17 to 21 in the same example, become image spans when EmotionsBuilder knows the name;
        // unknown names stay plain text.
        replace(src, regex, ssb, 3);
        // 处理长号码
        regex = "^((13[0-9])|(15[^4,//D])|(18[0,5-9]))//d{8}$";
        // replace colours matches of this pattern blue through flag 2; the ^ and $ anchors mean it
        // can only match the whole text.
        replace(src, regex, ssb, 2);

        return ssb;
    }

    public static ChatData getChatData(ChatBubbleView chatBubbleView) {
        return chatBubbleView.chatData;
    }

    /**
     * Picks the storage key by message kind: a session id derived from the sender for one-to-one
     * chats and the group id for group chats. Any other type is logged and nothing is updated.
     */
    private void updateVoiceStatusToReaded() {
        String chatKey = null;

        if (chatData.type == MessageType.ptp.getSourceNumberPrefix()) {
            chatKey = WelnotraApplication.createSessionId(chatData.sender);
        } else if (chatData.type == MessageType.groupChat.getSourceNumberPrefix()) {
            chatKey = chatData.groupId;
        } else {
            Log.e("xiaoming", "updateVoiceStatusToReaded => msgType错误 : " + chatData.type);
            return;
        }
        // 已读
        String newMsgState = StatusType.R.getStatus();

        // 更新内容
        SendChatBusinessModule sendChatBusinessModule = new SendChatBusinessModule();

        // Errors from the update are logged and dropped, so callers cannot tell whether the stored
        // state changed.
        try {
            sendChatBusinessModule
                    .updateMsgState(chatData.id, newMsgState, chatKey);
        } catch (Exception e) {
            Log.e("xiaoming", "更新消息状态失败");
            e.printStackTrace();
        }
    }

    /**
     * 显示图片的菜单
     * 
     * @param activity
     */
    private void showImageMenu(final ChatActivity activity) {
        // Only the patriarch and teacher roles get a menu, each with a single delete item wired to
        // a different listener; any other role gets no dialog.
        int userType = WelnotraApplication.getUserType();
        if (userType == UserRole.UserType.patriarch.getCode()) {
            // 构建对话框
            new AlertDialog.Builder(getContext())
                    .setTitle("图片信息")
                    .setIcon(2130837936)
                    .setItems(new String[] { "删除" },
                            new DeleteMessageListener(ChatBubbleView.this, activity)).create()
                    .show();
        } else if (userType == UserRole.UserType.teacher.getCode()) {
            // 构建对话框
            new AlertDialog.Builder(getContext())
                    .setTitle("图片信息")
                    .setIcon(2130837936)
                    .setItems(new String[] { "删除" },
                            new DeleteMessageDialogListener(ChatBubbleView.this, activity))
                    .create().show();

        }
    }

    public static void showTextMenu(ChatBubbleView chatBubbleView, ChatActivity activity) {
        chatBubbleView.showTextMenu(activity);
    }

    public static Context getContextOf(ChatBubbleView chatBubbleView) {
        return chatBubbleView.context;
    }

    public static void playNextVoice(ChatBubbleView chatBubbleView, int currentPosition) {
        chatBubbleView.playNextVoice(currentPosition);
    }

    public static ChatActivity getActivity(ChatBubbleView chatBubbleView) {
        return chatBubbleView.chatActivity;
    }

    public static void showResendDialog(ChatBubbleView chatBubbleView, final ChatData chatData,
            final ChatActivity chatActivity) {
        chatBubbleView.showResendDialog(chatData, chatActivity);
    }

    public static void handleContentClick(ChatBubbleView chatBubbleView,
            final ChatActivity activity) {
        chatBubbleView.handleContentClick(activity);
    }

    /**
     * 用正则表达式替换类型标签
     * 
     * @params String pattern 正则表达式条件
     * @params SpannableStringBuilder ssb 对应的字符串改变
     * @params int flag 1网址2电话3表情
     * */

    public static void replace(String text, String pattern, SpannableStringBuilder ssb, int flag) {

        // Compiled on every call. Each non-overlapping match in text gets a span at the same
        // offsets in ssb, so text and ssb must hold the same characters.
        Pattern pat = Pattern.compile(pattern);

        Matcher mat = pat.matcher(text);

        while (mat.find()) {

            String group = mat.group();

            // Flag 1 adds a link, 2 colours the match blue, and 3 swaps in an emotion image; any
            // other flag finds matches but adds nothing.
            switch (flag) {

                case 1:// 网址,添加链接和下划线
                    ssb.setSpan(new URLSpan(group), mat.start(), mat.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case 2:// 电话，改变颜色

                    ssb.setSpan(new ForegroundColorSpan(Color.BLUE), mat.start(), mat.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    break;

                case 3:// 替换表情

                    // Reads the static emotionsBuilder, which buildContent creates first; a null
                    // drawable for an unknown name leaves the bracket text as it is.
                    Drawable drawable = emotionsBuilder.getEmotionByName(group);

                    if (drawable != null) {

                        // ImageSpan draws the drawable within its bounds, so the bounds are set to
                        // the intrinsic size before the span is added.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight());

                        ssb.setSpan(new ImageSpan(drawable), mat.start(), mat.end(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;

            }

        }

    }

    /**
     * 复制当前条目的内容到系统剪贴板
     */
    public void copyCurrentItemContent() {
        // 解析 textContent 字符串的数据
        JSONObject jsonObject = MessageUtils
                .stringContentToJsonObject(chatData.contentClient.textContent);

        // 获取剪贴板管理器
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(
                android.content.Context.CLIPBOARD_SERVICE);

        // A content JSON without contentType counts as text.
        ContentType contentType = ContentType.strValueOf(jsonObject.optString("contentType",
                "text"));

        // 只有是文本的时候，才能被复制
        switch (contentType) {
            // Only text content is copied, taking its src value; image, voice and mix content is
            // ignored without a message.
            case text:
                // 将文本内容放到系统剪贴板里。
                cm.setText(jsonObject.optString("src"));
                UIUtil.showShortToast(getContext(), "已经复制到粘贴板");
                break;
            default:
                break;
        }
    }

    public ChatData getChatBubbleData() {
        return chatData;
    }

    /**
     * Must run after setLeftViewFlag and before setChatBubbleData, because it reads leftViewFlag,
     * and updateBubbleView relies on the views and the activity it stores.
     */
    public void initView(final int position, final ChatActivity activity) {
        // 当前的活动
        this.chatActivity = activity;
        // 当前的位置
        this.position = position;

        // The unread marker is looked up and hidden on every call, so a reused incoming row starts
        // with it hidden; outgoing rows never set readIcon, and only incoming paths touch it.
        if (leftViewFlag) {
            readIcon = (ImageView) findViewById(R.id.chat_status_icon);

            // 设置不可见
            readIcon.setVisibility(android.view.View.GONE);

        }
        // Looked up and made visible on every call, because text, voice and mix binds hide it and
        // the image bind never shows it again.
        imageContent = (TTImageView) findViewById(R.id.chat_content_picture);

        // 默认图片设置为可见
        imageContent.setVisibility(android.view.View.VISIBLE);

        imageContent.setOnClickListener(new BubbleClickListener(ChatBubbleView.this));

        imageContent.setOnLongClickListener(new BubbleLongClickListener(ChatBubbleView.this));

        imageContent.setCompress(true);

        // The remaining lookups and listeners run once per instance, so the avatar listener
        // depends on leftViewFlag at the first call only.
        if (!viewInitialized) {
            viewInitialized = true;
            // 初始化表情构造
            emotionsBuilder = new EmotionsBuilder(getContext());
            // 昵称
            nameView = (TextView) findViewById(R.id.sender);
            // 头像
            avatarView = (TTImageView) findViewById(R.id.avatar);

            if (leftViewFlag) {
                avatarView.setOnClickListener(new OpenSenderContactListener(
                        ChatBubbleView.this));

            }

            // 语音的时间长度值
            durationText = (TextView) findViewById(R.id.chat_content_voice_time);

            // 语音的容器
            voiceLayout = (RelativeLayout) findViewById(R.id.chat_content_voice_layout);

            textContent = (TextView) findViewById(R.id.chat_context_textview);

            // 时间提示
            timeHint = (TextView) findViewById(R.id.chat_context_time_hint);

            // 消息状态
            statusText = (TextView) findViewById(R.id.chat_context_status);

            // 日期显示文本
            dateText = (TextView) findViewById(R.id.chat_context_time);

            // 日期显示的容器
            dateLayout = (ViewGroup) findViewById(R.id.layout_dateTime);

            // 用于图片和文本、语音、位置消息等内容的容器
            contentLayout = (LinearLayout) findViewById(R.id.chat_content_details);

            // 格式化时间的文本显示
            extraText = (TextView) findViewById(R.id.chat_content_time);

            // 图片
            extraImage = (TTImageView) findViewById(R.id.chat_content_image);

            // 标签
            extraLabel = (TextView) findViewById(R.id.label);

            // 进度条
            progressBar = (ProgressBar) findViewById(R.id.send_progress_bar);

            // 消息外包装容器
            bubbleLayout = (RelativeLayout) findViewById(R.id.chat_bubble_layout);

            // 消息错误后的执行事件
            failedIcon = (ImageView) findViewById(R.id.chat_context_error_notify);
            // The failure icon may be missing from the layout and gets a listener only when
            // present; updateBubbleView still sets its visibility for outgoing rows.
            if (failedIcon != null) {
                failedIcon.setOnClickListener(new BubbleNetworkClickListener(
                        ChatBubbleView.this));
            }
            // 点击当前文本内容的时候的事件监听
            bubbleLayout.setOnClickListener(new BubbleTextClickListener(ChatBubbleView.this));

            // 长按包装内容的时候的事件监听
            bubbleLayout.setOnLongClickListener(new BubbleContentLongClickListener(
                    ChatBubbleView.this));

        }

    }

    public boolean isLeftViewFlag() {
        return leftViewFlag;
    }

    public boolean isNeedShowDateFlag() {
        return needShowDateFlag;
    }

    /**
     * 聊天消息实体参数
     * 
     * @param chatData
     */
    public void setChatBubbleData(ChatData chatData) {
        // Binding redraws at once, so initView and both flags must already be set.
        this.chatData = chatData;
        updateBubbleView();
    }

    public void setLeftViewFlag(boolean leftViewFlag) {
        this.leftViewFlag = leftViewFlag;
    }

    public void setNeedShowDateFlag(boolean needShowDateFlag) {
        this.needShowDateFlag = needShowDateFlag;
    }

    /**
     * Resets the bubble background for the row's side first, then picks the voice image for
     * playYOrNColor.
     */
    public void setPlayIngImage(int playYOrNColor) {
        if (leftViewFlag) {
            bubbleLayout.setBackgroundResource(2130837765);
        } else {
            bubbleLayout.setBackgroundResource(2130837776);
        }
        // -1 leaves the voice image alone; 0, 1 and 2 each pick one image for the row's side; 3
        // picks a fourth image and also overrides the background just set; any other value changes
        // only the background.
        if (playYOrNColor != -1) {
            TTImageView voiceImage = (TTImageView) findViewById(R.id.chat_content_voice_image);
            if (playYOrNColor == 0) {
                if (leftViewFlag) {
                    voiceImage.setImageResource(2130837767);
                } else {
                    voiceImage.setImageResource(2130837778);
                }
            } else if (playYOrNColor == 1) {
                if (leftViewFlag) {
                    voiceImage.setImageResource(2130837768);
                } else {
                    voiceImage.setImageResource(2130837779);
                }
            } else if (playYOrNColor == 2) {
                if (leftViewFlag) {
                    voiceImage.setImageResource(2130837769);
                } else {
                    voiceImage.setImageResource(2130837780);
                }
            } else if (playYOrNColor == 3) {
                if (leftViewFlag) {
                    voiceImage.setImageResource(2130837766);
                    bubbleLayout.setBackgroundResource(2130837764);
                } else {
                    voiceImage.setImageResource(2130837777);
                    bubbleLayout.setBackgroundResource(2130837773);
                }
            }
        }
    }

    /**
     * 绑定数据到视图
     */
    protected void updateBubbleView() {
        // 设置默认图片
        imageContent.setImageBitmap(WelnotraApplication.getCurrentApplicationMyself()
                .getDefaultImageIcon());

        // 当前的数据实体内容
        JSONObject jsonObject = MessageUtils
                .stringContentToJsonObject(chatData.contentClient.textContent);

        // 当前聊天内容的状态说明
        StatusType statusType = StatusType.strValueOf(chatData.status);

        // contentType falls back to text when the JSON lacks it; statusType above is derived from
        // chatData.status.
        ContentType contentType = ContentType.strValueOf(jsonObject.optString("contentType",
                "text"));

        // 对象
        MessageUser messageUser = chatData.sender;

        // Filled from the contact cache for incoming rows and built fresh for outgoing ones; the
        // avatar block below runs only when it is non-null.
        ContactViewData contactViewData = null;

        // 自己是否是消息接受者
        if (leftViewFlag) {
            // 从DB中获取联系人实体
            contactViewData = WelnotraApplication.mCacheData.getContacstFromeDB(messageUser.userId);

            // 如果是家长，设置家长名字
            if (messageUser.userId.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode()))) {
                // 设置家长的数据
                UserBusinessModule.setParentNameAndIcon(contactViewData, messageUser.studentId);

            }
            // 设置用户名
            nameView.setText(contactViewData.contactName);

        } else {// 自己是消息发送者

            contactViewData = new ContactViewData();

            // An id counts as a patriarch's when it begins with the decimal digits of that role's
            // code; then name and avatar come from the parent lookup by student id.
            if (messageUser.userId.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode()))) {
                // 设置家长的数据
                UserBusinessModule.setParentNameAndIcon(contactViewData, messageUser.studentId);

            } else {
                contactViewData.contactName = WelnotraApplication.getUsersConfig().userNick;
                contactViewData.contactAvatar = WelnotraApplication.getUsersConfig().userIcon;
            }

            // The shown name is always the current user's nick, even when the patriarch branch
            // filled a different contactName, so that branch affects only the avatar.
            nameView.setText(WelnotraApplication.getUsersConfig().userNick);

            // 如果失败
            if (statusType.getStatusName().equals(StatusType.F.getStatusName())) {
                // Status types are compared by name; failed rows show failedIcon in place of the
                // status text, while incoming rows leave both views untouched.
                failedIcon.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
            } else {// 否则显示状态
                failedIcon.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(statusType.getStatusName());
            }

        }

        if (contactViewData != null) {
            // 微校，显示不同的图片
            if (contactViewData.contactType == UserRole.UserType.sysWelnotra.getCode()) {
                // System contacts always use the fixed head icon and skip the URL load.
                avatarView.setImageBitmap(WelnotraApplication.getCurrentApplicationMyself()
                        .getDefaultWelnotraHeadIcon());
            } else {

                // The default head is shown only while the avatar is not cached, and setImageURL
                // is then called in either case.
                if (!TTURLCache.getSharedCache().hasDataForURL(contactViewData.contactAvatar)) {
                    // 默认图片
                    avatarView
                            .setImageBitmap(WelnotraApplication.getCurrentApplicationMyself()
                                    .getDefaultHeadIcon());
                }

                avatarView.setImageURL(contactViewData.contactAvatar);
            }
        }

        // 是否需要显示时间日期的文本信息
        if (needShowDateFlag) {
            dateLayout.setVisibility(android.view.View.VISIBLE);
            dateText.setText(DateTimeHelper.getShowFormatDateTime2(chatData.time));
        } else {
            dateLayout.setVisibility(android.view.View.GONE);
        }

        // 是否需要显示消息发送或者接收中的进度状态等显示
        timeHint.setVisibility(android.view.View.GONE);

        // 消息内容的展示
        switch (contentType) {
            case image:
                // 文本不显示
                textContent.setVisibility(View.GONE);
                // 语音不显示
                voiceLayout.setVisibility(View.GONE);

                // 如果是网络图片，就从网址加载
                if (jsonObject.optString("src").startsWith("http://")) {
                    imageContent.setImageURL(jsonObject.optString("src"));
                } else {
                    // 否则显示默认图片
                    imageContent.setImageBitmap(WelnotraApplication.getCurrentApplicationMyself()
                            .getDefaultImageIcon());
                }

                // The progress bar appears only for outgoing images in status S, and durationText
                // is hidden in that case too.
                if (!leftViewFlag && statusType == StatusType.S) {
                    progressBar.setVisibility(View.VISIBLE);
                    durationText.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }

                break;

            case text:// 文本解析

                // 语音不显示
                voiceLayout.setVisibility(View.GONE);

                // 进度不显示
                progressBar.setVisibility(View.GONE);

                textContent.setVisibility(View.VISIBLE);

                // 图片消息不显示
                imageContent.setVisibility(View.GONE);

                // Links, emotion images and blue matches are added as spans over the raw src text.
                SpannableStringBuilder ssb = buildContent(jsonObject.optString("src"),
                        getContext());

                // 解析自定义表情
                textContent.setText(ssb);

                break;

            case voice:
                // 图片
                imageContent.setVisibility(View.GONE);

                // 文本
                textContent.setVisibility(View.GONE);

                // 语音
                voiceLayout.setVisibility(View.VISIBLE);

                // 语音的时间，用于显示语音的长度
                int dur = Integer.valueOf(jsonObject.optString("length"));

                // 语音的大小
                int width = dipToPx(133) * dur / 60;
                // Width is dipToPx(133) scaled by the length over 60 seconds, plus dipToPx(33),
                // with integer division: if dipToPx(133) is 266 and dipToPx(33) is 66, a 30 s clip
                // gives 266*30/60+66 = 199 px. Lengths above 60 go past the 133 dp part, and a
                // missing or non-numeric length makes Integer.valueOf above throw
                // NumberFormatException.
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                        width + dipToPx(33), RelativeLayout.LayoutParams.WRAP_CONTENT);
                TTImageView voiceImage = (TTImageView) findViewById(R.id.chat_content_voice_image);
                if (!leftViewFlag) {
                    // Outgoing clips sit left of the avatar and incoming ones right of R.id.end,
                    // each with its side's default voice image.
                    contentParams.addRule(RelativeLayout.LEFT_OF, R.id.avatar);
                    voiceLayout.setLayoutParams(contentParams);
                    voiceImage
                            .setImageBitmap(WelnotraApplication.getCurrentApplicationMyself()
                                    .getDefaultAudioMsgRight());
                } else {
                    contentParams.addRule(RelativeLayout.RIGHT_OF, R.id.end);
                    voiceLayout.setLayoutParams(contentParams);
                    voiceImage.setImageBitmap(WelnotraApplication.getCurrentApplicationMyself()
                            .getDefaultAudioMsgLeft());
                }

                // While an outgoing clip is in status S, the progress bar takes the place of the
                // duration and the voice image.
                if (!leftViewFlag && statusType == StatusType.S) {
                    durationText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    voiceImage.setVisibility(View.GONE);
                } else {
                    durationText.setVisibility(View.VISIBLE);
                    // 语音时长
                    durationText.setText(dur + "s");
                    voiceImage.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

                // 语音状态识别
                if (leftViewFlag && !StatusType.R.getStatus().equals(chatData.status)) {
                    // 显示未读标记的红色烟花
                    readIcon.setVisibility(View.VISIBLE);
                }

                // 添加事件监听
                chatActivity.getAudioChatModule().registAudioHandler(position,
                        new VoicePlaybackHandler(ChatBubbleView.this, null));

                break;

            // Mix content hides text, image and progress but does not touch voiceLayout.
            case mix:
                // 文本
                textContent.setVisibility(View.GONE);
                // 图片不显示
                imageContent.setVisibility(View.GONE);
                // 进度框
                progressBar.setVisibility(View.GONE);

                break;
        }
    }
}
