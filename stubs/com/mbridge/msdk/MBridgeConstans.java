// Stand-in for the Mintegral SDK, which no registry here serves.
package com.mbridge.msdk;

public class MBridgeConstans {
    public static final int IS_SWITCH_OFF = 0;
    public static final int IS_SWITCH_ON = 1;
}
