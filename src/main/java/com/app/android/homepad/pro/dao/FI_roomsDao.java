/*
 * Maps FI_rooms objects to the FI_ROOMS SQLite table on top of greenDAO's AbstractDao, keyed by
 * the Long id in column _id. The table layout is spelled out three times, in step: the Properties
 * ordinals, the CREATE TABLE column order, and the positions used by bindValues and both
 * readEntity methods. Adding or moving a column means changing all three together. Writes go from
 * the entity getters through bindValues into a 1-based statement, and reads go from the cursor
 * through readEntity into the constructor or setters. The finder methods build greenDAO queries
 * from the Properties constants.
 */
package com.app.android.homepad.pro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

public class FI_roomsDao extends AbstractDao<FI_rooms, Long> {

	public static final String TABLENAME = "FI_ROOMS";

	/**
	 * Properties of entity FI_rooms.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
		 * column name. The ordinal is the cursor position that readEntity reads relative to its
		 * offset, and only Id is flagged as the key.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Rooms_room_id = new Property(1, Integer.class, "rooms_room_id", false, "ROOMS_ROOM_ID");
		public final static Property Inspection_id = new Property(2, Integer.class, "inspection_id", false, "INSPECTION_ID");
		/**
		 * This column name must match the CREATE TABLE text exactly, including the doubled
		 * underscore before PI. Otherwise queries built from this property name a column the table
		 * does not have.
		 */
		public final static Property Should_consider_in_PI = new Property(3, Boolean.class, "should_consider_in_PI", false, "SHOULD_CONSIDER_IN__PI");
		public final static Property Comment = new Property(4, String.class, "comment", false, "COMMENT");
		public final static Property Remarks_count = new Property(5, Integer.class, "remarks_count", false, "REMARKS_COUNT");
		public final static Property Charges_count = new Property(6, Integer.class, "charges_count", false, "CHARGES_COUNT");
		public final static Property Date_of_creation = new Property(7, String.class, "date_of_creation", false, "DATE_OF_CREATION");
		public final static Property Date_of_modification = new Property(8, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
		public final static Property Raw_data_size = new Property(9, String.class, "raw_data_size", false, "RAW_DATA_SIZE");
		public final static Property Order_id = new Property(10, Integer.class, "order_id", false, "ORDER_ID");
		public final static Property room_uuid = new Property(11, String.class, "room_uuid", false, "ROOM_UUID");
		public final static Property parent_room_uuid= new Property(12, String.class, "parent_room_uuid", false, "PARENT_ROOM_UUID");

		public final static Property rooms_room_uuid = new Property(13, String.class, "rooms_room_uuid", false, "ROOMS_ROOM_UUID");
	}


	public FI_roomsDao(DaoConfig config) {
		super(config);
	}

