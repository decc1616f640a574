/*
 * Drives a meter (counter) list screen whose rows live in the shared CounterProperty singleton and
 * are shown through a CounterItemAdapter registered with it. The constructor finds the views,
 * builds the adapter and wires a QuickAction popup. init() must then be called: its AsyncTask
 * fills the popup from MetersList and opens it once if the list was empty. Picking an entry makes
 * a PI_meters with a time-based UUID, sorts it into one of three view kinds and adds it to the
 * singleton. The "Other" entry instead asks for a free-text title in a dialog. Title edits reach
 * changeTitle and the action listener through OnTextChange, and onSave writes changeTitle into the
 * last meter.
 */
package com.app.android.homepad.pro.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.adapter.CounterItemAdapter;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.database.MetersComplimentsList;
import com.app.android.homepad.pro.database.MetersList;
import com.app.android.homepad.pro.database.MetersRemarksList;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.KeyTitleEditText;
import com.app.android.homepad.pro.listener.OnCounterActions;
import com.app.android.homepad.pro.propertyinspection.CounterProperty;
import com.app.android.homepad.pro.propertyinspection.PropertySection;
import com.app.android.homepad.pro.view.CounterView;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.fasterxml.uuid.Generators;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class CounterController implements KeyTitleEditText.OnSaveTitleListener {
	/**
	 * Reference code that sends a pick to the free-text dialog instead of adding it directly; a
	 * title of "Other" does the same.
	 */
	private static final String OTHER_KEY_ID = "ml-9";
	private CounterView mainView;
	private PI_meters pp;
	private SQLiteDatabase writableAdatper;
	/**
	 * Latest title text, set by OnTextChange and by the dialog; onSave copies it into the last
	 * meter.
	 */
	public String changeTitle = "";
	/**
	 * Used only for mMeterList; the other lists below are built with Global.LANGUAGE_CODE.
	 */
	int languageCode = 1;
	/**
	 * Set by updateUI to 0 when the adapter starts empty, which makes onPostExecute open the popup
	 * once.
	 */
	int first = 0;
	int views = 0;
	boolean frst = false;
	boolean scnd = false;
	/**
	 * View kinds stored with setCounterView: 1 when remarks exist for the reference code, 2 when
	 * only compliments exist, 3 when neither does.
	 */
	private int COUNTER_VIEW_DEALERS_INFO = 1;
	private int COUNTER_VIEW_COMPLEMENTS = 2;
	private int COUNTER_VIEW_OTHER = 3;
	InputMethodManager imm;
	private MetersList mMeterList;
	private Context mContext;
	private CounterProperty mCounterProperty;
	private OnCounterActions counterActionLister;
	private JSONObject CounterJsonObj_loca, CounterJsonObj;
	private TextView right_title, title;
	JSONObject obj;
	public QuickAction quick;
	public CounterItemAdapter counterItemAdapter;
	public ListView lView;
	public Button addCounterButton;
	TextView img_noContent;

	/**
	 * Constructor
	 * 
	 * @param mainView
	 */
	public CounterController(CounterView mainView) {
		this.mainView = mainView;
		mContext = mainView.getContext();
		mMeterList = new MetersList(mContext, languageCode);
		// These lookups must come before updateUI, which writes texts into these views and builds
		// the adapter.
		right_title = (TextView) mainView.findViewById(R.id.right_title);
		title = (TextView) mainView.findViewById(R.id.title);
		mCounterProperty = CounterProperty.getInstance();
		// Captured once here; enableEditorOnTitle and the dialog read it from the singleton again
		// before use.
		counterActionLister = CounterProperty.getInstance().getCounterActionLister();
		lView = (ListView) mainView.findViewById(R.id.counterlist);
		addCounterButton = (Button) mainView.findViewById(R.id.add_counter_btn);
		quick = new QuickAction(mContext, 1);
		img_noContent=(TextView)mainView.findViewById(R.id.img_noContent);
		quick.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				String ref_code;
				PI_meters pp = new PI_meters();
				if (mMeterList != null) {
					String title = source.getActionItem(pos).getTitle();
					ref_code = mMeterList.getOBjectRefereceCode(title);
					// Unless the reference code is OTHER_KEY_ID or the title is "Other", the meter
					// is added straight away; otherwise the dialog collects a title.
					if (!ref_code.equals(OTHER_KEY_ID) && !title.equals("Other")) {
						pp.setSectionTitle(title);
						pp.setType_ref_code(ref_code);
						pp.setDate_of_creation(Global.getCurrentDate());
						pp.setDate_of_modification(Global.getCurrentDate());
						pp.setMeter_uuid(UUID_Generator());
						String result;
						MetersRemarksList mRemarkList = new MetersRemarksList(mContext, Global.LANGUAGE_CODE);
						MetersList mMetersList = new MetersList(mContext, Global.LANGUAGE_CODE);
						// The three kinds are tried in order: remarks list first, then
						// compliments. Each kind gets its units from getCounterUnits, and the
						// first two also get their list as spinner choices.
						ArrayList<String> mRemark = mRemarkList.getMetersRemark(ref_code);
						if (mRemark == null) {
							MetersComplimentsList mCompliments = new MetersComplimentsList(mContext, Global.LANGUAGE_CODE);
							ArrayList<String> mCompList = mCompliments.getMetersCompliments(ref_code);
							if (mCompList == null) {
								pp.setCounterView(COUNTER_VIEW_OTHER);
								result = mMetersList.getCounterUnits(ref_code);
								pp.setUnits(result);
							} else {
								pp.setCounterView(COUNTER_VIEW_COMPLEMENTS);
								result = mMetersList.getCounterUnits(ref_code);
								pp.setUnits(result);
								pp.setSelectionSpinner(mCompList);
							}
						} else {
							pp.setCounterView(COUNTER_VIEW_DEALERS_INFO);
							result = mMetersList.getCounterUnits(ref_code);
							pp.setUnits(result);
							pp.setSelectionSpinner(mRemark);
						}
						// The singleton is updated before the listener is told, and the
						// empty-state text is hidden because the list now holds at least one
						// meter.
						mCounterProperty.addCounters(pp);
						counterActionLister.onCounterAdd();
						img_noContent.setVisibility(View.GONE);

						try {
							// The new meter is last, so its index is size - 1. Example: three
							// meters give index 2. Any error while scrolling is ignored.
							scrollListToPostion(lView, mCounterProperty.getAllItems().size() - 1);
						} catch (Exception e) {

						}
					} else {
						// Show only Other Dialog box
						dialogForGeneralOther(null, ref_code);
					}
				}
			}
		});

		// Makes the popup window receive touch events that fall outside it.
		quick.mWindow.setOutsideTouchable(true);
		updateUI(Global.getLanguage(mainView.getContext()));
		// The keyboard is hidden first so it does not cover the popup, which is anchored to the
		// tapped button.
		mainView.findViewById(R.id.add_counter_btn).setOnClickListener((View v) -> {
			hidekeyboard(v);
			quick.show(v);
		});
	}

	/**
	 * Goes through the button's click listener, so the automatic opening also hides the keyboard
	 * and anchors the popup to the button.
	 */
	public void firstPopup() {
		addCounterButton.performClick();
	}

	/**
	 * The popup is empty until this task finishes, and the add button stays disabled meanwhile.
	 */
	public void init() {
		PopulateViewFromDataBase populate = new PopulateViewFromDataBase();
		populate.execute();
	}

	private void enableEditorOnTitle() {
		// Both runnables use the same 500 ms delay and run in posting order. The first selects the
		// last row, and the second then edits that row.
		lView.postDelayed(new Runnable() {
			@Override
			public void run() {
				lView.setSelection(counterItemAdapter.getCount() - 1);
			}
		}, 500L);
		lView.postDelayed(new Runnable() {
			public void run() {
				int lstitem = counterItemAdapter.getCount() - 1;
				// If the last row is off screen, this returns a newly built view from the adapter
				// rather than the one shown.
				View itemVw = getViewByPosition(lstitem, lView);
				EditText countrerView = (EditText) itemVw.findViewById(R.id.counter_type);
				if (countrerView != null) {
					enableKeyBoard(countrerView);
					counterActionLister = mCounterProperty.getCounterActionLister();
					counterActionLister.onCounterPositionChanged();
					// Clears the field and reports an empty title with code 1 before the watcher
					// is attached, so the clear itself does not reach OnTextChange.
					countrerView.setText("");
					counterActionLister.onCounterTitleChange(1, "");
					countrerView.addTextChangedListener(new OnTextChange());
					// The layout's counter_type view must be a KeyTitleEditText or this cast
					// throws; registering makes its save action call onSave here.
					KeyTitleEditText keyEdt = (KeyTitleEditText) countrerView;
					keyEdt.setListener(CounterController.this);
				}
			}
		}, 500L);
	}

	/**
	 * Visible rows are reused by offset from the first visible position; other positions get a
	 * new, unattached view from the adapter. Example: first visible 5 and 4 children cover 5 to 8;
	 * pos 7 returns child 2 and pos 10 builds a new view.
	 */
	public View getViewByPosition(int pos, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	private void enableKeyBoard(EditText editText) {
		editText.setEnabled(true);
		// requestFocusFromTouch also takes focus in touch mode, which requestFocus alone may not
		// do, before the soft keyboard is asked for.
		editText.requestFocus();
		editText.requestFocusFromTouch();
		InputMethodManager lManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		lManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

	}

	@Override
	public void onSave(View v) {
		// Both the item list and the key list are updated at their last index, and the title also
		// becomes the type reference code. This needs at least one meter: with none, size() - 1 is
		// -1 and get throws.
		List<PropertySection> allItem = mCounterProperty.getAllItems();
		mCounterProperty.getAllItems().get(allItem.size() - 1).setSectionTitle(changeTitle);
		List<PI_meters> counterList = mCounterProperty.getAllKeys();
		mCounterProperty.getAllKeys().get(counterList.size() - 1).setSectionTitle(changeTitle);
		mCounterProperty.getAllKeys().get(counterList.size() - 1).setType_ref_code(changeTitle);
		mCounterProperty.updateAdapterDatasetChanged();

	}

	/**
	 * This method updates to user selected language.
	 * 
	 * @param language
	 */
	private void updateUI(String language) {

		// A failed localization lookup is swallowed, so the adapter below is still built with
		// whatever texts the views already hold.
		try {
			addCounterButton.setText(ConstantLocalization.getInstance(mContext).addMeter);
			right_title.setText(ConstantLocalization.getInstance(mContext).meters);
			title.setText(ConstantLocalization.getInstance(mContext).meterTitle);
			// Stored in a static field of the fragment; the empty-state text below reads it back.
			SplitViewControllerFragment.zero_meters = ConstantLocalization.getInstance(mContext).zero_meter;
		} catch (Exception e) {
		}

		// Takes the right title's text, so it must run after the localized text is set above.
		counterItemAdapter = new CounterItemAdapter(mContext, mCounterProperty.getAllItems(), obj, right_title.getText().toString());
		// Registration lets CounterProperty.updateAdapterDatasetChanged refresh this adapter after
		// changes.
		mCounterProperty.registerAdatper(counterItemAdapter);
		// If there are no counters yet, the quick action list is opened once
		// after it has been populated
		if (counterItemAdapter.isEmpty()) {
			first = 0;
		} else {
			first = 1;
		}
		lView.setAdapter(counterItemAdapter);
		img_noContent.setText(SplitViewControllerFragment.zero_meters);
		// The empty-state text shows only while the singleton holds no items.
		if(mCounterProperty.getAllItems().size()>0)
			img_noContent.setVisibility(View.GONE);
		else
			img_noContent.setVisibility(View.VISIBLE);
	}

	private void hidekeyboard(View v) {
		try {
			// The manager is fetched once and reused. The context must be an Activity; otherwise
			// the cast throws and the exception is printed and ignored.
			if (imm == null) {
				imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			if (((Activity) mContext).getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dialog to enter the value for the other
	 */
	private void dialogForGeneralOther(EditText title, final String ins) {
		// Inflates a one-field input layout; the meter is built only when Continue is pressed,
		// using the typed text as its title and ins as its first reference code.
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.alert_custom_box, null);
		final EditText input = (EditText) view.findViewById(R.id.input_vlaue);
		TextView title_view = (TextView) view.findViewById(R.id.title);
		title_view.setText(Global.enter_title + " " + ConstantLocalization.getInstance(mContext).meters);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		final AlertDialog.Builder lBuilder = new AlertDialog.Builder(mContext);
		lBuilder.setView(view);
		lBuilder.setCancelable(false);
		// Cancel only closes the dialog; nothing is added.
		lBuilder.setNegativeButton(SplitViewControllerFragment.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialoginterface, int i) {
			}
		});
		lBuilder.setPositiveButton(TabActivity.continue_, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				img_noContent.setVisibility(View.GONE);
				String title = ((EditText) view.findViewById(R.id.input_vlaue)).getText().toString();
				String result;
				PI_meters pp = new PI_meters();
				pp.setSectionTitle(title);
				pp.setType_ref_code(ins);
				pp.setDate_of_creation(Global.getCurrentDate());
				pp.setDate_of_modification(Global.getCurrentDate());
				pp.setMeter_uuid(UUID_Generator());
				// Uses the same three-way classification as the popup path, keyed on ins.
				MetersRemarksList mRemarkList = new MetersRemarksList(mContext, Global.LANGUAGE_CODE);
				MetersList mMetersList = new MetersList(mContext, Global.LANGUAGE_CODE);
				ArrayList<String> mRemark = mRemarkList.getMetersRemark(ins);
				if (mRemark == null) {
					MetersComplimentsList mCompliments = new MetersComplimentsList(mContext, Global.LANGUAGE_CODE);
					ArrayList<String> mCompList = mCompliments.getMetersCompliments(ins);
					if (mCompList == null) {
						pp.setCounterView(COUNTER_VIEW_OTHER);
						result = mMetersList.getCounterUnits(ins);
						pp.setUnits(result);
					} else {
						pp.setCounterView(COUNTER_VIEW_COMPLEMENTS);
						result = mMetersList.getCounterUnits(ins);
						pp.setUnits(result);
						pp.setSelectionSpinner(mCompList);
					}
				} else {
					pp.setCounterView(COUNTER_VIEW_DEALERS_INFO);
					result = mMetersList.getCounterUnits(ins);
					pp.setUnits(result);
					pp.setSelectionSpinner(mRemark);
				}
				mCounterProperty.addCounters(pp);
				// After addCounters the new meter is the adapter's last position, provided the
				// adapter's count already includes it.
				int postion = counterItemAdapter.getCount() - 1;
				View itemVw = getViewByPosition(postion, lView);
				EditText countrerView = (EditText) itemVw.findViewById(R.id.counter_type);
				if (countrerView != null) {
					counterActionLister = mCounterProperty.getCounterActionLister();
					counterActionLister.onCounterPositionChanged();
					counterActionLister.onCounterTitleChange(1, title);
					countrerView.addTextChangedListener(new OnTextChange());
					countrerView.setText(title);
				}
				// Replaces the title and reference code of the last meter in both lists with the
				// typed text, overwriting the ins code set on pp above.
				changeTitle = title;
				List<PropertySection> allItem = mCounterProperty.getAllItems();
				mCounterProperty.getAllItems().get(allItem.size() - 1).setSectionTitle(title);
				List<PI_meters> counterList = mCounterProperty.getAllKeys();
				mCounterProperty.getAllKeys().get(counterList.size() - 1).setSectionTitle(title);
				mCounterProperty.getAllKeys().get(counterList.size() - 1).setType_ref_code(title);
				mCounterProperty.updateAdapterDatasetChanged();
				counterActionLister.onCounterAdd();

				try {
					scrollListToPostion(lView, mCounterProperty.getAllItems().size() - 1);
				} catch (Exception e) {
				}
			}
		});
		// The dialog must be shown before getButton, because its buttons do not exist until then.
		final AlertDialog lAlertDialog = lBuilder.show();
		final Button lPositiveButton = lAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		EditText titel = ((EditText) view.findViewById(R.id.input_vlaue));
		// Continue starts disabled and the watcher enables it only for text that is not blank, so
		// an empty title cannot be submitted.
		titel.addTextChangedListener(new InputTextListener(lPositiveButton));
		lPositiveButton.setEnabled(false);
		lPositiveButton.setEnabled(false);

	}

	/**
	 * Enables the given button only while the trimmed text is non-empty. Example: "  " trims to
	 * length 0 and keeps it disabled; " A" enables it.
	 */
	private class InputTextListener implements TextWatcher {

		private Button positiveButton;

		public InputTextListener(Button button) {
			this.positiveButton = button;

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			if (s.toString().trim().length() > 0) {
				positiveButton.setEnabled(true);
			} else {
				positiveButton.setEnabled(false);
			}
		}

	}

	/**
	 * Each edit updates changeTitle and reports the full text to the action listener with code 1;
	 * onSave later persists changeTitle.
	 */
	public class OnTextChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			changeTitle = s.toString();

			counterActionLister.onCounterTitleChange(1, s.toString());

		}

	}

	/**
	 * Turns the item position into a list position by adding the header count.
	 * Example: position 10, no headers gives 10. The 600 ms smooth scroll starts
	 * after 100 ms.
	 */
	private void scrollListToPostion(final ListView lViews, int listPostion) {

		final int wantedChild = listPostion + lViews.getHeaderViewsCount();
		lViews.getSelectedView();
		lViews.postDelayed(new Runnable() {
			@Override
			public void run() {
				lViews.smoothScrollToPosition(wantedChild, 600);
			}
		}, 100L);
	}

	/**
	 * AsyncTask to populate the Quickaction list
	 * 
	 */
	private class PopulateViewFromDataBase extends AsyncTask<Void, Void, Void> {

		/**
		 * Disables the add button so the popup cannot be opened while it is still being filled.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			addCounterButton.setEnabled(false);
		}

		@Override
		protected Void doInBackground(Void... param) {

			Thread.currentThread().setName("Asynctask " + PopulateViewFromDataBase.class.getName());
			int pos = 0;
			// Builds the popup's action items on the background thread, one per meter name.
			String[] list = mMeterList.getMeters();
			for (String title : list) {
				// Item ids follow the order of getMeters, starting at 0. Example: three names get
				// ids 0, 1 and 2.
				ActionItem actionItem = new ActionItem(pos++, title);
				quick.addActionItem(actionItem);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after all items are added, so the automatic popup shows the
			// full list.
			addCounterButton.setEnabled(true);
			super.onPostExecute(result);
			// If there are no counters yet, open the quick action list once
			if (first == 0) {
				firstPopup();
			}
		}

	}

	/**
	 * This method generates the UUID for a meter.
	 * 
	 * @return String -uuid
	 */
	private String UUID_Generator() {
		// A time-based UUID from the java-uuid-generator library, returned as its 36-character
		// hyphenated string in upper case.
		UUID uuid = Generators.timeBasedGenerator().generate();
		String id = (uuid.toString()).toUpperCase();
		return id;
	}

}
