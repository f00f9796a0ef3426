/*
 * Binds PersonEditActivity's avatar image and its name and phone fields by id, and routes
 * save-button clicks to its onClick; unbind undoes all of this. The one-argument constructor
 * searches the window's decor view, and a missing or mistyped view throws an exception naming the
 * field.
 */
package com.belmevel.wms.ui.mine.person;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.ErrorEditText;

public class PersonEditActivity_ViewBinding implements Unbinder {
    private PersonEditActivity target;

    private View btnSaveView;

    public PersonEditActivity_ViewBinding(PersonEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonEditActivity_ViewBinding(final PersonEditActivity target, View source) {
        this.target = target;

        target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
        target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", ErrorEditText.class);
        target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", ErrorEditText.class);
        // The save button is wired for clicks only; unlike the other three views, no activity
        // field holds it.
        View view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        btnSaveView = view;
        // The debouncing listener ignores rapid repeat taps, so one double tap does not post two
        // saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PersonEditActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_avatar = null;
        target.ed_name = null;
        target.ed_phone = null;

        // Clears the listener so the button no longer holds the anonymous class that references
        // the activity.
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
