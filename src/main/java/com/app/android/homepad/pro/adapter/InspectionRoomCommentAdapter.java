/*
 * Shows a room element's defects as list rows, each with a title, a coloured charge marker, a
 * camera icon for how many photos it has, and Edit and Delete buttons. getView stores each row's
 * position in the tags of its child views, and onClick reads that position back to find the
 * defect. Edit hands the defect to the KeyDefectEditListener given to the constructor. Delete
 * first asks for confirmation through a reused HpAlertDialog. On a positive answer it removes the
 * defect through the Rooms object, lowers the shared counters in Global and refreshes the
 * RoomProperty adapter.
 */
package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.propertyinspection.RoomProperty;

import java.util.List;

public class InspectionRoomCommentAdapter extends ArrayAdapter<RoomElementDefects> implements View.OnClickListener {
	/**
	 * Button label for every row; it stays "Edit" when the localization lookup in the constructor
	 * throws.
	 */
	String edit = "Edit";

	/**
	 * Holds a row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	private static class ViewHolder {
		public ImageButton deleItemButton;
		public Button editButton;
		public TextView title;
		public ImageButton imageCount;
		public TextView dollorSign;
	}

	private KeyDefectEditListener mDefectEditListener;
	/**
	 * Passed unchanged as the first argument of the delete call in onClick, next to the tapped
	 * row's position.
	 */
	private int keyPostion;
	private LayoutInflater layoutInflater;
	HpAlertDialog hpDialog;

