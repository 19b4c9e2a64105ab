/*
 * Click handler that calls HomePagePatriarchView.exit with the screen it was built for, keeping no
 * other state.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.HomePagePatriarchView;

public class HomePagePatriarchViewClickListener implements View.OnClickListener {

  final HomePagePatriarchView homePageView;

  public HomePagePatriarchViewClickListener(HomePagePatriarchView  homePageViewParam)
  {
    homePageView = homePageViewParam;
  }

  @Override
  public void onClick(View v) {
    HomePagePatriarchView.exit(homePageView);
  }
}
