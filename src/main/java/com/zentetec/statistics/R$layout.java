/*
 * Holds the integer IDs of seven layout resources, each passed to setContentView, a LayoutInflater
 * or a RemoteViews constructor to build that layout's views.
 */
package com.zentetec.statistics;

public final class R$layout {
    public static final int activity_hmpush = 2131492893;
    public static final int hms_download_progress = 2131492984;
    public static final int notification_view = 2131493030;
    public static final int upsdk_app_dl_progress_dialog = 2131493046;
    public static final int upsdk_ota_update_view = 2131493047;
    public static final int upush_bar_image_notification = 2131493048;
    public static final int upush_notification = 2131493049;
}
