/*
 * Fills one inspection summary row from an already inflated layout: text for creation, status and
 * link, counts for photos, remarks and charges, a tenant Gallery with a dot indicator, and a
 * manage button that opens a popup. Children are found by id when a setter runs. A setAdapter
 * method should run before UpdateCounters, because only an empty tenant list clears
 * isTenantPresent, and that is what lets UpdateCounters show the not-configured state.
 */
package com.app.android.homepad.pro.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.TenantInformationAdapter;
import com.app.android.homepad.pro.json.sync.beans.TenantsUI;
import com.app.android.homepad.pro.model.TenantBasicInfo;
import com.app.android.homepad.pro.viewpagerindicator.CirclePageIndicator;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import java.util.List;

public class InspectionItemView extends RelativeLayout {
	
	private TextView createdOn;
	private TextView status;
	private TextView linkedTo;
	private TextView photoCount;
	private TextView chargeCount;
	private TextView remarksCount;
	private ImageView statue_indicator;
    public ViewPager mTouchTarget;
    private  RelativeLayout rel_photos, rel_remarks, rel_charges;
	/**
	 * Starts true and is cleared only by an empty tenant list. Nothing here sets it back, so a
	 * reused row keeps the cleared value.
	 */
	private boolean isTenantPresent = true;
	/**
	 * Holds the Gallery with id pager. getViewPager returns null until one of the setAdapter
	 * methods has run.
	 */
	private Gallery mViewPager;
	 private CirclePageIndicator mPagerIndicator;
	
	private TextView inspectionManageButton; 
	
	public InspectionItemView(Context context) {
		super(context);
	}

