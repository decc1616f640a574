/*
 * Turns a JSON array of tenant records into TenantBasicInfo objects. The user type name is mapped
 * through a TenantType lookup, built once in the constructor with the global language code. Every
 * call replaces the stored list with a new one.
 */
package com.app.android.homepad.pro.model;

import android.content.Context;

import com.app.android.homepad.pro.database.TenantType;
import com.app.android.homepad.pro.helper.Global;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExistingCloudSerchTenantModel {
	private List<TenantBasicInfo> tenantBasicInfoList;
	/**
	 * Field initialisers run before the constructor body, so the global code is read once per
	 * instance and later changes to it do not reach an existing TenantType.
	 */
	int languageCode=Global.LANGUAGE_CODE;

	TenantType tenantType;

	public ExistingCloudSerchTenantModel(Context c) {
		tenantType = new TenantType(c, languageCode);
	}

	/**
	 * Each element is handled on its own: a missing or wrongly typed required key skips only that
	 * element, so the returned list can be shorter than the array. The mobile and reference keys
	 * use optString, so their absence never causes a skip.
	 */
	public List<TenantBasicInfo> getTenatList(JSONArray jsonArray) {
		tenantBasicInfoList = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				TenantBasicInfo tenantBasicInfo = new TenantBasicInfo();
				tenantBasicInfo.setTitle(tenantType.getTenantTitle(jsonObject.getString("user_type_name")));
				// Name is last name, a space, then first name, so last_name "A" and first_name "B"
				// give "A B". Zip and city are joined with a slash the same way.
				tenantBasicInfo.setName(jsonObject.getString("last_name")
						+ " " + jsonObject.getString("first_name"));
				tenantBasicInfo.setZipCity(jsonObject.getString("user_zipcode")
						+"/"+jsonObject.getString("user_city"));
				tenantBasicInfo.setEmail(jsonObject.getString("email_address"));
				tenantBasicInfo.setType(jsonObject.getInt("user_type"));
				tenantBasicInfo.setTell(jsonObject.getString("phone"));
				tenantBasicInfo.setAddress(jsonObject.getString("user_address"));
				tenantBasicInfo.setMobile(jsonObject.optString("mobile"));
				tenantBasicInfo.setRef(jsonObject.optString("user_reference"));
				tenantBasicInfoList.add(tenantBasicInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return tenantBasicInfoList;
	}

	public void setTenatList(List<TenantBasicInfo> tenatList) {
		this.tenantBasicInfoList = tenatList;
	}

}
