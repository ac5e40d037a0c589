/*
 * Checks, without the full screens where it can, the rules the app's screens rest on. It covers
 * how a paper's level comes from the saved results of sections A and B, how achievements and the
 * paper index are read from XML assets, that a question's answer lands only on its own id, that
 * one section button is pressed at a time, that the decoder's encodings round trip under each key,
 * and how the question bar and section titles are built as HTML.
 */
package com.telmevik.cet4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.view.MotionEvent;
import android.view.View;

import com.telmevik.cet4.html.ExerciseCss;
import com.telmevik.cet4.html.QuesBar;
import com.telmevik.cet4.utility.CacheDataBean;
import com.telmevik.cet4.utility.ListData;
import com.telmevik.cet4.utility.PullXMLReader;
import com.telmevik.cet4.utility.QuestionArray;
import com.telmevik.sqlitedecoder.SqliteDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Saves both sections of paper 9 again on each call, so each assertion rests on the latest
	 * pair replacing the one before.
	 */
	int level(int totalA, int rightA, int totalB, int rightB) {
		CacheDataBean.saveResultData(app, "9", "section_a", totalA, rightA);
		CacheDataBean.saveResultData(app, "9", "section_b", totalB, rightB);
		return CacheDataBean.getLevel(app, "9");
	}

	@Test
	public void levelsAddSectionsAAndBAndMeetTheirBounds() {
		assertEquals(CacheDataBean.LEVEL_NULL, CacheDataBean.getLevel(app, "9"));
		// Section C alone leaves the level unset; only A and B count.
		CacheDataBean.saveResultData(app, "9", "section_c", 3, 3);
		assertEquals(CacheDataBean.LEVEL_NULL, CacheDataBean.getLevel(app, "9"));
		assertEquals(CacheDataBean.LEVEL_FAIL, level(3, 0, 3, 0));
		// Totals add across sections: 5 of 10 fails, 6 of 10 and 5 of 6 pass, 6 of 6 is perfect,
		// and more right than asked leaves the level unset.
		assertEquals(CacheDataBean.LEVEL_FAIL, level(5, 2, 5, 3));
		assertEquals(CacheDataBean.LEVEL_PASS, level(5, 3, 5, 3));
		assertEquals(CacheDataBean.LEVEL_PASS, level(3, 3, 3, 2));
		assertEquals(CacheDataBean.LEVEL_PERFECT, level(3, 3, 3, 3));
		assertEquals(CacheDataBean.LEVEL_NULL, level(3, 4, 3, 3));
	}

	ListData achievement(String counts) throws Exception {
		return PullXMLReader.readAchievementXML(app.getAssets().open("achievement.xml"), counts);
	}

	@Test
	public void achievementMatchesCountsOrNAndTakesTheLastMatch() throws Exception {
		// No match gives null; counts 3-2-1 match the entry whose standard is 3-N-N, so N accepts
		// any count there.
		assertNull(achievement("0-0-0"));
		assertEquals("Good Start", achievement("0-1-0").getData());
		assertEquals("Never Give Up", achievement("0-3-1").getData());
		assertEquals("Sharp Ears", achievement("1-1-0").getData());
		assertEquals("3-N-N", achievement("3-2-1").getId());
		String xml = "<a><item standard=\"2-N\" data=\"two\"/><item standard=\"2-5-1\" data=\"long\"/></a>";
		// Against counts 2-5, the entry 2-N matches and 2-5-1 does not; 3-5 matches neither.
		assertEquals("two", PullXMLReader.readAchievementXML(new ByteArrayInputStream(xml.getBytes()), "2-5").getData());
		assertNull(PullXMLReader.readAchievementXML(new ByteArrayInputStream(xml.getBytes()), "3-5"));
	}

	@Test
	public void indexReadersFindPapersAndTheirQuestionIds() throws Exception {
		ArrayList<ListData> papers = PullXMLReader.readIndexXML(app.getAssets().open("index.xml"));
		assertEquals(7, papers.size());
		assertEquals("1", papers.get(0).getId());
		assertEquals("Practice Paper 7", papers.get(6).getData());
		assertArrayEquals(new String[] {"111", "112", "113"},
				PullXMLReader.readQuesIdXML(app.getAssets().open("index.xml"), "1", PullXMLReader.SECTION_A));
		assertArrayEquals(new String[] {"721"},
				PullXMLReader.readQuesIdXML(app.getAssets().open("index.xml"), "7", PullXMLReader.SECTION_B));
		// An unknown paper gives an empty array, not null, while truncated XML makes the index
		// reader return null.
		assertEquals(0, PullXMLReader.readQuesIdXML(app.getAssets().open("index.xml"), "8", "section_a").length);
		assertNull(PullXMLReader.readIndexXML(new ByteArrayInputStream("<index><item".getBytes())));
	}

	@Test
	public void answerIsRecordedUnderItsOwnQuestionId() {
		MatrixCursor cur = new MatrixCursor(new String[] {"Answer", "Resolve", "QuesText", "MillisLength"});
		// One row of nulls serves both questions; only the ids differ.
		cur.addRow(new Object[4]);
		cur.moveToFirst();
		QuestionArray questions = new QuestionArray();
		questions.AddQuestion(cur, "11-1");
		questions.AddQuestion(cur, "1-1");
		// 11-1 ends with 1-1, so only an exact id match leaves the first question at -1,
		// unanswered.
		questions.setResult("1-1", 2, "1");
		assertEquals(-1, questions.getQuestion().get(0).Select);
		assertEquals(2, questions.getQuestion().get(1).Select);
	}

	@Test
	public void onlyOneSectionButtonIsPressedAtATime() {
		Intent intent = new Intent(app, FunctionActivity.class).putExtra("item_id", "1");
		FunctionActivity paper = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
		View a = paper.findViewById(R.id.btn_section_a);
		View b = paper.findViewById(R.id.btn_section_b);
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
		// A down on A is not consumed; while A is held, B's down and up are consumed; after A's
		// up, B is free again.
		assertFalse(paper.onTouch(a, down));
		assertTrue(paper.onTouch(b, down));
		assertTrue(paper.onTouch(b, up));
		assertFalse(paper.onTouch(a, up));
		assertFalse(paper.onTouch(b, down));
	}

	@Test
	public void decoderRoundTripsEachEncodingUnderItsKey() {
		SqliteDecoder decoder = new SqliteDecoder();
		String text = "He said: \"Take the 10:30 train.\"";
		String stored = decoder.encryptUnicode(text);
		assertNotEquals(text, stored);
		assertEquals(text, decoder.decryptUnicode(stored));
		assertEquals("", decoder.decryptUnicode(decoder.encryptUnicode("")));
		assertEquals(text, decoder.decryptUTF_8(decoder.encryptUTF_8(text)));
		assertEquals(text, decoder.decryptASCII(decoder.encryptASCII(text)));
		// The default key is applied byte by byte and repeats: 1, 2, 3, then 1 again on the fourth
		// byte.
		assertArrayEquals(new byte[] {0x41 ^ 1, 0x42 ^ 2, 0x43 ^ 3, 0x44 ^ 1}, decoder.encrypt("ABCD".getBytes()));

		SqliteDecoder other = new SqliteDecoder();
		// Another key gives other stored text and cannot read the default one, yet round trips its
		// own.
		other.setKey(new byte[] {7});
		assertNotEquals(stored, other.encryptUnicode(text));
		assertNotEquals(text, other.decryptUnicode(stored));
		assertEquals(text, other.decryptUnicode(other.encryptUnicode(text)));
	}

	@Test
	public void quesBarHidesButtonsInTestModeAndLeavesOutUnsetOnes() {
		QuesBar bar = new QuesBar("7-2", "3");
		bar.setTextId("7-0");
		bar.setResolveId("7-2");
		String browse = bar.getQuesBar();
		// The number is shown with a dot; the set text and resolve ids become their calls, and no
		// play call appears since no play id was set.
		assertTrue(browse.contains("<td class=\"bar_table_num\">3.</td>"));
		assertTrue(browse.contains("displayResolve('7-2')"));
		assertTrue(browse.contains("displayText('7-0')"));
		assertFalse(browse.contains("displayPlay"));
		assertFalse(browse.contains("display:none"));
		bar.setDisplayMode(QuesBar.DISPLAY_MODE_TEST);
		// Test mode hides the two set buttons with display:none; an empty number leaves the cell
		// empty.
		assertEquals(2, bar.getQuesBar().split("display:none", -1).length - 1);
		assertTrue(new QuesBar("7-2", "").getQuesBar().contains("<td class=\"bar_table_num\"></td>"));
	}

	@Test
	public void sectionTitlesMatchByEnding() {
		assertEquals("<div class=\"question_title\">Section A</div>", ExerciseCss.QuesTitle("section_a"));
		// Titles go by the name's ending, so x_section_b still gives Section B and an unknown
		// section gives an empty string.
		assertEquals("<div class=\"question_title\">Section B</div>", ExerciseCss.QuesTitle("x_section_b"));
		assertEquals("<div class=\"question_title\">Section C</div>", ExerciseCss.QuesTitle("section_c"));
		assertEquals("", ExerciseCss.QuesTitle("section_d"));
	}
}
