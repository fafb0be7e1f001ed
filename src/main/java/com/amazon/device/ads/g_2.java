/*
 * Runnable that defers one of three banner-controller calls, chosen by an integer code fixed at
 * construction, so the choice can be made now and the call run later.
 */
package com.amazon.device.ads;

public final class g_2 implements Runnable {
    public final int action;
    public final DTBAdMRAIDBannerController controller;

    public g_2(DTBAdMRAIDBannerController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    // Runs the banner controller action selected by the action code
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                DTBAdMRAIDBannerController.p(this.controller);
                return;
            case 1:
                DTBAdMRAIDBannerController.i(this.controller);
                return;
            // Every code other than 0 or 1 ends here, so an out-of-range code still runs this call
            // rather than throwing.
            default:
                DTBAdMRAIDBannerController.s(this.controller);
                return;
        }
    }
}
