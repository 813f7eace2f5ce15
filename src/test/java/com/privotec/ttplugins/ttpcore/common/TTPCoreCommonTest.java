/*
 * Plain JUnit checks, without Robolectric, of the initializer's once-only setup and of the
 * TTPUtils conversions.
 */
package com.privotec.ttplugins.ttpcore.common;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TTPCoreCommonTest {
    private final List<String> mCalls = new ArrayList<>();

    /**
     * Both callbacks append to the shared mCalls, so one list shows the order across listeners.
     */
    private TTPAdProviderInitializer.Listener listener(final String name) {
        return new TTPAdProviderInitializer.Listener() {
            @Override
            public void initCallback() {
                mCalls.add(name + " init");
            }

            @Override
            public void endCallback() {
                mCalls.add(name + " end");
            }
        };
    }

    @Test
    public void initializerRunsInitOnceAndEveryEndCallbackOnceEnded() {
        // A fresh instance is used rather than getInstance, so no ended state from elsewhere
        // carries in.
        TTPAdProviderInitializer initializer = new TTPAdProviderInitializer();
        initializer.performOnce(listener("first"));
        initializer.performOnce(listener("second"));
        // The second listener only waits; setup starts once.
        assertEquals(Arrays.asList("first init"), mCalls);
        initializer.onPerformEndCallback();
        initializer.performOnce(listener("third"));
        // Ending runs the waiting listeners in arrival order, and a listener arriving after the
        // end gets its endCallback at once with no initCallback.
        assertEquals(Arrays.asList("first init", "first end", "second end", "third end"), mCalls);
    }

    @Test
    public void mediationNamesDropBannerAndCallGooglePlayServicesAdmob() {
        assertEquals("applovin", TTPUtils.convertMoPubMedName("com.mopub.mobileads.AppLovinBanner"));
        assertEquals("admob", TTPUtils.convertMoPubMedName("com.mopub.mobileads.GooglePlayServicesBanner"));
    }

    @Test
    public void ilrdDictionaryRoundsRevenueAndMarksMissingFields() throws Exception {
        // Only id and revenue are given: 0.0012345678 rounds to 0.001235, and the three missing
        // fields read NA.
        JSONObject ilrd = TTPUtils.createIlrdDictionaryFromMopubImpressionData(new JSONObject("{\"id\":\"imp-1\",\"publisher_revenue\":0.0012345678}"));
        assertEquals("imp-1", ilrd.get("responseId"));
        assertEquals(0.001235, ilrd.getDouble("revenue"), 1e-9);
        assertEquals("NA", ilrd.get("network"));
        assertEquals("NA", ilrd.get("currency"));
        assertEquals("NA", ilrd.get("precision"));
    }
}
