/*
 * Drives the app the way a user would, under Robolectric. Before each test it starts a
 * WelnotraServer from the res/raw/welnotra directory and creates one WelnotraService. It registers
 * that service's binder so every bindService for the component receives it. After each test it
 * closes activities, destroys the service, stops the server and clears the app's static fields.
 * Screens are walked with launch and follow: follow takes the intent the app last started and
 * builds that class with it, so tests move between screens in the order the app starts them. idle
 * and waitFor run the main looper while background threads do their work.
 */
package com.welnotra;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraService;
import com.welnotra.base.WelnotraCacheData;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.ui.activitystack.ActivityStack;
import com.welnotra.ui.Appstart;
import com.welnotra.ui.login.LoadingActivity;
import com.welnotra.ui.login.Login;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.io.File;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import standin.WelnotraServer;

/**
 * Runs app jobs from the start under Robolectric: the stand-in server on the ports of raw/welnotra,
 * every bindService answered by one real in-process WelnotraService, activities started as Android
 * starts them, and the app's static state reset after each test. Subclasses carry
 * {@code @RunWith(RobolectricTestRunner.class)}.
 */
public abstract class AppJobTestSupport {

	/**
	 * Default limit for waitFor in milliseconds, so 20000 allows twenty seconds for a server round
	 * trip and the looper work that follows it.
	 */
	public static final long DEADLINE_MS = 20000;

	protected Application app;
	protected WelnotraServer server;
	protected WelnotraService service;
	private ServiceController<WelnotraService> serviceController;
	/**
	 * Every controller made by launch, in start order; destroyFinished and closeAll walk this
	 * list, and closeAll empties it.
	 */
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

	@Before
	public void startServerAndService() throws Exception {
		app = RuntimeEnvironment.getApplication();
		if (Boolean.getBoolean("app.log")) // mvn test -Dapp.log=true prints the app's log
			ShadowLog.stream = System.out;
		server = startServer();
		// create runs the service's onCreate first; onBind is then called directly with a null
		// intent to take its binder.
		serviceController = Robolectric.buildService(WelnotraService.class).create();
		service = serviceController.get();
		IBinder binder = service.onBind(null);
		ComponentName name = new ComponentName(app, WelnotraService.class);
		// From here on every bindService for this component is answered with this same binder, so
		// the Application and all activities share one service instance.
		shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
		// Runs what is already queued on the main looper before the Application's own connection
		// is handled by hand below.
		idle();
		// The Application bound in its onCreate, before the binder above was handed out.
		ServiceConnection own = ReflectionHelpers.getField(app, "serviceConnection");
		// The Application's connection is called by hand with the registered binder; renaming the
		// serviceConnection field makes every test fail here.
		own.onServiceConnected(name, binder);
	}

	@After
	public void stopAndReset() {
		// contacts loading writes this key last; let it end before the database closes
		String userId = WelnotraApplication.mSettings == null ? "" : WelnotraApplication.mSettings.getString("user_id", "");
		// The wait is bounded at 10000 ms; with no user id saved the loop is skipped, and a user
		// whose contacts never finish loading waits out the full limit.
		long end = System.currentTimeMillis() + 10000;
		while (!"".equals(userId) && !WelnotraApplication.mSettings.contains("get_contacts_error" + userId)
				&& System.currentTimeMillis() < end)
			sleepIdle();
		// Activities are closed before the service is destroyed and the server stopped, so no
		// screen is left holding the service while it goes away.
		closeAll();
		if (serviceController != null)
			serviceController.destroy();
		server.stop();
		// Any RuntimeException from closing the database is dropped so that the static fields
		// below are still cleared.
		try {
			if (WelnotraApplication.mDb != null)
				WelnotraApplication.closeDatabase();
		} catch (RuntimeException ignored) {
		}
		// Static fields outlive a test in the same JVM, so each one the app set goes back to null
		// or false; clearing the database singleton by reflection makes the next getInstance open
		// a new one.
		WelnotraApplication.mDb = null;
		WelnotraApplication.setDbName(null);
		WelnotraCacheData.mUserInfoData = null;
		WelnotraApplication.isLoadingContacts = false;
		ReflectionHelpers.setStaticField(WelnotraDatabase.class, "instance", null);
		ActivityStack.clear();
		ActivityStack.registMainWelnotra(null);
		Login.instance = null;
	}

