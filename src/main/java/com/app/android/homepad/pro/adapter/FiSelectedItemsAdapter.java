/*
 * Drives an inspection list whose rows are category headers, furniture items and the remarks filed
 * under an item, binding each kind to its own layout and writing user edits straight back into the
 * list objects. Row positions travel as view tags: getView tags each row's views, and the click,
 * focus, spinner and dialog handlers read that tag to find the entry they change. Adding and
 * removing items, remarks and charges goes through roomFurnitureData, and the counts that change
 * are reported to itemCommentClickListener. Charges follow a fixed order: AddCharges stores the
 * remark and its position in fields and opens a popup, the tenant/owner radio group fills the
 * popup's list, and onItemClick, plus an optional amount or free-text dialog, writes a JSON charge
 * into that remark. The constructor loads localized texts before it builds the popups and messages
 * that show them.
 */
package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.camera.OnImageSaved;
import com.app.android.homepad.pro.controller.ImageCaptureController;
import com.app.android.homepad.pro.controller.ImageEditorController;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.Inspectioncharges;
import com.app.android.homepad.pro.database.FI_basicDataBase;
import com.app.android.homepad.pro.database.OutgoingCharges;
import com.app.android.homepad.pro.database.OwnerChargesList;
import com.app.android.homepad.pro.database.RoomFurnitureData;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.FurnitureControllerFragment;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.furnitureproperty.FurnitureItemClickListener;
import com.app.android.homepad.pro.furnitureproperty.ItemCommentClickListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.InputFilterMinMax;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.vos.popup.PopupWindows;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.fasterxml.uuid.Generators;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The adapter is its own listener for the tenant/owner radio group and the charge list in the
 * charges popup, for the HpAlertDialog that confirms a condition change, and for the three image
 * buttons on remark rows.
 */
