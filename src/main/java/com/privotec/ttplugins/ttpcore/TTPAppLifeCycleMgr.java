package com.privotec.ttplugins.ttpcore;

import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;

import java.util.ArrayList;
import java.util.List;

/** Hands the host activity's lifecycle on to the registered listeners. */
public class TTPAppLifeCycleMgr {
    private final List<AppLifeCycleOptionalListener> mListeners = new ArrayList<>();

    public void register(AppLifeCycleOptionalListener listener) {
        mListeners.add(listener);
    }

    // Called by the host activity from its own onDestroy.
    public void onDestroy() {
        for (AppLifeCycleOptionalListener listener : mListeners) {
            listener.onDestroy();
        }
    }
}
