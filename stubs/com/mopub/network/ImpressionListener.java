// Stand-in for the MoPub SDK, whose package and ad server can't be had here.
package com.mopub.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImpressionListener {
    void onImpression(@NonNull String adUnitId, @Nullable ImpressionData impressionData);
}
