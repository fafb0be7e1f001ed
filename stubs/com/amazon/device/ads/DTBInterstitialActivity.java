package com.amazon.device.ads;

/**
 * Stand-in for Amazon's APS ads SDK class of this name, which is not served here: it records
 * which action ran.
 */
public class DTBInterstitialActivity {
    public String ranAction;

    public static void a(DTBInterstitialActivity target) {
        target.ranAction = "a";
    }
}
