package unnamed;

import com.mobclick.android.MobclickAgent;
import com.mobclick.android.UmengUpdateListener;
import com.welnotra.ui.Appstart;

public class AppstartUpdateListener implements UmengUpdateListener {
    final Appstart activity;

    public AppstartUpdateListener(Appstart paramAppstart) {
        this.activity = paramAppstart;
    }

    @Override
    public void onUpdateReturned(int paramInt) {
        // Only status 0 is acted on; every other status returns with no dialog.
        switch (paramInt) {
            default:
                return;
            case 0:
                String str = MobclickAgent.getUpdateInfo().optString("path");
                if ((str != null) && (str.startsWith("http://")))
                    Appstart.promptUpgrade(this.activity, str);
        }

    }
}
