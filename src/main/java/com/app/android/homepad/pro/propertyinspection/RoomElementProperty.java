/*
 * Keeps an inspection's room elements and their defects in step across several lists, and
 * refreshes registered list adapters after each change. roomElementList holds the elements in
 * order. elementItems holds a flat display sequence in which each element is followed directly by
 * its defects. elementIndexer maps each element's order to its position in that flat sequence.
 * Adding or removing a defect inserts or removes one flat entry and shifts the indexer entries of
 * every later element by one, so these lists must always change together. Deleting defects also
 * removes their photo files, lowers shared counters in Global, and can rewrite the element's
 * comma-separated tracked_info summary.
 */
package com.app.android.homepad.pro.propertyinspection;

import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;

import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.OnKeyActions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//class that does addition,deletion and updation

public class RoomElementProperty implements RoomElementPropertyImpl {

	private OnKeyActions mOnKeyActions;
	/**
	 * Elements in the order they were added; entry k here matches entry k of elementIndexer and of
	 * menu.
	 */
	List<RoomElements> roomElementList = new ArrayList<RoomElements>();
	/**
	 * For each element order k, the position of element k in elementItems. For example, element A
	 * with two defects followed by element B gives [0, 3]. Values rise strictly, because each
	 * element comes before its own defects.
	 */
	List<Integer> elementIndexer = new ArrayList<Integer>();

	/**
	 * Flat sequence shown by adapters: each RoomElements entry is followed directly by its
	 * defects. Positions in this list are the keyIndex and itemIndex values that callers pass in.
	 */
	List<PropertySection> elementItems = new ArrayList<PropertySection>();

	/**
	 * Adapters notified by updateAdapterDatasetChanged; the same adapter can be added more than
	 * once.
	 */
	List<Object> adapterList = new ArrayList<Object>();

	List<PropertySection> menu = new ArrayList<PropertySection>();
	/**
	 * Ids added by addPhotoDeletedRemark. The number of entries equal to an element's id is
	 * subtracted when parent photo deletions are merged into its tracked_info.
	 */
	private ArrayList<Long> room_element_keys=new ArrayList<Long>();
	/**
	 * Drops every defect of every element, then empties the element lists and the indexer.
	 * Adapters, registered ids and Global counters are left unchanged, and no adapter is notified.
	 */
	public void clearAllData() {
		for (RoomElements roomElements : roomElementList) {
			roomElements.deleteAllDefects();
		}
		roomElementList.clear();
		elementIndexer.clear();
		elementItems.clear();
		menu.clear();
	}

	@Override
	public void addRoomElement(RoomElements roomElements) {
		elementItems.add(roomElements);
		roomElementList.add(roomElements);
		menu.add(roomElements);
		// The new element's flat position is the last index after appending, e.g. 5 when
		// elementItems held 5 items before.
		elementIndexer.add(elementItems.size() - 1);
		updateAdapterDatasetChanged();
	}



	@Override
	public void deleteRoomElement(RoomElements roomElements) {

	}

	@Override
	public void deleteRoomElement(int index) {
		// index is the element's order; getPositionOfIndex turns it into the flat position, or
		// into -1 when index is past the end, and then nothing changes.
		int itemsIndex = getPositionOfIndex(index);
		if (itemsIndex >= 0) {
			// Defects go first and leave tracked_info untouched. The element stays at itemsIndex,
			// and later elements have already moved down by one for each removed defect.
			deleteAllDefectsOf(itemsIndex, false);
			elementItems.remove(itemsIndex);
			roomElementList.remove(index);
			menu.remove(index);
			// Shifting has to come before the indexer entry is removed, so the loop still reaches
			// every later element. Example: indexer [0, 3, 5] and element 0 with two defects. The
			// defects give [0, 1, 3], the element gives [0, 0, 2], and the removal leaves [0, 2].
			decreeseIndexer(index);
			elementIndexer.remove(index);
			updateAdapterDatasetChanged();
		}
	}

