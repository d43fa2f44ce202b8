/*
 * Holds the integer IDs that layouts assign to views, keyed by name. Code finds such a view again
 * by passing the same field to findViewById. One ID may tag views in several layouts, and a lookup
 * searches only the hierarchy it is called on.
 */
package com.zentetec.statistics;

public final class R$id {
    /**
     * findViewById returns null when the searched hierarchy has no view with the given ID, so
     * pairing an ID from here with a layout that lacks it fails only at run time.
     */
    public static final int action = 2131296276;
    public static final int allsize_textview = 2131296304;
    public static final int appsize_textview = 2131296313;
    public static final int cancel_bg = 2131296361;
    public static final int cancel_imageview = 2131296362;
    public static final int content_layout = 2131296405;
    public static final int content_textview = 2131296406;
    public static final int divider = 2131296440;
    public static final int download_info_progress = 2131296441;
    public static final int hms_message_text = 2131296503;
    public static final int hms_progress_bar = 2131296504;
    public static final int hms_progress_text = 2131296505;
    public static final int icon = 2131296512;
    public static final int line1 = 2131296650;
    public static final int line3 = 2131296651;
    public static final int name_layout = 2131296730;
    public static final int name_textview = 2131296731;
    public static final int notification_bar_image = 2131296737;
    public static final int notification_large_icon = 2131296738;
    public static final int notification_large_icon1 = 2131296739;
    public static final int notification_large_icon2 = 2131296740;
    public static final int notification_small_icon = 2131296743;
    public static final int notification_text = 2131296744;
    public static final int notification_title = 2131296745;
    public static final int scroll_layout = 2131296869;
    public static final int size_layout = 2131296896;
    public static final int status_bar_latest_event_content = 2131296922;
    public static final int text = 2131296943;
    public static final int third_app_dl_progress_text = 2131296960;
    public static final int third_app_dl_progressbar = 2131296961;
    public static final int third_app_warn_text = 2131296962;
    public static final int title = 2131296964;
    public static final int upush_notification1 = 2131297155;
    public static final int upush_notification2 = 2131297156;
    public static final int version_layout = 2131297161;
    public static final int version_textview = 2131297162;
}
