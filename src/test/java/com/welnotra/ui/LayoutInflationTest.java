/*
 * Inflates every layout resource in R.layout into a fresh FrameLayout inside a bare activity and
 * collects the failures, so one run reports every layout that throws. A layout that inflates with
 * no child stops the test at once instead. Afterwards one row layout is checked by the numeric ids
 * the code looks up.
 */
package com.welnotra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welnotra.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout of the app inflates, with the custom views it names. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<String>();
        // Each public static int field of R.layout is a layout id, so reflection lists them all
        // with no hand-kept list.
        Field[] layouts = R.layout.class.getFields();
        for (Field field : layouts) {
            // A new parent for each layout keeps one layout's children from counting for the next.
            FrameLayout parent = new FrameLayout(activity);
            try {
                inflater.inflate(field.getInt(null), parent, true);
                // The AssertionError from assertTrue is an Error, not an Exception, so an empty
                // layout ends the test here rather than being collected.
                assertTrue(field.getName(), parent.getChildCount() > 0);
            } catch (Exception e) {
                // The cause is printed first because an InflateException wraps the underlying
                // error in its cause.
                failures.add(field.getName() + ": " + e.getCause() + " " + e);
            }
        }
        // Over 100 fields guards against the loop passing only because reflection found nothing.
        assertTrue(layouts.length > 100);
        assertEquals(new ArrayList<String>(), failures);
        // a layout of framework views, by the literal ids the code uses
        View row = inflater.inflate(2130903086, null);
        assertTrue(row.findViewById(2131361933) instanceof CheckBox);
        assertTrue(row.findViewById(2131361934) instanceof TextView);
        assertTrue(row.findViewById(2131361936) instanceof TextView);
    }
}
