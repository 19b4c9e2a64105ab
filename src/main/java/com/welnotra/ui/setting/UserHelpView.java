/*
 * Shows the help page in a WebView with JavaScript enabled, at an address built from the
 * application's service host. The title bar button closes the screen through
 * UserHelpCloseListener.
 */
package com.welnotra.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;

import unnamed.UserHelpCloseListener;

public class UserHelpView extends Activity {

    private Button backButton;

    /**
     * Built during field initialization, so OPENFIRE_SERVICE_ADDRESS must already be set when the
     * activity is constructed. A null value would put the text null in the host.
     */
    private String helpUrl = "http://" + WelnotraApplication.OPENFIRE_SERVICE_ADDRESS + ":8084/mobile/common/questionclient";

    View.OnClickListener backListener = new UserHelpCloseListener(this);

    private WebView webView;

    private void initViews() {
        this.backButton = (Button) this.findViewById(R.id.button_titlebar);
        this.backButton.setOnClickListener(this.backListener);

        this.webView = (WebView) this.findViewById(R.id.webview);
        // JavaScript is enabled before loadUrl so that the first load already runs scripts.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl(this.helpUrl);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_help);

        this.initViews();

    }

}
