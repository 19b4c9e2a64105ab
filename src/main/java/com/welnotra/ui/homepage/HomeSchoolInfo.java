/*
 * Builds a tabbed contact picker whose tabs depend on the user's school roles, which are read once
 * from the users config into roleMap when the activity is created. onCreate either forwards a user
 * holding only role "1" to an office-info screen, or adds a class, grade and/or school tab, each
 * hosting a list-select activity, and records the first tab's type in tabType. tabType is updated
 * through setTabType as tabs change. It decides which selection cache the send button checks in
 * onClick and what that button passes on to SendNoticeView. HomeSchoolInfoHandler and
 * TabChangeListener reach tabHost and setTabType through the static accessors.
 */
package com.welnotra.ui.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;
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
import com.welnotra.ui.contact.ContactClassListSelectActivity;
import com.welnotra.ui.contact.ContactGradeListSelectActivity;
import com.welnotra.ui.contact.ContactSchoolListSelectActivity;

import java.util.HashMap;

import unnamed.HomeSchoolInfoHandler;
import unnamed.TabChangeListener;

public class HomeSchoolInfo extends TabActivity {
    private TabHost tabHost = null;
    private int tabType = 0;

    /**
     * Keys are role ids as strings, so each int below is turned into a key like "7" before lookup.
     */
    private HashMap<String, Integer> roleMap = WelnotraApplication.getUsersConfig().getSchoolRoleMap();
    private int[] classRoleIds = new int[]{7, 8, 5};
    /**
     * Grade and school tabs test the same ids, so a user holding role 5 or 6 gets both tabs;
     * allRoleIds is the union of all three lists.
     */
    private int[] gradeRoleIds = new int[]{5, 6};
    private int[] schoolRoleIds = new int[]{5, 6};
    private int[] allRoleIds = new int[]{7, 8, 5, 6};
    @SuppressLint("HandlerLeak")
    private final Handler handler = new HomeSchoolInfoHandler(this);

    /**
     * Static accessor that gives outside helper classes the private TabHost; it is null until
     * onCreate has taken the tab path.
     */
    public static TabHost tabHostOf(HomeSchoolInfo act) {
        return act.tabHost;
    }

