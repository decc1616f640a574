/*
 * Reads defect titles and their reference codes for room elements from the RoomElementRemarks
 * table, for one language fixed at construction. Each lookup runs a cascade of queries on one
 * writable database, trying is_default_to_device '0' before '1' and, in getRooms and
 * getTitleForRefereceCode, the current language before Global.DEFAULT_LANGUAGECODE, stopping at
 * the first query that returns rows. getRooms and getOBjectRefereceCode map codes without the re-
 * prefix to the general element re-60. Values go into the SQL text after the quote character
 * enclosing them is doubled. Rows are read by the fixed positions below, which follow the table's
 * column order because every query selects all columns.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.app.android.homepad.pro.helper.Global;

/**
 * This class is used to get the defects for select room
 * 
 */
public class RoomRemarks {

	public static final String TABLE_NAME  = "RoomElementRemarks";
	
	public static final String ID = "_id";
	
	public static final String ELEMENT_REF_ID = "Element_ref_id";
	
	public static final String VALUE = "Value";
	
	public static final String OBJ_REF_CODE = "obj_ref_code";
	
	
	public static final String LANG_REF_ID = "lang_ref_id";
	
	public static final String EXTERNAL_ID = "external_id";
	
	public static final String EXTERNAL_TITLE = "external_title";
	
	public static final String IS_DEFAULT_TO_DEVICE 		= "is_default_to_device";
	
	public static final String IS_DELETED 	= "is_deleted";
	
	public static final int COLUMN_INDEX_ID 		= 0;
	
	/**
	 * Position 1 holds the Element_ref_id column despite the constant's name.
	 */
	public static final int COLUMN_INDEX_ROOM_REF_ID = 1;
	
	public static final int COLUMN_INDEX_VALUE = 2;
	
	public static final int COLUMN_INDEX_OBJ_REF_CODE = 3;
	
	public static final int COLUMN_INDEX_LANG_REF_ID = 4;
	
	public static final int COLUMN_INDEX_EXTERNAL_ID = 5;
	
	public static final int COLUMN_INDEX_EXTERNAL_TITLE = 6;
	
	public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE = 7;
	
	public static final int COLUMN_INDEX_IS_DELETED = 8;
	
    /**
     * Holds the result of the last getRooms call, which returns this same array.
     */
    private String[] roomDefect;
	
	private String roomObjectRefereceID;

	private int languageCode;
	
	private SQLiteDatabase writableDatabase;
	
	DefaultDataBaseHelper defaultDataBaseHelper;
	
	private Context context ;
	
	/**
	 * constructor
	 */
	public RoomRemarks(Context _context, int lang_ref_id) {
		// The writable database is opened once here; if it is null, each lookup throws
		// NullPointerException before querying.
		defaultDataBaseHelper = DefaultDataBaseHelper.getDataHelper(_context);
		
		languageCode = lang_ref_id;
		
		this.writableDatabase = defaultDataBaseHelper.getWritableDatabase();
		
		context = _context;
	}

