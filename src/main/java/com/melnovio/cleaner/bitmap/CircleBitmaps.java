/*
 * Turns an image into a square bitmap masked to a circle. decodeCircle loads a drawable resource
 * and scales it to a square whose side is twice the radius, then hands it to toCircle, which
 * centres and crops any bitmap to a circle. Both return null when there is no bitmap to work on.
 */
package com.melnovio.cleaner.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;

/**
 * 圆形Bitmap类，用于绘制圆形Bitmap
 */
public class CircleBitmaps {

    /**
     * 根据资源Id获取Bitmap,同时将该圆形Bitmap绘制为圆形，同时对其进行裁剪
     * 其中：宽高 == 外圆直径
     *
     * @param context         上下文
     * @param drawableId      资源ID
     * @param outRadiusPixels 外圆半径(pixel)
     * @return 圆形Bitmap
     */
    @Nullable
    public static Bitmap decodeCircle(Context context, int outRadiusPixels, int drawableId) {
        // decodeResource yields null when the resource cannot be decoded as a bitmap, which ends
        // the call here.
        Bitmap decodeBitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        if (decodeBitmap == null) {
            return null;
        }
        // Both sides become the diameter, so a non-square image is stretched: a radius of 40 gives
        // 80 by 80.
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(decodeBitmap,
                outRadiusPixels * 2, outRadiusPixels * 2, false);
        return toCircle(scaleBitmap);
    }

    /**
     * 将Bitmap绘制为圆形，同时对其进行裁剪
     *
     * @param bitmap 原Bitmap
     * @return 圆形Bitmap
     */
    @Nullable
    public static Bitmap toCircle(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shorter side sets the diameter, e.g. a 100x60 bitmap gives a 60x60 result.
        int diamiter = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap circleBitmap = Bitmap.createBitmap(diamiter, diamiter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        int circleRaduis = diamiter / 2;
        canvas.drawCircle(circleRaduis, circleRaduis, circleRaduis, paint);

        // SRC_IN keeps source pixels only where the circle drawn just before has alpha, so the
        // circle must come first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Negative offsets centre the source on the square: for 100x60, left is -20 and top is 0,
        // cropping 20 pixels from each side.
        float left = -(bitmap.getWidth() - diamiter) / 2f;
        float top = -(bitmap.getHeight() - diamiter) / 2f;

        canvas.drawBitmap(bitmap, left, top, paint);

        return circleBitmap;
    }


}
