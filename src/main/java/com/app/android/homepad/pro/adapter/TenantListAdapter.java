/*
 * Lists tenants one per row from either a TenantBasicInfo list or a TenantsUI list; `which`, set
 * by the constructor used, picks the source. getView copies the chosen tenant's values into shared
 * fields, builds a multi-line address, hides each view whose value is empty and adds label
 * prefixes to reference, email and phone. The labels come from callLocalization at construction.
 * Types containing "loc-" are turned into text through the TenantTypes table in the writable
 * database, and rows alternate white and light grey.
 */
package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.json.sync.beans.TenantsUI;
import com.app.android.homepad.pro.model.TenantBasicInfo;
import com.app.android.homepad.pro.services.LocalizationService;

import java.util.List;

import org.json.JSONObject;

public class TenantListAdapter extends BaseAdapter {
	Context context;
	List<TenantBasicInfo> list_tenant;
	List<TenantsUI> list_tenant2;
	/**
	 * 100 selects list_tenant and 200 selects list_tenant2; any other value makes getCount return
	 * 0.
	 */
	int which;
	String[] queryCols = new String[] { "_id", "Value", "obj_ref_code" };
	private SQLiteDatabase writableAdatper;
	JSONObject tenantobj_web;
	/**
	 * Default prefixes; callLocalization replaces each one when a localized text is found.
	 */
	String name_ref = "Ref. :", name_email = "Email :", name_tell = "Tell :";
	JSONObject tenantobj_local;
	/**
	 * Per-row values are kept as fields and overwritten on every getView; address is reset
	 * explicitly because it is built by appending.
	 */
	String name, ref, address, phone, email, tell_no, type;
	/**
	 * Reassigned on each getView to the holder of the row being filled.
	 */
	ViewHolder holder;

	public TenantListAdapter(Context context,
			List<TenantBasicInfo> list_tenant) {
		this.context = context;
		this.list_tenant = list_tenant;
		which = 100;
		DefaultDataBaseHelper scan = DefaultDataBaseHelper
				.getDataHelper(context);
		writableAdatper = scan.getWritableDatabase();
		callLocalization();
	}

	/**
	 * The String parameter only selects this overload and its value is not read. If opening the
	 * database fails, writableAdatper stays null; a later "loc-" lookup then throws inside
	 * getView's catch and the type text stays empty.
	 */
	public TenantListAdapter(Context context,
			List<TenantsUI> list_tenant2, String a) {
		this.context = context;
		this.list_tenant2 = list_tenant2;
		which = 200;
		try {
			writableAdatper = DefaultDataBaseHelper.getDataHelper(context)
					.getWritableDatabase();
		} catch (Exception e) {
		}
		callLocalization();
	}

