/*
 * Routes pushed and reply data to per-type workers. Callers must run initializeBusinessWorkers,
 * which fills a map from module id to worker, before doBusiness, which only puts data on a queue
 * bounded at 100. startup begins one BusinessWorkerLoop thread, which is handed this manager and
 * reaches the running flag, the queue and the map through the static accessors. Workers call back
 * into saveChatSession, sendTeacherGroupUpdate, showNotification and isNotPseudoPassword, and they
 * share the sendChatModule instance.
 */
package com.welnotra.service.business;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.HomeWorkReceiverData;
import com.welnotra.data.MessageType;
import com.welnotra.data.chat.ContentType;
import com.welnotra.data.chat.StatusType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.db.DBModel;
import com.welnotra.service.WelnotraServiceConnection;
import com.welnotra.service.business.module.SendChatBusinessModule;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.BusinessWorkerLoop;

/**
 * 						后台业务处理器管理类
 */
public class BusinessWorkerManager {

	/**
	 * These are the broadcast action and extra key for contact updates; the workers also write the
	 * same strings literally.
	 */
	public static final String	NOTICE_ACTION_UPDATE_CONTACTS = "notice_action_update_contacts" ;
	public static final String	NOTICE_DATA_UPDATE_CONTACTS = "notice_data_update_contacts" ;
	//application
	WelnotraApplication												application			= null;

	//服务器连接接口
	private WelnotraServiceConnection								serviceConnection	= null;

	//同服务器交互器Map
	private Map<String, BusinessWorker>						businessWorkers		= null;

	//交互数据IO队列
	private BlockingQueue<BaseData>							messageQueue			= new LinkedBlockingQueue<BaseData>(100);

	//交互线程
	private BusinessWorkerLoop									workerThread			= null;

	//是否在运行
	private boolean																running						= false;

	//是否已初始化完成
	private boolean																initialized				= false;
	
	/**
	 * One instance shared by the chat, status-report and save paths for message titles and status
	 * updates.
	 */
	public  SendChatBusinessModule 						sendChatModule 		= new SendChatBusinessModule();
	
	//构造方法
	public BusinessWorkerManager(WelnotraApplication application,
			WelnotraServiceConnection serviceConnection) {
		super();
		this.application = application;
		this.serviceConnection = serviceConnection;
		this.businessWorkers = new HashMap<String, BusinessWorker>();
	}
	
	
	/**
	 * These static accessors let the loop thread, which receives only the manager, reach its
	 * private state.
	 */
	public static boolean isRunning(BusinessWorkerManager buWorkerManager)
	{
		return buWorkerManager.running ;
	}
	
	public static BlockingQueue getMessageQueue(BusinessWorkerManager buWorkerManager)
	{
		return buWorkerManager.messageQueue ;
	}
	
	
	
	public static Map<String, BusinessWorker> getWorkerMap(BusinessWorkerManager buWorkerManager)
	{
		return buWorkerManager.businessWorkers ;
	}
	

	/**
	 * 处理交互数据(数据集中入口--->队列)
	 * 
	 * @param data
	 */
	public void doBusiness(BaseData data) throws Exception {
		// put blocks the calling thread while 100 items are already waiting, until the loop takes
		// one.
		if (initialized) {
			this.messageQueue.put(data);
		} else {
			// Before initializeBusinessWorkers has run, data is refused with an exception instead
			// of being queued.
			throw new Exception("后台业务处理总控没有初始化");
		}

	}

	/**
	 * 判断是否存在该交互
	 * 
	 * @param businessModuleId
	 * @return
	 */
	public boolean hasBusinessWorker(String businessModuleId) {
		return businessWorkers.containsKey(businessModuleId);
	}