	/**
	 * returns the defect titles for the given room element, falling back to
	 * the general element and the default language
	 */
	public String[] getRooms(String objRefereceCode) {
		this.roomObjectRefereceID = objRefereceCode;

		String[] columns = null;
		String[] selectionArgs = null;
		String groupBy = null;
		String having = null;
		String orderBy = null;
		Cursor cursor = null;

		// This check sits outside the try, so this NullPointerException reaches the caller instead
		// of the toast handler below.
		if (writableDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}
		
		if (objRefereceCode != null) {

			// Doubling single quotes keeps the code inside the quoted SQL literals built below.
			objRefereceCode = objRefereceCode.replace("'", "''");
		}

		try {
			// Codes without the re- prefix look up the general element re-60: current language
			// with flag 0, then flag 1, then the default language with flag 0. A null code takes
			// the else branch, where concatenation turns it into the literal 'null'.
			if(objRefereceCode != null && !objRefereceCode.startsWith("re-")) {
				cursor = writableDatabase.query(TABLE_NAME, columns,
						LANG_REF_ID+"="+ languageCode +
						" AND "+ ELEMENT_REF_ID+"='re-60'" +
						" AND "+ IS_DEFAULT_TO_DEVICE+"='0'" +
								" AND "+ IS_DELETED+"='0'", selectionArgs,
						groupBy, having, orderBy);

				if(cursor.getCount() <= 0) {
					cursor.close();

					cursor = writableDatabase.query(TABLE_NAME, columns,
							LANG_REF_ID+"="+ languageCode +
							" AND "+ ELEMENT_REF_ID+"='re-60'" +
							" AND "+ IS_DEFAULT_TO_DEVICE+"='1'" +
									" AND "+ IS_DELETED+"='0'", selectionArgs,
							groupBy, having, orderBy);
				}
				
				if(cursor.getCount() <= 0) {
					cursor.close();
					
					cursor = writableDatabase.query(TABLE_NAME, columns,
							LANG_REF_ID+"="+ Global.DEFAULT_LANGUAGECODE +
							" AND "+ ELEMENT_REF_ID+"='re-60'"+
							" AND "+ IS_DEFAULT_TO_DEVICE+"='0'" +
									" AND "+ IS_DELETED+"='0'", selectionArgs,
							groupBy, having, orderBy);
				}
			}
			else {
				
				// A re- code is matched directly, current language with flag 0 then flag 1; this
				// branch has no default-language flag 0 step before the last fallback.
				cursor = writableDatabase.query(TABLE_NAME, columns,
						LANG_REF_ID+"="+ languageCode +
						" AND "+ ELEMENT_REF_ID+"='"+ objRefereceCode+ "'" +
						" AND "+ IS_DEFAULT_TO_DEVICE+"='0'" +
								" AND "+ IS_DELETED+"='0'", selectionArgs,
						groupBy, having, orderBy);
				if(cursor.getCount() <= 0) {
					cursor.close();

					cursor = writableDatabase.query(TABLE_NAME, columns,
							LANG_REF_ID+"="+ languageCode +
							" AND "+ ELEMENT_REF_ID+"='"+ objRefereceCode+ "'" +
							" AND "+ IS_DEFAULT_TO_DEVICE+"='1'" +
									" AND "+ IS_DELETED+"='0'", selectionArgs,
							groupBy, having, orderBy);
				}
				
			}

			// Last fallback for both branches: default language, flag 1, matched against the
			// general element or the escaped code.
			if(cursor.getCount() <= 0) {
				cursor.close();
				
				cursor = writableDatabase.query(TABLE_NAME, columns,
						LANG_REF_ID+"="+ Global.DEFAULT_LANGUAGECODE +
						" AND "+ ELEMENT_REF_ID+"='"+(objRefereceCode != null && !objRefereceCode.startsWith("re-") ? "re-60" : objRefereceCode)+"'"+
						" AND "+ IS_DEFAULT_TO_DEVICE+"='1'" +
								" AND "+ IS_DELETED+"='0'", selectionArgs,
						groupBy, having, orderBy);
			}

			// With no rows at all, a one-entry array holding Other is returned instead of an empty
			// one.
			if(cursor.getCount() <= 0) {
				this.roomDefect = new String[1];
				this.roomDefect[0] = "Other";
				cursor.close();
				return roomDefect;
			}

			
			this.roomDefect = new String[cursor.getCount()];
			
			cursor.moveToFirst();

			
			int i = 0;
			
			// A do-while fits because the count is at least 1, so the first row exists; titles
			// keep the cursor's row order.
			do {
				this.roomDefect[i++] = cursor.getString(COLUMN_INDEX_VALUE);
				
			}while (cursor.moveToNext());
			

			return roomDefect;
		}catch (NullPointerException e) {
			Log.e("crash", e.getLocalizedMessage());
			Toast.makeText(context, "An error occured, please reload the report", Toast.LENGTH_LONG).show();
			return new String[]{};
		}finally {
		  if (cursor != null) {
			cursor.close();
		   }
		}
	}
	
