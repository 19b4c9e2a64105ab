package unnamed;

import com.welnotra.ui.HomePagePatriarchView;

public class HomePagePatriarchViewRefreshRunnable implements Runnable{
  final HomePagePatriarchView homePageView;

  public HomePagePatriarchViewRefreshRunnable(HomePagePatriarchView  homePageViewParam)
  {
    homePageView = homePageViewParam;
  }

  @Override
  public void run() {
    String msgId = "0";
    // With no item or a single item the paging id stays "0"; otherwise the last item's message id is the
    // cursor for the next page.
    if(HomePagePatriarchView.getDataList(homePageView).size() > 1)
      msgId = HomePagePatriarchView.getDataList(homePageView).get(HomePagePatriarchView.getDataList(homePageView).size() - 1).getMsgID();
    HomePagePatriarchView.requestPage(homePageView, msgId);

  }
}