	/**
	 * 初始化同服务器交互map
	 */
	public void initializeBusinessWorkers() {
		//登录操作
		registerBusinessWorker(new BusinessWorkerManager$LoginInfoBusinessWorker(this)) ;
		//聊天交互器
		registerBusinessWorker(new BusinessWorkerManager$ChatBusinessWorker(this));
		//作业
		registerBusinessWorker(new BusinessWorkerManager$HomeWorkBusinessWorker(this));
		//加评价
		registerBusinessWorker(new BusinessWorkerManager$AddAssessmentBusinessWorker(this));
		//加考勤
		registerBusinessWorker(new BusinessWorkerManager$AddAttendanceBusinessWorker(this));
		//通知
		registerBusinessWorker(new BusinessWorkerManager$NoticeSendBusinessWorker(this));
		//家庭作业
		registerBusinessWorker(new BusinessWorkerManager$HomeWorkReceiverBusinessWorker(this));
		//创建群
		registerBusinessWorker(new BusinessWorkerManager$CreateGroupChatHandleBusinessWorker(this));
		//添加成员到群
		registerBusinessWorker(new BusinessWorkerManager$AddMemberToGroupChatHandleBusinessWorker(this));
		//用户状态更新
		registerBusinessWorker(new BusinessWorkerManager$UpdateUserBusinessWorker(this));
		//好友上线
		registerBusinessWorker(new BusinessWorkerManager$GetNewLoginInfoBusinessWorker(this));
		//修改群名称
		registerBusinessWorker(new BusinessWorkerManager$ChangeGroupTitleBusinessWorker(this));
		//解散群
		registerBusinessWorker(new BusinessWorkerManager$DismissGroupDataBusinessWorker(this));
		//成员退群
		registerBusinessWorker(new BusinessWorkerManager$DeleteGroupChatMemberBusinessWorker(this));
		
		//联系人变更通知
		registerBusinessWorker(new BusinessWorkerManager$UpdateContactsBusinessWorker(this));
		//班级老师变更
		registerBusinessWorker(new BusinessWorkerManager$ClassTeacherChangedBusinessWorker(this));
		//发布单科成绩
		registerBusinessWorker(new BusinessWorkerManager$PublishScoreBusinessWorker(this));
		// 消息回执
		registerBusinessWorker(new BusinessWorkerManager$P2pStatusReportBusinessWorker(this));
		// The five teaching-group workers exist only when F_TACHER_GROUP is set; otherwise their
		// notice ids have no entry in the map.
		if(WelnotraApplication.F_TACHER_GROUP){
			//增加教学组
			registerBusinessWorker(new BusinessWorkerManager$AddContactGroupBusinessWorker(this));
			//增加用户到教学组
			registerBusinessWorker(new BusinessWorkerManager$AddUserToContactGroupBusinessWorker(this));
			//删除教学组
			registerBusinessWorker(new BusinessWorkerManager$DeleteContactGroupBusinessWorker(this));
			//从教学组删除用户
			registerBusinessWorker(new BusinessWorkerManager$DeleteUserFromGroupBusinessWorker(this));
			//修改教学组信息
			registerBusinessWorker(new BusinessWorkerManager$UpdateContactGroupBusinessWorker(this));
		}
		
		// doBusiness accepts data only once every worker above has been registered.
		initialized = true;
	}

	/**
	 * 注册
	 * 
	 * @param businessWorker
	 */
	protected void registerBusinessWorker(BusinessWorker businessWorker) {
		// put replaces any worker already registered under the same id, so the last registration
		// for an id wins.
		this.businessWorkers.put(businessWorker.getBusinessModuleId(),
				businessWorker);
	}

	/**
	 * 开启
	 */
	public void startup() {
		// Repeated calls while running start no second thread.
		if (!this.running) {
			this.running = true;
			this.workerThread = new BusinessWorkerLoop(this);
			this.workerThread.start();
		}
	}

	/**
	 * 停止
	 */
	public void stop() {
		// Stopping only clears the flag and interrupts the thread. Data still in the queue stays
		// there, and a later startup creates a new loop over the same queue.
		if (this.running) {
			this.running = false;
			try {
				this.workerThread.interrupt();
			} catch (Exception ex) {
			}
			this.workerThread = null;
		}
	}

