/*
 * Static entry points that load a URL into an ImageView. Each shorter load overload fills in one
 * default and delegates down the chain to loadInto. loadInto builds the request through the
 * ImageRequestManager that RequestManagers returns for the application context.
 */
package com.melnovio.cleaner.image;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.zentetec.common.R;
import com.melnovio.cleaner.context.AppContext;

import java.util.concurrent.CopyOnWriteArrayList;

public class ImageLoader {

    static {
        new CopyOnWriteArrayList<>();
        RequestOptions defaultRequestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.default_image);
    }

    /**
     * 以最低的优先级加载图片
     */
    public static void load(String url, ImageView into) {
        load(url, -1, into);
    }

    public static void load(String url, @DrawableRes int placeHolderId, ImageView into) {
        // Priority.LOW is the lowest level Glide defines.
        load(url, placeHolderId, into, Priority.LOW);
    }

    public static void load(String url, @DrawableRes int placeHolderId, ImageView into, Priority priority) {
        // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so the image is requested at its
        // original dimensions; the listener stays null.
        loadInto(url, placeHolderId, into, priority, null, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public static void loadInto(String url, @DrawableRes int placeHolderId, ImageView into, Priority priority,
                                 RequestListener listener,
                                 int width, int height) {
        // The application context ties the request to the application lifecycle rather than to an
        // Activity or Fragment.
        RequestManagers.requestManagerFor(AppContext.getContext()).loadUrl(url)
                .override(width, height)
                .priority(priority)
                .placeholder(placeHolderId)
                .listener(listener)
                .into(into);
    }

}
