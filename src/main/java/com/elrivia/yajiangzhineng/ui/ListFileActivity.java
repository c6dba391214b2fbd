/*
 * Lists every file on external storage whose path ends in ".yj" and returns the tapped file's path
 * to the caller. initView sets up the RecyclerView and starts FileSearchTask. That task shows a
 * dialog, walks the storage tree on a background thread with GetFiles, then hands the list to the
 * adapter and dismisses the dialog. initItemClick installs the item click, which sets result code 200
 * with the path under "result" and finishes.
 */
package com.elrivia.yajiangzhineng.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.adapter.ListFileAdapter;
import com.elrivia.yajiangzhineng.asybctask.ListFileTask;
import com.elrivia.yajiangzhineng.base.BaseActivity;
import com.elrivia.yajiangzhineng.bean.FileBean;
import com.elrivia.yajiangzhineng.utils.SimplePaddingDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.ScreenUtils;

public class ListFileActivity extends BaseActivity {
    @BindView(R.id.LeftImg_ll)
    LinearLayout LeftImgLl;
    @BindView(R.id.Title_tv)
    TextView TitleTv;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_kong)
    TextView tvKong;
    @BindView(R.id.iv_kong)
    ImageView ivKong;
    private ListFileAdapter mListFileAdapter;
    /**
     * Passed to ListFileAdapter when it is built; the item click reads paths from this list by
     * position.
     */
    private List<FileBean> lstFile = new ArrayList<>();
    /**
     * Accumulator shared by every GetFiles call, including recursive ones; nothing clears it, so
     * each call appends to earlier results.
     */
    List<FileBean> data = new ArrayList<>();
    private ListFileTask asyncTask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_file;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        llTitle.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        rvList.setLayoutManager(new LinearLayoutManager(ListFileActivity.this));
        mListFileAdapter = new ListFileAdapter(this, lstFile);
        rvList.addItemDecoration(new SimplePaddingDecoration(ListFileActivity.this, R.dimen.dp_15));
        rvList.setAdapter(mListFileAdapter);
        //后台线程搜索文件
        asyncTask = new FileSearchTask();
        asyncTask.execute();
        initItemClick();
    }

    @Override
    protected void onDestroy() {
        // A search still running when the screen goes no longer reaches its adapter and dialog.
        asyncTask.cancel(true);
        super.onDestroy();
    }
    @SuppressLint("StaticFieldLeak")
    class FileSearchTask extends ListFileTask {
        @Override
        protected void onPreExecute() {
            showDialog();
        }
        @Override
        protected List<FileBean> doInBackground(String... params) {
            // Starts at the external storage root, matches the ".yj" suffix and recurses into
            // subfolders.
            return GetFiles(Environment.getExternalStorageDirectory().getPath(), ".yj", true);
        }
        @Override
        protected void onPostExecute(List<FileBean> result) {
            // Runs on the main thread after the search, so the adapter changes only there.
            mListFileAdapter .addAll(result);
            DismissDialog();
        }
    }
    private void initItemClick() {
        mListFileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes lstFile, so this relies on the adapter showing items in that
                // list's order.
                String filePath = lstFile.get(position).getFilePath();
                Intent intent = new Intent();
                intent.putExtra("result", filePath);
                setResult(200, intent);
                finish();
            }
        });
    }
    @OnClick(R.id.LeftImg_ll)
    public void onViewClicked() {
        finish();
    }
    /**
     * Depth-first search that adds a FileBean to data for each matching file and returns that same
     * list at every level. Recursive calls ignore their return value because they fill the shared
     * list. A folder that cannot be listed returns data unchanged.
     */
    public List<FileBean> GetFiles(String Path, String Extension, boolean IsIterative)  //搜索目录，扩展名，是否遍历全部文件
    {
        File[] files = new File(Path).listFiles();
        if (files == null) {
            return data;
        }
        for (File f : files) {
            if (f.isFile()) {
                // Compares the last Extension.length() characters: "/sdcard/a.yj" ends in ".yj"
                // and matches, while "/sdcard/a.yjx" does not.
                if (f.getPath().substring(f.getPath().length() - Extension.length()).equals(Extension))  //判断扩展名
                {
                    String path = f.getPath();
                    if (!TextUtils.isEmpty(path) && path.contains("/") && path.contains(".yj")) {
                        // Takes everything after the last '/', so "/sdcard/x/b.yj" becomes "b.yj".
                        String fileName = path.substring(path.lastIndexOf("/") + 1);
                        FileBean fileBean = new FileBean();
                        fileBean.setFileName(fileName);
                        fileBean.setFilePath(path);
                        data.add(fileBean);
                    }
                }
                // With IsIterative false, the loop stops at the first regular file in a folder,
                // whether or not it matched.
                if (!IsIterative)
                    break;
            } else if (f.isDirectory() && !f.getPath().contains("/.")) {
                GetFiles(f.getPath(), Extension, IsIterative);
            }
        }
        return data;
    }



}
