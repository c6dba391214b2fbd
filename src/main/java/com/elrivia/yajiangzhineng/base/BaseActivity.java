package com.elrivia.yajiangzhineng.base;

import android.app.ProgressDialog;

import com.elrivia.yajiangzhineng.bean.AddEquipmentBean;
import com.elrivia.yajiangzhineng.busi.Framing;
import com.elrivia.yajiangzhineng.busi.FramingBusi;
import com.elrivia.yajiangzhineng.config.Constant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: the hooks, binding and language of BaseActivity2, plus a Gson
 * instance, the frame builder, the selected target lamps and a loading dialog.
 */
public abstract class BaseActivity extends BaseActivity2 {

    private static final Type LAMP_LIST = new TypeToken<List<AddEquipmentBean>>() {
    }.getType();

    protected Gson gson = new Gson();
    protected Framing framing = new FramingBusi();

    private ProgressDialog progressDialog;

    /**
     * The lamps currently selected as targets: the JSON list stored under Constant.TARGET_IP, or an
     * empty list when nothing is stored.
     */
    static List<AddEquipmentBean> targetLamps(Gson gson) {
        List<AddEquipmentBean> list = gson.fromJson(Constant.getTargetIp(), LAMP_LIST);
        return list == null ? new ArrayList<AddEquipmentBean>() : list;
    }

    public List<AddEquipmentBean> getip() {
        return targetLamps(gson);
    }

    /** Shows the loading dialog with the given message. */
    public void showDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /** Shows the loading dialog without a message. */
    public void showDialog() {
        showDialog(null);
    }

    /** Hides the loading dialog; does nothing if it was never shown. */
    public void DismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
