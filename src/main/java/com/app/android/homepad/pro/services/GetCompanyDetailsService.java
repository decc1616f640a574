/*
 * Downloads a company's configuration lists from the server and copies them into local SQLite
 * tables. A caller gets a streaming JsonReader from getCustomListPOSTService and passes it to
 * parseJSONCustomList. That method descends through response and handover_custom_List and sends
 * each named array to a reader method. Each reader first clears the table's rows whose
 * is_default_to_device is '0' through deleteCustomList, then inserts every object with one
 * compiled statement inside one transaction. Meter units are applied as updates to MetersList
 * rows, so they depend on MeterList having been stored earlier in the same stream; getPOSTService
 * and getGetService are separate request helpers returning a parsed JSONObject or a raw stream.
 */
package com.app.android.homepad.pro.services;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.helper.Constants;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class GetCompanyDetailsService {
	
	/**
	 * Context used to open the database helper; the constructor sets it once and every database
	 * method needs it.
	 */
	Context ctx;
	public GetCompanyDetailsService(Context ctx){
		this.ctx = ctx;
	}
	/**
	 * Posts obj as the request body to the company-details URL and returns a streaming reader over
	 * the response body, or null when the request throws; the caller owns the reader and must
	 * close it, since the body stream stays open while it is read.
	 */
	public static JsonReader getCustomListPOSTService(JSONObject obj) {
		HttpClient httpClient = new DefaultHttpClient();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 3000;
		// Only the connect timeout is set here (3000 ms); no read timeout is configured for
		// receiving the body.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
		                        timeoutConnection);
		JsonReader jsonReader =  null;
		HttpEntity httpentity = null;
	    try {
	    	
	        HttpPost httppost = new HttpPost(Constants.getCompanyDetails_URL);
	        httppost.setEntity(new StringEntity(obj.toString()));
	        HttpResponse response = httpClient.execute(httppost);
	        if(response != null) {
	            httpentity = response.getEntity();
	            InputStream stream = httpentity.getContent();
	             InputStreamReader inStreamReader = new InputStreamReader(stream);
		 		jsonReader = new JsonReader(inStreamReader);
	        }
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    } 
		return jsonReader;
		
	}
	/**
	 * Expects the top-level value to be an object; only its "response" member is stored and all
	 * other members are skipped, so a body without it writes nothing.
	 */
	public void parseJSONCustomList(JsonReader redaer) throws IOException {
		
		redaer.beginObject();
		while (redaer.hasNext()) {
			String name = redaer.nextName();
			if (name.equals("response")) {
				storeInspectionCustomListToDB(redaer);
				
			} else {
				redaer.skipValue();
			}
		}
		redaer.endObject();
	}
	/**
	 * Opens a writable database for the whole import and passes it to
	 * readAndStoreInspectionCustomList, then closes the database and helper once the response
	 * object is consumed; the isOpen check is needed because the callee closes the same database
	 * before returning.
	 */
	private void storeInspectionCustomListToDB(JsonReader reader) throws IOException {
		SQLiteOpenHelper helper = DefaultDataBaseHelper.getDataHelper(ctx);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("handover_custom_List")) {
				readAndStoreInspectionCustomList(reader, db);
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		
		if(db.isOpen()){
			db.close();
		}
		helper.close();
	}
	/**
	 * Maps each member name to a table: readJSONArray handles flat eight-column option lists,
	 * readJSONElementsArray handles lists tied to a parent (its third argument names the JSON
	 * field holding the parent id), and two dedicated readers handle MetersList. Unknown names are
	 * skipped, and members are handled in stream order.
	 */
	private void readAndStoreInspectionCustomList(JsonReader reader, SQLiteDatabase db) throws IOException {
		
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("RoomList")) {
				readJSONArray(reader, "RoomsList", db);
			}else if (name.equals("RoomElementList")) {
				readJSONElementsArray(reader, "RoomElements", "room_id", db);
			}else if (name.equals("RoomFurniture")) {
				readJSONElementsArray(reader, "RoomFurniture", "room_id", db);
			}else if (name.equals("RoomElementComplementsList")) {
				readJSONElementsArray(reader, "RoomElementComplementTypes", "element_id", db);
			}else if (name.equals("RoomElementRemarksList")) {
				readJSONElementsArray(reader, "RoomElementRemarks", "element_id", db);
			}else if (name.equals("KeyList")) {
				readJSONArray(reader, "KeysList", db);
			}else if (name.equals("KeyDefectList")) {
				readJSONElementsArray(reader, "KeysRemarksList", "key_id", db);
			}else if (name.equals("MeterList")) {
				readMeterListArray(reader, db);
			}else if (name.equals("MeterComplementsList")) {
				readJSONElementsArray(reader, "MetersComplimentsList", "meter_id", db);
			}else if (name.equals("MeterRemarksList")) {
				readJSONElementsArray(reader, "MetersRemarksList", "meter_id", db);
			}else if (name.equals("MeterUnitsList")) {
				readMeterUnitListArray(reader, db);
			}else if (name.equals("EtageList")) {
				readJSONArray(reader, "Etage", db);
			}else if (name.equals("HandovertypesList")) {
				readJSONArray(reader, "TypeOfHandovers", db);
			}else if (name.equals("HandoverObjecttypesList")) {
				readJSONArray(reader, "ObjectTypes", db);
			}else if (name.equals("HandovernoofroomsList")) {
				readJSONArray(reader, "NumberOfRooms", db);
			}else if (name.equals("HandoverTenantList")) {
				readJSONArray(reader, "TenantTypes", db);
			}else if (name.equals("HandoverCleaningCommentsList")) {
				readJSONArray(reader, "GeneralCleaningLevel", db);
			}else if (name.equals("HandoverCleaningMiscList")) {
				readJSONArray(reader, "GeneralOthersList", db);
			}else if (name.equals("HandoverCleaningMiscElementsList")) {
				readJSONElementsArray(reader, "GeneralOthersListElements", "misc_id", db);
			}else if (name.equals("HandoverDiagnosticsList")) {
				readJSONArray(reader, "GeneralDiagnosticsList", db);
			}else if (name.equals("FurnitureCategoriesList")) {
				readJSONArray(reader, "FurnitureCategoryList", db);
			}else if (name.equals("FurnitureCategoryItemsList")) {
				readJSONElementsArray(reader, "FurnitureCategoryItemList", "category_id", db);
			}else if (name.equals("FurnitureGeneralCleaningList")) {
				readJSONArray(reader, "FurnitureGeneralCleaningList", db);
			}else{
				reader.skipValue();
			}
		}
		reader.endObject();
		
		// The caller's database is already closed when control returns, which is why
		// storeInspectionCustomListToDB checks isOpen first.
		if(db.isOpen()){
			db.close();
		}

	}
	/**
	 * Replaces the deletable MetersList rows: rows with is_default_to_device '0' are removed
	 * first, then each object is inserted using an explicit column list.
	 */
	private void readMeterListArray(JsonReader reader, SQLiteDatabase db) throws IOException {
		deleteCustomList("MetersList");
		reader.beginArray();
		SQLiteStatement stmt = null;
		// An empty array peeks END_ARRAY, so no transaction is opened and the table keeps only its
		// rows not marked '0'; a non-empty array guarantees the do-while has at least one object
		// to read.
		if(reader.peek() == JsonToken.BEGIN_OBJECT) {
			String SQL = "INSERT INTO MetersList (_id,Value,Units,remarks_list_title,complement_list_title"+
			",obj_ref_code,lang_ref_id,external_id,external_title,is_default_to_device,is_deleted) VALUES"+
			"(?,?,?,?,?,?,?,?,?,?,?)";
		    // Compile the statement first for speed
			db.beginTransaction();
			stmt =db.compileStatement(SQL);
			do{
				readMeterListObject(reader, db, stmt);
			}while(reader.hasNext());
			// Set to sqlite
			db.setTransactionSuccessful();
		    db.endTransaction();
		}
		reader.endArray();
	}
	
	/**
	 * Unlike the other readers this deletes nothing. Each object updates the Units column of the
	 * MetersList rows whose obj_ref_code and lang_ref_id match its meter_id and language, and an
	 * object with no match changes no rows.
	 */
	private void readMeterUnitListArray(JsonReader reader, SQLiteDatabase db) throws IOException {
		reader.beginArray();
		SQLiteStatement stmt = null;
		if(reader.peek() == JsonToken.BEGIN_OBJECT) {
			String SQL = "UPDATE MetersList SET Units = ? WHERE obj_ref_code = ? AND lang_ref_id = ?";
		    // Compile the statement first for speed
			db.beginTransaction();
			stmt =db.compileStatement(SQL);
			do{
				readMeterUnitListObject(reader, db, stmt);
			}while(reader.hasNext());
			// Set to sqlite
			db.setTransactionSuccessful();
		    db.endTransaction();
		}
		reader.endArray();
	}
	/**
	 * Clears tableName and refills it with positional inserts, so the table must have exactly
	 * eight columns in the bind order used by readJSONObject; tableName is concatenated into the
	 * SQL and comes only from the fixed names in readAndStoreInspectionCustomList.
	 */
	private void readJSONArray(JsonReader reader, String tableName, SQLiteDatabase db) throws IOException {
		deleteCustomList(tableName);		
		String TABLE_NAME = tableName;
		reader.beginArray();
		SQLiteStatement stmt = null;
		
		String SQL = "INSERT INTO "+TABLE_NAME+"  VALUES(?,?,?,?,?,?,?,?)";
		// Same empty-array rule as readMeterListArray: with no objects, no transaction or
		// statement is created.
		if(reader.peek() == JsonToken.BEGIN_OBJECT) {
			// Compile the statement first for speed
			db.beginTransaction();
			stmt =db.compileStatement(SQL);
			do{
				readJSONObject(reader, stmt, db);
			}while(reader.hasNext());
			// Set to sqlite
			db.setTransactionSuccessful();
		    db.endTransaction();
		}
		reader.endArray();

	}
	/**
	 * Like readJSONArray, but for nine-column tables whose second column holds a parent id read
	 * from the JSON field named parentId; with parentId "room_id", an object {"room_id":"12",...}
	 * stores "12" there.
	 */
	private void readJSONElementsArray(JsonReader reader, String tableName, String parentId, SQLiteDatabase db) throws IOException {
		deleteCustomList(tableName);	
		reader.beginArray();
		SQLiteStatement stmt = null;

		String SQL = "INSERT INTO "+tableName+"  VALUES(?,?,?,?,?,?,?,?,?)";
		// Compile the statement first for speed
		db.beginTransaction();
		stmt =db.compileStatement(SQL);
		while(reader.hasNext()){
			readJSONElementObject(reader, stmt, parentId , db);
		}
		// Set to sqlite
		db.setTransactionSuccessful();
	    db.endTransaction();
	    reader.endArray();

	}
	/**
	 * Reads one meter object and inserts it; keys may come in any order and unknown keys are
	 * skipped. Missing string fields stay "", but language must be present and numeric, because
	 * Integer.parseInt throws on the empty default.
	 */
	private void readMeterListObject(JsonReader reader, SQLiteDatabase db, SQLiteStatement stmt) throws IOException {
		reader.beginObject();
		String option_id="";
		String value= "";
		String external_id = "";
		String external_title ="";
		String language="";
		String remarks_list_title = "";
		String complement_list_title = "";
		int is_deleted = 0;
		// The do-while calls nextName before checking hasNext, so an empty object {} makes
		// nextName throw; each object must have at least one member, and the same holds in the
		// other object readers.
		do{
			String name = reader.nextName();
			if (name.equals("option_id")){
				option_id= reader.nextString();
			}else if (name.equals("value")) {
				value = reader.nextString();
			}else if (name.equals("external_id")) {
				external_id =  reader.nextString();
				// An empty external id or title becomes null, which the binds below turn into SQL
				// NULL rather than "".
				if(external_id.equals("")){
					external_id =null;
				}
			}else if (name.equals("external_title")) {
				external_title =  reader.nextString();
				if(external_title.equals("")){
					external_title =null;
				}
			}else if (name.equals("language")) {
				language = reader.nextString();
			}else if (name.equals("remarks_list_title")) {
				remarks_list_title = reader.nextString();
			}else if (name.equals("complement_list_title")) {
				complement_list_title = reader.nextString();
			}else if (name.equals("isdeleted")) {
				is_deleted = reader.nextInt();
			}else{
				reader.skipValue();
			}
		}while(reader.hasNext());
		reader.endObject();
		// Binds follow the column list in readMeterListArray: _id is null, Units stays null until
		// readMeterUnitListArray fills it, option_id goes into obj_ref_code and language into
		// lang_ref_id.
		stmt.bindNull(1);
		stmt.bindString(2, value);
		stmt.bindNull(3);
		stmt.bindString(4, remarks_list_title);
		stmt.bindString(5, complement_list_title);
		stmt.bindString(6, option_id);
		stmt.bindLong(7, Integer.parseInt(language));
		
		if(external_id == null){
			stmt.bindNull(8);
		}else{
			stmt.bindString(8, external_id);
		}
		if(external_title == null){
			stmt.bindNull(9);
		}else{
			stmt.bindString(9, external_title);
		}
		
		// is_default_to_device is written as 0, the value deleteCustomList's where clause compares
		// against as '0'.
		stmt.bindLong(10, 0);
		stmt.bindLong(11, is_deleted);
		stmt.executeInsert();
		stmt.clearBindings();
		
	}
	
	/**
	 * Reads one unit object and binds value as the new Units, meter_id as the obj_ref_code to
	 * match and language as lang_ref_id, all as strings.
	 */
	private void readMeterUnitListObject(JsonReader reader, SQLiteDatabase db, SQLiteStatement stmt) throws IOException {
		reader.beginObject();
		String value= "";
		String meter_id= "";
		String language= "";
		do{
			String name = reader.nextName();
			if (name.equals("meter_id")) {
				meter_id = reader.nextString();
			}else if (name.equals("value")) {
				value = reader.nextString();
			}else if (name.equals("language")) {
				language = reader.nextString();
			}else{
				reader.skipValue();
			}
		}while(reader.hasNext());
		reader.endObject();
		stmt.bindString(1, value);
		stmt.bindString(2, meter_id);
		stmt.bindString(3, language);
		stmt.executeUpdateDelete();
		stmt.clearBindings();
		
	}
	
	/**
	 * Reads one option object for an eight-column table. It binds and inserts before endObject,
	 * which works because hasNext has already returned false, so every member has been read.
	 */
	private void readJSONObject(JsonReader reader, SQLiteStatement stmt, SQLiteDatabase db) throws IOException {
		reader.beginObject();
		String option_id="";
		String value= "";
		String external_id = "";
		String external_title ="";
		String language="";
		int is_deleted =0;
		do{
			String name = reader.nextName();
			if (name.equals("option_id")){
				option_id= reader.nextString();
			}else if (name.equals("value")) {
				value = reader.nextString();
			}else if (name.equals("external_id")) {
				external_id =  reader.nextString();
				if(external_id.equals("")){
					external_id =null;
				}
			}else if (name.equals("external_title")) {
				external_title =  reader.nextString();
				if(external_title.equals("")){
					external_title =null;
				}
			}else if (name.equals("isdeleted")) {
				is_deleted =  reader.nextInt();
			}else if (name.equals("language")) {
				language = reader.nextString();
			}
			
			else{
				reader.skipValue();
			}
		}while(reader.hasNext());
		String display_value= "";
		
		 // Prefers a non-blank external title. With external_title "Salon" and value "Living" it
		 // stores "Salon"; with a title of "  " it falls back to value, while the raw "  " is
		 // still written to column 6.
		 display_value = (external_title != null && external_title.trim().length() > 0) ? external_title : value;
		stmt.bindNull(1);
		stmt.bindString(2, display_value);
		stmt.bindString(3, option_id);
		stmt.bindLong(4, Integer.parseInt(language));
		
		if(external_id == null){
			stmt.bindNull(5);
		}else{
			stmt.bindString(5, external_id);
		}
		if(external_title == null){
			stmt.bindNull(6);
		}else{
			stmt.bindString(6, external_title);
		}
		
		// Column 7 gets the same constant 0 that the meter insert writes to is_default_to_device.
		stmt.bindLong(7, 0);
		stmt.bindLong(8, is_deleted);
		
		stmt.executeInsert();
		stmt.clearBindings();
		
		reader.endObject();
	}
	
	/**
	 * Reads one child object; the member whose name equals parentId fills the parent-id column,
	 * and "" is stored if it is absent. language is parsed as in the other readers and must be
	 * numeric.
	 */
	private void readJSONElementObject(JsonReader reader, SQLiteStatement stmt,String parentId, SQLiteDatabase db) throws IOException {
		reader.beginObject();
		String option_id="";
		String value= "";
		String external_id = "";
		String external_title ="";
		String language="";
		String _id="";
		int is_deleted =0;
		do{
			String name = reader.nextName();
			if (name.equals("language")) {
				language = reader.nextString();
			}else if (name.equals("option_id")){
				option_id= reader.nextString();
			}else if (name.equals("value")) {
				value = reader.nextString();
			}else if (name.equals("external_id")) {
				external_id =  reader.nextString();
				if(external_id.equals("")){
					external_id =null;
				}
			}else if (name.equals("external_title")) {
				external_title =  reader.nextString();
				if(external_title.equals("")){
					external_title =null;
				}
			}else if (name.equals(parentId)) {
				_id =  reader.nextString();
			}else if (name.equals("isdeleted")) {
				is_deleted =  reader.nextInt();
			}
			else{
				reader.skipValue();
			}
		}while(reader.hasNext());
		// Positional binds are null id, parent id, value, option id, language, external id,
		// external title, constant 0 and is_deleted.
		stmt.bindNull(1);
		stmt.bindString(2, _id);
		
		stmt.bindString(3, value);
		stmt.bindString(4, option_id);
		stmt.bindLong(5, Integer.parseInt(language));
		
		if(external_id == null){
			stmt.bindNull(6);
		}else{
			stmt.bindString(6, external_id);
		}
		if(external_title == null){
			stmt.bindNull(7);
		}else{
			stmt.bindString(7, external_title);
		}
		stmt.bindLong(8, 0);
		stmt.bindLong(9, is_deleted);
		
		stmt.executeInsert();
		stmt.clearBindings();
		
		reader.endObject();
	}

	
	
	
	//getPost service
	public static JSONObject getPOSTService(JSONObject panmeldenLoginJSONObject) {
		// Sends the request to the same company-details URL as getCustomListPOSTService, but reads
		// the whole body as UTF-8 text and parses it with org.json; returns null if the request
		// fails, the body is not a JSON object, or anything else throws.
		HttpClient httpClient = new DefaultHttpClient();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 3000;
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
		                        timeoutConnection);
		JSONObject jsonObject =  null;
		HttpEntity httpentity = null;
	    try {
	        HttpPost httppost = new HttpPost(Constants.getCompanyDetails_URL);
	        httppost.setEntity(new StringEntity(panmeldenLoginJSONObject.toString()));
	        HttpResponse response = httpClient.execute(httppost);
	        if(response != null) {
	            httpentity = response.getEntity();
	             String strResponse = "";
		 		strResponse =  IOUtils.toString(httpentity.getContent(), "UTF-8");
		        jsonObject = new JSONObject(strResponse);
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    } 
		return jsonObject;
		
	}
	
	//getGetService
	public static InputStream getGetService(String url) throws IOException {
		  // Opens a plain GET connection and returns its input stream; malformed URLs and
		  // connection errors propagate as IOException, and the caller must close the stream.
		  URL url1 = new URL(url);
		  URLConnection connection = url1.openConnection();
		  InputStream inputStream = connection.getInputStream();
		
		return inputStream;
	}
	
	/**
	 * Deletes, from each named table, the rows whose is_default_to_device equals '0' and keeps the
	 * others. Each call opens and closes its own helper and database, and names are concatenated
	 * into the SQL; with no arguments it only opens and closes the database.
	 */
	public void deleteCustomList(String... tablename){
		
		SQLiteOpenHelper helper = DefaultDataBaseHelper.getDataHelper(ctx);
		SQLiteDatabase db = helper.getWritableDatabase();
		for(int i=0; i < tablename.length; i++){
			db.execSQL("delete from "+tablename[i]+" where is_default_to_device='0'");
		}
		if(db.isOpen()){
			db.close();
		}
		helper.close();
	}
}
