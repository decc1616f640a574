/*
 * A tenant picker built from two stacked children: a CustomAutoEditText that supplies the
 * cursor-backed dropdown, and a non-focusable EditText tv that displays the choice and forwards
 * taps to it. Picking a row derives a reference-code tag and calls showTypeDialog. That method
 * either reports the row directly (loc-0, loc-1) or asks the user for the tenant role and shows a
 * matching in/out indicator. Results reach the caller through CustomTenantSpinnerListeener, so
 * setIndicator and setTenentSelectioListener must be called before a row is chosen, and setAdatper
 * supplies the rows.
 */
package com.app.android.homepad.pro.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.BasicInfoController;

public class CustomTenantSpinner extends FrameLayout {

	public CustomTenantSpinner(Context context) {
		super(context);
		init();

	}

	public CustomTenantSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	public CustomTenantSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	String[] vlaues = new String[] { "asdf", "asdf", "adsf", "adf", "adsf", "asdf", "adf", "Other" };
	CustomAutoEditText cTv;
	EditText tv;
	private SimpleCursorAdapter simpleCursorAdapter;
	private ImageView indicator;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void init() {

		try {
			createTextField();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createTextField() {

		cTv = new CustomAutoEditText(getContext());
		cTv.setMaxLines(1);
		// simpleCursorAdapter is still null here, so the dropdown is empty until setAdatper is
		// called.
		cTv.setAdapter(this.simpleCursorAdapter);

		cTv.setMaxWidth(this.getWidth());
		cTv.setSingleLine();
		addView(cTv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Replaces the item-click handler CustomAutoEditText registers on itself, so its "Other"
		// handling and AutoEditTextListener forwarding do not run for this field.
		cTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> pview, final View view, final int position, final long id) {
				if (CustomTenantSpinner.this.tv == null) {
					return;
				}
				// Each item of the cursor adapter is the cursor moved to that row; both the
				// obj_ref_code and Value columns must exist.
				Cursor cursor = (Cursor) pview.getItemAtPosition(position);
				String obj_ref_code = cursor.getString(cursor.getColumnIndex("obj_ref_code"));
				// "other" entries and loc-15 carry no tenant reference code
				final String tenanct_type = cursor.getString(cursor.getColumnIndex("Value")).toLowerCase().equals("other") || obj_ref_code.equals("loc-15") ? "" : obj_ref_code;
				// Example: a row with Value "OTHER" gives tag "", and a row with code loc-3 gives
				// tag loc-3.
				showTypeDialog(pview, view, position, id, tenanct_type);

			}
		});
		tv = new EditText(getContext());
		tv.setId(R.id.tenant_persontype_id);
		tv.setBackground(null);
		tv.setBackgroundColor(Color.parseColor("#505c63"));
		cTv.setBackgroundColor(Color.parseColor("#505c63"));
		tv.setMaxWidth(this.getWidth());
		if(Global.inventory_type==1)
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.pi_tenantselectbg), null);
		else if (Global.inventory_type == 2)
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.fi_tenantselectbg), null);
		 else
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.oc_tenantselectbg), null);
			// Applies to every inventory type; despite the indentation it is outside the else
			// branch.
			tv.setTextColor(Color.WHITE);

		// Non-focusable, so a tap fires the click listener and opens the dropdown rather than the
		// keyboard; showKeyboard reverses this.
		tv.setFocusable(false);
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(30);
		tv.setFilters(filterArray);
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cTv.performClick();
			}
		});
		// Height follows the dropdown field's minimum height with 5 px margins above and below,
		// and tv, added last, is drawn over cTv in the frame.
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, cTv.getMinHeight());
		p.setMargins(0, 5, 0, 5);
		tv.setMaxHeight(20);
		tv.setPadding(5, 0, 15, 0);
		tv.setCompoundDrawablePadding(15);
		tv.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		tv.setTextSize(16);
		tv.setSingleLine(true);
		tv.setMaxEms(2);
		tv.setLayoutParams(p);

		addView(tv, p);
	}

	public void setText(CharSequence text) {
		tv.setText(text);
	}

	public void getText() {
		tv.getText();
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		tv.setOnFocusChangeListener(listener);

	}

	public void setAdatper(SimpleCursorAdapter adpter) {
		cTv.setAdapter(adpter);
	}

	private void showKeyboard() {

		tv.setFocusable(true);
		tv.requestFocus();
		tv.requestFocusFromTouch();
		InputMethodManager lManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		lManager.showSoftInput(tv, InputMethodManager.SHOW_IMPLICIT);
	}

	public void voidInvokeKeyboard() {
		showKeyboard();
	}

	/**
	 * Tags both children alike; showTypeDialog copies tv's tag onto the clicked row view before
	 * handing it to the listener.
	 */
	public void setFiledTag(int resID) {
		tv.setTag(resID);
		cTv.setTag(resID);
	}

	private CustomTenantSpinnerListeener mCustomTenantSpinnerListeener;

	/**
	 * Empties cTv, then decides how the row is reported. Tag loc-0 is reported as which 1 and
	 * loc-1 as which 0, with the indicator hidden and the row text shown, and no dialog. Any other
	 * tag opens a role dialog whose chosen index becomes which.
	 */
	private void showTypeDialog(final AdapterView<?> adpterview, final View view, final int pos, final long id, final String tag) {
		cTv.setText("");
		try {
			view.setTag(tv.getTag());
			AlertDialog.Builder build = new AlertDialog.Builder(getContext());
			String[] strItems;
			// Inventory type 3 offers only the outgoing tenant, so which is always 0 there; other
			// types offer outgoing (0), incoming (1) and neither (2).
			if (Global.inventory_type != 3)
				strItems = new String[] { BasicInfoController.outgoing_tenant, BasicInfoController.incomming_tenant, BasicInfoController.Neither };
			else
				strItems = new String[] { BasicInfoController.outgoing_tenant };

			build.setItems(strItems, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(CustomTenantSpinner.this.mCustomTenantSpinnerListeener!=null){
					// Index 0 shows the out icon, 1 the in icon, and any other index hides the
					// indicator.
					if (which == 0) {
						indicator.setImageResource(R.drawable.out);
						indicator.setVisibility(View.VISIBLE);
					} else if (which == 1) {
						indicator.setImageResource(R.drawable.in);
						indicator.setVisibility(View.VISIBLE);
					} else {
						indicator.setVisibility(View.INVISIBLE);
					}
					CustomTenantSpinner.this.mCustomTenantSpinnerListeener.onItemClick(adpterview, view, pos, id, which, tag);
					// After 200 ms, a normal row's text is copied into tv and the keyboard hidden;
					// an "Other" row in any of the four languages leaves tv empty and calls
					// onItemClickOther instead.
					tv.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!((TextView)view).getText().equals("Other") && !((TextView)view).getText().equals("Autre") && !((TextView)view).getText().equals("Andere") && !((TextView)view).getText().equals("Weiteres")) {
								InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);
								tv.setText(((TextView) view).getText());
								tv.setFocusable(false);
							} else {
								tv.setText("");
								CustomTenantSpinner.this.mCustomTenantSpinnerListeener.onItemClickOther(adpterview, view, pos, id, which, tag);
							}
						}
					}, 200);
				}
				}
			});
			if (tag.equals("loc-0")) {
				indicator.setVisibility(View.INVISIBLE);
				tv.setText(((TextView) view).getText());
				cTv.setText("");
				mCustomTenantSpinnerListeener.onItemClick(adpterview, view, pos, id, 1, tag);
			} else if (tag.equals("loc-1")) {
				indicator.setVisibility(View.INVISIBLE);
				tv.setText(((TextView) view).getText());
				mCustomTenantSpinnerListeener.onItemClick(adpterview, view, pos, id, 0, tag);
				cTv.setText("");
			} else {
				build.show();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public void setTenentSelectioListener(CustomTenantSpinnerListeener giveListener) {
		mCustomTenantSpinnerListeener = giveListener;
	}

	public interface CustomTenantSpinnerListeener {
		public void onItemClick(AdapterView<?> adpterview, View v, int position, long id, int which, String refCode);

		public void onItemClickOther(AdapterView<?> adpterview, View view, int position, long id, int which, String refCode);
	}

	public void setIndicator(ImageView view) {
		this.indicator = view;
	}
}
