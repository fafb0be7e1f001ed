/*
 * Runnable that bundles four unrelated deferred calls into one class: the action code picks both
 * the static method to call and the type the stored target is cast to.
 */
package com.amazon.device.ads;

public final class i_2 implements Runnable {
    public final int action;
    public final Object target;

    public i_2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    // Runs the action selected by the action code on the matching target type
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                DTBAdMRAIDBannerController.l((DTBAdMRAIDBannerController) this.target);
                return;
            case 1:
                DtbMetrics.Submitter.a((DtbMetrics.Submitter) this.target);
                return;
            case 2:
                DTBAdRequest.b((DTBAdRequest) this.target);
                return;
            // Codes outside 0 to 2 all end here; a target of the wrong type for its code fails
            // with ClassCastException only when run, not when built.
            default:
                DTBInterstitialActivity.a((DTBInterstitialActivity) this.target);
                return;
        }
    }
}
