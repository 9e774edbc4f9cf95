// Stand-in for Android-PickerView (not served): handed the custom layout once it is inflated, to
// wire its own buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
