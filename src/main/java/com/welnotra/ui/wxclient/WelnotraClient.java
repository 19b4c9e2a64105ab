package com.welnotra.ui.wxclient;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraConstant;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.SysMessageData;
import com.welnotra.data.UserRole;
import com.welnotra.data.chat.ContentType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.datainfo.School;
import com.welnotra.datainfo.Student;
import com.welnotra.db.DBModel;
import com.welnotra.ui.activitystack.ActivityStack;
import com.welnotra.ui.login.Login;
import com.welnotra.ui.webapp.CommonHtml5Impl;
import com.welnotra.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClientMessageHandler;
import unnamed.RelogonDialogListener;
import unnamed.DismissDialogListener3;
import unnamed.ContactsLoadingThread;
import unnamed.LoadErrorDialogRunnable;
import unnamed.SysMessageLoadThread;
import unnamed.LogoutDialogListener;
import unnamed.ExitDialogListener;
import unnamed.DelayedBusyGuard;
import unnamed.SessionLoadThread;
import unnamed.XmppServiceConnection;

public class WelnotraClient extends BaseActivity implements CommonHtml5Impl
{

    public static final String CONTACTS_LOADING_FINISH_ACTION = "CONTACTS_LOADING_FINISH_ACTION";

    public static WelnotraClient instance = null;

    private WelnotraClient$WelnotraBroadcastReceiver broadcastReceiver = new WelnotraClient$WelnotraBroadcastReceiver(this);

    private boolean serviceBound = false;
    private XmppServiceConnection syncServiceConnection = null;

    private boolean contactsLoadCancelled = false;
    private boolean sysMessageSyncing = false;

    private DelayedBusyGuard backPressHelper = new DelayedBusyGuard(this);

    int scrollState;

    // 当前显示的界面索引号
    int currentPageIndex;

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new ClientMessageHandler(this);

    private static int sCurrentPageIndex = 0;
    private int pageIndexFromIntent;

    private TextView unreadBadgeText;
    private ViewGroup unreadBadgeLayout;
    ViewPager viewPager;
    private WelnotraClient$SubPagerAdapter pagerAdapter;

    private TextView contactsLoadingText;

    private ViewGroup contactsLoadingLayout;

    private ViewGroup tabSessionsLayout;
    private ViewGroup tabContactsLayout;
    private ViewGroup tabEduLayout;
    private ViewGroup tabGrowthLayout;

    private ImageView tabSessionsIcon;
    private ImageView tabContactsIcon;
    private ImageView tabEduIcon;
    private ImageView tabGrowthIcon;

    private ViewGroup sessionsIndicator;
    private ViewGroup contactsIndicator;
    private ViewGroup eduIndicator;
    private ViewGroup growthIndicator;

    private TextView sessionsTabText;
    private TextView contactsTabText;
    private TextView eduTabText;
    private TextView growthTabText;

    private int normalTabColor;
    private int selectedTabColor;

    public WelnotraClient() {
        // 传给BaseActivity的资源id
        super(2131427341);
    }

    private void selectPage(int pageIndex) {

        WelnotraClient$SubPagerAdapter adapter = (WelnotraClient$SubPagerAdapter) viewPager.getAdapter();
        ArrayList<Fragment> list = adapter.getFragments();
        viewPager.setCurrentItem(pageIndex);
        Fragment mfragment = list.get(pageIndex);
        if (mfragment.isAdded()) {
            mfragment.onHiddenChanged(false);
        }
        updateTabs(pageIndex);
    }

    public void initView() {
        unreadBadgeLayout = (ViewGroup) findViewById(R.id.clinet_tab_unread_badge_layout);
        unreadBadgeText = (TextView) findViewById(R.id.clinet_tab_unread_badge_text);

        viewPager = (ViewPager) findViewById(R.id.client_pager);
        contactsLoadingLayout = (ViewGroup) findViewById(R.id.client_loading_contact_layout);
        contactsLoadingText = (TextView) findViewById(R.id.client_loading_contact_text);

        setupTabs();
    }

