package com.ogury.ed.internal;

import android.view.View;

/**
 * Stand-in for an Ogury ads SDK class, which is not served here: it records the clicked view.
 */
public class ag {
    public View clickedView;

    public static void b(ag target, View view) {
        target.clickedView = view;
    }
}
