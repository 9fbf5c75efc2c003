// Stand-in for the maker's utility library (not served by any registry): item click callback.
package com.fitsleep.sunshinelibrary.listener;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
