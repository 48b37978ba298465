// Stand-in for the Taboola SDK's device details helper.
package com.taboola.android.utils;

import android.content.Context;

public class SdkDetailsHelper {

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
