// Stand-in for Android-PickerView 4.x's listener.OnOptionsSelectListener: told the index chosen in each column
// (this picker has one column, so options2 and options3 are 0).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
