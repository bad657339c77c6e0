package com.telnedex.hotspotmap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnedex.boingowifi.R;

/**
 * The balloon base popup view of the map overlay hotspot
 */
public class BalloonView extends FrameLayout {

	private TextView mTitle;
	private TextView mMessage;
	private LinearLayout mLayout;

	/**
	 * LinearLayout whose width is capped at MAX_WIDTH_DP
	 */
	private class LimitLinearLayout extends LinearLayout {

		private final static int MAX_WIDTH_DP = 280;
		/**
		 * Field initializers run after super(context), so getContext() is already set here.
		 */
		private final float SCALE = getContext().getResources().getDisplayMetrics().density;

		public LimitLinearLayout(final Context context) {
			super(context);
		}

		public LimitLinearLayout(final Context context, final AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
			final int specMode = MeasureSpec.getMode(widthMeasureSpec);
			final int specSize = MeasureSpec.getSize(widthMeasureSpec);
			// Converts dp to pixels and rounds to nearest. Example: at density 1.5, 280 * 1.5 +
			// 0.5 = 420.5, which becomes 420 px.
			final int maxWidth = (int) (MAX_WIDTH_DP * SCALE + 0.5f);
			final int relevantSize = Math.min(specSize, maxWidth);
			// The parent's measure mode is kept and only the size is capped.
			final int recalcWidth = MeasureSpec.makeMeasureSpec(relevantSize, specMode);
			super.onMeasure(recalcWidth, heightMeasureSpec);
		}
	}

	/**
	 * Construct the BalloonView, which will consist of an arbitrary View with
	 * the balloon base
	 * 
	 * @param context
	 *            The Context of parent
	 * @param bottomOffset
	 *            The bottom padding of the balloon
	 */
	public BalloonView(final Context context, final int bottomOffset) {
		super(context);

		// These padding values are raw pixels. bottomOffset raises the content above the balloon's
		// anchor point.
		setPadding(10, 0, 10, bottomOffset);

		mLayout = new LimitLinearLayout(context);
		mLayout.setVisibility(LinearLayout.VISIBLE);

		// setupView must run before setData is called, because it assigns mTitle and mMessage.
		setupView(context, mLayout);

		final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.NO_GRAVITY;
		addView(mLayout, params);
	}

	/**
	 * Set the title and message of the balloon
	 */
	protected void setData(final String title, final String message) {
		if (title != null) {
			mTitle.setVisibility(VISIBLE);
			mTitle.setText(title);
		} else {
			// The text is cleared before hiding, so old text cannot show up if the view is made
			// visible again.
			mTitle.setText("");
			mTitle.setVisibility(GONE);
		}

		if (message != null) {
			mMessage.setVisibility(VISIBLE);
			mMessage.setText(message);
		} else {
			mMessage.setText("");
			mMessage.setVisibility(GONE);
		}
	}

	/**
	 * Inflate views from XML layout file
	 * 
	 * @param context
	 * @param parent
	 */
	protected void setupView(final Context context, final ViewGroup parent) {
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because a parent is passed, the layout is attached to mLayout and the parent is
		// returned, so the lookups below search inside it.
		final View view = inflater.inflate(R.layout.balloon, parent);

		mTitle = (TextView) view.findViewById(R.id.balloon_title);
		mMessage = (TextView) view.findViewById(R.id.balloon_message);
	}
}
