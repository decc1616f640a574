/*
 * Persists PIRooms objects in the SQLite table PIROOMS through greenDAO's AbstractDao, keyed by
 * the Long id in the _id column. createTable and dropTable manage the schema. bindValues turns an
 * entity into statement parameters for insert and update. readKey and the two readEntity methods
 * turn a cursor row back into a key or an entity. Column positions are shared by four places that
 * must agree: the Properties ordinals, the CREATE TABLE column order, the 1-based bind indices and
 * the cursor offsets. The query helpers at the end filter rooms by room id and inspection id
 * through the query builder.
 */
package com.app.android.homepad.pro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * The key type is the boxed Long so that a not-yet-inserted entity can report a null key.
 */
public class PIRoomsDao extends AbstractDao<PIRooms, Long> {

    public static final String TABLENAME = "PIROOMS";

    /**
     * Properties of entity PIRooms.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property records the ordinal (the column's position, used as the cursor offset),
         * the Java type, the entity field name, whether it is the primary key and the SQL column
         * name. That name must match the one used in createTable exactly, including the double
         * underscore in SHOULD_CONSIDER_IN__FI.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Room_id = new Property(1, Long.class, "room_id", false, "ROOM_ID");
        public final static Property Room_order = new Property(2, Integer.class, "room_order", false, "ROOM_ORDER");
        public final static Property Should_consider_in_FI = new Property(3, Integer.class, "should_consider_in_FI", false, "SHOULD_CONSIDER_IN__FI");
        public final static Property Inspection_id = new Property(4, Integer.class, "inspection_id", false, "INSPECTION_ID");
        public final static Property General_image1 = new Property(5, String.class, "general_image1", false, "GENERAL_IMAGE1");
        public final static Property General_image1_comment = new Property(6, String.class, "general_image1_comment", false, "GENERAL_IMAGE1_COMMENT");
        public final static Property General_image2 = new Property(7, String.class, "general_image2", false, "GENERAL_IMAGE2");
        public final static Property General_image2_comment = new Property(8, String.class, "general_image2_comment", false, "GENERAL_IMAGE2_COMMENT");
        public final static Property General_image3 = new Property(9, String.class, "general_image3", false, "GENERAL_IMAGE3");
        public final static Property General_image3_comment = new Property(10, String.class, "general_image3_comment", false, "GENERAL_IMAGE3_COMMENT");
        public final static Property General_comment = new Property(11, String.class, "general_comment", false, "GENERAL_COMMENT");
        public final static Property Temp_roomId = new Property(12, Integer.class, "temp_roomId", false, "TEMP_ROOM_ID");
        public final static Property Date_of_creation = new Property(13, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(14, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
        public final static Property Raw_data_size = new Property(15, String.class, "raw_data_size", false, "RAW_DATA_SIZE");

        /**
         * These three constants are lower-case unlike the others, so queries reference them as
         * Properties.room_uuid, Properties.parent_room_uuid and Properties.rooms_room_uuid.
         */
        public final static Property room_uuid = new Property(16, String.class, "room_uuid", false, "ROOM_UUID");
        public final static Property parent_room_uuid = new Property(17, String.class, "parent_room_uuid", false, "PARENT_ROOM_UUID");
        public final static Property rooms_room_uuid = new Property(18, String.class, "rooms_room_uuid", false, "ROOMS_ROOM_UUID");

    }

    ;


    /**
     * Constructor with a DaoConfig only, without a session.
     */
    public PIRoomsDao(DaoConfig config) {
        super(config);
    }

    /**
     * Constructor that also ties the DAO to a DaoSession.
     */
    public PIRoomsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a database that already has the
        // table, so it can be run against an existing database; with false an existing table makes
        // execSQL throw an SQLException.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id lets SQLite assign a new, never-reused row id whenever the id is
        // left unbound on insert; the column order here is the order bindValues and readEntity
        // rely on.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ROOM_ID' INTEGER," + // 1: room_id
                "'ROOM_ORDER' INTEGER," + // 2: room_order
                "'SHOULD_CONSIDER_IN__FI' INTEGER," + // 3: should_consider_in_FI
                "'INSPECTION_ID' INTEGER," + // 4: inspection_id
                "'GENERAL_IMAGE1' TEXT," + // 5: general_image1
                "'GENERAL_IMAGE1_COMMENT' TEXT," + // 6: general_image1_comment
                "'GENERAL_IMAGE2' TEXT," + // 7: general_image2
                "'GENERAL_IMAGE2_COMMENT' TEXT," + // 8: general_image2_comment
                "'GENERAL_IMAGE3' TEXT," + // 9: general_image3
                "'GENERAL_IMAGE3_COMMENT' TEXT," + // 10: general_image3_comment
                "'GENERAL_COMMENT' TEXT," + // 11: general_comment
                "'TEMP_ROOM_ID' INTEGER," + // 12: temp_roomId
                "'DATE_OF_CREATION' TEXT," + // 13: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT," + // 14: date_of_modification
                "'RAW_DATA_SIZE' TEXT," + // 15: raw_data_size

                "'ROOM_UUID' TEXT," + // 16: room_uuid
                "'PARENT_ROOM_UUID' TEXT," + // 17: parent_room_uuid
                "'ROOMS_ROOM_UUID' TEXT );"); // 18: rooms_room_uuid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping deletes all stored rooms; with ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, PIRooms entity) {
        // Resets every parameter to NULL first, so a null field on this entity is stored as NULL
        // rather than keeping a value bound earlier on the same statement.
        stmt.clearBindings();

        // Bind indices are 1-based, one higher than the Property ordinal: id (ordinal 0) goes to
        // index 1, and raw_data_size (ordinal 15) goes to index 16. Leaving id unbound lets
        // AUTOINCREMENT choose the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long room_id = entity.getRoom_id();
        if (room_id != null) {
            stmt.bindLong(2, room_id);
        }

        Integer room_order = entity.getRoom_order();
        if (room_order != null) {
            // Integer values are widened to long for bindLong; SQLite stores them as INTEGER
            // either way.
            stmt.bindLong(3, room_order);
        }
        Integer should_consider_in_FI = entity.getShould_consider_in_FI();
        if (should_consider_in_FI != null) {
            stmt.bindLong(4, should_consider_in_FI);
        }
        Integer inspection_id = entity.getInspection_id();
        if (inspection_id != null) {
            stmt.bindLong(5, inspection_id);
        }

        String general_image1 = entity.getGeneral_image1();
        if (general_image1 != null) {
            stmt.bindString(6, general_image1);
        }

        String general_image1_comment = entity.getGeneral_image1_comment();
        if (general_image1_comment != null) {
            stmt.bindString(7, general_image1_comment);
        }

        String general_image2 = entity.getGeneral_image2();
        if (general_image2 != null) {
            stmt.bindString(8, general_image2);
        }

        String general_image2_comment = entity.getGeneral_image2_comment();
        if (general_image2_comment != null) {
            stmt.bindString(9, general_image2_comment);
        }

        String general_image3 = entity.getGeneral_image3();
        if (general_image3 != null) {
            stmt.bindString(10, general_image3);
        }

        String general_image3_comment = entity.getGeneral_image3_comment();
        if (general_image3_comment != null) {
            stmt.bindString(11, general_image3_comment);
        }

        String general_comment = entity.getGeneral_comment();
        if (general_comment != null) {
            stmt.bindString(12, general_comment);
        }

        Integer temp_room_id = entity.getTemp_roomId();
        if (temp_room_id != null) {
            stmt.bindLong(13, temp_room_id);
        }

        String date_of_creation = entity.getDate_of_creation();
        if (date_of_creation != null) {
            stmt.bindString(14, date_of_creation);
        }

        String date_of_modification = entity.getDate_of_modification();
        if (date_of_modification != null) {
            stmt.bindString(15, date_of_modification);
        }

        String raw_data_size = entity.getRaw_data_size();
        if (raw_data_size != null) {
            stmt.bindString(16, raw_data_size);
        }

        // The uuid fields take the last three indices, 17 to 19, matching ordinals 16 to 18.
        String room_uuid = entity.getRoom_uuid();
        if (room_uuid != null) {
            stmt.bindString(17, room_uuid);
        }
        String parent_room_uuid = entity.getParent_room_uuid();
        if (parent_room_uuid != null) {
            stmt.bindString(18, parent_room_uuid);
        }
        String rooms_room_uuid = entity.getRooms_room_uuid();
        if (rooms_room_uuid != null) {
            stmt.bindString(19, rooms_room_uuid);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: 0 for a plain query,
        // larger when other columns come first. The key is read from the first of these columns,
        // and a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PIRooms readEntity(Cursor cursor, int offset) {
        // Arguments go positionally to the 19-argument constructor, so cursor column offset+n must
        // line up with the constructor's n-th parameter. For example, with offset 0, column 3 is
        // read with getInt into should_consider_in_FI; with offset 5 the same field comes from
        // column 8. Each isNull check keeps a NULL column as a null wrapper instead of whatever
        // getInt, getLong or getString would return for it.
        PIRooms entity = new PIRooms(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // room_id
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // room_order
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // should_consider_in_FI
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // inspection_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // general_image1
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // general_image1_comment
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // general_image2
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // general_image2_comment
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // general_image3
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // general_image3_comment
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // general_comment
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // temp_roomId
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // date_of_creation
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // date_of_modification
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // raw_data_size
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // room_uuid
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // parent_room_uuid
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // rooms_room_uuid
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PIRooms entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor path; the element and furniture helper objects on the entity are left as
        // they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoom_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRoom_order(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setShould_consider_in_FI(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setInspection_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setGeneral_image1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGeneral_image1_comment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGeneral_image2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGeneral_image2_comment(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGeneral_image3(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGeneral_image3_comment(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGeneral_comment(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTemp_roomId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDate_of_creation(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDate_of_modification(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRaw_data_size(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRoom_uuid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setParent_room_uuid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRooms_room_uuid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(PIRooms entity, long rowId) {
        // Stores the row id returned by the insert in the entity, so a later update or delete
        // keyed through getKey targets the new row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PIRooms entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true marks PIRooms as an entity that AbstractDao may update and refresh in
        // place.
        return true;
    }

    /**
     * Returns rooms whose room_id is any of the given ids and whose inspection_id equals the given
     * value; where joins both conditions with AND. Inspection_id is declared Integer but is
     * compared with the Long argument as an SQL parameter, so equal numbers match.
     */
    public List<PIRooms> getListByRoomIds(List<Long> roomlIds, Long inspection_id) {
        return queryBuilder().where(Properties.Room_id.in(roomlIds), Properties.Inspection_id.eq(inspection_id)).list();
    }

    /**
     * Builds the same query as getListByRoomIds, so the list here is matched against room_id and
     * the single value against inspection_id.
     */
    public List<PIRooms> getListByInspectionIds(List<Long> roomlIds, Long inspection_id) {
        return queryBuilder().where(Properties.Room_id.in(roomlIds), Properties.Inspection_id.eq(inspection_id)).list();
    }

    /**
     * Returns every room belonging to any of the given inspections; no ordering is applied, so the
     * result order is whatever SQLite returns.
     */
    public List<PIRooms> getListByInspectionIds(List<Long> inspectionIds) {
        return queryBuilder().where(Properties.Inspection_id.in(inspectionIds)).list();
    }

    /**
     * Single-inspection form of the query above, matching inspection_id by equality.
     */
    public List<PIRooms> getListByInspectionIds(Long inspectionId) {
        return queryBuilder().where(Properties.Inspection_id.eq(inspectionId)).list();
    }

}
