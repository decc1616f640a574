/*
 * Binds a four-group expandable list for a property inspection screen: by position, group 0 shows
 * keys, group 1 meters, group 2 rooms and group 3 general settings, each with its own row layout
 * and view holder. Header badges come from the child lists or, while the static roomCount and
 * counterCount flags are true, from database counts. Delete buttons on child rows carry their
 * child position as a tag, which the delete listeners read back to remove a key, meter or room
 * through the shared property singletons. Room deletion runs in two steps: a confirmation with
 * request 100, then, when a matching FI_rooms row exists, a second one with request 200 that
 * either cascades the delete through its categories, items, remarks and images or only unlinks it.
 * Every delete path ends by refreshing counts through Global listeners.
 */
package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PI_metersDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.database.RoomFurnitureData;
import com.app.android.homepad.pro.datamodel.GeneralSingleTon;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.propertyinspection.CounterProperty;
import com.app.android.homepad.pro.propertyinspection.KeyProperty;
import com.app.android.homepad.pro.propertyinspection.PropertySection;
import com.app.android.homepad.pro.propertyinspection.RoomProperty;

import de.greenrobot.dao.AbstractDao;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own dialog listener, so the room-delete confirmations come back to
 * onClick(DialogInterface, int, int) tagged with their request code.
 */
public class Split_ExpandableListAdapter extends BaseExpandableListAdapter implements HpAlertDialog.HPAlertDialogListener {

	private Context _context;
	private List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, List<PropertySection>> _listDataChild;
	private LayoutInflater mInflater;
	private DeleteRoom mDeleteRoom;

	/**
	 * One dialog shared by the key, meter and room delete flows; each flow sets its own listener
	 * before showing it, so the latest flow decides what the answer does.
	 */
	HpAlertDialog hpDialog;
	HpAlertDialog.HPAlertDialogListener mHPAlertDialogListener;
	/**
	 * True while a room-delete confirmation raised by this adapter is on screen; DeleteRoom reads
	 * it to close a dialog that is still showing before raising a new one.
	 */
	boolean isShown = false;
	HeaderViewHolder mHeaderViewHolder;
	private HeaderViewHolder mGeneralHeaderViewHolder;
	InputMethodManager imm;
	/**
	 * When true, the rooms and meters headers show counts queried from the database; when false,
	 * the size of their child lists. Being static, both flags are shared by every adapter
	 * instance, and the constructor resets both to true.
	 */
	public static boolean roomCount = true;
	public static boolean counterCount = true;
	private GeneralSingleTon mGeneralSingleTon;
	private DeleteKey mDeleteKey;
	private DeleteCounter mDeleteCounter;
	private KeyProperty instance;
	/**
	 * Child position of the room awaiting confirmation, or -1 when none; the delete paths skip
	 * RoomProperty.deleteRoom while it is -1.
	 */
	private int deleteRoomId = -1;
	/**
	 * Set in onRunSampleClick and used by onClick, so a room deletion must pass through
	 * onRunSampleClick before its confirmation is answered.
	 */
	OnKeyActions keyActionLister;
	DaoSession daoSession;
	/**
	 * Blocking progress dialog that covers a room deletion from the first tap until the last
	 * confirmation is answered.
	 */
	ProgressDialog d;

	/**
	 * The three delete listeners are built once here and shared by every row, so they tell rows
	 * apart only through the position tag on the clicked view.
	 */
	public Split_ExpandableListAdapter(Context context,
			List<String> listDataHeader,
			HashMap<String, List<PropertySection>> listDataChild) {
		mGeneralSingleTon = GeneralSingleTon.getInstance();
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listDataChild;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDeleteKey = new DeleteKey();
		mDeleteRoom = new DeleteRoom();
		mDeleteCounter = new DeleteCounter();
		instance = KeyProperty.getInstance();
		roomCount = true;
		counterCount = true;
		mHPAlertDialogListener = this;
	}

