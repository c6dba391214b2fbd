/*
 * Generic greenDAO access layer: each instance takes the shared DBManager singleton, points it at
 * the given context and keeps the DaoSession it hands back, then routes inserts, updates, deletes
 * and queries through that session. Methods that take a Class use it to look up that entity's DAO.
 * Most methods catch any exception, print it and report failure as false or null instead of
 * throwing.
 */
package com.evtevia.pda.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evtevia.pda.greendao.entity.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class BaseDao<T> {
    private final DBManager mDBManager;
    private final DaoSession mDaoSession;

    /**
     * Each construction calls init, which replaces the context the shared manager holds. The
     * session is read once here and never refreshed, so after closeDataBase a new instance is
     * needed to pick up the manager's next session.
     */
    public BaseDao(Context context) {
        mDBManager = DBManager.getInstance();
        mDBManager.init(context);
        mDaoSession = mDBManager.getDaoSession();
    }

    public SQLiteDatabase getWritableDatabase() {
        return mDBManager.getWritableDatabase();
    }
    /**
     * Returns greenDAO's Database wrapper that the session was built on, not a cursor.
     */
    public Database getCursor() {
        return mDaoSession.getDatabase();
    }
    /**
     * insertOrReplace overwrites any row with the same key, so a duplicate key updates the row
     * instead of failing. Null input or any exception yields false.
     */
    public boolean insertObject(T t) {
        if (t == null) {
            return false;
        }
        try {
            mDaoSession.insertOrReplace(t);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * mClass selects the entity's DAO, and the whole list is written in one transaction, so a
     * failure part-way rolls back and returns false. A null or empty list returns false without
     * touching the database.
     */
    public boolean insertMultObject(List<T> list,Class mClass) {
        try {
            if (list != null && !list.isEmpty()) {
                mDaoSession.getDao(mClass).insertOrReplaceInTx(list);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Updates the row that matches the entity's key. Null input or an exception returns false.
     */
    public boolean updateObject(T t) {
        if (t == null) {
            return false;
        }
        try {
            mDaoSession.update(t);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Follows the same transaction and empty-list rules as insertMultObject, with rows matched by
     * their keys.
     */
    public boolean updateMultObject(List<T> list,Class mClass) {
        try {
            if (list != null && !list.isEmpty()) {
                mDaoSession.getDao(mClass).updateInTx(list);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Package-private, like deleteMultObject, so it is reached through subclasses in this package
     * such as DBCommit's manager.
     */
    boolean deleteObject(T t) {
        if (t == null) {
            return false;
        }
        try {
            mDaoSession.delete(t);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The raw cast lets an untyped key reach deleteByKey. Unlike the other deletes, there is no
     * catch here, so failures propagate to the caller.
     */
    public void deleteById(Class mClass,Object object){
        ((AbstractDao) mDaoSession.getDao(mClass)).deleteByKey(object);
    }
    /**
     * Removes every row of the entity's table and returns true only if no exception was raised.
     */
    public boolean deleteAll(Class mClass){
        try {
            mDaoSession.deleteAll(mClass);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    boolean deleteMultObject(List<T> list,Class mClass) {
        try {
            if (list != null && !list.isEmpty()) {
                mDaoSession.getDao(mClass).deleteInTx(list);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getTableName(Class mClass) {
        return mDaoSession.getDao(mClass).getTablename();
    }

    /**
     * load returns null when no row has that key, and its result is cast unchecked to T.
     * Exceptions are not caught.
     */
    public T queryObjectById(Class mClass, Object object) {
        AbstractDao dao = mDaoSession.getDao(mClass);
        return  (T) dao.load(object);
    }

    /**
     * Takes the first match from queryObject. A null list gives null, and an empty list makes
     * get(0) throw IndexOutOfBoundsException, which the catch also turns into null.
     */
    T queryFirstObject(Class MClass, Property property, String value) {
        try {
            List<T> list = queryObject(MClass, property, value);
            if (list != null) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Builds a single equality condition, property = value, and returns all matching rows. A
     * missing DAO or any exception gives null rather than an empty list.
     */
    List<T> queryList(Class MClass, Property property, String value) {
        List<T> list = null;
        try {
            AbstractDao dao = mDaoSession.getDao(MClass);
            if (dao == null) {
                return null;
            }
            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.where(property.eq(value));
            list = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Public form of the single-condition query. For example, property ColorDataid with value "7"
     * returns every row whose ColorDataid equals "7".
     */
    public List<T> queryObject(Class MClass, Property property, String value) {
        List<T> list = null;
        try {
            AbstractDao dao = mDaoSession.getDao(MClass);
            if (dao == null) {
                return null;
            }
            QueryBuilder queryBuilder = dao.queryBuilder();

            queryBuilder.where(property.eq(value));
            list = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Each where call adds a condition that greenDAO joins with AND, pairing property[i] with
     * value[i]. For example, {A, B} with {"1", "2"} matches A = '1' AND B = '2'. A value array
     * shorter than the property array throws inside the loop and yields null. Empty arrays add no
     * condition and return every row.
     */
    public List<T> queryObject(Class MClass, Property[] property, String[] value) {
        List<T> list = null;
        try {
            AbstractDao dao = mDaoSession.getDao(MClass);
            if (dao == null) {
                return null;
            }

            QueryBuilder queryBuilder = dao.queryBuilder();

            for (int i = 0; i < property.length; i++) {
                queryBuilder.where(property[i].eq(value[i]));
            }
            list = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * loadAll returns every row of the entity's table, and any exception gives null.
     */
    public List<T> queryAll(Class mClass) {
        List<T> list = null;
        try {
            list = mDaoSession.getDao(mClass).loadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Closes the shared manager, which affects every other BaseDao built on it.
     */
    public void closeDataBase(){
        mDBManager.closeDatabase();
    }
}
