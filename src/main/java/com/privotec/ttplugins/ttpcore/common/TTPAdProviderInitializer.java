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
    private boolean mStarted;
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
        mWaiting.add(listener);
        if (!mStarted) {
            mStarted = true;
            listener.initCallback();
        }
    }

    public void onPerformEndCallback() {
        mEnded = true;
        List<Listener> waiting = new ArrayList<>(mWaiting);
        mWaiting.clear();
        for (Listener listener : waiting) {
            listener.endCallback();
        }
    }
}
