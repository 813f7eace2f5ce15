/*
 * Writes each breadcrumb string to the Android debug log, tagged with this class's simple name.
 */
package com.privotec.ttplugins.ttpcore.common;

import android.util.Log;

public class TTPBreadCrumbs {
    private static final String TAG = TTPBreadCrumbs.class.getSimpleName();

    public static void writeBreadCrumb(String breadCrumb) {
        Log.d(TAG, breadCrumb);
    }
}
