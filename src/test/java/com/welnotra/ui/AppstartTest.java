package com.welnotra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraService;
import com.welnotra.ui.login.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: Appstart under the manifest's application, bound to the service. */
@RunWith(RobolectricTestRunner.class)
public class AppstartTest {

    @Test
    public void firstStartBindsTheServiceAndOpensLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(WelnotraApplication.class.getName(), app.getClass().getName());

        ServiceController<WelnotraService> service = Robolectric.buildService(WelnotraService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WelnotraService.class), service.get().onBind(WelnotraApplication.WELNOTRA_SERVICE_INTENT));

        Appstart appstart = Robolectric.buildActivity(Appstart.class).setup().get();
        for (int i = 0; i < 50 && shadowOf(appstart).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WelnotraService.class.getName(), started.getComponent().getClassName());
        assertTrue(Appstart.isBound(appstart));
        Intent next = shadowOf(appstart).peekNextStartedActivity();
        assertEquals(Login.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertTrue(appstart.isFinishing());
    }
}
