package com.privotec.ttplugins.ttpcore.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the shared ad SDK setup once for all ad providers. The first listener's initCallback starts
 * it and calls onPerformEndCallback when done; every listener's endCallback runs after that.
 */
public class TTPAdProviderInitializer {
    private static final TTPAdProviderInitializer sInstance = new TTPAdProviderInitializer();
    private final List<Listener> mWaiting = new ArrayList<>();
    private boolean mEnded;

    public interface Listener {
        void initCallback();

        void endCallback();
    }

    public static TTPAdProviderInitializer getInstance() {
        return sInstance;
    }

    public void performOnce(Listener listener) {
        if (mEnded) {
            listener.endCallback();
            return;
        }
        // The first listener to wait starts the setup.
        mWaiting.add(listener);
        if (mWaiting.size() == 1) {
            listener.initCallback();
        }
    }

    public void onPerformEndCallback() {
        // Once ended, performOnce no longer touches mWaiting, so an endCallback may call it.
        mEnded = true;
        for (Listener listener : mWaiting) {
            listener.endCallback();
        }
        mWaiting.clear();
    }
}
