/*
 * Hosts five fragment pages in a swipeable pager and keeps the bottom navigation bar and the pager
 * in step in both directions. On start, initView registers with EventBus, builds the pages,
 * removes the cached "json" preference and wires the navigation listeners. A sticky
 * ColorPaletteEvent subscriber records the palette page's latest status string. When the user
 * moves off page 2 while that status equals the Recording string, a sticky ColorreturnEvent
 * carrying the stop-recording string is posted. onDestroy unregisters from EventBus.
 */
package com.elrivia.yajiangzhineng;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elrivia.yajiangzhineng.adapter.MyFragAdapter;
import com.elrivia.yajiangzhineng.base.BaseActivity;
import com.elrivia.yajiangzhineng.events.ColorPaletteEvent;
import com.elrivia.yajiangzhineng.events.ColorreturnEvent;
import com.elrivia.yajiangzhineng.ui.fragment.ColorPaletteFragment;
import com.elrivia.yajiangzhineng.ui.fragment.ColorTemperatureFragment;
import com.elrivia.yajiangzhineng.ui.fragment.HomeFragment;
import com.elrivia.yajiangzhineng.ui.fragment.MixerFragment;
import com.elrivia.yajiangzhineng.ui.fragment.PresetFragment;
import com.elrivia.yajiangzhineng.utils.SPTool;
import com.elrivia.yajiangzhineng.view.SuperViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;
    @BindView(R.id.super_viewpager)
    SuperViewPager superViewpager;
    /**
     * The page order here fixes the indices 0 to 4 used by the navigation switch, and the menu
     * item positions used in onPageSelected.
     */
    List<Fragment> listFragment;
    /**
     * Holds the last status string received from ColorPaletteEvent. It starts empty, so no stop
     * event is posted until an event arrives. It changes only when a new event arrives, not when a
     * stop event is posted.
     */
    private String ColorPalette="";
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        // Because the subscriber is sticky, registering also delivers the most recent
        // ColorPaletteEvent at once, so ColorPalette reflects state posted before this activity
        // existed.
        EventBus.getDefault().register(this);
        initFragments();
        //启动时删除缓存的json
        SPTool.remove("json");
        initBottomNavigation();
    }

    private void initFragments() {
        listFragment = new ArrayList<>();
        listFragment.add(new HomeFragment());//主页
        listFragment.add(new PresetFragment());//预设
        listFragment.add(new ColorPaletteFragment());//调色
        listFragment.add(new MixerFragment());//混光
        listFragment.add(new ColorTemperatureFragment());//色温
        MyFragAdapter adapter = new MyFragAdapter(getSupportFragmentManager(), this, listFragment);
        superViewpager.setAdapter(adapter);
        // With five pages, a limit of 4 keeps every page loaded, so switching tabs never recreates
        // a fragment.
        superViewpager.setOffscreenPageLimit(4);//保留4个离屏页面
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {

    }

    public void initBottomNavigation() {
        //给底部导航的item的id设置监听事件
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each menu id maps to a fixed pager index that must match the order in
                // listFragment. An id not listed here leaves the page unchanged.
                switch (item.getItemId()) {
                    case R.id.item_Home:
                        //主页
                        superViewpager.setCurrentItem(0);
                        break;
                    case R.id.item_Preset:
                        //预设
                        superViewpager.setCurrentItem(1);
                        break;
                    case R.id.item_ColorPalette:
                        //调色
                        superViewpager.setCurrentItem(2);
                        break;
                    case R.id.item_Mixer:
                        //混光
                        superViewpager.setCurrentItem(3);
                        break;
                    case R.id.item_ColorTemperature:
                        //色温
                        superViewpager.setCurrentItem(4);
                        break;
                }
                //选中状态由页面切换监听同步
                return false;
            }
        });
        superViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Uses the page position directly as a menu index, so the menu items must be in the
            // same order as the pages, and there must be at least as many items as pages.
            @Override
            public void onPageSelected(int position) {
                //对页面选择做监听，当改变时，导航栏要同步改变
                bottomNavigation.getMenu().getItem(position).setChecked(true);
                //离开调色页面时若正在录制则停止录制
                if (position!=2&&getString(R.string.Recording).equals(ColorPalette)){
                    // Posting sticky lets a subscriber that registers later still receive the stop
                    // request. Because ColorPalette is not reset here, every further page change
                    // off index 2 posts the event again until a new status arrives.
                    EventBus.getDefault()
                            .postSticky(new ColorreturnEvent(
                                   getString(R.string.stop_recording)));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * 接收调色页面的状态事件
     * @param eventMessage
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ColorPaletteEvent eventMessage) {
        // Runs on the main thread. If reading the status throws, the stack trace is printed and
        // the previous value is kept.
        try {
            ColorPalette= eventMessage.getColorPalette();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep a reference to the destroyed activity and
        // keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
