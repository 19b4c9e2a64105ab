/*
 * Walks the app from its launcher to the first screen after login, printing each screen's shown
 * texts as it goes. It then draws the final screen's decor view into a PNG. It reuses the
 * AppJobTestSupport helpers, but it branches on what each screen turns out to be instead of
 * asserting a fixed path. Account, password and picture path come from system properties, with the
 * defaults shown.
 */
package com.welnotra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnotra.ui.Appstart;
import com.welnotra.ui.login.LoadingActivity;
import com.welnotra.ui.login.Login;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app from its launcher under Robolectric with the stand-in server, as a user would log in,
 * and prints each screen it reaches with its visible texts; saves a picture of the last screen.
 * Not part of the test suite (no Test in its name): run it with
 * {@code mvn -B -ntp test -Dtest=AppRun -Daccount=13900000001 -Dpassword=123456}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends AppJobTestSupport {

	@Test
	public void run() throws Exception {
		String account = System.getProperty("account", "13900000001");
		String password = System.getProperty("password", "123456");
		Activity screen = show(launch(Appstart.class));
		screen = show(follow(Activity.class));
		// Only a Login screen is filled in; any other second screen goes straight to the
		// screenshot.
		if (screen instanceof Login) {
			type(screen, R.id.login_username, account);
			type(screen, R.id.login_password, password);
			clickText(screen, "登录");
			idle();
			if (shadowOf(app).peekNextStartedActivity() != null) // else Login refused the input itself
				returnResult(screen, show(follow(LoadingActivity.class)));
			// If Login is still open, logging in failed; the message of the latest shown dialog is
			// printed, or else the text of the latest toast.
			if (!screen.isFinishing()) {
				idle();
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				System.out.println("[Login stays] " + (dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage()
						: ShadowToast.getTextOfLatestToast()));
			} else {
				screen = show(follow(Activity.class));
				// Any screen after loading that is not the client is treated as the first-login
				// guide.
				if (!(screen instanceof WelnotraClient))
					screen = show(startFromGuide(screen));
			}
		}
		idle();
		File png = new File(System.getProperty("screenshot", "target/app-run/last-screen.png"));
		png.getAbsoluteFile().getParentFile().mkdirs();
		View root = screen.getWindow().getDecorView();
		// Width and height are at least 1 because createBitmap refuses 0, which is what a window
		// that was never laid out would give.
		Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		// A white fill underneath, so transparent parts of the window come out white in the
		// picture.
		b.eraseColor(Color.WHITE);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot of " + screen.getClass().getSimpleName() + ": " + png.getAbsolutePath());
	}

	private static Activity show(Activity a) {
		List<String> texts = new ArrayList<>();
		collect(a.getWindow().getDecorView(), texts);
		System.out.println("[" + a.getClass().getSimpleName() + "] " + String.join(" | ", texts));
		return a;
	}

	private static void collect(View v, List<String> texts) {
		// A hidden view and everything below it are skipped, and empty texts are left out.
		if (!v.isShown())
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			texts.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), texts);
	}
}
