/*
 * Connects a KeyView screen to the shared KeyProperty key list. The add button opens a QuickAction
 * popup of key types, which PopulateViewFromDataBase loads in the background after init() is
 * called; picking a type builds a PI_keys record and adds it to KeyProperty. The type whose
 * reference code equals OTHER_KEY_ID opens a dialog that asks for a free-text title instead. The
 * constructor starts UpdateUiTask, which binds KeyItemAdapter to the list and sets the empty-state
 * label. The popup also opens by itself once loading ends if the list was empty, and onSave writes
 * the typed changeTitle onto the most recently added key.
 */
package com.app.android.homepad.pro.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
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
import com.app.android.homepad.pro.adapter.KeyItemAdapter;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.database.KeysList;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.KeyTitleEditText;
import com.app.android.homepad.pro.listener.KeyControllerListener;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.propertyinspection.KeyProperty;
import com.app.android.homepad.pro.propertyinspection.PropertySection;
import com.app.android.homepad.pro.view.KeyView;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.fasterxml.uuid.Generators;

import java.util.List;

import org.json.JSONObject;

public class KeyController implements KeyTitleEditText.OnSaveTitleListener {

	private KeyView mainView;
	Handler handler;
	ConstantLocalization constanceLocalization;
	public KeyItemAdapter keyItemAdapter;
	private int languageCode;
	public Button addKeyButton;
	private KeysList mKeyList;
	public JSONObject keyInspectionObject_web, keyInspectionObject;
	InputMethodManager imm;
	
	private Context mContext;

	public ListView lView;
	public QuickAction quick;
	private KeyProperty mKeyProperty;
	/**
	 * Reference code of the key type that must not be created straight away; picking it routes to
	 * dialogForText so the user can type a title.
	 */
	private static final String OTHER_KEY_ID = "kl-10";
	/**
	 * Latest text from a key title field, written by OnTextChange and copied onto the last key by
	 * onSave.
	 */
	public String changeTitle = "";
	TextView img_noContent;
	/**
	 * Stays 0 unless UpdateUiTask finds the adapter non-empty; while it is 0, a finished popup
	 * load opens the popup automatically.
	 */
	int first = 0;
	private OnKeyActions keyActionLister;
	private TextView title,title2;
	KeyControllerListener listener;