	public InspectionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
				
	}

	public InspectionItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public void createOn(String text) {
		createdOn =  (TextView) findViewById(R.id.created_on);
		createdOn.setText(text);
	}

	/* update status text */
	public void updateStatus(String text, int resId) {
		status =  (TextView) findViewById(R.id.status);		
		// Underlines the whole text, from 0 to its length, so the text must be non-null.
		SpannableString s1 = new SpannableString(text);
		s1.setSpan(new UnderlineSpan(), 0, text.length(), 0);
		status.setText(s1);
		statue_indicator =  (ImageView) findViewById(R.id.statue_indicator);	
		statue_indicator.setImageResource(resId);		
	}

	public void linkedTo(String text) {
		linkedTo =  (TextView) findViewById(R.id.linked_to);		
		linkedTo.setText(text);
	}

	private void updatePhotoCount(final int size) {
		photoCount =  (TextView) findViewById(R.id.photos_count);
		photoCount.setText(String.format("%d", size));
	}

	private void updateRemarksCount(final int size) {
		remarksCount =  (TextView) findViewById(R.id.remarks_count);
		remarksCount.setText(String.format("%d", size));
	}

	private void updateChargesCount(final int size) {
		chargeCount =  (TextView) findViewById(R.id.charges_count);
		chargeCount.setText(String.format("%d", size));
		
	}

	/**
	 * Writes the three counts, and on screen 3 hides the photo and remark areas while leaving
	 * charges visible. not_configured_layout replaces configured_layout only when all counts are
	 * 0, no tenant is present and isImprovement is false. For example, counts 0, 0, 0 with tenants
	 * present still show configured_layout.
	 */
	public void UpdateCounters(final int photosSize, final int remarksSize,
			final int chargesSize, final int screenId, boolean isImprovement) {
		updatePhotoCount(photosSize);
		updateChargesCount(chargesSize);
		updateRemarksCount(remarksSize);
		
		if (screenId == 3){
			rel_photos= ((RelativeLayout) findViewById(R.id.rel_photos));
			rel_remarks = ((RelativeLayout) findViewById(R.id.rel_remarks));
			rel_charges = ((RelativeLayout) findViewById(R.id.rel_charges));
			
			rel_photos.setVisibility(View.GONE);
			rel_remarks.setVisibility(View.GONE);
		}
		if (chargesSize == 0 && photosSize == 0 && remarksSize == 0
				&& !isTenantPresent && !isImprovement) {
			findViewById(R.id.configured_layout).setVisibility(View.GONE);
			findViewById(R.id.not_configured_layout).setVisibility(
					View.VISIBLE);
			// Any exception from these lookups, such as a missing id giving null, is swallowed.
			// Labels after the failing one are left unchanged.
			try {							
				((TextView) findViewById(R.id.text_edit_restrict_second))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.text_edit_restrict_green_second))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.text_edit_restrict_status))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.text_edit_restrict_status_green))
						.setVisibility(View.GONE);
			} catch (Exception e) {
			}
		} else {
			// Only configured_layout is shown here; not_configured_layout keeps whatever
			// visibility it had.
			findViewById(R.id.configured_layout).setVisibility(View.VISIBLE);
			try {
				((TextView) findViewById(R.id.text_edit_restrict_second))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.text_edit_restrict_green_second))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.text_edit_restrict_status))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.text_edit_restrict_status_green))
						.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * An empty list hides the gallery, divider and indicator and shows not_defined. The list must
	 * be non-null. Tapping a tenant calls this row's own click listener through callOnClick, so
	 * carousel taps act like taps on the row.
	 */
	public void setAdapterToPager(final List<TenantBasicInfo> mTenantBasicInfos) {	
		
	        mViewPager = (Gallery) findViewById(R.id.pager); 	        

	        if (mTenantBasicInfos.size() == 0) {
				isTenantPresent = false;
				mViewPager.setVisibility(View.GONE);
				findViewById(R.id.horizontal_divider).setVisibility(View.GONE);
				findViewById(R.id.indicator).setVisibility(View.GONE);
				findViewById(R.id.not_defined).setVisibility(View.VISIBLE);
			} else {
				mViewPager.setAdapter(new TenantInformationAdapter(getContext(), mTenantBasicInfos));		    
		        /*Pager Indicator*/
		        mPagerIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		        mPagerIndicator.setViewPager(mViewPager);	        
			}
	        
	        mViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener(){			 
				@Override				
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {					
					InspectionItemView.this.callOnClick();
				}
			});

	}
	
	/**
	 * Same as setAdapterToPager for TenantsUI data, passing true to the adapter. It sets no item
	 * click listener, so taps on this carousel are not forwarded to the row.
	 */
	public void setAdapterToPagerReceive(final List<TenantsUI> mTenantsUI) {	
		
	        mViewPager = (Gallery) findViewById(R.id.pager); 	        

	        if (mTenantsUI.size() == 0) {
				isTenantPresent = false;
				mViewPager.setVisibility(View.GONE);
				findViewById(R.id.horizontal_divider).setVisibility(View.GONE);
				findViewById(R.id.indicator).setVisibility(View.GONE);
				findViewById(R.id.not_defined).setVisibility(View.VISIBLE);
			} else {
				mViewPager.setAdapter(new TenantInformationAdapter(getContext(), mTenantsUI,true));		    
		        /*Pager Indicator*/
		        mPagerIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		        mPagerIndicator.setViewPager(mViewPager);	        
			}

	}
	
	public Gallery getViewPager() {
		return mViewPager;
	}	
	
	/**
	 * Each click shows the popup anchored at the tapped button. Calling this again replaces the
	 * listener.
	 */
	public void addOptions(final QuickAction mQuickAction) {
		inspectionManageButton =  (TextView) findViewById(R.id.inspection_manage_button);
		inspectionManageButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mQuickAction.show(v);				
			}
		});
	}	
	
	/**
	 * Stores the values as a String array tag in the order siteRef, aPlanId, token, entryId,
	 * roomName, inspType, houseName, so siteRef comes before aPlanId there. The button is looked
	 * up if addOptions has not run yet, so either method may be called first.
	 */
	public void setTagToManager(String aPlanId, String siteRef, 
			String token, String entryId, String roomName,String inspType,String houseName) {
		if (inspectionManageButton == null)
			inspectionManageButton =  (TextView) findViewById(R.id.inspection_manage_button);
		inspectionManageButton.setTag(new String[] { siteRef, aPlanId, token,
				entryId, roomName,inspType,houseName });

	}

}
