/*
 * Reads the rooms, room elements, defects, compliments and furniture of an inspection report from
 * the inspection database. getInstance returns one shared instance. It stores the context and
 * opens a DAO session when none exists. getReportRoomMaps opens a new session and returns the
 * report's room links. getRoom turns those links into room rows, and the per-room and per-element
 * queries then fetch the details. Most list methods clear their instance-field list before
 * querying, so a list returned earlier is emptied by the next call of the same method. charges
 * turns a defect's JSON charge definition into display text prefixed by the tenant type.
 */
package com.app.android.homepad.pro.pdf;

import android.content.Context;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementComplimentsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.OutgoingCharges;
import com.app.android.homepad.pro.database.OwnerChargesList;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomDetails {
	/**
	 * Shared instance handed out by getInstance; releaseInstance sets it to null so the next
	 * getInstance builds a new one.
	 */
	private static RoomDetails  mRoomDetails;
	/**
	 * Static, so each getInstance call replaces the context that every holder of the instance
	 * uses.
	 */
	static Context mContext;
	JSONObject obj_defect_loc;
	JSONObject obj_defect_web;
	/**
	 * Static session shared by all instances; getInstance opens it only while it is null, but
	 * getReportRoomMaps replaces it on every call.
	 */
	static DaoSession daoSession;
	ReportRoomMaps mReportRoomMaps;
	ReportRoomMapsDao mReportRoomMapsDao;
	Rooms mRooms;
	RoomsDao mRoomsDao;
	PIRooms mPIRooms;
	PIRoomsDao mPIRoomsDao;
	RoomFurniture mRoomFurniture;
	RoomFurnitureDao mRoomFurnitureDao;
	RoomElements mRoomElements;
	RoomElementsDao mRoomElementsDao;
	RoomElementDefects mRoomElementDefects;
	RoomElementDefectsDao mRoomElementDefectsDao;
	RoomElementCompliments mRoomElementCompliments;
	RoomElementComplimentsDao mRoomElementComplimentsDao;

	private OutgoingCharges mOutgoingCharges;
	OwnerChargesList mOwnerOutgoingCharges;
	String chareForTenant="In charge to the outgoing tenant";

	/**
	 * Tenant type from the last charge definition that parsed; it starts as "0" and keeps its
	 * value between calls, so a defect without a definition is prefixed with the previous value.
	 */
	String charyType="0";

	
	List<Rooms> roomsList=new ArrayList<Rooms>();
	List<PIRooms> roomsImagesList=new ArrayList<PIRooms>();
	List<ReportRoomMaps> reportRoomList=new ArrayList<ReportRoomMaps>();
	List<RoomElements> roomElementList=new ArrayList<RoomElements>();
	List<RoomElements> roomElementNWList=new ArrayList<RoomElements>();
	List<RoomElements> roomElementIOList=new ArrayList<RoomElements>();
	List<RoomElements> roomElementNewList=new ArrayList<RoomElements>();
	List<RoomElementDefects> roomDefectList=new ArrayList<RoomElementDefects>();
	List<RoomFurniture> roomFurnituresList=new ArrayList<RoomFurniture>();
	List<RoomElementCompliments> roomComplimentList=new ArrayList<RoomElementCompliments>();
	public RoomDetails(Context context) {}
	
	/**
	 * Stores the given context even when returning the existing instance, while the session comes
	 * from whichever context was current when it was still null.
	 */
	public static RoomDetails getInstance(Context ctx)
	{
		mContext=ctx;
		if (daoSession==null) {
			daoSession = DBHelper.getConnectionForInspection(mContext,"InspectionsDatabase").newSession();
		}
		
		if(mRoomDetails != null)
		{
			return mRoomDetails;
		}else
		{
			mRoomDetails = new RoomDetails(ctx);
			return mRoomDetails;
		}
			
	}
	
	/**
	 * Only drops the instance; the static session and context stay set for the next getInstance.
	 */
	public static void releaseInstance()
	{
		mRoomDetails = null;
	}
	
	/**
	 * Opens a fresh session on each call, so the per-room queries that follow run on the session
	 * opened here.
	 */
	public List<ReportRoomMaps>  getReportRoomMaps(String linked_report_uuid)
	{
		if (reportRoomList!=null) {
			reportRoomList.clear();
		}
		daoSession = DBHelper.getConnectionForInspection(mContext,"InspectionsDatabase").newSession();
		mReportRoomMapsDao = daoSession.getReportRoomMapsDao();
		reportRoomList=mReportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(linked_report_uuid)).list();
		
		return reportRoomList;
	} 
	
	
	/**
	 * Looks up one room per link by room_id, in link order; unique() yields null when no row
	 * matches, and that null is still added, so the result is as long as the input.
	 */
	public List<Rooms>  getRoom(List<ReportRoomMaps> list)
	{
		if (roomsList!=null) {
			roomsList.clear();
		}
		mRoomsDao = daoSession.getRoomsDao();
		for (ReportRoomMaps room : list) {
			Rooms mRoom=new Rooms();
			mRoom= mRoomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(room.getRoom_id())).unique();
			roomsList.add(mRoom);
		}
		return roomsList;
	}
	
	
	/**
	 * Returns the one record matching both the room id and the inspection id, or null when none
	 * matches.
	 */
	public PIRooms  getRoomImages(long room_id,long room_PI_id)
	{
		
		mPIRoomsDao = daoSession.getPIRoomsDao();
		PIRooms pRooms= new PIRooms();
		pRooms = mPIRoomsDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.eq(room_id),PIRoomsDao.Properties.Inspection_id.eq(room_PI_id)).unique();
		return pRooms;
		
	}
	
	/**
	 * Elements with a defect count that is set and not zero; this shares roomElementList with
	 * getRoomElements, so calling either one clears a list the other returned.
	 */
	public List<RoomElements> getRoomElementsContainsDefect(long room_id)
	{
		if (roomElementList!=null) {
			roomElementList.clear();
		}
		mRoomElementsDao=daoSession.getRoomElementsDao();
		roomElementList = mRoomElementsDao.queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(room_id),RoomElementsDao.Properties.Number_of_defects.notEq(0),RoomElementsDao.Properties.Number_of_defects.isNotNull())
				.list();
		return roomElementList;
	}
	/**
	 * Elements of the room whose Is_normally_used flag is 1; the next two methods follow the same
	 * pattern with Is_in_order and Is_new.
	 */
	public List<RoomElements> getRoomElementsNewWare(long room_id)
	{
		if (roomElementNWList!=null) {
			roomElementNWList.clear();
		}
		mRoomElementsDao=daoSession.getRoomElementsDao();
		roomElementNWList = mRoomElementsDao.queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(room_id),RoomElementsDao.Properties.Is_normally_used.eq(1))
				.list();
		return roomElementNWList;
	}
	public List<RoomElements> getRoomElementsInOrder(long room_id)
	{
		if (roomElementIOList!=null) {
			roomElementIOList.clear();
		}
		mRoomElementsDao=daoSession.getRoomElementsDao();
		roomElementIOList = mRoomElementsDao.queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(room_id),RoomElementsDao.Properties.Is_in_order.eq(1))
				.list();
		return roomElementIOList;
	}
	public List<RoomElements> getRoomElementsNew(long room_id)
	{
		if (roomElementNewList!=null) {
			roomElementNewList.clear();
		}
		mRoomElementsDao=daoSession.getRoomElementsDao();
		roomElementNewList = mRoomElementsDao.queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(room_id),RoomElementsDao.Properties.Is_new.eq(1))
				.list();
		return roomElementNewList;
	}
	/**
	 * @param room_id
	 * @return Elements with defects, normal wear, in order or new
	 */
	public List<RoomElements> getRoomElements(long room_id)
	{
		if (roomElementList!=null) {
			roomElementList.clear();
		}
		mRoomElementsDao=daoSession.getRoomElementsDao();
		// greenDAO joins the where conditions with AND and adds whereOr as one OR group, so this
		// selects the room's elements that meet at least one of the four conditions.
		roomElementList = mRoomElementsDao.queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(room_id)).whereOr(RoomElementsDao.Properties.Number_of_defects.notEq(0),RoomElementsDao.Properties.Is_normally_used.eq(1),RoomElementsDao.Properties.Is_in_order.eq(1),RoomElementsDao.Properties.Is_new.eq(1))
				.list();
		return roomElementList;
	}
	public List<RoomFurniture> getRoomFurniture(PIRooms mPIRooms)
	{
		if (roomFurnituresList!=null) {
			roomFurnituresList.clear();
		}
		mRoomFurnitureDao=daoSession.getRoomFurnitureDao();
		// Matches furniture by the id of the given PIRooms record rather than by a room id; a null
		// argument throws.
		roomFurnituresList = mRoomFurnitureDao.queryBuilder().where(RoomFurnitureDao.Properties.Room_id.eq(mPIRooms.getId()))
				.list();
		return roomFurnituresList;
	}
	public List<RoomElementDefects> getRoomElementDefects(RoomElements mElements)
	{
		if (roomDefectList!=null) {
			roomDefectList.clear();
		}
		mRoomElementDefectsDao=daoSession.getRoomElementDefectsDao();
		roomDefectList = mRoomElementDefectsDao.queryBuilder().where(RoomElementDefectsDao.Properties.Element_id.eq(mElements.getId()))
				.list();
		return roomDefectList;
	}
	public List<RoomElementCompliments> getRoomElementCompliments(RoomElements mElements)
	{
		if (roomComplimentList!=null) {
			roomComplimentList.clear();
		}
		mRoomElementComplimentsDao=daoSession.getRoomElementComplimentsDao();
		roomComplimentList = mRoomElementComplimentsDao.queryBuilder().where(RoomElementComplimentsDao.Properties.ElementId.eq(mElements.getId()))
				.list();
		return roomComplimentList;
	}
	/**
	 * Builds "tenant type..label". Example:
	 * {"charge_type":"tcl-4","amount":"50","tenant_type":"2"} takes the first branch, formats the
	 * tcl4 pattern with 50, and returns "2.." + KeysDetails.chareForTenant + " / " + that text; an
	 * ocl- code instead returns "2.." plus only the owner charge title.
	 */
	public String charges(RoomElementDefects mRoomElementDefects, Context mContext)
	{
		JSONObject jsondefectcharge;
		String chareForTenant1 = null;
		String charges = "";
		// With no definition, nothing is parsed: the label part concatenates as the word null and
		// the prefix is whatever charyType already holds.
		if (mRoomElementDefects.getDefect_charge_type()!=null && !mRoomElementDefects.getDefect_charge_type().isEmpty()) {
			try {
				jsondefectcharge = new JSONObject(mRoomElementDefects.getDefect_charge_type());
				// getString throws JSONException when a key is missing, so charge_type, amount and
				// tenant_type must all be present; charyType changes only after the first two keys
				// have been read.
				chareForTenant1 = jsondefectcharge.getString("charge_type");
				String charge_amount = jsondefectcharge.getString("amount");
				charyType = jsondefectcharge.getString("tenant_type");
				if (chareForTenant1 != null) {
					if (charge_amount != null && charge_amount.length() > 0 && chareForTenant1.contains("tcl-")) {

						if (mOutgoingCharges == null)
							mOutgoingCharges = new OutgoingCharges(mContext, 1);
						mOutgoingCharges.getTitleForReffCode(chareForTenant1);
						String mResourceName = chareForTenant1.replace("-", "") + "_message";
						mContext.getResources().getIdentifier(mResourceName, "string", "com.app.android.homepad.pro");
						String mCharge_message = "";
						// Codes are compared with hyphens removed and checked in the order tcl3,
						// tcl4, tcl5; a tcl- code that matches none of them leaves an empty
						// pattern, so the formatted label is empty.
						if (chareForTenant1.replace("-", "").contains("tcl3")) {
							mCharge_message = "%s%"+ SplitViewControllerFragment.paid_by  ;
						} else if (chareForTenant1.replace("-", "").contains("tcl4")) {
							mCharge_message =  SplitViewControllerFragment.amount_defined + " : %s" + Global.curreny;
						} else if (chareForTenant1.replace("-", "").contains("tcl5")) {
							mCharge_message =  SplitViewControllerFragment.real_cost + " : %s" + Global.curreny;
						}
						// For example, tcl5 with amount 120 gives the real-cost label, " : 120"
						// and the currency suffix.
						chareForTenant1 = String.format(mCharge_message, jsondefectcharge.getString("amount"));
					}
					else if(chareForTenant1.contains("tcl-"))
					{
						if (mOutgoingCharges == null)
							mOutgoingCharges = new OutgoingCharges(mContext, 1);
						chareForTenant1 = mOutgoingCharges.getTitleForReffCode(chareForTenant1);
					} else if (chareForTenant1.contains("ocl-")) {
						// Owner charges skip the tenant-charge label and return early, so this is
						// the only path that does not reach the final concatenation.
						if (mOwnerOutgoingCharges == null) {
							mOwnerOutgoingCharges = new OwnerChargesList(mContext, 1);
						}
						chareForTenant1 = mOwnerOutgoingCharges.getTitleForReffCode(chareForTenant1);

						return charyType + ".." +chareForTenant1;
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				// an incomplete charge definition yields no charge text
				chareForTenant1 = null;
			}
		}
		charges = charyType + ".."+KeysDetails.chareForTenant+" / " + chareForTenant1;
		return charges;
	}
	/**
	 * Elements added by the user that carry none of the report flags: fewer than one defect and
	 * not new, normally used or in order. It returns a fresh list without touching the shared
	 * fields, and it reuses the DAO if an earlier call already set it.
	 */
	public List<RoomElements> getOtherRoomElements(long roomId) {
		if (mRoomElementsDao == null)
			mRoomElementsDao = daoSession.getRoomElementsDao();
		return mRoomElementsDao.queryBuilder().where(
				RoomElementsDao.Properties.Room_id.eq(roomId),
				RoomElementsDao.Properties.Is_added_by_user.eq(true),
				RoomElementsDao.Properties.Number_of_defects.lt(1),
				RoomElementsDao.Properties.Is_new.eq(false),
				RoomElementsDao.Properties.Is_normally_used.eq(false),
				RoomElementsDao.Properties.Is_in_order.eq(false))
				.list();
	}
}