	/**
	 * index is an element's flat position, and getIndexerPosition throws if it is not one. Removes
	 * every defect of that element from its defect list and from elementItems, deleting photos and
	 * lowering Global counters for each defect.
	 */
	private void deleteAllDefectsOf(int index, boolean isDelTrackChanges) {
		int itemsIndex = getIndexerPosition(index);
		if (itemsIndex >= 0) {

			RoomElements rElement = (RoomElements) elementItems.get(index);
			List<RoomElementDefects> defects = rElement.getAllDefects();
			// The count is reset once, before the defects are removed.
			rElement.setNumber_of_defects(0);

			// Walks from the last defect to the first, so removing entries from the element's list
			// never moves one that has not been visited yet.
			for (int i = defects.size() - 1; i >= 0; i--) {
				RoomElementDefects element = defects.get(i);
				rElement.getAllDefects().remove(element);
				elementItems.remove(element);
				// Each removed defect moves every later element up one place in elementItems.
				decreeseIndexer(itemsIndex);

				String delPath1 = element.getDefect_image1();
				String delPath2 = element.getDefect_image2();
				String delPath3 = element.getDefect_image3();

				// A defect counts as charged when its charge type is not blank and getCharge() is
				// not 3; Global.charges is never lowered below 0.
				if(element.getDefect_charge_type()!=null
						&& element.getDefect_charge_type().trim().length()>0
						&& element.getCharge()!=3){
					if (Global.charges > 0) {
						Global.charges--;
					}
				}

				// A path counts only when it is non-null and longer than one character; the count
				// feeds the tracked_info update below.
				int no_photos_tobe_del = 0;
				if (delPath1 != null && delPath1.length() > 1) {
					this.delete(delPath1, "Room Defects");
					no_photos_tobe_del++;
				}
				if (delPath2 != null && delPath2.length() > 1) {
					this.delete(delPath2, "Room Defects");
					no_photos_tobe_del++;
				}
				if (delPath3 != null && delPath3.length() > 1) {
					this.delete(delPath3, "Room Defects");
					no_photos_tobe_del++;
				}
				// Global.remarks drops once for each removed defect, never below 0.
				if(Global.remarks>0)
					Global.remarks--;

				// record the deletion in the element's tracked info
				if (isDelTrackChanges) {
					// Defects with a non-empty parent uuid are recorded under the _parent entries;
					// all others go under the plain remark and photo entries.
					if (element.getParent_room_element_defect_uuid() != null
							&& element.getParent_room_element_defect_uuid()
							.length() > 0) {
						deleteParentRemarkTrackData(rElement);
						int frequency=Collections.frequency(room_element_keys, rElement.getId());
						deleteParentPhotoTrackData(rElement, no_photos_tobe_del, frequency);
					} else {
						deleteRemarkTrackData(rElement);
						if (no_photos_tobe_del > 0) {
							deletePhotoTrackData(rElement, no_photos_tobe_del);
						}
					}
				}
			}// for end

			// The listener is called once per element here, after all its defects are gone.
			if (Global.imageCountListener != null)
				Global.imageCountListener.addRoomDefectCount();
		}

	}

	/**
	 * Appends the defect to the last element. Because it lands at the end of elementItems, no
	 * indexer entry needs to shift. Adapters are not notified, and an empty roomElementList
	 * throws.
	 */
	public void addDefect(RoomElementDefects defect) {
		elementItems.add(defect);
		roomElementList.get(roomElementList.size() - 1).addDefect(defect);
	}

	@Override
	public void deleteRoomElementDefect(int keyIndex,
			RoomElementDefects roomElementDefect) {
	}

