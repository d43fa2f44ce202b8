/*
 * Maps color names under com.zentetec.statistics to integer resource IDs; code passes a field to a
 * Resources or Context lookup to get the actual color value.
 */
package com.zentetec.statistics;

public final class R$color {
    public static final int black = 2131099681;
    public static final int default_message_color = 2131099725;
    public static final int emui_color_gray_1 = 2131099743;
    public static final int emui_color_gray_10 = 2131099744;
    public static final int emui_color_gray_7 = 2131099745;
    public static final int green = 2131099756;
    public static final int upsdk_blue_text_007dff = 2131099831;
    public static final int upsdk_category_button_select_pressed = 2131099832;
    public static final int upsdk_white = 2131099836;
    public static final int white = 2131099837;
}
