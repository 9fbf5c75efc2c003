/*
 * Maps UseBean objects to rows of the USE_BEAN SQLite table for greenDAO. It creates and drops the
 * table, binds the id and twenty text fields into statements, and reads rows back either into a
 * new bean or into an existing one through its setters. Properties, createTable, values and
 * readEntity share one column order: index 0 is the _id key, then BALANCE through USERNAME at
 * 1–20. Changing one of them without the others shifts every field.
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

import com.xm.nokelock.bike.bean.UseBean;

/**
 * DAO for table "USE_BEAN", in greenDAO 3's generated form.
 */
public class UseBeanDao extends AbstractDao<UseBean, Long> {

    public static final String TABLENAME = "USE_BEAN";

    /**
     * Properties of entity UseBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only key: ordinal 0, pk flag set, column _id, which readKey reads at offset
         * + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1–20 equal the column positions in createTable and the cursor offsets in
         * readEntity. The bind index is always the ordinal plus one.
         */
        public final static Property Balance = new Property(1, String.class, "balance", false, "BALANCE");
        public final static Property Deposit = new Property(2, String.class, "deposit", false, "DEPOSIT");
        public final static Property DepositDefault = new Property(3, String.class, "depositDefault", false, "DEPOSIT_DEFAULT");
        public final static Property Endtime = new Property(4, String.class, "endtime", false, "ENDTIME");
        public final static Property Lockid = new Property(5, String.class, "lockid", false, "LOCKID");
        public final static Property Money = new Property(6, String.class, "money", false, "MONEY");
        public final static Property Picurl = new Property(7, String.class, "picurl", false, "PICURL");
        public final static Property Starttime = new Property(8, String.class, "starttime", false, "STARTTIME");
        public final static Property State = new Property(9, String.class, "state", false, "STATE");
        public final static Property Userstate = new Property(10, String.class, "userstate", false, "USERSTATE");
        public final static Property Data = new Property(11, String.class, "data", false, "DATA");
        public final static Property Lockmac = new Property(12, String.class, "lockmac", false, "LOCKMAC");
        public final static Property Locktype = new Property(13, String.class, "locktype", false, "LOCKTYPE");
        public final static Property Nickname = new Property(14, String.class, "nickname", false, "NICKNAME");
        public final static Property Ordernum = new Property(15, String.class, "ordernum", false, "ORDERNUM");
        public final static Property Idealmoney = new Property(16, String.class, "idealmoney", false, "IDEALMONEY");
        public final static Property Xinyong = new Property(17, String.class, "xinyong", false, "XINYONG");
        public final static Property Yaoqing = new Property(18, String.class, "yaoqing", false, "YAOQING");
        public final static Property Idcard = new Property(19, String.class, "idcard", false, "IDCARD");
        public final static Property Username = new Property(20, String.class, "username", false, "USERNAME");
    }

    public UseBeanDao(DaoConfig config) {
        super(config);
    }

    public UseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, a second call on an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY aliases the SQLite rowid, so inserts without an id get one
        // assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"USE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BALANCE\" TEXT," + // 1: balance
                "\"DEPOSIT\" TEXT," + // 2: deposit
                "\"DEPOSIT_DEFAULT\" TEXT," + // 3: depositDefault
                "\"ENDTIME\" TEXT," + // 4: endtime
                "\"LOCKID\" TEXT," + // 5: lockid
                "\"MONEY\" TEXT," + // 6: money
                "\"PICURL\" TEXT," + // 7: picurl
                "\"STARTTIME\" TEXT," + // 8: starttime
                "\"STATE\" TEXT," + // 9: state
                "\"USERSTATE\" TEXT," + // 10: userstate
                "\"DATA\" TEXT," + // 11: data
                "\"LOCKMAC\" TEXT," + // 12: lockmac
                "\"LOCKTYPE\" TEXT," + // 13: locktype
                "\"NICKNAME\" TEXT," + // 14: nickname
                "\"ORDERNUM\" TEXT," + // 15: ordernum
                "\"IDEALMONEY\" TEXT," + // 16: idealmoney
                "\"XINYONG\" TEXT," + // 17: xinyong
                "\"YAOQING\" TEXT," + // 18: yaoqing
                "\"IDCARD\" TEXT," + // 19: idcard
                "\"USERNAME\" TEXT);"); // 20: username
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Returns the twenty text fields in column order. Entry i binds to parameter i + 2 and comes
     * back from cursor column offset + i + 1.
     */
    private static String[] values(UseBean entity) {
        return new String[]{entity.getBalance(), entity.getDeposit(), entity.getDepositDefault(), entity.getEndtime(), entity.getLockid(), entity.getMoney(), entity.getPicurl(), entity.getStarttime(), entity.getState(), entity.getUserstate(), entity.getData(), entity.getLockmac(), entity.getLocktype(), entity.getNickname(), entity.getOrdernum(), entity.getIdealmoney(), entity.getXinyong(), entity.getYaoqing(), entity.getIdcard(), entity.getUsername()};
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UseBean entity) {
        // The statement is reused, so bindings from the previous entity are cleared first. Any
        // field skipped below is then NULL rather than stale.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // Example: values[0] (balance) binds to parameter 2 and values[19] (username) to
                // parameter 21. Null fields are skipped and stored as NULL.
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UseBean entity) {
        // Wraps the raw Android statement so both overloads go through the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds _id. A NULL there yields null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    private static String text(Cursor cursor, int index) {
        // Returns Java null for SQL NULL without calling getString on that column.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public UseBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and fills it through the overload below, so both read paths share
        // one column mapping.
        UseBean entity = new UseBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UseBean entity, int offset) {
        // Every field is assigned, including nulls. Filling an existing bean therefore overwrites
        // all of its values with the row's.
        entity.setId(readKey(cursor, offset));
        entity.setBalance(text(cursor, offset + 1));
        entity.setDeposit(text(cursor, offset + 2));
        entity.setDepositDefault(text(cursor, offset + 3));
        entity.setEndtime(text(cursor, offset + 4));
        entity.setLockid(text(cursor, offset + 5));
        entity.setMoney(text(cursor, offset + 6));
        entity.setPicurl(text(cursor, offset + 7));
        entity.setStarttime(text(cursor, offset + 8));
        entity.setState(text(cursor, offset + 9));
        entity.setUserstate(text(cursor, offset + 10));
        entity.setData(text(cursor, offset + 11));
        entity.setLockmac(text(cursor, offset + 12));
        entity.setLocktype(text(cursor, offset + 13));
        entity.setNickname(text(cursor, offset + 14));
        entity.setOrdernum(text(cursor, offset + 15));
        entity.setIdealmoney(text(cursor, offset + 16));
        entity.setXinyong(text(cursor, offset + 17));
        entity.setYaoqing(text(cursor, offset + 18));
        entity.setIdcard(text(cursor, offset + 19));
        // Column offset + 20 is the last one, matching the twenty entries bound by bindValues.
        entity.setUsername(text(cursor, offset + 20));
    }

    @Override
    protected final Long updateKeyAfterInsert(UseBean entity, long rowId) {
        // Stores the new row id on the bean so later updates and hasKey see it as persisted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UseBean entity) {
        // Null-tolerant, unlike hasKey below, which dereferences its argument.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UseBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing UseBean rows through this DAO.
        return true;
    }
}
