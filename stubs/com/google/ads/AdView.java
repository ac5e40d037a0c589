// Stand-in for the ad service's banner view: it shows nothing and loads nothing.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