	/** Starts the stand-in server on the ports of raw/welnotra. */
	public static WelnotraServer startServer() throws Exception {
		// the ports are fixed, so a test run in another worktree may hold them for a while
		long end = System.currentTimeMillis() + 180000;
		// While the port is taken it retries every 500 ms for up to 180000 ms, three minutes, and
		// then rethrows the BindException.
		while (true) {
			WelnotraServer server = new WelnotraServer();
			try {
				server.start(new File("src/main/res/raw/welnotra"));
				return server;
			} catch (BindException e) {
				// The server that failed to bind is stopped before a new one is made for the next
				// try.
				server.stop();
				if (System.currentTimeMillis() > end)
					throw e;
				Thread.sleep(500);
			}
		}
	}

	/**
	 * A user's first log in from the app's start: Appstart, Login (typed and clicked), LoadingActivity,
	 * the first-login guide and its start button; returns the main client. Waits for the XMPP login.
	 */
	public WelnotraClient logInFromStart(String account, String password) {
		submitLogin(account, password);
		// follow(Activity.class) accepts whatever screen Login starts after loading;
		// startFromGuide then needs that screen to hold a ViewPager.
		return startFromGuide(follow(Activity.class));
	}

	/** Appstart, Login (typed and clicked), LoadingActivity and its answer to Login; returns Login. */
	public Login submitLogin(String account, String password) {
		launch(Appstart.class);
		Login login = follow(Login.class);
		type(login, R.id.login_username, account);
		type(login, R.id.login_password, password);
		// The login button is found by its shown text rather than by an id.
		clickText(login, "登录");
		LoadingActivity loading = follow(LoadingActivity.class);
		// Login started LoadingActivity for a result, so the result is handed back by hand before
		// Login can move on.
		returnResult(login, loading);
		return login;
	}

	/** Pages the first-login guide to its end and clicks its start button. */
	public WelnotraClient startFromGuide(Activity guide) {
		ViewPager pager = findView(guide.getWindow().getDecorView(), ViewPager.class);
		// Jumps to the last page without animation; with 4 pages that is item 3.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		idle();
		clickText(guide, "开始使用");
		WelnotraClient client = follow(WelnotraClient.class);
		// The client is returned only once the service's XMPP connection is authenticated, so
		// callers can send straight away.
		waitFor("XMPP login", service.getXmppConnectionAdapter()::isAuthentificated);
		return client;
	}

	/** Runs what is posted to the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until cond holds, failing after DEADLINE_MS. */
	public static void waitFor(String what, BooleanSupplier cond) {
		waitFor(what, cond, DEADLINE_MS);
	}

	/**
	 * The condition is checked after each idle and again after each 20 ms sleep. The deadline is
	 * tested only after the condition, so a condition that holds on the last check still passes.
	 */
	public static void waitFor(String what, BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			idle();
			if (cond.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			sleepIdle();
		}
	}

