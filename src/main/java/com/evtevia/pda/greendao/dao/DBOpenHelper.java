/*
 * Open helper used by DBManager, with both constructors passing straight through to greenDAO's
 * generated DevOpenHelper. onUpgrade only delegates, so a version change is handled as
 * DevOpenHelper does: it drops all tables and recreates them, which discards stored data.
 */
package com.evtevia.pda.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evtevia.pda.greendao.entity.DaoMaster;

/**
 *  数据库打开帮助类，升级时沿用 DevOpenHelper 的处理
 */
class DBOpenHelper extends DaoMaster.DevOpenHelper {

    public DBOpenHelper(Context context, String name) {
        super(context, name);
    }

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }
}