	/**
	 * Looks children up by header title, so every header must be a key in the child map; a missing
	 * key makes this throw.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild
				.get(this._listDataHeader.get(groupPosition)).size();
	}

	/**
	 * Any exception is caught, so an unknown header or an out-of-range position yields null rather
	 * than a crash.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosititon) {

		Object returnMessage = null;

		try {
			returnMessage = this._listDataChild.get(
					this._listDataHeader.get(groupPosition)).get(childPosititon);
		} catch (Exception nullPointerException) {
			nullPointerException.printStackTrace();
		}
		return returnMessage;
	}

	/**
	 * Ids are plain positions, consistent with hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * The group position doubles as the view type, so a recycled view is only offered back to rows
	 * of the same group; it must stay below the 4 types declared below.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return groupPosition;
	}
	@Override
	public int getChildTypeCount() {
		return 4;
	}


	/**
	 * Builds each row by group position, so groups 0 to 3 must stay keys, meters, rooms and
	 * general in that order; any other group returns convertView as passed in.
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, final ViewGroup parent) {
		if(groupPosition == 0) {

			// Key rows ignore convertView and inflate a fresh layout on every call.
			convertView = infliateLayout(groupPosition);
			final KeysViewHolder holder = makeKeyItemHolder(convertView, childPosition);
			convertView.setTag(holder);
			if((PI_keys) getChild(groupPosition, childPosition) != null)
			{
				// A null or empty section title is shown as empty text.
				if (((PI_keys)getChild(groupPosition, childPosition)).getSectionTitle()!=null && ((PI_keys)getChild(groupPosition, childPosition)).getSectionTitle().length() > 0) {
					holder.mTitle.setText(((PI_keys) getChild(groupPosition, childPosition)).getSectionTitle());
				} else {
					holder.mTitle.setText("");
				}
			}
			if((PI_keys) getChild(groupPosition, childPosition) != null){
				// The grey badge shows the key count, for example 3 keys gives "3"; a null child
				// clears it.
				holder.mKeysDefectCounters.setText(""+((PI_keys)getChild(groupPosition, childPosition)).getNumber_of_keys());
			}else{
				holder.mKeysDefectCounters.setText("");
			}

			if((PI_keys) getChild(groupPosition, childPosition) != null)
			{
				holder.mDescription.setText(((PI_keys) getChild(groupPosition, childPosition)).getDescription());

			}

			// Defect badges read KeyProperty by the same child position, so its key list must be
			// in the same order as this group's children. Example: 2 defects hide the green check
			// and show a red "2"; a null or 0 count shows the check instead.
			if (instance.getAllKeys().size() > 0) {
				Integer defect_count = (instance.getDirectKey(childPosition)
						.getNumber_of_defects());
				if (defect_count!=null && defect_count>0) {
					holder.mKeyCheck.setVisibility(View.INVISIBLE);
					holder.mKeysCoutner.setVisibility(View.VISIBLE);
					holder.mKeysCoutner.setBackgroundResource(R.drawable.bg_red_badge);
					holder.mKeysCoutner.setText(""+defect_count);
				} else {
					holder.mKeyCheck.setVisibility(View.VISIBLE);
					holder.mKeysCoutner.setVisibility(View.INVISIBLE);
				}
			}

			// Visibility of the delete button follows the flag set through showDelete(boolean).
			holder.mDeleteButton.setOnClickListener(mDeleteKey);
			if (showDelete) {
				holder.mDeleteButton.setVisibility(View.VISIBLE);
			} else {
				holder.mDeleteButton.setVisibility(View.INVISIBLE);
			}
		} else if (groupPosition == 1) {
			if (convertView == null) {
				convertView = infliateLayout(groupPosition);
			}
			CounterViewHolder mCounterViewHolder = null;
			mCounterViewHolder = makeCounterItemHolder(convertView, childPosition);

			// Meter rows only show the section title; the child must be a PI_meters for the cast.
			mCounterViewHolder.mTitle.setText(((PI_meters)getChild(groupPosition, childPosition)).getSectionTitle());

		} else if (groupPosition == 2) {
			// Build/Inflate rooms views
			if (convertView == null) {
				convertView = infliateLayout(groupPosition);
			}
			InspectionViewHolder mInspectionViewHolder = null;
			mInspectionViewHolder = makeInspectionItemHolder(
					convertView, childPosition);

			// A failing cast or a null child is caught here, leaving the title unchanged.
			try {
				mInspectionViewHolder.mTitle
				.setText(((PropertySection) getChild(groupPosition,
						childPosition)).getSectionTitle());
			} catch (Exception nullPointerException) {
				nullPointerException.printStackTrace();
			}

			// The row at SplitViewControllerFragment.childSelected gets white title and
			// description text and every other row black, which also resets text colour on a
			// reused view.
			if (SplitViewControllerFragment.childSelected == childPosition) {

				mInspectionViewHolder.mTitle
				.setTextColor(Color.WHITE);
				mInspectionViewHolder.desc_
				.setTextColor(Color.WHITE);
			} else {

				mInspectionViewHolder.mTitle
				.setTextColor(Color.BLACK);
				mInspectionViewHolder.desc_
				.setTextColor(Color.BLACK);
			}

			// Room name and defect count come from RoomProperty by child position, not from the
			// child item. Example: a count of 4 hides the green check and shows a red "4"; 0 shows
			// the check. A position past RoomProperty's list is caught and leaves the row as it
			// was.
			RoomProperty mRoomProperty = RoomProperty.getInstance(_context);
			try {
				mInspectionViewHolder.desc_
				.setText(mRoomProperty.getAllRooms().get(childPosition)
						.getName());

				Integer defectCount = (mRoomProperty.getAllRooms()
						.get(childPosition).getmRoomDefectCount());
				if (defectCount > 0) {
					mInspectionViewHolder.mRoomCheck.setVisibility(View.INVISIBLE);
					mInspectionViewHolder.mRoomsDefectCounters
					.setVisibility(View.VISIBLE);
					mInspectionViewHolder.mRoomsDefectCounters
					.setBackgroundResource(R.drawable.bg_red_badge);
					mInspectionViewHolder.mRoomsDefectCounters
					.setText(String.valueOf(defectCount));
				} else {
					mInspectionViewHolder.mRoomCheck.setVisibility(View.VISIBLE);
					mInspectionViewHolder.mRoomsDefectCounters
					.setVisibility(View.INVISIBLE);
				}
			} catch (IndexOutOfBoundsException ic) {
				ic.printStackTrace();
			}

		} else if (groupPosition == 3) {
			// Build/fill general views
			if (convertView == null) {
				convertView = infliateLayout(groupPosition);
			}

			GeneralsViewHolder mGeneralsViewHolder = null;
			mGeneralsViewHolder = makeGeneralItemHolder(
					convertView, childPosition);
			PropertySection item = (PropertySection) getChild(groupPosition, childPosition);
			mGeneralsViewHolder.mTitle.setText(item.getSectionTitle());
			
			 // Child 0 is the cleaning entry: hidden entirely when cleaning is disabled, otherwise
			 // a red "1" when a charge above 0 is set, else the green check.
			 if (childPosition == 0) {	
				 if (mGeneralSingleTon.isCleaningEnabled()) {
					 mGeneralsViewHolder.mConfigured.setVisibility(View.VISIBLE);
						// With a charge of, say, 2.5 the row shows a red "1" and, if the group 3
						// header is bound, its green check gives way to the counter badge.
						if (mGeneralSingleTon.getCharge() > 0) {
							mGeneralsViewHolder.mGeneralCheck
							.setVisibility(View.INVISIBLE);
							mGeneralsViewHolder.mConfigured
							.setVisibility(View.VISIBLE);
							mGeneralsViewHolder.mConfigured
							.setBackgroundResource(R.drawable.bg_red_badge);
							mGeneralsViewHolder.mConfigured
							.setText("1");
							// mGeneralHeaderViewHolder is the group 3 header while it is bound,
							// otherwise null.
							if (mGeneralHeaderViewHolder != null) {
								mGeneralHeaderViewHolder.grp_check.setVisibility(View.INVISIBLE);
								mGeneralHeaderViewHolder.mCounterView.setVisibility(View.VISIBLE);
							}
						} else {

							if (mGeneralHeaderViewHolder != null) {
								mGeneralHeaderViewHolder.grp_check.setVisibility(View.VISIBLE);
							}
							mGeneralsViewHolder.mGeneralCheck
							.setVisibility(View.VISIBLE);
							mGeneralsViewHolder.mConfigured
							.setVisibility(View.INVISIBLE);
						}
				} else {
					mGeneralsViewHolder.mGeneralCheck.setVisibility(View.INVISIBLE);
					mGeneralsViewHolder.mConfigured.setVisibility(View.INVISIBLE);
				}
			}	
			
				// Child 1 uses GONE rather than INVISIBLE, so its check takes no space when
				// check-made is disabled.
				if (childPosition == 1) {
					if (mGeneralSingleTon.isCheckMadeEnabled()) {
						 mGeneralsViewHolder.mGeneralCheck
						 .setVisibility(View.VISIBLE);
						 
					} else { 
						 mGeneralsViewHolder.mGeneralCheck
						 .setVisibility(View.GONE); 
						 }
				}
			 
			// Child 2 shows the check only while general comments are enabled and never shows the
			// configured badge.
			if (childPosition == 2) {
				if (mGeneralSingleTon.isGeneralCommentEnable()) {
					mGeneralsViewHolder.mGeneralCheck
							.setVisibility(View.VISIBLE);
				} else
					mGeneralsViewHolder.mGeneralCheck
							.setVisibility(View.INVISIBLE);
				mGeneralsViewHolder.mConfigured
				.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
		
	}

	/**
	 * Inflates with a null parent, so the root's layout_ attributes are not applied; a group
	 * outside 0 to 3 returns null.
	 */
	private View infliateLayout(int groupPosition) {
		View view = null;
		if (groupPosition == 0) {
			view = mInflater.inflate(R.layout.key_rightpan_layout,null);
		} else if (groupPosition == 1) {
			view = mInflater.inflate(
					R.layout.counter_rightpan_layout, null);
		} else if (groupPosition == 2) {
			view = mInflater.inflate(
					R.layout.inspection_rightpan_layout, null);
		} else if (groupPosition == 3) {
			view = mInflater.inflate(
					R.layout.general_rightpan_layout, null);
		}
		return view;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Reuses the holder stored in a recycled header's tag, so mHeaderViewHolder always points at
	 * the header bound most recently.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = infalInflater.inflate(R.layout.list_group, parent,
					false);
			mHeaderViewHolder = new HeaderViewHolder();
			mHeaderViewHolder.mTitle = (TextView) convertView
					.findViewById(R.id.lblListHeader);
			mHeaderViewHolder.mCounterView = (TextView) convertView
					.findViewById(R.id.group_header_count);
			mHeaderViewHolder.grp_indicator = (ImageView) convertView
					.findViewById(R.id.grp_indicator);
			mHeaderViewHolder.grp_check = (ImageView) convertView
					.findViewById(R.id.badge_green_check);
			convertView.setTag(mHeaderViewHolder);
		} else {
			mHeaderViewHolder = (HeaderViewHolder) convertView.getTag();
		}
		mHeaderViewHolder.mTitle.setText(headerTitle);
		// A recycled holder that moves to another group is released here, so general child rows
		// never write into a header now showing a different group.
		if (groupPosition == 3) {
			mGeneralHeaderViewHolder = mHeaderViewHolder;
		} else if (mGeneralHeaderViewHolder == mHeaderViewHolder) {
			mGeneralHeaderViewHolder = null;
		}

