package com.zentetec.common.imageloader;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.load.DecodeFormat;
import com.melnovio.cleaner.cache.DiskCachePolicy;
import com.melnovio.cleaner.config.GlideOptions;
import com.melnovio.cleaner.module.BaseGlideModule;
import com.melnovio.cleaner.request.Options;

public final class GlideAPPModule extends BaseGlideModule {

    /**
     * 创建默认设置
     */
    public static Options createOptions() {
        Options options = new Options()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCachePolicy.DEFAULT)
                .centerCrop()
                .dontAnimate()
                .autoClone();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            options = options.disallowHardwareConfig();
        }
        return options;
    }

    @Override
    public void registerLegacy(Context context, GlideOptions glideOptions) {
        glideOptions.setDefaultOptions(createOptions());
    }
}
