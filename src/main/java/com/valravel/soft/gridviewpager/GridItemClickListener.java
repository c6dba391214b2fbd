/*
 * Callbacks for tapping, deleting or renaming a grid item on a page.
 */
package com.valravel.soft.gridviewpager;

public interface GridItemClickListener {
    void click(int pageIndex, Model model);
    void onItemDelete(int pageIndex, Model model);
    void setName(int pageIndex, Model model);
}
