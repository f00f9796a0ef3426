// Stand-in for uCrop's com.yalantis.ucrop.UCrop, written from its caller (the lib CameraActivity):
// of(source, destination).withOptions(..).start(activity) starts UCropActivity for REQUEST_CROP,
// whose result (RESULT_OK with getOutput, or RESULT_ERROR) comes to the activity's
// onActivityResult.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** Free-style lets the user drag the crop window; UCropActivity keeps its default, the whole image. */
    public static class Options {
        public void setFreeStyleCropEnabled(boolean enabled) {
        }
    }
}
