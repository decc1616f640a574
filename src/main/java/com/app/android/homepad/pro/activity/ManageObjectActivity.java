/*
 * Edits one stored property object, identified by the UUID held in Global, and writes the changes
 * back to the ObjectsTable. onCreate wires the views, fills the floor-level spinner from the Etage
 * table and starts UpdateUiTask; that task's completion loads the record and the localized labels.
 * The shared objType array holds the three display titles (object type, rooms, floor type) that
 * the wheel popup edits and the save task reads. floor_level holds the spinner's selected text.
 * Saving runs validate() and then ProcessBasicInfoConfiguration. That task turns titles back into
 * reference codes before updating the row.
 */
package com.app.android.homepad.pro.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.FragmentActivity;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.Floor;
import com.app.android.homepad.pro.database.NumberOfRooms;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.app.android.homepad.pro.wheel.widget.OnWheelChangedListener;
import com.app.android.homepad.pro.wheel.widget.OnWheelScrollListener;
import com.app.android.homepad.pro.wheel.widget.WheelView;
import com.app.android.homepad.pro.wheel.widget.adapters.ArrayWheelAdapter;
import com.app.android.homepad.pro.wheel.widget.adapters.WheelViewAdapter;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import org.json.JSONObject;

public class ManageObjectActivity extends FragmentActivity {

	private EditText edit_text_address, edit_text_address_two, edit_text_zip, edit_text_city, edit_text_surface,
			edit_text_misc, edit_text_apartment_no, edit_text_owner, edit_text_ref;
	private TextView obj_id;
	private Button object_type, save;
	TextView cancel;
	private DaoSession daoSession;
	private String uuid, floor_level;
	private ObjectsTableDao objectsTableDao;
	Floor fl;
	Etage et;
	NumberOfRooms nor;
	ObjectType ot;
	private Spinner mFloor;
	String[] objType = new String[5];
	InputMethodManager imm;
	private QuickAction quickAction;
	private SQLiteDatabase writableAdatper;
	int languageCode;
	private HpAlertDialog mAlertDiaog;
	private BasicInfoControllerAlertListener mAlertListener;
	private EditText needFocus;

	TextView cityLabel, addressLabel, objectRefLabel, floorLabel, refLabel, ownerLabel, apartmentLabel,
			surfaceLabel, miscellaneousLabel, titleLabel, showButtonLabel, txt_11, txt_12, obj_text;

