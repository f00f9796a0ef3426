/*
 * Shows a short message in a TSnackbar found from the given view, restyled with a fixed background
 * colour and white text and moved to the top of the screen.
 */
package com.belmevel.wms.ui.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.androidadvance.topsnackbar.TSnackbar;
import com.belmevel.wms.R;

public class MySnackbar {
    public static void show(View v, String msg) {
        TSnackbar snackbar = TSnackbar.make(v, msg, TSnackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(Color.WHITE);

        View snackbarView = snackbar.getView();

        snackbarView.setBackgroundColor(Color.parseColor("#CC00CC"));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        ViewGroup.LayoutParams params = snackbarView.getLayoutParams();
        // Only width and height carry over into the new CoordinatorLayout params; gravity TOP then
        // pins the bar to the top edge.
        CoordinatorLayout.LayoutParams topParams = new CoordinatorLayout.LayoutParams(params.width, params.height);
        topParams.gravity = Gravity.TOP;

        snackbarView.setLayoutParams(topParams);
        snackbar.show();
    }
}
