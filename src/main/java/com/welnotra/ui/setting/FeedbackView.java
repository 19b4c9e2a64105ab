/*
 * Shows the feedback screen and wires its back and submit buttons to listener objects built with
 * this activity. initViews must run after setContentView so the buttons can be found.
 */
package com.welnotra.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welnotra.R;

import unnamed.FeedbackCloseListener;
import unnamed.FeedbackEmptyClickListener;

public class FeedbackView extends Activity {
    Button backButton;
    Button submitButton;

    View.OnClickListener backListener = new FeedbackCloseListener(this);
    /**
     * Both listeners exist from construction but are only attached in initViews. Until then the
     * buttons do nothing.
     */
    View.OnClickListener submitListener = new FeedbackEmptyClickListener(this);

    private void initViews() {
        this.backButton = (Button) this.findViewById(R.id.button_titlebar);
        this.backButton.setOnClickListener(this.backListener);

        this.submitButton = (Button) this.findViewById(R.id.btn_submit);
        this.submitButton.setOnClickListener(this.submitListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_settings_feedback);

        this.initViews();
    }

}