	/**
	 * 保存聊天记录
	 */
	void saveChatSession(ChatData chatdata) {
		// Stores a message the current user sent. Edu-to-home and office messages are keyed by
		// groupId with a generated title, homework by HomeWorks with its own title, and school
		// notices by SchoolNotice. Any other type returns before the status update. After saving,
		// the message status is set to SD and the message list is refreshed.
		String type;
		if (chatdata.type == MessageType.eduToHome.getSourceNumberPrefix()|| chatdata.type == MessageType.officeMsg.getSourceNumberPrefix()) {
			String title = sendChatModule.creatMsgTitle(chatdata);
			DBModel.addSessionsTarget(chatdata, chatdata.groupId, title	,chatdata.receiver.getTargetId());
		}else if(chatdata.type == MessageType.sendHomeWork.getSourceNumberPrefix()){
			type = "HomeWorks";
			HomeWorkReceiverData homeWorkReceiverData = (HomeWorkReceiverData) chatdata;
			// The content type is changed on the object itself before saving, so the stored
			// homework row is marked as text.
			homeWorkReceiverData.contentClient.textType = ContentType.text.getCode();
			DBModel.addSessionsTarget(homeWorkReceiverData, type, homeWorkReceiverData.title	,chatdata.receiver.getTargetId());
		}else if(chatdata.type == MessageType.schoolNotice.getSourceNumberPrefix()){
			type = "SchoolNotice";
			String title = MessageType.schoolNotice.getDesc();
			if(WelnotraApplication.getTargetId().equals(chatdata.receiver.getTargetId())){
				DBModel.addSessions(chatdata, type, title);
			}else{
				DBModel.addSessionsTarget(chatdata, type, title, chatdata.receiver.getTargetId());
			}
		}else{
			return;
		}
		String status = StatusType.SD.getStatus();
		// 更改消息状态
		try {
			// The session key passed is groupId in every branch, including homework and school
			// notices, which are stored under fixed keys.
			sendChatModule.updateMsgState(chatdata.getMsgID(), status, chatdata.groupId);
		} catch (Exception e) {
			Log.e("BusinessWorkerManager", "更新消息状态失败");
			e.printStackTrace();
		}
		Intent intent1 = new Intent("RefreshMsgListView");
		WelnotraApplication.getCurrentApplicationMyself().sendBroadcast(intent1);
	}
	
	/**
	 * 教学组变更后通知打开的通讯录界面：每个分组有变的老师一个联系人更新广播。
	 */
	void sendTeacherGroupUpdate(Iterable<String> userIds) {
		// Example: ids [A, B] send two broadcasts, each with one id under
		// notice_data_update_contacts; an empty iterable sends none.
		for (String userId : userIds) {
			Intent intent = new Intent(NOTICE_ACTION_UPDATE_CONTACTS);
			intent.putExtra("notice_data_update_contacts", userId);
			application.sendBroadcast(intent);
		}
	}

	/**
	 * Shows one system notification; clicking it opens WelnotraClient on the given page index.
	 */
	final void showNotification(final String title,final  String text,final int mainweixiao_page_index) {

		WelnotraApplication welnotraApp = WelnotraApplication.getCurrentApplicationMyself();
		NotificationManager manager = (NotificationManager)welnotraApp.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification notification = new Notification();     
		//图标    
		notification.icon = 2130837936;     
		
		//提示文字    
		notification.tickerText = text;     
		
		//时间   
		notification.when = System.currentTimeMillis();
		
		//提示效果 
		notification.defaults |= Notification.DEFAULT_SOUND;
		//震动       
		notification.defaults |= Notification.DEFAULT_VIBRATE;   
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		
		//点击事件     
		Intent intent = new Intent(welnotraApp, WelnotraClient.class);
		
		// A unique action per call stops PendingIntent from reusing an earlier intent with its old
		// extras, because intents that differ only in extras count as equal.
		intent.setAction(""+System.currentTimeMillis());
		
		// The page index reaches WelnotraClient as ui_mainweixiao_page_index; every caller in
		// these files passes 1.
		intent.putExtra("ui_mainweixiao_page_index", mainweixiao_page_index);
		PendingIntent pendingIntent = PendingIntent.getActivity(welnotraApp, 0,intent, 0);

		//通知信息
		notification.setLatestEventInfo(welnotraApp,  title, text,pendingIntent );  
		
		//固定id，新通知会覆盖旧通知
		manager.notify(10000, notification);
	}
	
	/**
	 * Returns true when the application is not in pseudo-password mode; every background
	 * notification in these workers depends on it.
	 */
	final boolean isNotPseudoPassword()
	{
		return !(WelnotraApplication.isPSEUDO_PASSWORD()) ;
	}
	
}
