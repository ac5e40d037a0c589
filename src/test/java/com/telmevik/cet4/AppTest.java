/*
 * Drives the app from the launcher the way a user does, under Robolectric. Each test starts the
 * menu through launch, finds papers by screen and position with item, and checks the drawn state
 * by the resource id each image was made from. The drag helper feeds a sideways gesture to the
 * paged menu, and the later tests save results through CacheDataBean, rebuild or resume screens
 * and check that the paper screen and the menu show the new scores, seals and achievement.
 */
package com.telmevik.cet4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmevik.cet4.utility.CacheDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu and paper screens, as a user reaches them from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * CacheDataBean writes and reads the saved results through this context.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/** Starts the activity that the launcher intent names, as Android does. */
	Activity launch() throws Exception {
		// Takes the activity class from the manifest's launcher entry, so the test follows
		// whatever the manifest declares.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static int imageOf(Activity a, int id) {
		// Compares the resource id the shown drawable was created from, not its pixels.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String textOf(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Screen index first, then position on that screen: (1, 0) is the seventh paper.
	 */
	static View item(Activity menu, int screen, int index) {
		ViewGroup pages = (ViewGroup) menu.findViewById(R.id.ScrollLayoutTest);
		return ((ViewGroup) pages.getChildAt(screen)).getChildAt(index);
	}

	/**
	 * Sends one down, four evenly spaced moves 20 ms apart and one up at 100 ms, all at y 20, to
	 * the paged view itself so its intercept logic decides when the drag takes over. With a width
	 * of 480, 432 to 48 moves in steps of -96.
	 */
	static void drag(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		float step = (toX - fromX) / 4;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
		for (int i = 1; i <= 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, fromX + step * i, 20, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 20, 0));
	}

	@Test
	public void launcherStartsMenuListingEveryPaper() throws Exception {
		Activity menu = launch();
		assertTrue(menu instanceof MenuActivity);
		ViewGroup pages = (ViewGroup) menu.findViewById(R.id.ScrollLayoutTest);
		// Seven papers at six per screen give two screens holding six and one.
		assertEquals(2, pages.getChildCount());
		assertEquals(6, ((ViewGroup) pages.getChildAt(0)).getChildCount());
		assertEquals(1, ((ViewGroup) pages.getChildAt(1)).getChildCount());
		assertEquals("Practice Paper 1", ((TextView) item(menu, 0, 0).findViewById(R.id.title)).getText().toString());
		assertEquals("Practice Paper 7", ((TextView) item(menu, 1, 0).findViewById(R.id.title)).getText().toString());
		// The activity's first match for this id is the first paper's seal, and nothing has been
		// saved yet.
		assertEquals(R.drawable.seal_new, imageOf(menu, R.id.img));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_dot_2).getVisibility());
	}

	@Test
	public void dragSnapsToNextPageAndBack() throws Exception {
		Activity menu = launch();
		View pages = menu.findViewById(R.id.ScrollLayoutTest);
		// A zero width would make the nearest-page division in the snap divide by zero, so layout
		// must have run.
		int width = pages.getWidth();
		assertTrue(width > 0);
		// Right to left turns to page 2, which the page dots show; the second drag goes back to
		// page 1.
		drag(pages, width * 0.9f, width * 0.1f);
		assertEquals(R.drawable.menu_dot_default, imageOf(menu, R.id.menu_dot_1));
		assertEquals(R.drawable.menu_dot_select, imageOf(menu, R.id.menu_dot_2));
		drag(pages, width * 0.1f, width * 0.9f);
		assertEquals(R.drawable.menu_dot_select, imageOf(menu, R.id.menu_dot_1));
		assertEquals(R.drawable.menu_dot_default, imageOf(menu, R.id.menu_dot_2));
	}

	@Test
	public void tapOnPaperOpensItsSections() throws Exception {
		Activity menu = launch();
		// The second item on the first screen is paper 2.
		item(menu, 0, 1).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(FunctionActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("item_id"));
		assertEquals("Practice Paper 2", intent.getStringExtra("item_data"));

		// Built from the recorded intent, as the system would start it.
		Activity paper = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
		assertEquals("Practice Paper 2", textOf(paper, R.id.title_name));
		assertEquals("Start", textOf(paper, R.id.section_a_score));
		assertEquals(R.drawable.seal_new_function, imageOf(paper, R.id.seal_image));

		// With only section_a saved, at 2 of 3, the paper already shows a pass seal while
		// section_b still reads Start.
		CacheDataBean.saveResultData(app, "2", "section_a", 3, 2);
		paper = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
		assertEquals("2/3", textOf(paper, R.id.section_a_score));
		assertEquals("Start", textOf(paper, R.id.section_b_score));
		assertEquals(R.drawable.seal_pass, imageOf(paper, R.id.seal_image));
	}

	@Test
	public void returnShowsScoresAndAchievementOnceAndRedrawsMenu() throws Exception {
		Activity menu = launch();
		item(menu, 0, 0).performClick();
		Intent paperIntent = shadowOf(menu).getNextStartedActivity();
		Activity paper = Robolectric.buildActivity(FunctionActivity.class, paperIntent).setup().get();
		// The exercise is not run; results are saved directly and its return is simulated with
		// receiveResult.
		paper.findViewById(R.id.btn_section_a).performClick();
		Intent exerciseIntent = shadowOf(paper).getNextStartedActivity();
		assertEquals("section_a", exerciseIntent.getStringExtra("section_name"));

		// Both sections at 3 of 3 give the perfect seal and the achievement notice.
		CacheDataBean.saveResultData(app, "1", "section_a", 3, 3);
		CacheDataBean.saveResultData(app, "1", "section_b", 3, 3);
		shadowOf(paper).receiveResult(exerciseIntent, Activity.RESULT_OK, new Intent());
		assertEquals("3/3", textOf(paper, R.id.section_a_score));
		assertEquals(R.drawable.seal_perfect, imageOf(paper, R.id.seal_image));
		View notice = paper.findViewById(R.id.achievement_notify);
		assertEquals(View.VISIBLE, notice.getVisibility());
		assertEquals("Sharp Ears", textOf(paper, R.id.notification_data));

		paper.findViewById(R.id.notification_share).performClick();
		Intent chooser = shadowOf(paper).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Sharp Ears"));

		// Hidden by hand, the notice stays hidden on the next return, so the same achievement is
		// shown only once.
		notice.setVisibility(View.GONE);
		shadowOf(paper).receiveResult(exerciseIntent, Activity.RESULT_OK, new Intent());
		assertEquals(View.GONE, notice.getVisibility());

		// The menu redraws its seals when the paper screen returns.
		shadowOf(menu).receiveResult(paperIntent, Activity.RESULT_OK, new Intent());
		assertEquals(R.drawable.seal_perfect, imageOf(menu, R.id.img));
	}
}
