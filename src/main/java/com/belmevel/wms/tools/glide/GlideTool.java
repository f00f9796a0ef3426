/*
 * Static helpers that start Glide loads into an ImageView using the application instance as the
 * context. Each load shows the given placeholder while loading and a fixed broken-picture image on
 * failure. loadRoundImage also applies the circle-with-border transformation and disables disk
 * caching. The two loadImage overloads load a URL or a local resource without transforming it.
 */
package com.belmevel.wms.tools.glide;

import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevel.wms.MyApplication;
import com.belmevel.wms.R;

public class GlideTool {

    public static void  loadRoundImage(String url,ImageView iv,int defaultPicResId,int borderWidth,int borderColor){
        // A null view or a null or empty URL returns without starting a load, so the view keeps
        // whatever it already shows.
        if (null == iv || null == url || TextUtils.isEmpty(url))
            return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            url = url.replace("https://", "http://");
        }

        Glide.with(MyApplication.getInstance())
                .load(url)
                .placeholder(defaultPicResId)
                .error(R.mipmap.ic_broken_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideCircleTransform(borderWidth,borderColor))
                .into(iv);
    }

    /**
     * Unlike loadRoundImage, a null URL or view is passed straight to Glide.
     */
    public static void loadImage(ImageView iv, String url, int defaultPicResId) {
        Glide.with(MyApplication.getInstance())
                .load(url)
                .placeholder(defaultPicResId)
                .error(R.mipmap.ic_broken_pic)
                .into(iv);
    }

    public static void loadImage(ImageView iv, int localPicResId, int defaultPicResId) {
        Glide.with(MyApplication.getInstance())
                .load(localPicResId)
                .placeholder(defaultPicResId)
                .error(R.mipmap.ic_broken_pic)
                .into(iv);
    }
}