	String saveText = "Save";
	String cancelText = "Cancel";
	String object_infor = "Update Object information";
	String fieldmark_alert = "Fields marked in red cannot be empty";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.home_manage_object);
		super.onCreate(savedInstanceState);
		// Any IllegalStateException from the orientation request is swallowed, so the screen still
		// opens.
		try {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (IllegalStateException exception) {

		}
		// Both values are read once; every lookup query below filters lang_ref_id by this
		// languageCode.
		languageCode = Global.LANGUAGE_CODE;
		uuid = Global.getObjectUUID();
		
		obj_id = (TextView) findViewById(R.id.object_id);
		obj_id.setText(uuid);
		ot = new ObjectType(getBaseContext(), languageCode);
		et = new Etage(getBaseContext(), languageCode);
		nor = new NumberOfRooms(getBaseContext(), languageCode);
		fl = new Floor(getBaseContext(), languageCode);
		// Two data paths are used: the DAO session for the object row, and a raw writable SQLite
		// handle for the lookup tables.
		daoSession = InspectionDao.getDaoSession(getBaseContext());
		DefaultDataBaseHelper defaulthelper = DefaultDataBaseHelper.getDataHelper(getBaseContext());
		writableAdatper = defaulthelper.getWritableDatabase();
		mAlertListener = new BasicInfoControllerAlertListener();
		mAlertDiaog = new HpAlertDialog(this);
		mAlertDiaog.setListener(mAlertListener);

		edit_text_city = (EditText) findViewById(R.id.edit_text_city);
		edit_text_zip = (EditText) findViewById(R.id.edit_text_zip);
		edit_text_address = (EditText) findViewById(R.id.edit_text_address);
		edit_text_address_two = (EditText) findViewById(R.id.edit_text_address_two);
		edit_text_ref = (EditText) findViewById(R.id.edit_text_ref);
		edit_text_owner = (EditText) findViewById(R.id.edit_text_owner);
		edit_text_apartment_no = (EditText) findViewById(R.id.edit_text_apartment_no);
		edit_text_surface = (EditText) findViewById(R.id.edit_text_surface);
		edit_text_misc = (EditText) findViewById(R.id.edit_text_misc);
		cityLabel = (TextView) findViewById(R.id.zipcode_city_label);
		obj_text = (TextView) findViewById(R.id.obj_text);

		addressLabel = (TextView) findViewById(R.id.address_infobj_label);

		objectRefLabel = (TextView) findViewById(R.id.objtype_infobj_label);
		floorLabel = (TextView) findViewById(R.id.floor_infobj_label);
		refLabel = (TextView) findViewById(R.id.ref_infobj_label);

		ownerLabel = (TextView) findViewById(R.id.owner_infobj_label);

		apartmentLabel = (TextView) findViewById(R.id.apartmnt_infobj_label);

		surfaceLabel = (TextView) findViewById(R.id.surface_infobj_label);

		miscellaneousLabel = (TextView) findViewById(R.id.miscellaneous_infobj_label);

		cancel = (TextView) findViewById(R.id.manage_object_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		object_type = (Button) findViewById(R.id.object_type);
		object_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidekeyboard(v);
				populateObjectType(v);
			}
		});

		mFloor = (Spinner) findViewById(R.id.floor);
		// Returning false lets the spinner still handle the touch and open its dropdown after the
		// keyboard is hidden.
		mFloor.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					hidekeyboard(v);
				}
				return false;
			}
		});
		// floor_level stores the visible text of the chosen row, not a code. It stays null until
		// the spinner reports a selection, and it is converted back to a code at save time.
		mFloor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (view instanceof TextView) {
					TextView selectedText = (TextView) view;
					floor_level = selectedText.getText().toString();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// The spinner adapter must exist before UpdateUiTask finishes, because populateObjectData
		// searches its rows to restore the stored floor level.
		populateEtage(this);

		save = (Button) findViewById(R.id.save_object);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (validate()) {
					proceed();
				}

			}
		});
		// The task's onPostExecute runs on the main thread and calls updateUI, which fills the
		// fields.
		new UpdateUiTask().execute();
	}

	@Override
	protected void onDestroy() {
		// The spinner adapter was built with flags 0, so it does not close its cursor itself; this
		// activity closes it here.
		if (mFloor != null && mFloor.getAdapter() instanceof SimpleCursorAdapter) {
			Cursor floorCursor = ((SimpleCursorAdapter) mFloor.getAdapter()).getCursor();
			if (floorCursor != null) {
				floorCursor.close();
			}
		}
		super.onDestroy();
	}

	/**
	 * Fills the spinner with distinct Etage rows for the current language. The _id column is
	 * included because a cursor adapter requires it, and the Value column is mapped to text1.
	 */
	private void populateEtage(Context context) {
		Cursor cursor;
		String[] from = new String[] { "Value" };
		String[] columns = new String[] { "_id", "Value", "obj_ref_code" };
		int[] to = new int[] { android.R.id.text1 };

		// fall back to the device defaults when no custom floor levels exist
		cursor = writableAdatper.query(true, "Etage", columns,
				"lang_ref_id=" + languageCode + " AND is_default_to_device = 0", null, null, null, null, null);
		// No custom rows for this language means the first cursor is closed and replaced by the
		// device-default rows. If neither set has rows, the spinner is simply empty.
		if (cursor.getCount() <= 0) {
			cursor.close();
			cursor = writableAdatper.query(true, "Etage", columns,
					"lang_ref_id=" + languageCode + " AND is_default_to_device = 1", null, null, null, null,
					null);
		}
		SimpleCursorAdapter adapter;
		adapter = new SimpleCursorAdapter(context, android.R.layout.simple_spinner_dropdown_item, cursor, from, to, 0);
		mFloor.setAdapter(adapter);
	}

	/**
	 * Builds a popup with three wheels filled from the FloorConfiguration, NumberOfRooms and
	 * ObjectTypes tables. Each wheel is preselected by matching the current objType entry. Wheel
	 * index 0 is treated as "nothing chosen": while the object-type wheel is at 0, the rooms and
	 * floor wheels are forced back to 0.
	 */
	private void populateObjectType(final View v) {
		quickAction = new QuickAction(v.getContext(), 1, R.layout.cities_layout);
		View contentview = quickAction.mWindow.getContentView();

		Button ok_button = (Button) contentview.findViewById(R.id.ok_button);
		ok_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Null slots become empty strings before joining with single spaces, so objType
				// {"House", null, null} shows "House" followed by two spaces.
				if (objType[0] == null)
					objType[0] = "";
				if (objType[1] == null)
					objType[1] = "";
				if (objType[2] == null)
					objType[2] = "";
				object_type.setText(objType[0] + " " + objType[1] + " " + objType[2]);
				quickAction.dismiss();
			}
		});

		String[] from = new String[] { "Value" };
		Cursor cursor = writableAdatper.query(true, "FloorConfiguration", from,
				"lang_ref_id=" + languageCode, null, null, null, null, null);
		// The cursor is placed on the first row and advanced once per pass. An empty table yields
		// a zero-length array, and the loop never reads. A null Value becomes a single space so
		// the wheel still shows a row.
		cursor.moveToFirst();
		final String floors[] = new String[cursor.getCount()];
		for (int i = 0; i < cursor.getCount(); i++) {
			String value = cursor.getString(cursor.getColumnIndex("Value"));
			if (value == null) {
				floors[i] = " ";
			} else {
				floors[i] = value;
			}
			cursor.moveToNext();
		}
		cursor.close();

		from = new String[] { "Value" };
		cursor = writableAdatper.query(true, "NumberOfRooms", from,
				"lang_ref_id=" + languageCode, null, null, null, null, null);
		cursor.moveToFirst();
		final String room_num[] = new String[cursor.getCount()];
		for (int i = 0; i < cursor.getCount(); i++) {
			String value = cursor.getString(cursor.getColumnIndex("Value"));
			if (value == null) {
				room_num[i] = " ";
			} else {
				room_num[i] = value;
			}

			cursor.moveToNext();
		}
		cursor.close();

		from = new String[] { "Value" };
		cursor = writableAdatper.query(true, "ObjectTypes", from,
				"lang_ref_id=" + languageCode, null, null, null, null, null);
		cursor.moveToFirst();
		final String obj_type[] = new String[cursor.getCount()];
		for (int i = 0; i < cursor.getCount(); i++) {
			String value = cursor.getString(cursor.getColumnIndex("Value"));
			if (value == null) {
				obj_type[i] = " ";
			} else {
				obj_type[i] = value;
			}
			cursor.moveToNext();

		}
		cursor.close();

		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(contentview.getContext(), room_num);
		// The rooms wheel uses the layout id city and the object-type wheel uses the id country.
		final WheelView room_wheel = (WheelView) contentview.findViewById(R.id.city);
		ArrayWheelAdapter<String> adapter_objtype = new ArrayWheelAdapter<String>(contentview.getContext(), obj_type);

		ArrayWheelAdapter<String> floor_adapter = new ArrayWheelAdapter<String>(contentview.getContext(), floors);

		final WheelView floor = (WheelView) contentview.findViewById(R.id.floor);
		final WheelView obj_wheel = (WheelView) contentview.findViewById(R.id.country);

		floor.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				// When no object type is chosen, the floor wheel snaps back to index 0. Only then
				// is objType[2] taken from floors at the wheel's final index, after which the
				// button text is refreshed.
				if (obj_wheel.getCurrentItem() <= 0) {
					floor.setCurrentItem(0);
				}
				updateObject(null, null, floors, floor.getCurrentItem());
				addTextToButton();

			}
		});
		floor_adapter.setTextSize(20);
		floor.setViewAdapter(floor_adapter);
		// If objType[2] is null or matches no item, getIndex_wheel returns 0, so the wheel opens
		// on its first row.
		int select_floor = getIndex_wheel(floor.getViewAdapter(), objType[2]);
		floor.setCurrentItem(select_floor);
		obj_wheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;

				// rooms and floor only apply once an object type is chosen
				if (obj_wheel.getCurrentItem() > 0) {
					if (room_wheel.getCurrentItem() <= 0) {
						room_wheel.setCurrentItem(1);
						updateObject(null, room_num, null, room_wheel.getCurrentItem());
					}
				} else {
					room_wheel.setCurrentItem(0);
					floor.setCurrentItem(0);
					updateObject(null, room_num, null, room_wheel.getCurrentItem());
					updateObject(null, null, floors, floor.getCurrentItem());

				}
				// The type slot is written last, after any rooms or floor adjustment, and then the
				// button text is rebuilt from all three slots.
				updateObject(obj_type, null, null, obj_wheel.getCurrentItem());
				addTextToButton();

			}
		});

		adapter_objtype.setTextSize(20);
		obj_wheel.setViewAdapter(adapter_objtype);
		int select_obj = getIndex_wheel(obj_wheel.getViewAdapter(), objType[0]);
		obj_wheel.setCurrentItem(select_obj);

		room_wheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView roomspicker, int oldRoomIndex, int newRoomIndex) {
				if (scrolling) {

				}
			}
		});
		room_wheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				// This keeps the same rule as the type wheel: rooms stay at 0 without a type, and
				// cannot rest at 0 once a type is chosen.
				if (obj_wheel.getCurrentItem() <= 0) {
					room_wheel.setCurrentItem(0);
				}else{
					if (room_wheel.getCurrentItem() <= 0) {
						room_wheel.setCurrentItem(1);
					}
				}
				updateObject(null, room_num, null, room_wheel.getCurrentItem());
				addTextToButton();
			}
		});
		adapter.setTextSize(20);
		room_wheel.setViewAdapter(adapter);
		int select_room = getIndex_wheel(room_wheel.getViewAdapter(), objType[1]);
		room_wheel.setCurrentItem(select_room);
		quickAction.mWindow.setOutsideTouchable(false);
		quickAction.show(v);

	}

	/**
	 * Renders each wheel item and compares its text ignoring case, returning the first match.
	 * Example: items ["", "House", "Flat"] with object "flat" give 2. No match, or a null object,
	 * gives 0.
	 */
	private int getIndex_wheel(WheelViewAdapter adapter, String object) {
		int index = 0;
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			View view = adapter.getItem(i, null, null);
			if (view instanceof TextView) {
				TextView tv = (TextView) view;
				String s = tv.getText().toString();
				if (s.equalsIgnoreCase(object)) {
					index = adapter.getItemsCount();
					index = i;
					break;
				}

			}

		}
		return index;
	}

	/**
	 * Applies the same null-to-empty joining as the OK button, so the button always shows three
	 * space-separated parts.
	 */
	protected void addTextToButton() {
		if (objType[0] == null)
			objType[0] = "";
		if (objType[1] == null)
			objType[1] = "";
		if (objType[2] == null)
			objType[2] = "";
		object_type.setText(objType[0] + " " + objType[1] + " " + objType[2]);

	}

	/**
	 * Set true when any of the three wheels starts scrolling and false when it finishes.
	 */
	private boolean scrolling = false;

	/**
	 * Writes exactly one slot, chosen by the first non-null array in the order type, rooms, floor.
	 * CurrentItem must be a valid index into that array, or an ArrayIndexOutOfBoundsException is
	 * thrown.
	 */
	private void updateObject(String[] arr1, String[] arr2, String[] arr3, int CurrentItem) {
		if (arr1 != null)
			objType[0] = arr1[CurrentItem];
		else if (arr2 != null)
			objType[1] = arr2[CurrentItem];
		else if (arr3 != null)
			objType[2] = arr3[CurrentItem];
	}

	/**
	 * Hides the keyboard of whichever view currently has focus, not of v. The InputMethodManager
	 * is fetched once and cached, and any exception is ignored.
	 */
	private void hidekeyboard(View v) {
		try {
			if (imm == null) {
				imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			}
			if (this.getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Loads every row with the given UUID and uses the first. An empty result throws
	 * IndexOutOfBoundsException to the caller. Stored codes for floor level, type and rooms are
	 * turned into titles through the lookup helpers, while the floor type is stored and shown as
	 * plain text.
	 */
	private void populateObjectData(Context context, String uuid) {
		objectsTableDao = daoSession.getObjectsTableDao();
		QueryBuilder queryBuilder = objectsTableDao.queryBuilder();
		queryBuilder.where(ObjectsTableDao.Properties.Uuid.eq(uuid));
		List list = queryBuilder.list();
		edit_text_city.setText(((ObjectsTable) list.get(0)).getCity());
		edit_text_zip.setText(((ObjectsTable) list.get(0)).getZipcode());
		edit_text_address.setText(((ObjectsTable) list.get(0)).getAddress());
		// The second address line is only written when present, so the field otherwise keeps its
		// layout default.
		if (((ObjectsTable) list.get(0)).getAddress_two() != null) {
			edit_text_address_two.setText(((ObjectsTable) list.get(0)).getAddress_two());
		}
		edit_text_ref.setText(((ObjectsTable) list.get(0)).getReference_number());
		edit_text_owner.setText(((ObjectsTable) list.get(0)).getOwner_name());
		edit_text_apartment_no.setText(((ObjectsTable) list.get(0)).getAppartment_number());
		edit_text_surface.setText(((ObjectsTable) list.get(0)).getSurface());
		edit_text_misc.setText(((ObjectsTable) list.get(0)).getMiscellaneous());
		String e_title = et.getTitle(((ObjectsTable) list.get(0)).getFloor_level());
		// If the stored level's title is not among the spinner rows, selection falls back to row
		// 0.
		mFloor.setSelection(getIndex(mFloor, e_title));

		objType[0] = ot.getTitle(((ObjectsTable) list.get(0)).getObject_type());
		objType[1] = nor.getTitle(((ObjectsTable) list.get(0)).getNumber_of_rooms());
		objType[2] = ((ObjectsTable) list.get(0)).getFloor_type();

		if (objType[0] == null)
			objType[0] = "";
		if (objType[1] == null)
			objType[1] = "";
		if (objType[2] == null)
			objType[2] = "";
		object_type.setText(objType[0] + " " + objType[1] + " " + objType[2]);

	}

	/**
	 * Renders each spinner row through the adapter and compares its text ignoring case, returning
	 * the first match or 0.
	 */
	private int getIndex(Spinner spinner, String title) {
		int index = 0;
		for (int i = 0; i < spinner.getCount(); i++) {
			View view = spinner.getAdapter().getView(i, spinner.getSelectedView(), null);
			if (view instanceof TextView) {
				TextView tv = (TextView) view;
				String s = tv.getText().toString();
				if (s.equalsIgnoreCase(title)) {
					index = spinner.getCount();
					index = i;
					break;
				}
			}
		}
		return index;
	}

	private void proceed() {
		new ProcessBasicInfoConfiguration().execute();
	}

	/**
	 * Loads the record first, then swaps the default English strings for localized ones.
	 * fieldmark_alert is the message later shown by validate(). Exceptions are only printed,
	 * leaving whatever was set before the failure.
	 */
	public void updateUI() {
		try {

			UpdateObjectLables(cityLabel, addressLabel, objectRefLabel, floorLabel, refLabel, ownerLabel,
					apartmentLabel, surfaceLabel, miscellaneousLabel);
			try {
				ConstantLocalization local = ConstantLocalization.getInstance(getApplicationContext());
				saveText = local.save;
				cancelText = local.cancel;
				object_infor = local.update_obj;
				save.setText(saveText);
				cancel.setText(cancelText);
				obj_text.setText(object_infor);
				cityLabel.setText(local.zip_city);
				refLabel.setText(local.ref_tan);
				addressLabel.setText(local.addres1_2);
				objectRefLabel.setText(local.object_type);
				floorLabel.setText(local.floor);
				ownerLabel.setText(local.owner);
				apartmentLabel.setText(local.apert_number);
				surfaceLabel.setText(local.surface);
				miscellaneousLabel.setText(local.miscel);
				fieldmark_alert = local.field_mandatory;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * The label arguments are not read. The record load is attempted again once if it throws, and
	 * a second failure reaches updateUI's outer catch.
	 */
	public void UpdateObjectLables(final View... label) {
		try {
			populateObjectData(getBaseContext(), uuid);
		} catch (Exception ex) {
			populateObjectData(getBaseContext(), uuid);
		}
	}

	/**
	 * The background step does no loading and returns null. Its effect is to run updateUI in
	 * onPostExecute on the main thread.
	 */
	class UpdateUiTask extends AsyncTask<String, String, JSONObject> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected JSONObject doInBackground(String... args) {
			Thread.currentThread().setName("Asynctask " + UpdateUiTask.class.getName());
			String region = Global.getRegion() + "";
			return null;

		}

		@Override
		protected void onPostExecute(JSONObject json) {
			super.onPostExecute(json);
			updateUI();
		}

	}

	/**
	 * Saves the edited fields onto the existing row. onPreExecute copies all view and objType
	 * values on the UI thread, so doInBackground never touches views.
	 */
	private class ProcessBasicInfoConfiguration extends AsyncTask<Void, Void, String> {
		private String city, address, addressTwo, zip, type, rooms, floorType, level, ref, owner, apartment,
				surface, misc;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			city = edit_text_city.getText().toString();
			address = edit_text_address.getText().toString();
			addressTwo = edit_text_address_two.getText().toString();
			zip = edit_text_zip.getText().toString();
			type = objType[0];
			rooms = objType[1];
			floorType = objType[2];
			level = floor_level;
			ref = edit_text_ref.getText().toString();
			owner = edit_text_owner.getText().toString();
			apartment = edit_text_apartment_no.getText().toString();
			surface = edit_text_surface.getText().toString();
			misc = edit_text_misc.getText().toString();

		}

		@Override
		protected String doInBackground(Void... voids) {
			Thread.currentThread().setName("Asynctask " + ProcessBasicInfoConfiguration.class.getName());
			objectsTableDao = daoSession.getObjectsTableDao();
			ObjectsTable table = null;
			try {
				// unique() throws when more than one row matches. That is caught, leaving table
				// null, so the task reports "No object found".
				table =
						objectsTableDao.queryBuilder().
								where(ObjectsTableDao.Properties.Uuid.eq(uuid)).
								unique();
			} catch (Exception ec) {
				ec.printStackTrace();
			}
			if (table == null) {
				return "No object found";
			}
			table.setCity(city);
			table.setAddress(address);
			table.setAddress_two(addressTwo);
			table.setZipcode(zip);
			// Titles chosen in the UI are turned back into reference codes here, the reverse of
			// populateObjectData. The two external reference ids are set to -1 on every save.
			table.setObject_type(ot.getOBjectRefereceCode(type));
			table.setNumber_of_rooms(nor.getOBjectRefereceCode(rooms));
			table.setFloor_type(floorType);
			table.setFloor_level(et.getOBjectRefereceCode(level));
			table.setReference_number(ref);
			table.setOwner_name(owner);
			table.setAppartment_number(apartment);
			table.setSurface(surface);
			table.setMiscellaneous(misc);
			table.setExternal_numberOfRooms_ref_id(-1);
			table.setExternal_objectType_ref_id(-1);
			table.setDateOfModification(Global.getCurrentDate());
			objectsTableDao.update(table);
			return "yes";

		}

		@Override
		protected void onPostExecute(String str) {
			// Only the exact string "yes" counts as success, which sets result code 200 and closes
			// the screen. Any other string is shown as a toast.
			if (str.equals("yes")) {
				setResult(200);
				finish();
			} else {
				Toast.makeText(ManageObjectActivity.this, str, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Returns true for any non-null, non-empty string, so a field holding only spaces counts as
	 * filled.
	 */
	private boolean validateForEmptyNull(String s) {
		if (s == null)
			return false;
		if (s.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Checks city, zip and address in that order and stops at the first empty one. The request id
	 * is set before any message so the listener knows which dialog answered. The offending field
	 * is stored in needFocus before the dialog is shown.
	 */
	private boolean validate() {
		mAlertDiaog.setRequest(BasicInfoControllerAlertListener.OBJECT_EMPTY_FIELD);
		if (!validateForEmptyNull(edit_text_city.getText().toString())) {
			needFocus = edit_text_city;
			mAlertDiaog.showMessage(fieldmark_alert);
			return false;
		}
		if (!validateForEmptyNull(edit_text_zip.getText().toString())) {
			needFocus = edit_text_zip;
			mAlertDiaog.showMessage(fieldmark_alert);
			return false;
		}
		if (!validateForEmptyNull(edit_text_address.getText().toString())) {
			needFocus = edit_text_address;
			mAlertDiaog.showMessage(fieldmark_alert);
			return false;
		}
		return true;
	}

	/**
	 * needFocus is always assigned before an OBJECT_EMPTY_FIELD message is shown, so any button of
	 * that dialog moves focus to the first empty required field.
	 */
	private class BasicInfoControllerAlertListener implements HpAlertDialog.HPAlertDialogListener {
		public static final int OBJECT_EMPTY_FIELD = 1;

		@Override
		public void onClick(DialogInterface dialog, int which, int reqId) {
			switch (reqId) {
				case OBJECT_EMPTY_FIELD:
					needFocus.requestFocus();
					break;
			}
		}
	}
}
