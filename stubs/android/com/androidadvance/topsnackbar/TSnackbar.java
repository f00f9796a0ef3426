// Stand-in for topsnackbar's com.androidadvance.topsnackbar.TSnackbar, written from its caller
// (ui/widget/MySnackbar): hands each call on to material's Snackbar.
package com.androidadvance.topsnackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Hands each call on to material's Snackbar, which shows at the screen's bottom, unlike
 * topsnackbar's, which drops in from the top.
 */
public final class TSnackbar {
    public static final int LENGTH_SHORT = Snackbar.LENGTH_SHORT;

    private final Snackbar snackbar;

    private TSnackbar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        return new TSnackbar(Snackbar.make(view, text, duration));
    }

    public TSnackbar setActionTextColor(int color) {
        snackbar.setActionTextColor(color);
        return this;
    }

    public View getView() {
        return snackbar.getView();
    }

    public void show() {
        snackbar.show();
    }
}