	public InspectionRoomCommentAdapter(Context context,
			List<RoomElementDefects> objects, int position,KeyDefectEditListener mDefectEditListener,
                                        Rooms rooms, boolean is_track_info_enable,RoomElements ele) {
		// Layout resource 0 is passed because getView inflates its own row layout instead of
		// relying on ArrayAdapter's default view.
		super(context, 0, objects);
		keyPostion = position;
		this.mDefectEditListener = mDefectEditListener;
		this.rooms = rooms;
        this.is_track_info_enable = is_track_info_enable;
        this.roomElements = ele;
        this.mContext = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Any exception from ConstantLocalization is swallowed, so construction still succeeds
		// with the default label.
		try {
            ConstantLocalization localiztion = ConstantLocalization.getInstance(context);
            edit = localiztion.edit;
        }catch (Exception ex){

		}
	}
    boolean is_track_info_enable;
    Context mContext;
    RoomElements roomElements;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.keys_sublist_section_row_type1, parent, false);

			holder = new ViewHolder();

			holder.deleItemButton = (ImageButton) convertView
					.findViewById(R.id.comment_delete_button);

			holder.editButton = (Button) convertView
					.findViewById(R.id.edit_button);

            // The label is set only when a row is first inflated; recycled rows keep it, which
            // works because edit does not change after construction.
            holder.editButton.setText(edit);

			holder.title = (TextView) convertView.findViewById(R.id.key_type);

			holder.imageCount = (ImageButton) convertView
					.findViewById(R.id.key_image_count);
			holder.dollorSign = (TextView) convertView
					.findViewById(R.id.dollar_sign);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled row still carries the tags of the position it showed before, so the tags are
		// rewritten on every bind.
		addTagToallTheViews(holder, position);

		// The adapter is the listener for both buttons; onClick tells them apart by view id.
		holder.deleItemButton.setOnClickListener(this);
		holder.editButton.setOnClickListener(this);

		RoomElementDefects sectionItem = getItem(position);

		holder.title.setText(sectionItem.getSectionTitle());

		// A whitespace-only charge type counts as empty. The marker is blue when getCharge() is 3
		// and red for any other value. INVISIBLE rather than GONE keeps the marker's space, so
		// titles stay aligned across rows.
		if (sectionItem.getDefect_charge_type() != null && sectionItem.getDefect_charge_type().trim().length() > 0) {
			holder.dollorSign.setVisibility(View.VISIBLE);
			if(sectionItem.getCharge() == 3){
				holder.dollorSign.setTextColor(Color.BLUE);
			}else {
				holder.dollorSign.setTextColor(Color.RED);
			}
		} else {
			holder.dollorSign.setVisibility(View.INVISIBLE);
		}

		// Counts the non-empty image paths among the three slots. For example, image1 and image3
		// set with image2 null gives 2, which selects camera_icon_two. The count is at most 3, so
		// the switch covers every positive value.
		int imageCount = 0;

		if (sectionItem.getDefect_image1() != null
				&& sectionItem.getDefect_image1().length() > 0) {
			imageCount++;
		}

		if (sectionItem.getDefect_image2() != null
				&& sectionItem.getDefect_image2().length() > 0) {
			imageCount++;
		}

		if (sectionItem.getDefect_image3() != null
				&& sectionItem.getDefect_image3().length() > 0) {
			imageCount++;
		}

		if (imageCount > 0) {
			switch (imageCount) {
			case 1:
				holder.imageCount.setImageResource(R.drawable.camera_icon_one);
				holder.imageCount.setVisibility(View.VISIBLE);
				break;

			case 2:
				holder.imageCount.setImageResource(R.drawable.camera_icon_two);
				holder.imageCount.setVisibility(View.VISIBLE);
				break;
			case 3:
				holder.imageCount
						.setImageResource(R.drawable.camera_icon_three);
				holder.imageCount.setVisibility(View.VISIBLE);
				break;
			}
		} else {
			// Clearing the resource stops a recycled row from keeping the icon of the row it
			// showed before.
			holder.imageCount.setImageResource(0);
			holder.imageCount.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	private void addTagToallTheViews(ViewHolder holder, int position) {
		holder.deleItemButton.setTag(position);
		holder.editButton.setTag(position);
		holder.title.setTag(position);
		holder.imageCount.setTag(position);
		holder.dollorSign.setTag(position);
	}

	/**
	 * The only way an edit tap leaves this adapter; it receives the defect at the tapped position
	 * and the tracking flag given to the constructor.
	 */
	public interface KeyDefectEditListener {
		void onEditDefect(RoomElementDefects defect, boolean is_track_info_enable);
    }

	private Rooms rooms;
	InputMethodManager imm;

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_button:
			// The tag is the position written by addTagToallTheViews at the row's last bind.
			mDefectEditListener.onEditDefect(getItem((Integer) v.getTag()),is_track_info_enable);
			break;

		case R.id.comment_delete_button:

			hidekeyboard(v);
			// One dialog is created lazily and reused. setListener replaces the previous listener
			// on each tap, so the confirmation acts on the row most recently tapped.
			if (hpDialog == null){
				hpDialog = new HpAlertDialog(mContext);
			}

			hpDialog.showConfirmation("Homepad", SplitViewControllerFragment.delteDefect);

			hpDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
				@Override
				public void onClick(DialogInterface dialog, int which, int item) {
					// Any other button leaves the defect in place.
					if (which == DialogInterface.BUTTON_POSITIVE) {
						// The defect count, the shared flag, the remark counter and the refresh
						// change only when the delete call returns true.
						if (rooms.getPIRooms().getElementObject()
								.deleteroomElementDefectFromCommentSection(keyPostion,
										(Integer) v.getTag(),is_track_info_enable)) {
							rooms.decrementDefect();
							Global.isRoomDefect = true;

							Global.remarks--;
							RoomProperty.getInstance(mContext).updateAdapter();
						}
					}
				}
			});
		}
	}

	/**
	 * The InputMethodManager is cached after the first call. Any exception is swallowed, including
	 * a failed cast when mContext is not an Activity, and the keyboard then stays as it was.
	 */
	private void hidekeyboard(View view) {
		try{
			if(imm == null)
				imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(((Activity)mContext).getCurrentFocus() != null){
				imm.hideSoftInputFromWindow(((Activity)mContext).getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
			}
		}catch (Exception e){
		}
	}

	/**
	 * tracked_info is a comma-separated list. "a,2 remark deleted" splits into "a" and "2 remark
	 * deleted"; 2 becomes 3 and the result is "a,3 remark deleted". A count entry whose remaining
	 * text is not a number makes Integer.parseInt throw NumberFormatException.
	 */
	private void deleteRemarkTrackData(RoomElements roomElements) {
		if (roomElements.getTracked_info() == null) {
			roomElements.setTracked_info("");
		}
		if (roomElements.getTracked_info().contains("remark deleted")) {
			String[] tempData = roomElements.getTracked_info().split(",");
			int remarkDeletedCount = 0;
			String trackName = "";
			for (String s : tempData) {
				if (s.contains("remark deleted")) {
					String removeRemarkData = s.replace("remark deleted", "");
					remarkDeletedCount = Integer.parseInt(removeRemarkData.trim());
					remarkDeletedCount++;
				} else {
					if (!trackName.equals("")) {
						trackName = trackName + "," + s;
					} else {
						trackName = s;
					}

				}
			}
			if (remarkDeletedCount > 0) {
				roomElements.setTracked_info(trackName + "," + remarkDeletedCount + " remark deleted");
			} else {
				roomElements.setTracked_info(trackName);
			}

		} else if (roomElements.getTracked_info().contains("remark added")) {
			// Here the count is lowered instead. "a,2 remark added" gives "a,1 remark added",
			// while "a,1 remark added" drops to 0 and leaves just "a".
			String[] tempData = roomElements.getTracked_info().split(",");
			int remarkDeletedCount = 0;
			String trackName = "";
			for (String s : tempData) {
				if (s.contains("remark added")) {
					String removeRemarkData = s.replace("remark added", "");
					remarkDeletedCount = Integer.parseInt(removeRemarkData.trim());
					remarkDeletedCount--;
				} else {
					if (!trackName.equals("")) {
						trackName = trackName + "," + s;
					} else {
						trackName = s;
					}

				}
			}
			if (remarkDeletedCount > 0) {
				roomElements.setTracked_info(trackName + "," + remarkDeletedCount + " remark added");
			} else {
				roomElements.setTracked_info(trackName);
			}
		} else {
			// With no count entry, ",1 remark deleted" is appended, or the value becomes "1 remark
			// deleted" when tracked_info is empty.
			if (!roomElements.getTracked_info().equals("")) {
				roomElements.setTracked_info(roomElements.getTracked_info() + ",1 remark deleted");
			} else {
				roomElements.setTracked_info("1 remark deleted");
			}
		}
	}

}
