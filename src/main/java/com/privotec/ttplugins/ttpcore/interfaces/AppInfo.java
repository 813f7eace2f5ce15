package com.privotec.ttplugins.ttpcore.interfaces;

import android.app.Activity;

/** Implemented by the host. */
public interface AppInfo {
    Activity getActivity();
}
