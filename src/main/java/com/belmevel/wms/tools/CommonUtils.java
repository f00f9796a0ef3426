/*
 * Static helpers: one checks a token's expiry time against the current time, and the others resize
 * a bitmap or stack two bitmaps at a shared width.
 */
package com.belmevel.wms.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

public class CommonUtils {
    /**
     * 判断token是否过期
     *
     * @param expiresAt
     * @return
     */
    public static boolean checkTokenExpires(String expiresAt) {
        // Returns true while expiresAt is still in the future, and logs both times only when it
        // has passed. From Android O, expiresAt is parsed as an ISO local date-time and compared
        // with the current time in the zone that ZoneId.SHORT_IDS maps CTT to; an unparsable
        // string throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //如果expiresAt在当前时间之后，说明未过期,
            LocalDateTime localDateTime = LocalDateTime.parse(expiresAt);
            Clock clock = Clock.system(ZoneId.of("CTT", ZoneId.SHORT_IDS));
            if (localDateTime.isAfter(LocalDateTime.now(clock))) {
                return true;
            }
        } else {
            // Before O, the 'T' is replaced by a space so the string matches the millisecond
            // pattern, which is read in the device's default time zone.
            if (TimeUtils.string2Millis(expiresAt.replace("T", " "), "yyyy-MM-dd HH:mm:ss.SSS") > System.currentTimeMillis()) {
                return true;
            }
        }
        String nowDate = TimeUtils.getNowString();
        LogUtils.d("checkTokenExpires", "过期时间 = " + expiresAt + "  当前时间 = " + nowDate);
        return false;
    }

    /** 缩放图片
     * @param bitmap 原bitmap
     * @param dstWidth  目标宽
     * @param dstHeight 目标高
     * @return 修改后的bitmap
     */
    public static Bitmap imageScale(Bitmap bitmap, int dstWidth, int dstHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix m = new Matrix();
        // The factors map the source size onto the target: 200x100 to 100x100 gives sx 0.5 and sy
        // 1.0; filter true smooths the scaled pixels.
        float sx = (float) dstWidth / width;
        float sy = (float) dstHeight / height;
        m.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
    }

    /** 上下拼接图片
     * @param top 要拼接到上面的bitmap
     * @param bottom 要拼接到下面的bitmap
     * @param useBigWidth 是否使用最大宽
     * @return mergeBitmap 合并后的bitmap
     */
    public static Bitmap composeCodeBitmap(Bitmap top , Bitmap bottom , boolean useBigWidth){
        if(top == null || top.isRecycled() || bottom == null || bottom.isRecycled()){
            return null;
        }
        // composeWidth always equals one of the two widths, so at most one bitmap needs rescaling.
        // With top 300x100, bottom 600x200 and useBigWidth true, top becomes 600x200 and the
        // result is 600x400; with false, bottom becomes 300x100 and the result is 300x200.
        int composeWidth = 0;
        if(useBigWidth){//两张图片选择最大宽度
            composeWidth = top.getWidth() > bottom.getWidth() ? top.getWidth() : bottom.getWidth();
        }else{//两张图片选择最小宽度
            composeWidth = top.getWidth() < bottom.getWidth() ? top.getWidth() : bottom.getWidth();
        }

        if(top.getWidth() != composeWidth){
            top = Bitmap.createScaledBitmap(top,
                    composeWidth ,
                    (int)((top.getHeight() * 1.0f / top.getWidth()) * composeWidth),
                    false);
        } else if(bottom.getWidth() != composeWidth){
            bottom = Bitmap.createScaledBitmap(bottom,
                    composeWidth ,
                    (int)((bottom.getHeight() * 1.0f / bottom.getWidth()) * composeWidth),
                    false);
        }

        int width = composeWidth;
        int height = top.getHeight() + bottom.getHeight();
        Bitmap mergeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mergeBitmap);

        Rect rectTop = new Rect(0, 0, top.getWidth(), top.getHeight());
        Rect rectBottom = new Rect(0, 0, bottom.getWidth(), bottom.getHeight());
        Rect rectBottomDst = new Rect(0, top.getHeight(), width, height);

        // The top bitmap is drawn at its own size at the origin; the bottom one fills the band
        // below it at full width.
        canvas.drawBitmap(top, rectTop, rectTop, null);
        canvas.drawBitmap(bottom, rectBottom, rectBottomDst, null);
        return mergeBitmap;
    }
}