	public FI_roomsDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'FI_ROOMS' (...),
		// so running it against an existing table does nothing instead of failing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "'FI_ROOMS' (" + //
				"'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"'ROOMS_ROOM_ID' INTEGER," + // 1: rooms_room_id
				"'INSPECTION_ID' INTEGER," + // 2: inspection_id
				"'SHOULD_CONSIDER_IN__PI' INTEGER," + // 3: should_consider_in_PI
				"'COMMENT' TEXT," + // 4: comment
				"'REMARKS_COUNT' INTEGER," + // 5: remarks_count
				"'CHARGES_COUNT' INTEGER," + // 6: charges_count
				"'DATE_OF_CREATION' TEXT," + // 7: date_of_creation
				"'DATE_OF_MODIFICATION' TEXT," + // 8: date_of_modification
				"'RAW_DATA_SIZE' TEXT," + // 9: raw_data_size
				"'ORDER_ID' INTEGER," + // 10: order_id
				"'ROOM_UUID' TEXT," + // 11: room_uuid
				"'PARENT_ROOM_UUID' TEXT," + // 12: parent_room_uuid
				"'ROOMS_ROOM_UUID' TEXT);"); // 13: rooms_room_uuid
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists true the SQL is DROP TABLE IF EXISTS 'FI_ROOMS', which succeeds even when
		// the table is absent. With false, a missing table makes execSQL throw.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FI_ROOMS'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, FI_rooms entity) {
		// The statement is reused across entities, and each null field below simply skips its
		// bind. Clearing first makes those parameters NULL instead of leaving the previous
		// entity's value in place.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			// SQLiteStatement parameters are 1-based, so every bind index is the column ordinal
			// plus one: id at ordinal 0 binds to 1, and order_id at ordinal 10 binds to 11.
			stmt.bindLong(1, id);
		}

		Integer rooms_room_id = entity.getRooms_room_id();
		if (rooms_room_id != null) {
			stmt.bindLong(2, rooms_room_id);
		}

		Integer inspection_id = entity.getInspection_id();
		if (inspection_id != null) {
			stmt.bindLong(3, inspection_id);
		}

		Boolean should_consider_in_PI = entity.getShould_consider_in_PI();
		if (should_consider_in_PI != null) {
			// Booleans are stored as integers, true as 1 and false as 0. readEntity turns any
			// nonzero value back into true.
			stmt.bindLong(4, should_consider_in_PI ? 1l: 0l);
		}

		String comment = entity.getComment();
		if (comment != null) {
			stmt.bindString(5, comment);
		}

		Integer remarks_count = entity.getRemarks_count();
		if (remarks_count != null) {
			stmt.bindLong(6, remarks_count);
		}

		Integer charges_count = entity.getCharges_count();
		if (charges_count != null) {
			stmt.bindLong(7, charges_count);
		}

		String date_of_creation = entity.getDate_of_creation();
		if (date_of_creation != null) {
			stmt.bindString(8, date_of_creation);
		}

		String date_of_modification = entity.getDate_of_modification();
		if (date_of_modification != null) {
			stmt.bindString(9, date_of_modification);
		}

		String raw_data_size = entity.getRaw_data_size();
		if (raw_data_size != null) {
			stmt.bindString(10, raw_data_size);
		}

		Integer order_id = entity.getOrder_id();
		if (order_id != null) {
			stmt.bindLong(11, order_id);
		}
		String room_uuid = entity.getRoom_uuid();
		if (room_uuid != null) {
			stmt.bindString(12, room_uuid);
		}
		String parent_room_uuid = entity.getParent_room_uuid();
		if (parent_room_uuid != null) {
			stmt.bindString(13, parent_room_uuid);
		}
		// Binds to index 14 for column 13.
		String rooms_room_uuid = entity.getRooms_room_uuid();
		if (rooms_room_uuid != null) {
			stmt.bindString(14, rooms_room_uuid);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns begin in the cursor row, so the same reader works
		// when they follow other columns in a wider result. The key sits at offset plus 0.
		return cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public FI_rooms readEntity(Cursor cursor, int offset) {
		// Values are read in column order 0 to 13 and passed by position, which matches the full
		// FI_rooms constructor. Each isNull check maps SQL NULL to Java null rather than calling a
		// typed getter on it.
		FI_rooms entity = new FI_rooms( //
				cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null: cursor.getInt(offset + 1), // rooms_room_id
				cursor.isNull(offset + 2) ? null: cursor.getInt(offset + 2), // inspection_id
				cursor.isNull(offset + 3) ? null: cursor.getShort(offset + 3) != 0, // should_consider_in_PI
				cursor.isNull(offset + 4) ? null: cursor.getString(offset + 4), // comment
				cursor.isNull(offset + 5) ? null: cursor.getInt(offset + 5), // remarks_count
				cursor.isNull(offset + 6) ? null: cursor.getInt(offset + 6), // charges_count
				cursor.isNull(offset + 7) ? null: cursor.getString(offset + 7), // date_of_creation
				cursor.isNull(offset + 8) ? null: cursor.getString(offset + 8), // date_of_modification
				cursor.isNull(offset + 9) ? null: cursor.getString(offset + 9), // raw_data_size
				cursor.isNull(offset + 10) ? null: cursor.getInt(offset + 10), // order_id
				cursor.isNull(offset + 11) ? null: cursor.getString(offset + 11), // room_uuid
				cursor.isNull(offset + 12) ? null: cursor.getString(offset + 12), // parent_room_uuid
				cursor.isNull(offset + 13) ? null: cursor.getString(offset + 13) // rooms_room_uuid
				);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, FI_rooms entity, int offset) {
		// Overwrites every mapped field of an existing object from the row at offset, including
		// id. name is left untouched because it has no column.
		entity.setId(cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0));
		entity.setRooms_room_id(cursor.isNull(offset + 1) ? null: cursor.getInt(offset + 1));
		entity.setInspection_id(cursor.isNull(offset + 2) ? null: cursor.getInt(offset + 2));
		entity.setShould_consider_in_PI(cursor.isNull(offset + 3) ? null: cursor.getShort(offset + 3) != 0);
		entity.setComment(cursor.isNull(offset + 4) ? null: cursor.getString(offset + 4));
		entity.setRemarks_count(cursor.isNull(offset + 5) ? null: cursor.getInt(offset + 5));
		entity.setCharges_count(cursor.isNull(offset + 6) ? null: cursor.getInt(offset + 6));
		entity.setDate_of_creation(cursor.isNull(offset + 7) ? null: cursor.getString(offset + 7));
		entity.setDate_of_modification(cursor.isNull(offset + 8) ? null: cursor.getString(offset + 8));
		entity.setRaw_data_size(cursor.isNull(offset + 9) ? null: cursor.getString(offset + 9));
		entity.setOrder_id(cursor.isNull(offset + 10) ? null: cursor.getInt(offset + 10));
		entity.setRoom_uuid(cursor.isNull(offset + 11) ? null: cursor.getString(offset + 11));
		entity.setParent_room_uuid(cursor.isNull(offset + 12) ? null: cursor.getString(offset + 12));
		entity.setRooms_room_uuid(cursor.isNull(offset + 13) ? null: cursor.getString(offset + 13));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(FI_rooms entity, long rowId) {
		// The rowId SQLite returns equals _id, since an INTEGER PRIMARY KEY column is the rowid.
		// An insert that gets row 42 leaves entity.getId() at 42.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(FI_rooms entity) {
		// A null entity yields a null key instead of a NullPointerException.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/**
	 * Returns every room of the given inspection. It returns an empty list when nothing matches.
	 */
	public List<FI_rooms> getListByInspectionId(Long inspection_id)
	{

		return queryBuilder().where(Properties.Inspection_id.eq(inspection_id)).list();

	}

	/**
	 * Matches rooms_room_id within one inspection. greenDAO's unique() returns null for
	 * no match and throws if more than one row matches.
	 */
	public FI_rooms getRoomsByRoomId(Integer rooms_room_id, long inspection_id)
	{

		// The two conditions given to where are joined with AND, so a rooms_room_id only matches
		// inside the given inspection. The inspection id here is a primitive long and cannot be
		// null, unlike the argument of getListByInspectionId.
		return queryBuilder().where(Properties.Rooms_room_id.eq(rooms_room_id),Properties.Inspection_id.eq(inspection_id)).unique();
	}

	/* return a list of room matching received id
	 * */
	public List<FI_rooms> getListByRoomId(Long id)
	{
		// Because _id is the primary key, the list holds at most one room, and it is empty when no
		// row has that id.
		return queryBuilder().where(Properties.Id.eq(id)).list();
	}

	/* return the room list corresponding to inspection id
	 * */
	public List<FI_rooms> getListByInspectionIds(List<Long> ids)
	{
		// Returns the rooms of every listed inspection in one query through a SQL IN condition,
		// instead of one getListByInspectionId call per id.
		return queryBuilder().where(Properties.Inspection_id.in(ids)).list();
	}


	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Tells AbstractDao that FI_rooms objects may be changed in place, which
		// updateKeyAfterInsert and the refreshing readEntity do.
		return true;
	}

}
