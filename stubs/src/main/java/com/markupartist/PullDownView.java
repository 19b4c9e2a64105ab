// Stand-in for the pull-down list library's (com.markupartist) PullDownView (own code, written from its callers
// and the library's handler and tasks in package unnamed): a header above a ScrollOverListView and a "more" row
// below its items. Pulling the list down past its top and letting go asks the listener's onRefresh; the "more"
// row, or reaching the bottom with auto fetch on, asks onMore. The app answers with notifyDidLoad,
// notifyDidRefresh and notifyDidMore, which PullDownHandler carries out on the view's thread.
package com.markupartist;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Timer;

import unnamed.PullDownCollapseTask;
import unnamed.PullDownEmptyListener;
import unnamed.PullDownHandler;
import unnamed.PullDownMoreClickListener;
import unnamed.PullDownOpenTask;

public class PullDownView extends LinearLayout implements ScrollOverListView$OnScrollOverListener {

	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

	/** Header height at which a released pull refreshes; the header stays this tall while refreshing. */
	private static final int REFRESH_HEIGHT = 105;
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm");

	private final LinearLayout mHeader;
	private final LinearLayout.LayoutParams mHeaderParams;
	private final TextView mArrow;
	private final ProgressBar mHeaderProgress;
	private final TextView mHeaderText;
	private TextView mUpdateTime;
	private final ScrollOverListView mListView;
	private final LinearLayout mFooter;
	private final TextView mFooterText;
	private final ProgressBar mFooterProgress;
	private final Handler mHandler;
	private Timer mTimer;
	private OnPullDownListener mListener = new PullDownEmptyListener(this);

	private volatile int mHeaderHeight;
	private volatile boolean mTouching;
	private volatile boolean mRefreshing;
	private boolean mFetchingMore;
	private boolean mAutoFetchMore;
	private int mAutoFetchMinCount;
	private boolean mPullDown = true;
	private boolean mPullUp = true;
	private boolean mNeadFill = true;

