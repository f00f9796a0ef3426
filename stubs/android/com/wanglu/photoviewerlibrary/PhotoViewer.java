// Stand-in for PhotoViewer's com.wanglu.photoviewerlibrary.PhotoViewer, written from its caller
// (ui/widget/PicVideoView): start(activity) shows the clicked image full screen in a dialog,
// loading it through the ShowImageViewInterface it was given; a tap closes it.
package com.wanglu.photoviewerlibrary;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public final class PhotoViewer {
    public static final PhotoViewer INSTANCE = new PhotoViewer();

    public interface ShowImageViewInterface {
        void show(ImageView iv, String url);
    }

    private String url;
    private ShowImageViewInterface showImageViewInterface;

    private PhotoViewer() {
    }

    /** view: the real viewer zooms out of the clicked view; a plain dialog needs it not. */
    public PhotoViewer setClickSingleImg(String url, View view) {
        this.url = url;
        return this;
    }

    public PhotoViewer setShowImageViewInterface(ShowImageViewInterface showImageViewInterface) {
        this.showImageViewInterface = showImageViewInterface;
        return this;
    }

    public void start(AppCompatActivity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        showImageViewInterface.show(imageView, url);
        dialog.show();
    }
}
