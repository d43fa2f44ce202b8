/*
 * Holds the integer IDs of string resources under com.zentetec.statistics. Context.getString or
 * TextView.setText with one of these fields returns the text variant matching the current
 * configuration, so the ID stays fixed while the text follows the device language.
 */
package com.zentetec.statistics;

public final class R$string {
    /**
     * These fields are static final ints set to constants, so code compiled against them copies
     * each number into its own class file; changing a value here does not reach callers already
     * compiled.
     */
    public static final int app_name = 2131689533;
    public static final int hms_abort = 2131689606;
    public static final int hms_abort_message = 2131689607;
    public static final int hms_bindfaildlg_message = 2131689609;
    public static final int hms_bindfaildlg_title = 2131689610;
    public static final int hms_cancel = 2131689611;
    public static final int hms_check_failure = 2131689612;
    public static final int hms_check_no_update = 2131689613;
    public static final int hms_checking = 2131689614;
    public static final int hms_confirm = 2131689615;
    public static final int hms_download_failure = 2131689616;
    public static final int hms_download_no_space = 2131689617;
    public static final int hms_download_retry = 2131689618;
    public static final int hms_downloading = 2131689619;
    public static final int hms_downloading_loading = 2131689620;
    public static final int hms_downloading_new = 2131689621;
    public static final int hms_gamebox_name = 2131689622;
    public static final int hms_install = 2131689623;
    public static final int hms_install_message = 2131689624;
    public static final int hms_push_channel = 2131689625;
    public static final int hms_retry = 2131689628;
    public static final int hms_update = 2131689629;
    public static final int hms_update_message = 2131689631;
    public static final int hms_update_message_new = 2131689632;
    public static final int hms_update_title = 2131689634;
    /**
     * Fields here cannot be reassigned at run time; the text itself lives in the resource tables,
     * not in this class.
     */
    public static final int upsdk_app_dl_installing = 2131689767;
    public static final int upsdk_app_download_info_new = 2131689768;
    public static final int upsdk_app_size = 2131689770;
    public static final int upsdk_app_version = 2131689771;
    public static final int upsdk_cancel = 2131689774;
    public static final int upsdk_checking_update_prompt = 2131689775;
    public static final int upsdk_choice_update = 2131689776;
    public static final int upsdk_connect_server_fail_prompt_toast = 2131689777;
    public static final int upsdk_detail = 2131689778;
    public static final int upsdk_getting_message_fail_prompt_toast = 2131689779;
    public static final int upsdk_no_available_network_prompt_toast = 2131689780;
    public static final int upsdk_ota_app_name = 2131689781;
    public static final int upsdk_ota_cancel = 2131689782;
    public static final int upsdk_ota_force_cancel_new = 2131689783;
    public static final int upsdk_ota_notify_updatebtn = 2131689784;
    public static final int upsdk_ota_title = 2131689785;
    public static final int upsdk_storage_utils = 2131689786;
    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131689788;
    public static final int upsdk_third_app_dl_install_failed = 2131689789;
    public static final int upsdk_third_app_dl_sure_cancel_download = 2131689790;
    public static final int upsdk_update_check_no_new_version = 2131689791;
}
