/*
 * Tests the greenDAO storage of scene frames through DBCommit's ColorDataInfo manager on
 * Robolectric's real SQLite. It covers bulk insert per slot, query and delete by slot, reading
 * back after the database is closed, and the table DevOpenHelper creates. DBManager and DBCommit
 * each cache an instance in a static field, so freshDatabase clears both by reflection before
 * every test. ScenesTest reuses freshDatabase and the db, frames and levels helpers.
 */
package com.elrivia.yajiangzhineng.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtevia.pda.greendao.dao.DBCommit;
import com.evtevia.pda.greendao.dao.DBManager;
import com.evtevia.pda.greendao.entity.ColorDataInfo;
import com.evtevia.pda.greendao.entity.DaoMaster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The greenDAO storage the scene slots rest on: rows keyed by slot, in real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class SceneStorageTest {

    /** Closes and drops the database singletons a previous test left, for an empty database. */
    static void freshDatabase() throws Exception {
        // Closes through the old instance first, because once mInstance is nulled there is no
        // handle left to close its connection.
        DBManager.getInstance().closeDatabase();
        for (Field f : new Field[]{DBManager.class.getDeclaredField("mInstance"),
                DBCommit.class.getDeclaredField("mColorDataInfoDBmanager")}) {
            f.setAccessible(true);
            // Static fields take a null receiver. The next getInstance or
            // getColorDataInfoDBManager call finds null here.
            f.set(null, null);
        }
    }

    /**
     * Looks the manager up on every call, so it picks up whatever DBCommit holds after a test
     * clears its cached field.
     */
    static DBCommit.ColorDataInfoDBmanager db() {
        return DBCommit.getColorDataInfoDBManager(RuntimeEnvironment.getApplication());
    }

    /** Frames "dimmer r g b" as rows of a slot; levels gives them back so. */
    static List<ColorDataInfo> frames(int slot, String... levels) {
        List<ColorDataInfo> rows = new ArrayList<>();
        for (String l : levels) {
            String[] p = l.split(" ");
            // A null id lets SQLite assign the key. The slot goes in as text, then dimmer, red,
            // green and blue, with amber, lime and cyan fixed at "0". Example: frames(3, "100 255
            // 0 0") gives one row with slot "3", dimmer "100" and red "255". Every level string
            // needs four space-separated parts, or p[3] throws.
            rows.add(new ColorDataInfo(null, String.valueOf(slot), p[0], p[1], p[2], p[3], "0", "0", "0"));
        }
        return rows;
    }

    static List<String> levels(List<ColorDataInfo> rows) {
        List<String> out = new ArrayList<>();
        for (ColorDataInfo c : rows) {
            // Rebuilds the exact string frames was given for the four fields it fills, so a list
            // of rows can be compared with the input strings.
            out.add(c.getTunedLight() + " " + c.getRed() + " " + c.getGreen() + " " + c.getBlue());
        }
        return out;
    }

    @Before
    public void setUp() throws Exception {
        freshDatabase();
    }

    @Test
    public void rowsAreInsertedQueriedAndDeletedBySlot() {
        // Inserting an empty list reports false.
        assertFalse(db().insertMult(new ArrayList<>()));
        assertTrue(db().insertMult(frames(3, "100 255 0 0", "50 0 255 0", "100 0 0 255")));
        assertTrue(db().insertMult(frames(4, "20 1 2 3")));

        // Rows come back in the order they were inserted, and the slot 4 row does not appear in
        // slot 3.
        assertEquals(List.of("100 255 0 0", "50 0 255 0", "100 0 0 255"), levels(db().queryColorDataInfo("3")));
        assertEquals(Collections.emptyList(), db().queryColorDataInfo("5"));
        // The database is a real file named marketData.db in the app's database directory.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("marketData.db").exists());

        assertTrue(db().deleteColorDataInfo("3"));
        assertEquals(0, db().queryColorDataInfo("3").size());
        assertEquals(List.of("20 1 2 3"), levels(db().queryColorDataInfo("4")));
        // nothing to delete: false, so the screen keeps the slot's name and shows no toast
        assertFalse(db().deleteColorDataInfo("3"));
    }

    @Test
    public void theSessionOpensAfterTheWritableDatabaseAndAgainAfterAClose() throws Exception {
        DBManager manager = DBManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        // Opens the writable database before the first DAO use. After closeDatabase and clearing
        // the cached manager, db() must open a session again, and the row written before the close
        // must still be readable.
        manager.getWritableDatabase();
        assertTrue(db().insertMult(frames(1, "100 1 2 3")));
        manager.closeDatabase();
        // the next screen's DAO asks for the session again
        Field cached = DBCommit.class.getDeclaredField("mColorDataInfoDBmanager");
        cached.setAccessible(true);
        cached.set(null, null);
        assertEquals(List.of("100 1 2 3"), levels(db().queryColorDataInfo("1")));
    }

    @Test
    public void devOpenHelperCreatesTheColorTable() {
        Context context = RuntimeEnvironment.getApplication();
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "fresh.db");
        SQLiteDatabase sqlite = helper.getWritableDatabase();
        List<String> columns = new ArrayList<>();
        try (Cursor c = sqlite.rawQuery("PRAGMA table_info(COLOR_DATA_INFO)", null)) {
            while (c.moveToNext()) {
                columns.add(c.getString(1) + " " + c.getString(2) + (c.getInt(5) == 1 ? " KEY" : ""));
            }
        }
        assertEquals(List.of("ID INTEGER KEY", "COLOR_DATAID TEXT", "TUNED_LIGHT TEXT", "RED TEXT", "GREEN TEXT",
                "BLUE TEXT", "AMBER TEXT", "GRASS_GREEN TEXT", "CYAN TEXT"), columns);
        // Creating the database through the helper sets its user version to the schema version.
        assertEquals(DaoMaster.SCHEMA_VERSION, sqlite.getVersion());
        helper.close();
    }
}