    public static void setTabTypeOf(HomeSchoolInfo act, String tag) {
        act.setTabType(tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Example: keys {"1"} forward to the office screen, while keys {"1","6"} have size 2 and
        // fall through to the tab screen with grade and school tabs.
        if (roleMap.containsKey("1") && roleMap.size() == 1) {
            //仅有角色1时直接进入办公信息页面
            Intent mintent = WelnotraApplication.F_TACHER_GROUP ? new Intent(this, OfficeInfoGroup.class)
                    : new Intent(this, OfficeInfo.class);
            // On this path no layout is set and the activity is not pushed onto ActivityStack; it
            // finishes right after starting the target.
            startActivity(mintent);
            finish();
        } else {
            setContentView(R.layout.home_school_info_tab);
            ActivityStack.push(this);
            WelnotraApplication.mCacheData.clearSendCache();//清空联系人
            TextView textView = (TextView) findViewById(R.id.tvJiaxiao);
            textView.setVisibility(View.VISIBLE);
            // The hint depends on hasAnyRole; a user with none of roles 5, 6, 7 or 8 gets the
            // limited hint and no tabs at all.
            if (hasAnyRole()) {
                textView.setText(getResources().getString(R.string.hint_parent_contacts));
            } else {
                textView.setText(getResources().getString(R.string.limit_hint_parent_contacts));
            }
            textView.setVisibility(View.VISIBLE);


            tabHost = this.getTabHost();
            TabWidget tabWidget = tabHost.getTabWidget();

            int count = 0;

            // Tabs are added in the fixed order class, grade, school, so count ends between 0 and
            // 3.
            if (hasClassRole()) {
                Intent intent = new Intent(this, ContactClassListSelectActivity.class);
                intent.putExtra("KEY_NO_TITLE", true);
                addTab("班级", intent);
                count++;
            }
            if (hasGradeRole()) {
                Intent intent = new Intent(this, ContactGradeListSelectActivity.class);
                intent.putExtra("KEY_NO_TITLE", true);
                addTab("年级", intent);
                count++;
            }
            if (hasSchoolRole()) {
                Intent intent = new Intent(this, ContactSchoolListSelectActivity.class);
                intent.putExtra("KEY_NO_TITLE", true);
                addTab("全校", intent);
                count++;
            }
            setTabIndicatorIcons(tabWidget, count);

            // Tab 0 is the first tab added, so tabType starts as the type of whichever tab came
            // first.
            tabHost.setCurrentTab(0);
            setTabType(tabHost.getCurrentTabTag());
            // Posts empty message 0 to the HomeSchoolInfoHandler only after the tabs exist and
            // tabType is set.
            sendInitMessage();

            // The listener is attached last, so the initial setCurrentTab above is not reported to
            // it.
            TabHost.OnTabChangeListener tabChangeListener = new TabChangeListener(this, tabWidget);
            tabHost.setOnTabChangedListener(tabChangeListener);
        }
    }

    private void sendInitMessage() {
        handler.sendEmptyMessage(0);
    }

    @SuppressWarnings("unused")
    private void setTabIndicatorIcons(TabWidget tabWidget, int count) {
        Drawable backgroundResID;
        switch (count) {
            case 1:
                backgroundResID = getResources().getDrawable(R.drawable.tab_indicator_1);
                break;
            case 2:
                backgroundResID = getResources().getDrawable(R.drawable.tab_indicator_2);
                break;
            case 3:
                backgroundResID = getResources().getDrawable(R.drawable.tab_indicator_3);
                break;
            default:
                break;
        }
        tabWidget.setBackgroundDrawable(null);
    }

    /**
     * Maps a tab tag to 0 for class, 1 for grade or 2 for school; an unknown or null tag leaves
     * tabType unchanged.
     */
    private void setTabType(String tabTag) {
        if ("班级".equals(tabTag)) {
            tabType = 0;
        } else if ("年级".equals(tabTag)) {
            tabType = 1;
        } else if ("全校".equals(tabTag)) {
            tabType = 2;
        }
    }

    /**
     * The label string doubles as the tab tag, so it must match the strings setTabType compares
     * against.
     */
    private void addTab(String labelId, Intent intent) {
        tabHost.addTab(tabHost.newTabSpec(labelId)
                .setIndicator(createTabIndicator(labelId))
                .setContent(intent));
    }

    private View createTabIndicator(String tabTag) {
        // Each tab gets its own inflated label view showing the tag text.
        View view = LayoutInflater.from(this).inflate(R.layout.home_school_info_tab_lable, null);
        TextView txtTabTag = (TextView) view.findViewById(R.id.txtTabTag);
        txtTabTag.setText(tabTag);
        return view;
    }

    /**
     * Linear scan that stops at the first id found in roleMap; an empty roleMap gives false.
     */
    private boolean hasClassRole() {
        boolean flag = false;
        for (int i = 0; i < classRoleIds.length; i++) {
            if (roleMap.containsKey(classRoleIds[i] + "")) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    private boolean hasGradeRole() {
        boolean flag = false;
        for (int i = 0; i < gradeRoleIds.length; i++) {
            if (roleMap.containsKey(gradeRoleIds[i] + "")) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    private boolean hasSchoolRole() {
        boolean flag = false;
        for (int i = 0; i < schoolRoleIds.length; i++) {
            if (roleMap.containsKey(schoolRoleIds[i] + "")) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    private boolean hasAnyRole() {
        boolean flag = false;
        for (int i = 0; i < allRoleIds.length; i++) {
            if (roleMap.containsKey(allRoleIds[i] + "")) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * The size check runs first, so get(0) is reached only when exactly one class is cached; the
     * result is true only if that class holds exactly one contact.
     */
    private boolean hasSingleClassContact() {
        return WelnotraApplication.mCacheData.getCacheClass().size() == 1 &&
                WelnotraApplication.mCacheData.getCacheClass().get(0).sendContactList.size() == 1;
    }

    /**
     * Dispatches on the clicked view's id: btnInfoBack leaves the screen, and btnSend validates
     * the selection for the current tab.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnInfoBack:
                back();
                break;
            case R.id.btnSend:
                // getCurrentActivity returns the activity inside the selected tab; only the class
                // list is asked to createSendData here, and this happens before the class cache is
                // read below.
                Activity currentAct = getCurrentActivity();
                if (currentAct instanceof ContactClassListSelectActivity) {
                    ((ContactClassListSelectActivity) currentAct).createSendData();
                }
                // Each case stops with a toast when its own cache is empty. Grade and school
                // selections, and any class selection other than a single contact, fall through to
                // SendNoticeView.
                switch (tabType) {
                    case 0:
                        if (WelnotraApplication.mCacheData.getCacheClass().size() == 0) {
                            Toast.makeText(this, "没有选择班级联系人", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // A single class with a single contact skips the notice screen and opens a
                        // point-to-point chat. The chat is keyed by a session id built from that
                        // contact, and ActivityStack is then cleared.
                        if (hasSingleClassContact()) {
                            SessionManagerData sessionData = new SessionManagerData();
                            ContactViewData contactViewData = WelnotraApplication.mCacheData.getCacheClass().get(0).sendContactList.get(0);
                            sessionData.sessionID = WelnotraApplication.createSessionId(contactViewData);
                            sessionData.targetId = contactViewData.targetId;
                            sessionData.type = MessageType.ptp.getSourceNumberPrefix();
                            sessionData.receiverType = ReceiverType.other.getType();
                            Intent intentChat = new Intent(this, ChatActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("bundle_key_chat_session_manager_data", sessionData);
                            intentChat.putExtras(mBundle);
                            startActivity(intentChat);
                            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ActivityStack.clear();
                            return;
                        }
                        break;
                    case 1:
                        if (WelnotraApplication.mCacheData.getCacheGrade().size() == 0) {
                            Toast.makeText(this, "没有选择年级联系人", Toast.LENGTH_LONG).show();
                            return;
                        }
                        break;
                    case 2:
                        if (WelnotraApplication.mCacheData.getCacheSchool().size() == 0) {
                            Toast.makeText(this, "没有选择学校联系人", Toast.LENGTH_LONG).show();
                            return;
                        }
                        break;
                }
                Intent intent = new Intent(this, SendNoticeView.class);
                intent.putExtra("KEY_STARTER", getClass().getName());
                // SendNoticeView receives tabType 0, 1 or 2 under this key, together with this
                // class's name as the starter.
                intent.putExtra("bundle_key_senddata_type", tabType);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            default:
                break;
        }
    }

    /**
     * Removes this screen from ActivityStack, clears the rest of the stack, then finishes with the
     * reverse zoom animation.
     */
    public void back(){
        ActivityStack.pop(this);
        ActivityStack.clear();
        finish();
        overridePendingTransition(R.anim.zoom_enter_out, R.anim.zoom_exit_out);
    }
}
