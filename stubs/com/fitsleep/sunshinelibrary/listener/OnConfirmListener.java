// Stand-in for the maker's utility library (not served by any registry): confirm callback.
package com.fitsleep.sunshinelibrary.listener;

public interface OnConfirmListener {
    void onConfirm();
}