	@Override
	public void addRoomElementDefect(int keyIndex,
			RoomElementDefects roomElementDefect) {

		// keyIndex is the element's flat position, so index is its order.
		int index = getIndexerPosition(keyIndex);
		// The defect stores its element's flat position, which later locates the element and the
		// defect's place within it.
		roomElementDefect.setRoomItemIndex(keyIndex);
		// Inserts right after the element's existing defects. Example: an element at 3 with 2
		// defects puts the new one at 3 + 2 + 1 = 6, and every later element shifts up by one.
		elementItems.add(getPostionToAddDefect(keyIndex), roomElementDefect);
		roomElementList.get(index).addDefect(roomElementDefect);
		increaseIndxer(index);
		updateAdapterDatasetChanged();
		if (Global.imageCountListener != null)
			Global.imageCountListener.addRoomDefectCount();

	}

	@Override
	public boolean deleteRoomElementDefect(int itemIndex,
			int defectIndex,boolean isDelTrackChanges) {
		// Any exception thrown inside is printed and becomes a false result; steps completed
		// before it stay done.
		try {
			// itemIndex is the defect's flat position. The element is found through the flat
			// position stored on the defect.
			int index = getKeyIndexerDefect(itemIndex);
			// The position within the element's defects is the gap from the element: a defect at
			// flat 5 under an element at 3 gives 5 - 3 - 1 = 1.
			int defectPositionInKey = getDefectPostionInKey(itemIndex);
			RoomElements rElement=roomElementList.get(index);
			if (rElement.getAllDefects().size() < defectPositionInKey) {
				return false;
			}
			RoomElementDefects element = rElement.getAllDefects()
					.get(defectPositionInKey);

			// delete photo if any
			String delPath1 = element.getDefect_image1();
			String delPath2 = element.getDefect_image2();
			String delPath3 = element.getDefect_image3();

			if(element.getDefect_charge_type()!=null
					&& element.getDefect_charge_type().trim().length()>0
					&& element.getCharge()!=3){
				if (Global.charges > 0) {
					Global.charges--;
				}
			}

			int no_photos_tobe_del = 0;
			if (delPath1 != null && delPath1.length() > 1) {
				this.delete(delPath1, "Room Defects");
				no_photos_tobe_del++;
			}
			if (delPath2 != null && delPath2.length() > 1) {
				this.delete(delPath2, "Room Defects");
				no_photos_tobe_del++;
			}
			if (delPath3 != null && delPath3.length() > 1) {
				this.delete(delPath3, "Room Defects");
				no_photos_tobe_del++;
			}

			roomElementList.get(index).deleteDefect(defectPositionInKey);
			// remove(int) removes by position here, taking out the defect at its flat position.
			elementItems.remove(itemIndex);
			// Every element after this one moves up by one in elementItems.
			decreeseIndexer(index);
			updateAdapterDatasetChanged();

			//delete photo from TrackData if Any
			if (isDelTrackChanges) {
				if (element.getParent_room_element_defect_uuid() != null
						&& element.getParent_room_element_defect_uuid()
						.length() > 0) {
					deleteParentRemarkTrackData(rElement);

					// Counts the entries in room_element_keys equal to the element's id.
					int frequency=Collections.frequency(room_element_keys, rElement.getId());
					// Frequency is subtracted inside the merge. For example, 2 photos,
					// frequency 1 and an existing 3 give 2 + 3 - 1 = 4.
					deleteParentPhotoTrackData(rElement, no_photos_tobe_del, frequency);
				} else {
					deleteRemarkTrackData(rElement);
					if (no_photos_tobe_del > 0) {
						deletePhotoTrackData(rElement, no_photos_tobe_del);
					}
				}
			}

			if(Global.remarks>0)
				Global.remarks--;
			if (Global.imageCountListener != null)
				Global.imageCountListener.addRoomDefectCount();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Merges num_photos_del into the element's comma-separated tracked_info. An existing 'photos
	 * deleted' entry is summed and moved to the end: '1 remark deleted,2 photos deleted' with 3
	 * becomes '1 remark deleted,5 photos deleted'.
	 */
	private void deletePhotoTrackData(RoomElements rElement,
									  int num_photos_del) {

		if (rElement.getTracked_info() == null) {
			rElement.setTracked_info("");
		}

		// When both a deleted and an added photo entry exist, this branch runs and the 'photos
		// added' entry is kept unchanged.
		if (rElement.getTracked_info().contains("photos deleted")) {
			String Track_info[] = rElement.getTracked_info().split(",");
			String new_Track_Info = "";
			int num_Photos_added = 0;
			for (String trackedData : Track_info) {
				if (trackedData.contains("photos deleted")) {
					num_Photos_added = num_photos_del
							+ Integer.parseInt(trackedData.replace(
							"photos deleted", "").trim());
				} else {

					if (!new_Track_Info.equals(""))
						new_Track_Info += "," + trackedData;
					else
						new_Track_Info = trackedData;
				}

			}

			if (num_Photos_added > 0) {
				rElement.setTracked_info(new_Track_Info + ","
						+ num_Photos_added + " photos deleted");
			} else {
				rElement.setTracked_info(new_Track_Info);
			}

		} else if (rElement.getTracked_info().contains("photos added")) {
			// With only a 'photos added' entry, deletions cancel additions. '1 remark deleted,2
			// photos added' with 3 gives diff -1, which yields '1 remark deleted,1 photos
			// deleted'; a diff of 0 drops the entry.
			String Track_info[] = rElement.getTracked_info().split(",");
			String new_Track_Info = "";
			int diff = 0;
			for (String trackedData : Track_info) {

				if (trackedData.contains("photos added")) {
					diff = Integer
							.parseInt(
									trackedData.replace("photos added", "")
											.trim()) - num_photos_del;
				} else {

					if (!new_Track_Info.equals(""))
						new_Track_Info += "," + trackedData;
					else
						new_Track_Info = trackedData;

				}
			}

			if (diff > 0)
				rElement.setTracked_info(new_Track_Info + "," + diff
						+ " photos added");
			else if (diff < 0)
				rElement.setTracked_info(new_Track_Info + ","
						+ Math.abs(diff) + " photos deleted");
			else
				rElement.setTracked_info(new_Track_Info);

		} else {

			// With no photo entry yet, one is appended, preceded by a comma only when tracked_info
			// already has text.
			if (!rElement.getTracked_info().equals("")) {
				rElement.setTracked_info(rElement.getTracked_info() + ","
						+ num_photos_del + " photos deleted");
			} else {
				rElement.setTracked_info(num_photos_del + " photos deleted");
			}
		}
	}

	/**
	 *
	 * @param have_photos id of the room element whose remark has photos.
	 */
	public void addPhotoDeletedRemark(long have_photos) {
		room_element_keys.add(have_photos);
	}

	/**
	 * The argument is a long, so the boxed Long overload of remove runs and drops the first equal
	 * id rather than an index.
	 */
	public void removePhotoDeletedRemark(long have_photos) {
		room_element_keys.remove(have_photos);
	}

	/**
	 * Applies the same merge as deletePhotoTrackData to the 'photos_parent deleted' entry. When an
	 * entry already exists, the registered-id count is subtracted, and a result of 0 or less drops
	 * the entry. A new entry uses num_photos_del unreduced.
	 */
	private void deleteParentPhotoTrackData(RoomElements rElement,
											int num_photos_del, int frequency) {

		if (rElement.getTracked_info() == null) {
			rElement.setTracked_info("");
		}

		if (rElement.getTracked_info().contains("photos_parent deleted")) {
			String Track_info[] = rElement.getTracked_info().split(",");
			String new_Track_Info = "";
			int num_Photos_added = 0;
			for (String trackedData : Track_info) {
				if (trackedData.contains("photos_parent deleted")) {
					num_Photos_added = num_photos_del
							+ Integer.parseInt(trackedData.replace(
							"photos_parent deleted", "").trim())-frequency;
				} else {
					if (!new_Track_Info.equals(""))
						new_Track_Info += "," + trackedData;
					else
						new_Track_Info = trackedData;
				}

			}
			if (num_Photos_added > 0) {
				rElement.setTracked_info(new_Track_Info + ","
						+ num_Photos_added + " photos_parent deleted");
			} else {
				rElement.setTracked_info(new_Track_Info);
			}

		} else {

			if (!rElement.getTracked_info().equals("")) {
				rElement.setTracked_info(rElement.getTracked_info() + ","
						+ num_photos_del + " photos_parent deleted");
			} else {
				rElement.setTracked_info(num_photos_del
						+ " photos_parent deleted");
			}
		}
	}

	/**
	 * Counts one more deleted remark. '2 remark deleted' becomes '3 remark deleted', moved to the
	 * end. An existing 'remark added' count is lowered by one instead and removed when it reaches
	 * 0. Otherwise '1 remark deleted' is appended.
	 */
	private void deleteRemarkTrackData(RoomElements rElement) {
		if (rElement.getTracked_info() == null) {
			rElement.setTracked_info("");
		}

		if (rElement.getTracked_info().contains("remark deleted")) {
			String Track_info[] = rElement.getTracked_info().split(",");
			String new_Track_Info = "";
			int remarkCount = 0;
			for (String trackedData : Track_info) {
				if (trackedData.contains("remark deleted")) {
					remarkCount = 1
							+ Integer.parseInt(trackedData.replace(
							"remark deleted", "").trim());
				} else {

					if (!new_Track_Info.equals(""))
						new_Track_Info += "," + trackedData;
					else
						new_Track_Info = trackedData;
				}

			}

			if (remarkCount > 0) {
				rElement.setTracked_info(new_Track_Info + "," + remarkCount
						+ " remark deleted");
			} else {
				rElement.setTracked_info(new_Track_Info);
			}

		} else if (rElement.getTracked_info().contains("remark added")) {
			String Track_info[] = rElement.getTracked_info().split(",");
			String new_Track_Info = "";
			int remarkCount = 0;
			for (String trackedData : Track_info) {

				if (trackedData.contains("remark added")) {
					remarkCount = Integer
							.parseInt(trackedData.replace("remark added", "")
									.trim()) - 1;
				} else {

					if (!new_Track_Info.equals(""))
						new_Track_Info += "," + trackedData;
					else
						new_Track_Info = trackedData;

				}
			}

			if (remarkCount > 0)
				rElement.setTracked_info(new_Track_Info + "," + remarkCount
						+ " remark added");
			else
				rElement.setTracked_info(new_Track_Info);

		} else {
			if (!rElement.getTracked_info().equals("")) {
				rElement.setTracked_info(rElement.getTracked_info() + ",1"
						+ " remark deleted");
			} else {
				rElement.setTracked_info("1 remark deleted");
			}
		}
	}

	/**
	 * Works like deleteRemarkTrackData for the 'remarks_parent deleted' entry, but has no 'added'
	 * entry to cancel against.
	 */
	private void deleteParentRemarkTrackData(RoomElements rElement) {
		if (rElement.getTracked_info() == null) {
			rElement.setTracked_info("");
		}

		if (rElement.getTracked_info().contains("remarks_parent deleted")) {
			String Track_info[] = rElement.getTracked_info().split(",");
			String new_Track_Info = "";
			int remarkCount = 0;
			for (String trackedData : Track_info) {
				if (trackedData.contains("remarks_parent deleted")) {
					remarkCount = 1
							+ Integer.parseInt(trackedData.replace(
							"remarks_parent deleted", "").trim());
				} else {

					if (!new_Track_Info.equals(""))
						new_Track_Info += "," + trackedData;
					else
						new_Track_Info = trackedData;
				}

			}
			if (remarkCount > 0) {
				rElement.setTracked_info(new_Track_Info + "," + remarkCount
						+ " remarks_parent deleted");
			} else {
				rElement.setTracked_info(new_Track_Info);
			}

		} else {

			if (!rElement.getTracked_info().equals("")) {
				rElement.setTracked_info(rElement.getTracked_info() + ",1"
						+ " remarks_parent deleted");
			} else {
				rElement.setTracked_info("1" + " remarks_parent deleted");
			}
		}

	}

	/**
	 * keyIndex is the element's flat position and defectIndex is the position within its defect
	 * list. The defect is taken straight from the element's list, with the same photo, charge and
	 * tracked_info handling as deleteRoomElementDefect. Any exception yields false without a stack
	 * trace.
	 */
	public boolean deleteroomElementDefectFromCommentSection(int keyIndex,
															 int defectIndex, boolean isDelTrackChanges) {
		try {
			int index = getIndexerPosition(keyIndex);
			RoomElements rElement=roomElementList.get(index);
			if (rElement.getAllDefects().size() < defectIndex) {
				return false;
			}
			RoomElementDefects element;
			element = roomElementList.get(index).getAllDefects()
					.remove(defectIndex);
			if (element != null) {
				// delete photo if any
				String delPath1 = element.getDefect_image1();
				String delPath2 = element.getDefect_image2();
				String delPath3 = element.getDefect_image3();

				if(element.getDefect_charge_type()!=null
						&& element.getDefect_charge_type().trim().length()>0
						&& element.getCharge()!=3){
					if (Global.charges > 0) {
						Global.charges--;
					}
				}

				int no_photos_tobe_del = 0;
				if (delPath1 != null && delPath1.length() > 1) {
					this.delete(delPath1, "Room Defects");
					no_photos_tobe_del++;
				}
				if (delPath2 != null && delPath2.length() > 1) {
					this.delete(delPath2, "Room Defects");
					no_photos_tobe_del++;
				}
				if (delPath3 != null && delPath3.length() > 1) {
					this.delete(delPath3, "Room Defects");
					no_photos_tobe_del++;
				}
				// delete photo from track data
				if (isDelTrackChanges) {
					if (element.getParent_room_element_defect_uuid() != null
							&& element.getParent_room_element_defect_uuid()
							.length() > 0) {
						deleteParentRemarkTrackData(rElement);
						int frequency=Collections.frequency(room_element_keys, rElement.getId());
						deleteParentPhotoTrackData(rElement, no_photos_tobe_del, frequency);
					} else {
						deleteRemarkTrackData(rElement);
						if (no_photos_tobe_del > 0) {
							deletePhotoTrackData(rElement, no_photos_tobe_del);
						}
					}
				}
			}
			// Removal by identity finds the defect wherever it sits in the flat list.
			elementItems.remove(element);
			decreeseIndexer(index);
			updateAdapterDatasetChanged();

			if (Global.imageCountListener != null)
				Global.imageCountListener.addRoomDefectCount();
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	@Override
	public void deleteroomElementComplementFromPopup(int keyIndex,
													 int complementIndex) {
		int index = getIndexerPosition(keyIndex);
		updateAdapterDatasetChanged();
	}

	@Override
	public RoomElements getRoomElement(int keyIndex) {
		// Throws ArrayIndexOutOfBoundsException when keyIndex is not the flat position of an
		// element.
		int index = getIndexerPosition(keyIndex);
		return roomElementList.get(index);

	}

	@Override
	public RoomElementDefects getRoomElementDefect(int elementIndex,
			int defectIndex) {
		return null;
	}

	@Override
	public List<RoomElements> getAllRoomElement() {
		// Returns the live list; changes made through it bypass elementIndexer and elementItems.
		return roomElementList;
	}

	@Override
	public List<RoomElementDefects> getAllRoomElementDefectsForElement(
			int elementIndex) {
		return roomElementList.get(getIndexerPosition(elementIndex))
				.getAllDefects();
	}

	@Override
	public List<RoomElementCompliments> getAllRoomElementComplementForElement(
			int elementIndex) {
		return null;
	}

	@Override
	public List<PropertySection> getAllRoomElementForMenu() {
		return null;
	}

	@Override
	public List<PropertySection> getAllItems() {
		// Returns the live flat list that adapters display.
		return elementItems;
	}

	@Override
	public void registerAdatper(Object adapter) {
		adapterList.add(adapter);
	}

	@Override
	public void unregisterAdapter(Object adapter) {
		adapterList.remove(adapter);
	}

	@Override
	public void updateAdapterDatasetChanged() {
		// Only ArrayAdapter and BaseExpandableListAdapter instances are notified; other registered
		// objects are skipped.
		for (Object object : adapterList) {
			if (object instanceof ArrayAdapter) {
				((ArrayAdapter<?>) object).notifyDataSetChanged();
			} else if (object instanceof BaseExpandableListAdapter) {
				((BaseExpandableListAdapter) object).notifyDataSetChanged();
			}
		}
	}

	// index of element

	private int getPositionOfIndex(int index) {
		// Maps an element order to its flat position. Returns -1 when the order is past the end of
		// the indexer, and throws if a stored position is -1.
		int position = -1;
		if (elementIndexer.size() > index) {
			position = elementIndexer.get(index);

			if (position == -1)
				throw new ArrayIndexOutOfBoundsException(
						"item position should not be -1");
		}
		return position;
	}

	private void decreeseIndexer(int indexer) {
		// Lowers by one the flat position of every element after order indexer. Example: [0, 3, 5]
		// with indexer 0 becomes [0, 2, 4].
		int count = elementIndexer.size() - indexer - 1;
		for (int i = 0; i < count; i++) {
			int visibleCounter = elementIndexer.get(indexer + i + 1) - 1;
			elementIndexer.set(indexer + i + 1, visibleCounter);
		}

	}

	private void increaseIndxer(int indexer) {
		// Raises by one the flat position of every element after order indexer: [0, 3, 5] with
		// indexer 0 becomes [0, 4, 6].
		int count = elementIndexer.size() - indexer - 1;
		for (int i = 0; i < count; i++) {
			int visibleCounter = elementIndexer.get(indexer + i + 1) + 1;
			elementIndexer.set(indexer + i + 1, visibleCounter);
		}

	}

	public int getIndexerPosition(int item) {

		// Reverse lookup: returns the order of the element whose flat position equals item. A
		// defect's flat position never appears in the indexer, so passing one throws.
		int index = elementIndexer.indexOf(new Integer(item));
		if (index == -1)
			throw new ArrayIndexOutOfBoundsException(
					"this item is not there in Indexer " + item);
		return index;
	}

	private int getKeyIndexerDefect(int visibleElementIndex) {
		// Casts the item at that flat position to a defect, so an element's position throws
		// ClassCastException.
		int index = ((RoomElementDefects) elementItems
				.get(visibleElementIndex)).getRoomItemIndex();
		return getIndexerPosition(index);
	}

	private int getDefectPostionInKey(int visibleElementIndex) {
		int index = ((RoomElementDefects) elementItems
				.get(visibleElementIndex)).getRoomItemIndex();
		return visibleElementIndex - index - 1;
	}

	private int getPostionToAddDefect(int roomElementIndex) {
		// The cast requires roomElementIndex to be an element's flat position.
		return ((RoomElements) elementItems.get(roomElementIndex))
				.getAllDefects().size() + roomElementIndex + 1;
	}

	public boolean deleteAllDefectForElement(int keyIndex, boolean isDelTrackChanges) {
		try {
			// The cast rejects a flat position that holds a defect, and the catch then returns
			// false.
			RoomElements mRoomElements = (RoomElements) elementItems
					.get(keyIndex);
			deleteAllDefectsOf(keyIndex, isDelTrackChanges);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Global.photos drops by one whenever the file existed, whatever File.delete returns, and
	 * never goes below 0.
	 */
	public void delete(String pNewDir, String aFileName) {
		File file = new File(pNewDir);
		if (file.exists()) {
			file.delete();
			if(Global.photos>0)
				Global.photos--;
		}
	}
}
