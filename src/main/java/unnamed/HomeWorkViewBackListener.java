/*
 * Click handler that delegates to HomeWorkView.back() on the screen passed to its constructor,
 * with no state of its own.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.HomeWorkView;

public class HomeWorkViewBackListener implements View.OnClickListener{

  final HomeWorkView homeWorkView;

  public HomeWorkViewBackListener(HomeWorkView  homeWorkViewParam)
  {
    homeWorkView = homeWorkViewParam;
  }

  public void onClick(View v) {
    homeWorkView.back();
  }
}
