// Stand-in for the MoPub SDK, whose package and ad server can't be had here. It serves no ads from a
// network: a load succeeds whenever the device is online.
package com.mopub.mobileads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MoPubView extends FrameLayout {
    private String mAdUnitId;
    private MoPubAdSize mAdSize;
    private Map<String, Object> mLocalExtras = new HashMap<>();
    private BannerAdListener mBannerAdListener;

    public enum MoPubAdSize {
        HEIGHT_50
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    public MoPubView(Context context) {
        super(context);
        // Any click on the view counts as a banner click in this stub, whereas MoPub reports
        // clicks from the served ad's creative.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBannerAdListener != null) {
                    mBannerAdListener.onBannerClicked(MoPubView.this);
                }
            }
        });
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mBannerAdListener == null) {
                    return;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    mBannerAdListener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_CONNECTION);
                    return;
                }
                mBannerAdListener.onBannerLoaded(MoPubView.this);
                try {
                    // The impression holds only the unit id and a random id, so ImpressionData's
                    // revenue, network and currency getters give null for it.
                    JSONObject impression = new JSONObject();
                    impression.put("adunit_id", mAdUnitId);
                    impression.put("id", UUID.randomUUID().toString());
                    ImpressionsEmitter.send(mAdUnitId, new ImpressionData(impression));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public void destroy() {
        // Only the listener is cleared here, whereas MoPub's destroy also tears down the loaded
        // ad.
        mBannerAdListener = null;
    }

    // Null: no mediated network serves the stand-in's banners.
    public AdViewController getAdViewController() {
        return null;
    }

    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        mBannerAdListener = bannerAdListener;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public MoPubAdSize getAdSize() {
        return mAdSize;
    }

    public void setAdSize(MoPubAdSize adSize) {
        mAdSize = adSize;
    }

    public Map<String, Object> getLocalExtras() {
        return mLocalExtras;
    }

    public void setLocalExtras(Map<String, Object> localExtras) {
        mLocalExtras = localExtras;
    }

    // The stand-in never refreshes on its own, so the flag changes nothing.
    public void setAutorefreshEnabled(boolean autorefreshEnabled) {
    }
}
