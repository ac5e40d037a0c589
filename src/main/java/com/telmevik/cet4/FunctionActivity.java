/*
 * Shows one item's section menu. The title comes from the item_data extra, the section A and B
 * labels show right/total counts from CacheDataBean, and a seal image reflects the item's stored
 * level. Tapping a section starts ExerciseActivity for a result. On return the scores are redrawn,
 * and the levels of the items listed in index.xml are tallied to look up an achievement in
 * achievement.xml. A newly earned achievement is recorded in SharedPreferences, slid in as a
 * notification with a share button, and hidden again by a background thread after eight seconds.
 */
package com.telmevik.cet4;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.telmevik.cet4.utility.CacheDataBean;
import com.telmevik.cet4.utility.ListData;
import com.telmevik.cet4.utility.PullXMLReader;

import java.io.IOException;
import java.util.ArrayList;

/**功能选择页面*/
public class FunctionActivity extends Activity implements View.OnClickListener,View.OnTouchListener{

	/**
	 * Request code for ExerciseActivity; onActivityResult never checks it and refreshes for any
	 * returning result.
	 */
	private final int mRequestCode = 1;
	/**
	 * Item key used for every CacheDataBean lookup and forwarded to ExerciseActivity; read from
	 * the launching intent, so it is null if the extra is absent.
	 */
	private String mItemId = null;
	/**
	 * Item display text, shown as the title and forwarded unchanged to ExerciseActivity.
	 */
	private String mItemData = null;
	private View mFocusButton = null;//标志被触屏按下获得焦点的按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function);

		Intent intent = getIntent();
		// Both extras are filled by MenuActivity when one of its items is tapped.
		mItemId = intent.getStringExtra("item_id");
		mItemData = intent.getStringExtra("item_data");

		Button backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView funTextView = (TextView)findViewById(R.id.title_name);
		funTextView.setText(mItemData);

		// 加载字体库
		Typeface tfMTLmr3m = Typeface.createFromAsset(getAssets(),"fonts/MTLmr3m.ttf");
		((TextView) findViewById(R.id.title_name)).setTypeface(tfMTLmr3m);

		// Each section button carries its section key as a tag, the same strings getItemContent
		// passes to CacheDataBean, and onClick reads the tag back to pick the section.
		View btnSectionA = findViewById(R.id.btn_section_a);
		View btnSectionB = findViewById(R.id.btn_section_b);
		View btnSectionC = findViewById(R.id.btn_section_c);
		btnSectionA.setTag("section_a");
		btnSectionB.setTag("section_b");
		btnSectionC.setTag("section_c");
		btnSectionA.setOnClickListener(this);
		btnSectionB.setOnClickListener(this);
		btnSectionC.setOnClickListener(this);
		btnSectionA.setOnTouchListener(this);
		btnSectionB.setOnTouchListener(this);
		btnSectionC.setOnTouchListener(this);
		// Scores are filled here at creation and again in onActivityResult after each exercise
		// returns.
		setScore();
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

	/**
	 * Returns the start label until the section has a nonzero total, otherwise right/total, e.g. 7
	 * right out of 10 gives "7/10".
	 */
	private String getItemContent(final String section){
		// 格式化文本
		String sContent = getString(R.string.start);
		if(CacheDataBean.getTotalNum(this, mItemId, section) > 0){
			sContent = CacheDataBean.getRightNum(this, mItemId, section)+ "/" + CacheDataBean.getTotalNum(this, mItemId, section);
		}
		return sContent;
	}

