/*
 * Holds the int resource IDs for the app's string resources, one public static final int per
 * string. Code passes a name such as R$string.app_name to Android calls like Context.getString or
 * TextView.setText instead of a raw number. Each value must match its entry in the resource table
 * packaged with the app; a mismatch makes the lookup return a different string or throw
 * Resources.NotFoundException. The values span 2131427328 (abs__action_bar_home_description) to
 * 2131427479 (umeng_common_download_failed), and declaration order does not follow numeric order.
 */
package com.welnotra;

/**
 * Final, with only static constants, so there is no instance state. Because each field is a
 * compile-time constant, javac copies its value into every class that reads it, so changing a
 * number here has no effect on callers until they are recompiled too.
 */
public final class R$string {
    /**
     * The four welnotra entries are not numbered in declaration order: welnotraApplicationConnect
     * is 2131427345, welnotraServiceDescription 2131427346, welnotraServiceCreated 2131427347 and
     * welnotraServiceDestroyed 2131427348. Code must therefore refer to them by name, not by their
     * position in this list.
     */
    public static final int welnotraApplicationConnect = 2131427345;
    public static final int welnotraServiceCreated = 2131427347;
    public static final int welnotraServiceDescription = 2131427346;
    public static final int welnotraServiceDestroyed = 2131427348;
    /**
     * The settings and notification preference labels occupy 2131427349 through 2131427356, in
     * declaration order.
     */
    public static final int settings_xmpp_use_tls = 2131427349;
    public static final int settings_reco_delay = 2131427350;
    public static final int comments_xmpp_port = 2131427351;
    public static final int notification_preferences = 2131427352;
    public static final int notification_enable_vibrate_title = 2131427353;
    public static final int notification_enable_vibrate_sum = 2131427354;
    public static final int notification_snd_title = 2131427355;
    public static final int notification_snd_sum = 2131427356;
    public static final int welnotraChatManagerNewMessage = 2131427357;
    public static final int recipient_unavailable = 2131427366;
    public static final int Network_is_unreachable = 2131427367;
    public static final int Network_is_conected = 2131427368;
    public static final int remote_server_not_found = 2131427369;
    public static final int remote_server_timeout = 2131427370;
    public static final int remote_server_error = 2131427371;
    public static final int service_unavailable = 2131427372;
    public static final int undefined_condition = 2131427373;
    public static final int request_timeout = 2131427374;
    /**
     * The six tweet_created_at_beautify entries are consecutive, from prefix at 2131427375 to
     * suffix at 2131427380; only their IDs live here, and the text for each comes from the
     * packaged resources.
     */
    public static final int tweet_created_at_beautify_prefix = 2131427375;
    public static final int tweet_created_at_beautify_sec = 2131427376;
    public static final int tweet_created_at_beautify_min = 2131427377;
    public static final int tweet_created_at_beautify_hour = 2131427378;
    public static final int tweet_created_at_beautify_day = 2131427379;
    public static final int tweet_created_at_beautify_suffix = 2131427380;
    public static final int select_course = 2131427381;
    public static final int select_class = 2131427382;
    /**
     * Panel labels split into a pattern_0 group (2131427383 to 2131427388) and a pattern_1 group
     * (2131427389 to 2131427394). wxpanel_pattern_0_ ends in an underscore with no suffix but is a
     * separate constant like the others.
     */
    public static final int wxpanel_pattern_0_send_msg = 2131427383;
    public static final int wxpanel_pattern_0_class_space = 2131427384;
    public static final int wxpanel_pattern_0_notice = 2131427385;
    public static final int wxpanel_pattern_0_educational_tracking = 2131427386;
    public static final int wxpanel_pattern_0_contact = 2131427387;
    public static final int wxpanel_pattern_0_ = 2131427388;
    public static final int wxpanel_pattern_1_teacher_introduce = 2131427389;
    public static final int wxpanel_pattern_1_job = 2131427390;
    public static final int wxpanel_pattern_1_score = 2131427391;
    public static final int wxpanel_pattern_1_schoolmaster_box = 2131427392;
    public static final int wxpanel_pattern_1_educational_state = 2131427393;
    public static final int wxpanel_pattern_1_growth_portfolio = 2131427394;
    public static final int select_all = 2131427395;
    public static final int title_text_homeschool = 2131427396;
    public static final int title_text_office = 2131427397;
    public static final int title_text_chatroom = 2131427398;
    public static final int title_text_motto = 2131427399;
    public static final int title_text_teacher_name = 2131427400;
    public static final int title_text_select_person = 2131427401;
    public static final int title_text_forget_password = 2131427402;
    public static final int tab_text_home = 2131427403;
    public static final int tab_text_contacts = 2131427404;
    public static final int tab_text_notice = 2131427405;
    public static final int tab_text_assistant = 2131427406;
    public static final int tab_text_growthfiles = 2131427407;
    public static final int homeschool_quide_text = 2131427408;
    public static final int homeschool_quide_btn_text = 2131427409;
    public static final int title_btn_text_back = 2131427410;
    public static final int title_btn_text_confirm = 2131427411;
    public static final int title_btn_text_edit = 2131427412;
    public static final int title_btn_text_invire = 2131427413;
    public static final int title_btn_text_send = 2131427414;
    public static final int title_btn_text_save = 2131427415;
    public static final int title_btn_text_selected = 2131427416;
    public static final int title_btn_text_delete = 2131427417;
    public static final int title_btn_text_send_detail = 2131427418;
    /**
     * formtext_number_1 to formtext_number_12 happen to be consecutive, so formtext_number_1 + 4
     * equals 2131427423, the value of formtext_number_5. Nothing in this class guarantees that
     * spacing survives a change to the resources, so index by name or through an array of these
     * constants.
     */
    public static final int formtext_number_1 = 2131427419;
    public static final int formtext_number_2 = 2131427420;
    public static final int formtext_number_3 = 2131427421;
    public static final int formtext_number_4 = 2131427422;
    public static final int formtext_number_5 = 2131427423;
    public static final int formtext_number_6 = 2131427424;
    public static final int formtext_number_7 = 2131427425;
    public static final int formtext_number_8 = 2131427426;
    public static final int formtext_number_9 = 2131427427;
    public static final int formtext_number_10 = 2131427428;
    public static final int formtext_number_11 = 2131427429;
    public static final int formtext_number_12 = 2131427430;
    /**
     * formtext_week_1 to formtext_week_7 likewise run from 2131427431 to 2131427437, directly
     * after formtext_number_12 at 2131427430.
     */
    public static final int formtext_week_1 = 2131427431;
    public static final int formtext_week_2 = 2131427432;
    public static final int formtext_week_3 = 2131427433;
    public static final int formtext_week_4 = 2131427434;
    public static final int formtext_week_5 = 2131427435;
    public static final int formtext_week_6 = 2131427436;
    public static final int formtext_week_7 = 2131427437;
    public static final int formtext_add_tag = 2131427438;
    /**
     * Declaration order differs from numeric order here too: loganim_connecting (2131427358) is
     * numbered before loganim_authenticating (2131427359). The login success, login failed and
     * login error texts follow, up to not_allowed at 2131427365.
     */
    public static final int loganim_authenticating = 2131427359;
    public static final int loganim_connecting = 2131427358;
    public static final int loganim_login_success = 2131427360;
    public static final int loganim_login_failed = 2131427361;
    public static final int error_login_authentication = 2131427362;
    public static final int interna_server_error = 2131427363;
    public static final int bad_request = 2131427364;
    public static final int not_allowed = 2131427365;

