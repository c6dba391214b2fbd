package com.elrivia.yajiangzhineng.asybctask;

import android.os.AsyncTask;

import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.ui.ConnectionSetUpActivity;
import com.elrivia.yajiangzhineng.utils.LogUtil;
import com.elrivia.yajiangzhineng.utils.ToastUtil;
import com.espressif.iot.esptouch.EsptouchResult;
import com.espressif.iot.esptouch.EsptouchTask;

import java.lang.ref.WeakReference;

/**
 * 配网任务: sends the Wi-Fi credentials to the lamps at Constant.HOST_ADDRESS through EsptouchTask
 * on a background thread. On success the screen's onProvisionSuccess() closes it; on failure a toast
 * is shown and the screen stays.
 */
public class EsptouchAsyncTask extends AsyncTask<byte[], Void, EsptouchResult> {

    private static final String TAG = "EsptouchAsyncTask";

    /** Held weakly so a task still waiting does not keep a closed screen alive. */
    private final WeakReference<ConnectionSetUpActivity> activityRef;
    private volatile EsptouchTask esptouchTask;

    public EsptouchAsyncTask(ConnectionSetUpActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /** Stops the task; onPostExecute is then not called. */
    public void cancelEsptouch() {
        cancel(true);
        EsptouchTask task = esptouchTask;
        if (task != null) {
            task.interrupt();
        }
    }

    /**
     * params: ssid, bssid, password (may be null), device count, broadcast flag. The last two are
     * not used: the exchange ends with the first lamp that answers, and the request always goes to
     * Constant.HOST_ADDRESS.
     */
    @Override
    protected EsptouchResult doInBackground(byte[]... params) {
        esptouchTask = new EsptouchTask(params[0], params[1], params[2], Constant.HOST_ADDRESS);
        // cancelEsptouch() may have run before esptouchTask was set
        if (isCancelled()) {
            return null;
        }
        return esptouchTask.executeForResult();
    }

    @Override
    protected void onPostExecute(EsptouchResult result) {
        ConnectionSetUpActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (result.isSuccess()) {
            LogUtil.d(TAG, "lamp answered from " + result.getLampAddress());
            activity.onProvisionSuccess();
        } else {
            ToastUtil.ToastBelowshow(activity.getString(R.string.Distribution_network_failed));
        }
    }
}