public class FiSelectedItemsAdapter extends ArrayAdapter<Object> implements RadioGroup.OnCheckedChangeListener,AdapterView.OnItemClickListener,HpAlertDialog.HPAlertDialogListener,View.OnClickListener {
	/**
	 * Holds FI_categories, FI_items and FI_Remarks entries in display order; every handler indexes
	 * into it by the position stored in a view tag.
	 */
	ArrayList<Object> list;
	Context context;
	RoomFurnitureData roomFurnitureData;
	LayoutInflater inflater;
	FurnitureItemClickListener furnitureItemClickListener;
	public String pricePerPiece;
	protected String photTitle;
 FI_Remarks  fiRemark;
	/**
	 * Charge owner codes written to a remark's charge field: 0 for the outgoing tenant, 3 for the
	 * owner. chargeType holds the list currently shown in the popup and starts as the tenant list.
	 */
	int TENANT_CHARGE = 0;
	int OWNER_CHARGE = 3;
	int chargeType = 0;
	String alertTitle = "";
	String msg = "";
	String[] owner = {};
	RadioButton tenant_button,owner_button;
	QuickAction remarksAlert;
	Button okButton;
	/**
	 * Shared charge-popup state: ischarge and focus are not read in this class.
	 */
	Boolean focus;
	boolean ischarge = false;
	Button deleteButton; ChargersAdapter chargesAdapter;
	OwnerChargesList mOwnerOutgoingCharges;
	private OutgoingCharges mOutgoingCharges;
	Inspectioncharges inspectionCharges;
	private DefectsImageSavedImpl mImageSave;
	/**
	 * Confirmation texts for a condition change on an item with remarks: index 0 for is_new, 1 for
	 * in_order and 2 for normally_used, filled by initialiseText.
	 */
	private String[] complimentMessages = new String[3];
	private ComplimateSelection mCompliate;
	Boolean remarksDelete = false;
	private  ItemCommentClickListener  itemCommentClickListener;
	FurnitureListener furnitureListener;
	public String addRemark = "Add remark";
	public String alert_delteDefectCharge = "Do you want to remove charge for this item ?";
	public String in_delete_alert =  "Remarks are defined for this element. Would you like to delete them and specify this element \"In order\" ?";
	public String ne_delete_alert =  "Remarks are defined for this element. Would you like to delete them and specify this element \"New\" ?";
	public String nw_delete_alert =  "Remarks are defined for this element. Would you like to delete them and specify this element \"New ware\" ?";
	public String complement = "Complement";
	public String commentText = "Comment";
	public String meter_remark = "Remark";
	public String removeItemAlert = "Do you want to remove this item";
	public String enter_charge = "Enter Charge";
	String real_cost = "Real cost, max. estimated amount";
	String real_cost_msg = "Enter Estimated Amount of Charge";
	String amount_defined = "Amount defined";
	String amnt_defined_msg = "Please enter the amount";
	String paid_by_msg = "% paid by the outgoing tenant";
	public String ok = "OK";
	NumberFormat nFormat,nFormatForEdit;
	QuickAction quickAction;
	public String alert_delteDefect = "Do you want to remove this remark?";
	String paid_by = "% paid by the outgoing tenant";
	public String pleaseAddRemarkDescription = "Please add a text in the remark first";
	public String Outgoing_charge = "Outgoing charge";
	public String itemHasCharge = "Item has following charge";
	public String delete = "Delete";
	/**
	 * Stores the one-time "addedcharge" and "addedremark" flags that gate the Intercom user
	 * attribute updates.
	 */
	private SharedPreferences mSharedPreferences;
	TextView quickActionText;
	/**
	 * Item whose photo is being taken or edited; ImageSavedImpl writes the resulting path and
	 * comment into it.
	 */
	private FI_items currentFiItem;
	Picasso with;
	FI_basicDataBase fi_basicDataBase;
	/**
	 * Set together with fiRemark in AddCharges from the same view tag, so both refer to the remark
	 * that later charge dialogs and onItemClick update.
	 */
	int remarkPosition;
	RadioGroup mRadioGroup;
	ListView chargesList;
   public String outgng_tenant="Outgoing tenant";
	String owner_pop="Owner";
	/**
	 * Spinner choices "1" to "1000": spinner index i stands for i + 1 pieces.
	 */
	List<String> spinnerArray =  new ArrayList<String>();  
	public FiSelectedItemsAdapter(Context context,List<Object> objects, RoomFurnitureData roomFurnitureData,ItemCommentClickListener  itemCommentClickListener,FurnitureListener furnitureListener) {
		super(context, R.layout.fi_search_list_header,R.id.header_,objects);
		// The cast requires the caller to pass an ArrayList; this is the same list the
		// ArrayAdapter superclass was given.
		this.list = (ArrayList<Object>) objects;
		this.context = context;
		this.roomFurnitureData = roomFurnitureData;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemCommentClickListener = itemCommentClickListener;
		this.furnitureListener=furnitureListener;
		mSharedPreferences = context.getSharedPreferences("hp_preference_shared", Activity.MODE_PRIVATE);

       


		// Builds the 1000 piece-count strings once per adapter; each item row reuses them in a
		// fresh spinner adapter.
		for ( int j = 1; j <=1000; j++) {

			spinnerArray.add(j+"");
			} 
		// Order matters: inItLanguages must replace the default texts before initialiseText copies
		// the alert texts and initializeCharges puts the button labels into the popups.
		setText();
		setNumberForamt();
		 inItLanguages();
		initialiseText();
		initializeCharges();
		// One Picasso instance serves the remark thumbnails; the database gives the
		// second-language category and item names.
		with = Picasso.get();
		fi_basicDataBase = new FI_basicDataBase(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // Header rows show the category name and, when a second language is selected, that
		 // language's name from the database in parentheses.
		 if (getItemViewType(position) == TYPE_HEADER) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.fi_search_list_header, null);
					viewHolder = new ViewHolderHeader();
					viewHolder.textView = (TextView) convertView.findViewById(R.id.header_);
					viewHolder.topView = convertView.findViewById(R.id.deviderHeader);
					viewHolder.secondLanguageHeader = (TextView) convertView.findViewById(R.id.header_second);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolderHeader) convertView.getTag();
				}
				
				// Every header but the first gets 10 px of top padding and a visible divider, so
				// the first header sits flush at the top.
				if(position>0){
					convertView.setPadding(0, 10, 0, 0);
					viewHolder.topView.setVisibility(View.VISIBLE);
				}else{
					convertView.setPadding(0, 0, 0, 0);
					viewHolder.topView.setVisibility(View.GONE);
				}
				viewHolder.textView.setTag(position);
				viewHolder.textView.setText(((FI_categories)getItem(position)).getCategoryName());
				if(Global.SECOND_LANGUAGE_CODE>0){
					viewHolder.secondLanguageHeader.setVisibility(View.VISIBLE);
					String categoryName = fi_basicDataBase.getCategoryName(((FI_categories)getItem(position)).getRef_code(),Global.SECOND_LANGUAGE_CODE);
					viewHolder.secondLanguageHeader.setText("("+categoryName+")");
				}else{
					viewHolder.secondLanguageHeader.setVisibility(View.GONE);
				}
			} else if (getItem(position) instanceof FI_items) {
				// Recycled rows keep their holder in the tag; the ListView's view-type support
				// hands back only a view of the same kind.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.fi_search_object_list_row, null);
					viewHolderItems = initItemViews(convertView);
					convertView.setTag(viewHolderItems);
				} else {
					viewHolderItems = (viewHolderItems) convertView.getTag();
					// With no selected row (-1) the list itself takes focus, otherwise its focus
					// is cleared, so focus does not stay in an EditText the recycled row now shows
					// for a different entry.
					if (((ListView) parent).getSelectedItemPosition() == -1) {
						parent.requestFocus();
					} else {
						parent.clearFocus();
					}
				}
								// Each interactive view carries the row position; the listeners
								// set in populateItemData read it back to find the item they edit.
								setTag(position, viewHolderItems.commentButton,
								viewHolderItems.commentOptions,
								viewHolderItems.deleteButton,
								viewHolderItems.fi_obj_cost,
								viewHolderItems.fi_obj_edit_text,
								viewHolderItems.fi_obj_image,
								viewHolderItems.fi_obj_noitems,
								viewHolderItems.inOrder,
								viewHolderItems.isNew,
								viewHolderItems.normallyUsed,
								viewHolderItems.textViewTilte	);
				// populateItemData reads the viewHolderItems field, so it has to run right after
				// that field is set for this row.
				populateItemData(position);
			} 
			else if (getItem(position) instanceof FI_Remarks) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.fi_obj_comment_list_row, null);
					viewHolderDefects = initViewRemarkItems(convertView);
					convertView.setTag(viewHolderDefects);
				} else {
					viewHolderDefects = (viewHolderRemarks) convertView.getTag();
					if (((ListView) parent).getSelectedItemPosition() == -1) {
						parent.requestFocus();
					} else {
						parent.clearFocus();
					}
				}
			
				// Remark rows tag the charge button, text field, the three image buttons and the
				// title, which doubles as the delete control.
				setTag(position,
						viewHolderDefects.comment_button,
						viewHolderDefects.fi_obj_edit_,
						viewHolderDefects.furniture_img1,
						viewHolderDefects.furniture_img2,
						viewHolderDefects.furniture_img3,
						viewHolderDefects.textViewTilte);
				// populateRemarks reads the viewHolderDefects field set just above.
				populateRemarks(position);
			}
		
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	/**
	 * Cached views of a header row.
	 */
	public class ViewHolderHeader {
		public TextView textView;
		public TextView secondLanguageHeader;
		public View topView;
		
	}
	/**
	 * Cached views of an item row: title, condition radio group with three buttons, complement
	 * text, price, piece-count spinner, photo button, add-remark button and the delete button.
	 */
	public class viewHolderItems{
		public ImageButton deleteButton,fi_obj_image;
		public TextView textViewTilte;
		public CheckedTextView commentButton;
		public RadioButton inOrder,isNew,normallyUsed;
		public EditText  fi_obj_edit_text,fi_obj_cost;
		public TextView header_second;
		public View bottomDevider,whiteBorder;
		public Spinner fi_obj_noitems;
		public RadioGroup commentOptions;
		
	}
	
	/**
	 * Cached views of a remark row: remark text, three photo slots and the charge button.
	 */
	public class viewHolderRemarks{
		public ImageButton furniture_img1,furniture_img2,furniture_img3;
		public  TextView textViewTilte;
		public Button comment_button;
		public EditText fi_obj_edit_;
		public View bottomDevider;
		public LinearLayout remarksLayout;
		
	}
	
	
	/**
	 * Asks for confirmation before deleting: a remark when isItem is false (request type 1), the
	 * whole item when true (type 2), passing the row position from the clicked view's tag.
	 */
	public class DeleteData implements View.OnClickListener {
		boolean isItem;
		public DeleteData(boolean isItem){
			this.isItem=isItem;
		}

		@Override
		public void onClick(View v) {
			hidekeyboard(v);
			if(isItem==false){
				ShowDeleteAlert(alert_delteDefect, 1,(Integer)v.getTag());
			}else{
				ShowDeleteAlert(removeItemAlert, 2,(Integer)v.getTag());
			}
		}
		
	}
	
	
	/**
	 * Holders of the row currently being bound: getView sets them and the populate methods and
	 * remark image clicks read them, so they are valid only for the row most recently bound.
	 */
	viewHolderItems viewHolderItems = null;
	viewHolderRemarks viewHolderDefects = null;
	ViewHolderHeader viewHolder = null;
	/**
	 * View type codes returned by getItemViewType; getViewTypeCount reports the three of them.
	 */
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;
	private static final int TYPE_Remark = 2;

	/**
	 * The holder is also stored as the view's tag; getView sets the same tag again.
	 */
	private viewHolderItems initItemViews(final View view) {
		viewHolderItems viewHolder = new viewHolderItems();
		viewHolder.deleteButton = (ImageButton) view.findViewById(R.id.fi_object_delete_button);
		viewHolder.textViewTilte = (TextView) view.findViewById(R.id.header_);
		viewHolder.header_second = (TextView) view.findViewById(R.id.header_second); 
		viewHolder.fi_obj_edit_text = (EditText) view.findViewById(R.id.fi_obj_edit_);
		viewHolder.fi_obj_cost = (EditText) view.findViewById(R.id.fi_obj_cost);
		viewHolder.fi_obj_noitems = (Spinner) view.findViewById(R.id.fi_obj_noitems);
		viewHolder.fi_obj_image = (ImageButton) view.findViewById(R.id.fi_obj_image);
		viewHolder.commentOptions = (RadioGroup) view.findViewById(R.id.comment_options);
		viewHolder.isNew = (RadioButton) view.findViewById(R.id.is_new);
		viewHolder.inOrder =(RadioButton) view. findViewById(R.id.in_order);
		viewHolder.normallyUsed = (RadioButton) view.findViewById(R.id.normally_used);
		viewHolder.commentButton = (CheckedTextView) view.findViewById(R.id.comment_button);
		viewHolder.whiteBorder = view.findViewById(R.id.whiteDevider);
		viewHolder.bottomDevider = view.findViewById(R.id.bottomDevider);
		
		view.setTag(viewHolder);
		return viewHolder;
	}
	
	private viewHolderRemarks initViewRemarkItems(final View view) {
		viewHolderRemarks viewHolder = new viewHolderRemarks();
		viewHolder.textViewTilte = (TextView) view.findViewById(R.id.header_);
		viewHolder.furniture_img1 = (ImageButton) view.findViewById(R.id.furniture_img1);
		viewHolder.furniture_img2 = (ImageButton) view.findViewById(R.id.furniture_img2);
		viewHolder.furniture_img3 = (ImageButton) view.findViewById(R.id.furniture_img3);
		viewHolder.fi_obj_edit_ = (EditText) view.findViewById(R.id.fi_obj_edit_);
		viewHolder.comment_button = (Button) view.findViewById(R.id.comment_button);
		viewHolder.bottomDevider = view.findViewById(R.id.bottomDevider);
		viewHolder.remarksLayout = (LinearLayout) view.findViewById(R.id.remarksLayout);
		view.setTag(viewHolder);
		return viewHolder;
	}
	
	/**
	 * Chooses the recycling pool by the class of the entry; any other class is treated as an item
	 * row.
	 */
	@Override
	public int getItemViewType(int position) {
	    if (getItem(position) instanceof FI_categories) {
	        return TYPE_HEADER;
	    } else if (getItem(position) instanceof FI_items) {
	        return TYPE_ITEM;
	    } else if (getItem(position) instanceof FI_Remarks) {
	        return TYPE_Remark;
	    }
	    return TYPE_ITEM;
	}
	@Override
	public int getViewTypeCount() {
	    return 3;
	}
	/**
	 * Reports the item's remark count before the item is removed, then the number of charges the
	 * removal took, measured as the drop in Global.charges_fi across deleteItem: 5 before and 3
	 * after reports 2.
	 */
	public void itemDelete(int itemPosition){
		itemCommentClickListener.onRemarkDeletion(((FI_items)list.get(itemPosition)).getRemarks().size());
		int previousCharges = Global.charges_fi;
		roomFurnitureData.deleteItem(itemPosition);
		int chargesAffected = previousCharges-Global.charges_fi;
		itemCommentClickListener.onchargeDeletion(chargesAffected,false);
		itemCommentClickListener.onDataChange();
		roomFurnitureData.updateAdapterDatasetChanged();
	}

	
	
	
	
    /**
     * Writes the row position into each given view's tag; null views are skipped.
     */
    private void setTag(final int pos, final View... views) {
        for (final View ele : views) {
            if (null != ele) {
                ele.setTag(pos);
            }
        }
    }
    /**
     * Builds a popup on the image_view layout.
     */
    private QuickAction getQuickInst() {
        return new QuickAction(context, 1,R.layout.image_view);
    }
    
    /**
     * A time-based UUID in upper case, used as the new remark's key.
     */
    private String UUID_Generator() {
        String UUID = Generators.timeBasedGenerator().generate().toString();
        return UUID.toUpperCase();
    }
    
    /**
     * Only a tenant charge (charge code 0) is reported as a removed charge; an owner charge (code
     * 3) is not counted. One removed remark is always reported before roomFurnitureData deletes
     * the entry.
     */
    public void deleteRemark(int position){
    	if(((FI_Remarks)list.get(position)).getCharge()!=null && ((FI_Remarks)list.get(position)).getCharge()==0){
    		itemCommentClickListener.onchargeDeletion(1,true);
    	}
    	itemCommentClickListener.onRemarkDeletion(1);
    	roomFurnitureData.deleteRemarks(position);
    	itemCommentClickListener.onDataChange();
    }
    /**
     * The item comes from the edit field's tag, which getView has just set to this row's position.
     */
    public void populateItemData(int position){
        FI_items currentItem =((FI_items)getItem((Integer)viewHolderItems.fi_obj_edit_text.getTag()));
        // The complement field attaches its list-writing watcher only while focused, so the
        // setText calls below do not write into the item; the price field opens an amount dialog
        // on click instead of being typed into.
        viewHolderItems.fi_obj_edit_text.setOnFocusChangeListener(new OnFocusChangeComplement(true));
        viewHolderItems.fi_obj_cost.setOnClickListener(new ItemCommentClick(viewHolderItems.fi_obj_cost));
        // Recycled fields may still hold another row's text, so both are cleared before this
        // item's values are set.
        viewHolderItems.fi_obj_edit_text.getText().clear();
        viewHolderItems.fi_obj_cost.getText().clear();
        viewHolderItems.fi_obj_edit_text.setHint(complement);
        viewHolderItems.fi_obj_cost.setHint(pricePerPiece);
        // Stored amounts are parsed with the English format after removing spaces and shown in the
        // region format from setNumberForamt: "1 234.5" parses to 1234.5 and is shown with the
        // region's grouping and decimal signs. A value that fails to parse leaves the field empty.
        if(currentItem.getAmount()!=null&&currentItem.getAmount().trim().length()>0){
			try {
				viewHolderItems.fi_obj_cost.setText(nFormat.format(nFormatForEdit.parse((currentItem.getAmount()).replace(" ", ""))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			viewHolderItems.fi_obj_cost.setText("");
		}
        if(currentItem.getComplement()!=null){
        	viewHolderItems.fi_obj_edit_text.setText(currentItem.getComplement());
        }else{
        	viewHolderItems.fi_obj_edit_text.setText("");
        }
        			// The title is the text before the first "(": "Desk (Bureau)" shows "Desk ". A
        			// null name is caught and leaves the title empty.
        			String itemName ="";
			try {
				 itemName = ((FI_items) getItem(position)).getItemName();
				if(itemName.contains("(")){
					itemName =((FI_items) getItem(position)).getItemName().split("\\(")[0];
				}
			} catch (Exception e) {}
        viewHolderItems.textViewTilte.setText(itemName);
        viewHolderItems.commentButton.setOnClickListener(new ItemCommentClick(null));
        // A fresh spinner adapter per bind; selection 0 (one piece) is the default, and a stored
        // count n selects index n - 1, so 3 pieces selects index 2.
        ArrayAdapter<String> mItemSpinnerAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, spinnerArray);
        mItemSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewHolderItems.fi_obj_noitems.setAdapter(mItemSpinnerAdapter);
		viewHolderItems.fi_obj_noitems.setSelection(0);
		if(currentItem.getNumber_of_items()!=null){
			viewHolderItems.fi_obj_noitems.setSelection(currentItem.getNumber_of_items()-1);
		}
		// The thin white border above an item is hidden when the row before is a category header
		// and shown between two non-header rows; row 0 keeps whatever state the recycled view had.
		if(position==0){
		}else if((list.get(position-1)) instanceof FI_categories){
			viewHolderItems.whiteBorder.setVisibility(View.GONE);
		}else{
			viewHolderItems.whiteBorder.setVisibility(View.VISIBLE);
		}
		// Only the last row of the list shows the bottom divider.
		if(position==list.size()-1){
			viewHolderItems.bottomDevider.setVisibility(View.VISIBLE);
		}else{
			viewHolderItems.bottomDevider.setVisibility(View.GONE);
		}
		viewHolderItems.commentButton.setText(addRemark);
		viewHolderItems.fi_obj_noitems.setOnItemSelectedListener(new OnItemCounters());
		// clearCheck runs before the new listeners are attached, so it fires the listeners left
		// from the row this view showed before; their unchecked branch only restores the button
		// label and writes no item data.
		viewHolderItems.commentOptions.clearCheck();
		// Each listener captures this row's position from the radio group's tag at bind time.
		viewHolderItems.inOrder.setOnCheckedChangeListener(new ComplimentItem((int) viewHolderItems.commentOptions.getTag()));
		viewHolderItems.isNew.setOnCheckedChangeListener(new ComplimentItem((int) viewHolderItems.commentOptions.getTag()));
		viewHolderItems.normallyUsed.setOnCheckedChangeListener(new ComplimentItem((int) viewHolderItems.commentOptions.getTag()));
		viewHolderItems.isNew.setText(txt_one);
		viewHolderItems.inOrder.setText(txt_two);
		viewHolderItems.normallyUsed.setText(txt_three);
		
				// check() fires the new ComplimentItem listener, which hides the chosen label and
				// writes the same condition flags back to the item through updateComplimenRemark;
				// in_order wins if more than one flag is set.
				if(currentItem.getIs_item_inorder()!=null && currentItem.getIs_item_inorder()){
					viewHolderItems.commentOptions.check(R.id.in_order);
				}else if(currentItem.getIs_item_new()!=null && currentItem.getIs_item_new()){
					viewHolderItems.commentOptions.check(R.id.is_new);
				}else if(currentItem.getIs_item_normally_used()!=null && currentItem.getIs_item_normally_used()){
					viewHolderItems.commentOptions.check(R.id.normally_used);
				}
		// Touching the piece-count spinner hides the soft keyboard; returning false lets the
		// spinner open as usual.
		viewHolderItems.fi_obj_noitems.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hidekeyboard(v);
				return false;
			}
		});
		viewHolderItems.deleteButton.setOnClickListener(new DeleteData(true));
		
					// The second-language name comes from the database unless it is blank or equal
					// to the item's ref code; otherwise the text after the first "(" of the item
					// name is used, so "Desk (Bureau)" shows "(Bureau)". A lookup error leaves
					// header_second as it was.
					if (Global.SECOND_LANGUAGE_CODE > 0) {
						try {
							String itemNameSecondLang = fi_basicDataBase.getFurnitureItemName(((FI_items) getItem(position)).getRef_code(),
									((FI_items) getItem(position)).getCategory_ref_id(),Global.SECOND_LANGUAGE_CODE);
							if (itemNameSecondLang != null
									&& itemNameSecondLang.trim().length() > 0
									&&!itemNameSecondLang.equals(((FI_items) getItem(position)).getRef_code())) {
								viewHolderItems.header_second
										.setText("("+itemNameSecondLang+")");
								viewHolderItems.header_second.setVisibility(View.VISIBLE);
							}else{
								if(((FI_items) getItem(position)).getItemName().contains("(")){
									String itemNameSecLanguage="";
									try {
										 itemNameSecLanguage = ((FI_items) getItem(position)).getItemName().split("\\(")[1];
									} catch (Exception e) {}
									// The remainder must be longer than one character after
									// trimming, so a name ending in "()" shows no second line.
									if(itemNameSecLanguage.trim().length()>1){
										viewHolderItems.header_second.setVisibility(View.VISIBLE);
										viewHolderItems.header_second.setText("("+itemNameSecLanguage);
									}else{
										viewHolderItems.header_second.setVisibility(View.GONE);
									}
								}else{
									viewHolderItems.header_second.setVisibility(View.GONE);
								}
							}
						} catch (Exception e) {}

					} else {
						viewHolderItems.header_second.setVisibility(View.GONE);
					}
        
        // A stored photo path shows as a thumbnail; a null or empty path shows the camera icon.
        if(currentItem.getImage_path()!=null){
			if(!currentItem.getImage_path().isEmpty()){
				loadBitmap(currentItem.getImage_path(), viewHolderItems.fi_obj_image);  
			}else{
				viewHolderItems.fi_obj_image.setImageResource(R.drawable.camera_icon);
			}
		}else{
			viewHolderItems.fi_obj_image.setImageResource(R.drawable.camera_icon);
		}
		// Records the tapped item in currentFiItem so ImageSavedImpl knows where to store the
		// result, then edits the existing photo or starts a new capture.
		viewHolderItems.fi_obj_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
	      		hidekeyboard(v);
				currentFiItem=((FI_items)getItem((Integer) v.getTag()));
				if(currentFiItem.getImage_comment()!=null){
					if(!currentFiItem.getImage_comment().isEmpty()){
						comment = currentFiItem.getImage_comment();
					}
				}
				imageEditor = null;
				imageCapture = null;
				imagePath = currentFiItem.getImage_path();
				// With a photo on file the editor opens on that file with the stored comment;
				// otherwise a capture controller saves under the FIROOMS directory type.
				if ((null != imagePath) && (!imagePath.isEmpty())) {
					imageEditor= new ImageEditorController(context,(ImageButton) v,	new File(imagePath),mImageSavedImpl, comment, currentFiItem.getItemName(), true,2,furnitureListener);
				} else {
					imageCapture = new ImageCaptureController(v,
							getContext(), (ImageButton) v,
							HPDirectoryTypes.FIROOMS,
							mImageSavedImpl,
							imagePath,
							currentFiItem.getItemName(),
							false,2,FurnitureControllerFragment.fromAdavanced,furnitureListener);
				}

			}
		
		});

		// An item marked misconfigured gets a checked remark button and the highlighted background
		// on its condition group.
		if (currentItem.isMisConfigured()) {
			viewHolderItems.commentButton.setChecked(true);
			viewHolderItems.commentOptions
					.setBackgroundResource(R.drawable.charge_tenant_selector);
		} else {
			viewHolderItems.commentButton.setChecked(false);
			viewHolderItems.commentOptions.setBackgroundResource(0);
		}
	}
    
    /**
     * The remark comes from the text field's tag, which getView has just set to this row's
     * position.
     */
    private void populateRemarks(int position) {
    	final FI_Remarks fiRemark = (FI_Remarks) getItem((Integer) viewHolderDefects.fi_obj_edit_
				.getTag());
        viewHolderDefects.fi_obj_edit_.setText(fiRemark.getRemark());
        // As on item rows, the watcher that writes remark text is attached only while the field
        // has focus, so setText during binding is not written back.
        viewHolderDefects.fi_obj_edit_.setOnFocusChangeListener(new OnFocusChange());
		if(position==list.size()-1){
			viewHolderDefects.bottomDevider.setVisibility(View.VISIBLE);
		}else{
			viewHolderDefects.bottomDevider.setVisibility(View.GONE);
		}
		// A remark with any charge code shows "$" on its button; without one it shows the outgoing
		// charge label.
		if (((FI_Remarks)getItem((Integer) viewHolderDefects.fi_obj_edit_.getTag())).getCharge()!=null) {
			viewHolderDefects.comment_button.setText("$");
		} else {
			viewHolderDefects.comment_button.setText(Outgoing_charge);
		}
        updateImagesFromFile(viewHolderDefects.furniture_img1, fiRemark.getImage_1_path());
        updateImagesFromFile(viewHolderDefects.furniture_img2, fiRemark.getImage_2_path());
        updateImagesFromFile(viewHolderDefects.furniture_img3, fiRemark.getImage_3_path());
        viewHolderDefects.fi_obj_edit_.setHint(meter_remark);
		viewHolderDefects.comment_button.setOnClickListener(new AddCharges());
		// The title of a remark row acts as its delete control, asking for confirmation with
		// request type 1.
		viewHolderDefects.textViewTilte.setOnClickListener(new DeleteData(false));
		// The adapter's own onClick handles all three image slots and tells them apart by view id.
		viewHolderDefects.furniture_img1.setOnClickListener(this);
		viewHolderDefects.furniture_img2.setOnClickListener(this);
		viewHolderDefects.furniture_img3.setOnClickListener(this);
    }
   
    
    
    /**
     * Opens the charge popup for a remark without a charge, or a summary popup with a delete
     * option for one that has a charge. It first stores the remark and its position in fiRemark
     * and remarkPosition, which onItemClick, the dialogs and deleteCharge use afterwards.
     */
    public class AddCharges implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			hidekeyboard(v);
			fiRemark = (FI_Remarks) list.get((Integer)v.getTag());
			remarkPosition = (Integer)v.getTag();
			// A charge can only be set on a remark whose text is not empty; otherwise a popup asks
			// for the text first.
			if(fiRemark.getRemark()!=null && fiRemark.getRemark().length()>0)
			{
				// No charge yet: the tenant charge list is rebuilt and the tenant button checked,
				// so the popup always opens on the tenant list.
				if(fiRemark.getCharge()==null){
					if(chargesAdapter!=null){
						chargesAdapter =null;
					}
					if(mOutgoingCharges!=null){
						mOutgoingCharges = null;
					}
					mOutgoingCharges = new OutgoingCharges(context, Global.LANGUAGE_CODE);
					String[] chargeTenant = mOutgoingCharges.getKeys();
					chargesAdapter = new ChargersAdapter(context, chargeTenant);
					chargesList.setAdapter(chargesAdapter);
					tenant_button.setChecked(true);
					quickAction.show(v);
				}
				else{
				// The charge_type field holds the JSON written by createChargesJSON; its
				// charge_type and amount keys decide the text shown.
				try {
					inspectionCharges = new Inspectioncharges();
					JSONObject jsonBody = new JSONObject(fiRemark.getCharge_type());
					inspectionCharges.setCharge_type(jsonBody.getString("charge_type"));
					inspectionCharges.setCharge_amount(jsonBody.getString("amount"));
					inspectionCharges.setCharge_for(fiRemark.getCharge());
					String tcl = jsonBody.getString("charge_type");
					String amount = jsonBody.getString("amount");
					String message = "";
					// Reference codes containing "tcl-" come from the tenant list and "ocl-" from
					// the owner list; any other value is free text typed in the "other" dialog.
					if(inspectionCharges.getCharge_type().contains("tcl-")||inspectionCharges.getCharge_type().contains("ocl-")){
						if(tcl!=null){
							// A tenant code with a non-empty amount other than "0" shows a string
							// resource formatted with that amount; an owner code with an amount,
							// or any code without one, shows the list title for the code.
							if(amount!=null&&amount.length()>0&&!amount.equals("0")) {
								if(tcl.contains("tcl-")){
									if(mOutgoingCharges==null){
										mOutgoingCharges = new OutgoingCharges(context, Global.LANGUAGE_CODE);
									}
									String title = mOutgoingCharges.getTitleForReffCode(tcl);
										// The resource name is the code without dashes plus
										// "_message": a code such as tcl-4 looks up tcl4_message.
										// A missing resource throws and is swallowed below, so no
										// popup appears.
										String avoid_point = tcl.replace("-","")+"_message";
										int message_id = context.getResources().getIdentifier(avoid_point, "string", "com.app.android.homepad.pro");
										// The resource's ".- CHF" suffix is swapped for
										// Global.curreny before the amount is put into the format.
										message = String.format(context.getString(message_id).replace(".- CHF",Global.curreny), jsonBody.getString("amount"));

								}else {
									if(tcl.contains("tcl-")){
										if(mOutgoingCharges==null){
											mOutgoingCharges = new OutgoingCharges(context, Global.LANGUAGE_CODE);
										}
										message = mOutgoingCharges.getTitleForReffCode(tcl);
									}else if(tcl.contains("ocl-")){
										if(mOwnerOutgoingCharges==null){
											mOwnerOutgoingCharges = new OwnerChargesList(context, Global.LANGUAGE_CODE);
										}
										message = mOwnerOutgoingCharges.getTitleForReffCode(tcl);
									}
								}
							}else {
								if(tcl.contains("tcl-")){
									if(mOutgoingCharges==null){
										mOutgoingCharges = new OutgoingCharges(context, Global.LANGUAGE_CODE);
									}
									message  =mOutgoingCharges.getTitleForReffCode(tcl);
								} else if(tcl.contains("ocl-")){
									if(mOwnerOutgoingCharges==null){
										mOwnerOutgoingCharges = new OwnerChargesList(context, Global.LANGUAGE_CODE);
									}
									message  = mOwnerOutgoingCharges.getTitleForReffCode(tcl);
								}

							}
						}else {
							message = "";
						}
					}else {
						// a free-text charge is shown as entered
						message  = tcl;
					}



					// The summary popup shows the localized heading with the charge text on the
					// next line.
					quickActionText.setText(""+itemHasCharge+"\n"+message);
					deleteButton.setVisibility(View.VISIBLE);
					remarksAlert.show(v);
					deleteButton.setVisibility(View.VISIBLE);
					remarksAlert.show(v);
					okButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							remarksAlert.dismiss();
						}
					});
					
					// Delete asks for confirmation with request type 3, which ends in deleteCharge
					// on the stored fiRemark.
					deleteButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							ShowDeleteAlert(alert_delteDefectCharge, 3,(Integer)v.getTag());
						}
					});
				} catch (Exception e) {
					}
				}
			}else{
				// The delete button is hidden (but keeps its space) because there is nothing to
				// delete yet.
				deleteButton.setVisibility(View.INVISIBLE);
				quickActionText.setText(pleaseAddRemarkDescription);
				remarksAlert.show(v);
				okButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						remarksAlert.dismiss();
					}
				});
			}
			}
	}
    
    /**
     * Handles a condition radio button of one item row. A checked button hides its label and
     * writes the choice; an unchecked one gets its label back in black. When the item already has
     * remarks, the check is undone and a confirmation to delete them is shown instead.
     */
    private class ComplimentItem implements CompoundButton.OnCheckedChangeListener {
		int position;
		public ComplimentItem(int position) {
			this.position = position;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			hidekeyboard(buttonView);
			if (isChecked) {
				buttonView.setText("");
			} else {
				buttonView.setChecked(false);
				switch (buttonView.getId()) {
	    		case R.id.in_order:
	    			buttonView.setText(txt_two);
	    			break;
	    		case R.id.is_new:
					buttonView.setText(txt_one);
					break;
	    		case R.id.normally_used:
					buttonView.setText(txt_three);
	    			break;				
				}
				buttonView.setTextColor(Color.BLACK);
				return;
			}
			// Rows at position 0 only get the label change; no item data is written for them.
			if (position > 0) {
				// The confirmation text and the button to re-check are kept in mCompliate for the
				// dialog callback onClick(DialogInterface, int, int).
				switch (buttonView.getId()) {
	    		case R.id.in_order:
					mCompliate = new ComplimateSelection(complimentMessages[1], position, buttonView);
	    			break;
	    		case R.id.is_new:
					mCompliate = new ComplimateSelection(complimentMessages[0], position, buttonView);
					break;
	    		case R.id.normally_used:
					mCompliate = new ComplimateSelection(complimentMessages[2], position, buttonView);
	    			break;				
				}
				// Unchecking here fires this listener again with isChecked false, which only
				// restores the label.
				if(((FI_items)list.get(position)).getRemarks().size()>0){
					buttonView.setChecked(false);
					showAlertMessage(position);
					return;
				}
				else{
					updateComplimenRemark(position,buttonView.getId(),isChecked);
				}
			}
		}
	}
    /**
     * Holds the pending condition change while its confirmation dialog is open: the message to
     * show, the item row and the radio button to check once remarks are deleted.
     */
    private class ComplimateSelection{
    	private String message ;
    	private int position;
    	private CompoundButton compoundButton;
    	ComplimateSelection(String message,int position,CompoundButton button){
    		this.message = String.format("%s", message);
    		this.position = position;
    		this.compoundButton = button; 
    	}
		public String getMessage() {
			return message;
		}
		public int getPosition() { 
			return position;
		}
		public RadioButton getRadioButton() {
			return (RadioButton)compoundButton;
		}
    }
    
    
    /**
     * Works on fiRemark as last set by AddCharges. Like deleteRemark, only a tenant charge (code
     * 0) is reported as removed; both charge fields are then cleared and the list redrawn.
     */
    public void deleteCharge(){
    	if(fiRemark.getCharge()!=null && fiRemark.getCharge()==0){
    		itemCommentClickListener.onchargeDeletion(1,true);
    	}
    	fiRemark.setCharge(null);
    	fiRemark.setCharge_type(null);
    	remarksAlert.dismiss();
    	roomFurnitureData.updateAdapterDatasetChanged();
    }
