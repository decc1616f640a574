/*
 * Shows a portrait popup that lists the PI or FI reports held in the static pi_master or fi_master
 * lists, chosen by the inspectionType extra, and lets the user pull one of them onto the device.
 * onCreate resolves the label strings, builds the inner adapter over both lists and styles the
 * header for type 1 or 2. For each row, getView fills the shared viewHolder field and then calls
 * addDataForPI or addDataForFI, which fill the row and wire its button to a confirmation dialog.
 * Confirming builds two uuid sets, passes them to InspectionFragment.startGetDocuments when that
 * fragment exists, and closes the popup.
 */
package com.app.android.homepad.pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.ObjectManagementAdapter;
import com.app.android.homepad.pro.adapter.TenantInformationAdapter;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.json.sync.beans.Fi_masterUI;
import com.app.android.homepad.pro.json.sync.beans.PI_masterUI;
import com.app.android.homepad.pro.view.LinkedInspectionDetailsView;
import com.app.android.homepad.pro.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LinkedInspectionDetailsAtDocRecieve extends Activity{
    /**
     * One confirmation dialog is reused by every row; each button click replaces its listener
     * before showing it, so the listener always holds the report of the row clicked last.
     */
    private HpAlertDialog dialog;
    /**
     * 1 selects the PI list and styling and 2 the FI ones; the adapter treats any value other than
     * 1 as FI, while the header is styled only for exactly 1 or 2.
     */
    public int inspectionType;
    private LayoutInflater layoutInflater;
    public TextView heading;
    public TextView no_of_inspections;
    public ListView linkedInspectionList;
    LinkedInspectionDetailsView mainView;
    public TextView close;
    public TextView popup_heading;
    public View view_,view;
    private ConstantLocalization cl;
	/**
	 * These labels start in English and are overwritten in onCreate, either from
	 * ConstantLocalization or from the built-in French or English fallback.
	 */
	private String linkedProperty_inspections = "Linked Property inspections";
	private String close_ = "Close";
	private String sync_device_from_web = "Would you like to sync this inspection?";
	private String synchronise_in_device = "Synchronise in Device";
	private String comment_ = "Comment";
	private String linkedfurniture_conventions = "Linked Furniture Inspection";
	private String not_defined = "Not defined";
	private String tenant_infor = "Tenant information :";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		try {
			// If the platform rejects a fixed orientation with IllegalStateException, the
			// exception is swallowed and the popup keeps its current orientation.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (IllegalStateException e) {

		}
        setContentView(R.layout.popup_linked_information);

        // Bundle.getInt gives 0 when the key is absent, which leaves the header unstyled and makes
        // the adapter show the FI list.
        inspectionType=getIntent().getExtras().getInt("inspectionType");
        dialog=new HpAlertDialog(LinkedInspectionDetailsAtDocRecieve.this);
        linkedInspectionList=(ListView) findViewById(R.id.linked_list);
        no_of_inspections=(TextView) findViewById(R.id.number_of_reports_);
        heading=(TextView) findViewById(R.id.text_link);
        view_=findViewById(R.id.view_);
        popup_heading=(TextView) findViewById(R.id.popup_heading);
        close=(TextView) findViewById(R.id.popup_close);
        view = findViewById(R.id.header_view);
        layoutInflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		cl = ConstantLocalization.getInstance(getApplicationContext());
		// When the localization singleton is available its strings win; otherwise the language
		// code picks French for "fr" and English for every other value.
		if (cl != null) {
			this.linkedProperty_inspections = cl.linkedProperty_inspections;
			this.linkedfurniture_conventions = cl.linked_furniture_inspction;
			this.sync_device_from_web = cl.sync_device_from_web;
			this.synchronise_in_device = cl.synchronise_in_device;
			this.not_defined = cl.notDefined;
			this.tenant_infor = cl.tenant_infor;
			this.comment_ = cl.comment;
			this.close_ = cl.close;
		} else {
			switch (Global.getLanguage(getApplicationContext())) {
				case "fr":
					this.linkedProperty_inspections = "Etats des lieux liés";
					this.linkedfurniture_conventions = "Inventaires mobilier liés";
					this.sync_device_from_web = "Voulez-vous synchroniser ce rapport?";
					this.synchronise_in_device = "Transférer dans la tablette";
					this.not_defined = "Non défini";
					this.tenant_infor = "Informations locataire :";
					this.comment_ = "Remarque";
					this.close_ = "Fermer";
					break;
				default:
					this.linkedProperty_inspections = "Linked Property inspections";
					this.linkedfurniture_conventions = "Linked Furniture Inspection";
					this.sync_device_from_web = "Would you like to sync this inspection?";
					this.synchronise_in_device = "Synchronise in Device";
					this.not_defined = "Not defined";
					this.tenant_infor = "Tenant information :";
					this.comment_ = "Comment";
					this.close_ = "Close";
					break;
			}
		}

        // The adapter keeps references to the static lists, so they must already hold the reports
        // when this activity starts; the header count below is read only once here.
        adapter=new LinkedInspectionDetailsAdapterDocReciev(getApplicationContext(), pi_master, fi_master,inspectionType);
        linkedInspectionList.setAdapter(adapter);

        // Type 1 and type 2 differ only in heading text, report count source, theme colour and
        // count badge drawable.
        if(inspectionType==1){
            heading.setText(linkedProperty_inspections);
            popup_heading.setText(ObjectManagementAdapter.property_inspection);
            no_of_inspections.setText(String.valueOf(pi_master.size()));
            view.setBackgroundResource(R.color.pi_theme_color);
            view_.setBackgroundResource(R.color.pi_theme_color);
            no_of_inspections.setBackgroundResource(R.drawable.btn_green_pdf);
        }else if(inspectionType==2){
            heading.setText(linkedfurniture_conventions);
            popup_heading.setText(ObjectManagementAdapter.furniture_inspection);
            no_of_inspections.setText(String.valueOf(fi_master.size()));
            view.setBackgroundResource(R.color.fi_theme_color);
            view_.setBackgroundResource(R.color.fi_theme_color);
            no_of_inspections.setBackgroundResource(R.drawable.button_fi_creation);
        }

		close.setText(close_);

        // Closing simply finishes the activity; nothing is synchronised.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }
    
    /**
     * a view holder that contains references to the views of a linked report list element
     */
    private static class ViewHolder {
    	/**
    	 * Filled once when a row is inflated and reused whenever the list recycles that row.
    	 */
    	private CirclePageIndicator indicator;
		private Gallery pager;
    	private TextView status,txt_fill,created_on,inspection_manage_button,txt_comment,txt_comment_tag,not_defined;
    	private ImageView statue_indicator;
    }
    
        /**
         * returns the given text with an underline
         * @param status the text to underline
         */
        private SpannableString updateStatus(String status) {
             // The underline spans from 0 to the text length, so an empty string yields an empty
             // span and no visible underline.
             SpannableString content = new SpannableString(status);
             content.setSpan(new UnderlineSpan(), 0, status.length(), 0);
             return content;
        }
    
    /**
     * Row source for the list: it reads from whichever of the two lists inspectionType selects and
     * leaves filling each row to the activity's addDataForPI or addDataForFI.
     */
    public class LinkedInspectionDetailsAdapterDocReciev extends BaseAdapter {

		
		final Context context;
        final List<PI_masterUI> pi_master_ui;
        final List<Fi_masterUI> fi_master_ui;
		final int inspectionType;

		
		public LinkedInspectionDetailsAdapterDocReciev(Context context, List<PI_masterUI> pi_master_, List<Fi_masterUI> fi_master_, int inspectionType){
			this.context = context;
            this.pi_master_ui = pi_master_;
            this.fi_master_ui = fi_master_;
			this.inspectionType=inspectionType;
		}
		
		@Override
		public int getCount() {
			// Any type other than 1 counts the FI list.
			if (inspectionType == 1)
				return pi_master_ui.size();
			else
				return fi_master_ui.size();
		}

		@Override
		public Object getItem(int position) {
			if (inspectionType == 1)
				return pi_master_ui.get(position);
			else
				return fi_master_ui.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}
		
		@Override
		public int getItemViewType(int position) {
			return 1;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated and its views looked up only once; a recycled row gets its
			// holder back from the view tag.
			if(convertView==null){
	        	// The holder goes into the activity-level viewHolder field, not a local, because
	        	// addDataForPI and addDataForFI read that field; it must be set before either is
	        	// called.
	        	viewHolder = new ViewHolder();
	        	convertView = layoutInflater.inflate(R.layout.popup_linked_list_element, null);
	        	viewHolder.created_on = (TextView)convertView.findViewById(R.id.created_on);
	        	viewHolder.statue_indicator = (ImageView)convertView.findViewById(R.id.statue_indicator);
	        	viewHolder.status = (TextView)convertView.findViewById(R.id.status);
	        	viewHolder.inspection_manage_button = (TextView)convertView.findViewById(R.id.inspection_manage_button);
	        	viewHolder.txt_comment_tag = (TextView)convertView.findViewById(R.id.txt_comment_tag);
	        	viewHolder.txt_comment = (TextView)convertView.findViewById(R.id.txt_comment);
	        	viewHolder.txt_fill = (TextView)convertView.findViewById(R.id.txt_fill);
				viewHolder.not_defined = (TextView)convertView.findViewById(R.id.not_defined);
	        	viewHolder.pager = (Gallery)convertView.findViewById(R.id.pager);
	        	viewHolder.indicator = (CirclePageIndicator)convertView.findViewById(R.id.indicator);
	        	convertView.setTag(viewHolder);
	        }
	        else{
	        	viewHolder = (ViewHolder)convertView.getTag();
	        }

			// Labels are reapplied on every bind because recycled rows come back with whatever
			// text they had.
			viewHolder.not_defined.setText(not_defined);
			viewHolder.txt_fill.setText(tenant_infor);
	        
			if (inspectionType == 1)
				addDataForPI(pi_master_ui.get(position),convertView);
			else
				addDataForFI(fi_master_ui.get(position), convertView);
			
			return convertView;
		}
		
	}
    
    /**
     * Holder of the row currently being bound; it is only meaningful between getView assigning it
     * and the addData call returning.
     */
    private ViewHolder viewHolder;
    private LinkedInspectionDetailsAdapterDocReciev adapter;

    /**
     * add the data for the PI row in list
     * @param master PI report shown in the row
     */
    private void addDataForPI(final PI_masterUI master, View convertView) {
    	
    	// Every PI row gets the same sync button, status text and in-progress icon; only the date,
    	// tenants and comment come from the report.
    	viewHolder.inspection_manage_button.setText(synchronise_in_device);
    	// The date is shown only when present; every slash is turned into a hyphen before
    	// Global.getUpdatedDateFormat sees it.
    	if(master.getData_of_inspection() != null)
    		viewHolder.created_on.setText(ObjectManagementAdapter.property_inspection+" ("+Global.getUpdatedDateFormat(master.getData_of_inspection().replace("/", "-"))+")");
    	viewHolder.inspection_manage_button.setBackgroundResource(R.drawable.btn_green_pdf);
    	viewHolder.status.setText(InspectionFragment.inProgress);
		viewHolder.statue_indicator.setImageResource(R.drawable.inprogress_indicator);
		
		// An empty tenant list hides the pager, divider and indicator and shows the not-defined
		// label; a non-empty one does the reverse, binds a new TenantInformationAdapter and ties
		// the indicator to the pager.
		if(master.getTenants()!=null){
			if(master.getTenants().size()==0){
				viewHolder.pager.setVisibility(View.GONE);
				convertView.findViewById(R.id.horizontal_divider).setVisibility(View.GONE);
	        		convertView.findViewById(R.id.indicator).setVisibility(View.GONE);
	        		
	        		convertView.findViewById(R.id.not_defined).setVisibility(View.VISIBLE);
			}else{
				viewHolder.pager.setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.horizontal_divider).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.not_defined).setVisibility(View.GONE);
				viewHolder.pager.setAdapter(new TenantInformationAdapter(this,master.getTenants(), layoutInflater));
	        		viewHolder.indicator.setViewPager(viewHolder.pager);
			}
		}

		if( master.getRemarks_by_manager() != null)
			viewHolder.txt_comment.setText(master.getRemarks_by_manager());
    	
		
		//automatically set the text and the underline of the comment heading
		viewHolder.txt_comment_tag.setText(updateStatus(comment_));
    	viewHolder.inspection_manage_button.setBackgroundResource(R.drawable.btn_green_pdf);

    	// Each click installs a fresh listener on the shared dialog, capturing this row's master,
    	// and then shows the sync question.
    	viewHolder.inspection_manage_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which, final int popuptype) {
						// Only the positive button acts: this report's inspection uuid goes into
						// the inspection set, and the linked FI report, when set and not empty,
						// into the document set.
						if(which == DialogInterface.BUTTON_POSITIVE){
							Set<String> documentUuids=new HashSet<>();
							Set<String> inspectionUuids=new HashSet<>();
							inspectionUuids.add(master.getInspection_uuid());
							//LinkedFI 
							if(master.getLinked_FI_report()!=null && !master.getLinked_FI_report().equals(""))
								documentUuids.add(master.getLinked_FI_report());


							// The sync request is skipped when no InspectionFragment instance is
							// registered, yet the popup still closes below.
							if (InspectionFragment.inspectionFragment!=null) {
								InspectionFragment.inspectionFragment.startGetDocuments(inspectionUuids, documentUuids, 1, false, Global.ctx);
							}

							finish();
						}
					}
				});
				dialog.showConfirmation(sync_device_from_web);
			}
		});
    }
    
    /**
     * add the data for the FI row in list
     * @param master FI report shown in the row
     */
    private void addDataForFI(final Fi_masterUI master, View convertView) {
    	
    	// Mirrors addDataForPI for an FI report, using its creation date, manager comment, uuid
    	// and FI button drawable.
    	viewHolder.inspection_manage_button.setText(synchronise_in_device);
    	if(master.getDate_of_creation() != null)
    		viewHolder.created_on.setText(ObjectManagementAdapter.furniture_inspection+" ("+Global.getUpdatedDateFormat(master.getDate_of_creation().replace("/", "-"))+")");
    	viewHolder.inspection_manage_button.setBackgroundResource(R.drawable.button_fi_creation);
    	viewHolder.status.setText(InspectionFragment.inProgress);
		viewHolder.statue_indicator.setImageResource(R.drawable.inprogress_indicator);
		
		// Same tenant handling as the PI row: empty hides the pager block and shows not-defined,
		// non-empty shows the pager with a new TenantInformationAdapter.
		if(master.getTenants()!=null){
			if(master.getTenants().size()==0){
				viewHolder.pager.setVisibility(View.GONE);
				convertView.findViewById(R.id.horizontal_divider).setVisibility(View.GONE);
	        		convertView.findViewById(R.id.indicator).setVisibility(View.GONE);
	        		convertView.findViewById(R.id.not_defined).setVisibility(View.VISIBLE);
			}else{
				viewHolder.pager.setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.horizontal_divider).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.not_defined).setVisibility(View.GONE);
				viewHolder.pager.setAdapter(new TenantInformationAdapter(this,master.getTenants(), layoutInflater));
	        		viewHolder.indicator.setViewPager(viewHolder.pager);
			}
		}
    	if(master.getManager_comment() != null)
    		viewHolder.txt_comment.setText(master.getManager_comment());
    	
		//automatically set the text and the underline of the comment heading
		viewHolder.txt_comment_tag.setText(updateStatus(comment_));
    	viewHolder.inspection_manage_button.setBackgroundResource(R.drawable.button_fi_creation);
    	// Each click swaps the shared dialog's listener for one capturing this FI report, then
    	// asks the sync question.
    	viewHolder.inspection_manage_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which, final int popuptype) {
						if(which == DialogInterface.BUTTON_POSITIVE){
							Set<String> documentUuids=new HashSet<>();
							Set<String> inspectionUuids=new HashSet<>();
							// This report's own uuid is collected, plus its linked PI report when
							// that is set and not empty.
							inspectionUuids.add(master.getUuid());
							//LinkedPI 
							if(master.getLinked_PI_report()!=null && !master.getLinked_PI_report().equals(""))
								documentUuids.add(master.getLinked_PI_report());


							if (InspectionFragment.inspectionFragment!=null) {
								// Here the set holding the linked PI uuid is passed first and the
								// set with this report's uuid second, with 2 as the type argument.
								InspectionFragment.inspectionFragment.startGetDocuments(documentUuids, inspectionUuids, 2, false, Global.ctx);
							}

							finish();
						}
					}
				});
				dialog.showConfirmation(sync_device_from_web);
			}
		});

    }
    /**
     * Process-wide lists that this activity only reads; being final, the list objects cannot be
     * replaced, so reports must be added to these very instances before the popup opens.
     */
    public static final List<PI_masterUI> pi_master = new ArrayList<PI_masterUI>();
    public static final List<Fi_masterUI> fi_master = new ArrayList<Fi_masterUI>();
    
}