    private void updateTabs(int position) {
        switch (position) {
        case 0: {
            tabSessionsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_tab_session_active));
            tabContactsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_tab_contacts));
            tabEduIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_tab_settings));
            tabGrowthIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_tab_growthfiles));

            sessionsIndicator.setVisibility(View.VISIBLE);
            contactsIndicator.setVisibility(View.GONE);
            eduIndicator.setVisibility(View.GONE);
            growthIndicator.setVisibility(View.GONE);

            sessionsTabText.setTextColor(selectedTabColor);
            contactsTabText.setTextColor(normalTabColor);
            eduTabText.setTextColor(normalTabColor);
            growthTabText.setTextColor(normalTabColor);
        }
            break;

        case 1: {
            tabSessionsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_tab_session));
            tabContactsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_tab_contacts_active));
            tabEduIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_tab_settings));
            tabGrowthIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_tab_growthfiles));

            sessionsIndicator.setVisibility(View.GONE);
            contactsIndicator.setVisibility(View.VISIBLE);
            eduIndicator.setVisibility(View.GONE);
            growthIndicator.setVisibility(View.GONE);

            sessionsTabText.setTextColor(normalTabColor);
            contactsTabText.setTextColor(selectedTabColor);
            eduTabText.setTextColor(normalTabColor);
            growthTabText.setTextColor(normalTabColor);
        }
            break;

        case 2: {
            tabSessionsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_tab_session));
            tabContactsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_tab_contacts));
            tabEduIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_tab_settings_active));
            tabGrowthIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_tab_growthfiles));

            sessionsIndicator.setVisibility(View.GONE);
            contactsIndicator.setVisibility(View.GONE);
            eduIndicator.setVisibility(View.VISIBLE);
            growthIndicator.setVisibility(View.GONE);

            sessionsTabText.setTextColor(normalTabColor);
            contactsTabText.setTextColor(normalTabColor);
            eduTabText.setTextColor(selectedTabColor);
            growthTabText.setTextColor(normalTabColor);
        }
            break;

        case 3: {
            tabSessionsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_tab_session));
            tabContactsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_tab_contacts));
            tabEduIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_tab_settings));
            tabGrowthIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_tab_growthfiles_active));

            sessionsIndicator.setVisibility(View.GONE);
            contactsIndicator.setVisibility(View.GONE);
            eduIndicator.setVisibility(View.GONE);
            growthIndicator.setVisibility(View.VISIBLE);

            sessionsTabText.setTextColor(normalTabColor);
            contactsTabText.setTextColor(normalTabColor);
            eduTabText.setTextColor(normalTabColor);
            growthTabText.setTextColor(selectedTabColor);
        }
            break;
        }
    }

    private void setupTabs() {
        viewPager.setOnPageChangeListener(new WelnotraClient$MyOnPageChangeListener(this));
        viewPager.setOffscreenPageLimit(4);

        tabSessionsLayout = (ViewGroup) findViewById(R.id.client_tab_sessions_layout);
        tabContactsLayout = (ViewGroup) findViewById(R.id.client_tab_contacts_layout);
        tabEduLayout = (ViewGroup) findViewById(R.id.client_tab_edu_layout);
        tabGrowthLayout = (ViewGroup) findViewById(R.id.client_tab_growth_layout);

        tabSessionsIcon = (ImageView) findViewById(R.id.client_tab_sessions_icon);
        tabContactsIcon = (ImageView) findViewById(R.id.client_tab_contacts_icon);
        tabEduIcon = (ImageView) findViewById(R.id.client_tab_edu_icon);
        tabGrowthIcon = (ImageView) findViewById(R.id.client_tab_growth_icon);

        sessionsIndicator = (ViewGroup) findViewById(R.id.client_tab_sessions_indicator_layout);
        contactsIndicator = (ViewGroup) findViewById(R.id.client_tab_contacts_indicator_layout);
        eduIndicator = (ViewGroup) findViewById(R.id.client_tab_edu_indicator_layout);
        growthIndicator = (ViewGroup) findViewById(R.id.client_tab_growth_indicator_layout);

        sessionsTabText = (TextView) findViewById(R.id.client_tab_sessions_text);
        contactsTabText = (TextView) findViewById(R.id.client_tab_contacts_text);
        eduTabText = (TextView) findViewById(R.id.client_tab_edu_text);
        growthTabText = (TextView) findViewById(R.id.client_tab_growth_text);

        normalTabColor = getResources().getColor(R.color.grey2);
        selectedTabColor = getResources().getColor(R.color.welnotra_green);

        WelnotraClient$MyOnClickListener listener = new WelnotraClient$MyOnClickListener(this, 0);
        tabSessionsLayout.setOnClickListener(listener);
        listener = new WelnotraClient$MyOnClickListener(this, 1);
        tabContactsLayout.setOnClickListener(listener);
        listener = new WelnotraClient$MyOnClickListener(this, 2);
        tabEduLayout.setOnClickListener(listener);
        listener = new WelnotraClient$MyOnClickListener(this, 3);
        tabGrowthLayout.setOnClickListener(listener);

        pagerAdapter = new WelnotraClient$SubPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    public void reInitView() {

        contactsLoadingLayout = (ViewGroup) findViewById(R.id.client_loading_contact_layout);
        contactsLoadingText = (TextView) findViewById(R.id.client_loading_contact_text);

        setupTabs();
    }

    /**
     * 启动会话同步的后台线程(SessionLoadThread)
     * 
     * @param targetId
     */
    private void loadSessionsFor(String targetId) {
        new SessionLoadThread(this, targetId).start();
    }

    public void appClear() {
        WelnotraApplication.cancelLoadContactsSync();
        contactsLoadCancelled = true;
        sysMessageSyncing = false;
        if (serviceBound) {
            unbindService(syncServiceConnection);
            serviceBound = false;
            syncServiceConnection = null;
        }
    }

    private void loadSysMessages(SysMessageData data) {
        final List<ChatData> tempList = data.defaultSysMessageList;
        if (WelnotraApplication.getUserType() == UserRole.UserType.teacher.getCode()) {
            if (WelnotraApplication.getUsersConfig().schools != null && WelnotraApplication.getUsersConfig().schools.size() > 0) {
                for (School s : WelnotraApplication.getUsersConfig().schools) {
                    saveSysMessages(s.schoolId, tempList);
                }
            }
        } else {
            if (WelnotraApplication.getUsersConfig().students != null && WelnotraApplication.getUsersConfig().students.size() > 0) {
                for (Student s : WelnotraApplication.getUsersConfig().students) {
                    saveSysMessages(s.userId, tempList);
                }
            }
        }
        sendBroadcast(new Intent("RefreshMsgListView"));
        reportLoginEvent();
    }

    private void saveSysMessages(String targetId, List<ChatData> list) {
        for (int i = 0; i < list.size(); i++) {
            ChatData data = list.get(i);
            ContentType type = ContentType.codeValueOf(data.contentClient.textType);
            String textContent = data.contentClient.textContent;
            // 入库时转为json格式，入库后还原原始内容
            data.contentClient.textContent = MessageUtils.textContentToJsonString(data.contentClient.textContent, type);
            DBModel.addSessionsTarget(data, data.receiver.userId, "", targetId);
            data.contentClient.textContent = textContent;
        }
    }

    private void reportLoginEvent() {
        if (WelnotraApplication.getUserType() == UserRole.UserType.teacher.getCode()) {
            MobclickAgent.onEvent(WelnotraClient.this, "Login", "Teacher");
        } else if (WelnotraApplication.getUserType() == UserRole.UserType.patriarch.getCode()) {
        }
    }

    private boolean hasNoSystemSession() {
        int sessionCount = 0;
        List<SessionManagerData> list = WelnotraApplication.mCacheData.getSessionManagerDao().fetchSessionsByTargetId(WelnotraApplication.getTargetId(), true);
        if (list != null) {
            for (SessionManagerData data : list) {
                if (WelnotraConstant.sysWeixioUserID.equals(data.sessionID)) {
                    sessionCount++;
                }
            }
        }
        return sessionCount <= 0 ? true : false;
    }

    private void bindSyncService() {
        if (!serviceBound) {
            syncServiceConnection = new XmppServiceConnection(this);
            serviceBound = bindService(WelnotraApplication.WELNOTRA_SERVICE_INTENT, syncServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void initAfterLogin() {
        if (hasNoSystemSession() || WelnotraApplication.getDBUpgradeFrom6To7()) {
            runDbUpgrade();
        } else {
            reportLoginEvent();
        }
        WelnotraApplication.setDBUpgradeFrom6To7(false);
        bindSyncService();
    }

    private void runDbUpgrade() {
        // 首次登陆，加载通知消息
        new SysMessageLoadThread(this).start();
    }

    private DialogInterface.OnClickListener reloginListener = new RelogonDialogListener(this);

    final void showKickedOutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("您的" + WelnotraApplication.APPNAME + "账号已被其他设备登录，账号密码可能已泄露，\n" + "建议重新登录(对方将被踢出)后立刻修改密码。")
                .setPositiveButton("重新登录", new LogoutDialogListener(this)).setNegativeButton("退出", new ExitDialogListener(this));
        builder.create().show();
    }

    private DialogInterface.OnClickListener exitListener = new DismissDialogListener3(this);

    private void startContactsSync() {
        contactsLoadCancelled = false;
        if (WelnotraApplication.isLoadingContacts) {
            uiHandler.sendEmptyMessage(5);
            loadContactsInBackground();
        } else {
            boolean errorFlag = WelnotraApplication.getContactsErrorFlag(WelnotraApplication.getUsersConfig().userId);
            if (errorFlag) {
                showContactsLoadUi();
            } else {
                initAfterLogin();
            }
        }
    }

    private void showContactsLoadUi() {
        uiHandler.post(new LoadErrorDialogRunnable(this));
    }

    private void loadContactsInBackground() {
        new ContactsLoadingThread(this).start();
    }

    private Fragment getCurrentWebFragment() {
        for (int i = 0; i < pagerAdapter.getFragments().size(); i++) {
            Fragment f = pagerAdapter.getFragments().get(i);

            if (f instanceof CommonHtml5Impl) {
                if (i == currentPageIndex)
                    return f;
            }
        }
        return null;
    }

    /**
     * 获取viewpager当前页对应的Fragment，没有匹配时返回最后一个Fragment
     */
    private Fragment getCurrentWebFragmentAtPage() {
        Fragment f = null;
        for (int i = 0; i < pagerAdapter.getFragments().size(); i++) {
            f = pagerAdapter.getFragments().get(i);

            if (f instanceof CommonHtml5Impl) {
                if (i == currentPageIndex)
                    break;
            }
        }
        return f;
    }

    private void reloadPages(boolean refreshViewPage) {
        reInitView();
        reCreateMenu();
        pagerAdapter.reCreateFragments();
        viewPager.setAdapter(pagerAdapter);
        if (refreshViewPage) {
            selectPage(0);
        }
        loadSessionsFor(WelnotraApplication.getTargetId());
    }

    // 显示未读消息数角标
    private void updateUnreadBadge(List<SessionManagerData> list) {
        int unread = 0;
        for (SessionManagerData data : list) {
            unread += data.unreadNum;
        }
        if (unread > 0) {
            unreadBadgeLayout.setVisibility(View.VISIBLE);

            String unReadMesNum = "";
            if (unread > 99) {
                unReadMesNum = "99+";
            } else {
                unReadMesNum = unread + "";
            }
            unreadBadgeText.setText(unReadMesNum);
            AlphaAnimation anim = new AlphaAnimation(0.1f, 1.0f);
            anim.setDuration(1000);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            unreadBadgeText.setAnimation(anim);
            anim.start();
        } else {
            Animation animation = unreadBadgeText.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            unreadBadgeText.setText("");
            unreadBadgeLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean back() {
        Fragment f = getCurrentWebFragment();
        if (f != null) {
            return ((CommonHtml5Impl) f).back();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        uiHandler.sendEmptyMessage(0);
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.client_frame);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        instance = this;
        ActivityStack.registMainWelnotra(this);

        // 判断是不是从其他地方跳过来的
        pageIndexFromIntent = getIntent().getExtras().getInt("ui_mainweixiao_page_index", 0);
        sCurrentPageIndex = 0;// 归零

        //封装广播 
        IntentFilter intentFilter = new IntentFilter("chatMessageHandler");
        intentFilter.setPriority(200);
        registerReceiver(broadcastReceiver, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("receiverHomeWork");
        intentFilter2.setPriority(200);
        registerReceiver(broadcastReceiver, intentFilter2);
        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("groupMessageHandler");
        intentFilter3.setPriority(200);
        registerReceiver(broadcastReceiver, intentFilter3);
        IntentFilter intentFilter4 = new IntentFilter();
        intentFilter4.addAction("groupChat");
        registerReceiver(broadcastReceiver, intentFilter4);
        IntentFilter intentFilter5 = new IntentFilter("RefresHomePageNewMsg");
        intentFilter.setPriority(200);
        registerReceiver(broadcastReceiver, intentFilter5);
        IntentFilter intentFilter6 = new IntentFilter("on_user_scenes_switch");
        intentFilter6.setPriority(200);
        registerReceiver(broadcastReceiver, intentFilter6);
        IntentFilter intentFilter7 = new IntentFilter("USER_KICKOUTED");
        registerReceiver(broadcastReceiver, intentFilter7);
        if (WelnotraApplication.getUserType() == UserRole.UserType.patriarch.getCode()) {
            // 家长需要监听这个广播
            IntentFilter intentFilter8 = new IntentFilter("addAssessment");
            registerReceiver(broadcastReceiver, intentFilter8);
        }
        IntentFilter intentFilter9 = new IntentFilter("CONTACTS_LOADING_PRORESS_ACTION");
        registerReceiver(broadcastReceiver, intentFilter9);

        initView();
        // 版本升级检查
        if (WelnotraApplication.F_VER_UPGRADE) {
            if (WelnotraApplication.getCurrentApplicationMyself().isNeedUpdate()) {
                WelnotraApplication.getCurrentApplicationMyself().UpdateAgentFun(WelnotraClient.this, false);
                WelnotraApplication.getCurrentApplicationMyself().setUpdateDate();
            }
        }

        startContactsSync();
    }

    @Override
    protected void onDestroy() {
        WelnotraApplication.getCurrentApplicationMyself().isStart = false;
        unregisterReceiver(broadcastReceiver);
        appClear();
        super.onDestroy();
    }

    @Override
    public void onHttpAuth401(String username, String password) {
        Fragment f = getCurrentWebFragment();
        if (f != null) {
            ((CommonHtml5Impl) f).onHttpAuth401(username, password);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 刷新标题栏
        reCreateMenu();
        pagerAdapter.reCreateFragments();
        viewPager.setAdapter(pagerAdapter);

        pageIndexFromIntent = intent.getIntExtra("ui_mainweixiao_page_index", 0);
        if (pageIndexFromIntent == 1) {
            // 跳转到页面0
            selectPage(0);
        } else if (pageIndexFromIntent == 2) {
            // 刷新消息列表并跳转到页面1
            sendBroadcast(new Intent("RefreshMsgListView"));
            selectPage(1);
        }
        loadSessionsFor(WelnotraApplication.getTargetId());
        startContactsSync();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 清除所有的通知栏
        WelnotraApplication.getCurrentApplicationMyself().clearNotification();

        MobclickAgent.onEvent(this, "InApp", WelnotraApplication.getUserType() == UserRole.UserType.teacher.getCode() ? "Teacher" : "Parent");
        MobclickAgent.onResume(this);

        // 重新加载session
        loadSessionsFor(WelnotraApplication.getTargetId());
    }

    @Override
    public void dismissLoadingDialog() {
        Fragment f = getCurrentWebFragment();
        if (f != null) {
            ((CommonHtml5Impl) f).dismissLoadingDialog();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (!back()) {
                if (backPressHelper.isBusy()) {
                    if (Login.instance != null)
                        Login.instance.finish();
                    instance.finish();
                } else {
                    Toast.makeText(WelnotraClient.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    backPressHelper.startBusyTimer();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public Handler getUiHandle() {
        Fragment f = getCurrentWebFragmentAtPage();
        if (f != null) {
            return ((CommonHtml5Impl) f).getUiHandle();
        }
        return null;
    }

    @Override
    public LinearLayout getWebViewBackgroup() {
        Fragment f = getCurrentWebFragmentAtPage();
        if (f != null) {
            return ((CommonHtml5Impl) f).getWebViewBackgroup();
        }
        return null;
    }

    @Override
    public void hideTitle() {
        Fragment f = getCurrentWebFragment();
        if (f != null) {
            ((CommonHtml5Impl) f).hideTitle();
        }
    }

    @Override
    public void showLoadingDialog(String content) {
        Fragment f = getCurrentWebFragment();
        if (f != null) {
            ((CommonHtml5Impl) f).showLoadingDialog(content);
        }
    }

    @Override
    public void updateWebAppTitle(String title) {
        Fragment f = getCurrentWebFragment();
        if (f != null) {
            ((CommonHtml5Impl) f).updateWebAppTitle(title);
        }
    }

    // 供监听器、线程等外部类访问的方法

    public static int getPageIndexFromIntent(WelnotraClient client) {
        return client.pageIndexFromIntent;
    }

    public static void selectPageOf(WelnotraClient client, int pageIndex) {
        client.selectPage(pageIndex);
    }

    public static void loadSysMessagesOf(WelnotraClient client, SysMessageData data) {
        client.loadSysMessages(data);
    }

    static void loadSessionsOf(WelnotraClient client, String targetId) {
        client.loadSessionsFor(targetId);
    }

    public static void updateUnreadBadgeOf(WelnotraClient client, List<SessionManagerData> list) {
        client.updateUnreadBadge(list);
    }

    public static void setSysMessageSyncing(WelnotraClient client, boolean syncing) {
        client.sysMessageSyncing = syncing;
    }

    static void reloadPagesOf(WelnotraClient client, boolean refreshViewPage) {
        client.reloadPages(refreshViewPage);
    }

    public static TextView getContactsLoadingText(WelnotraClient client) {
        return client.contactsLoadingText;
    }

    public static ViewGroup getContactsLoadingLayout(WelnotraClient client) {
        return client.contactsLoadingLayout;
    }

    public static void setContactsLoadCancelled(WelnotraClient client, boolean cancelled) {
        client.contactsLoadCancelled = cancelled;
    }

    static void updateTabsOf(WelnotraClient client, int position) {
        client.updateTabs(position);
    }

    public static Handler getUiHandler(WelnotraClient client) {
        return client.uiHandler;
    }

    public static boolean isContactsLoadCancelled(WelnotraClient client) {
        return client.contactsLoadCancelled;
    }

    public static void showContactsLoadUiOf(WelnotraClient client) {
        client.showContactsLoadUi();
    }

    public static void initAfterLoginOf(WelnotraClient client) {
        client.initAfterLogin();
    }

    public static DialogInterface.OnClickListener getReloginListener(WelnotraClient client) {
        return client.reloginListener;
    }

    public static DialogInterface.OnClickListener getExitListener(WelnotraClient client) {
        return client.exitListener;
    }
}
