package com.app.android.homepad.pro.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.Split_ExpandableListAdapter;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.fragments.container.InspectionDetailContainer;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.OnCounterActions;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.listener.OnRoomActions;
import com.app.android.homepad.pro.listener.Split_Listeners;
import com.app.android.homepad.pro.propertyinspection.RoomProperty;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.services.ServiceRequest;

import java.io.File;
import java.util.List;

/*
 * Fragment showing the split list of keys, counters, rooms and general items
 * together with the handlers and background tasks that drive it.
 */
public class SplitViewControllerFragment extends Fragment implements Split_Listeners,
		OnKeyActions, OnCounterActions, HpAlertDialog.HPAlertDialogListener, FurnitureListener,
		ImageCountListener, AdapterView.OnItemClickListener,
		 OnRoomActions,
		  AdvancedFurnitureCreationPopup.AdvancedOptionListener {

	public static String saveRoomDefect = "Do you want to save the Room defect?";
	public static String saveKeydefect = "Do you want to save the key defect?";
	int previousPos = 0;
	int currentPos = 0;
	ExpandableListView  expListView;
	private int lastExpandedPosition;

	private Rooms lastSelectedRoom;

	Split_ExpandableListAdapter listAdapter;
	Button split_back;
	View view;
	private RoomProperty roomProperty;

	/**
	 * Static, so every instance shares this index into roomProperty.getAllRooms().
	 */
	public static int childSelected = 0;
	boolean isSel = true;
	public static long currentRoomId = 0;
	boolean isOnsaved = false;
	boolean hasToFinish = false;
	public static boolean isAdded = false;
	public static boolean isAddedDelete = false;
	public static boolean isHavingSignedInspection = false;
	List<RoomElements> elements = null;
	Dialog dialog = null;
	private boolean isOnLoad = true;
	private static ContainerListener listener;
	private static TextView no_of_pic;
	static File fileDir;
	
		/**
		 * -1 means no section; 0 to 3 match the list groups.
		 */
		int currentSelectedSection = -1;
		int previousSelectedSection = -1;
		ProgressDialog mProgressDialog;
		ProgressDialog mProgressDialog1;
		boolean is_need_to_check = true;

	private class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

		@Override
		public void onGroupExpand(int groupPosition) {
			// keep only one group expanded at a time
			if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition)
				expListView.collapseGroup(lastExpandedPosition);

			// Field default is 0 rather than -1, so before any expansion group 0 counts as the
			// expanded one.
			lastExpandedPosition = groupPosition;
		}
	}

	private class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

		@Override
		public void onGroupCollapse(int groupPosition) {
		}
	}

	private class ChildClickListener implements ExpandableListView.OnChildClickListener {

		@Override
		public boolean onChildClick(final ExpandableListView parent, final View v,
									final int groupPosition, final int childPosition, long id) {
			hidekeyboard(v);
			switch (groupPosition) {

				case 0:
					onChildOfKeys(childPosition);
					break;
				case 1:
					onChildOfCounter(childPosition);
					break;
				case 2:
					if (!Global.isCommnetWindowopend) {
						// Checking for warning while selecting another room if current room has
						// conditions for warning
						if (is_need_to_check
								&& (roomProperty.getAllRooms() != null && roomProperty
								.getAllRooms().size() > 0)) {
							// childSelected is still the room being left, not the tapped one, so
							// the warning concerns the room the user is moving away from.
							Rooms room = (Rooms) roomProperty.getAllRooms().get(
									childSelected);
							PIRooms piRooms = room.getPIRooms();
							if (piRooms != null) {
								List<RoomElements> roomElements = piRooms.getElementObject().getAllRoomElement();
								for (RoomElements elements : roomElements) {
									// configuration warning:
									// element has comments but no defects and
									// none of is_new, is_in_order, is_normally_used is set
									if (elements.getAllComments() != null
											&& elements.getAllComments()
											.size() > 0) {
										if (elements.getAllDefects() == null
												|| elements.getAllDefects()
												.size() == 0) {
											if (!elements.getIs_in_order()
													&& !elements.getIs_new()
													&& !elements
													.getIs_normally_used()) {
												showConfigurationErrorAlert(
														elements.getSectionTitle(),
														childPosition,
														room.getSectionTitle(),
														room.getName(), 2);
												// Returning true consumes the click, so the
												// selection stays on the room with the incomplete
												// element.
												return true;
											}

										}
									}
								}
							}
						}
						// A false is_need_to_check skips the warning for exactly one room tap,
						// then checking is switched back on.
						if (!is_need_to_check)
							is_need_to_check = true;

						// A set Global.isDelete swallows this one room tap and is cleared, so the
						// next tap selects normally.
						if (!Global.isDelete) {
							// isSel stays false for the one second until the delayed task runs, so
							// further room taps in that window are ignored and only one "Saving"
							// dialog is scheduled.
							if (isSel) {
								isSel = false;
								mProgressDialog1 = new ProgressDialog(getActivity());
								mProgressDialog1.setCancelable(false);
								mProgressDialog1
										.setMessage("Saving");
								mProgressDialog1.show();

								new Handler().postDelayed(new Runnable() {
									int index;

									@Override
									public void run() {
										int selected = childPosition;
										getActivity().runOnUiThread(new Runnable() {

											@Override
											public void run() {
												index = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
												parent.setItemChecked(index, true);
											}
										});
										// childSelected must be updated before
										// onChildOfInspection, which works with the newly selected
										// room.
										childSelected = selected;
										if (!Global.isCommnetWindowopend) {

											onChildOfInspection(selected);
										} else {
											showAlertForcommentSave(saveRoomDefect);
										}
										isSel = true;

									}
								}, 1000);

							}
						} else {
							Global.isDelete = false;
						}
					} else {
						showAlertForcommentSave(saveRoomDefect);
					}
					break;
				case 3:
					onChildOfGenerals(childPosition);
					break;

				default:
					break;
			}
			return true;
		}

	}

	private class CheckBoxCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
									 boolean isChecked) {
			// notifyDataSetChanged is needed so the rows redraw with or without delete controls.
			listAdapter.showDelete(isChecked);
			listAdapter.notifyDataSetChanged();
		}
	}

	private class GroupClickListener implements ExpandableListView.OnGroupClickListener {

		@Override
		public boolean onGroupClick(ExpandableListView parentView,
									View clickedView, int groupPosition, long id) {
			hidekeyboard(clickedView);
			isAddedDelete = false;
			// if the user moves from the room section to another section,
			// check the selected room for warnings first
			if (!Global.isCommnetWindowopend) {
				if (previousSelectedSection == 2 && is_need_to_check
						&& (roomProperty.getAllRooms() != null)
						&& (roomProperty.getAllRooms().size() > 0)) {
					Rooms room = (Rooms) roomProperty.getAllRooms().get(childSelected);
					PIRooms piRooms = room.getPIRooms();
					if (piRooms != null) {
						List<RoomElements> roomElements = piRooms.getElementObject().getAllRoomElement();
						for (RoomElements elements : roomElements) {
							// configuration warning:
							// element has comments but no defects and
							// none of is_new, is_in_order, is_normally_used is set
							if (elements.getAllComments() != null
									&& elements.getAllComments().size() > 0) {
								if (elements.getAllDefects() == null
										|| elements.getAllDefects().size() == 0) {
									if (!elements.getIs_in_order()
											&& !elements.getIs_new()
											&& !elements.getIs_normally_used()) {
										showConfigurationErrorAlert(
												elements.getSectionTitle(),
												groupPosition,
												room.getSectionTitle(), room
														.getName(), 1);
										return true;
									}

								}
							}
						}
					}
				}
				switch (groupPosition) {

					case 0:
						currentSelectedSection = 0;
						break;
					case 1:
						// Counters are read from the database only on the first click on that
						// group.
						if (isOnLoad) {
							loadCounterFromDataBase();
							isOnLoad = false;
						}
						Split_ExpandableListAdapter.counterCount = false;
						currentSelectedSection = 1;
						break;
					case 2:
						Split_ExpandableListAdapter.roomCount = false;
						currentSelectedSection = 2;
						// start with the first room highlighted instead
						// of the last known one
						childSelected = 0;
						break;
					case 3:
						callOnGeneralClick();
						break;
					case 4:
						// Group 4 collapses the open section and sets current to -1, so no section
						// is fetched or loaded.
						expListView.collapseGroup(previousSelectedSection);
						currentSelectedSection = -1;
						break;

					default:
						break;
				}
				performDBOperations();
			} else {

				// While a comment window is open, switching is blocked; the prompt names keys when
				// leaving section 0 and rooms for any other section.
				if (previousSelectedSection == 0) {
					showAlertForcommentSave(saveKeydefect);
				} else {
					showAlertForcommentSave(saveRoomDefect);
				}
			}

			return true;
		}
	}


	public class DBOperatioProcess extends AsyncTask<Void, Void, Void> {
		ProgressDialog mProgressDialog;
		int temp = 0;

		public DBOperatioProcess() {
		}

		// saves as the room section, restoring the previous section afterwards
		public DBOperatioProcess(int position) {
			// Saves the real previous section in temp and forces a room save; doInBackground puts
			// temp back only when it is nonzero, so the no-argument constructor never restores
			// anything.
			temp = previousSelectedSection;
			previousSelectedSection = 2;
		}

		@Override
		protected void onPreExecute() {

			try {
				mProgressDialog = new ProgressDialog(getActivity());
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
			} catch (Exception e) {

			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Thread.currentThread().setName("Asynctask " + DBOperatioProcess.class.getName());

			// The section being left is saved before the chosen section is fetched, so the fetch
			// reads data that has already been saved.
			if (previousSelectedSection != -1) {
				switch (previousSelectedSection) {
					case 0:
						saveKeysInDB(1);
						break;
					case 1:
						saveCountersInDB(1);
						break;
					case 2:
						// No room save happens when nothing was selected or the room list is
						// empty.
						if (lastSelectedRoom != null && (roomProperty.getAllRooms().size() > 0)) {
							saveSingleRoomInDB(lastSelectedRoom);
						}
						if (temp != 0)
							previousSelectedSection = temp;
						break;
					default:
						break;
				}
			}
			if (currentSelectedSection != -1) {
				switch (currentSelectedSection) {
					case 0:
						fetchKey();
						break;
					case 1:
						loadCounterFragment();
						break;
					case 2:
						Global.isRoomDefect = false;
						fetchRooms();
						break;
				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (currentSelectedSection != -1) {
				switch (currentSelectedSection) {
					case 0:
						loadKeyFragment();
						break;
					case 2:
						currentPos = 0;
						previousPos = 0;
						loadInspectionFragment(0, 1, isHavingSignedInspection);

						if (roomProperty.getAllRooms().size() > 0) {
							// The delay lets the list refresh before child 0 of group 2 is
							// checked; it is skipped when there are no rooms, since there is no
							// child to check.
							expListView.postDelayed(new Runnable() {

								@Override
								public void run() {
									if (expListView != null) {
										int index = expListView
												.getFlatListPosition(ExpandableListView
														.getPackedPositionForChild(2,
																0));
										expListView.setItemChecked(index,
												true);
									}

								}
							}, 500);

						}
						break;
					case 3:
						expListView.postDelayed(new Runnable() {

							@Override
							public void run() {
								try {
									updateGeneralLayout(0);
								} catch (Exception e) {
								}
							}
						}, 500);

						break;
					case 4:
                        if (NetworkAvailablity.INSTANCE.checkNetwork(getActivity()))
							new CheckSessionValidity().execute();
						else
							onPDF();
						break;
					case 5:
						// take the current room id from the selected room
						if (previousSelectedSection == 2) {
							// The bounds check keeps get() from throwing when childSelected is
							// beyond a list that has shrunk.
							if (roomProperty.getAllRooms().size() > childSelected && childSelected >= 0)
								currentRoomId = ((Rooms) roomProperty.getAllRooms()
										.get(childSelected)).getId();
						}

						if (listener != null) {
							listener.switchFragment(FurnitureControllerFragment
									.newInstance(
											SplitViewControllerFragment.listener, true));
						}
						break;
					default:
						break;
				}

			}

			// section 200: finish and go back
			if ((currentSelectedSection) == 200) {
				calculateRoomRawDataSize();
				if (mProgressDialog != null && mProgressDialog.isShowing())
					mProgressDialog.dismiss();

				// reseting IDs
				Global.setHandoverIdDummy(-1);
				Global.setReportIdDummy(null);
				Global.setHandoverIdDummyCounter(-1);
				if (mProgressDialog != null && mProgressDialog.isShowing())
					mProgressDialog.dismiss();
				expListView.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							listener.onFragmentBackPressed();
							split_back.setEnabled(true);
						} catch (NullPointerException ee) {
						}
					}
				}, 500);

				return;
			}
			// Order matters: collapse the old group, expand the new one, then make current the new
			// previous and reset current to -1 for the next click.
			if (previousSelectedSection != -1
					)
				expListView.collapseGroup(previousSelectedSection);
			// Only 0 to 3 are list groups (keys, counters, rooms, generals); 4 and 5 are actions
			// with no group to expand.
			if (currentSelectedSection != -1
					&& currentSelectedSection <= 3)
				expListView.expandGroup(currentSelectedSection);
			previousSelectedSection = currentSelectedSection;
			currentSelectedSection = -1;
			// The progress dialog is dismissed only after the same 500 ms delay as the posted list
			// updates.
			if (mProgressDialog != null) {
				expListView.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (mProgressDialog != null && mProgressDialog.isShowing())
							mProgressDialog.dismiss();

					}
				}, 500);

			}
		}
	}

	private class OnViewClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.show_btn) {
				getActivity().getActionBar().show();
			}

		}
	}

	public interface SaveCommentdata {
		void saveCooment();
	}

	/**
	 * Downloads a PDF and opens it in the viewer.
	 */

	public static class DownloadPdf extends AsyncTask<String, String, String> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog borrows the context of the static no_of_pic view, so that view must be
			// set before this task runs.
			dialog = new ProgressDialog(no_of_pic.getContext());
			dialog.setTitle(Global.loading);
			dialog.setCancelable(false);
			dialog.show();

		}

		@Override
		protected String doInBackground(String... sUrl) {
			Thread.currentThread().setName("Asynctask " + DownloadPdf.class.getName());
			return ServiceRequest.downLoadPdf(fileDir, sUrl);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();

			// A null or empty result means there is no file path, so the viewer is not opened.
			if (result != null && result.length() > 0) {
				callPadfViewer(result);

			}
		}
	}

	private class KeySectionLoader extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Thread.currentThread().setName("Asynctask " + KeySectionLoader.class.getName());
			loadKeysFromDataBase();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			currentSelectedSection = 0;
			// The fragment may have been detached during the background load, and
			// getChildFragmentManager needs it attached.
			if (isAdded()) {
				FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
				mTransaction.replace(R.id.right_fragment_holder, InspectionDetailContainer.newInstance("", "key"), "fragment1");
				// Skipping the commit once state is saved avoids the IllegalStateException a
				// fragment transaction throws after onSaveInstanceState; hasToFinish records that
				// the key screen still has to be shown.
				if (!isOnsaved) {
					mTransaction.commit();
					hasToFinish = false;
				} else {
					hasToFinish = true;
					isOnsaved = false;
				}
			}
		}
	}

}
