/*
 * Keeps one shown MoPub banner view and loads each new banner into a fresh pending view, with
 * autorefresh off on both. When the pending view loads, it takes the shown view's place and the
 * delegate is told; when it fails, it is dropped. The ad unit id and size must be set before
 * loadAd, which copies them from the shown view. The delegate must be set before any callback
 * arrives, because it is called without a null check.
 */
package com.privotec.ttplugins.tt_plugins_banners;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class RealAdViewWrapper implements MoPubView.BannerAdListener{

    private MoPubView mRealAdView;
    private MoPubView mPendingAdView;
    private MoPubView.BannerAdListener mDelegate;
    private Activity mActivity;

    public RealAdViewWrapper(Activity activity) {
        mActivity = activity;
        mRealAdView = new MoPubView(activity);
        mRealAdView.setAutorefreshEnabled(false);
    }

    /**
     * After each successful load this returns a different view, so callers need to fetch it again.
     */
    public MoPubView getRealAdView() {
        return mRealAdView;
    }

    // Loads into a separate view; it replaces the real view once the banner has loaded.
    public void loadAd() {
        // A load still in flight is replaced, so its view is destroyed first.
        if (mPendingAdView != null) {
            mPendingAdView.destroy();
        }
        mPendingAdView = new MoPubView(mActivity);
        mPendingAdView.setAutorefreshEnabled(false);
        mPendingAdView.setBannerAdListener(this);
        mPendingAdView.setAdUnitId(mRealAdView.getAdUnitId());
        mPendingAdView.setAdSize(mRealAdView.getAdSize());
        mPendingAdView.setLocalExtras(mRealAdView.getLocalExtras());
        mPendingAdView.loadAd();
    }

    public void setAdSize(MoPubView.MoPubAdSize adSize) {
        mRealAdView.setAdSize(adSize);
    }

    public void setAdUnitId(String adUnitId) {
        mRealAdView.setAdUnitId(adUnitId);
    }

    public void setAdListener(MoPubView.BannerAdListener bannerAdListener) {
        mDelegate = bannerAdListener;
    }

    @Override
    public void onBannerLoaded(@NonNull MoPubView moPubView) {
        // The loaded view also becomes the source of the unit id, size and extras for the next
        // loadAd.
        mRealAdView = moPubView;
        mPendingAdView = null;
        mDelegate.onBannerLoaded(moPubView);
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        // On failure the real view stays unchanged and the failed pending view is destroyed.
        mPendingAdView = null;
        mDelegate.onBannerFailed(moPubView, moPubErrorCode);
        // The view is destroyed only after the delegate is called, so the listener gets it intact.
        moPubView.destroy();
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
        mDelegate.onBannerClicked(moPubView);
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
        mDelegate.onBannerExpanded(moPubView);
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
        mDelegate.onBannerCollapsed(moPubView);
    }
}
