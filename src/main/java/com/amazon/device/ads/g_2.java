package com.amazon.device.ads;

public final class g_2 implements Runnable {
    public final int b;
    public final DTBAdMRAIDBannerController c;

    public g_2(DTBAdMRAIDBannerController controller, int action) {
        this.b = action;
        this.c = controller;
    }

    // Runs the banner controller action selected by the action code
    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                DTBAdMRAIDBannerController.p(this.c);
                return;
            case 1:
                DTBAdMRAIDBannerController.i(this.c);
                return;
            // Any code other than 0 or 1, including negatives, runs s; the constructor never
            // checks the range.
            default:
                DTBAdMRAIDBannerController.s(this.c);
                return;
        }
    }
}
