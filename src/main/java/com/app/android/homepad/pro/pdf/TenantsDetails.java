/*
 * Reads the tenants linked to an inspection report from the inspection database. getInstance
 * returns one shared instance and opens a new DAO session on every call. getReportTenant returns
 * the report's tenant links. getTenants, getPresentTenants and getSignTenants turn those links
 * into tenant rows, or into name-and-type records for tenants who are present or signing. Each
 * method clears its field list before filling it, so a returned list lasts only until the next
 * call of the same method.
 */
package com.app.android.homepad.pro.pdf;

import android.content.Context;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.helper.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class TenantsDetails {
	private static TenantsDetails  mTenantsDetails;
	static Context ctx;
	static DaoSession daoSession;
	Report_tenant_maps mReport_tenant_maps;
	Report_tenant_mapsDao mReport_tenant_mapsDao;
	TenantsTable mTenantsTable;
	TenantsTableDao mTenantsTableDao;
	
	List<Report_tenant_maps> reportTenantList;
	
	List<TenantsTable> tenantDetails=new ArrayList<TenantsTable>();
	List<TenantPresence> tenantPresence=new ArrayList<TenantPresence>();
	List<TenantSign> tenantSign=new ArrayList<TenantSign>();
	
	
	/**
	 * Replaces the static context and session on every call, so all holders of the instance use
	 * the newest ones.
	 */
	public static TenantsDetails getInstance(Context ctx1)
	{
		ctx=ctx1;
		
		daoSession = DBHelper.getConnectionForInspection(ctx,"InspectionsDatabase").newSession();
		
		
		if(mTenantsDetails != null)
		{
			return mTenantsDetails;
		}else
		{
			mTenantsDetails = new TenantsDetails(ctx);
			return mTenantsDetails;
		}
			
	}
	
	public static void releaseInstance()
	{
		mTenantsDetails = null;
		
	}
	public TenantsDetails(Context ctx2){
		
	}
	
	/**
	 * Keeps link order and skips links whose tenant id matches no row; the null check opens a
	 * session only if getInstance never set one.
	 */
	public List<TenantsTable> getTenants(List<Report_tenant_maps> list)
	{
		if (tenantDetails!=null) {
			tenantDetails.clear();
		}
		if (daoSession==null) {
			daoSession = DBHelper.getConnectionForInspection(ctx,"InspectionsDatabase").newSession();
		}
		mTenantsTableDao = daoSession.getTenantsTableDao();
		for (Report_tenant_maps report_tenants : list) {
			TenantsTable mTenantsTable= mTenantsTableDao.queryBuilder().where(TenantsTableDao.Properties.Id.eq(report_tenants.getTenant_id())).unique();
			if (mTenantsTable!=null) {
				tenantDetails.add(mTenantsTable);
			}
			
		}
		return tenantDetails;
	}
	
	/**
	 * Same lookup but also requires Is_present to be 1, so tenants who exist but are not present
	 * are left out; only first name, last name and type code are copied.
	 */
	public List<TenantPresence> getPresentTenants(List<Report_tenant_maps> list1)
	{
		if (tenantPresence!=null) {
			tenantPresence.clear();
		}
		
		mTenantsTableDao = daoSession.getTenantsTableDao();
		for (Report_tenant_maps report_tenants : list1) {
			TenantsTable mTenantsTable= mTenantsTableDao.queryBuilder().where(TenantsTableDao.Properties.Id.eq(report_tenants.getTenant_id()),TenantsTableDao.Properties.Is_present.eq(1)).unique();
			if (mTenantsTable!=null) {
				TenantPresence presence=new TenantPresence();
				presence.setFirstName(mTenantsTable.getFirst_name());
				presence.setLastName(mTenantsTable.getLast_name());
				presence.setTenantType(mTenantsTable.getType_ref_code());
				tenantPresence.add(presence);
			}
			
		}
		return tenantPresence;
	}
	
	/**
	 * Like getPresentTenants but filtered on Is_signing being 1 and filling the TenantSign list.
	 */
	public List<TenantSign> getSignTenants(List<Report_tenant_maps> list2)
	{
		mTenantsTableDao = daoSession.getTenantsTableDao();
		if (tenantSign!=null) {
			tenantSign.clear();
		}
		for (Report_tenant_maps report_tenants : list2) {
			TenantsTable mTenantsTable= mTenantsTableDao.queryBuilder().where(TenantsTableDao.Properties.Id.eq(report_tenants.getTenant_id()),TenantsTableDao.Properties.Is_signing.eq(1)).unique();
			if (mTenantsTable!=null) {
				TenantSign sign=new TenantSign();
				sign.setFirstName(mTenantsTable.getFirst_name());
				sign.setLastName(mTenantsTable.getLast_name());
				sign.setTenantType(mTenantsTable.getType_ref_code());
				tenantSign.add(sign);
			}
			
		}
		return tenantSign;
	}
	
	/**
	 * When report_uuid is null no query runs: the first such call returns null because the field
	 * starts unset, and later calls return the previous list after it has been cleared.
	 */
	public List<Report_tenant_maps> getReportTenant(String report_uuid)
	{
		if (reportTenantList!=null) {
			reportTenantList.clear();
		}		
		mReport_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
		if (report_uuid!=null) {
			reportTenantList=mReport_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(report_uuid)).list();
		}
		return reportTenantList;
	}
	
}
