/*
 * Builds a paged menu and moves it under the finger. setData makes one vertical LinearLayout per
 * six items, inflates each item, tags it with its id and routes its click to the item listener;
 * refreshView then sets every item's seal from the level that CacheDataBean reports for that id.
 * onMeasure sizes each screen to this view and onLayout puts screen i at i times the width, so
 * scrollX picks the page. onInterceptTouchEvent and onTouchEvent share mLastMotionX and mDragging;
 * release calls snapToScreen, which clamps the page, starts the Scroller and tells the snap
 * listener, and computeScroll plays the animation frame by frame.
 */
package com.telmevik.cet4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.telmevik.cet4.R;
import com.telmevik.cet4.utility.CacheDataBean;
import com.telmevik.cet4.utility.ListData;

import java.util.ArrayList;

/**
 * Paged menu: the items are laid out six to a screen, the screens side by side, each as wide as
 * this view. A horizontal drag moves the screens and the release snaps to a whole screen.
 */
public class ScrollLayout extends ViewGroup {

	/**
	 * Called from snapToScreen with the clamped page index as soon as the animation starts, not
	 * when it ends.
	 */
	public interface OnSnapListener {
		void onSnapTo(int whichScreen);
	}

	public interface OnScrollItemClickListener {
		void onClick(View view, String itemId, String itemData);
	}

	/**
	 * Also the weight sum of each screen, so an item takes one sixth of the height even on a
	 * part-filled last screen: seven items give a second screen whose one item fills its top
	 * sixth.
	 */
	public static final int ITEMS_PER_SCREEN = 6;
	/**
	 * Pixels per second, since the velocity is computed over 1000 ms.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller = null;
	private VelocityTracker mVelocityTracker = null;
	private int mTouchSlop = 0;
	/**
	 * Page last snapped to; a fling moves one page from here, not from the scroll position.
	 */
	private int mCurScreen = 0;
	/**
	 * Set by both touch methods, so onTouchEvent's first scroll measures from where the
	 * intercepted gesture began.
	 */
	private float mLastMotionX = 0;
	private boolean mDragging = false;
	private OnSnapListener mOnSnapListener = null;
	private OnScrollItemClickListener mOnScrollItemClickListener = null;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSnapListener(OnSnapListener onSnapListener) {
		mOnSnapListener = onSnapListener;
	}

	public void setOnScrollItemClickListener(OnScrollItemClickListener onScrollItemClickListener) {
		mOnScrollItemClickListener = onScrollItemClickListener;
	}

	public void setData(ArrayList<ListData> listData) {
		// Clears the old screens so a second call replaces them rather than appending.
		removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		LinearLayout screen = null;
		for (int i = 0; i < listData.size(); i++) {
			// A new screen starts at items 0, 6, 12 and so on; later items go into the latest one.
			if (i % ITEMS_PER_SCREEN == 0) {
				screen = new LinearLayout(getContext());
				screen.setOrientation(LinearLayout.VERTICAL);
				screen.setWeightSum(ITEMS_PER_SCREEN);
				addView(screen);
			}
			final ListData data = listData.get(i);
			// Not attached here, so the item can be added below with weighted params.
			View item = inflater.inflate(R.layout.menu_item, screen, false);
			((TextView) item.findViewById(R.id.title)).setText(data.getData());
			// refreshView reads this tag back as the id to look up the level.
			item.setTag(data.getId());
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mOnScrollItemClickListener != null) {
						mOnScrollItemClickListener.onClick(v, data.getId(), data.getData());
					}
				}
			});
			// Height 0 with weight 1 gives each item an equal share of the weight sum.
			screen.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
		refreshView();
	}

	/** Reads every item's level again and shows its seal. */
	public void refreshView() {
		for (int i = 0; i < getChildCount(); i++) {
			ViewGroup screen = (ViewGroup) getChildAt(i);
			for (int j = 0; j < screen.getChildCount(); j++) {
				View item = screen.getChildAt(j);
				ImageView seal = (ImageView) item.findViewById(R.id.img);
				// Any other level, such as the one with no saved results, falls to the new seal.
				switch (CacheDataBean.getLevel(getContext(), (String) item.getTag())) {
				case CacheDataBean.LEVEL_PERFECT:
					seal.setImageResource(R.drawable.seal_perfect);
					break;
				case CacheDataBean.LEVEL_PASS:
					seal.setImageResource(R.drawable.seal_pass);
					break;
				case CacheDataBean.LEVEL_FAIL:
					seal.setImageResource(R.drawable.seal_fail);
					break;
				default:
					seal.setImageResource(R.drawable.seal_new);
					break;
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each screen is measured at exactly this view's own size, so one screen fills one page.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// With a width of 480, screen 1 spans 480 to 960 and shows when scrollX is 480.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Asks for another frame until the Scroller reports it has finished.
			postInvalidate();
		}
	}

	/** Takes the touch from the items once it has moved sideways past the touch slop. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			// A down during a running snap is taken at once, so the user can catch a moving page.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only ever sets the flag; it stays set until up or cancel clears it in the default
			// case.
			if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mDragging = true;
			}
			break;
		default:
			mDragging = false;
			break;
		}
		// Returning true sends the rest of the gesture to onTouchEvent.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.abortAnimation();
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// The finger moving left scrolls right: from 300 to 260 gives scrollBy(40), toward the
			// next screen; the drag itself is not bounded.
			scrollBy((int) (mLastMotionX - x), 0);
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A fast fling turns the page its way; a slow release goes to the nearer page.
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			// Positive velocity means the finger moved right, so the previous page.
			if (velocityX > SNAP_VELOCITY) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY) {
				snapToScreen(mCurScreen + 1);
			} else {
				// Rounds to the nearest page: width 480, scrollX 250 gives 490 / 480 = 1, scrollX
				// 200 gives 440 / 480 = 0.
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			mVelocityTracker.recycle();
			// Nulled after recycling so the next gesture obtains a fresh tracker.
			mVelocityTracker = null;
			break;
		}
		return true;
	}

	private void snapToScreen(int whichScreen) {
		// With two screens, 2 becomes 1 and -1 becomes 0; with no screens it still gives 0.
		mCurScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = mCurScreen * getWidth() - getScrollX();
		// The duration in ms equals the distance in pixels, so 480 pixels take 480 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		invalidate();
		if (mOnSnapListener != null) {
			mOnSnapListener.onSnapTo(mCurScreen);
		}
	}
}
