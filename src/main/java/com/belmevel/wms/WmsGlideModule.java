/*
 * Empty Glide module that lets Glide generate this app's default API.
 */
package com.belmevel.wms;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class WmsGlideModule extends AppGlideModule {
}
