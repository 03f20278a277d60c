/*
 * Holds the views of a mask layout, already found by the caller, plus an int; the first
 * constructor argument is what getRoot returns.
 */
package com.google.android.play.core.assetpacks;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Not Play Core: the app's layout_mask binding, repackaged and merged by R8 (kind 4 = layout_mask).
 * c is the mask's root view.
 */
public final class n0_2 implements ViewBinding {
    public final View b;
    public final View d;
    public final View e;
    public final View f;
    public final View c;
    public final int a;

    /**
     * Each argument is stored as given, with no checks: root into b, maskMessage into d, the
     * buttons into e and f, layoutMask into c, kind into a.
     */
    public n0_2(View root, View maskMessage, View negativeButton, View positiveButton, View layoutMask, int kind) {
        this.b = root;
        this.d = maskMessage;
        this.e = negativeButton;
        this.f = positiveButton;
        this.c = layoutMask;
        this.a = kind;
    }

    @Override
    public View getRoot() {
        return b;
    }
}
