package com.elrivia.yajiangzhineng.asybctask;

import android.os.AsyncTask;

import com.elrivia.yajiangzhineng.bean.FileBean;

import java.util.List;

/**
 * Type of a background search for firmware files, with the same parameters as ListFileActivity's
 * inner FileSearchTask. The activity only declares a field of this type and runs FileSearchTask
 * itself, so no search is implemented here.
 */
public abstract class ListFileTask extends AsyncTask<String, String, List<FileBean>> {
}