@Override
public void onCheckedChanged(RadioGroup group, int checkedId) {
	switch (checkedId) {
	case R.id.owner_button:
		chargesList.invalidate();
		if(mOwnerOutgoingCharges!=null){
			mOwnerOutgoingCharges = null;
		}
		mOwnerOutgoingCharges = new OwnerChargesList(context, Global.LANGUAGE_CODE);
		if(owner!=null){
			owner = null;
		}
		owner = mOwnerOutgoingCharges.getKeys();
		if(chargesAdapter!=null){
			chargesAdapter =null;
		}
		chargesAdapter = new ChargersAdapter(context, owner);
		chargesList.setAdapter(chargesAdapter);
		chargeType = OWNER_CHARGE;
		tenant_button.setTextColor(Color.parseColor("#FF0000"));
		owner_button.setTextColor(Color.parseColor("#FFFFFF"));
		break;
	case R.id.tenant_button:
		chargesList.invalidate();
		if(mOutgoingCharges!=null){
			mOutgoingCharges = null;
		}
		mOutgoingCharges = new OutgoingCharges(context, Global.LANGUAGE_CODE);
		String[] chargesTenant = mOutgoingCharges.getKeys();
		chargesAdapter = new ChargersAdapter(context, chargesTenant);
		if(chargesAdapter!=null){
			chargesList.setAdapter(chargesAdapter);
		}
		chargeType = TENANT_CHARGE;
		tenant_button.setTextColor(Color.parseColor("#FFFFFF"));
		owner_button.setTextColor(Color.parseColor("#0000FF"));
		break;
	}
}

	/**
	 * Builds the charge for the remark chosen in AddCharges from the tapped row of the charge
	 * popup. Some rows are stored at once, others first open an amount or free-text dialog, whose
	 * Cancel clears the charge again.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(	quickAction!=null){
			quickAction.dismiss();
		}
		String item = chargesAdapter.getItem(position);
		// The Intercom attribute is sent at most once: the flag is set even when there is no
		// network, in which case nothing is sent.
		if( mSharedPreferences.getBoolean("addedcharge", false)==false){
			if(NetworkAvailablity.INSTANCE.checkNetwork(context)){
				Map<String, Object> attributeMap = new HashMap<>();
				attributeMap.put("added a charge", true);
				UserAttributes.Builder userAttributes = new UserAttributes.Builder();
				Intercom.client().updateUser(userAttributes.withCustomAttributes(attributeMap).build());
				mSharedPreferences.edit().putBoolean("addedcharge", true).commit();
			}else{
				mSharedPreferences.edit().putBoolean("addedcharge", true).commit();
			}
		}
	
		// Tenant rows by position: 0 to 2 and 6 to 7 are stored with an empty amount, 3 to 5 open
		// the amount dialog, and 8 opens the free-text dialog.
		if (chargeType == TENANT_CHARGE) {
			inspectionCharges = new Inspectioncharges();
			inspectionCharges.setDate_of_creation(Global.getCurrentDate());
			inspectionCharges.setCharge_for(0);
			inspectionCharges.setDate_of_modification(Global.getCurrentDate());
			String refferenceId = mOutgoingCharges.getObjectRefCodeForKey(item,position);
			if (position >= 0 && position <= 2) {
				inspectionCharges.setCharge_amount("");
				inspectionCharges.setCharge_type(refferenceId);
				itemCommentClickListener.onChargeAddition();
			} else if (position == 8) {
				showAlertForOther();
			} else if (position >= 3 && position <= 5) {
				// Rows 3 to 5 get their reference code now; the amount is added when the dialog's
				// Continue is tapped.
				objectRefereceIdForCharges = refferenceId;
				inspectionCharges.setCharge_type(refferenceId);
				showEditableDialog(objectRefereceIdForCharges, true,position);
			}else if (position >= 6 && position <= 7) {
				itemCommentClickListener.onChargeAddition();
				inspectionCharges.setCharge_amount("");
				inspectionCharges.setCharge_type(refferenceId);
			}
		} else if (chargeType == OWNER_CHARGE) {
			inspectionCharges = new Inspectioncharges();
			inspectionCharges.setDate_of_creation(Global.getCurrentDate());
			inspectionCharges.setCharge_amount("");
			// owner
			inspectionCharges.setCharge_for(3);
			inspectionCharges.setDate_of_modification(Global.getCurrentDate());
			if (position != 4) {
				String refferenceId = mOwnerOutgoingCharges.getObjectRefCodeForKey(item,position);
				inspectionCharges.setCharge_type(refferenceId);
			} else {
				showAlertForOther();

			}
		}
		// The charge is written here even when a dialog is still open; the dialog's Continue
		// writes it again with the entered value, and Cancel sets both fields back to null.
		// fiRemark and the list entry at remarkPosition are the same remark, both taken from the
		// tag in AddCharges.
		fiRemark.setCharge_type(createChargesJSON(inspectionCharges));
		((FI_Remarks) list.get(remarkPosition)).setCharge_type(createChargesJSON(inspectionCharges));
		fiRemark.setCharge(inspectionCharges.getCharge_for());
		((FI_Remarks) list.get(remarkPosition)).setCharge(inspectionCharges.getCharge_for());
		roomFurnitureData.updateAdapterDatasetChanged();
	}
	
	/**
	 * Serializes a charge: for type "tcl-3", amount "50" and code 0 it yields charge_type "tcl-3",
	 * amount "50", tenant_type "0", the current date and an empty modification date. A JSON error
	 * returns null.
	 */
	private String createChargesJSON(Inspectioncharges chargesObject) {
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("charge_type",
					chargesObject.getCharge_type());
			jsonBody.put("amount", chargesObject.getCharge_amount());
			jsonBody.put("tenant_type", chargesObject.getCharge_for() + "");
			jsonBody.put("date_of_creation", Global.getCurrentDate());
			jsonBody.put("date_of_modification", "");
		} catch (Exception e) {
			return null;
		}
		return jsonBody.toString();
	}

	/**
	 * Asks for the value of tenant charges in rows 3 to 5; the Continue button stays disabled
	 * until the field holds non-blank text.
	 */
	public void showEditableDialog(final String objectRefereceId,
			boolean istitle,int position) {
		LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
		final View acceptBoxView =layoutInflater.inflate(R.layout.alert_custom_box, null);
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
		alertBuilder.setView(acceptBoxView);
		alertBuilder.setCancelable(false);

		// Row 3 takes a value from 0 to 100 through InputFilterMinMax; rows 4 and 5 take at most
		// 10 characters.
		if (position == 3) {
			EditText editText = (EditText) acceptBoxView.findViewById(R.id.input_vlaue);
			editText.setFilters(new InputFilter[] { new InputFilterMinMax("0","100") });

		}
		if (position == 4 || position == 5) {
			EditText editText = (EditText) acceptBoxView.findViewById(R.id.input_vlaue);
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10)});

		}

		// The dialog title is chosen by the dash-free reference code: tcl3 asks for the tenant's
		// percentage, tcl4 for a defined amount, tcl5 for the real cost estimate.
		if (objectRefereceId.replace("-", "").contains("tcl3")) {
			msg = "%s%"+paid_by;
			alertTitle = paid_by_msg;
		} else if (objectRefereceId.replace("-", "").contains("tcl4")) {
			msg = amount_defined+" : %s.-CHF";
			alertTitle = amnt_defined_msg;
		} else if (objectRefereceId.replace("-", "").contains("tcl5")) {
			msg = real_cost+" : %s.-CHF";
			alertTitle =   real_cost_msg;
		}

		// Cancel removes the charge that onItemClick has already stored on the remark.
		alertBuilder.setNegativeButton(TabActivity.cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((FI_Remarks) list.get(remarkPosition)).setCharge(null);
				((FI_Remarks) list.get(remarkPosition)).setCharge_type(null);
				notifyDataSetChanged();
			}
		});
		// Continue stores the typed text as the amount, rebuilds the JSON on the remark and
		// reports one added charge.
		alertBuilder.setPositiveButton(TabActivity.continue_, new DialogInterface.OnClickListener() {
			
			@Override 
			public void onClick(DialogInterface dialog, int which) {
				
				EditText editText = (EditText) acceptBoxView.findViewById(R.id.input_vlaue);
				String text = editText.getText().toString();
				inspectionCharges.setCharge_amount(text);
				inspectionCharges.setCharge_type(objectRefereceId);
				fiRemark.setCharge(inspectionCharges
						.getCharge_for());
				((FI_Remarks) list.get(remarkPosition)).setCharge(inspectionCharges
						.getCharge_for());
				fiRemark.setCharge_type(createChargesJSON(inspectionCharges));
				((FI_Remarks) list.get(remarkPosition)).setCharge_type(createChargesJSON(inspectionCharges));
				itemCommentClickListener.onChargeAddition();
			}
		});
		TextView title = null;
		if (istitle == true) {
			title = (TextView) acceptBoxView.findViewById(R.id.title);
			title.setText(alertTitle);
			title.setTextColor(Color.BLACK);
		} else {
			title = (TextView) acceptBoxView.findViewById(R.id.title);
		}
		
		// getButton returns the button only after show(), so the positive button is disabled after
		// showing and re-enabled by InputTextListener once text is typed.
		AlertDialog alertDialog = alertBuilder.show();
		Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		EditText editText = (EditText) acceptBoxView
				.findViewById(R.id.input_vlaue);
		if(istitle==false){
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		editText.addTextChangedListener(new InputTextListener(b));
		b.setEnabled(false);
	}
    
	/**
	 * Reference code of the tenant charge whose amount dialog is open.
	 */
	private String objectRefereceIdForCharges;
	private EditText enterChrage;
	/**
	 * Asks for a free-text charge of up to 100 characters; the text becomes the charge_type itself
	 * with an empty amount, which AddCharges later shows as is.
	 */
	public void showAlertForOther(){
			LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
			final View acceptBoxView =layoutInflater.inflate(R.layout.alert_custom_box, null);
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
			alertBuilder.setView(acceptBoxView);
			alertBuilder.setCancelable(false);
			TextView title = (TextView) acceptBoxView.findViewById(R.id.title);
			title.setText(enter_charge);
			title.setTextColor(Color.BLACK);
		
			enterChrage = (EditText) acceptBoxView.findViewById(R.id.input_vlaue);
			enterChrage.setInputType(InputType.TYPE_CLASS_TEXT);
			enterChrage.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
			alertBuilder.setNegativeButton(TabActivity.cancel, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							((FI_Remarks) list.get(remarkPosition)).setCharge(null);
							((FI_Remarks) list.get(remarkPosition)).setCharge_type(null);
							notifyDataSetChanged();
						}
					});
					alertBuilder.setPositiveButton(TabActivity.continue_, new DialogInterface.OnClickListener() {
						
						@Override 
						public void onClick(DialogInterface dialog, int which) {
							
							// charge_for keeps the owner code onItemClick set, so a free-text
							// charge belongs to the tenant or the owner list it was picked from.
							inspectionCharges.setCharge_amount("");
							inspectionCharges.setCharge_type(enterChrage.getText().toString());
							fiRemark.setCharge(inspectionCharges
									.getCharge_for());
							((FI_Remarks) list.get(remarkPosition)).setCharge(inspectionCharges
									.getCharge_for());
							fiRemark.setCharge_type(createChargesJSON(inspectionCharges));
							((FI_Remarks) list.get(remarkPosition)).setCharge_type(createChargesJSON(inspectionCharges));
							itemCommentClickListener.onChargeAddition();
						}
					});
					AlertDialog alertDialog = alertBuilder.show();
					Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
					EditText editText = (EditText) acceptBoxView
							.findViewById(R.id.input_vlaue);
					editText.addTextChangedListener(new InputTextListener(b));
					b.setEnabled(false);
		}
	/**
	 * Builds both popups once: the charge picker with its radio group and list, both wired back to
	 * this adapter, and the summary popup with OK and Delete. Its labels come from the localized
	 * fields, so inItLanguages must run first.
	 */
	private void initializeCharges() {
		quickAction = new QuickAction(context,1, R.layout.fi_charges_layout);
		View layout = quickAction.mWindow.getContentView();
		mRadioGroup = (RadioGroup) layout.findViewById(R.id.radio_group);
		mRadioGroup.setOnCheckedChangeListener(this);
		chargesList = (ListView) layout.findViewById(R.id.list_charges);
		chargesList.setOnItemClickListener(this);
		tenant_button = (RadioButton) mRadioGroup.findViewById(R.id.tenant_button);
		owner_button = (RadioButton) mRadioGroup.findViewById(R.id.owner_button);
		tenant_button.setText(outgng_tenant);
		owner_button.setText(owner_pop);
		remarksAlert = new QuickAction(context,1, R.layout.popup_charges_alert);
		View remarkLayout = remarksAlert.mWindow.getContentView();
		quickActionText = (TextView) remarkLayout.findViewById(R.id.second_lang_text);
	    okButton = (Button) remarkLayout.findViewById(R.id.buttonYes);
		deleteButton = (Button) remarkLayout.findViewById(R.id.buttonNo);
		deleteButton.setText(delete);
		okButton.setText(ok);
		  mImageSavedImpl= new ImageSavedImpl();
	}
	
	/**
	 * Clears the misconfigured mark first, then sets the chosen condition to value and the other
	 * two to false, so at most one condition is true.
	 */
	private void updateComplimenRemark(int position,int id,boolean value){
		if (((FI_items) list.get(position)).isMisConfigured()) {
			((FI_items) list.get(position)).setMisConfigured(false);
			notifyDataSetChanged();
		}
		switch (id) {
		case R.id.in_order:
			((FI_items) list.get(position)).setIs_item_new(false);
			((FI_items) list.get(position)).setIs_item_inorder(value);
			((FI_items) list.get(position)).setIs_item_normally_used(false);
			break;
		case R.id.is_new:
			((FI_items) list.get(position)).setIs_item_new(value);
			((FI_items) list.get(position)).setIs_item_inorder(false);
			((FI_items) list.get(position)).setIs_item_normally_used(false);
			break;
		case R.id.normally_used:
			((FI_items) list.get(position)).setIs_item_new(false);
			((FI_items) list.get(position)).setIs_item_inorder(false);
			((FI_items) list.get(position)).setIs_item_normally_used(value);
			break;

		}
	}
	/**
	 * Copies the localized confirmation texts into the slots ComplimentItem picks by button id.
	 */
	public void initialiseText(){
		complimentMessages[1] =in_delete_alert;
		complimentMessages[0] =ne_delete_alert;
		complimentMessages[2] =nw_delete_alert;
	}
	

	
	/**
	 * Shows the message stored in mCompliate, so ComplimentItem must set mCompliate before calling
	 * this; the row position travels as the dialog's request code.
	 */
	public void showAlertMessage(int position) {
		final HpAlertDialog alertDialog = new HpAlertDialog(getContext());
		alertDialog.setRequest(position);
		alertDialog.setListener(this);
		alertDialog.showMessageConfirmation(mCompliate.getMessage());
	}

	@Override
	public void onClick(DialogInterface dialog, int which, int request) {
		if (which == AlertDialog.BUTTON_POSITIVE) {
			itemCommentClickListener.onRemarkDeletion(((FI_items)list.get(mCompliate.getPosition())).getRemarks().size());
			 int  previousCharge=Global.charges_fi;
			roomFurnitureData.deleteAllRemarks(mCompliate.getPosition());
			int chargesEffected = previousCharge-Global.charges_fi;
			itemCommentClickListener.onchargeDeletion(chargesEffected,false);
			itemCommentClickListener.onDataChange();
			mCompliate.getRadioButton().setChecked(true);
			notifyDataSetChanged();	
			return;
		}
		notifyDataSetChanged();
	}
	/**
	 * Confirmation for the three deletes by type: 1 a remark and 2 an item at the given position,
	 * 3 the charge of fiRemark. Declining a charge delete also closes the summary popup.
	 */
	public void ShowDeleteAlert(String deleteMessage,final int type,int position) {
		
		final HpAlertDialog alertDialog = new HpAlertDialog(getContext());
		alertDialog.setRequest(position);
		alertDialog.showMessageConfirmation(deleteMessage);
		alertDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, int position) {
				if (which == AlertDialog.BUTTON_POSITIVE) {
					if (type == 1) {
						deleteRemark(position);
					} else if (type == 2) {
						itemDelete(position);
					} else if (type == 3) {
						deleteCharge();
					}
				}

				if (which == AlertDialog.BUTTON_NEGATIVE) {
					if (type == 3) {
						remarksAlert.dismiss();
					}
				}
			}
		});
		
	}
	
	
	 /**
	  * Writes photo results for item rows into currentFiItem, so the image click handler must set
	  * that field before opening the editor or camera.
	  */
	 private class ImageSavedImpl implements OnImageSaved{

			@Override
			public void onImageSaved(boolean isSaved, String path) {
				imagePath = path;
				currentFiItem.setImage_path(path);
			}

			@Override
			public void onImageDeleted() {
				currentFiItem.setImage_path(null);
			}

			@Override
			public void saveComment(String comment) {
				currentFiItem.setImage_comment(comment);
			}
	    	
	    }

	private OnImageSaved mImageSavedImpl;
	private String comment;
	ImageCaptureController imageCapture; 
	ImageEditorController imageEditor;
	String imagePath;
	private int currentImageViewActive;

	/**
	 * Stores the image path and comment of a remark in the image slot
	 * (1 to 3) given by position.
	 */
	private class DefectsImageSavedImpl implements OnImageSaved {
		/**
		 * Image slot of currectRemarkToModify, 1 to 3; any other value changes nothing.
		 */
		int position;

		public DefectsImageSavedImpl(int position) {
			this.position = position;
		}

		@Override
		public void onImageSaved(boolean isSaved, String path) {
			if (this.position == 1) {
				currectRemarkToModify.setImage_1_path(path);
			} else if (this.position == 2) {
				currectRemarkToModify.setImage_2_path(path);
			} else if (this.position == 3) {
				currectRemarkToModify.setImage_3_path(path);
			}
		}

		@Override
		public void onImageDeleted() {
			if (this.position == 1) {
				currectRemarkToModify.setImage_1_path(null);
			} else if (this.position == 2) {
				currectRemarkToModify.setImage_2_path(null);
			} else if (this.position == 3) {
				currectRemarkToModify.setImage_3_path(null);
			}
		}

		@Override
		public void saveComment(String text) {
			if (this.position == 1) {
				currectRemarkToModify.setImage_1_comment(text);
			} else if (this.position == 2) {
				currectRemarkToModify.setImage_2_comment(text);
			} else if (this.position == 3) {
				currectRemarkToModify.setImage_3_comment(text);
			}
		}

   }
    /**
     * Loads a photo file into the view at the thumbnail size from resources.
     */
    public void loadBitmap(String path , ImageView imageView) {

    	Picasso.get().load(new File(path)).resizeDimen(R.dimen.thumb_width, R.dimen.thumb_height)
                .into(imageView);
    }
    /**
     * Remark whose image slot was tapped last; DefectsImageSavedImpl writes into it.
     */
    private FI_Remarks currectRemarkToModify;
    /**
     * Opens the image editor when the remark's image slot tied to the given
     * button already holds an image, otherwise starts an image capture.
     * 
     * @param imageButton
     *            the button identifying the image slot of the remark
     * @param view
     *            the clicked view that shows the image
     * @param imageUrl
     *            the title passed to the editor or capture controller
     */

    private void showOrEdit(ImageButton imageButton, View view,
	    String imageUrl) {
	// quickInst is a popup built only when an image already exists; it is not shown here.
	PopupWindows quickInst = null;

	String mImageComment = "";
	String imagePath = null;
	// Only the id of imageButton is read, so the shared holder's button picks the same slot as the
	// tapped view.
	if (Integer.valueOf(imageButton.getId()) == R.id.furniture_img1) {
	    currentImageViewActive = 1;
	    imagePath = currectRemarkToModify.getImage_1_path();
	    mImageComment = currectRemarkToModify.getImage_1_comment();
	} else if (Integer.valueOf(imageButton.getId()) == R.id.furniture_img2) {
	    currentImageViewActive = 2;
	    imagePath = currectRemarkToModify.getImage_2_path();
	    mImageComment = currectRemarkToModify.getImage_2_comment();
	} else if (Integer.valueOf(imageButton.getId()) == R.id.furniture_img3) {
	    currentImageViewActive = 3;
	    imagePath = currectRemarkToModify.getImage_3_path();
	    mImageComment = currectRemarkToModify.getImage_3_comment();
	}

	// A new save callback bound to the chosen slot is made for every tap, so results land in the
	// slot that was tapped.
	this.mImageSave = new DefectsImageSavedImpl(currentImageViewActive);
	if ((null != imagePath) && (!imagePath.isEmpty())) {

	    quickInst = getQuickInst();
	    imageEditor = new ImageEditorController(context,
		    (ImageButton) view, new File(imagePath),
		    mImageSave, mImageComment, imageUrl, true,2,furnitureListener);
	    quickInst.mWindow.setOutsideTouchable(false);
	} else {
	    imageCapture = new ImageCaptureController(view,
		    getContext(), (ImageButton) view,
		    HPDirectoryTypes.FIROOMS, mImageSave,
		    imagePath, imageUrl, false,2,FurnitureControllerFragment.fromAdavanced,furnitureListener);
	}

    }

    /**
     * Handles the three image buttons of remark rows: the remark comes from the tapped view's tag
     * and the remark text becomes the photo title.
     */
    @Override
    public void onClick(View v) {
	
	currectRemarkToModify = ((FI_Remarks) this.getItem((int) v
		.getTag()));
	switch (v.getId()) {
	case R.id.furniture_img1:
	    showOrEdit(viewHolderDefects.furniture_img1, v,
		    currectRemarkToModify.getRemark());
	    break;
	case R.id.furniture_img2:
	    showOrEdit(viewHolderDefects.furniture_img2, v,
		    currectRemarkToModify.getRemark());
	    break;
	case R.id.furniture_img3:
	    showOrEdit(viewHolderDefects.furniture_img3, v,
		    currectRemarkToModify.getRemark());
	    break;
	}
}
    /**
     * Shows the slot's photo as a thumbnail, or the camera icon when no path is stored.
     */
    private void updateImagesFromFile(ImageButton imageButton, String path) {
	if ((null != path) && (!path.isEmpty())) {
		with.load(new File(path)).resizeDimen(R.dimen.thumb_width, R.dimen.thumb_height)
		.into(imageButton);
	} else {
		with.load(R.drawable.camera_icon).resizeDimen(R.dimen.thumb_width, R.dimen.thumb_height)
	    .into(imageButton);
	}
   }
