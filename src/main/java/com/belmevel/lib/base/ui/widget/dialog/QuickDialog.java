/*
 * Builds a BaseDialog entirely from a Builder's values. Each overridden hook reads one Builder
 * field, so the layout, animation, gravity, width share, dim level and cancel rules come from the
 * Builder passed to the constructor. initView then works on baseView in a fixed order. It hands
 * looked-up views to the getView listeners, wires the addViewClick listeners, and makes the cancel
 * view dismiss the dialog. show(FragmentManager) adds the dialog under the Builder's tag.
 */
package com.belmevel.lib.base.ui.widget.dialog;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * A BaseDialog put together by its Builder: a layout, its look, the views handed to listeners
 * once inflated, the clicks to wire and the view that cancels it.
 */
public class QuickDialog extends BaseDialog {

    /**
     * Receives the view found for the registered id. T is not checked when the view is handed
     * over, so the id must name a view of type T.
     */
    public interface GetViewListener<T extends View> {
        void onGet(T view);
    }

    /**
     * Assigned only by the protected constructor; every hook below reads its setting from here.
     */
    private Builder builder;

    public QuickDialog() {
    }

    protected QuickDialog(Builder builder) {
        this.builder = builder;
    }

    @Override
    protected boolean cancelable() {
        return builder.cancelable;
    }

    @Override
    protected boolean outsideCancelable() {
        return builder.outsideCancelable;
    }

    @Override
    protected int getLayout() {
        return builder.layout;
    }

    @Override
    protected int getAnim() {
        return builder.anim;
    }

    /**
     * Fixed at 0 for every QuickDialog: the Builder offers no width or height, only
     * screenWidthPercent.
     */
    @Override
    protected int getWidth() {
        return 0;
    }

    @Override
    protected int getHeight() {
        return 0;
    }

    /**
     * 0.0f when screenWidthPercent is never called on the Builder.
     */
    @Override
    protected float getWidthPercent() {
        return builder.screenWidthPercent;
    }

    @Override
    protected int getGravity() {
        return builder.gravity;
    }

    @Override
    protected float getBackgroundAlpha() {
        return builder.backgroundAlpha;
    }

    @Override
    protected void init() {
    }

    /**
     * getView listeners run first and see the views before any click listener is attached.
     * findViewById gives null for an id missing from the layout: a getView listener then receives
     * null, while the click and cancel steps call setOnClickListener on the result directly.
     */
    @Override
    protected void initView() {
        for (int i = 0; i < builder.getViewListeners.size(); i++) {
            builder.getViewListeners.valueAt(i).onGet(baseView.findViewById(builder.getViewListeners.keyAt(i)));
        }
        for (int i = 0; i < builder.clicks.size(); i++) {
            baseView.findViewById(builder.clicks.keyAt(i)).setOnClickListener(builder.clicks.valueAt(i));
        }
        // 0 is the Builder's default and no valid resource id, so it means no cancel view. This
        // listener replaces any addViewClick listener registered for the same id, because it is
        // set last.
        if (builder.cancelId != 0) {
            baseView.findViewById(builder.cancelId).setOnClickListener(v -> dismiss());
        }
    }

    /**
     * The tag defaults to "QuickDialog", so a FragmentManager can find the shown dialog with
     * findFragmentByTag under that name.
     */
    @Override
    public void show(FragmentManager manager) {
        show(manager, builder.tag);
    }

    /**
     * Each setter returns this so calls chain. The dialog keeps a reference to this Builder rather
     * than copying its values, so later changes to the Builder change what the hooks read.
     */
    public static class Builder {
        private int layout;
        /**
         * Defaults when a setter is never called: centred, both cancel rules on, background alpha
         * 0.5 and the tag "QuickDialog".
         */
        private int gravity = Gravity.CENTER;
        private float screenWidthPercent;
        private int anim;
        private int cancelId;
        private boolean outsideCancelable = true;
        private boolean cancelable = true;
        private float backgroundAlpha = 0.5f;
        private String tag = "QuickDialog";
        /**
         * Keyed by view id, and put replaces: a second getView call for the same id keeps only the
         * last listener. The raw type lets listeners for different view types share one array.
         */
        private final SparseArray<GetViewListener> getViewListeners = new SparseArray<>();
        /**
         * Same rule: one click listener per id, the last addViewClick wins.
         */
        private final SparseArray<View.OnClickListener> clicks = new SparseArray<>();

        public Builder layout(int layout) {
            this.layout = layout;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder screenWidthPercent(float screenWidthPercent) {
            this.screenWidthPercent = screenWidthPercent;
            return this;
        }

        public Builder anim(int anim) {
            this.anim = anim;
            return this;
        }

        public <T extends View> Builder getView(int id, GetViewListener<T> listener) {
            getViewListeners.put(id, listener);
            return this;
        }

        public Builder cancelId(int cancelId) {
            this.cancelId = cancelId;
            return this;
        }

        public Builder outsideCancelable(boolean outsideCancelable) {
            this.outsideCancelable = outsideCancelable;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder backgroundAlpha(float backgroundAlpha) {
            this.backgroundAlpha = backgroundAlpha;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder addViewClick(int id, View.OnClickListener listener) {
            clicks.put(id, listener);
            return this;
        }

        public QuickDialog build() {
            return new QuickDialog(this);
        }
    }
}
