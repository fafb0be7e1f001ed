package com.yandex.mobile.ads.impl;

import android.view.View;

/**
 * Stand-in for a Yandex ads SDK class, which is not served here: it records the clicked view.
 */
public class yr0 {
    public View clickedView;

    public static void a(yr0 target, View view) {
        target.clickedView = view;
    }
}
