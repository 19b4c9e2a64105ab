package com.welnotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's resources as aapt packs them, read through Robolectric from the resource apk. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppResourcesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void appNameResolves() {
        assertEquals("Welnotra", app.getString(R.string.app_name));
    }

    @Test
    public void literalIdsResolveToTheNamesTheCodeMeans() {
        Object[][] cases = {
                {2130837936, "drawable/icon"},
                {2130903089, "layout/contact_listview_item"},
                {2130968589, "anim/push_left_in"},
                {2131165211, "color/listitem_press_color"},
                {2131361933, "id/lit_7f0a008d"},
                {2131427341, "string/app_name"},
                {2131492984, "style/DialogStyle"},
                {2131558403, "array/defualt_emotions"},
        };
        for (Object[] c : cases) {
            assertEquals("com.welnotra:" + c[1], res.getResourceName((Integer) c[0]));
        }
        assertEquals(72, res.getStringArray(2131558403).length);
    }

    @Test
    public void rawWelnotraIsFoundByNameAndReadAsProperties() throws Exception {
        int id = res.getIdentifier("welnotra", "raw", app.getPackageName());
        assertTrue(id != 0);
        Properties p = new Properties();
        try (InputStream in = res.openRawResource(id)) {
            p.load(in);
        }
        assertEquals("127.0.0.1", p.getProperty("OPENFIRE_SERVICE_ADDRESS_0"));
        assertEquals("http://127.0.0.1:18080", p.getProperty("DEFAULT_WEB_SERVICE_URL_0"));
    }

    @Test
    public void layoutOfFrameworkViewsInflatesWithItsLiteralIds() {
        View row = LayoutInflater.from(app).inflate(2130903086, null);
        assertTrue(row.findViewById(2131361933) instanceof CheckBox);
        assertTrue(row.findViewById(2131361934) instanceof TextView);
        assertTrue(row.findViewById(2131361936) instanceof TextView);
    }
}