	public KeyController(KeyView keyView, KeyControllerListener listener) {
		languageCode = Global.LANGUAGE_CODE;
		mainView = keyView;
		this.listener = listener;
		mKeyProperty = KeyProperty.getInstance();
		keyActionLister = mKeyProperty.getKeyActionLister();
		mContext = keyView.getContext();
		lView = (ListView) keyView.findViewById(R.id.keylist);
		addKeyButton = (Button) keyView.findViewById(R.id.button);

		constanceLocalization = ConstantLocalization.getInstance(mContext);

		lView = (ListView) keyView.findViewById(R.id.keylist);
		addKeyButton = (Button) keyView.findViewById(R.id.button);
		addKeyButton.setSelected(true);
		addKeyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lView.setFocusable(true);
				hidekeyboard(v);
				// quick is assigned further down in this constructor, but it is only read on
				// click, so it is set by the time this runs.
				quick.show(v);

			}
		});
		this.img_noContent = (TextView) keyView.findViewById(R.id.img_noContent);
		quick = new QuickAction(keyView.getContext(), 1);
		quick.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// mKeyList stays null until PopulateViewFromDataBase has run its background step,
				// so clicks before that add nothing.
				PI_keys mKey = new PI_keys();
				if (null != mKeyList) {
					ActionItem actionItem = source.getActionItem(pos);
					String title = actionItem.getTitle();
					// The title shown in the popup is the only link back to the key type, so it is
					// used to look up the reference code.
					String refrenceCode = mKeyList.getOBjectRefereceCode(title);
					if (refrenceCode.equals(OTHER_KEY_ID)) {
						mKey.setSectionTitle("");
						dialogForText(mKey);
					} else {
						mKey.setSectionTitle(title);
						mKey.setType_ref_code(refrenceCode);
						mKey.setNumber_of_keys(1);
						mKey.setDescription("");
						mKey.setHandover_id((int) Global.getHandoverId());
						mKey.setDate_of_creation(Global.getCurrentDate());
						mKey.setDate_of_modification(Global.getCurrentDate());
						mKey.setKey_uuid(UUID_Generator());

						// The new key is added to KeyProperty before the listener is told, so any
						// code reacting to onKeyAdd already sees it.
						mKeyProperty.addKey(mKey);
						keyActionLister.onKeyAdd();
						try {
							// The new item is last, so with 3 items the list scrolls to index 2;
							// scroll errors are ignored because the key is already added.
							scrollListToPostion(mKeyProperty.getAllItems().size() - 1);
						} catch (Exception e) {
						}
						// At least one key now exists, so the "no keys" label is hidden.
						img_noContent.setVisibility(View.GONE);
					}
				}

			}
		});
		// Lets a touch outside the popup window reach it rather than being blocked.
		quick.mWindow.setOutsideTouchable(true);

		new UpdateUiTask().execute();
		title=(TextView) keyView.findViewById(R.id.right_title);
		title2=(TextView)keyView.findViewById(R.id.title);
		// Failures while setting the localized labels are ignored so the controller is still
		// built.
		try {
			title.setText(ConstantLocalization.getInstance(mContext).keys);
			title2.setText(ConstantLocalization.getInstance(mContext).keys);
			addKeyButton
				.setText(ConstantLocalization.getInstance(mContext).add_keys);
		} catch (Exception e) {
		}
	}

	/**
	 * Method will enable user to edit title of the key he selected. It will
	 * enable the key type edit text in key item list and enable key board for
	 * user.
	 */
	private void enableEditorOnTitle() {
		// Selecting the last row at 50 ms and reading it at 500 ms gives the list time to lay out
		// that row before its editor is fetched.
		lView.postDelayed(new Runnable() {

			@Override
			public void run() {

				lView.setSelection(keyItemAdapter.getCount() - 1);

			}
		}, 50);

		lView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The row may not be on screen yet, in which case getViewByPosition returns a
				// freshly built row instead of the attached one.
				EditText et = (EditText) getViewByPosition(keyItemAdapter.getCount() - 1, lView).findViewById(R.id.key_type);
				
				enableKeyBoard(et);

				keyActionLister = mKeyProperty.getKeyActionLister();
				keyActionLister.onKeyPositionChanged();

				// Each edit updates changeTitle, and setting this controller as listener lets
				// onSave commit it.
				et.addTextChangedListener(new OnTextChange());
				((KeyTitleEditText) et).setListener(KeyController.this);

			}
		}, 500);

	}

	private void enableKeyBoard(EditText editTxt) {
		editTxt.setEnabled(true);
		// The field is cleared so the user starts typing a new title from empty.
		editTxt.setText("");
		editTxt.requestFocus();
		editTxt.requestFocusFromTouch();
		InputMethodManager lManager = (InputMethodManager) editTxt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		// SHOW_IMPLICIT asks for the soft keyboard without forcing it open.
		lManager.showSoftInput(editTxt, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Returns the on-screen row when it is visible, otherwise builds one through the adapter with
	 * no view to reuse.
	 */
	public View getViewByPosition(int pos, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		// With first visible 5 and 4 children, rows 5 to 8 are on screen; pos 7 maps to child
		// index 2, while pos 9 falls to the adapter.
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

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
			// Sends the full current text, not the change, to the key action listener on every
			// edit.
			keyActionLister.onKeyTitleChange(1, s.toString());
		}

	}

	public void firstPopup() {
		// Runs the add button's click handler, which hides the keyboard and shows the popup.
		addKeyButton.performClick();

	}

	/**
	 * An {@link AsyncTask} that loads the key types and adds them as the
	 * {@link QuickAction}'s {@link ActionItem}'s.
	 * 
	 */
	private class PopulateViewFromDataBase extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Keeps the popup from being opened while its items are still being added.
			addKeyButton.setEnabled(false);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			Thread.currentThread().setName("Asynctask " + PopulateViewFromDataBase.class.getName());
			mKeyList = new KeysList(mContext, languageCode);
			String[] titles = mKeyList.getKeys();
			int i = 0;

			for (String title : titles) {
				// Item ids are the 0-based order of titles returned by getKeys.
				ActionItem addedKey = new ActionItem(i, title);

				quick.addActionItem(addedKey);
				i++;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			addKeyButton.setEnabled(true);
			super.onPostExecute(result);
			if (first == 0) {
				// mContext must be a TabActivity; the popup is skipped when that activity is
				// finishing, since it cannot be shown on a closing window.
				if (!((TabActivity) mContext).isFinishing()) {
					firstPopup();
				}
			}
		}

	}

	/**
	 * init - Starts loading the key types into the popup.
	 * 
	 */

	public void init() {
		new PopulateViewFromDataBase().execute();

	}

	@Override
	public void onSave(View v) {
		List<PropertySection> mSeclist = mKeyProperty.getAllItems();
		// Targets the last section and the last key, the ones most recently added; with an empty
		// list get(-1) throws.
		PropertySection mSection = mSeclist.get(mSeclist.size() - 1);
		mSection.setSectionTitle(changeTitle);

		List<PI_keys> mKeylist = mKeyProperty.getAllKeys();
		PI_keys mKey = mKeyProperty.getAllKeys().get(mKeylist.size() - 1);
		mKey.setSectionTitle(changeTitle);
		// The typed title also becomes the reference code, as dialogForText does for free-text
		// keys.
		mKey.setType_ref_code(changeTitle);

		mKeyProperty.updateAdapterDatasetChanged();
	}

	// Method for hiding keyboard when ever its is not required.
	private void hidekeyboard(View v) {
		try {
			// The InputMethodManager is looked up once and kept in imm.
			if (imm == null)
				imm = (InputMethodManager) mainView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Only hides the keyboard when some view in the activity has focus, because its window
			// token is needed.
			if (((Activity) mainView.getContext()).getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(((Activity) mainView.getContext()).getCurrentFocus().getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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
			// Whitespace-only input such as "   " trims to empty and keeps the confirm button
			// disabled.
			if (s.toString().trim().length() > 0) {
				positiveButton.setEnabled(true);
			} else {
				positiveButton.setEnabled(false);
			}
		}

	}

	private void dialogForText(final PI_keys mKey) {
		LayoutInflater factory = LayoutInflater.from(mainView.getContext());
		final View view = factory.inflate(R.layout.alert_custom_box, null);
		TextView text = (TextView) view.findViewById(R.id.title);
		text.setText(Global.enter_title + " " + constanceLocalization.keys);
		((EditText) view.findViewById(R.id.input_vlaue)).setInputType(InputType.TYPE_CLASS_TEXT);
		AlertDialog.Builder builder = new AlertDialog.Builder(mainView.getContext());

		builder.setView(view);
		// Not cancelable, so only the two buttons close the dialog; cancel just dismisses it.
		builder.setCancelable(false);
		builder.setNegativeButton(SplitViewControllerFragment.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setPositiveButton(TabActivity.continue_, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				String value = ((EditText) view.findViewById(R.id.input_vlaue)).getText().toString();
				// The typed value is used as both title and reference code, because this key type
				// has no code of its own.
				mKey.setSectionTitle(value);
				mKey.setType_ref_code(value);
				mKey.setNumber_of_keys(1);
				mKey.setDescription("");
				mKey.setHandover_id((int) Global.getHandoverId());
				mKey.setDate_of_creation(Global.getCurrentDate());
				mKey.setDate_of_modification(Global.getCurrentDate());
				mKey.setKey_uuid(UUID_Generator());

				mKeyProperty.addKey(mKey);
				keyActionLister = mKeyProperty.getKeyActionLister();
				// Unlike the popup path, this also reports a position and title change and
				// refreshes the adapter explicitly.
				keyActionLister.onKeyPositionChanged();
				keyActionLister.onKeyTitleChange(1, value);
				keyActionLister.onKeyAdd();
				mKeyProperty.updateAdapterDatasetChanged();
				img_noContent.setVisibility(View.GONE);
				try {
					scrollListToPostion(mKeyProperty.getAllItems().size() - 1);
				} catch (Exception e) {
				}

			}
		});

		AlertDialog dialog = builder.show();
		// The button exists only once the dialog is shown, so it is read after builder.show().
		Button btnOne = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		((EditText) view.findViewById(R.id.input_vlaue)).addTextChangedListener(new InputTextListener(btnOne));
		// The button starts disabled, so an empty title cannot be confirmed until
		// InputTextListener sees text.
		btnOne.setEnabled(false);
		btnOne.setEnabled(false);

	}

	private void scrollListToPostion(final int indexOfNewItem) {
		lView.getSelectedView();
		// The 100 ms delay lets the list take in the new item before scrolling.
		lView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// ListView positions count header views, so index 2 with one header scrolls to
				// position 3.
				lView.smoothScrollToPosition(indexOfNewItem + lView.getHeaderViewsCount(), 600);

			}
		}, 100);

	}

	private String UUID_Generator() {
		// Produces a time-based UUID and returns its text in upper case.
		String uuid = Generators.timeBasedGenerator().generate().toString();
		uuid = uuid.toUpperCase();
		return uuid;
	}

	public void updateUI(String string) {
	}

	class UpdateUiTask extends AsyncTask<String, String, JSONObject> {

		ProgressDialog pdg;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			Thread.currentThread().setName("Asynctask " + UpdateUiTask.class.getName());
			// The result of Global.getRegion is not kept; the task returns null, and onPostExecute
			// does not read it.
			Global.getRegion();

			return null;
		}

		@Override
		protected void onPostExecute(JSONObject arg1) {
			super.onPostExecute(arg1);
			updateUI(Global.getLanguage(mainView.getContext()));
			keyItemAdapter = new KeyItemAdapter(mContext, mKeyProperty.getAllItems(), listener, keyInspectionObject_web,
					keyInspectionObject,title2.getText().toString());
			// Registering the adapter lets KeyProperty refresh this list when keys change.
			mKeyProperty.registerAdatper(keyItemAdapter);
			lView.setAdapter(keyItemAdapter);
			img_noContent.setText(SplitViewControllerFragment.zero_keys);
			// The label shows the zero-keys text only when KeyProperty holds no items.
			if (mKeyProperty.getAllItems().size() > 0) {
				img_noContent.setVisibility(View.GONE);
			} else {
				img_noContent.setVisibility(View.VISIBLE);
			}
			// Records whether the list started empty, so that PopulateViewFromDataBase knows to
			// open the popup automatically.
			if (keyItemAdapter.isEmpty()) {
				first = 0;
			} else {
				first = 1;
			}
		}
	}
}
