/*
 * Lists records that failed to sync, drawn from three lists and shown as one flat list:
 * property-inspection records first, then furniture-inspection records, then the OC_master
 * records. getCount adds up the three list sizes. getItem maps a flat position to one list by
 * subtracting the sizes of the lists before it, and getView repeats the same range test to pick
 * each row's label and fields. Stored timestamps pass through dateFormatdMMMyyyy before they are
 * shown.
 */
package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.fragments.InventoryToSendFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SyncFailAdapter extends BaseAdapter {

	private Context mContext;

	LayoutInflater inflator;

	List<PI_master> listOfPiMaster;
	List<OC_master> listOfOcMaster;
	List<FI_master> listOfFimaster;
	/**
	 * Default label for property-inspection rows; the constructor always replaces it with the
	 * caller's value.
	 */
	String property_inspections = "Property Inspection";

	public SyncFailAdapter(Context mContext, List<PI_master> listOfPiMaster,
			List<OC_master> listOfOcMaster, List<FI_master> listOfFimaster,
			String property_inspections) {
		this.mContext = mContext;

		inflator = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.listOfPiMaster = listOfPiMaster;
		this.listOfOcMaster = listOfOcMaster;
		this.property_inspections = property_inspections;
		this.listOfFimaster = listOfFimaster;
	}

	@Override
	public int getCount() {
		// Positions 0 to count-1 run through the three lists in the order PI, FI, OC, with no
		// header or separator rows.
		return listOfPiMaster.size() + listOfFimaster.size()
				+ listOfOcMaster.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Example with 2 PI, 3 FI and 1 OC records: position 1 is PI index 1, position 4 is FI
		// index 4-2=2, and position 5 is OC index 5-(2+3)=0. A position at or past getCount goes
		// to the last branch and throws from the OC list's get.
		if (position < listOfPiMaster.size())
			return listOfPiMaster.get(position);
		else {
			if (position < (listOfFimaster.size() + listOfPiMaster.size()))
				return listOfFimaster.get(position - listOfPiMaster.size());
			else
				return listOfOcMaster.get(position
						- (listOfPiMaster.size() + listOfFimaster.size()));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so nothing carries over
		// from a recycled row; fields with no data keep the layout's defaults.
		View view = inflator.inflate(R.layout.item_sync_fail, null);

		TextView txt_property_inspection = (TextView) view
				.findViewById(R.id.txt_property_inspection);
		TextView txt_ten_1 = (TextView) view
				.findViewById(R.id.first_name);
		TextView txt_last_name = (TextView) view
				.findViewById(R.id.last_name);
		TextView txt_date = (TextView) view
				.findViewById(R.id.txt_date);
		TextView txt_city = (TextView) view
				.findViewById(R.id.txt_city);
		TextView txt_address = (TextView) view
				.findViewById(R.id.txt_address);
		// Uses the same range split as getItem, so each row's label matches the list its record
		// came from.
		if (position < listOfPiMaster.size()) {
			txt_property_inspection.setText(property_inspections);

			PI_master piMaster = (PI_master) getItem(position);

			// The first tenant's name goes into the first_name view and the second tenant's name
			// into the last_name view; tenants after the second are not shown.
			if (piMaster != null && piMaster.getTenatList().size() > 0)
				txt_ten_1.setText(piMaster.getTenatList().get(0).getName());

			if (piMaster != null && piMaster.getTenatList().size() > 1)
				txt_last_name.setText(piMaster.getTenatList().get(1)
						.getName());

			if (piMaster != null && piMaster.getDate_of_inspection() != null)
				txt_date.setText(dateFormatdMMMyyyy(piMaster
						.getDate_of_inspection()));
			if (piMaster.getObjectAddress() != null)
				txt_address.setText(piMaster.getObjectAddress());
			if (piMaster.getObjectCityZip() != null)
				txt_city.setText(piMaster.getObjectCityZip());
		} else {
			if (position < (listOfFimaster.size() + listOfPiMaster.size())) {
				FI_master fiMaster = (FI_master) getItem(position);

				// Furniture rows use a fixed label rather than a constructor argument.
				txt_property_inspection.setText("furniture inspections");

				if (fiMaster != null && fiMaster.getTenantBasicInfoList().size() > 0)
					txt_ten_1.setText(fiMaster.getTenantBasicInfoList().get(0)
							.getName());

				if (fiMaster != null && fiMaster.getTenantBasicInfoList().size() > 1)
					txt_last_name.setText(fiMaster.getTenantBasicInfoList().get(1)
							.getName());

				if (fiMaster != null && fiMaster.getDate_of_creation() != null)
					txt_date.setText(dateFormatdMMMyyyy(fiMaster
							.getDate_of_creation()));
				if (fiMaster.getAddress() != null)
					txt_address.setText(fiMaster.getAddress());
				if (fiMaster.getCity_zip() != null)
					txt_city.setText(fiMaster.getCity_zip());
			} else {
				OC_master ocMaster = (OC_master) getItem(position);

				// OC rows take their label from a static field of InventoryToSendFragment, read
				// each time a row is built.
				txt_property_inspection.setText(InventoryToSendFragment.outgoing_convention);

				if (ocMaster != null && ocMaster.getTenatList().size() > 0)
					txt_ten_1.setText(ocMaster.getTenatList().get(0).getName());

				if (ocMaster != null && ocMaster.getTenatList().size() > 1)
					txt_last_name.setText(ocMaster.getTenatList().get(1)
							.getName());

				if (ocMaster != null && ocMaster.getDate_of_creation() != null)
					txt_date.setText(dateFormatdMMMyyyy(ocMaster
							.getDate_of_creation()));
				if (ocMaster.getAddress() != null)
					txt_address.setText(ocMaster.getAddress());
				if (ocMaster.getCity_zip() != null)
					txt_city.setText(ocMaster.getCity_zip());
			}
		}

		return view;
	}

	/**
	 * Turns a "yyyy-MM-dd HH:mm:s" timestamp into day, abbreviated month name and year, followed
	 * by " at " and the original time text. If parsing fails, the input is returned unchanged.
	 */
	public static String dateFormatdMMMyyyy(String timeStamp) {
		String result = "";
		// DateFormat.parse(String) needs both the date and the time to be present, but it ignores
		// any text after the matched pattern.
		DateFormat dateFormatdMMMMyyyy = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:s");
		// No locale is passed, so the month name follows the device's default locale.
		SimpleDateFormat SDFdMMMyyyy = new SimpleDateFormat(
				"d MMM yyyy");
		try {
			Date startTime = dateFormatdMMMMyyyy.parse(timeStamp);
			result = SDFdMMMyyyy.format(startTime);
		} catch (ParseException e) {
			e.printStackTrace();
			// Unparseable input is shown as it is rather than as a blank field.
			return timeStamp;
		}
		try {
			// temp[1] is the text between the first and second spaces, so the time is appended
			// exactly as stored, not reformatted.
			String[] temp = timeStamp.split(" ");
			return result + " at " + temp[1];
		} catch (Exception e) {
			// no time part, date only
		}
		return result;
	}
}