		// The keys header always shows its child count on a green badge.
		if (groupPosition == 0) {

			mHeaderViewHolder.grp_check
					.setVisibility(View.INVISIBLE);
			mHeaderViewHolder.mCounterView
					.setBackgroundResource(R.drawable.bg_green_badge);
			mHeaderViewHolder.mCounterView
					.setVisibility(View.VISIBLE);
			mHeaderViewHolder.mCounterView.setText(""
					+ getChildrenCount(groupPosition));
		}
		if (groupPosition == 2) {

			mHeaderViewHolder.grp_check
					.setVisibility(View.INVISIBLE);
			mHeaderViewHolder.mCounterView
					.setBackgroundResource(R.drawable.bg_green_badge);
			mHeaderViewHolder.mCounterView
					.setVisibility(View.VISIBLE);
			// Example: with roomCount true and three ReportRoomMaps rows for the current report,
			// the badge reads "3" whatever the child list holds.
			if(roomCount){
				mHeaderViewHolder.mCounterView.setText(""+checkRoomPresents());
				}else{
					mHeaderViewHolder.mCounterView.setText(""+ getChildrenCount(groupPosition));
				}
			
		}
		if(groupPosition == 1){

			mHeaderViewHolder.grp_check
			.setVisibility(View.INVISIBLE);
			mHeaderViewHolder.mCounterView
			.setBackgroundResource(R.drawable.bg_green_badge);
			mHeaderViewHolder.mCounterView
			.setVisibility(View.VISIBLE);
			// Example: with counterCount true and two PI_meters rows for the current handover id,
			// the badge reads "2".
			if(counterCount){
			mHeaderViewHolder.mCounterView.setText(""+counterCounts());
			}else{
				mHeaderViewHolder.mCounterView.setText(""+ getChildrenCount(groupPosition));
			}
		}
		// The general header does not count children: it shows a red "1" when a charge above 0 is
		// set, otherwise the green check.
		if (groupPosition == 3) {
			if (mGeneralSingleTon.getCharge() > 0) {
				mHeaderViewHolder.mCounterView
						.setBackgroundResource(R.drawable.bg_red_badge);
				mHeaderViewHolder.mCounterView.setText("1");

				mHeaderViewHolder.grp_check
						.setVisibility(View.INVISIBLE);
				mHeaderViewHolder.mCounterView
						.setVisibility(View.VISIBLE);
			} else {
				mHeaderViewHolder.grp_check
						.setVisibility(View.VISIBLE);
				mHeaderViewHolder.mCounterView
						.setVisibility(View.INVISIBLE);
			}
		}
		// The indicator image follows the expanded state on every bind, so reused headers never
		// keep a stale arrow.
		if (!isExpanded) {
			mHeaderViewHolder.grp_indicator
					.setImageResource(R.drawable.group_indicator_);
		} else {
			mHeaderViewHolder.grp_indicator
					.setImageResource(R.drawable.group_indicator_expanded_);
		}

