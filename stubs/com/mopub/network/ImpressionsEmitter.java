// Stand-in for the MoPub SDK, whose package and ad server can't be had here.
package com.mopub.network;

import java.util.ArrayList;
import java.util.List;

/** Hands every impression, of any ad unit, to all registered listeners. */
public class ImpressionsEmitter {
    private static final List<ImpressionListener> sListeners = new ArrayList<>();

    public static void addListener(ImpressionListener listener) {
        sListeners.add(listener);
    }

    public static void removeListener(ImpressionListener listener) {
        sListeners.remove(listener);
    }

    public static void send(String adUnitId, ImpressionData impressionData) {
        for (ImpressionListener listener : new ArrayList<>(sListeners)) {
            listener.onImpression(adUnitId, impressionData);
        }
    }
}
