package com.elrivia.yajiangzhineng.asybctask;

import android.os.AsyncTask;

import com.elrivia.yajiangzhineng.bean.FileBean;

import java.util.List;

/**
 * Type of a background search for firmware files. ListFileActivity's inner FileSearchTask extends
 * it, and the activity keeps the running search in a field of this type.
 */
public abstract class ListFileTask extends AsyncTask<String, String, List<FileBean>> {
}
