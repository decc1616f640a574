package com.app.android.homepad.pro.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical panel whose first child is the handle and second child the content. A click on the
 * handle shows or hides the content and tells the OnExpandListener. It starts collapsed.
 */
public class ExpandablePanel extends LinearLayout {

	public interface OnExpandListener {
		void onExpand(View handle, View content);

		void onCollapse(View handle, View content);
	}

	public boolean mExpanded = false;
	private View mHandle;
	private View mContent;
	private OnExpandListener mListener;

	public ExpandablePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHandle = getChildAt(0);
		mContent = getChildAt(1);
		mHandle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setExpand(!mExpanded);
				if (mListener != null) {
					if (mExpanded)
						mListener.onExpand(mHandle, mContent);
					else
						mListener.onCollapse(mHandle, mContent);
				}
			}
		});
		setExpand(mExpanded);
	}

	/** Shows or hides the content without telling the listener. */
	public void setExpand(boolean expand) {
		mExpanded = expand;
		if (mContent != null)
			mContent.setVisibility(expand ? VISIBLE : GONE);
	}

	public void setOnExpandListener(OnExpandListener listener) {
		mListener = listener;
	}
}
