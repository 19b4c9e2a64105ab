/*
 * Updates the patriarch home list on the main thread. Code 0 only calls notifyDidLoad on the
 * pull-down view. Codes 1 and 2 first redraw the adapter, then call notifyDidRefresh or
 * notifyDidMore. Other codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.HomePagePatriarchView;

public class HomePagePatriarchViewHandler extends Handler {
  final HomePagePatriarchView homePageView;

  public HomePagePatriarchViewHandler(HomePagePatriarchView  homePageViewParam)
  {
    homePageView = homePageViewParam;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 0:
      HomePagePatriarchView.getPullDownView(homePageView).notifyDidLoad();
      break;
    case 1:
      HomePagePatriarchView.getAdapter(homePageView).notifyDataSetChanged();
      HomePagePatriarchView.getPullDownView(homePageView).notifyDidRefresh();
      break;
    case 2:
      HomePagePatriarchView.getAdapter(homePageView).notifyDataSetChanged();
      HomePagePatriarchView.getPullDownView(homePageView).notifyDidMore();
      break;
    }
  }
}