/**
 * Short labels for the three condition buttons, set by setText from the language code; they stay
 * empty for codes setText does not list.
 */
String txt_one="";
String txt_two="";
String txt_three="";
/**
 * Handles the add-remark button and the price field of an item row; editext is only used for the
 * price field and is null for the remark button.
 */
private class ItemCommentClick implements View.OnClickListener{
	EditText  editext;
		ItemCommentClick(EditText editext){
		this.editext = editext;	
		}
	@Override
	public void onClick(View v) {
		hidekeyboard(v);
		switch (v.getId()) {
		case R.id.comment_button:
			// As with charges, the remark attribute is sent to Intercom at most once and the flag
			// is set even when offline.
			if( mSharedPreferences.getBoolean("addedremark", false)==false){
				if(NetworkAvailablity.INSTANCE.checkNetwork(context)){
					Map<String, Object> attributeMap = new HashMap<>();
					attributeMap.put("added a remark", true);
					UserAttributes.Builder userAttributes = new UserAttributes.Builder();
					Intercom.client().updateUser(userAttributes.withCustomAttributes(attributeMap).build());
					mSharedPreferences.edit().putBoolean("addedremark", true).commit();
				}else{
					mSharedPreferences.edit().putBoolean("addedremark", true).commit();
				}
			}
			((FI_items)list.get((Integer) v.getTag())).setMisConfigured(false);
			// Adding a remark takes the item out of the misconfigured state (above) and clears all
			// three condition flags (below), matching ComplimentItem, which refuses a condition
			// while remarks exist.
			itemCommentClickListener.onRemarkAddtion();
			((FI_items)list.get((Integer) v.getTag())).setIs_item_inorder(false);
			((FI_items)list.get((Integer) v.getTag())).setIs_item_new(false);
			((FI_items)list.get((Integer) v.getTag())).setIs_item_normally_used(false);
		     // The new remark stores its item's row position, the current date as creation and
		     // modification date, and a new UUID before roomFurnitureData adds it.
		     FI_Remarks remark = new FI_Remarks();
			remark.setPosition((Integer)v.getTag());
			remark.setDate_of_creation(Global.getCurrentDate());
			remark.setDate_of_modification(Global.getCurrentDate());
            remark.setRemarks_uuid(UUID_Generator());
			roomFurnitureData.addFiRemarks(remark, (Integer)v.getTag());
			roomFurnitureData.updateAdapterDatasetChanged();
			break;
		// The price field's own tag gives the item row whose amount the dialog edits.
		case R.id.fi_obj_cost:
			int pos = (int) editext.getTag();
		     showAlertForAmount(pos, editext,context);
			break;
		}
	}
	
}