	private void setScore(){
		TextView sectionScoreA = (TextView)findViewById(R.id.section_a_score);
		TextView sectionScoreB = (TextView)findViewById(R.id.section_b_score);
		sectionScoreA.setText(getItemContent("section_a"));
		sectionScoreB.setText(getItemContent("section_b"));
		ImageView sealImage = (ImageView)findViewById(R.id.seal_image);
		// Any level other than perfect, pass and fail shows the new seal. The same levels are
		// counted in onActivityResult.
		switch (CacheDataBean.getLevel(this, mItemId)) {
		case CacheDataBean.LEVEL_PERFECT:
			sealImage.setImageResource(R.drawable.seal_perfect);
			break;
		case CacheDataBean.LEVEL_PASS:
			sealImage.setImageResource(R.drawable.seal_pass);
			break;
		case CacheDataBean.LEVEL_FAIL:
			sealImage.setImageResource(R.drawable.seal_fail);
			break;

		default:
			sealImage.setImageResource(R.drawable.seal_new_function);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Redrawn first so the labels and seal show the exercise just finished before achievements
		// are checked.
		setScore();
		
		// 统计各等级数量，核对achievement.xml判断是否获得新成就
		try {
			// Every item in index.xml is counted, not only the current one, so achievements depend
			// on overall progress.
			ArrayList<ListData> listData = PullXMLReader.readIndexXML(getAssets().open("index.xml"));
			int fail = 0;
			int pass = 0;
			int perfect = 0;
			for(int i = 0; i < listData.size(); i++){
				String itemId = listData.get(i).getId();
				int level = CacheDataBean.getLevel(this, itemId);
				if(itemId.equals(mItemId)){ // 此段代码待加入
					
				}
				switch (level) {
				case CacheDataBean.LEVEL_FAIL:
					fail++;
					break;
				case CacheDataBean.LEVEL_PASS:
					pass++;
					break;
				case CacheDataBean.LEVEL_PERFECT:
					perfect++;
					break;

				default:
					break;
				}
			}
			// Tally key in perfect-pass-fail order, e.g. two perfect items, one pass and none
			// failed give "2-1-0"; items at any other level add to no count.
			String level = perfect + "-" + pass + "-" + fail;
			// A null result means no achievement entry matches this tally.
			ListData achievementData = PullXMLReader.readAchievementXML(getAssets().open("achievement.xml"), level);
			if(achievementData != null){
				// The achievement id is kept as a boolean flag in the package-named preferences,
				// so each achievement is announced only once; commit writes the flag synchronously
				// before the notification appears.
				if(!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(achievementData.getId(), false)){
					SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
					editor.putBoolean(achievementData.getId(), true);
					editor.commit();
					final View view = findViewById(R.id.achievement_notify);
					TextView achievementDataView = (TextView)view.findViewById(R.id.notification_data);
					TextView achievementInfoView = (TextView)view.findViewById(R.id.notification_info);
					ImageButton shareBtn = (ImageButton)view.findViewById(R.id.notification_share);
					achievementDataView.setText(achievementData.getData());
					achievementInfoView.setText(achievementData.getInfo());
					// Captured as a final local so the share listener can build its message from
					// it later.
					final String levelData = achievementData.getData();
					shareBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String shareString = getString(R.string.share_content_1)+"《"+getString(R.string.app_name)+"》"
									+getString(R.string.share_content_2)+"“"+levelData+"”"+getString(R.string.share_content_3);
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
							intent.putExtra(Intent.EXTRA_TEXT, shareString);
							startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
						}
					});
					// 启动成就通知
					view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.translate_in));
					view.setVisibility(View.VISIBLE);
					// Created here on the main thread, so handleMessage runs on the UI thread and
					// may change the view; only a message with arg1 0 hides the notification.
					final Handler mainHandler = new Handler(){
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if(msg.arg1 == 0){
								View view = findViewById(R.id.achievement_notify);
								view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.translate_out));
								view.setVisibility(View.GONE);
							}
						}
					};
					// 开一个线程，一段时间后关闭成就通知
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(8000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// Sent after the eight-second sleep whether or not the sleep was
							// interrupted, so the notification is always hidden.
							Message msg = new Message();
							msg.arg1 = 0;
							mainHandler.sendMessage(msg);
						}
					}).start();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// 在模块选择页面注册完ID，等单击到相应按钮时进行判断
		String section = (String) v.getTag();
		// The item id and data are forwarded so ExerciseActivity works on the same item, and its
		// result triggers the refresh in onActivityResult.
		Intent intent = new Intent(v.getContext(), ExerciseActivity.class);
		intent.putExtra("item_id", mItemId);
		intent.putExtra("item_data", mItemData);
		intent.putExtra("section_name", section);
		startActivityForResult(intent, mRequestCode);
	}

	/**
	 * Once a section button is pressed, touches on any other button are consumed until ACTION_UP
	 * or ACTION_CANCEL on that same button clears mFocusButton, so only one section can be pressed
	 * at a time.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the event so a second button gets no click; false lets normal
		// click handling continue.
		boolean result = false;
		// 后获得焦点的View若与前一次按下的不同，则屏蔽事件
		if(mFocusButton != null)
			if(v.equals(mFocusButton) == false){
				result = true;
				return result;
			}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mFocusButton = v;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mFocusButton = null;
			break;
		default:
			break;
		}
		return result;
	}
}
