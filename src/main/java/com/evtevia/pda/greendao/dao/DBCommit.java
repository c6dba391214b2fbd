/*
 * Hands out one cached ColorDataInfo DAO built on BaseDao and rebuilds it whenever the supplied
 * context does not count as active. isActive treats null as inactive, an Activity as active until
 * it is destroyed (or finishing, before API 17), and any other context as active. The nested
 * manager fixes the entity class and the ColorDataid column for its queries and deletes.
 */
package com.evtevia.pda.greendao.dao;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.evtevia.pda.greendao.entity.ColorDataInfo;
import com.evtevia.pda.greendao.entity.ColorDataInfoDao;

import java.util.List;

/**
 * @Description: 数据查询 增删改 所有表操作提交
 */
public class DBCommit {

    private static ColorDataInfoDBmanager mColorDataInfoDBmanager;

    /**
     * An inactive context, including null, always gets a fresh manager, and building one also
     * re-inits the shared DBManager with that context. An active context reuses the cached manager
     * once one exists.
     */
    public static ColorDataInfoDBmanager getColorDataInfoDBManager(Context context) {
        if (!isActive(context)) {
            mColorDataInfoDBmanager = new ColorDataInfoDBmanager(context);
        } else if (mColorDataInfoDBmanager == null) {
            mColorDataInfoDBmanager = new ColorDataInfoDBmanager(context);
        }
        return mColorDataInfoDBmanager;
    }

    public static boolean isActive(Context context) {
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions fall back to
            // isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !mActivity.isDestroyed();
            } else {
                return !mActivity.isFinishing();
            }
        }
        return true;
    }

    public static class ColorDataInfoDBmanager extends BaseDao<ColorDataInfo> {
        public ColorDataInfoDBmanager(Context context) {
            super(context);
        }

        public boolean insertMult(List<ColorDataInfo> colorDataInfos) {
            return insertMultObject(colorDataInfos, ColorDataInfo.class);
        }

        public List<ColorDataInfo> queryColorDataInfo(String value) {
            return queryObject(ColorDataInfo.class, ColorDataInfoDao.Properties.ColorDataid, value);
        }

        /**
         * Loads the rows whose ColorDataid equals value and deletes them in one transaction. No
         * matches gives an empty list, which deleteMultObject reports as false. A failed query
         * gives null, which also returns false.
         */
        public boolean deleteColorDataInfo(String value) {
            List<ColorDataInfo> list = queryColorDataInfo(value);
            if (list != null) {
                return deleteMultObject(list, ColorDataInfo.class);
            }
            return false;
        }
        public boolean deleteColorDataInfoAll(){
            return deleteAll(ColorDataInfo.class);
        }
    }


}
