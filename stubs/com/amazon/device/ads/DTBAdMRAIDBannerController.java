package com.amazon.device.ads;

/**
 * Stand-in for Amazon's APS ads SDK class of this name, which is not served here: it records
 * which action ran.
 */
public class DTBAdMRAIDBannerController {
    public String ranAction;

    public static void p(DTBAdMRAIDBannerController target) {
        target.ranAction = "p";
    }

    public static void i(DTBAdMRAIDBannerController target) {
        target.ranAction = "i";
    }

    public static void s(DTBAdMRAIDBannerController target) {
        target.ranAction = "s";
    }

    public static void l(DTBAdMRAIDBannerController target) {
        target.ranAction = "l";
    }
}