/**
 * Edits an item's price in a dialog limited to 10 characters of decimal input; Continue stays
 * disabled until the field holds non-blank text.
 */
private void showAlertForAmount(final int position,final EditText description,Context context){
	
	LayoutInflater layoutInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	final View acceptBoxView =layoutInflater.inflate(R.layout.alert_custom_box, null);
	final  EditText editText = (EditText) acceptBoxView.findViewById(R.id.input_vlaue);
	editText.setText("");
	editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	TextView title = (TextView) acceptBoxView.findViewById(R.id.title);
	title.setText(ConstantLocalization.getInstance(context).amnt_defined_msg);
	AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
	alertBuilder.setView(acceptBoxView);
	alertBuilder.setCancelable(false);
	editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
	// The shown price, in region format, is parsed back with nFormat to a plain number: a shown
	// value of 1234.5 prefills "1234.5". Text that fails to parse leaves the field empty.
	try {
		if(description.getText().toString().length()>0){
			editText.setText(nFormat.parse(description.getText().toString()).toString());
		}
	} catch (Exception e1) {
		e1.printStackTrace();
	}
	alertBuilder.setNegativeButton(SplitViewControllerFragment.cancel, new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			hidekeyboard(description);
		}
	});
	// Continue stores the raw text as the item's amount; the redraw then formats it through
	// populateItemData.
	alertBuilder.setPositiveButton(TabActivity.continue_, new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			EditText editText = (EditText) acceptBoxView.findViewById(R.id.input_vlaue);
			String text = editText.getText().toString();
			description.setText(text);
			((FI_items)list.get(position)).setAmount(text);
			notifyDataSetChanged();
		}
	});
	editText.setSelection(editText.getText().length());
	final AlertDialog alertDialog = alertBuilder.show();
	Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
	editText.addTextChangedListener(new InputTextListener(b));
	b.setEnabled(false);
	b.setEnabled(false);

}

