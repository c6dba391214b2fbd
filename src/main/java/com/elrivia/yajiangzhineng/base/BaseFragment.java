package com.elrivia.yajiangzhineng.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elrivia.yajiangzhineng.bean.AddEquipmentBean;
import com.elrivia.yajiangzhineng.busi.Framing;
import com.elrivia.yajiangzhineng.busi.FramingBusi;
import com.google.gson.Gson;

import java.util.List;

/**
 * Base of the main pager's pages: inflates the layout, binds it, then runs initView and initData.
 * Also gives the pages the frame builder, the selected target lamps and start-activity shortcuts.
 */
public abstract class BaseFragment extends Fragment {

    protected Framing framing = new FramingBusi();

    private final Gson gson = new Gson();
    private Unbinder unbinder;

    /** Layout resource inflated as the fragment's view. */
    protected abstract int setLayoutResourceID();

    /** Sets up the bound views; runs before initData. */
    protected abstract void initView();

    /** Loads data and wires listeners; runs after initView. */
    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutResourceID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图销毁时解绑,释放对旧视图的引用
        unbinder.unbind();
        unbinder = null;
    }

    /** The lamps currently selected as targets; empty, never null, when none are stored. */
    public List<AddEquipmentBean> getip() {
        return BaseActivity.targetLamps(gson);
    }

    /** Starts the given activity with no extras. */
    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /** Starts the given activity with the bundle as its extras. */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
