/*
 * Lists outgoing charges, each row with a title, a description built from a JSON charge type, and
 * up to three thumbnails loaded with Picasso. getView binds each row through a cached ViewHolder,
 * shades odd rows, and hands the data to populateData. Tapping a thumbnail fills one shared
 * PopupWindow with that image and its comment and shows it centred. Descriptions come from fixed
 * amount formats, localized string resources or an OutgoingCharges lookup, and any failure leaves
 * the text blank.
 */
package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.database.OutgoingCharges;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.Global;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class OutgoingChargesPopupAdapter extends BaseAdapter
{
	LayoutInflater layout_inflater;
	Context context;
	List<OC_charges> list;
	/**
	 * One popup instance is shared by every thumbnail click; each click replaces its content and
	 * size.
	 */
	PopupWindow quick;
	Picasso with;
	public OutgoingChargesPopupAdapter(Context ctx,List<OC_charges> list)
	{
		context = ctx;
		this.list = list;
		layout_inflater = (LayoutInflater)ctx.getSystemService ( Context.LAYOUT_INFLATER_SERVICE );
		
		quick = new PopupWindow ( ctx );
        quick.setOutsideTouchable ( true );
		
        with = Picasso.get();
	}
	@Override
	public int getCount()
	{
		 
		// The list given to the constructor must be non-null; its size is the row count.
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		 
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		 
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int postion, View view, ViewGroup parent)
	{
		ViewHolder holder;
		if(view == null)
		{
			holder = new ViewHolder();
			view = layout_inflater.inflate ( R.layout.popup_charges_list_element, null );
			holder.chargeTitle = (TextView)view.findViewById ( R.id.charge_title );
			holder.chargeDesc = (TextView)view.findViewById ( R.id.charge_for );
			
			holder.image_1 = (ImageView)view.findViewById ( R.id.image_1 );
			holder.image_2 = (ImageView)view.findViewById ( R.id.image_2 );
			holder.image_3 = (ImageView)view.findViewById ( R.id.image_3 );
			holder.charge_elementLayout = (LinearLayout) view.findViewById ( R.id.charge_element );
			view.setTag ( holder ); 
		}
		else
			{
			holder = (ViewHolder)view.getTag();
			
			}
		
		 
		 
		// Odd positions get the alternate colour and even ones reset it to none, so a recycled
		// view does not keep the wrong shade, e.g. position 3 is shaded and 4 is plain.
		if(postion % 2 != 0)
        {
			holder.charge_elementLayout.setBackgroundResource ( R.color.charge_color_2 );
        }
        else
        {
			holder.charge_elementLayout.setBackgroundResource ( 0 );
        }
			populateData(postion, holder);
		 
		return view;
	}
	private static class ViewHolder
	{
		private TextView chargeTitle,chargeDesc;
		private ImageView image_1,image_2,image_3;
		private LinearLayout charge_elementLayout;
		
	}
	
	/**
	 * Captures a thumbnail's comment and file path at bind time, so the popup shows the data of
	 * the row it was bound to.
	 */
	private class onImageClick implements View.OnClickListener
	{
		String comment;
		String imagePath;
		public onImageClick(String comment,String path)
		{
			this.comment = comment;
			this.imagePath = path;
		}
		@Override
		public void onClick(View view) 
		{
			LayoutInflater inflater = null;
			View imageGalleryLayout = null;
			TextView commentData ;
			TextView charge_image ;
			inflater = layout_inflater;
			imageGalleryLayout = inflater.inflate(R.layout.popup_chrge_imageview, null);
			commentData = (TextView)imageGalleryLayout.findViewById(R.id.comment_text);
			commentData.setText(comment);
			charge_image = (TextView)imageGalleryLayout.findViewById(R.id.charge_image);
			// The popup is 40% of the screen in each direction, e.g. a 1920x1200 display gives
			// 768x480.
			DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
			int width = displaymetrics.widthPixels;
			int height = displaymetrics.heightPixels;
			double l_width = (double)width;
			double l_height = (double)height;

			quick.setContentView(imageGalleryLayout);
			quick.setWidth((int)(l_width*.4));
			quick.setHeight((int)(l_height*.4));

			// Drawable.createFromPath returns null when the file cannot be decoded, which leaves
			// the image area without a background.
			charge_image.setBackground(Drawable.createFromPath(this.imagePath));
			quick.showAtLocation(view, Gravity.CENTER, 0, 0);

		}
	}
	/**
	 * Fills a row from the charge at index: thumbnails, title, description and click handlers.
	 */
	private void populateData(int index, ViewHolder holder)
	{
		OC_charges localData = (OC_charges)getItem ( index );
		
		// Images without a path are made INVISIBLE rather than GONE, so they keep their space and
		// the other thumbnails stay in place.
		if(localData.getImage_1_path() != null && localData.getImage_1_path().length() > 0)
		{
 			updateImagesFromFile ( holder.image_1 , localData.getImage_1_path() );
			holder.image_1.setVisibility ( View.VISIBLE );
		}
		else
		{
 			holder.image_1.setVisibility ( View.INVISIBLE );
			
		}
		
		if(localData.getImage_2_path() != null && localData.getImage_2_path().length() > 0)
		{
 			updateImagesFromFile ( holder.image_2 , localData.getImage_2_path() );
			
			holder.image_2.setVisibility ( View.VISIBLE );
		}
		else
		{
 			holder.image_2.setVisibility ( View.INVISIBLE );
		}
		
		if(localData.getImage_3_path() != null && localData.getImage_3_path().length() > 0)
		{
 			updateImagesFromFile ( holder.image_3 , localData.getImage_3_path() );
			
			holder.image_3.setVisibility ( View.VISIBLE );
		}
		else
		{
 			holder.image_3.setVisibility ( View.INVISIBLE );
		}
 		
		
 		String charge_for = "";
		
		
 		
		// The title is set before parsing so it still shows when the JSON parsing below fails.
		holder.chargeTitle.setText (list.get ( index ).getCharge_title ());
		try
		{
			// The charge type is a JSON string that must hold "charge_type" and "amount". A
			// missing key throws and leaves the description blank.
			JSONObject js = new JSONObject(localData.getCharge_type ());
			
			String chargeType = js.getString ( "charge_type" );
			String amountFrom = js.getString ( "amount" );
			
			 
		    holder.chargeTitle.setText (list.get ( index ).getCharge_title ());
			 
		    if(chargeType != null)
		    {
		    	// Amount-based text applies only when the amount is non-empty and not "0" and the
		    	// type contains "tcl-"; otherwise a title lookup or the raw type is used.
		    	if(amountFrom != null && amountFrom.length() > 0 && ( ! amountFrom.equals ( "0" ) ) && chargeType.contains  ( "tcl-" ))
				{
		    		OutgoingCharges charge = new OutgoingCharges(context, Global.LANGUAGE_CODE);
		    		String valF = null;
		    		// Dashes are removed before matching, so "tcl-3" matches "tcl3".
		    		if(chargeType.replace ( "-", "" ).contains  ( "tcl3" ))
		    		{
			    		valF = "%s%" + SplitViewControllerFragment.paid_by ;
		    		}
		    		else
		    		{
		    			if(chargeType.replace ( "-", "" ).contains  ( "tcl4" ))
				    	{
				    		valF = SplitViewControllerFragment.amount_defined + " : %s"+Global.curreny;
				    	}
				    	else if(chargeType.replace ( "-", "" ).contains  ( "tcl5" ))
				    	{
				    		valF = SplitViewControllerFragment.real_cost + " : %s"+Global.curreny;
				    		
				    	}
		    		}
		    		
		    		// When no fixed format matched, the text comes from the string resource named
		    		// after the dash-free type plus "_message". A missing resource gives id 0 and
		    		// getString throws, and the catch leaves the description blank.
		    		if(valF == null || valF.trim().length() <= 0)
			    	{
			    		charge.getTitleForReffCode(chargeType);
			    		

		    			int id = context.getResources().getIdentifier(chargeType.replace ( "-", "" ) + "_message", "string", "com.app.android.homepad.pro");
			    		
		    			valF = context.getString(id).replace(".- CHF", Global.curreny);
		    		}

					// The amount replaces %s, e.g. amount "120" with the tcl4 format gives
					// amount_defined + " : 120" + currency.
					charge_for = String.format(valF,amountFrom);
				}
				else
				{
					if(chargeType.contains  ( "tcl-" ))
			    	{
			    		OutgoingCharges charge = new OutgoingCharges(context, Global.LANGUAGE_CODE);
			    		charge_for = charge.getTitleForReffCode(chargeType);
			    	}
					else
			    	{
						charge_for = chargeType;
			    	}
				}
		    }
			
		}
		catch(Exception exxe)
		{
			
		}
		// charge_for is still empty here if the JSON was invalid or any lookup threw.
		holder.chargeDesc.setText ( charge_for );
		
		
		// Click handlers are attached even to hidden thumbnails; an INVISIBLE view receives no
		// taps.
		holder.image_1.setOnClickListener ( new onImageClick ( localData.getImage_1_path_comment (), localData.getImage_1_path () ));
		holder.image_2.setOnClickListener ( new onImageClick ( localData.getImage_2_path_comment (), localData.getImage_2_path () ));
		holder.image_3.setOnClickListener ( new onImageClick ( localData.getImage_3_path_comment (), localData.getImage_3_path () ));
	}
	/**
	 * Loads the file at path, or the camera icon when the path is empty, resized to the thumbnail
	 * dimensions into imageView.
	 */
	private void updateImagesFromFile(ImageView imageView,String path)
    {

        if (!(path == null || path.isEmpty())) {
            with.load(new File(path)).resizeDimen(R.dimen.thumb_width, R.dimen.thumb_height).into(imageView);

        } else {
            with.load(R.drawable.camera_icon).resizeDimen(R.dimen.thumb_width, R.dimen.thumb_height).into(imageView);

        }
    }
}