/**
 * Adds a text watcher for the remark at the field's tagged position while the field has focus and
 * removes it on blur, so text set while binding recycled rows is not written into the list.
 */
private class OnFocusChange implements View.OnFocusChangeListener{
	EditTextWatcher ediTextWatcher;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus==true){
			ediTextWatcher = new EditTextWatcher((int) v.getTag(),"remark");
			((EditText) v).addTextChangedListener(ediTextWatcher);	
		}else{
			((EditText) v).removeTextChangedListener(ediTextWatcher);
		}
		
	}
	
}

/**
 * Same focus-bound watcher for item rows; value true writes the complement, false the "cost"
 * branch.
 */
private class OnFocusChangeComplement implements View.OnFocusChangeListener{
	EditTextWatcher ediTextWatcher;
	boolean value ;
	public OnFocusChangeComplement(boolean value){
		this.value = value;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus==true){
			if(value){
				ediTextWatcher = new EditTextWatcher((int) v.getTag(),"complement");
				((EditText) v).addTextChangedListener(ediTextWatcher);	
			}else{
				ediTextWatcher = new EditTextWatcher((int) v.getTag(),"cost");
				((EditText) v).addTextChangedListener(ediTextWatcher);	
			}
			
		}else{
			((EditText) v).removeTextChangedListener(ediTextWatcher);
		}
		
	}
	
}