	public PullDownView(Context context) {
		this(context, null);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHandler = new PullDownHandler(this);

		mHeader = new LinearLayout(context);
		mHeader.setGravity(Gravity.CENTER);
		mArrow = new TextView(context);
		mArrow.setText("↓");
		mHeaderProgress = new ProgressBar(context);
		mHeaderProgress.setVisibility(View.GONE);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		mHeaderText = new TextView(context);
		mHeaderText.setText("下拉可以刷新");
		mUpdateTime = new TextView(context);
		mUpdateTime.setId(getResources().getIdentifier("uptime", "id", context.getPackageName()));
		mUpdateTime.setVisibility(View.GONE);
		texts.addView(mHeaderText);
		texts.addView(mUpdateTime);
		mHeader.addView(mArrow);
		mHeader.addView(mHeaderProgress);
		mHeader.addView(texts);
		mHeaderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		addView(mHeader, mHeaderParams);

		mListView = new ScrollOverListView(context);
		mListView.setOnScrollOverListener(this);
		LinearLayout footerRow = new LinearLayout(context);
		mFooter = new LinearLayout(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooterText = new TextView(context);
		mFooterText.setText("更多");
		mFooterProgress = new ProgressBar(context);
		mFooterProgress.setVisibility(View.GONE);
		mFooter.addView(mFooterProgress);
		mFooter.addView(mFooterText);
		mFooter.setVisibility(View.GONE);
		mFooter.setOnClickListener(new PullDownMoreClickListener(this));
		footerRow.addView(mFooter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mListView.addFooterView(footerRow, null, false);
		addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mListener = listener;
	}

	public ListView getListView() {
		return mListView;
	}

	/** With auto fetch on, the "more" row shows once the list holds more than minCount items. */
	public void enableAutoFetchMore(boolean enable, int minCount) {
		mAutoFetchMore = enable;
		mAutoFetchMinCount = minCount;
		if (enable) {
			a(this, minCount);
		}
	}

	public void setIsPullDown(boolean pullDown) {
		mPullDown = pullDown;
	}

	public void setIsPullUp(boolean pullUp) {
		mPullUp = pullUp;
		if (!pullUp) {
			mFooter.setVisibility(View.GONE);
		}
	}

	/** When set, the "more" row shows only while the items do not all fit on the screen. */
	public void setIsNeadFill(boolean neadFill) {
		mNeadFill = neadFill;
	}

	public void notifyDidLoad() {
		mHandler.sendEmptyMessage(1);
	}

	public void notifyDidRefresh() {
		mHandler.sendEmptyMessage(3);
	}

	public void notifyDidMore() {
		mHandler.sendEmptyMessage(5);
	}

	private void schedule(java.util.TimerTask task) {
		if (mTimer == null) {
			mTimer = new Timer("PullDownView", true);
		}
		mTimer.schedule(task, 0, 10);
	}

	// ScrollOverListView$OnScrollOverListener

	public boolean onListViewTopAndPullDown(int delta) {
		if (!mPullDown || mRefreshing || (mHeaderHeight == 0 && delta <= 0)) {
			return false;
		}
		mHeaderHeight = Math.max(0, mHeaderHeight + delta / 2);
		mHeaderText.setText(mHeaderHeight > REFRESH_HEIGHT ? "松开可以刷新" : "下拉可以刷新");
		mArrow.setText(mHeaderHeight > REFRESH_HEIGHT ? "↑" : "↓");
		b(this, mHeaderHeight);
		return true;
	}

	public boolean onListViewBottomAndPullUp(int delta) {
		if (mAutoFetchMore && mPullUp && mFooter.getVisibility() == View.VISIBLE && !mFetchingMore) {
			mFooter.performClick();
		}
		return false;
	}

	public boolean onMotionDown(MotionEvent ev) {
		mTouching = true;
		return false;
	}

	public boolean onMotionMove(MotionEvent ev, int delta) {
		return false;
	}

	public boolean onMotionUp(MotionEvent ev) {
		mTouching = false;
		if (mRefreshing || mHeaderHeight <= 0) {
			return false;
		}
		mArrow.setText("↓");
		schedule(mHeaderHeight > REFRESH_HEIGHT ? new PullDownOpenTask(this) : new PullDownCollapseTask(this));
		return true;
	}

	// accessors used by PullDownHandler, PullDownOpenTask, PullDownCollapseTask and PullDownMoreClickListener

	public static SimpleDateFormat a() {
		return DATE_FORMAT;
	}

	public static LinearLayout.LayoutParams a(PullDownView v) {
		return v.mHeaderParams;
	}

	public static void a(PullDownView v, TextView updateTime) {
		v.mUpdateTime = updateTime;
	}

	/** Shows the "more" row when pulling up is on and the list holds more than minCount items. */
	public static void a(PullDownView v, int minCount) {
		ListView list = v.mListView;
		int items = list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
		boolean fills = !v.mNeadFill || list.getChildCount() < list.getCount();
		boolean show = v.mPullUp && items > minCount && fills;
		v.mFooter.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public static View b(PullDownView v) {
		return v.mHeaderProgress;
	}

	public static void b(PullDownView v, boolean refreshing) {
		v.mRefreshing = refreshing;
	}

	public static void b(PullDownView v, int headerHeight) {
		v.mHeaderParams.height = headerHeight;
		v.mHeader.setLayoutParams(v.mHeaderParams);
	}

	public static TextView c(PullDownView v) {
		return v.mHeaderText;
	}

	public static void c(PullDownView v, boolean fetchingMore) {
		v.mFetchingMore = fetchingMore;
	}

	public static void c(PullDownView v, int headerHeight) {
		v.mHeaderHeight = headerHeight;
	}

	public static View d(PullDownView v) {
		return v.mHeader;
	}

	public static TextView e(PullDownView v) {
		return v.mUpdateTime;
	}

	public static View f(PullDownView v) {
		return v.mArrow;
	}

	public static boolean g(PullDownView v) {
		return v.mAutoFetchMore;
	}

	public static int h(PullDownView v) {
		return v.mAutoFetchMinCount;
	}

	public static OnPullDownListener i(PullDownView v) {
		return v.mListener;
	}

	public static int j(PullDownView v) {
		return v.mHeaderHeight;
	}

	public static TextView k(PullDownView v) {
		return v.mFooterText;
	}

	public static View l(PullDownView v) {
		return v.mFooterProgress;
	}

	public static boolean m(PullDownView v) {
		return v.mTouching;
	}

	public static Handler n(PullDownView v) {
		return v.mHandler;
	}

	public static boolean o(PullDownView v) {
		return v.mRefreshing;
	}

	public static boolean p(PullDownView v) {
		return v.mFetchingMore;
	}
}