    /**
     * The UM-prefixed entries occupy 2131427439 to 2131427471 but are declared out of order; for
     * example, UMEmptyFbNotAllowed is the lowest at 2131427439 and UMDialog_InstallAPK the highest
     * at 2131427471.
     */
    public static final int UMGprsCondition = 2131427465;
    public static final int UMFeedbackContent = 2131427450;
    public static final int UMAppUpdate = 2131427467;
    public static final int UMBreak_Network = 2131427462;
    public static final int UMFeedbackTitle = 2131427449;
    public static final int UMFeedbackSummit = 2131427451;
    public static final int UMEmptyFbNotAllowed = 2131427439;
    public static final int UMFbList_ListItem_State_ReSend = 2131427441;
    public static final int UMFbList_ListItem_State_Sending = 2131427442;
    public static final int UMFeedbackListTitle = 2131427447;
    public static final int UMFeedbackConversationTitle = 2131427448;
    public static final int UMFeedbackUmengTitle = 2131427446;
    public static final int UMFb_Atom_State_Resend = 2131427445;
    public static final int UMFb_Atom_State_Sending = 2131427444;
    public static final int UMFbList_ListItem_State_Fail = 2131427443;
    public static final int UMToast_IsUpdating = 2131427470;
    public static final int UMContentTooLong = 2131427440;
    public static final int UMDeleteFeedback = 2131427456;
    public static final int UMDeleteMsg = 2131427458;
    public static final int UMDeleteThread = 2131427454;
    public static final int UMNewReplyAlertTitle = 2131427453;
    public static final int UMNewReplyFlick = 2131427459;
    public static final int UMNotNow = 2131427469;
    public static final int UMUpdatingNow = 2131427468;
    public static final int UMResendFeedback = 2131427457;
    public static final int UMUpdateNow = 2131427466;
    public static final int UMViewFeedback = 2131427455;
    public static final int UMViewThread = 2131427452;
    public static final int UMNewReplyHint = 2131427461;
    public static final int UMUpdateTitle = 2131427463;
    public static final int UMNewVersion = 2131427464;
    public static final int UMNewReplyTitle = 2131427460;
    public static final int UMDialog_InstallAPK = 2131427471;

    /**
     * The abs__ entries hold the lowest string IDs, from abs__action_bar_home_description at
     * 2131427328 to abs__searchview_description_voice at 2131427340.
     */
    public static final int abs__action_mode_done = 2131427331;
    public static final int abs__shareactionprovider_share_with = 2131427334;
    public static final int abs__shareactionprovider_share_with_application = 2131427335;
    public static final int abs__searchview_description_submit = 2131427339;
    public static final int abs__action_bar_home_description = 2131427328;
    public static final int abs__activitychooserview_choose_application = 2131427333;
    public static final int abs__searchview_description_clear = 2131427338;
    public static final int abs__activity_chooser_view_see_all = 2131427332;
    public static final int abs__searchview_description_search = 2131427336;
    public static final int abs__searchview_description_query = 2131427337;
    public static final int abs__action_bar_up_description = 2131427329;
    public static final int abs__searchview_description_voice = 2131427340;
    public static final int abs__action_menu_overflow_description = 2131427330;
    public static final int umeng_common_network_break_alert = 2131427478;
    public static final int umeng_common_download_notification_prefix = 2131427477;
    public static final int umeng_common_download_failed = 2131427479;
    public static final int umeng_common_action_cancel = 2131427476;
    public static final int umeng_common_action_info_exist = 2131427472;
    public static final int umeng_common_info_interrupt = 2131427473;
    public static final int umeng_common_action_continue = 2131427475;
    public static final int Copyright = 2131427344;
    public static final int umeng_common_action_pause = 2131427474;
    public static final int app_name = 2131427341;
    public static final int hello_world = 2131427342;
    public static final int menu_settings = 2131427343;
}
