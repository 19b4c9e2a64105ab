/*
 * Changes the chat presence when the screen turns off and back on. On screen off it saves the
 * connection's previous mode and status, and if authenticated sets mode 300 with the
 * "auto_away_msg" setting, default "Away"; on screen on it restores the saved pair if
 * authenticated.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welnotra.base.WelnotraService;

public class ScreenStateReceiver extends BroadcastReceiver {

	/**
	 * This stays 0, and previousStatus stays null, until the first screen-off event, so a
	 * screen-on before that sends those values.
	 */
	private int previousMode;
	private String previousStatus;
	final WelnotraService service;

	public ScreenStateReceiver(WelnotraService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			previousMode = WelnotraService.getConnection(service).getPreviousMode();
			previousStatus = WelnotraService.getConnection(service).getPreviousStatus();
			if (WelnotraService.getConnection(service).isAuthentificated()) {
				WelnotraService.getConnection(service)
						.changeStatus(
								300,
								WelnotraService.getSettings(service).getString(
										"auto_away_msg", "Away"));
			}
		} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
			if (WelnotraService.getConnection(service).isAuthentificated()) {
				WelnotraService.getConnection(service).changeStatus(previousMode,
						previousStatus);
			}
		}
	}

}
