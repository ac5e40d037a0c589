/*
 * Shows one exercise section and plays its audio. A worker thread reads the question ids for the
 * item and section from index.xml, queries exercise.db for those rows and builds a single HTML
 * page with the style sheet and script from assets inlined. It then sends handler message 1, and
 * the main thread loads that page into the WebView. Script in the page calls back through
 * JavaScriptInterface to record choices, show explanations or texts and request audio clips; clip
 * requests reach the MediaPlayer through handler message 3. A Timer posts message 2 every second
 * to refresh the seek bar and to stop at a clip's end, and finish() stores the summed score unless
 * the section is browse-only.
 */
package com.telmevik.cet4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.telmevik.cet4.dialog.PopupDialog;
import com.telmevik.cet4.dialog.TextDialog;
import com.telmevik.cet4.html.ExerciseCss;
import com.telmevik.cet4.html.QuesBar;
import com.telmevik.cet4.utility.CacheDataBean;
import com.telmevik.cet4.utility.ExDBHelper;
import com.telmevik.cet4.utility.PullXMLReader;
import com.telmevik.cet4.utility.QuestionArray;
import com.telmevik.sqlitedecoder.SqliteDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class ExerciseActivity extends Activity {
	
	/**
	 * Absolute asset prefix used for script variables and option images, because
	 * loadDataWithBaseURL is given a null base URL and relative asset paths would not resolve.
	 */
	final private String assetPath = "file:///android_asset/";
	private String mItemId = null;
	private String mItemData = null;
	private String mSectionName = null;

	/**
	 * Written by the worker thread in getExerciseContent and read only by handler case 1, which is
	 * sent after the build returns, so the page is complete when it is loaded.
	 */
	private StringBuffer mContentString = null;
	private MediaPlayer mMediaPlayer = null;
	/**
	 * Clip bounds in milliseconds; an end of 0 means no end limit, since handler case 2 only
	 * checks the position when mMillisEnd is non-zero.
	 */
	private int mMillisStart = 0;
	private int mMillisEnd = 0;
	private PhoneListener phoneListener = null;
	private ImageButton audioPlayBtn = null;
	private TextView audioTime = null;
	private SeekBar audioSeekBar = null;
	private TextView exerciseTitle = null;
	private ImageButton submitBtn = null;
	private ImageButton backBtn = null;
	private WebView webview = null;
	private Timer mTimer = null;
	
	/**
	 * True only for "section_c": hides submit, shows back, renders question bars in browse mode
	 * and skips saving a score in finish().
	 */
	private boolean mBrowseMode = false;
	
	/**
	 * Filled row by row by createHtml on the worker thread, updated by getAnsFormJs, and read by
	 * submit, finish() and the dialog and play callbacks.
	 */
	private QuestionArray mQuestionArray = null;
	
	/**
	 * Created as a field of the activity on the main thread, so every message, including those
	 * posted from the timer and the page script, is handled on the UI thread.
	 */
	private Handler handler = new Handler(){

		@SuppressLint("SetJavaScriptEnabled")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				//Init WebView
				case 1:
					webview.loadDataWithBaseURL(null, mContentString.toString(), "text/html","utf-8", null);
					break;
				//Audio Timer
				case 2:
					if(mMediaPlayer != null){
						// With a clip of 12000-18000, the first tick at or past 18000 calls
						// listeningStop, which rewinds to 0; otherwise the bar and text follow the
						// position, for example "00:15/03:20".
						if(mMillisEnd != 0 && mMediaPlayer.getCurrentPosition() >= mMillisEnd){
							listeningStop();
						}else{
							audioSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
							String timeStr = formatTime(mMediaPlayer.getCurrentPosition()) + "/" + formatTime(mMediaPlayer.getDuration());
							audioTime.setText(timeStr);
						}
					}
					break;
				//Audio Play
				case 3:
					// msg.obj holds "start-end" in milliseconds from getMillisLength, e.g.
					// "12000-18000" gives start 12000 and end 18000; both parts must parse as
					// integers.
					String[] times = ((String)msg.obj).split("-");
					int millisStart = Integer.valueOf(times[0]);
					int millisEnd = Integer.valueOf(times[1]);
					listeningStart(millisStart,millisEnd);
					break;
			}
		}
		
	};	


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise);
		
	    Intent intent = getIntent();
	    // item_id and section_name choose both the audio asset and the question ids; item_data is
	    // only shown as the title.
	    mItemId = intent.getStringExtra("item_id");
	    mItemData = intent.getStringExtra("item_data");
	    mSectionName = intent.getStringExtra("section_name");
	    
	    audioSeekBar = (SeekBar) this.findViewById(R.id.audio_seekbar);
	    audioPlayBtn = (ImageButton) this.findViewById(R.id.audio_play);
	    audioTime = (TextView) this.findViewById(R.id.audio_time);
	    exerciseTitle = (TextView) this.findViewById(R.id.exercise_title);
	    submitBtn = (ImageButton) this.findViewById(R.id.exercise_submit);
	    backBtn = (ImageButton) this.findViewById(R.id.exercise_back);
	    webview = (WebView) this.findViewById(R.id.main_webview);
		mQuestionArray = new QuestionArray();
	    
		EasyTracker tracker = EasyTracker.getInstance(this);
		// Sends one analytics event per opened section, with the item id as action and the section
		// name as label.
		tracker.send(MapBuilder.createEvent("Default",mItemId, mSectionName, null).build());
	    
	    if(mSectionName.equals("section_c")){
	    	mBrowseMode = true;
	    }else{
	    	mBrowseMode = false;
	    }
	    
	    /* Activity Block ScreenOff */
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    
	    //Title
	    exerciseTitle.setText(mItemData);
	    
		//When Browse Mode
		if(mBrowseMode == true){
			//Submit Button
			submitBtn.setVisibility(View.GONE);
			backBtn.setVisibility(View.VISIBLE);
		}else{
			//Submit Button
			submitBtn.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.GONE);
			submitBtn.setOnClickListener(new OnClickListener(){
				public void onClick(final View view) {
					
					// Questions whose Select is still -1 count as left; with 3 of them the dialog
					// text reads ques_left_a + "3" + ques_left_b.
					int left = 0;
					for(int i=0;i<mQuestionArray.getQuestion().size();i++){
						if(mQuestionArray.getQuestion().get(i).Select == -1){
							left++;
						}
					}
						
					final PopupDialog popupDialog = new PopupDialog(view.getContext(), R.style.Popup_Dialog);
					popupDialog.setTitle(getString(R.string.sure_submit));
	   		   
					if(left > 0){
						popupDialog.setContent(getString(R.string.ques_left_a) + left + getString(R.string.ques_left_b));
					}
	   		   
					popupDialog.setOnButtonClickListener(new PopupDialog.OnButtonClickListener(){
						public void onClick(View v) {
							// Only "ok" submits: each question's Result is pushed into the page by
							// id, then right and wrong options are coloured, the question bars are
							// revealed, the page scrolls to the top and the section is disabled;
							// any other tag just closes the dialog.
							if (v.getTag().equals("ok")) {
								for(int i=0;i<mQuestionArray.getQuestion().size();i++){
									String tf = mQuestionArray.getQuestion().get(i).Result;
									String id = mQuestionArray.getQuestion().get(i).Id;
									webview.loadUrl("javascript:setResult('"+ id +"','" + tf+ "')");
								}
								webview.loadUrl("javascript:setSelectionColor('selection_right','selection_item_right')");
								webview.loadUrl("javascript:setSelectionColor('selection_wrong','selection_item_wrong')");
								webview.loadUrl("javascript:displayhiddenContentByName('quesbar')");
								webview.loadUrl("javascript:scroll(0,0)");
								webview.loadUrl("javascript:setSectionEnable(false)");
								submitBtn.setVisibility(View.GONE);
								backBtn.setVisibility(View.VISIBLE);
								Toast.makeText(v.getContext(), R.string.exercise_submit,Toast.LENGTH_LONG).show();
							}
							popupDialog.dismiss();
						}
					});
					popupDialog.show();
				}
			});
		}
		
		backBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				goBack();
			}
		});
		
		// Registered before the page is loaded by message 1, so the page script can reach these
		// methods under the name JavaScriptInterface from its first run.
		webview.addJavascriptInterface(new JavaScriptInterface(this),"JavaScriptInterface");
		webview.getSettings().setJavaScriptEnabled(true);
		// Returning true marks every long press as handled, so the WebView takes no long-press
		// action of its own.
		webview.setOnLongClickListener(new OnLongClickListener(){
			public boolean onLongClick(View v) {
				return true;
			}
		});

		webview.setLongClickable(false);
	    
	    
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest(); 
	    adView.loadAd(adRequest);
	    
	    //Audio Component
	    audioSeekBar.setOnSeekBarChangeListener(new AudioOnSeekBarChangeListener()); 
	    audioPlayBtn.setOnClickListener(new AudioOnClickListener());
	    // Paired with unregisterPhoneReceiver in onDestroy.
	    registerPhoneReceiver();
	    // For item "1" and "section_a" the asset is "audio/1_section_a.mp3". It is prepared
	    // synchronously, and the seek bar's maximum is the duration in milliseconds, so bar
	    // progress and player position share one unit. A failure is only printed, leaving the
	    // player unprepared.
	    mMediaPlayer = new MediaPlayer();
	    try {
	    	mMediaPlayer.reset();
	    	String fileName = "audio/" + mItemId + "_" + mSectionName + ".mp3";
	    	AssetFileDescriptor afd = getAssets().openFd(fileName);
	    	mMediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
	    	afd.close();
	    	mMediaPlayer.setOnCompletionListener(new AudioOnCompletionListener());
	    	mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	    	mMediaPlayer.prepare();
	    	audioSeekBar.setMax(mMediaPlayer.getDuration());

	    	String timeStr = formatTime(mMediaPlayer.getCurrentPosition()) + "/" + formatTime(mMediaPlayer.getDuration());
	    	audioTime.setText(timeStr);

	    } catch (IllegalArgumentException e) {
	    	e.printStackTrace();  
	    } catch (IllegalStateException e) {
	    	e.printStackTrace();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    } 
	    
	    
		// Asset and database reads run off the main thread; only the finished page is handed back
		// through message 1.
		new Thread(new Runnable(){
			public void run(){
				getExerciseContent();
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
			}
		}).start();
	    
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	private void registerPhoneReceiver() {
		phoneListener = new PhoneListener();
		registerReceiver(phoneListener, new IntentFilter("android.intent.action.NEW_OUTGOING_CALL"));
	}
	
	private void unregisterPhoneReceiver() {
		unregisterReceiver(phoneListener);
	}
	
	/**
	 * Releases the player and stops its timer before dropping the call receiver.
	 */
	protected void onDestroy() {
		super.onDestroy();
		listeningRelease();
		unregisterPhoneReceiver();
	}
	
	/**
	 * Leaving the screen pauses playback and stops the timer updates.
	 */
	protected void onPause() {
		super.onPause();
		listeningPause();
	}
	
	public void onBackPressed(){
		goBack();
	}
	
	/**
	 * In test mode each non-null Result is parsed as an integer and summed, so results "1", "0",
	 * null and "1" save a score of 2 out of 4 questions. Reached from the confirm dialog in
	 * goBack.
	 */
	public void finish() {
        Intent intent = new Intent();
        
        if(mBrowseMode == false){
        	//Save Result
        	int value = 0; 
        	for(int i=0;i<mQuestionArray.getQuestion().size();i++){
        		if(mQuestionArray.getQuestion().get(i).Result != null){
        			value += Integer.parseInt(mQuestionArray.getQuestion().get(i).Result);
        		}
        	}
        	CacheDataBean.saveResultData(this,mItemId,mSectionName,mQuestionArray.getQuestion().size(),value);
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }
	
	/**
	 * Shared by the back button and the back key, so the exercise only closes after the user
	 * confirms.
	 */
	private void goBack(){
		
		final PopupDialog popupDialog = new PopupDialog(this, R.style.Popup_Dialog);
		popupDialog.setTitle(getString(R.string.sure_quite));
		popupDialog.setOnButtonClickListener(new PopupDialog.OnButtonClickListener(){
			public void onClick(View v) {
				if (v.getTag().equals("ok")){
					popupDialog.cancel();
					finish();
				}else if(v.getTag().equals("cancel")){
					popupDialog.dismiss();
				}
			}
		});
		popupDialog.show();
	}
	
	private void listeningStart() {
		listeningStart(0,0);
	}
	
	private void listeningStart(int millisStart, int millisEnd) {

		mMillisStart = millisStart;
		mMillisEnd = millisEnd;

		// A seek happens unless both bounds are zero, so listeningStart(0,0) resumes from the
		// current position instead of rewinding.
		if(millisStart != 0 || millisEnd != 0){
			mMediaPlayer.seekTo(mMillisStart);
		}
				
	    mMediaPlayer.start();
		// The play button shows the pause icon for as long as playback runs.
		audioPlayBtn.setImageResource(R.drawable.ic_media_pause);

	    //Set Timer Update Widget 
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		// TimerTask runs on the timer's own thread, so it only posts message 2 and the handler
		// updates the widgets on the main thread. Every start cancels the previous Timer and creates
		// a new one; pause, stop and release cancel it.
		TimerTask timerTask = new TimerTask(){  
			 public void run(){  
				 Message msg = handler.obtainMessage(2);
				 handler.sendMessage(msg);                  
			 }
		};
		
		// First tick runs at once, then one every 1000 ms.
		mTimer.schedule(timerTask,0,1000); 
	}

	
    /**
     * Pauses rather than stops, so the prepared player can start again, then rewinds to 0 and
     * resets the bar and time text.
     */
    private void listeningStop() {
		if (mMediaPlayer != null) {
		    if (mMediaPlayer.isPlaying()) {
		    	mMediaPlayer.pause();
		    }
		    if (mTimer != null) {
		    	mTimer.cancel();
	    		mTimer.purge();
		    }
		    audioPlayBtn.setImageResource(R.drawable.ic_media_play);
		    mMediaPlayer.seekTo(0);
		    audioSeekBar.setProgress(0);
		   	String timeStr = formatTime(0) + "/" + formatTime(mMediaPlayer.getDuration());
		    audioTime.setText(timeStr);
		}
    }
	
	/**
	 * The timer is cancelled first so no tick refreshes a released player; clearing the field
	 * makes later pause, stop and seek calls skip the player.
	 */
	private void listeningRelease() {
		if (mMediaPlayer != null) {
		    if (mTimer != null) {
		    	mTimer.cancel();
		    	mTimer.purge();
		    }
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

    /**
     * Acts only while playing. mMillisEnd is kept, but the play button resumes through
     * listeningStart(), which resets both bounds to 0, so a resumed clip plays on past its end.
     */
    private void listeningPause() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
		    if (mTimer != null) {
		    	mTimer.cancel();
		    	mTimer.purge();
		    }
			mMediaPlayer.pause();
			audioPlayBtn.setImageResource(R.drawable.ic_media_play);
		}
    }

    /**
     * Used when the user releases the seek bar; progress is in milliseconds because the bar's
     * maximum is the duration.
     */
    private void listeningSeekTo(int progress) {
		if (mMediaPlayer != null) {
			mMediaPlayer.seekTo(progress);
		}
    }

	/**
	 * Remembers the latest progress and seeks only when the user lets go of the thumb, so dragging
	 * updates the time text without moving playback.
	 */
	class AudioOnSeekBarChangeListener implements OnSeekBarChangeListener {

		private int progress = 0;

		/**
		 * Also fires when handler case 2 or listeningStop set progress, which keeps the time text
		 * in step with the bar.
		 */
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	    	this.progress = progress;
			String timeStr = formatTime(progress) + "/" + formatTime(mMediaPlayer.getDuration());
			audioTime.setText(timeStr);
	    }
	
	    public void onStartTrackingTouch(SeekBar seekBar) {
	    	
	    }
	
	    public void onStopTrackingTouch(SeekBar seekBar) {
	    	listeningSeekTo(progress);
	    }
	}
	
	/**
	 * Toggles between pause and resume from the current position.
	 */
	class AudioOnClickListener implements OnClickListener {
		public void onClick(View v) {
			if (mMediaPlayer.isPlaying()) {
				listeningPause();
			} else {
				listeningStart();
			}
		}
	}
	
	class AudioOnCompletionListener implements OnCompletionListener {
		public void onCompletion(MediaPlayer mp) {
			// Completion stops and rewinds; the player no longer reports isPlaying by then.
			listeningStop();
		}
	}

	/**
	 * Pauses playback when an outgoing call is placed.
	 */
	private final class PhoneListener extends BroadcastReceiver { 
		public void onReceive(Context context, Intent intent) {
			listeningPause();
		} 
	}

    /**
     * 3725000 ms gives 3725 s, hour 1, minute (3725-3600)/60 = 2, second 5, so "01:02:05"; 95000
     * ms has no hours and gives "01:35".
     */
    private String formatTime(long millis) {
    	long hour = millis / 1000 / 3600;
    	long minute = (millis / 1000 - hour * 3600) / 60;
    	long second = millis / 1000 - hour * 3600 - minute * 60;
    	
    	String ret;
    	if (hour == 0) {
    		ret = timeChanger(minute) + ":" + timeChanger(second);
    	} else {
    		ret = timeChanger(hour) + ":" + timeChanger(minute) + ":" + timeChanger(second);
    	}
    	return ret;
    }
	
	/**
	 * Pads values below 10 with one leading zero, so 5 becomes "05".
	 */
	private String timeChanger(long time) {
		String ret = String.valueOf(time);
		if (time < 10) {
			ret = "0" + ret;
		}
		return ret;
	}

    /**
     * Builds the whole page: a head with style.css inlined and javascript.js placed after tempPath
     * and imagePath are defined, then a body holding the section title and the HTML of every
     * question row.
     */
    private void getExerciseContent() {
    	String[] listData = null;
    	try {
			listData = PullXMLReader.readQuesIdXML(getAssets().open("index.xml"),mItemId,mSectionName);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
		mContentString = new StringBuffer();
		mContentString = mContentString.append("<html>");
		mContentString = mContentString.append("<head>");
		mContentString = mContentString.append("<style type=\"text/css\">");
		mContentString = mContentString.append(getAssetsString("style.css"));
		mContentString = mContentString.append("</style>");
		
		mContentString = mContentString.append("<script>");
		mContentString = mContentString.append("var tempPath = \"" + assetPath + "\";");
		mContentString = mContentString.append("var imagePath = \"" + assetPath + "image/\";");
		mContentString = mContentString.append(getAssetsString("javascript.js"));
		mContentString = mContentString.append("</script>");

		mContentString = mContentString.append("</head>");
		mContentString = mContentString.append("<body>");
		
		mContentString.append(ExerciseCss.QuesTitle(mSectionName));
		mContentString.append(readExerciseDB(listData));
		
		mContentString = mContentString.append("</body>");
		mContentString = mContentString.append("</html>");
    }

	/**
	 * Starting the IN list with 'null' keeps it non-empty, so ids {"12","13"} give
	 * 'null','12','13'. Rows come ordered by DataIndex then OrderNum, each rendered and registered
	 * by createHtml, and the database is opened and closed on each call.
	 */
	public StringBuffer readExerciseDB(String[] listData) {

		String indexStr = "'null'";
		for (int i = 0; i < listData.length; i++) {
			indexStr += ",'" + listData[i] + "'";
		}

		StringBuffer retStringBuffer = new StringBuffer();
		ExDBHelper dbHelper = new ExDBHelper(this, "exercise.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String dbcommand = "SELECT * FROM CETDATA  WHERE DataIndex In(" + indexStr+ ")  Order By DataIndex,OrderNum ASC";
		Cursor cur = db.rawQuery(dbcommand, null);
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					retStringBuffer.append(createHtml(cur));
				} while (cur.moveToNext());
			}
			cur.close();
		}
		db.close();
		dbHelper.close();
		return retStringBuffer;
	}
	
	/**
	 * The question id joins DataIndex and OrderNum, e.g. "12-3", while TextId uses order 0,
	 * "12-0". The question bar gets a resolve button only if Resolve is set and a play button only
	 * if MillisLength is set.
	 */
	public StringBuffer createHtml(Cursor cur) {

		StringBuffer retStringBuffer = new StringBuffer();
		SqliteDecoder sqliteDecoder = new SqliteDecoder();

		String dataIndex = cur.getString(cur.getColumnIndex("DataIndex"));
		String orderNum = cur.getString(cur.getColumnIndex("OrderNum"));
		String serial = cur.getString(cur.getColumnIndex("Serial"));

		String id = dataIndex + "-" + orderNum;
		String TextId = dataIndex + "-" + 0;
		
		mQuestionArray.AddQuestion(cur,id);
		
		//Background
		if(!cur.isNull(cur.getColumnIndex("Background"))){
			retStringBuffer = retStringBuffer.append("<div class=\"background\">");
			retStringBuffer = retStringBuffer.append(sqliteDecoder.decryptUnicode(cur.getString(cur.getColumnIndex("Background"))));
			retStringBuffer = retStringBuffer.append("</div>");
		}
				
		QuesBar quesBar = new QuesBar(id,serial);
		quesBar.setTextId(TextId);
		if(!cur.isNull(cur.getColumnIndex("Resolve"))){
			quesBar.setResolveId(id);
		}
		if(!cur.isNull(cur.getColumnIndex("MillisLength"))){
			quesBar.setPlayId(id);
		}
		if(mBrowseMode){
			quesBar.setDisplayMode(QuesBar.DISPLAY_MODE_BROWSE);
		}else{
			quesBar.setDisplayMode(QuesBar.DISPLAY_MODE_TEST);
		}
		retStringBuffer = retStringBuffer.append(quesBar.getQuesBar());	
		retStringBuffer = retStringBuffer.append("<div class=\"question_body\">");
		
		//Question
		if(!cur.isNull(cur.getColumnIndex("Ques"))){
			retStringBuffer = retStringBuffer.append("<div  class=\"question\">");
			retStringBuffer = retStringBuffer.append(sqliteDecoder.decryptUnicode(cur.getString(cur.getColumnIndex("Ques"))));
			retStringBuffer = retStringBuffer.append("</div>");
		}
		
		/* Selection */
		char Sign = 'A';
		if (!cur.isNull(cur.getColumnIndex("Selection"))) {
			String Selections[] = sqliteDecoder.decryptUnicode(cur.getString(cur.getColumnIndex("Selection"))).split("\\|");
			String Answer = sqliteDecoder.decryptUnicode(cur.getString(cur.getColumnIndex("Answer")));
			retStringBuffer = retStringBuffer.append("<div>");
			for (int i = 0; i < Selections.length; i++) {
				String ChooseId = id + "-" + i;
				String AnsSign = Character.toString(Sign);
				String AnsTF = "0";
				String name = "selection_wrong";
				if (AnsSign.equals(Answer)) {
					AnsTF = "1";
					name = "selection_right";
				}
				retStringBuffer = retStringBuffer.append(
						//Open
						"<div " + "name=\"" + name + "\" " + "class=\"selection_item\">"
						//Selection Sign
						+ "<input class=\"selection_icon\" " 
						+ "type=\"image\" "
						+ "id=\"" + ChooseId + "\" "
						+ "name=\"" + id + "\" " 
						+ "checked=\"0\" "
						+ "value=\"" + AnsTF + "\""
						+ "src=\"" + assetPath + "image/" + "btn_radio_off.png" + "\" "
						+ "vspace=\"1\" "
						+ "align=\"absmiddle\" "
						+ "onclick=\"changebutton('"+ id+ "',"+ i+ ");\"/>"
						//Selection Text
						+ "<font class=\"selection_sign\">" + AnsSign + ")</font>"
						+ "<label for=\"" + ChooseId + "\">"+ Selections[i] + "</label>"
						+ "</div>"
				);
				Sign++;
			}
			retStringBuffer = retStringBuffer.append("</div>");
		}
	
		retStringBuffer = retStringBuffer.append("</div>");
			
		return retStringBuffer;
	}

	/**
	 * Lines are joined with no line breaks; after an IOException whatever was read so far is
	 * returned, possibly an empty string.
	 */
	public String getAssetsString(String fileName) {
		StringBuffer ret = new StringBuffer();
		try {
			InputStream reader = getAssets().open(fileName);
			BufferedReader in = new BufferedReader(new InputStreamReader(reader,"UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				ret.append(line);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}

	/**
	 * Methods called from the page script; calls that touch playback go through handler so the
	 * player is used on the main thread.
	 */
	public class JavaScriptInterface {

		private Context context = null;

		public JavaScriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * Non-empty content opens a TextDialog closed by its cancel button; null or empty content
		 * shows the dialog_null toast.
		 */
		private void showDialog(String content){
			if(content != null && !content.equals("")){
				final TextDialog textDialog = new TextDialog(context, R.style.Exercise_Dialog); 
				textDialog.setContent(content);
				textDialog.setOnButtonClickListener(new TextDialog.OnButtonClickListener(){
					public void onClick(View v) {
						if (v.getTag().equals("cancel")){
							textDialog.dismiss();
						}
					}
				});
				textDialog.show();
			}else{
				Toast.makeText(this.context,this.context.getString(R.string.dialog_null),Toast.LENGTH_SHORT).show();
			}
		}
		
	    /**
	     * When an answer exists, it is shown in bold on its own line above the explanation.
	     */
	    public void displayResolve(String id) {
	    	String Resolve = "";
	    	if(mQuestionArray.getAnswer(id) != null){
	    		Resolve = "<b>" + mQuestionArray.getAnswer(id)  + "</b><br>";
	    	}
	    	
	    	Resolve = Resolve + mQuestionArray.getResolve(id);
	    	showDialog(Resolve);
	    }
	    
	    public void displayText(String id){
	    	showDialog(mQuestionArray.getQuesText(id));
	    }
	    
	    /**
	     * Sends the question's "start-end" clip string as message 3 so the handler plays just that
	     * span.
	     */
	    public void displayPlay(String id){
			Message msg = handler.obtainMessage(3);
			msg.obj = mQuestionArray.getMillisLength(id);
			handler.sendMessage(msg);
	    }
	    
	    /**
	     * Records the page's choice for the question; submit and finish() later read the stored
	     * Select and Result.
	     */
	    public void getAnsFormJs(String id,int select,String value){
	    	mQuestionArray.setResult(id, select, value);
	    }

	}

}
