/*
 * Maps ColorDataInfo objects to and from the COLOR_DATA_INFO SQLite table for greenDAO. It does
 * this through three parts kept in the same column order 0 to 8: Properties, the CREATE TABLE
 * statement, and the bind and read methods. On insert, bindValues writes entity fields to 1-based
 * statement parameters. On load, readEntity turns cursor columns back into fields.
 * updateKeyAfterInsert then copies the new row id into the entity's ID.
 */
package com.evtevia.pda.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ColorDataInfoDao extends AbstractDao<ColorDataInfo, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "COLOR_DATA_INFO";

    /**
     * Properties of entity ColorDataInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column index. Only ID is flagged as the primary key, and
         * the last argument is the SQL column name.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "ID");
        public final static Property ColorDataid = new Property(1, String.class, "ColorDataid", false, "COLOR_DATAID");
        public final static Property TunedLight = new Property(2, String.class, "tunedLight", false, "TUNED_LIGHT");
        public final static Property Red = new Property(3, String.class, "red", false, "RED");
        public final static Property Green = new Property(4, String.class, "green", false, "GREEN");
        public final static Property Blue = new Property(5, String.class, "blue", false, "BLUE");
        public final static Property Amber = new Property(6, String.class, "amber", false, "AMBER");
        public final static Property GrassGreen = new Property(7, String.class, "grassGreen", false, "GRASS_GREEN");
        public final static Property Cyan = new Property(8, String.class, "cyan", false, "CYAN");
    }

    public ColorDataInfoDao(DaoConfig config) {
        super(config);
    }

    public ColorDataInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias. Inserting an entity whose ID is
        // null therefore gets an assigned row id, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"COLOR_DATA_INFO\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: ID
                "\"COLOR_DATAID\" TEXT," + // 1: ColorDataid
                "\"TUNED_LIGHT\" TEXT," + // 2: tunedLight
                "\"RED\" TEXT," + // 3: red
                "\"GREEN\" TEXT," + // 4: green
                "\"BLUE\" TEXT," + // 5: blue
                "\"AMBER\" TEXT," + // 6: amber
                "\"GRASS_GREEN\" TEXT," + // 7: grassGreen
                "\"CYAN\" TEXT);"); // 8: cyan
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLOR_DATA_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Parameter index is ordinal plus one. Null fields are skipped, and clearBindings first makes
     * sure a skipped parameter binds NULL rather than a value left from the previous entity. For
     * example, with red null and green "255", parameter 4 is NULL and parameter 5 is "255".
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ColorDataInfo entity) {
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }

        String ColorDataid = entity.getColorDataid();
        if (ColorDataid != null) {
            stmt.bindString(2, ColorDataid);
        }

        String tunedLight = entity.getTunedLight();
        if (tunedLight != null) {
            stmt.bindString(3, tunedLight);
        }

        String red = entity.getRed();
        if (red != null) {
            stmt.bindString(4, red);
        }

        String green = entity.getGreen();
        if (green != null) {
            stmt.bindString(5, green);
        }

        String blue = entity.getBlue();
        if (blue != null) {
            stmt.bindString(6, blue);
        }

        String amber = entity.getAmber();
        if (amber != null) {
            stmt.bindString(7, amber);
        }

        String grassGreen = entity.getGrassGreen();
        if (grassGreen != null) {
            stmt.bindString(8, grassGreen);
        }

        String cyan = entity.getCyan();
        if (cyan != null) {
            stmt.bindString(9, cyan);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement; any column change must be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ColorDataInfo entity) {
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }

        String ColorDataid = entity.getColorDataid();
        if (ColorDataid != null) {
            stmt.bindString(2, ColorDataid);
        }

        String tunedLight = entity.getTunedLight();
        if (tunedLight != null) {
            stmt.bindString(3, tunedLight);
        }

        String red = entity.getRed();
        if (red != null) {
            stmt.bindString(4, red);
        }

        String green = entity.getGreen();
        if (green != null) {
            stmt.bindString(5, green);
        }

        String blue = entity.getBlue();
        if (blue != null) {
            stmt.bindString(6, blue);
        }

        String amber = entity.getAmber();
        if (amber != null) {
            stmt.bindString(7, amber);
        }

        String grassGreen = entity.getGrassGreen();
        if (grassGreen != null) {
            stmt.bindString(8, grassGreen);
        }

        String cyan = entity.getCyan();
        if (cyan != null) {
            stmt.bindString(9, cyan);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 at the given offset holds the key; a NULL there yields a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * The offset lets the columns start partway into a wider cursor row. Each column is checked
     * for NULL first, because getLong or getString on a NULL column would give 0 or null instead
     * of preserving null in every case.
     */
    @Override
    public ColorDataInfo readEntity(Cursor cursor, int offset) {
        ColorDataInfo entity = new ColorDataInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ColorDataid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tunedLight
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // red
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // green
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // blue
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // amber
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // grassGreen
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // cyan
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ColorDataInfo entity, int offset) {
        // Overwrites every field of an existing object in place, including resetting a field to
        // null when its column is NULL.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setColorDataid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTunedLight(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRed(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGreen(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBlue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAmber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGrassGreen(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCyan(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * The row id returned by the insert becomes the entity's ID and is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ColorDataInfo entity, long rowId) {
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ColorDataInfo entity) {
        // Returns null for a null entity, whereas hasKey below calls getID directly and so expects
        // a non-null entity.
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ColorDataInfo entity) {
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true means stored rows can be changed through update calls.
        return true;
    }

}
