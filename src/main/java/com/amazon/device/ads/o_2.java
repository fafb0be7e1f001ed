/*
 * Runnable that holds a target and a code and later runs one of four static calls; the code
 * decides which class the untyped target is treated as.
 */
package com.amazon.device.ads;

public final class o_2 implements Runnable {
    public final int action;
    public final Object target;

    public o_2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    // Runs the action selected by the action code on the matching target type
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                DTBAdMRAIDController.d((DTBAdMRAIDController) this.target);
                return;
            case 1:
                DTBAdMRAIDInterstitialController.g((DTBAdMRAIDInterstitialController) this.target);
                return;
            case 2:
                DTBAdRequest.c((DTBAdRequest) this.target);
                return;
            // Any code above 2 lands here; the target must have been built with the type matching
            // its code, or the cast fails at run time.
            default:
                DTBMetricsConfiguration.a((DTBMetricsConfiguration) this.target);
                return;
        }
    }
}
