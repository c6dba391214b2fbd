/*
 * Supplies fragments to a ViewPager, with one fragment per item id, and saves the state of pages
 * that scroll away so they come back as they were. instantiateItem and destroyItem queue add and
 * remove operations on one shared transaction, opened on first need, and finishUpdate commits it.
 * When a fragment is destroyed, its saved state is kept under its item id, and the next getItem
 * fragment for that id starts from it. saveState and restoreState write these saved states and the
 * live fragments to a Bundle and read them back, which lets pages survive the host being
 * recreated.
 */
package com.elrivia.yajiangzhineng.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Subclasses create pages in getItem and may override getItemId. All caching and saved state is
 * keyed by that id, not by the page position.
 */
@Keep
public abstract class FragmentStatePagerAdapterCompat extends PagerAdapter {
    private static final String TAG = FragmentStatePagerAdapterCompat.class.getSimpleName();
    private static final boolean DEBUG = false;

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;

    /**
     * Saved fragment state by item id, filled by destroyItem. An entry is null when the fragment
     * was not added at the time it was destroyed.
     */
    private SparseArray<Fragment.SavedState> mSavedState = new SparseArray<>();
    /**
     * Live fragments by item id. instantiateItem checks this map first so a page is not created
     * twice.
     */
    private SparseArray<Fragment> mFragments = new SparseArray<>();
    private Fragment mCurrentPrimaryItem = null;

    public FragmentStatePagerAdapterCompat(@NonNull FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    /**
     * By default the id is the position. If two positions return the same id, instantiateItem
     * hands both of them the same fragment.
     */
    public int getItemId(int position) {
        return position;
    }

    public void startUpdate(@NonNull ViewGroup container) {
        // The container needs a real id because fragments are added into it by that id.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final int itemId = getItemId(position);
// Do we already have this fragment?
        Fragment fragment = mFragments.get(itemId);
        // A cached fragment is returned without opening a transaction.
        if (fragment != null) {
            return fragment;
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        fragment = getItem(position);
        Fragment.SavedState savedState = mSavedState.get(itemId);
        // setInitialSavedState only works before the fragment is added, so it is applied here,
        // before the add is queued.
        if (savedState != null) {
            fragment.setInitialSavedState(savedState);
        }
        // New pages start hidden. setPrimaryItem later makes the current page visible.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.put(itemId, fragment);
        // The add is only queued here. It runs when finishUpdate commits.
        mCurTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @SuppressWarnings("ConstantConditions")
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (mCurTransaction == null)
            mCurTransaction = mFragmentManager.beginTransaction();
        // The ViewPager passes a position, not an id, so the id is found by searching for the
        // fragment among the values. An untracked fragment is still removed, but no state is saved
        // for it.
        final int index = mFragments.indexOfValue(fragment);
        if (index >= 0) {
            final int key = mFragments.keyAt(index);
            // Only an added fragment has state to save. Otherwise null replaces any older state,
            // so the page later starts fresh.
            mSavedState.put(key, fragment.isAdded() ? mFragmentManager.saveFragmentInstanceState(fragment) : null);
            mFragments.remove(key);
        }
        mCurTransaction.remove(fragment);
    }

    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Nothing happens unless the primary page changes. The old page is hidden and the new one
        // shown, and a null object leaves no page visible.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }

    }

    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction != null) {
            // commitNowAllowingStateLoss runs the queued operations right away, so the fragment
            // views exist for isViewFromObject. It also does not throw if the host has already
            // saved its state. Clearing the field makes the next update open a new transaction.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }

    }

    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Nullable
    public Parcelable saveState() {
        Bundle state = null;
        // Returns null when there is nothing to save. For example, if id 3 was destroyed and id 4
        // is live, the Bundle holds "s3" and "f4".
        if (mSavedState.size() > 0) {
            state = new Bundle();
            for (int i = 0; i < mSavedState.size(); i++) {
                final int key = mSavedState.keyAt(i);
                Fragment.SavedState savedState = mSavedState.get(key);
                if (savedState != null) {
                    state.putParcelable("s" + key, savedState);
                }
            }
        }

        for (int i = 0; i < mFragments.size(); i++) {
            final int key = mFragments.keyAt(i);
            Fragment fragment = mFragments.get(key);
            if (fragment != null && fragment.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                String keyString = "f" + key;
                mFragmentManager.putFragment(state, keyString, fragment);
            }
        }
        return state;
    }

    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        if (state != null) {
            final Bundle bundle = (Bundle) state;
            // The class loader must be set before the Parcelable entries below are read.
            bundle.setClassLoader(loader);
            mSavedState.clear();
            mFragments.clear();
            // Only keys starting with "f" or "s" are read, and the rest of each key is parsed as
            // the item id. Other keys are ignored.
            for (String key : bundle.keySet()) {
                if (key.startsWith("f")) {
                    final int id = Integer.parseInt(key.substring(1));
                    Fragment fragment = mFragmentManager.getFragment(bundle, key);
                    if (fragment != null) {
                        fragment.setMenuVisibility(false);
                        mFragments.put(id, fragment);
                    } else {
                        // The FragmentManager could not give back a fragment for this key, so that
                        // page will be created again by getItem.
                        Log.w(TAG, "Bad fragment at key " + key);
                    }
                } else if (key.startsWith("s")) {
                    final int id = Integer.parseInt(key.substring(1));
                    final Parcelable entity = bundle.getParcelable(key);
                    if (entity instanceof Fragment.SavedState) {
                        mSavedState.put(id, (Fragment.SavedState) entity);
                    }
                }
            }
        }
    }
}
