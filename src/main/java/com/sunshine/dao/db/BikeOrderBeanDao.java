/*
 * Maps BikeOrderBean objects to rows of the BIKE_ORDER_BEAN SQLite table for greenDAO. It creates
 * and drops the table, binds an entity's id and nine text fields into statements, and builds
 * entities back from cursor rows. Properties, createTable, values and readEntity all use one
 * column order: index 0 is the _id key and indexes 1–9 are the text columns, so all four must
 * change together.
 */
package com.sunshine.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.xm.nokelock.bike.bean.BikeOrderBean;

/**
 * DAO for table "BIKE_ORDER_BEAN", in greenDAO 3's generated form.
 */
public class BikeOrderBeanDao extends AbstractDao<BikeOrderBean, Long> {

    public static final String TABLENAME = "BIKE_ORDER_BEAN";

    /**
     * Properties of entity BikeOrderBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only key property: ordinal 0 with the pk flag set, mapped to column _id,
         * which readKey reads at cursor index offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1–9 must equal the column positions in createTable. SQLite bind indexes start
         * at 1, so ordinal n binds at index n + 1.
         */
        public final static Property OrderNumber = new Property(1, String.class, "orderNumber", false, "ORDER_NUMBER");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property LockType = new Property(3, String.class, "lockType", false, "LOCK_TYPE");
        public final static Property Starttime = new Property(4, String.class, "starttime", false, "STARTTIME");
        public final static Property Endtime = new Property(5, String.class, "endtime", false, "ENDTIME");
        public final static Property Barcode = new Property(6, String.class, "barcode", false, "BARCODE");
        public final static Property Key = new Property(7, String.class, "key", false, "KEY");
        public final static Property Password = new Property(8, String.class, "password", false, "PASSWORD");
        public final static Property Shebeiid = new Property(9, String.class, "shebeiid", false, "SHEBEIID");
    }

    public BikeOrderBeanDao(DaoConfig config) {
        super(config);
    }

    public BikeOrderBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite an INTEGER PRIMARY KEY column is an alias of the rowid, so an insert with no
        // bound id gets the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"BIKE_ORDER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ORDER_NUMBER\" TEXT," + // 1: orderNumber
                "\"MAC\" TEXT," + // 2: mac
                "\"LOCK_TYPE\" TEXT," + // 3: lockType
                "\"STARTTIME\" TEXT," + // 4: starttime
                "\"ENDTIME\" TEXT," + // 5: endtime
                "\"BARCODE\" TEXT," + // 6: barcode
                "\"KEY\" TEXT," + // 7: key
                "\"PASSWORD\" TEXT," + // 8: password
                "\"SHEBEIID\" TEXT);"); // 9: shebeiid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIKE_ORDER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Returns the nine text fields in column order. Array index i binds at parameter i + 2 and is
     * read back from cursor column offset + i + 1.
     */
    private static String[] values(BikeOrderBean entity) {
        return new String[]{entity.getOrderNumber(), entity.getMac(), entity.getLockType(), entity.getStarttime(), entity.getEndtime(), entity.getBarcode(), entity.getKey(), entity.getPassword(), entity.getShebeiid()};
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BikeOrderBean entity) {
        // The statement is reused across entities, so clearing stops a null field skipped below
        // from keeping an earlier entity's value. Unbound parameters are NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // Example: values[0] (orderNumber) binds to parameter 2 and values[8] (shebeiid)
                // to parameter 10. Null entries stay NULL.
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BikeOrderBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public BikeOrderBean readEntity(Cursor cursor, int offset) {
        // offset lets the entity's columns start past index 0. Columns offset+1 to offset+9 must
        // follow the createTable order.
        return new BikeOrderBean(readKey(cursor, offset), //
                text(cursor, offset + 1), // orderNumber
                text(cursor, offset + 2), // mac
                text(cursor, offset + 3), // lockType
                text(cursor, offset + 4), // starttime
                text(cursor, offset + 5), // endtime
                text(cursor, offset + 6), // barcode
                text(cursor, offset + 7), // key
                text(cursor, offset + 8), // password
                text(cursor, offset + 9)); // shebeiid
    }

    @Override
    public void readEntity(Cursor cursor, BikeOrderBean entity, int offset) {
        // Always throws, so rows can become entities only through the constructor-based overload
        // above.
        throw new UnsupportedOperationException("BikeOrderBean has no setters");
    }

    @Override
    protected final Long updateKeyAfterInsert(BikeOrderBean entity, long rowId) {
        // Writes the new row id back, so the same object has a key afterwards and hasKey returns
        // true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BikeOrderBean entity) {
        // A null entity returns null here, while hasKey below dereferences its argument directly.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BikeOrderBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
