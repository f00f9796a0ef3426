package com.belmevel.lib.base.ui.widget.camera;

/**
 * The watermark camera's GIF size filter, under the name this package uses: a picked GIF passes
 * only when it is at least minWidth x minHeight pixels and at most maxSize bytes.
 */
public class GifSizeFilter extends cn.cb.watermarkcamera.utils.GifSizeFilter {

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        super(minWidth, minHeight, maxSizeInBytes);
    }
}
