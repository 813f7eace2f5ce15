// Stand-in for the Mintegral SDK, which no registry here serves.
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

public class MBridgeSDKFactory {
    private static final MBridgeSDK sMBridgeSDK = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return sMBridgeSDK;
    }
}
