/*
 * Holds the integer resource IDs of six drawables, for APIs that take a drawable resource ID
 * rather than a Drawable.
 */
package com.zentetec.statistics;

public final class R$drawable {
    public static final int upsdk_btn_emphasis_normal_layer = 2131231280;
    public static final int upsdk_cancel_bg = 2131231281;
    public static final int upsdk_cancel_normal = 2131231282;
    public static final int upsdk_cancel_pressed_bg = 2131231283;
    public static final int upsdk_third_download_bg = 2131231284;
    public static final int upsdk_update_all_button = 2131231285;
}