		return convertView;
	}
	/**
	 * Opens a new session on the "InspectionsDatabase" connection each time the meters header
	 * binds and counts PI_meters rows for Global.getHandoverId().
	 */
	private int counterCounts()
	{
		int count=0;
		DaoSession mDaoSession = DBHelper.getConnectionForInspection(
				_context, "InspectionsDatabase").newSession();
		PI_metersDao mPI_metersDao = mDaoSession.getPI_metersDao();


		List<PI_meters> mPI_metersList = mPI_metersDao.queryBuilder()
				.where((PI_metersDao.Properties.Handover_id.eq(Global.getHandoverId()))).list();

		count=mPI_metersList.size();
		return count;
		
	}
	/**
	 * Counts ReportRoomMaps rows linked to Global.getReportId(); with no report id it returns 0
	 * without querying.
	 */
	private int checkRoomPresents(){
		int count = 0;
		AbstractDao daoSession=InspectionDao.getDaoSession(_context).getReportRoomMapsDao();
		
		if(Global.getReportId()!=null)
		{
			List<ReportRoomMaps>reportRoomMapsList=daoSession.queryBuilder()
					.where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.getReportId())).list();
			
			if(reportRoomMapsList!=null)
			{
				count=reportRoomMapsList.size();
			}
			reportRoomMapsList=null;
		}
		return count;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Takes effect only as rows are next bound; setting the flag does not redraw rows already on
	 * screen.
	 */
	public void showDelete(boolean show_delete) {
		showDelete = show_delete;
	}

	private boolean showDelete;

	/**
	 * Holders cache the views of one row so binding avoids repeated findViewById calls.
	 */
	public static class HeaderViewHolder {
		public TextView mTitle;
		public TextView mCounterView;
		public ImageView grp_indicator;
		public ImageView grp_check;
	}

	/**
	 * mKeysCoutner is the red badge that shows defects and mKeysDefectCounters the grey badge that
	 * shows the number of keys.
	 */
	public static class KeysViewHolder {
		public TextView mTitle;
		public TextView mDescription;
		public TextView mKeysCoutner,mKeysDefectCounters;
		public ImageView mKeyCheck;
		public ImageButton mDeleteButton;
	}

	public static class CounterViewHolder {
		public TextView mTitle;
		public ImageButton mDeleteButton;
	}

	public static class GeneralsViewHolder {
		public CheckedTextView mTitle;
		public TextView mConfigured;
		public ImageButton mDeleteButton;
		public ImageView mGeneralCheck;
	}

	public static class InspectionViewHolder {
		public TextView mTitle;
		public TextView mRoomsDefectCounters;
		public TextView desc_;
		public ImageView mRoomCheck;
		public ImageButton mDeleteButton;
		public CheckedTextView mchecked_txt;

	}

	/**
	 * Returns the view's existing holder when it has a tag; otherwise finds the row's views, tags
	 * the delete button and text views with the child position, wires the delete listener and sets
	 * its visibility. Position tags are written only when a holder is built.
	 */
	private KeysViewHolder makeKeyItemHolder(View messageItem, int childPosition) {
		if(messageItem.getTag() != null) {

			return (KeysViewHolder) messageItem.getTag();

		}
		KeysViewHolder mKeysViewHolder = new KeysViewHolder();
		mKeysViewHolder.mDeleteButton = (ImageButton)messageItem.findViewById(R.id.imageButton);
		mKeysViewHolder.mTitle = (TextView) messageItem.findViewById(R.id.lblListItem);
		mKeysViewHolder.mDescription = (TextView) messageItem.findViewById(R.id.desc_);
		mKeysViewHolder.mKeysCoutner = (TextView) messageItem.findViewById(R.id.badge_red);
		mKeysViewHolder.mKeysDefectCounters = (TextView) messageItem.findViewById(R.id.badge_grey);
		mKeysViewHolder.mKeyCheck = (ImageView) messageItem.findViewById(R.id.badge_green);

		addTag(childPosition, mKeysViewHolder.mDeleteButton, mKeysViewHolder.mTitle, mKeysViewHolder.mDescription, mKeysViewHolder.mKeysCoutner,
				mKeysViewHolder.mKeysDefectCounters);

		mKeysViewHolder.mDeleteButton.setOnClickListener(mDeleteKey);
		if(showDelete) {
			mKeysViewHolder.mDeleteButton.setVisibility(View.VISIBLE);
		}
		else {
			mKeysViewHolder.mDeleteButton.setVisibility(View.INVISIBLE);
		}

		return mKeysViewHolder;
	}
	/**
	 * Saves any open comment and hides the keyboard before asking for confirmation, so typed text
	 * is stored whatever the answer.
	 */
	private class DeleteKey implements View.OnClickListener {

		@Override
		public void onClick(final View v) {

			if(Global.commentinterface!=null)
			{
				Global.commentinterface.saveCooment();
			}
			Global.isCommnetWindowopend = false;
			hidekeyboard(v);
			if (hpDialog == null) {
				hpDialog = new HpAlertDialog(_context);
			}

			hpDialog.showConfirmation("Homepad",SplitViewControllerFragment.deleteItem);
			// The listener is replaced on each click, so the shared dialog answers for the button
			// tapped last.
			hpDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {

				@Override
				public void onClick(DialogInterface dialog, int which, int request) {
					if (which == DialogInterface.BUTTON_POSITIVE) {

						// The tag is the child position written by addTag; KeyProperty deletes the
						// key at that index, then the counts are refreshed.
						KeyProperty.getInstance().deleteKey((int) v.getTag());
						updateImageCount();
					}
				}
			});

		}
	}
	/**
	 * Same flow as DeleteKey, but the confirmed position is passed to CounterProperty to remove a
	 * meter.
	 */
	private class DeleteCounter implements View.OnClickListener {

		@Override
		public void onClick(final View v) {

			if(Global.commentinterface!=null)
			{
				Global.commentinterface.saveCooment();
			}
			Global.isCommnetWindowopend = false;
			hidekeyboard(v);
			if (hpDialog == null) {
				hpDialog = new HpAlertDialog(_context);
			}
			hpDialog.showConfirmation("Homepad",SplitViewControllerFragment.deleteItem);
			hpDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {

				@Override
				public void onClick(DialogInterface dialog, int which, int request) {
					if (which == DialogInterface.BUTTON_POSITIVE) {

						CounterProperty.getInstance().deleteCounter((int) v.getTag());
						updateImageCount();
					}
				}
			});

		}
	}
	/**
	 * Mirrors makeKeyItemHolder for meter rows, which only have a title and a delete button.
	 */
	private CounterViewHolder makeCounterItemHolder(View messageItem, int childPosition) {
		if(messageItem.getTag() != null) {
			return (CounterViewHolder) messageItem.getTag();
		}
		CounterViewHolder mCounterViewHolder = new CounterViewHolder();
		mCounterViewHolder.mDeleteButton = (ImageButton)messageItem.findViewById(R.id.imageButton);
		mCounterViewHolder.mTitle = (TextView) messageItem.findViewById(R.id.lblListItem);
		addTag(childPosition, mCounterViewHolder.mDeleteButton, mCounterViewHolder.mTitle);
		mCounterViewHolder.mDeleteButton.setOnClickListener(mDeleteCounter);
		if(showDelete) {
			mCounterViewHolder.mDeleteButton.setVisibility(View.VISIBLE);
		}
		else {
			mCounterViewHolder.mDeleteButton.setVisibility(View.INVISIBLE);
		}

		return mCounterViewHolder;
	}


	/**
	 * Builds the room row holder; the text colour set here from the checked state is overridden in
	 * getChildView by the selected-row check.
	 */
	private InspectionViewHolder makeInspectionItemHolder(View messageItem, int childPosition) {
		if(messageItem.getTag() != null) {
			return (InspectionViewHolder) messageItem.getTag();
		}
		InspectionViewHolder mInspectionViewHolder = new InspectionViewHolder();
		mInspectionViewHolder.mDeleteButton = (ImageButton)messageItem.findViewById(R.id.imageButton);
		mInspectionViewHolder.mTitle = (TextView) messageItem.findViewById(R.id.lblListItem);
		mInspectionViewHolder.mRoomsDefectCounters = (TextView) messageItem.findViewById(R.id.badge_grey_rooms);
		mInspectionViewHolder.mRoomCheck = (ImageView) messageItem.findViewById(R.id.badge_green);
		mInspectionViewHolder.mchecked_txt=(CheckedTextView)messageItem.findViewById(R.id.checked_txt);
		mInspectionViewHolder.desc_=(TextView)messageItem.findViewById(R.id.desc_);
		addTag(childPosition, mInspectionViewHolder.mDeleteButton, mInspectionViewHolder.mTitle, mInspectionViewHolder.mRoomsDefectCounters);

		if(mInspectionViewHolder.mchecked_txt.isChecked()){
			mInspectionViewHolder.mTitle.setTextColor(Color.WHITE);
		}
		else{
			mInspectionViewHolder.mTitle.setTextColor(Color.BLACK);
		}

		mInspectionViewHolder.mDeleteButton.setOnClickListener(mDeleteRoom);
		if(showDelete) {
			mInspectionViewHolder.mDeleteButton.setVisibility(View.VISIBLE);
			// While a signed inspection exists, the room delete button stays visible but is dimmed
			// to half opacity and made non-clickable.
			if(SplitViewControllerFragment.isHavingSignedInspection){
				mInspectionViewHolder.mDeleteButton.setClickable(false);
				mInspectionViewHolder.mDeleteButton.setAlpha(0.5f);
			}else{
				mInspectionViewHolder.mDeleteButton.setClickable(true);
				mInspectionViewHolder.mDeleteButton.setAlpha(1);
			}
		}
		else {
			mInspectionViewHolder.mDeleteButton.setVisibility(View.INVISIBLE);
		}

		return mInspectionViewHolder;
	}
	/**
	 * General rows are wired to the room delete listener, and their delete button keeps the
	 * visibility it was inflated with.
	 */
	private GeneralsViewHolder makeGeneralItemHolder(View messageItem, int childPosition) {
		if (messageItem.getTag() != null) {
			return (GeneralsViewHolder) messageItem.getTag();
		}
		GeneralsViewHolder mGeneralsViewHolder = new GeneralsViewHolder();
		mGeneralsViewHolder.mDeleteButton = (ImageButton) messageItem
				.findViewById(R.id.imageButton);
		mGeneralsViewHolder.mTitle = (CheckedTextView) messageItem
				.findViewById(R.id.lblListItem);
		mGeneralsViewHolder.mConfigured = (TextView) messageItem
				.findViewById(R.id.badge_grey);
		mGeneralsViewHolder.mGeneralCheck = (ImageView) messageItem
				.findViewById(R.id.badge_green);
		addTag(childPosition, mGeneralsViewHolder.mDeleteButton,
				mGeneralsViewHolder.mTitle, mGeneralsViewHolder.mConfigured);

		mGeneralsViewHolder.mDeleteButton.setOnClickListener(mDeleteRoom);
		return mGeneralsViewHolder;
	}
	/**
	 * Stores the child position as the tag of each non-null view; the delete listeners cast it
	 * back with (int) v.getTag().
	 */
	private void addTag(int position, View... views) {
		for (View base : views) {
			if (base != null) {
				base.setTag(position);
			}
		}
	}

	/**
	 * Marks a delete in progress through Global.isDelete, closes a confirmation still showing,
	 * saves any open comment and hands off to onRunSampleClick.
	 */
	private class DeleteRoom implements View.OnClickListener {
		
		

		@Override
		public void onClick(final View v) {
			Global.isDelete = true;
			// Because this clears isShown whenever a dialog is showing, the check below always
			// passes, so a second tap replaces the old dialog rather than being ignored.
			if(hpDialog != null && isShown) {
				hpDialog.dismissAlert();
				isShown = false;
			}
			if(!isShown)	{
				
				if(Global.commentinterface!=null)
				{
					Global.commentinterface.saveCooment();
				}
				Global.isCommnetWindowopend = false;

				onRunSampleClick(v);
					
			}
		}
	}


	/**
	 * Shows a blocking progress dialog, saves the last room through the key-action listener, then
	 * raises the request-100 confirmation about one second later.
	 */
	public void onRunSampleClick(final View v) {			
		
                // The Handler binds to the calling thread, the UI thread for a click, so the
                // delayed runnable runs there even though a background thread posts it.
                final Handler threadHandler = new Handler();
				
				 // A progress dialog still showing is dismissed before a new one takes its place,
				 // so only one stays on screen.
				 if(d != null && d.isShowing()) {
		        		d.dismiss();
		        	}
				 d = new ProgressDialog(_context);
				 d.setIndeterminate(true);
				 d.setCancelable(false);
				 d.show();


                keyActionLister = RoomProperty.getInstance(_context).getKeyActionLister(); 
                // Needs at least one room, since it saves the element at size()-1 of
                // RoomProperty's list.
                keyActionLister.saveSingleRoomOnDelete(RoomProperty.getInstance(_context).getAllRooms().get(RoomProperty.getInstance(_context).getAllRooms().size()-1));
                                
                new Thread(new Runnable() {
                  @Override
                  public void run() {
                    threadHandler.postDelayed(new Runnable() {
                      @Override
                      public void run() {

                        hidekeyboard(v);


                        if (hpDialog == null) {

                          hpDialog = new HpAlertDialog(_context);
                        }
                        // The clicked button's tag is the room's child position, kept in
                        // deleteRoomId for onClick to use.
                        deleteRoomId = (int) v.getTag();

                          isShown = true;
                          // Request 100 marks this as the first room confirmation; the adapter
                          // itself receives the answer.
                          hpDialog.setRequest(100);
                          hpDialog.setListener(mHPAlertDialogListener);

                          hpDialog.showConfirmation("Homepad",SplitViewControllerFragment.deleteItem);
                        
                      }
                    }, 1000);
                  }
                }).start(); 
                    
	}

  /**
   * Asks the global count listener, when one is registered, to recompute the four counts it
   * exposes, then closes the progress dialog if it is showing.
   */
  private void updateImageCount() {
	  if (Global.imageCountListener != null) {
        Global.imageCountListener.addImageCount();
        Global.imageCountListener.addRoomDefectCount();
        Global.imageCountListener.addOutGoingCharCount();
        Global.imageCountListener.addcountForComment();
      }
      if(d != null && d.isShowing()) {
          d.dismiss();
      }
  }

	/**
	 * Hides the soft keyboard from whichever view holds focus in the activity; _context must be an
	 * Activity, and any failure, including a failed cast, is swallowed.
	 */
	private void hidekeyboard(View view) {
		try {
			if (imm == null) {
				imm = (InputMethodManager) _context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			if (((Activity) _context).getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(((Activity) _context)
						.getCurrentFocus().getWindowToken(), 0);
			}

		} catch (Exception ic) {
			// ignored
		}
	}
	
    private void deleteLinkedRooms(){
    	 DaoSession daoSession = InspectionDao.getDaoSession(_context);
    	 daoSession.getReportRoomMapsDao();
    	 PI_master pi_master=  daoSession.getPI_masterDao().queryBuilder()
    			.where(PI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
    	
    	 
    }

	/**
	 * Handles both room confirmations by request code: 100 is the first ask and 200 the follow-up
	 * raised when the room has a matching FI_rooms row for Global.linkedInspectionId.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which, int request) {

		if (request == 100) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				

                  RoomProperty mRoomProperty = RoomProperty.getInstance(_context);
                  // deleteRoomId from onRunSampleClick selects the room; the lookup matches its id
                  // and the linked inspection id, and unique() expects at most one row.
                  final Rooms mRooms = mRoomProperty.getRooms(deleteRoomId);
                  if (daoSession == null) {
                    daoSession = InspectionDao.getDaoSession(_context);
                  }
                  AbstractDao fi_roomsDao = daoSession.getFI_roomsDao();
                  FI_rooms fi_rooms = (FI_rooms) fi_roomsDao.queryBuilder()
                      .where(FI_roomsDao.Properties.Rooms_room_id.eq(mRooms.getId()),
                          FI_roomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId))
                      .unique();
                  // With a matching row, the first dialog is closed and a request-200 confirmation
                  // takes its place; nothing is deleted yet.
                  if (fi_rooms != null) {
                    hpDialog.dismissAlert();
                    hpDialog = new HpAlertDialog(_context);
                    isShown = true;
                    hpDialog.setRequest(200);
                    hpDialog.setListener(mHPAlertDialogListener);
                    hpDialog.showConfirmation("homePad",
                        SplitViewControllerFragment.fi_roomDeletion);
                  } else {
                    // Without a match the room is deleted at once and the key-action listener is
                    // given the new last room index.
                    isShown = false;
                    Global.isDelete=false;
                    if (deleteRoomId > -1){
                      RoomProperty.getInstance(_context).deleteRoom(deleteRoomId, true);
                   }
                    keyActionLister.onRoomAdd(RoomProperty.getInstance(_context).getAllRooms().size() - 1, 2);
                   }

                  // The progress dialog is closed on both branches; on the request-200 path
                  // Global.isDelete stays true until that dialog is answered.
                  if (d != null) {
                    d.dismiss();
                    updateImageCount();
                  }else{
                    Global.isDelete=false;
                  }
                  if (d != null) {
                    d.dismiss();
                  }
                  isShown = false;
                } else {
                  // Declining the first dialog clears both flags and closes the progress dialog,
                  // leaving every room as it was.
                  isShown = false;
                  Global.isDelete = false;
                  if (d != null) {
                    d.dismiss();
                  }
                }
		} else if (request == 200) {
				// A fresh progress dialog is needed because the first one was closed when this
				// confirmation replaced it.
				if (d != null && d.isShowing()) {
					d.dismiss();
				}
				d = new ProgressDialog(_context);
				d.setIndeterminate(true);
				d.setCancelable(false);
				d.show();
				isShown = false;
				Global.isDelete=false;
				
				final RoomProperty mRoomProperty = RoomProperty
						.getInstance(_context);
				final Rooms mRooms = mRoomProperty.getRooms(deleteRoomId);
				// The position is copied before use; the positive branch resets deleteRoomId to -1
				// at its end.
				final int mDeleteRoomId = deleteRoomId;
                // Confirming cascades the delete: for the matching FI_rooms row, each category's
                // items and their remarks are removed along with the image files they reference,
                // then the categories, the ReportRoomMaps link for Global.linkedInspectionUuid and
                // the FI_rooms row itself.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                  if (mDeleteRoomId > -1) {
                    if (mRooms != null) {
                      long id = mRooms.getId();

                      if (daoSession == null) {
                        daoSession = InspectionDao.getDaoSession(_context);
                      }
                      AbstractDao fi_roomsDao = daoSession.getFI_roomsDao();
                      FI_rooms fi_rooms = (FI_rooms) fi_roomsDao.queryBuilder()
                          .where(FI_roomsDao.Properties.Rooms_room_id.eq(id),
                              FI_roomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId))
                          .unique();
                      if (fi_rooms != null) {

                        AbstractDao fi_categoriesDao = daoSession.getFI_categoriesDao();
                        AbstractDao fi_itemsDao = daoSession.getFI_itemsDao();
                        AbstractDao fi_RemarksDao = daoSession.getFI_RemarksDao();
                        List<FI_categories> fi_categories = fi_categoriesDao.queryBuilder().where(
                            FI_categoriesDao.Properties.Room_id.eq(fi_rooms.getId())).list();
                        // RoomFurnitureData removes the image files by the paths stored on items
                        // and remarks.
                        RoomFurnitureData data = new RoomFurnitureData(_context);
                        for (int i = 0; i < fi_categories.size(); i++) {

                          Long categoryId = fi_categories.get(i).getId();

                          List<FI_items> fi_items = fi_itemsDao.queryBuilder().where(
                              FI_itemsDao.Properties.Category_id.eq(categoryId)).list();

                          for (int j = 0; j < fi_items.size(); j++) {

                            if (fi_items.get(j).getImage_path() != null && fi_items.get(j).getImage_path().trim().length()>0) {
                              data.delete(fi_items.get(j).getImage_path());
                            }
                            Long itemId = fi_items.get(j).getId();
                            List<FI_Remarks> fi_remarks = fi_RemarksDao.queryBuilder()
                                .where(FI_RemarksDao.Properties.Item_id.eq(itemId)).list();
                            // Keeps Global.remarks_fi in step with the rows being removed; for
                            // example 3 remarks on an item lower it by 3.
                            Global.remarks_fi = Global.remarks_fi - fi_remarks.size();
                            for (int k = 0; k < fi_remarks.size(); k++) {

                              FI_Remarks itemRemarks = fi_remarks.get(k);
                              // Global.charges_fi drops by one for each remark whose charge is
                              // exactly 0; a null charge leaves it unchanged.
                              if (itemRemarks.getCharge() != null && itemRemarks.getCharge() == 0) {
                                Global.charges_fi = Global.charges_fi - 1;
                              }
                              // Each of the three remark image paths is deleted only when it is
                              // non-null and non-empty.
                              if (itemRemarks.getImage_1_path() != null
                                  && !itemRemarks.getImage_1_path().isEmpty()) {
                                data.delete(itemRemarks.getImage_1_path());
                              }
                              if (itemRemarks.getImage_2_path() != null
                                  && !itemRemarks.getImage_2_path().isEmpty()) {
                                data.delete(itemRemarks.getImage_2_path());
                              }
                              if (itemRemarks.getImage_3_path() != null
                                  && !itemRemarks.getImage_3_path().isEmpty()) {
                                data.delete(itemRemarks.getImage_3_path());
                              }
                            }
                            // An item's remarks are removed in one transaction before the item
                            // rows themselves.
                            fi_RemarksDao.deleteInTx(fi_remarks);
                            if (fi_items.get(j).getImage_path() != null
                                && !fi_items.get(j).getImage_path().isEmpty()) {
                              data.delete(fi_items.get(j).getImage_path());
                            }
                            fi_itemsDao.deleteInTx(fi_items);
                          }
                        }
                        fi_categoriesDao.deleteInTx(fi_categories);

                        // The report link is matched on the FI room's room id and the linked
                        // report uuid; when none exists, nothing is deleted here.
                        AbstractDao reportRoomMapsDao = daoSession.getReportRoomMapsDao();
                        ReportRoomMaps reportRoomMaps = (ReportRoomMaps) reportRoomMapsDao
                            .queryBuilder()
                            .where(ReportRoomMapsDao.Properties.Room_id.eq(fi_rooms
                                    .getRooms_room_id()),
                                ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.linkedInspectionUuid))
                            .unique();
                        if (reportRoomMaps != null) {
                          reportRoomMapsDao.delete(reportRoomMaps);
                        }
                        fi_roomsDao.delete(fi_rooms);

                      }
                     

                    }
                      // Runs whenever the position is valid, even if no room or FI_rooms row was
                      // found.
                      mRoomProperty.deleteRoom(mDeleteRoomId, true);

                  }
                  deleteRoomId = -1;
                } else {
                  // Declining keeps the FI_rooms row but sets setShould_consider_in_PI(false) on
                  // it, and deleteRoom is called with false instead of true.
                  isShown = false;
                  Global.isDelete=false;
                  if (mDeleteRoomId > -1) {
                    RoomProperty.getInstance(_context).deleteRoom(mDeleteRoomId, false);
                  }
                  if (mRooms != null) {

                    if (daoSession == null) {
                      daoSession = InspectionDao.getDaoSession(_context);
                    }
                    AbstractDao fi_roomsDao = daoSession.getFI_roomsDao();
                    FI_rooms fi_rooms = (FI_rooms) fi_roomsDao.queryBuilder()
                        .where(FI_roomsDao.Properties.Rooms_room_id.eq(mRooms.getId()),
                            FI_roomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId))
                        .unique();
                    if (fi_rooms != null) {
                      fi_rooms.setShould_consider_in_PI(false);
                      fi_roomsDao.update(fi_rooms);
                    }
                  }
                }
				
				// Both answers end by reporting the new last room index, refreshing counts and
				// closing the progress dialog.
				keyActionLister.onRoomAdd(RoomProperty.getInstance(_context)
						.getAllRooms().size() - 1, 2);
				
				updateImageCount();
				if (d != null) {
					d.dismiss();
				}
				
              }
	}
}
