package unnamed;

import android.view.View;

import com.welnotra.ui.HomeWorkView;

/**
 * Back button of the homework view; delegates to its back handling.
 */
public class HomeWorkViewBackListener implements View.OnClickListener{

  final HomeWorkView homeWorkView;

  public HomeWorkViewBackListener(HomeWorkView  homeWorkViewParamPram)
  {
    homeWorkView = homeWorkViewParamPram;
  }

  public void onClick(View v) {
    homeWorkView.back();
  }
}