	/**
	 * The sleep lets background threads run and post work, and the idle afterwards runs what they
	 * posted; an interrupt fails the test.
	 */
	private static void sleepIdle() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		idle();
	}

	/** Launches an activity as the launcher would and brings it to the screen. */
	public <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, new Intent(app, cls));
	}

	/**
	 * setup takes the activity through create, start, postCreate, resume and visible, as a launch
	 * does; the controller is kept so the activity can be destroyed later.
	 */
	public <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		activities.add(c);
		c.setup();
		return c.get();
	}

	/** Waits for the app's next startActivity (from any context) and returns its intent. */
	public Intent nextStarted() {
		// peek leaves the intent in the queue while waiting; getNextStartedActivity then removes
		// it, so the next call sees the following start.
		waitFor("an activity start", () -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Follows the app's next activity start: the finishing activities go away, and the started one
	 * is created and shown with its intent.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T follow(Class<T> expected) {
		Intent intent = nextStarted();
		// The class comes from the intent's component name, so an intent without a component fails
		// here.
		assertNotNull(intent.getComponent());
		Class<T> cls;
		try {
			cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		// expected may be a supertype, so Activity.class accepts any start.
		if (!expected.isAssignableFrom(cls))
			throw new AssertionError("started " + cls.getName() + ", expected " + expected.getName());
		// Finished activities are destroyed before the new one is created, so only live screens
		// stay on the list.
		destroyFinished();
		return launch(cls, intent);
	}

	/** Hands a finished child's result to the activity that started it for a result. */
	public void returnResult(Activity parent, Activity child) {
		waitFor(child.getClass().getSimpleName() + " finishing", child::isFinishing);
		// The child's result code and result intent go to the parent's onActivityResult, matched
		// to the request through the child's own start intent.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		destroyFinished();
	}

	/** Closes every activity, as when the user leaves the app (its service and process stay). */
	public void closeAll() {
		for (ActivityController<? extends Activity> c : activities) {
			try {
				// Each activity is closed on its own, and any exception it throws is dropped so
				// that one failing onDestroy does not leave the rest open.
				if (!c.get().isDestroyed())
					c.pause().stop().destroy();
			} catch (RuntimeException ignored) {
			}
		}
		activities.clear();
		idle();
	}

	/** Pauses, stops and destroys every followed activity that has finished. */
	public void destroyFinished() {
		for (ActivityController<? extends Activity> c : activities) {
			// Only activities that have called finish are destroyed; the others stay open.
			if (c.get().isFinishing() && !c.get().isDestroyed())
				c.pause().stop().destroy();
		}
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Clicks the shown view whose text is text (a button without an id). */
	public static void clickText(Activity a, String text) {
		View v = findText(a.getWindow().getDecorView(), text);
		assertNotNull("view showing " + text, v);
		v.performClick();
	}

	@SuppressWarnings("unchecked")
	public static <V extends View> V findView(View v, Class<V> type) {
		// Searches depth first in child order; the first match wins, and null comes back when
		// nothing matches.
		if (type.isInstance(v))
			return (V) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				V f = findView(((ViewGroup) v).getChildAt(i), type);
				if (f != null)
					return f;
			}
		return null;
	}

	public static View findText(View v, String text) {
		// Only a shown view whose text is exactly equal matches, so a hidden view with the same
		// text is skipped.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown())
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = findText(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("view " + id, v);
		v.performClick();
	}

	/** A finger put on v at fromY, moved to toY in steps of about 100 px, and lifted. */
	public static void drag(View v, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		// There is one move per 100 px and at least one. For example, a drag from 100 to 350 makes
		// 2 moves, to 225 and then 350, and the up comes 30 ms after the down; x stays at 10
		// throughout.
		int steps = Math.max(1, Math.abs(toY - fromY) / 100);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		for (int i = 1; i <= steps; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / steps, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * steps + 10, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	/** Scrolls a view into sight and taps its middle, through the window as the touch screen delivers it. */
	public static void tap(Activity a, View v) {
		// Asks the parents to scroll v onto the screen at once, so a row below the visible part
		// can still be hit.
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		idle();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The coordinates are in window terms, so the events go to the decor view and pass down
		// the tree as a real touch does; a view lying over v would take them instead.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		View root = a.getWindow().getDecorView();
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // a list item's click comes after its pressed state
	}

	/** The row at position as the list shows it, scrolled into sight (a list of 0 px shows none). */
	public static View shownRow(ListView list, int position) {
		list.setSelection(position);
		idle();
		// getChildAt counts from the first visible row, so with position 5 and first visible 3 the
		// row is child 2.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The row must overlap the list's own height, so a list laid out at 0 px fails here.
		assertTrue("row " + position + " shown", row != null && row.getTop() < list.getHeight() && row.getBottom() > 0);
		return row;
	}

	public static int count(String sql, String... args) {
		// Reads through the app's open database; mDb must be set or this throws a
		// NullPointerException. The cursor is closed by try-with-resources.
		try (Cursor c = WelnotraApplication.mDb.getDb(false).rawQuery(sql, args)) {
			return c.getCount();
		}
	}

	public static String first(String sql, String... args) {
		try (Cursor c = WelnotraApplication.mDb.getDb(false).rawQuery(sql, args)) {
			// Returns the first column of the first row, or null when no row matches.
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	/** The rows of a table of the app's database, 0 while it does not exist. */
	public static int tableRows(String table) {
		// Existence is checked first, so a table the app has not created yet counts as 0 rather
		// than raising an SQL error.
		return WelnotraApplication.mDb.tabIsExist(table) ? count("select * from " + table) : 0;
	}
}