/**
 * Stores the spinner choice as the piece count of the tagged item: index 4 is stored as 5 pieces.
 */
private class OnItemCounters implements AdapterView.OnItemSelectedListener {
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
		int position  = (Integer) parent.getTag() ;
		((FI_items)list.get(position)).setNumber_of_items(index+1);
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
    
	/**
	 * Enables the dialog's positive button only while the trimmed text is non-empty, so blank
	 * input cannot be confirmed.
	 */
	private class InputTextListener implements TextWatcher {
		private Button positiveButton;
		public InputTextListener(Button b) {
			positiveButton = b;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String text = s.toString().trim();
			if (text.length() > 0) {
				positiveButton.setEnabled(true);
			} else {
				positiveButton.setEnabled(false);
			}
		}
	}
	/**
	 * Shows the cursor and takes focus on touch; returning false lets the EditText handle the
	 * touch as usual.
	 */
	public class onEditClickListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			EditText edit = (EditText)v;
			edit.setCursorVisible(true);
			edit.requestFocus();
			edit.setTextIsSelectable(true);
			return false;
		}
	}
/**
 * Hides the soft keyboard of whatever view has focus in the activity; the manager is fetched once
 * and kept. A context that is not an Activity fails the cast and the error is caught.
 */
private void hidekeyboard(View v) {
	try {
		if (imm == null) {
			imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if (((Activity)context).getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(), 0);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
     }
InputMethodManager imm;
/**
 * Writes the edited text into the list entry at position: "remark" sets the remark text,
 * "complement" the item's complement, and "cost" changes nothing.
 */
public class EditTextWatcher implements TextWatcher{
	int position;
	String value;
	public EditTextWatcher(int position,String value){
		this.position = position;
		this.value = value;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
				if(value.equals("remark")){
				((FI_Remarks)list.get(position)).setRemark(s.toString());
			}else if(value.equals("complement")){
				((FI_items)list.get(position)).setComplement(s.toString());
			}else if(value.equals("cost")){
			}
		}
	
}

/**
 * Picks the three condition labels by Global.LANGUAGE_CODE; is_new shows txt_one, in_order txt_two
 * and normally_used txt_three.
 */
private void setText(){
	switch (Global.LANGUAGE_CODE) {
	case 1:
		txt_one = "N";
		txt_two = "IO";
		txt_three = "NW";
	break;
	case 4:
		txt_one = "N";
		txt_two = "IO";
		txt_three = "NW";
	break;
	case 2:
		txt_one = "N";
		txt_two = "EO";
		txt_three = "UN";
	break;	
	case 3:
		txt_one = "N";
		txt_two = "IO";
		txt_three = "NA";
	break;
	case 8:
		txt_one = "N";
		txt_two = "IO";
		txt_three = "NA";
	break;
	case 5:
		txt_one = "N";
		txt_two = "BE";
		txt_three = "EU";
	break;
	case 7:
		txt_one = "N";
		txt_two = "BE";
		txt_three = "EU";
	break;
	
	case 9:
		txt_one = "N";
		txt_two = "GS";
		txt_three = "HG";
	break;
	case 6:
		txt_one = "N";
		txt_two = "IO";
		txt_three = "NW";
	break;	
	case 13:
		txt_one = "N";
		txt_two = "BE";
		txt_three = "U";
		break;
	case 14:
		txt_one = "N";
		txt_two = "BE";
		txt_three = "U";
		break;
	case 15:
		txt_one = "N";
		txt_two = "IO";
		txt_three = "NW";
		break;

	}
}
	
    /**
     * Picks the display number format from the selected region; amounts
     * being edited are parsed with the English format.
     */
    private void setNumberForamt() {
	// Region codes 0 to 5 pair the app language with the countries CH, FR, BE, US, GB and LU for
	// display; any other code uses the English format.
	if (Global.SELECTED_REGION_CODE == 0) {

	    nFormat = NumberFormat.getNumberInstance(new Locale(Global
		    .getLanguage(context), "CH"));

	} else if (Global.SELECTED_REGION_CODE == 1) {

	    nFormat = NumberFormat.getNumberInstance(new Locale(Global
		    .getLanguage(context), "FR"));

	} else if (Global.SELECTED_REGION_CODE == 2) {

	    nFormat = NumberFormat.getNumberInstance(new Locale(Global
		    .getLanguage(context), "BE"));

	} else if (Global.SELECTED_REGION_CODE == 3) {

	    nFormat = NumberFormat.getNumberInstance(new Locale(Global
		    .getLanguage(context), "US"));

	} else if (Global.SELECTED_REGION_CODE == 4) {

	    nFormat = NumberFormat.getNumberInstance(new Locale(Global
		    .getLanguage(context), "GB"));

	} else if (Global.SELECTED_REGION_CODE == 5) {

	    nFormat = NumberFormat.getNumberInstance(new Locale(Global
		    .getLanguage(context), "LU"));

	} else {
		 nFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
	}
        // Stored amounts are always parsed with the English format, whatever the display region.
        nFormatForEdit = NumberFormat.getNumberInstance(Locale.ENGLISH);
	
    }
 /**
  * Takes the texts from ConstantLocalization; if that throws, every text comes from the built-in
  * French or English set instead.
  */
 private void inItLanguages(){
	try {
		ConstantLocalization loadData = ConstantLocalization.getInstance(context);
		complement = loadData.complement;
		meter_remark =loadData.meter_remark;
		owner_pop =loadData.owner_pop;
		Outgoing_charge =loadData.charge_out;
		in_delete_alert = loadData.in_delete_alert;
		ne_delete_alert = loadData.ne_delete_alert;
		nw_delete_alert = loadData.nw_delete_alert;
		delete = loadData.delete;
		pleaseAddRemarkDescription = loadData.PleaseAddRemarkDescription;
		itemHasCharge = loadData.itemHasCharge;
		commentText = loadData.comment;
		ok = loadData.ok;
		real_cost = loadData.real_cost;
		real_cost_msg = loadData.real_cost_msg;
		amount_defined= loadData.amount_defined;
		addRemark = loadData.add_defect;
		amnt_defined_msg = loadData.amnt_defined_msg;
		paid_by_msg = loadData.paid_by_msg;
		paid_by  = loadData.paid_by;
		removeItemAlert = loadData.removeItemAlert;
		outgng_tenant= loadData.outgng_tenant;
		alert_delteDefectCharge = loadData.alert_delteDefectCharge;
		alert_delteDefect = loadData.alert_delteDefect;
		// The price hint is the same literal for every language.
		pricePerPiece ="price/piece";
		enter_charge = loadData.enter_charge;
	} catch (Exception e) {
		addLanguagesData();
	}
 }
 
	 /**
	  * French texts for the language "fr", English texts for any other language.
	  */
	 private void addLanguagesData(){
		 String language = Global.getLanguage(context);
	        switch (language) {
			case "fr":
				complement = "compl\u00e9ment";
				meter_remark = "Remarque";
				commentText = "Commentaire";
				owner_pop="propri\u00e9taire";
				addRemark = "Ajouter une remarque";
				Outgoing_charge = "Charge sortant";
				in_delete_alert = "Des remarques sont d\u00e9finies pour cet \u00e9l\u00e9ment. Souhaitez-vous les supprimer et indiquer cet \u00e9l\u00e9ment \"bon " +
					"\u00e9tat\" ?";
				ne_delete_alert = "Des remarques sont d\u00e9finies pour cet \u00e9l\u00e9ment. Souhaitez-vous les supprimer et indiquer cet \u00e9l\u00e9ment \"neuf\" ?";
				nw_delete_alert = "Des remarques sont d\u00e9finies pour cet \u00e9l\u00e9ment. Voulez-vous les supprimer et d\u00e9finir cet \u00e9l\u00e9ment \"\u00e9tat d'usage \" ?";
				delete="Supprimer";
				pleaseAddRemarkDescription = "Veuillez ajouter d'abord une remarque";
				itemHasCharge = "L'\u00e9l\u00e9ment \u00e0 la charge suivante :";
				ok ="OK";
				outgng_tenant = "Locataire sortant"; 
				alert_delteDefect = "Souhaitez-vous supprimer cette remarque ?";
				alert_delteDefectCharge="Voulez-vous supprimer cette charge ?";
				enter_charge = "Entrez charge";
				break;
			default:
				complement = "Complement";
				meter_remark = "Remark";
				commentText = "Comment";
				owner_pop  = "Owner";
				addRemark = "Add a defect";
				Outgoing_charge = "Outgoing charge";
				in_delete_alert =  "Remarks are defined for this element. Would you like to delete them and specify this element \"In order\" ?";
				ne_delete_alert =  "Remarks are defined for this element. Would you like to delete them and specify this element \"New\" ?";
				nw_delete_alert =  "Remarks are defined for this element. Would you like to delete them and specify this element \"New ware\" ?";
				delete = "Delete";
				pleaseAddRemarkDescription = "Please add a text in the remark first";
				itemHasCharge = "Item has following charge";
				ok = "OK";
				outgng_tenant = "Outgoing tenant"; 
				alert_delteDefect = "Do you want to remove this remark?"; 
				alert_delteDefectCharge = "Do you want to remove charge for this item ?";
				enter_charge = "Enter Charge";
				break;
			}
	 }
}
