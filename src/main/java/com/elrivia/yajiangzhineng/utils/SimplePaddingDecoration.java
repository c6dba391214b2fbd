/*
 * Reads a dimension resource once, in pixels, and applies it as the bottom offset of each item.
 * The other offsets stay zero.
 */
package com.elrivia.yajiangzhineng.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given dimension below every item.
 */
public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight;

    public SimplePaddingDecoration(Context context, int dimenRes) {
        dividerHeight = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The last item also gets the offset, so the list ends with a gap.
        outRect.bottom = dividerHeight;
    }
}
