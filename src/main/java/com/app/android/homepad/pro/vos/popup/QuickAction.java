package com.app.android.homepad.pro.vos.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup menu shown at an anchor view. Built with a layout id it shows that layout and the caller
 * works on mWindow.getContentView(); otherwise it lists its ActionItems, and a tap on one closes
 * the popup and reports the item's position and action id to the listener.
 */
public class QuickAction extends PopupWindows implements PopupWindow.OnDismissListener {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	/** True while the popup is not showing. */
	public boolean isDismissed = true;
	private final List<ActionItem> actionItems = new ArrayList<ActionItem>();
	private ViewGroup mTrack;
	private View mAnchor;
	private OnActionItemClickListener mItemClickListener;
	private OnDismissListener mDismissListener;

	public QuickAction(Context context) {
		this(context, VERTICAL);
	}

	public QuickAction(Context context, int orientation) {
		super(context);
		LinearLayout track = new LinearLayout(context);
		track.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		ScrollView scroller = new ScrollView(context);
		scroller.addView(track);
		mTrack = track;
		setRootView(scroller);
		mWindow.setOnDismissListener(this);
	}

	public QuickAction(Context context, int orientation, int layoutId) {
		super(context);
		setRootView(LayoutInflater.from(context).inflate(layoutId, null));
		mWindow.setOnDismissListener(this);
	}

	public void addActionItem(final ActionItem action) {
		actionItems.add(action);
		if (mTrack == null)
			return;
		final int pos = actionItems.size() - 1;
		TextView row = new TextView(mContext);
		row.setText(action.getTitle());
		row.setTextColor(Color.BLACK);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		row.setPadding(24, 16, 24, 16);
		row.setCompoundDrawablesWithIntrinsicBounds(action.icon, null, null, null);
		row.setCompoundDrawablePadding(12);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mItemClickListener != null)
					mItemClickListener.onItemClick(QuickAction.this, pos, action.actionId);
			}
		});
		mTrack.addView(row);
	}

	public ActionItem getActionItem(int index) {
		return actionItems.get(index);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		mDismissListener = listener;
	}

	/** The anchor of the last show(), which callers read back (and its tag) in their listeners. */
	public View GetBaseView() {
		return mAnchor;
	}

	public void show(View anchor) {
		mAnchor = anchor;
		isDismissed = false;
		mWindow.showAsDropDown(anchor);
	}

	/** true stops the popup's parents from taking over a touch, e.g. while a list inside it scrolls. */
	public void chageIntercept(boolean intercept) {
		if (mRootView instanceof ViewGroup)
			((ViewGroup) mRootView).requestDisallowInterceptTouchEvent(intercept);
	}

	@Override
	public void onDismiss() {
		isDismissed = true;
		if (mDismissListener != null)
			mDismissListener.onDismiss();
	}
}
