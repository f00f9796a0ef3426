/*
 * Points SearchView's two view fields at the views with matching ids under a source view, and
 * clears them again on unbind. The one-argument constructor uses the view itself as the source.
 */
package com.belmevel.wms.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevel.wms.R;

public class SearchView_ViewBinding implements Unbinder {
    private SearchView target;

    public SearchView_ViewBinding(SearchView target) {
        this(target, target);
    }

    public SearchView_ViewBinding(SearchView target, View source) {
        this.target = target;
        target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
        target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
    }

    @Override
    public void unbind() {
        SearchView target = this.target;
        // The target is nulled on the first unbind, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ed_search = null;
        target.btn_search = null;
    }
}
