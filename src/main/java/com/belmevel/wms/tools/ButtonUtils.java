package com.belmevel.wms.tools;

/**
 * The app's fast double-tap check: the camera module's, so that both keep one record of the last
 * tap.
 */
public class ButtonUtils {

    public static boolean isFastDoubleClick(int buttonId, long diff) {
        return cn.cb.watermarkcamera.utils.ButtonUtils.isFastDoubleClick(buttonId, diff);
    }
}
