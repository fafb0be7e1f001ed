package com.amazon.device.ads;

/**
 * Stand-in for Amazon's APS ads SDK class of this name, which is not served here: it records
 * which action ran.
 */
public class DTBAdRequest {
    public String ranAction;

    public static void b(DTBAdRequest target) {
        target.ranAction = "b";
    }

    public static void c(DTBAdRequest target) {
        target.ranAction = "c";
    }
}
