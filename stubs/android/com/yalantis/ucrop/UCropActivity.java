// Stand-in for uCrop's com.yalantis.ucrop.UCropActivity, written from UCrop's caller (the lib
// CameraActivity): crops the input image to uCrop's default window (the whole image, turned
// upright by its EXIF orientation) and writes it as JPEG (quality 90) to the output uri, then
// finishes with RESULT_OK and the output uri, or RESULT_ERROR. No screen.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import com.blankj.utilcode.util.ImageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        ContentResolver resolver = getContentResolver();
        try {
            Bitmap bitmap;
            try (InputStream in = resolver.openInputStream(input)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode " + input);
            }
            int degrees;
            try (InputStream in = resolver.openInputStream(input)) {
                degrees = new ExifInterface(in).getRotationDegrees();
            }
            bitmap = ImageUtils.rotate(bitmap, degrees, 0, 0);
            try (OutputStream out = resolver.openOutputStream(output)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR);
        }
        finish();
    }
}
