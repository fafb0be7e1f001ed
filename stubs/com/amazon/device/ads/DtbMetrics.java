package com.amazon.device.ads;

/**
 * Stand-in for Amazon's APS metrics, which are not served here: its submitter records which action
 * ran.
 */
public class DtbMetrics {
    public static class Submitter {
        public String ranAction;

        public static void a(Submitter target) {
            target.ranAction = "a";
        }
    }
}
