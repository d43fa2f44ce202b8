/*
 * Supplies Glide's app-wide default request options: createOptions builds them and applyOptions
 * installs them when Glide sets itself up, so every load decodes to ARGB_8888, center-crops and
 * skips animations.
 */
package com.zentetec.common.imageloader;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public final class GlideAPPModule extends AppGlideModule {

    /**
     * 创建默认设置
     */
    public static RequestOptions createOptions() {
        // autoClone makes any later change to these options return a copy, so the result of
        // disallowHardwareConfig below has to be reassigned.
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .dontAnimate()
                .autoClone();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            options = options.disallowHardwareConfig();
        }
        return options;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(createOptions());
    }
}
