/*
 * Lists the items from index.xml in a paged ScrollLayout after preparing the exercise.db database
 * through InitDatabase. Two dot images track which screen is shown and are hidden when all items
 * fit on one screen. Tapping an item opens FunctionActivity with that item's id and text, and on
 * return the layout is refreshed so changed results appear.
 */
package com.telmevik.cet4;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.telmevik.cet4.utility.InitDatabase;
import com.telmevik.cet4.utility.ListData;
import com.telmevik.cet4.utility.PullXMLReader;
import com.telmevik.cet4.view.ScrollLayout;

import java.io.IOException;
import java.util.ArrayList;

public class MenuActivity extends Activity {

	/**
	 * Request code for FunctionActivity; onActivityResult refreshes regardless of its value.
	 */
	private final int mRequestCode = 1;
	private ScrollLayout mScrollLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		// Runs before index.xml is read and before any menu content is built.
		new InitDatabase(this, "exercise.db").init();

		ArrayList<ListData> listData = null;
		try {
			listData = PullXMLReader.readIndexXML(getAssets().open("index.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		Button backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 不超过一屏时隐藏翻页指示点
		if(listData.size() <= ScrollLayout.ITEMS_PER_SCREEN){
			// With at most ITEMS_PER_SCREEN items everything fits on one screen, so neither page
			// dot is shown.
			findViewById(R.id.menu_dot_1).setVisibility(View.INVISIBLE);
			findViewById(R.id.menu_dot_2).setVisibility(View.INVISIBLE);
		}

		Typeface tfMTLmr3m = Typeface.createFromAsset(getAssets(),"fonts/MTLmr3m.ttf");
		((TextView) findViewById(R.id.title_name)).setTypeface(tfMTLmr3m);
		mScrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayoutTest);
		mScrollLayout.setOnSnapListener(new ScrollLayout.OnSnapListener() {
			@Override
			public void onSnapTo(int whichScreen) {
				// Only screens 0 and 1 have dots; any other index leaves both images unchanged.
				if(whichScreen == 0){
					((ImageView)findViewById(R.id.menu_dot_1)).setImageResource(R.drawable.menu_dot_select);
					((ImageView)findViewById(R.id.menu_dot_2)).setImageResource(R.drawable.menu_dot_default);
				}
				else if(whichScreen == 1){
					((ImageView)findViewById(R.id.menu_dot_1)).setImageResource(R.drawable.menu_dot_default);
					((ImageView)findViewById(R.id.menu_dot_2)).setImageResource(R.drawable.menu_dot_select);
				}
			}
		});
		mScrollLayout.setOnScrollItemClickListener(new ScrollLayout.OnScrollItemClickListener() {
			@Override
			public void onClick(View view, String itemId, String itemData) {
				Intent intent = new Intent(view.getContext(), FunctionActivity.class);
				intent.putExtra("item_id", itemId);
				intent.putExtra("item_data", itemData);
				// FunctionActivity reads these same item_id and item_data extras.
				startActivityForResult(intent, mRequestCode);
			}
		});
		// Data is set only after both listeners are attached.
		mScrollLayout.setData(listData);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Redraws the items so levels changed during FunctionActivity or its exercises are visible
		// on return.
		mScrollLayout.refreshView();
	}
}
