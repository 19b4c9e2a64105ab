/*
 * Keeps one XMPP connection for a service that is both started and bound. onCreate reads the saved
 * account from the default preferences, builds the connection and the binder facade, then
 * registers three receivers. A connectivity change and each minute tick without an authenticated
 * session start reconnect threads, and each start command starts a login thread when the session
 * is not authenticated. onDestroy unregisters the receivers before disconnecting. The static
 * accessors let receivers and threads reach the service's private connection and settings.
 */
package com.welnotra.base;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.welnotra.service.XmppConnectionAdapter;
import com.welnotra.service.XmppFacade;

import unnamed.BeemReconnectThread;
import unnamed.ScreenStateReceiver;
import unnamed.ServiceStartLoginThread;
import unnamed.TimeTickReconnectThread;

/**
 * 后台服务：持有 XMPP 连接，网络恢复、每分钟时钟和启动时重连并登录。
 * Runs in the app's process: binders hand out the local XmppConnectionAdapter.
 */
public class WelnotraService extends Service {

	private static final String TAG = "WelnotraService";

	private XmppConnectionAdapter connection;
	private SharedPreferences settings;
	private XmppFacade bind;
	/**
	 * Created together with the service object, so the same instances that onCreate registers can
	 * be unregistered in onDestroy.
	 */
	private final BeemBroadcastReceiver networkReceiver = new BeemBroadcastReceiver(this);
	private final TimeTickReceiver timeTickReceiver = new TimeTickReceiver(this);
	private final ScreenStateReceiver screenStateReceiver = new ScreenStateReceiver(this);

	/**
	 * 网络连接变化时重连
	 */
	public static class BeemBroadcastReceiver extends BroadcastReceiver {

		private final WelnotraService service;

		BeemBroadcastReceiver(WelnotraService service) {
			this.service = service;
		}

		/**
		 * Exposes the private service field to code that holds only this receiver.
		 */
		public static WelnotraService getService(BeemBroadcastReceiver receiver) {
			return receiver.service;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra is true only when all connectivity is lost; any other change, including a
			// broadcast without the extra, starts a reconnect.
			if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
				new BeemReconnectThread(this).start();
			}
		}
	}

	/**
	 * 每分钟检查一次，未登录则重连
	 */
	public static class TimeTickReceiver extends BroadcastReceiver {

		private final WelnotraService service;

		TimeTickReceiver(WelnotraService service) {
			this.service = service;
		}

		public static WelnotraService getService(TimeTickReceiver receiver) {
			return receiver.service;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the connection directly; onCreate assigns it before registering this receiver,
			// so ticks never see null. The thread is skipped when the session is already
			// authenticated or there is no network.
			if (!service.connection.isAuthentificated() && WelnotraApplication.isNetworkAvailable()) {
				new TimeTickReconnectThread(this).start();
			}
		}
	}

	public static XmppConnectionAdapter getConnection(WelnotraService service) {
		return service.connection;
	}

	public static SharedPreferences getSettings(WelnotraService service) {
		return service.settings;
	}

	public XmppConnectionAdapter getXmppConnectionAdapter() {
		return connection;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Settings must load first because the connection's credentials come from them, with empty
		// strings when nothing is saved.
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		connection = new XmppConnectionAdapter(this,
				settings.getString(WelnotraApplication.USER_ID_KEY, ""),
				settings.getString(WelnotraApplication.USER_PASSWORD_KEY, ""));
		bind = new XmppFacade(this);
		// Registration comes after the connection is assigned, since TimeTickReceiver dereferences
		// it on every tick; ACTION_TIME_TICK arrives once a minute and only to receivers
		// registered in code.
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenStateReceiver, screenFilter);
		Log.d(TAG, "created");
	}

	/**
	 * Each start (Appstart, the keep-alive alarm) logs the saved account in when it is not.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is not read, so a sticky restart that delivers a null intent takes the same
		// path.
		if (!connection.isAuthentificated()) {
			new ServiceStartLoginThread(connection).start();
		}
		// Asks the system to recreate the service after it has been killed.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Every client gets the same XmppFacade built in onCreate.
		return bind;
	}

	@Override
	public void onDestroy() {
		// The receivers go first, so no broadcast starts a new reconnect thread while the
		// connection is closing.
		unregisterReceiver(networkReceiver);
		unregisterReceiver(timeTickReceiver);
		unregisterReceiver(screenStateReceiver);
		connection.disconnect();
		super.onDestroy();
	}
}
