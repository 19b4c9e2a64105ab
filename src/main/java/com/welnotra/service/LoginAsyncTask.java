/*
 * Runs the login sequence off the UI thread against the IXmppFacade passed to execute. It reports
 * each step through publishProgress with the STATE_ constants and returns true only after
 * publishing STATE_LOGIN_SUCCESS. It always disconnects first. It then either succeeds at once for
 * a configured account, or checks the credentials, the pseudo-password flag and the network before
 * calling login. On failure, getErrorMessage holds the connection's message or the exception text.
 */
package com.welnotra.service;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.service.aidl.IXmppConnection;
import com.welnotra.service.aidl.IXmppFacade;

public class LoginAsyncTask extends AsyncTask<IXmppFacade, Integer, Boolean>{

	public static final int STATE_CONNECTION_RUNNING			= 0;
	public static final int STATE_LOGIN_RUNNING					= 1;
	public static final int STATE_LOGIN_SUCCESS					= 2;
	public static final int STATE_LOGIN_FAILED					= 3;
	public static final int STATE_CONNECTION_FAILED				= 4;
	public static final int STATE_LOGIN_FOR_PSEUDO_PASSWORD		= 5;
	public static final int STATE_LOGIN_FAILED_NO_USER			= 6;
	
	private IXmppConnection connection;
	
	private String errorMessage;
	
	public String getErrorMessage() {
		return errorMessage;
	}

	protected Boolean doInBackground(IXmppFacade... beemService) {
		// Only the first facade argument is used.
		IXmppFacade mXmppFacade = beemService[0];
		try {
			connection = mXmppFacade.getConnectionAdapter();
			publishProgress(STATE_CONNECTION_RUNNING);
			connection.disconnect();
			// A configured account counts as logged in without calling login, even though the
			// connection was just dropped.
			if(WelnotraApplication.isAccountConfigured()){
				publishProgress(STATE_LOGIN_SUCCESS);
				return true;
			} else {
				String account = WelnotraApplication.getUserAccount();
				String password = WelnotraApplication.getUserPassword();
				
				// Both account and password must be non-null and non-empty; otherwise
				// STATE_LOGIN_FAILED_NO_USER is reported.
				if(account!=null && account.length() > 0 && password != null && password.length() > 0 ){
					if(WelnotraApplication.isPSEUDO_PASSWORD())
					{
						publishProgress(STATE_LOGIN_FOR_PSEUDO_PASSWORD);
						return false;
					}
					if(!WelnotraApplication.isNetworkAvailable())
					{
						publishProgress(STATE_CONNECTION_FAILED);
						return false;
					}
					publishProgress(STATE_LOGIN_RUNNING);
					if(connection.login()){
						publishProgress(STATE_LOGIN_SUCCESS);
						return true;
					} else {
						errorMessage = connection.getErrorMessage();
						publishProgress(STATE_LOGIN_FAILED);
						return false;
					}
				} else {
					publishProgress(STATE_LOGIN_FAILED_NO_USER);
					return false;
				}	
			}
		} catch (Exception e) {
			publishProgress(STATE_LOGIN_FAILED);
			errorMessage = "Exception during connection :"+e;
			return false;
		}
	}
	
	@Override
	public void onCancelled(){
		try {
			// The connection is null if the task was cancelled before the adapter was fetched, and
			// only an authenticated connection is dropped.
			if(connection != null && connection.isAuthentificated()){
				connection.disconnect();
			}
		} catch (RemoteException e) {
			Log.d("BeemLoginTask", "Remote exception",e);
		}
	}

}
