// Stand-in for the Mintegral SDK, which no registry here serves.
package com.mbridge.msdk;

import android.content.Context;

public class MBridgeSDK {
    // Null until consent is set.
    private Integer mConsentStatus;

    public void setConsentStatus(Context context, int consentStatus) {
        mConsentStatus = consentStatus;
    }

    public Integer getConsentStatus() {
        return mConsentStatus;
    }
}
