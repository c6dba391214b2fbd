/*
 * Callback for a long press on a grid item on a page.
 */
package com.valravel.soft.gridviewpager;

public interface GridItemLongClickListener {
    void click(int pageIndex, Model model);
}
