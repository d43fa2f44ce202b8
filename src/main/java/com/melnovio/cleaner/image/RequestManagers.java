package com.melnovio.cleaner.image;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

public final class RequestManagers {

    // Glide's own retriever builds the generated request manager, so this one builds ImageRequestManager.
    public static final RequestManagerRetriever retriever = new RequestManagerRetriever(ImageRequestManager::new);

    @NonNull
    public static ImageRequestManager requestManagerFor(@NonNull Context context) {
        // The cast holds because this retriever builds every request manager it hands out.
        return (ImageRequestManager) retriever.get(context);
    }

}
