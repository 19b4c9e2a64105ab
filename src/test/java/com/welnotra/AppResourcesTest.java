/*
 * Checks that fixed numeric resource ids still resolve to the resource names the app's code means,
 * by asking Resources for each id's full name.
 */
package com.welnotra;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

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
    public void literalIdsResolveToTheNamesTheCodeMeans() {
        // Each pair is a literal id and the type/name it must resolve to in the com.welnotra
        // package; adding or removing resources can reassign ids and break a pair.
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
        // The same array must also keep exactly 72 entries.
        assertEquals(72, res.getStringArray(2131558403).length);
    }
}