	@Override
	public int getCount() {
		if (which == 100) {
			return list_tenant.size();
		} else if (which == 200) {
			return list_tenant2.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(R.layout.tenant_lit_item, null);
			holder = new ViewHolder();
			holder.text_type = (TextView) convertView
					.findViewById(R.id.txt_type);
			holder.text_name = (TextView) convertView
					.findViewById(R.id.txt_name);
			holder.text_ref = (TextView) convertView
					.findViewById(R.id.txt_ref);
			holder.text_address = (TextView) convertView
					.findViewById(R.id.txt_address);
			holder.text_email = (TextView) convertView
					.findViewById(R.id.txt_email);
			holder.text_pho = (TextView) convertView
					.findViewById(R.id.txt_pho);
			holder.text_tell = (TextView) convertView
					.findViewById(R.id.txt_tell);
			holder.lnr_tenants_header = (LinearLayout) convertView
					.findViewById(R.id.lnr_tenants_header);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// address has to start as null so the code below knows whether to add a separator; without
		// the reset, the previous row's address would be extended.
		address = null;
		if (which == 100) {
			TenantBasicInfo tenantInfo = list_tenant.get(position);
			name = tenantInfo.getName();
			ref = tenantInfo.getRetRef();
			if (tenantInfo.getAddress() != null) {
				address = tenantInfo.getAddress();
			}
			if (tenantInfo.getZipCity() != null) {
				if (address != null) {
					// In the local branch, street and zip/city go on two separate lines.
					address = address + "\n" + tenantInfo.getZipCity();
				} else {
					address = tenantInfo.getZipCity();
				}
			}
			phone = tenantInfo.getMobile();
			email = tenantInfo.getEmail();
			tell_no = tenantInfo.getTell();
			type = tenantInfo.getTypeRef();
		} else if (which == 200) {
			TenantsUI tenantInfo = list_tenant2.get(position);
			// The web name is the last name followed by the first name; if the last name is blank,
			// only the first name is used.
			name = tenantInfo.getLast_name();
			if (name != null && name.trim().length() > 0) {
				name = name + " " + tenantInfo.getFirst_name();
			} else {
				name = tenantInfo.getFirst_name();
			}
			ref = tenantInfo.getReference();
			if (tenantInfo.getAddress() != null) {
				address = tenantInfo.getAddress();
			}
			// Example: address "A", city "B" and zip "C" give "A\nB C"; with only a zip the result
			// is "C".
			if (tenantInfo.getCity() != null) {
				if (address != null) {
					address = address + "\n" + tenantInfo.getCity();
				} else {
					address = tenantInfo.getCity();
				}
			}
			if (tenantInfo.getZipcode() != null) {
				if (address != null) {
					address = address + " " + tenantInfo.getZipcode();
				} else {
					address = tenantInfo.getZipcode();
				}
			}
			phone = tenantInfo.getMobile();
			email = tenantInfo.getEmail_address();
			tell_no = tenantInfo.getPhone();
			type = tenantInfo.getType_name();
		}
		// Each field is hidden with GONE when null or empty and made visible again when present,
		// because a reused row may still have the previous row's visibility.
		if (name != null && name.length() > 0) {
			holder.text_name.setVisibility(View.VISIBLE);
			holder.text_name.setText(name);
		} else {
			holder.text_name.setVisibility(View.GONE);
		}
		if (ref != null && ref.length() > 0) {
			holder.text_ref.setVisibility(View.VISIBLE);
			holder.text_ref.setText(name_ref + ref);
		} else {
			holder.text_ref.setVisibility(View.GONE);
		}
		if (address != null && address.length() > 0) {
			holder.text_address.setVisibility(View.VISIBLE);
			holder.text_address.setText(address);
		} else {
			holder.text_address.setVisibility(View.GONE);
		}

		if (phone != null && phone.length() > 0) {
			holder.text_pho.setVisibility(View.VISIBLE);
			holder.text_pho.setText(phone);
		} else {
			holder.text_pho.setVisibility(View.GONE);
		}
		if (email != null && email.length() > 0) {
			holder.text_email.setVisibility(View.VISIBLE);
			holder.text_email.setText(name_email + email);
		} else {
			holder.text_email.setVisibility(View.GONE);
		}
		if (tell_no != null && tell_no.length() > 0) {
			holder.text_tell.setVisibility(View.VISIBLE);
			holder.text_tell.setText(name_tell + tell_no);
		} else {
			holder.text_tell.setVisibility(View.GONE);
		}
		// Cleared first, so a reused row never shows an older type when this tenant has none or
		// the lookup fails.
		holder.text_type.setText("");
		if (type != null && type.length() > 0) {
			try {
				// "loc-" types are references resolved via the TenantTypes table
				if (type.contains("loc-")) {
					// Matches both the current language and the type code. The type code is bound
					// as an argument, while the language code is joined into the selection text.
					Cursor typeCursor = writableAdatper.query(true, "TenantTypes", queryCols, "lang_ref_id"
							+ "="
							+ Global.LANGUAGE_CODE
							+ " AND "
							+ "obj_ref_code"
							+ "=?", new String[] { type }, null, null, null, null);
					String ty;
					try {
						// If no row matches, moveToFirst returns false and getString throws;
						// finally still closes the cursor, and the outer catch leaves the type
						// text empty.
						typeCursor.moveToFirst();
						ty = typeCursor.getString(typeCursor
								.getColumnIndex("Value"));
					} finally {
						typeCursor.close();
					}
					holder.text_type.setText(ty);
				} else {
					holder.text_type.setText(type);
				}
			} catch (Exception e) {
			}
		}
		// Even positions are white and odd positions light grey.
		if (position % 2 == 0) {
			holder.lnr_tenants_header.setBackgroundColor(Color
					.parseColor("#FFFFFF"));
		} else {
			holder.lnr_tenants_header.setBackgroundColor(Color
					.parseColor("#E1E1E1"));
		}
		return convertView;
	}

	/**
	 * Loads the local and the web localization JSON for the tenant info screen, each only if not
	 * already loaded. For each label the web value is applied first and the local value second, so
	 * the local text wins when both have the key. Any JSON error stops the remaining lookups, and
	 * those labels keep their defaults.
	 */
	private void callLocalization() {
		LocalizationService localService = new LocalizationService();
		if (tenantobj_local == null)
			tenantobj_local = localService.getLocalizationObjectLocal(context,
					Global.region, Constants.TENANT_INFO_SCREEN);
		if (tenantobj_web == null)
			tenantobj_web = localService.getLocalizationObjectWeb(context,
					Global.region, Constants.TENANT_INFO_SCREEN);
		try {
			if (tenantobj_web != null && tenantobj_web.has("306.text")) {
				name_ref = tenantobj_web.getString("306.text");
			}
			if (tenantobj_local != null && tenantobj_local.has("306.text")) {
				name_ref = tenantobj_local.getString("306.text");
			}
			if (tenantobj_web != null && tenantobj_web.has("302.text")) {
				name_tell = tenantobj_web.getString("302.text");
			}
			if (tenantobj_local != null && tenantobj_local.has("302.text")) {
				name_tell = tenantobj_local.getString("302.text");
			}
			if (tenantobj_web != null && tenantobj_web.has("303.text")) {
				name_email = tenantobj_web.getString("303.text");
			}
			if (tenantobj_local != null && tenantobj_local.has("303.text")) {
				name_email = tenantobj_local.getString("303.text");
			}
		} catch (Exception e) {
		}
	}

	private static class ViewHolder {
		private TextView text_tell, text_type, text_ref, text_name,
				text_address, text_email, text_pho;
		private LinearLayout lnr_tenants_header;
	}
}
