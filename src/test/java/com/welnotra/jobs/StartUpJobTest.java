package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.ui.Appstart;
import com.welnotra.ui.login.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 10, job 1: the app's start-up routes. */
@RunWith(RobolectricTestRunner.class)
public class StartUpJobTest extends AppJobTestSupport {

	@Test
	public void firstStartShowsSplashThenLogin() {
		Appstart start = launch(Appstart.class);
		Login login = follow(Login.class);
		assertFalse(login.isFinishing());
		assertEquals("", ((EditText) login.findViewById(R.id.login_username)).getText().toString());
	}
}
