/*
 * Keeps an in-memory, display-ordered list of furniture categories, items and remarks, a parallel
 * list of the items alone, and an index table joining them, and tells registered list adapters
 * about changes. The code expects each item in totalObjects to be followed directly by its
 * remarks; keyIndexer[k] is the totalObjects position of furnitureItems[k], and a remark's item
 * index points into furnitureItems. Inserting and deleting items or remarks moves keyIndexer
 * entries and remark item indexes along with the shifted rows. Deletions also remove image files
 * and may lower counters in Global.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;

import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.helper.Global;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RoomFurnitureData {
	 List<Object> totalObjects = new ArrayList<Object> ();
	 List<Object> adapters = new ArrayList<Object>();
	 List<Integer> keyIndexer = new ArrayList<Integer>();
	 /**
	  * newInstance replaces this, so later getInstance callers get fresh empty lists and no
	  * registered adapters.
	  */
	 static RoomFurnitureData mRoomFurnitureData;
	 List<FI_items> furnitureItems = new ArrayList<FI_items>();
	 
	 
	 public static RoomFurnitureData getInstance(Context mContext) {
		 if(mRoomFurnitureData == null) {
			 mRoomFurnitureData = new RoomFurnitureData(mContext);
		 }
		return mRoomFurnitureData;
	 }
	 
	 public static RoomFurnitureData newInstance(Context mContext) {
		 mRoomFurnitureData = new RoomFurnitureData(mContext);
		return mRoomFurnitureData;
	 }
	 
	 public RoomFurnitureData(Context mContext) {
		 
	 }
	 
	 public void addSelectedFurnitureCategory(FI_categories category, boolean updateAdpter) {
		 totalObjects.add(category);
		 if(updateAdpter)
		 updateAdapterDatasetChanged();
	 }
	 
	 
	 
	 /**
	  * Records index as the item's totalObjects position without inserting the item there, so the
	  * caller must already have put the item at that position.
	  */
	 public void addFurnitureItem(FI_items item, int index) {
		 furnitureItems.add(item);
		 keyIndexer.add(Integer.valueOf(index));
		 updateAdapterDatasetChanged();
	 }
     
	 public void addFurnitureItem(FI_items item, int index, Boolean decrementIndex, FI_items previousItem, boolean updateAdpter) {
		 this.totalObjects.add(index, item);
		 if(previousItem != null) {
			 furnitureItems.add(furnitureItems.indexOf(previousItem) + 1, item);
		 } else {
		     furnitureItems.add(furnitureItems.size(), item);
		 }
		 
		 //now increment totalObject item remark index's
		 for (int i = index; i < totalObjects.size(); i++) {
			if(totalObjects.get(i) instanceof FI_Remarks) {
				((FI_Remarks)totalObjects.get(i)).setItemIndex(((FI_Remarks)totalObjects.get(i)).getItemIndex() + 1);
			}
		}
		 
		 
		 // Both branches record index at the item's furnitureItems slot; only the false branch
		 // adds one to each later entry. Example: keyIndexer [2, 5] with the item landing in slot
		 // 1 at index 4 gives [2, 4, 5], then [2, 4, 6].
		 if(decrementIndex) {
			 keyIndexer.add(furnitureItems.indexOf(item), index);
		 }else {
		   keyIndexer.add(furnitureItems.indexOf(item), index);
		   increaseIndxer(furnitureItems.indexOf(item));
		 }
		 
		 if(updateAdpter)
		 updateAdapterDatasetChanged();
	 }
	 
	 /**
	  * indexAdded is the item's totalObjects position, mapped back to its furnitureItems index
	  * through keyIndexer; a missing entry yields -1 and the get below throws. The insert position
	  * uses the item's remark count before the next line updates it, and adapters are not notified
	  * here.
	  */
	 public void addFiRemarks(FI_Remarks remarks, int indexAdded) {
		 remarks.setItemIndex(getIndexerPosition(indexAdded)); 
		 totalObjects.add(getPostionToAddRemark(indexAdded), remarks);
		 furnitureItems.get(remarks.getItemIndex()).setRemarks(remarks);
		 increaseIndxer(remarks.getItemIndex());
	 }
	 
	 /**
	  * itemIndex is a totalObjects position. Remarks are walked from the last so each removal
	  * leaves the ones still to visit in place.
	  */
	 public void deleteAllRemarks(int itemIndex) {
		List<FI_Remarks> remarks =	((FI_items)totalObjects.get(itemIndex)).getRemarks();
		for (int i= remarks.size() - 1; i >= 0; i--) {
		 FI_Remarks itemToRemove = remarks.get(i);
		 // The null check comes first because unboxing a null charge to compare it with 0 would
		 // throw.
		 if(itemToRemove.getCharge() != null && itemToRemove.getCharge() == 0) {
			 Global.charges_fi --;
		 }
		 
		 if(itemToRemove.getImage_1_path() != null && !itemToRemove.getImage_1_path().isEmpty()) {
			 delete(itemToRemove.getImage_1_path());
		 }
		 
		 if(itemToRemove.getImage_2_path() != null && !itemToRemove.getImage_2_path().isEmpty()) {
			 delete(itemToRemove.getImage_2_path());
		 }
		 
		 if(itemToRemove.getImage_3_path() != null && !itemToRemove.getImage_3_path().isEmpty()) {
			 delete(itemToRemove.getImage_3_path());
		 }
		 
		 ((FI_items)totalObjects.get(itemIndex)).getRemarks().remove(itemToRemove);
		 totalObjects.remove(itemToRemove);
		 decreeseIndexer(itemToRemove.getItemIndex());
		}
	 }
	 
	 public List<FI_items> getfurnitureItem() {
		 return furnitureItems;
	 }
	 
	 public List<Object> getSearchList() {
		return totalObjects;
	 }
	 
	 public void deleteRemarks(int remarksIndex) {
		 //step-1 determine valid item
		 FI_Remarks remark = (FI_Remarks) totalObjects.get(remarksIndex);
		 int item = remark.getItemIndex();
		 int actualIndex = keyIndexer.get(item);
		 ((FI_items)totalObjects.get(actualIndex)).getRemarks().remove(remark);
		 
		 if(	((FI_Remarks)totalObjects.get(remarksIndex)).getImage_1_path() != null &&
				 !((FI_Remarks)totalObjects.get(remarksIndex)).getImage_1_path().isEmpty()) {
			 delete(((FI_Remarks)totalObjects.get(remarksIndex)).getImage_1_path());
		 }
		 
		 if(	((FI_Remarks)totalObjects.get(remarksIndex)).getImage_2_path() != null &&
				 !((FI_Remarks)totalObjects.get(remarksIndex)).getImage_2_path().isEmpty()) {
			 delete(((FI_Remarks)totalObjects.get(remarksIndex)).getImage_2_path());
		 }
		 if(	((FI_Remarks)totalObjects.get(remarksIndex)).getImage_3_path() != null &&
				 !((FI_Remarks)totalObjects.get(remarksIndex)).getImage_3_path().isEmpty()) {
			 delete(((FI_Remarks)totalObjects.get(remarksIndex)).getImage_3_path());
		 }
		 
		 // The int argument selects removal by position, unlike the removal by object in
		 // deleteAllRemarks.
		 this.totalObjects.remove(remarksIndex);
		 decreeseIndexer(remark.getItemIndex());
		 updateAdapterDatasetChanged();
		 
	 }
	 
	 /**
	  * The item's remarks must occupy the remarkSize slots right after itemPosition, since they
	  * are read and cast by position.
	  */
	 public void deleteItem(int itemPosition) {
		 String refCode = null;
		 //now delete all remarks inside item
		 int remarkSize  = ((FI_items)totalObjects.get(itemPosition)).getRemarks().size();
		 refCode = ((FI_items)totalObjects.get(itemPosition)).getCategory_ref_id();
		 
		 // Descending, so for example an item at 4 with 2 remarks removes position 6, then 5.
		 for (int i = itemPosition + remarkSize; i > itemPosition ; i--) {
			 
			 if(((FI_Remarks)totalObjects.get(i)).getCharge() != null && 
					 ((FI_Remarks)totalObjects.get(i)).getCharge() == 0) {
				 Global.charges_fi--;
			 }
			 
			 if(	((FI_Remarks)totalObjects.get(i)).getImage_1_path() != null &&
					 !((FI_Remarks)totalObjects.get(i)).getImage_1_path().isEmpty()) {
				 delete(((FI_Remarks)totalObjects.get(i)).getImage_1_path());
			 }
			 
			 if(	((FI_Remarks)totalObjects.get(i)).getImage_2_path() != null &&
					 !((FI_Remarks)totalObjects.get(i)).getImage_2_path().isEmpty()) {
				 delete(((FI_Remarks)totalObjects.get(i)).getImage_2_path());
			 }
			 if(	((FI_Remarks)totalObjects.get(i)).getImage_3_path() != null &&
					 !((FI_Remarks)totalObjects.get(i)).getImage_3_path().isEmpty()) {
				 delete(((FI_Remarks)totalObjects.get(i)).getImage_3_path());
			 }

			 this.totalObjects.remove(i);
		 }
		 // Later items move up by the remark count plus the item itself, e.g. 2 remarks shift them
		 // by 3; this runs before the item's own entry is removed, as the shift starts after that
		 // entry.
		 decreeseIndexerOnItemDelete(furnitureItems.indexOf(totalObjects.get(itemPosition)),remarkSize + 1);
		 
		 // now delete item from furnitureItems
		 int indexOfItemInAllFurnitureItems = furnitureItems.indexOf(totalObjects.get(itemPosition));
		 keyIndexer.remove(indexOfItemInAllFurnitureItems);
		 
		 if((((FI_items)totalObjects.get(itemPosition)).getImage_path() != null) && 
					 (!((FI_items)totalObjects.get(itemPosition)).getImage_path().isEmpty())) {
					 delete(((FI_items)totalObjects.get(itemPosition)).getImage_path());
				 }
		 
		 furnitureItems.remove(totalObjects.get(itemPosition));
		 
		 // For the item's category: if it holds at most this item, the category row goes too and
		 // later keyIndexer entries drop by one more; otherwise the item is only detached from the
		 // category and from totalObjects.
		 for (int i = 0; i < totalObjects.size(); i++) {
			 if(totalObjects.get(i) instanceof FI_categories && ((FI_categories)totalObjects.get(i)).getRef_code().equals(refCode)) {
				 if(((FI_categories)totalObjects.get(i)).getFurnitureItemList().size() <= 1) {
					 for (int j = indexOfItemInAllFurnitureItems; j < keyIndexer.size(); j++) {
						int decrInd = keyIndexer.get(j) -1;
						keyIndexer.set(j, decrInd);
					}
					 totalObjects.remove(itemPosition);
					 totalObjects.remove(totalObjects.get(i));
				 }else {
					 ((FI_categories)totalObjects.get(i)).removeItem(((FI_items)totalObjects.get(itemPosition)));
					 ((FI_categories)totalObjects.get(i)).getFurnitureItemList().remove(totalObjects.get(itemPosition));
					 totalObjects.remove(itemPosition);
				 }
			 }
		 }

		 for (int i = itemPosition; i < totalObjects.size() ;i++) {
			 if(totalObjects.get(i) instanceof FI_Remarks) {
				 ((FI_Remarks)totalObjects.get(i)).setItemIndex(((FI_Remarks)totalObjects.get(i)).getItemIndex() - 1);
			 }
		 }
		 updateAdapterDatasetChanged();

	 }
	 
	 /**
	  * Example: an item at 3 with 2 remarks gives 3 + 2 + 1 = 6, the slot right after its last
	  * remark.
	  */
	 private int getPostionToAddRemark(int indexOfItem) {
		 return indexOfItem + ((FI_items)totalObjects.get(indexOfItem)).getRemarks().size() + 1;
	 }
	 
	 
	 /**
	  * Reverse lookup returning the furnitureItems index whose display position equals index, or
	  * -1.
	  */
	 public int  getIndexerPosition(int index) {
		return keyIndexer.indexOf(new Integer(index));
	 }
	 
	 private void decreeseIndexer(int index) {
		 for (int i = index + 1; i < keyIndexer.size(); i++) {
			 int val = keyIndexer.get(i) - 1;
			 keyIndexer.set(i, val);
		}
	 }
	 
	 private void decreeseIndexerOnItemDelete(int index,  int decrementBy) {
		 for (int i = index + 1; i < keyIndexer.size(); i++) {
			 int val = keyIndexer.get(i) - decrementBy;
			 keyIndexer.set(i, val);
		}
	 }
 
	 private void increaseIndxer(int index) {
		 for (int i = index + 1; i < keyIndexer.size(); i++) {
			 int val = keyIndexer.get(i) + 1;
			 keyIndexer.set(i, val);
		}
	 }
	 
	  /**
	   * Registered objects of any other type are skipped silently.
	   */
	  public void updateAdapterDatasetChanged() {
		for (Object object : adapters) {
			if(object instanceof ArrayAdapter) {
				((ArrayAdapter)object).notifyDataSetChanged();
			}else if(object instanceof BaseExpandableListAdapter) {
				((BaseExpandableListAdapter)object).notifyDataSetChanged();
			}
		}
	 }
	 
	 /**
	  * No duplicate check: registering twice means two notifications and two unregister calls.
	  */
	 public void registerAdatper(Object adapter) {
		 adapters.add(adapter);
	 }
	 
	 public void unregisterAdapter(Object adapter) {
		 adapters.remove(adapter);
	 }

	/**
	 * delete the file
	 */
	public void delete(String path) {
		// Global.photos_fi drops only when the file existed, whether or not delete succeeded, and
		// never below 0.
		File file = new File(path);
		if (file.exists()) {
			file.delete();
			if(Global.photos_fi > 0) {
			    Global.photos_fi -- ;
			}
		}
	}
}