	/**
	 * Finds the obj_ref_code of the row whose Value equals titleValue under the given element, in
	 * the current language only. A null title becomes empty text before quoting.
	 */
	public String getOBjectRefereceCode(String titleValue, String objectReferenceCodeRef) {
		String[] columns = null;
		String[] selectionArgs = null;
		String groupBy = null;
		String having = null;
		String orderBy = null;
		Cursor cursor = null;
		
		if(titleValue == null) {
			titleValue = "";
		}
		// the title is embedded in a double-quoted literal
		titleValue = titleValue.replace("\"", "\"\"");
		
		if(objectReferenceCodeRef == null) {
			objectReferenceCodeRef = "";
		}
		
		// Null becomes empty text and any reference lacking re- becomes re-60, so the lookups
		// below are made against an element code starting with re-.
		if(!objectReferenceCodeRef.startsWith("re-")) {
			objectReferenceCodeRef = "re-60";
		}
		
		if(writableDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}
		
		if (objectReferenceCodeRef != null) {
			objectReferenceCodeRef = objectReferenceCodeRef.replace("'", "''");
		}
		
		if(objectReferenceCodeRef == null || !objectReferenceCodeRef.startsWith("re-")) {
			objectReferenceCodeRef = "re-60";
			cursor = writableDatabase.query(TABLE_NAME, columns,
					LANG_REF_ID+"="+ languageCode +
					" AND "+ VALUE+"="+"\""+ titleValue+"\""+
					" AND "+ ELEMENT_REF_ID+"='"+ objectReferenceCodeRef+ "'" +
					" AND " +IS_DEFAULT_TO_DEVICE+"='0'", selectionArgs,
					groupBy, having, orderBy);
			
			if(cursor.getCount() < 0) {
				cursor.close();

				cursor = writableDatabase.query(TABLE_NAME, columns,
						LANG_REF_ID+"="+ languageCode +
						" AND "+ VALUE+"="+"\""+ titleValue+"\""+
						" AND "+ ELEMENT_REF_ID+"='"+ objectReferenceCodeRef+ "'" +
						" AND " +IS_DEFAULT_TO_DEVICE+"='1'", selectionArgs,
						groupBy, having, orderBy);
			}

		}else {
			
			// Flag 0 rows are tried before flag 1, and unlike getRooms these queries carry no
			// is_deleted condition.
			cursor = writableDatabase.query(TABLE_NAME, columns,
					LANG_REF_ID+"="+languageCode +
					" AND "+ VALUE+"="+"\""+ titleValue+"\""+
					" AND "+ ELEMENT_REF_ID+"='"+ objectReferenceCodeRef+ "'" +
					" AND "+ IS_DEFAULT_TO_DEVICE+"='0'", selectionArgs,
					groupBy, having, orderBy);
			
			if(cursor.getCount() <= 0) {
				cursor.close();
				
				cursor = writableDatabase.query(TABLE_NAME, columns,
						LANG_REF_ID+"="+languageCode +
						" AND "+ VALUE+"="+"\""+ titleValue+"\""+
						" AND "+ ELEMENT_REF_ID+"='"+ objectReferenceCodeRef+ "'" +
						" AND "+ IS_DEFAULT_TO_DEVICE+"='1'", selectionArgs,
						groupBy, having, orderBy);
			}
		}
		
		
		// No match gives empty text; otherwise the first row's obj_ref_code is returned.
		if(cursor.getCount() <= 0) {
			cursor.close();
			return "";
		}
		cursor.moveToFirst();
		String referenceCode = cursor.getString(COLUMN_INDEX_OBJ_REF_CODE);
		cursor.close();
		return referenceCode;
	}
   
	
	/**
	 * Looks up the title for an obj_ref_code. objectRefereceCodeRef must not be null, as
	 * startsWith is called on it directly; a re- value also restricts the match to that element.
	 */
	public String getTitleForRefereceCode(String objectRefereceCode, String objectRefereceCodeRef) {
		String[] columns = null;
		String[] selectionArgs = null;
		String groupBy = null;
		String having = null;
		String orderBy = null;
		Cursor cursor = null;

		if(writableDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}

		// Without re-, any element may match and results are grouped by Value so repeated titles
		// collapse to one row; the cascade is current language flag 0, flag 1, then default
		// language flag 0.
		if(!objectRefereceCodeRef.startsWith("re-")) {
			if (objectRefereceCode != null) {
				objectRefereceCode = objectRefereceCode.replace("'", "''");
			}
			cursor = writableDatabase.query(TABLE_NAME, columns,
					LANG_REF_ID+"="+languageCode +
					" AND "+ OBJ_REF_CODE+"="+"\'"+ objectRefereceCode +"\'"+
					" AND "+ IS_DEFAULT_TO_DEVICE+"='0'", selectionArgs,
					VALUE, having, orderBy);

			if(cursor.getCount() <= 0) {
				cursor.close();
				cursor = writableDatabase.query(TABLE_NAME, columns,
						LANG_REF_ID+"="+languageCode +
						" AND "+ OBJ_REF_CODE+"="+"\'"+ objectRefereceCode +"\'"+
						" AND "+ IS_DEFAULT_TO_DEVICE+"='1'", selectionArgs,
						VALUE, having, orderBy);
			}
			
			if(cursor.getCount() <= 0) {
				cursor.close();
				cursor = writableDatabase.query(TABLE_NAME, columns,
						LANG_REF_ID+"="+Global.DEFAULT_LANGUAGECODE +
						" AND "+ OBJ_REF_CODE+"="+"\'"+ objectRefereceCode +"\'"+
						" AND "+ IS_DEFAULT_TO_DEVICE+"='0'", selectionArgs,
						VALUE, having, orderBy);
			}
		}else {
			if (objectRefereceCode != null) {
				objectRefereceCode = objectRefereceCode.replace("'", "''");
			}
			objectRefereceCodeRef = objectRefereceCodeRef.replace("'", "''");
			cursor = writableDatabase.query(TABLE_NAME, columns,
					LANG_REF_ID+"="+languageCode +
					" AND "+ OBJ_REF_CODE+"="+"\'"+ objectRefereceCode +"\'"+
					" AND "+ ELEMENT_REF_ID+"=\'"+ objectRefereceCodeRef+"\'"+
					" AND "+ IS_DEFAULT_TO_DEVICE+"='0'", selectionArgs,
					groupBy, having, orderBy);

			if(cursor.getCount() <= 0) {

				cursor.close();
				cursor = writableDatabase.query(TABLE_NAME, columns,
						LANG_REF_ID+"="+languageCode +
						" AND "+ OBJ_REF_CODE+"="+"\'"+ objectRefereceCode +"\'"+
						" AND "+ ELEMENT_REF_ID+"=\'"+ objectRefereceCodeRef+"\'"+
						" AND "+ IS_DEFAULT_TO_DEVICE+"='1'", selectionArgs,
						groupBy, having, orderBy);
			}
			
			if(cursor.getCount() <=0 ) {
				cursor.close();
				cursor = writableDatabase.query(TABLE_NAME, columns,
						LANG_REF_ID+"="+Global.DEFAULT_LANGUAGECODE +
						" AND "+ OBJ_REF_CODE+"="+"\'"+ objectRefereceCode +"\'"+
						" AND "+ ELEMENT_REF_ID+"=\'"+ objectRefereceCodeRef+"\'"+
						" AND "+ IS_DEFAULT_TO_DEVICE+"='0'", selectionArgs,
						groupBy, having, orderBy);
			}
		}

		// Empty text when nothing matched; otherwise the Value of the first row.
		if(cursor.getCount() <= 0) {
			cursor.close();
			return "";
		}

		cursor.moveToFirst();

		String title = cursor.getString(COLUMN_INDEX_VALUE);
		cursor.close();
		return title;
	}
	
}
