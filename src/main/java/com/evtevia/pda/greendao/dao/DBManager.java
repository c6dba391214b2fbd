/*
 * Process-wide holder of the greenDAO stack. getInstance gives the single instance, and init must
 * set a context before getDaoSession can return anything. The session is built lazily, going from
 * open helper to writable database to DaoMaster, and is then cached. closeDatabase closes the
 * helper and drops the master and session, so the next request builds them again. Separately, the
 * openDataBase methods copy a bundled SQLite asset to a fixed file path and open it with the
 * platform SQLiteDatabase, apart from the greenDAO session.
 */
package com.evtevia.pda.greendao.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evtevia.pda.greendao.entity.DaoMaster;
import com.evtevia.pda.greendao.entity.DaoSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManager {
    private static final String DB_NAME = "marketData.db";// 数据库名
    private static final String DB_ENCRYP_PWD = "<DB_PASSWORD>"; // 数据库密码

    private final String TAG = this.getClass().getSimpleName();
    @SuppressLint("StaticFieldLeak")
    private static DBManager mInstance;
    private Context mContext;
    private DBOpenHelper mOpenHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    public DBManager() {
    }

    /**
     * The null check is repeated inside the lock so that two threads passing the first check
     * together still create only one instance.
     */
    public static DBManager getInstance() {
        if (null == mInstance) {
            synchronized (DBManager.class) {
                if (null == mInstance) {
                    mInstance = new DBManager();
                }
            }
        }
        return mInstance;
    }
    /**
     * Overwrites the held context on every call, so the latest caller's context is the one used
     * when the helper is next built.
     */
    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Returns null until init has supplied a context. After that, the master and session are
     * created once and reused until closeDatabase.
     */
    public DaoSession getDaoSession(){
        if (mContext == null) {
            return null;
        }
        if (mDaoSession == null) {
            if (mDaoMaster == null) {
                mDaoMaster = getDaoMaster();
            }
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoSession;
    }


    /**
     * Builds the helper unless getWritableDatabase already has, then the master on its database.
     * getDaoSession calls this only while no master is cached.
     */
    @SuppressLint({"SdCardPath", "UnsafeDynamicallyLoadedCode"})
    private DaoMaster getDaoMaster() {
        if (mOpenHelper == null) {
            mOpenHelper = new DBOpenHelper(mContext, DB_NAME, null);
            mOpenHelper.setLoadSQLCipherNativeLibs(false);
            // 此处设置false没有传递数据库加密密码，旨在把GreenDao设置为非加密模式
        }
        // Opening the writable database here lets DevOpenHelper create or upgrade the schema
        // before the master uses it.
        mDaoMaster = new DaoMaster(mOpenHelper.getWritableDatabase());
        return mDaoMaster;
    }


    /**
     * Shares the helper field with getDaoMaster, so whichever method runs first creates the helper
     * and the other reuses it.
     */
    public SQLiteDatabase getWritableDatabase() {
        if (mOpenHelper == null) {
            mOpenHelper = new DBOpenHelper(mContext, DB_NAME, null);
        }
        return mOpenHelper.getWritableDatabase();
    }


    /**
     * The helper is closed before the session is cleared, so getDaoSession later opens a new
     * one.
     */
    public void closeDatabase() {
        closeSqliteHelper();
        closeDaoSession();
    }

    /**
     * 关闭GreenDao
     */
    private void closeDaoSession() {
        // clear empties the session's cached entities. The master is dropped too, because it wraps
        // the helper's database, which closeDatabase has just closed.
        if (null != mDaoSession) {
            mDaoSession.clear();
            mDaoSession = null;
            mDaoMaster = null;
        }
    }

    /**
     * 关闭数据库
     */
    private void closeSqliteHelper() {
        // Nulling the helper makes the next getDaoMaster or getWritableDatabase call build a fresh
        // one.
        if (null != mOpenHelper) {
            mOpenHelper.close();
            mOpenHelper = null;
        }
    }


    /**
     * Target file that the bundled asset is copied to, and the file the open methods hand to
     * SQLiteDatabase.
     */
    @SuppressLint("SdCardPath")
    private final String filePath = "/data/data/com.elrivia.yajiangzhineng/databases/DataSignInfo.sqlite";
    private final String pathStr = "data/data/com.elrivia.yajiangzhineng/databases";

    /**
     * Always copies the asset over whatever file is at filePath, then calls openDataBase, which
     * now finds the file and opens it. An IOException during the copy returns null.
     */
    public SQLiteDatabase openDataBaseOnly(Context context) {
        Log.i(TAG, "openDataBase: " + filePath);
        File dbFile = new File(filePath);
        File dbDir = new File(pathStr);
        Log.i(TAG, "dbDir=" + dbDir);
        // mkdir also returns false when the directory already exists, so both outcomes are only
        // logged and the copy goes ahead.
        if (dbDir.mkdir()) {
            Log.i(TAG, "创建成功");
        } else {
            Log.i(TAG, "创建失败");
        }
        try {
            InputStream is = context.getAssets().open("DataSignInfo.sqlite");
            Log.i(TAG, "inputStream=" + is);
            FileOutputStream fos = new FileOutputStream(dbFile);
            Log.i(TAG, "fos=" + fos);
            Log.i(TAG, "dbFile=" + dbFile);
            byte[] buffer = new byte[20 * 1024];
            int count = 0;
            // read returns -1 at the end of the stream, which ends the loop. Each pass writes only
            // the count bytes actually read into the 20 KB buffer.
            while ((count = is.read(buffer)) > 0) {
                Log.i(TAG, "得到");
                fos.write(buffer, 0, count);

            }
            fos.flush();
            fos.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return openDataBase(context);
    }

    /**
     * Performs the same unconditional copy as openDataBaseOnly, but opens the file directly with
     * openOrCreateDatabase instead of going back through openDataBase.
     */
    public SQLiteDatabase openDataBaseOnlyCreate(Context context) {
        Log.i(TAG, "openDataBase: " + filePath);
        File dbFile = new File(filePath);

        File dbDir = new File(pathStr);
        Log.i(TAG, "dbDir=" + dbDir);
        if (dbDir.mkdir()) {
            Log.i(TAG, "创建成功");
        } else {
            Log.i(TAG, "创建失败");
        }
        try {
            InputStream is = context.getAssets().open("DataSignInfo.sqlite");
            Log.i(TAG, "inputStream=" + is);
            FileOutputStream fos = new FileOutputStream(dbFile);
            Log.i(TAG, "fos=" + fos);
            Log.i(TAG, "dbFile=" + dbFile);
            byte[] buffer = new byte[20 * 1024];
            int count = 0;
            while ((count = is.read(buffer)) > 0) {
                Log.i(TAG, "得到");
                fos.write(buffer, 0, count);

            }
            fos.flush();
            fos.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return SQLiteDatabase.openOrCreateDatabase(filePath, null);
    }

    /**
     * If the file exists, it is opened at once. Otherwise the asset is copied and the method calls
     * itself, and that second call takes the exists branch. A failed copy returns null instead of
     * recursing.
     */
    public SQLiteDatabase openDataBase(Context context) {
        Log.i(TAG, "openDataBase: " + filePath);
        File dbFile = new File(filePath);
        //判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
        if (dbFile.exists()) {
            Log.i(TAG, "存在数据库");
            //存在则直接返回打开的数据库
            return SQLiteDatabase.openOrCreateDatabase(filePath, null);
        } else {
            //不存在先创建文件夹
            File dbDir = new File(pathStr);
            Log.i(TAG, "dbDir=" + dbDir);
            if (dbDir.mkdir()) {
                Log.i(TAG, "创建成功");
            } else {
                Log.i(TAG, "创建失败");
            }
            try {
                InputStream is = context.getAssets().open("DataSignInfo.sqlite");
                Log.i(TAG, "inputStream=" + is);
                FileOutputStream fos = new FileOutputStream(dbFile);
                Log.i(TAG, "fos=" + fos);
                Log.i(TAG, "dbFile=" + dbFile);
                byte[] buffer = new byte[20 * 1024];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    Log.i(TAG, "得到");
                    fos.write(buffer, 0, count);

                }
                fos.flush();
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return openDataBase(context);
    }

}
