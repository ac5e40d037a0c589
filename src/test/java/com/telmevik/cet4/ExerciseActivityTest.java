/*
 * Tests the exercise screen for paper 1 under Robolectric. setUp gives every media source a 60 s
 * length; open starts the menu first, since that copies the exercise database, then the exercise,
 * and waits for the page HTML. Tests then act through the JavaScript bridge object, the dialogs'
 * buttons and the audio controls, and check the page, the results saved through CacheDataBean and
 * the audio state. Audio tests mix the main looper's fake clock with real sleeps because the time
 * label is driven by a real timer.
 */
package com.telmevik.cet4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telmevik.cet4.utility.CacheDataBean;
import com.telmevik.cet4.utility.InitDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Set;
import java.util.stream.Collectors;

/** The exercise screen, opened for paper 1 as the paper screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {

	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Both set by open, which every test that uses the helpers calls first.
	 */
	ExerciseActivity exercise;
	ShadowWebView web;

	@Before
	public void setUp() {
		// Every source reports 60000 ms length and no preparation delay, so the label reads
		// 00:00/01:00.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	void launchMenu() {
		// Starting the menu copies the exercise database, as the first test checks.
		Robolectric.buildActivity(MenuActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
	}

	/** Opens a section of paper 1 and waits until its page is loaded. */
	void open(String section) throws Exception {
		launchMenu();
		Intent intent = new Intent(app, ExerciseActivity.class).putExtra("item_id", "1")
				.putExtra("item_data", "Practice Paper 1").putExtra("section_name", section);
		exercise = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
		web = shadowOf((WebView) exercise.findViewById(R.id.main_webview));
		// Sleeps and idles the main looper until the page has been loaded, giving up after 1000
		// rounds of 10 ms; page() would then throw on a null load.
		for (int i = 0; i < 1000 && web.getLastLoadDataWithBaseURL() == null; i++) {
			Thread.sleep(10);
			idle();
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	ExerciseActivity.JavaScriptInterface bridge() {
		// The object the activity registered under this name; calling it directly stands in for
		// the page's script.
		return (ExerciseActivity.JavaScriptInterface) web.getJavascriptInterface("JavaScriptInterface");
	}

	String page() {
		return web.getLastLoadDataWithBaseURL().data;
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	int visibility(int id) {
		return exercise.findViewById(id).getVisibility();
	}

	int audioImage() {
		return shadowOf(((ImageButton) exercise.findViewById(R.id.audio_play)).getDrawable()).getCreatedFromResId();
	}

	String audioTime() {
		return ((TextView) exercise.findViewById(R.id.audio_time)).getText().toString();
	}

	void pressOk() {
		// Clicks OK on whichever dialog was shown last.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void launchCopiesDatabaseOncePerVersion() throws Exception {
		File db = app.getDatabasePath("exercise.db");
		launchMenu();
		// The asset stream's available count is taken as its full size.
		long size = app.getAssets().open("exercise.db").available();
		assertEquals(size, db.length());

		// The emptied file stays empty after the next launch, so no copy is made while the stored
		// version matches.
		new FileOutputStream(db).close();
		launchMenu();
		assertEquals(0, db.length());

		// Setting the stored version to 0 makes the next launch copy again.
		app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
				.putInt("DATA_VERSION_CODE/exercise.db", 0).commit();
		launchMenu();
		assertEquals(size, db.length());

		// An update whose copy fails is copied again at the next launch.
		new FileOutputStream(db).close();
		app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
				.putInt("DATA_VERSION_CODE/exercise.db", 0).commit();
		// A directory given as the database path makes the copy fail; the next real launch must
		// still copy, so the failed one must not record the version.
		File unwritable = new File(app.getFilesDir(), "db_dir");
		unwritable.mkdirs();
		new InitDatabase(new ContextWrapper(app) {
			@Override
			public File getDatabasePath(String name) {
				return unwritable;
			}
		}, "exercise.db").init();
		launchMenu();
		assertEquals(size, db.length());
	}

	@Test
	public void sectionPageHoldsEveryQuestionDecoded() throws Exception {
		open("section_a");
		assertEquals("Practice Paper 1", ((TextView) exercise.findViewById(R.id.exercise_title)).getText().toString());
		String page = page();
		assertTrue(page.contains("<div class=\"question_title\">Section A</div>"));
		assertTrue(page.contains("function changebutton("));
		assertTrue(page.contains("What will the man do after class?"));
		assertTrue(page.contains("What does the woman suggest?"));
		assertTrue(page.contains("What do we learn about the man?"));
		assertTrue(page.contains("<label for=\"112-0-2\">Taking a taxi.</label>"));
		// split with -1 keeps trailing empty pieces, so pieces minus one counts every match: 12
		// selection items.
		assertEquals(12, page.split("class=\"selection_item\"", -1).length - 1);
		// Section C's page carries display:normal instead.
		assertTrue(page.contains("style=\"display:none;\""));
	}

	@Test
	public void submitCountsUnansweredAndSendsResults() throws Exception {
		open("section_a");
		// Two of the three questions are answered, so the dialog reports 1 unanswered.
		bridge().getAnsFormJs("111-0", 1, "1");
		bridge().getAnsFormJs("112-0", 0, "0");
		exercise.findViewById(R.id.exercise_submit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Submit your answers?", text(dialog, R.id.title_textview));
		assertEquals("You have 1 questions unanswered.", text(dialog, R.id.content_textview));
		pressOk();
		// OK disables the page through a javascript: URL and swaps Submit for Back.
		assertEquals("javascript:setSectionEnable(false)", web.getLastLoadedUrl());
		assertEquals(View.GONE, visibility(R.id.exercise_submit));
		assertEquals(View.VISIBLE, visibility(R.id.exercise_back));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void leavingAsksThenSavesScore() throws Exception {
		open("section_a");
		bridge().getAnsFormJs("111-0", 1, "1");
		bridge().getAnsFormJs("112-0", 0, "0");
		exercise.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Leave this section?", text(dialog, R.id.title_textview));
		// Cancel keeps the screen open and saves nothing, so the total is still 0.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(exercise.isFinishing());
		assertEquals(0, CacheDataBean.getTotalNum(app, "1", "section_a"));

		exercise.onBackPressed();
		pressOk();
		assertTrue(exercise.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(exercise).getResultCode());
		Intent intent = new Intent(app, FunctionActivity.class).putExtra("item_id", "1");
		Activity paper = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
		// A new paper screen reads the saved 1 right of 3.
		assertEquals("1/3", ((TextView) paper.findViewById(R.id.section_a_score)).getText().toString());
	}

	@Test
	public void questionBarShowsKeyTextOrNothing() throws Exception {
		open("section_b");
		// The key shows as its letter then its explanation; a question with no text gives a toast
		// instead of a dialog.
		bridge().displayResolve("121-1");
		assertEquals("B\nStudents who sleep well remember more of what they have studied.",
				text(ShadowDialog.getLatestDialog(), R.id.dialog_content));
		bridge().displayText("121-0");
		assertTrue(text(ShadowDialog.getLatestDialog(), R.id.dialog_content).startsWith("Many college students"));
		bridge().displayText("131-0");
		assertEquals("Nothing to show here.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void audioPlaysPausesPlaysSegmentsAndRewindsOnCompletion() throws Exception {
		open("section_a");
		assertEquals("00:00/01:00", audioTime());
		View play = exercise.findViewById(R.id.audio_play);
		play.performClick();
		assertEquals(R.drawable.ic_media_pause, audioImage());
		play.performClick();
		assertEquals(R.drawable.ic_media_play, audioImage());

		// Plays one question's segment: the icon turns to pause, and when the segment ends
		// playback stops and rewinds to 00:00.
		bridge().displayPlay("112-0");
		idle();
		assertEquals(R.drawable.ic_media_pause, audioImage());
		// idleFor moves the player's clock; the real sleep lets the timer thread post its label
		// update, which idle then runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		Thread.sleep(1500);
		idle();
		assertEquals("00:12/01:00", audioTime());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		Thread.sleep(1500);
		idle();
		assertEquals(R.drawable.ic_media_play, audioImage());
		assertEquals("00:00/01:00", audioTime());

		play.performClick();
		// The player's clock is the looper's, its timer's real: let the timer's first tick in first.
		Thread.sleep(300);
		idle();
		// 61 s of looper time passes the 60 s length, so playback completes and rewinds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(61000));
		assertEquals(R.drawable.ic_media_play, audioImage());
		assertEquals("00:00/01:00", audioTime());
	}

	static Set<Thread> timerThreads() {
		// Threads made by java.util.Timer are named Timer- followed by a number by default.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-"))
				.collect(Collectors.toSet());
	}

	@Test
	public void segmentTappedWhilePlayingLeavesNoTimerRunningAfterPause() throws Exception {
		open("section_a");
		Set<Thread> before = timerThreads();
		View play = exercise.findViewById(R.id.audio_play);
		play.performClick();
		bridge().displayPlay("112-0");
		idle();
		play.performClick();
		assertEquals(R.drawable.ic_media_play, audioImage());
		Set<Thread> started = timerThreads();
		// Leaves only the timer threads that appeared during this test.
		started.removeAll(before);
		// Waits up to 100 rounds of 10 ms for them to end.
		for (int i = 0; i < 100 && started.stream().anyMatch(Thread::isAlive); i++) {
			Thread.sleep(10);
		}
		assertFalse(started.stream().anyMatch(Thread::isAlive));
	}

	@Test
	public void timeLabelShowsHoursOnlyWhenThereAreAny() throws Exception {
		// 3725000 ms is 3725 s, 1 h 2 min 5 s, so the label shows 01:02:05, while 60000 ms shows
		// 01:00 with no hours.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3725000, 0));
		open("section_a");
		assertEquals("00:00/01:02:05", audioTime());
	}

	@Test
	public void sectionCIsBrowsedAndSavesNothing() throws Exception {
		// Section C opens with Back only and its answers shown; leaving writes no 1_section_c.xml
		// result file.
		open("section_c");
		assertEquals(View.GONE, visibility(R.id.exercise_submit));
		assertEquals(View.VISIBLE, visibility(R.id.exercise_back));
		assertTrue(page().contains("Section C"));
		assertTrue(page().contains("style=\"display:normal;\""));
		exercise.findViewById(R.id.exercise_back).performClick();
		pressOk();
		assertTrue(exercise.isFinishing());
		assertFalse(new File(app.getFilesDir(), "1_section_c.xml").exists());
	}
}
