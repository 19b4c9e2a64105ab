/*
 * Shows the chat room sessions stored in the database as a list, or an empty-state layout when
 * there are none. onCreate sets the layout and wires the title, back button and item-click
 * listener in initViews, then loadSessions builds the adapter. The member helpers read a
 * per-session table named "GroupChatMember_" plus the session id, and resolve nicknames through
 * the user config and the cached contact store.
 */
package com.welnotra.ui.contact;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.SessionManagerData;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.db.dao.GroupChatDao;

import java.util.ArrayList;
import java.util.List;

import unnamed.CloseActivityListener;
import unnamed.SessionItemClickListener2;
import unnamed.SessionListAdapter;

public class ChatRoomSessionActivity extends Activity{
    private List<SessionManagerData> sessions = new ArrayList<SessionManagerData>();
    private ListView listView;
    private SessionListAdapter adapter;

    /**
     * Returns the signed-in user's own nick when the id matches the config's user id. Otherwise it
     * returns the nick of the cached contact, or null when that contact is not found.
     */
    private String getUserNick(String userID) {
        String userNick = null;
        if(WelnotraApplication.getUsersConfig().userId.equals(userID)){
            userNick = WelnotraApplication.getUsersConfig().userNick;
        }else{
            UserInfo userInfo = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchContact(userID);
            if(userInfo != null){
                userNick = userInfo.userNick;
            }
        }

        return userNick;
    }

    /**
     * Walks the session's member table, skipping the signed-in user. The first member with no
     * cached contact and role type 0 returns true at once; missing members with any other role are
     * deleted from the table and the walk goes on. A null member list, or no such member, gives
     * false.
     */
    private boolean checkGroupMembers(SessionManagerData session){
        String tableName = "GroupChatMember_" +session.sessionID;
        List<ContactViewData> list = GroupChatDao.fetchContacts(tableName);
        if(list != null){
            for (ContactViewData contactViewData : list) {
                if(!WelnotraApplication.getUsersConfig().userId.equals(contactViewData.userID)){
                    ContactViewData contact = WelnotraApplication.mCacheData.getContacstFromeDB(contactViewData.userID);
                    if(contact == null){
                        if(contactViewData.groupChatRoleType == 0){
                            return true;
                        }else{
                            WelnotraApplication.mCacheData.getmGroupChatDao().deleteChaters(tableName, contactViewData.userID);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A non-empty notice title gives that title plus the member count, e.g. "Class(3)". Otherwise
     * nicks are joined: three or more members use entries 1 and 2 plus "...", so five members give
     * "nick1、nick2...(5)"; two members give entries 0 and 1, and one gives entry 0. Zero members
     * with no title give an empty string, and a null list gives a fixed placeholder name.
     */
    public String creatDefaultGroupChatTitle(SessionManagerData session){
        String result = "";
        String tableName = "GroupChatMember_" +session.sessionID;
        List<ContactViewData> members = GroupChatDao.fetchContacts(tableName);
        if(members != null){
            if(session.noticeTitle != null && session.noticeTitle.length() > 0){
                result = session.noticeTitle +"("+members.size()+")";
            }else{
                if(members.size() > 2){
                    result = getUserNick(members.get(1).userID)+ "、" + getUserNick(members.get(2).userID) + "..." + "("+members.size()+")";
                }else if(members.size() > 1){
                    result = getUserNick(members.get(0).userID)+ "、" + getUserNick(members.get(1).userID) + "("+members.size()+")";
                }else if(members.size() > 0){
                    result = getUserNick(members.get(0).userID) + "("+members.size()+")";
                }
            }

        }else{
            result = "未命名的群";
        }
        return result;
    }

    /**
     * The adapter is only created when at least one session loads, so getAdapter returns null
     * while the empty layout is shown.
     */
    private void loadSessions(){
        sessions.addAll(DBModel.getChatRoomSessionsFromeDB());
        if (sessions.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            adapter = new SessionListAdapter(ChatRoomSessionActivity.this,sessions);
            listView.setAdapter(adapter);
        } else {
            ((ViewGroup)findViewById(R.id.layout_empty)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_session);
        initViews();
        loadSessions();
    }

    private void initViews(){
        ((TextView)findViewById(R.id.top_view_text)).setText("聊天室");
        ((Button)findViewById(R.id.top_view_backward)).setOnClickListener(new CloseActivityListener(this));
        listView = (ListView)findViewById(2131361939);
        listView.setOnItemClickListener(new SessionItemClickListener2(this));
    }

    // 供 unnamed 中的监听类访问本类的成员
    public static SessionListAdapter getAdapter(ChatRoomSessionActivity o) {
        return o.adapter;
    }

    /**
     * Runs the private member check for the given activity; it may delete rows from the member
     * table as a side effect.
     */
    public static boolean checkGroupMembersOf(ChatRoomSessionActivity o, SessionManagerData session) {
        return o.checkGroupMembers(session);
    }
}
