/*
 * A themed dialog with a title, optional content text and OK/Cancel buttons. The setters only
 * store the title and content, and onCreate copies them into the views once, so they must be set
 * before the dialog is first shown. Clicks on either button go to a single listener, which can
 * tell the buttons apart by their view tags.
 */
package com.telmevik.cet4.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telmevik.cet4.R;

public class PopupDialog extends Dialog implements View.OnClickListener {

	public interface OnButtonClickListener {
		public void onClick(View v);
	}

	public PopupDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * These tags are set on the two buttons so that a shared listener can check v.getTag() to see
	 * which one was pressed.
	 */
	public final static String TAG_OK = "ok";
	public final static String TAG_CANCEL = "cancel";
	
	private OnButtonClickListener mOnButtonClickListener = null;
	
	private Button mOkButton = null;
	private Button mCancelButton = null;
	private TextView mTitleView = null;
	private TextView mContentView = null;
	
	private CharSequence mTitle = null;
	private CharSequence mContent = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_dialog);
		
		// The font is loaded from the app's assets each time onCreate runs, and it is applied only
		// to the title and content views.
		Typeface tfMTLmr3m = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/MTLmr3m.ttf");
		
		mOkButton = (Button) findViewById(R.id.btn_ok);
		mCancelButton = (Button) findViewById(R.id.btn_cancel);
		mTitleView = (TextView) findViewById(R.id.title_textview);
		mContentView = (TextView) findViewById(R.id.content_textview);
		
		mOkButton.setTag(TAG_OK);
		mCancelButton.setTag(TAG_CANCEL);
		
		mOkButton.setOnClickListener(this);
		mCancelButton.setOnClickListener(this);
		
		mTitleView.setTypeface(tfMTLmr3m);
		mContentView.setTypeface(tfMTLmr3m);
		
		// With a null title, the layout's own title text stays in place.
		if(mTitle != null) {
			mTitleView.setText(mTitle);
		}
		
		// With null content, the content view is set to GONE, so it is hidden and takes no space.
		if(mContent != null) {
			mContentView.setText(mContent);
		} else {
			mContentView.setVisibility(View.GONE);
		}
	}

	/**
	 * This override sends the text to the custom title view, not the window title. It only stores
	 * the value, so a call after onCreate has no visible effect.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
	}
	public void setContent(CharSequence content) {
		mContent = content;
	}
	
	public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
		mOnButtonClickListener = onButtonClickListener;
	}

	@Override
	public void onClick(View v) {
		// If no listener is set, clicks do nothing, and the dialog is not dismissed here.
		if (mOnButtonClickListener != null) {
			mOnButtonClickListener.onClick(v);
		}
	}

}
