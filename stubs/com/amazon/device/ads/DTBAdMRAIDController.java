package com.amazon.device.ads;

/**
 * Stand-in for Amazon's APS ads SDK class of this name, which is not served here: it records
 * which action ran.
 */
public class DTBAdMRAIDController {
    public String ranAction;

    public static void d(DTBAdMRAIDController target) {
        target.ranAction = "d";
    }
}
