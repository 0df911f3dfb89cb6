/*
 * Empty Glide application module registered through the GlideModule annotation.
 */
package com.lormevio.imageloader;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class ImageLoader extends AppGlideModule {

}
