package com.valravel.soft.gridviewpager;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an item's icon value into the cell's image view; called on every bind.
 */
public interface ImageLoader<ResType> {
    void load(Context context, ResType res, ImageView imageView);
}
