/*
 * A themed dialog that shows HTML-formatted text and has a single close image button. onCreate
 * renders the content once, so setContent must be called before the dialog is created. Clicks on
 * the button are forwarded to an optional listener.
 */
package com.telmevik.cet4.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telmevik.cet4.R;

public class TextDialog extends Dialog implements View.OnClickListener {

	public interface OnButtonClickListener {
		public void onClick(View v);
	}

	public TextDialog(Context context, int theme) {
		super(context, theme);
	}

	public final static String TAG_OK = "ok";
	public final static String TAG_CANCEL = "cancel";

	private OnButtonClickListener mOnButtonClickListener = null;

	private ImageButton mCancelButton = null;
	private String mContent = null;

	public void setContent(String content) {
		this.mContent = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_dialog);

		mCancelButton = (ImageButton) findViewById(R.id.dialog_quite);

		// The button is tagged TAG_CANCEL so a listener can identify it through v.getTag().
		mCancelButton.setTag(TAG_CANCEL);

		mCancelButton.setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.dialog_content);
		// Html.fromHtml turns the markup into styled text.
		textView.setText(Html.fromHtml(mContent));
	}

	public void setOnButtonClickListener(
			OnButtonClickListener onButtonClickListener) {
		mOnButtonClickListener = onButtonClickListener;
	}

	@Override
	public void onClick(View v) {
		// Clicks are only forwarded; the listener decides whether to dismiss the dialog.
		if (mOnButtonClickListener != null) {
			mOnButtonClickListener.onClick(v);
		}
	}

}
