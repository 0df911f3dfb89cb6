/*
 * Maps each string resource name to the int ID that callers pass to Android lookups such as
 * Context.getString or Resources.getText, which return the text for the current configuration. All
 * 450 fields are public static final int constants with literal initializers, so Java inlines
 * their values into every class that reads them, and a changed value reaches those classes only
 * when they are recompiled. The IDs run without gaps from 2131755008 to 2131755457 in ascending
 * order of name, so a field's offset from the first ID equals its position in the list. The class
 * holds no other state.
 */
package com.lormevio.imageloader;

/**
 * Final and made only of static members, the class acts as a namespace: nothing can extend it, and
 * no instance is needed to read a field. Every ID is a plain int, so the compiler cannot tell a
 * string ID from an ID of another resource type; passing one of these where another type is
 * expected still compiles, and any mismatch shows up only at run time.
 */
public final class R$string {
    /**
     * First ID of the block. Each following field is one greater than the field above it, so
     * abc_action_bar_up_description is 2131755008 + 1 = 2131755009, and abc_search_hint, thirty
     * fields further down, is 2131755008 + 30 = 2131755038.
     */
    public static final int abc_action_bar_home_description = 2131755008;
    public static final int abc_action_bar_up_description = 2131755009;
    public static final int abc_action_menu_overflow_description = 2131755010;
    public static final int abc_action_mode_done = 2131755011;
    public static final int abc_activity_chooser_view_see_all = 2131755012;
    public static final int abc_activitychooserview_choose_application = 2131755013;
    public static final int abc_capital_off = 2131755014;
    public static final int abc_capital_on = 2131755015;
    /**
     * The twelve abc_font_family_ entries, body_1 through title, take 2131755016 to 2131755027;
     * only the ID lives here, and the text behind each is fetched through the same string lookup
     * as any other entry.
     */
    public static final int abc_font_family_body_1_material = 2131755016;
    public static final int abc_font_family_body_2_material = 2131755017;
    public static final int abc_font_family_button_material = 2131755018;
    public static final int abc_font_family_caption_material = 2131755019;
    public static final int abc_font_family_display_1_material = 2131755020;
    public static final int abc_font_family_display_2_material = 2131755021;
    public static final int abc_font_family_display_3_material = 2131755022;
    public static final int abc_font_family_display_4_material = 2131755023;
    public static final int abc_font_family_headline_material = 2131755024;
    public static final int abc_font_family_menu_material = 2131755025;
    public static final int abc_font_family_subhead_material = 2131755026;
    public static final int abc_font_family_title_material = 2131755027;
    /**
     * The nine abc_menu_..._shortcut_label names sort after abc_font_family_ because m follows f,
     * so they fill 2131755028 to 2131755036; abc_prepend_shortcut_label, though similar in name,
     * sorts later under p and gets 2131755037.
     */
    public static final int abc_menu_alt_shortcut_label = 2131755028;
    public static final int abc_menu_ctrl_shortcut_label = 2131755029;
    public static final int abc_menu_delete_shortcut_label = 2131755030;
    public static final int abc_menu_enter_shortcut_label = 2131755031;
    public static final int abc_menu_function_shortcut_label = 2131755032;
    public static final int abc_menu_meta_shortcut_label = 2131755033;
    public static final int abc_menu_shift_shortcut_label = 2131755034;
    public static final int abc_menu_space_shortcut_label = 2131755035;
    public static final int abc_menu_sym_shortcut_label = 2131755036;
    public static final int abc_prepend_shortcut_label = 2131755037;
    public static final int abc_search_hint = 2131755038;
    public static final int abc_searchview_description_clear = 2131755039;
    public static final int abc_searchview_description_query = 2131755040;
    public static final int abc_searchview_description_search = 2131755041;
    public static final int abc_searchview_description_submit = 2131755042;
    public static final int abc_searchview_description_voice = 2131755043;
    public static final int abc_shareactionprovider_share_with = 2131755044;
    public static final int abc_shareactionprovider_share_with_application = 2131755045;
    public static final int abc_toolbar_collapse_description = 2131755046;
    /**
     * account_balance comes right after the last abc_ entry because acc sorts after abc. Its ID,
     * 2131755047, is 39 above the first, which makes it the 40th field.
     */
    public static final int account_balance = 2131755047;
    /**
     * action_cancel and action_confirm (2131755048, 2131755049) are separate IDs from
     * dialog_cancel and dialog_confirm (2131755138, 2131755139) and from picture_cancel and
     * picture_confirm; code must name the exact field it means, since all of them compile in the
     * same places.
     */
    public static final int action_cancel = 2131755048;
    public static final int action_confirm = 2131755049;
    /**
     * The activity_ group, activity_active_center through activity_wx, is 38 consecutive IDs from
     * 2131755050 to 2131755087: 2131755087 - 2131755050 + 1 = 38.
     */
    public static final int activity_active_center = 2131755050;
    public static final int activity_advert = 2131755051;
    public static final int activity_bill = 2131755052;
    public static final int activity_conversation = 2131755053;
    public static final int activity_conversation_list = 2131755054;
    public static final int activity_cow_bank_detail = 2131755055;
    public static final int activity_cow_user = 2131755056;
    public static final int activity_cow_user_detail = 2131755057;
    public static final int activity_extract = 2131755058;
    public static final int activity_group_info = 2131755059;
    public static final int activity_group_member = 2131755060;
    public static final int activity_guide = 2131755061;
    public static final int activity_help = 2131755062;
    public static final int activity_im_user_info = 2131755063;
    public static final int activity_launch = 2131755064;
    public static final int activity_login = 2131755065;
    public static final int activity_lucky = 2131755066;
    public static final int activity_main = 2131755067;
    public static final int activity_make_money = 2131755068;
    public static final int activity_nick = 2131755069;
    public static final int activity_offline = 2131755070;
    public static final int activity_photo_view_all = 2131755071;
    public static final int activity_photoview = 2131755072;
    public static final int activity_proxy_detail = 2131755073;
    public static final int activity_recharge = 2131755074;
    public static final int activity_red_packet_detail = 2131755075;
    public static final int activity_red_thunder = 2131755076;
    public static final int activity_register = 2131755077;
    public static final int activity_report = 2131755078;
    public static final int activity_reward = 2131755079;
    public static final int activity_setting = 2131755080;
    public static final int activity_signature = 2131755081;
    public static final int activity_single_info = 2131755082;
    public static final int activity_take_photo = 2131755083;
    public static final int activity_to_proxy = 2131755084;
    public static final int activity_user_active = 2131755085;
    public static final int activity_user_info = 2131755086;
    public static final int activity_wx = 2131755087;
    public static final int add_group_member = 2131755088;
    /**
     * The 17 agentweb_ entries run from 2131755089 to 2131755105;
     * agentweb_leave_app_and_go_other_page follows agentweb_leave because a name sorts after its
     * own prefix.
     */
    public static final int agentweb_camera = 2131755089;
    public static final int agentweb_cancel = 2131755090;
    public static final int agentweb_click_open = 2131755091;
    public static final int agentweb_coming_soon_download = 2131755092;
    public static final int agentweb_current_downloading_progress = 2131755093;
    public static final int agentweb_download = 2131755094;
    public static final int agentweb_download_fail = 2131755095;
    public static final int agentweb_download_task_has_been_exist = 2131755096;
    public static final int agentweb_file_chooser = 2131755097;
    public static final int agentweb_file_download = 2131755098;
    public static final int agentweb_honeycomblow = 2131755099;
    public static final int agentweb_leave = 2131755100;
    public static final int agentweb_leave_app_and_go_other_page = 2131755101;
    public static final int agentweb_loading = 2131755102;
    public static final int agentweb_max_file_length_limit = 2131755103;
    public static final int agentweb_tips = 2131755104;
    public static final int agentweb_trickter = 2131755105;
    /**
     * all sits alone at 2131755106, between the agentweb_ run and the apk_ run, because al sorts
     * after ag and before ap.
     */
    public static final int all = 2131755106;
    /**
     * Among the apk_ entries, apk_downloading (2131755111) comes after apk_download_progress
     * (2131755110) because the underscore sorts before the letter i.
     */
    public static final int apk_click_install = 2131755107;
    public static final int apk_download_failed = 2131755108;
    public static final int apk_download_position = 2131755109;
    public static final int apk_download_progress = 2131755110;
    public static final int apk_downloading = 2131755111;
    /**
     * app_name is 2131755112, offset 104 from 2131755008, so it is the 105th field. app_name_en
     * follows at 2131755113 since a name sorts after its own prefix, and app_package_name at
     * 2131755114 since n sorts before p.
     */
    public static final int app_name = 2131755112;
    public static final int app_name_en = 2131755113;
    public static final int app_package_name = 2131755114;
    public static final int appbar_scrolling_view_behavior = 2131755115;
    public static final int auth_code_login = 2131755116;
    public static final int balance_in = 2131755117;
    public static final int balance_out = 2131755118;
    public static final int betting_record = 2131755119;
    public static final int bill_detail = 2131755120;
    public static final int bill_record = 2131755121;
    public static final int bottom_sheet_behavior = 2131755122;
    public static final int btn_submit = 2131755123;
    public static final int character_counter_content_description = 2131755124;
    public static final int character_counter_pattern = 2131755125;
    public static final int confirm_pwd = 2131755126;
    public static final int confirm_recharge = 2131755127;
    public static final int customer_list = 2131755128;
    /**
     * debug_auth, debug_host, debug_im_key and debug_tenant take 2131755129 to 2131755132. The
     * same four suffixes appear under release_ (2131755362 to 2131755365) and uat_ (2131755440 to
     * 2131755443), while pre_ has only pre_host at 2131755338, so a set chosen by prefix is
     * complete for three prefixes but not for pre_. Only the IDs are stored here; the text each
     * resolves to lives in the resource table.
     */
    public static final int debug_auth = 2131755129;
    public static final int debug_host = 2131755130;
    public static final int debug_im_key = 2131755131;
    public static final int debug_tenant = 2131755132;
    public static final int define = 2131755133;
    public static final int define_in = 2131755134;
    public static final int define_out = 2131755135;
    /**
     * The twelve dialog_ entries run from 2131755136 to 2131755147, with the four dialog_login_
     * names (exit, expire, go, title) at 2131755141 to 2131755144.
     */
    public static final int dialog_app_update = 2131755136;
    public static final int dialog_btn_update = 2131755137;
    public static final int dialog_cancel = 2131755138;
    public static final int dialog_confirm = 2131755139;
    public static final int dialog_hint = 2131755140;
    public static final int dialog_login_exit = 2131755141;
    public static final int dialog_login_expire = 2131755142;
    public static final int dialog_login_go = 2131755143;
    public static final int dialog_login_title = 2131755144;
    public static final int dialog_reload = 2131755145;
    public static final int dialog_update_next = 2131755146;
    public static final int dialog_wait = 2131755147;
    /**
     * discover_item3 sits between discover_hint_msg and discover_more_game at 2131755152 because
     * ordering goes by letters, h then i then m, not by meaning.
     */
    public static final int discover_cai = 2131755148;
    public static final int discover_car = 2131755149;
    public static final int discover_chess = 2131755150;
    public static final int discover_hint_msg = 2131755151;
    public static final int discover_item3 = 2131755152;
    public static final int discover_more_game = 2131755153;
    public static final int discover_red_packet = 2131755154;
    public static final int discover_small_game = 2131755155;
    public static final int download_speed = 2131755156;
    public static final int empty_friend = 2131755157;
    public static final int exit_group = 2131755158;
    public static final int extract_amount = 2131755159;
    public static final int extract_bank_address = 2131755160;
    public static final int extract_bank_num = 2131755161;
    public static final int extract_bank_type = 2131755162;
    public static final int extract_btn_extract = 2131755163;
    public static final int extract_hint_address = 2131755164;
    public static final int extract_hint_bank = 2131755165;
    public static final int extract_hint_name = 2131755166;
    public static final int extract_hint_type = 2131755167;
    public static final int extract_hint_wait = 2131755168;
    public static final int extract_how = 2131755169;
    public static final int extract_name = 2131755170;
    public static final int extract_remarks = 2131755171;
    public static final int extract_type = 2131755172;
    public static final int fab_transformation_scrim_behavior = 2131755173;
    public static final int fab_transformation_sheet_behavior = 2131755174;
    /**
     * finishgame (2131755175) and finishs (2131755176) are neighbours because g sorts before s
     * after the shared finish.
     */
    public static final int finishgame = 2131755175;
    public static final int finishs = 2131755176;
    /**
     * forget_pwd (2131755177) and forgot_pwd (2131755178) are two separate IDs that differ by one
     * letter; both compile wherever a string ID is accepted, so a caller picking the wrong one
     * gets no error, just the other entry's text.
     */
    public static final int forget_pwd = 2131755177;
    public static final int forgot_pwd = 2131755178;
    public static final int fragment_contact = 2131755179;
    public static final int fragment_discover = 2131755180;
    public static final int fragment_game = 2131755181;
    public static final int fragment_group = 2131755182;
    public static final int fragment_msg = 2131755183;
    public static final int fragment_reward = 2131755184;
    public static final int friends_list = 2131755185;
    public static final int game_detail = 2131755186;
    public static final int get_auth_code = 2131755187;
    public static final int gif_tag = 2131755188;
    public static final int group_delete_exit = 2131755189;
    public static final int group_dismiss = 2131755190;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755191;
    public static final int hint_edit_nick = 2131755192;
    public static final int hint_empty_data = 2131755193;
    public static final int hint_red_msg = 2131755194;
    public static final int hint_search_zone = 2131755195;
    public static final int hint_setting_nick = 2131755196;
    /**
     * The 16 http_ entries run from 2131755197 to 2131755212. http_password_error (2131755207) and
     * http_pwd_error (2131755208) are distinct IDs, as are http_account_error and
     * http_accounts_error (2131755197, 2131755200).
     */
    public static final int http_account_error = 2131755197;
    public static final int http_account_exception = 2131755198;
    public static final int http_account_fen = 2131755199;
    public static final int http_accounts_error = 2131755200;
    public static final int http_comsumer_error = 2131755201;
    public static final int http_init_error = 2131755202;
    public static final int http_method_error = 2131755203;
    public static final int http_network_error = 2131755204;
    public static final int http_no_auth = 2131755205;
    public static final int http_parse_error = 2131755206;
    public static final int http_password_error = 2131755207;
    public static final int http_pwd_error = 2131755208;
    public static final int http_server_error = 2131755209;
    public static final int http_server_refuse = 2131755210;
    public static final int http_unknow_error = 2131755211;
    public static final int http_url_error = 2131755212;
    public static final int income_end = 2131755213;
    public static final int income_start = 2131755214;
    public static final int input_amount = 2131755215;
    public static final int input_auth_code = 2131755216;
    public static final int input_invite_code = 2131755217;
    public static final int input_pwd = 2131755218;
    public static final int is_delete_chat = 2131755219;
    public static final int jiesan_group = 2131755220;
    /**
     * login (2131755221) comes before login_code and the other login_ names, since a name sorts
     * before every longer name it is a prefix of.
     */
    public static final int login = 2131755221;
    public static final int login_code = 2131755222;
    public static final int login_custom = 2131755223;
    public static final int login_exit = 2131755224;
    public static final int login_input_phone = 2131755225;
    public static final int login_register = 2131755226;
    public static final int login_register_success = 2131755227;
    public static final int main_discover = 2131755228;
    public static final int main_group = 2131755229;
    public static final int main_me = 2131755230;
    public static final int main_msg = 2131755231;
    public static final int make_all = 2131755232;
    public static final int make_amount = 2131755233;
    public static final int make_end_time = 2131755234;
    public static final int make_extract = 2131755235;
    public static final int make_extract_ing = 2131755236;
    public static final int make_start_time = 2131755237;
    /**
     * The 19 me_ entries take 2131755238 to 2131755256. They come after the make_ run because a
     * sorts before e in the second letter, and money follows at 2131755257 because e sorts before
     * o.
     */
    public static final int me_account_id = 2131755238;
    public static final int me_app_version = 2131755239;
    public static final int me_charge = 2131755240;
    public static final int me_copy = 2131755241;
    public static final int me_exit = 2131755242;
    public static final int me_exit_group = 2131755243;
    public static final int me_exit_login = 2131755244;
    public static final int me_extract = 2131755245;
    public static final int me_help = 2131755246;
    public static final int me_invite_code = 2131755247;
    public static final int me_menu = 2131755248;
    public static final int me_money = 2131755249;
    public static final int me_nike_name = 2131755250;
    public static final int me_over_download = 2131755251;
    public static final int me_proxy_centrer = 2131755252;
    public static final int me_report = 2131755253;
    public static final int me_setting = 2131755254;
    public static final int me_under_line = 2131755255;
    public static final int me_user_balance = 2131755256;
    public static final int money = 2131755257;
    public static final int money_suggest = 2131755258;
    public static final int more_read_message = 2131755259;
    public static final int mtrl_chip_close_icon_content_description = 2131755260;
    public static final int new_friend = 2131755261;
    public static final int new_message = 2131755262;
    public static final int nick_over = 2131755263;
    public static final int no_message = 2131755264;
    public static final int no_read_message = 2131755265;
    public static final int office_bank = 2131755266;
    public static final int office_wx = 2131755267;
    public static final int order_remind = 2131755268;
    public static final int pass_title = 2131755269;
    public static final int password = 2131755270;
    /**
     * password_toggle_content_description (2131755271) follows password (2131755270), and the four
     * path_password_ entries take 2131755272 to 2131755275 because pas sorts before pat.
     */
    public static final int password_toggle_content_description = 2131755271;
    public static final int path_password_eye = 2131755272;
    public static final int path_password_eye_mask_strike_through = 2131755273;
    public static final int path_password_eye_mask_visible = 2131755274;
    public static final int path_password_strike_through = 2131755275;
    /**
     * pay, pay_al and pay_wx come before payment_date (2131755279) because the underscore sorts
     * before m.
     */
    public static final int pay = 2131755276;
    public static final int pay_al = 2131755277;
    public static final int pay_wx = 2131755278;
    public static final int payment_date = 2131755279;
    public static final int periods_record = 2131755280;
    public static final int phone_null = 2131755281;
    public static final int phone_num = 2131755282;
    /**
     * The picture_ group is the largest run in the class: 40 IDs from 2131755283 to 2131755322,
     * since 2131755322 - 2131755283 + 1 = 40.
     */
    public static final int picture_all_audio = 2131755283;
    public static final int picture_audio = 2131755284;
    public static final int picture_audio_empty = 2131755285;
    public static final int picture_audio_error = 2131755286;
    public static final int picture_camera = 2131755287;
    public static final int picture_camera_roll = 2131755288;
    public static final int picture_cancel = 2131755289;
    public static final int picture_completed = 2131755290;
    public static final int picture_confirm = 2131755291;
    public static final int picture_done = 2131755292;
    /**
     * picture_done_front_num (2131755293) sits right after picture_done (2131755292) by the same
     * prefix rule.
     */
    public static final int picture_done_front_num = 2131755293;
    public static final int picture_empty = 2131755294;
    public static final int picture_empty_audio_title = 2131755295;
    public static final int picture_empty_title = 2131755296;
    public static final int picture_error = 2131755297;
    public static final int picture_jurisdiction = 2131755298;
    public static final int picture_long_chart = 2131755299;
    public static final int picture_message_max_num = 2131755300;
    public static final int picture_message_video_max_num = 2131755301;
    public static final int picture_min_img_num = 2131755302;
    public static final int picture_min_video_num = 2131755303;
    public static final int picture_pause_audio = 2131755304;
    public static final int picture_photograph = 2131755305;
    public static final int picture_play_audio = 2131755306;
    public static final int picture_please = 2131755307;
    public static final int picture_please_select = 2131755308;
    public static final int picture_preview = 2131755309;
    public static final int picture_prompt = 2131755310;
    public static final int picture_prompt_content = 2131755311;
    public static final int picture_quit_audio = 2131755312;
    public static final int picture_record_video = 2131755313;
    public static final int picture_rule = 2131755314;
    public static final int picture_save_error = 2131755315;
    public static final int picture_save_success = 2131755316;
    public static final int picture_stop_audio = 2131755317;
    public static final int picture_take_picture = 2131755318;
    public static final int picture_tape = 2131755319;
    public static final int picture_video_error = 2131755320;
    public static final int picture_video_toast = 2131755321;
    public static final int picture_warning = 2131755322;
    public static final int platform_bulletin = 2131755323;
    /**
     * The 14 plugin_ entries run from 2131755324 to 2131755337.
     */
    public static final int plugin_bill = 2131755324;
    public static final int plugin_camera = 2131755325;
    public static final int plugin_customer = 2131755326;
    public static final int plugin_extract = 2131755327;
    public static final int plugin_help = 2131755328;
    public static final int plugin_join = 2131755329;
    public static final int plugin_master = 2131755330;
    public static final int plugin_money = 2131755331;
    public static final int plugin_photo = 2131755332;
    public static final int plugin_play_method = 2131755333;
    public static final int plugin_recharge = 2131755334;
    public static final int plugin_red_packet = 2131755335;
    public static final int plugin_reward = 2131755336;
    public static final int plugin_rule = 2131755337;
    public static final int pre_host = 2131755338;
    public static final int proxy_detail = 2131755339;
    public static final int rc_ext_send = 2131755340;
    public static final int rc_new_messages = 2131755341;
    public static final int rc_read_receipt_status = 2131755342;
    /**
     * recharge_ali1 to recharge_ali3 (2131755343 to 2131755345) come before recharge_amount since
     * i sorts before m; recharge_wx1 and recharge_wx2 close the run at 2131755350 and 2131755351.
     */
    public static final int recharge_ali1 = 2131755343;
    public static final int recharge_ali2 = 2131755344;
    public static final int recharge_ali3 = 2131755345;
    public static final int recharge_amount = 2131755346;
    public static final int recharge_bank = 2131755347;
    public static final int recharge_hint = 2131755348;
    public static final int recharge_type = 2131755349;
    public static final int recharge_wx1 = 2131755350;
    public static final int recharge_wx2 = 2131755351;
    /**
     * red_type1 to red_type3 (2131755355 to 2131755357) follow red_type (2131755354), and redpaper
     * follows at 2131755358 because the underscore in red_ sorts before p.
     */
    public static final int red_status = 2131755352;
    public static final int red_title = 2131755353;
    public static final int red_type = 2131755354;
    public static final int red_type1 = 2131755355;
    public static final int red_type2 = 2131755356;
    public static final int red_type3 = 2131755357;
    public static final int redpaper = 2131755358;
    public static final int register = 2131755359;
    public static final int register_custom = 2131755360;
    public static final int register_title = 2131755361;
    public static final int release_auth = 2131755362;
    public static final int release_host = 2131755363;
    public static final int release_im_key = 2131755364;
    public static final int release_tenant = 2131755365;
    public static final int report_activity = 2131755366;
    public static final int report_recharge_extra = 2131755367;
    public static final int report_reward_make = 2131755368;
    public static final int report_send_receive = 2131755369;
    public static final int reset_env = 2131755370;
    public static final int reset_pwd = 2131755371;
    public static final int rmb = 2131755372;
    /**
     * The seven rob_ entries take 2131755373 to 2131755379, ordered by the letter after rob_.
     */
    public static final int rob_activity_people = 2131755373;
    public static final int rob_lianzhuang_money = 2131755374;
    public static final int rob_num = 2131755375;
    public static final int rob_over = 2131755376;
    public static final int rob_people = 2131755377;
    public static final int rob_rate_money = 2131755378;
    public static final int rob_shangzhuang_money = 2131755379;
    public static final int save = 2131755380;
    public static final int search = 2131755381;
    public static final int search_menu_title = 2131755382;
    public static final int service = 2131755383;
    public static final int setting_account = 2131755384;
    public static final int setting_forget_pay_pwd = 2131755385;
    public static final int setting_hint_sound = 2131755386;
    public static final int setting_modify_login_pwd = 2131755387;
    public static final int setting_nike = 2131755388;
    public static final int setting_pay_password_open = 2131755389;
    public static final int setting_pay_pwd = 2131755390;
    public static final int setting_phone = 2131755391;
    public static final int setting_red_sound = 2131755392;
    public static final int setting_reset_login_pwd = 2131755393;
    /**
     * The 17 srl_ entries run from 2131755394 to 2131755410: two general ones, then seven
     * srl_footer_ and eight srl_header_. The two sets are not mirror images: only the header set
     * has secondary and update, and only the footer set has nothing.
     */
    public static final int srl_component_falsify = 2131755394;
    public static final int srl_content_empty = 2131755395;
    public static final int srl_footer_failed = 2131755396;
    public static final int srl_footer_finish = 2131755397;
    public static final int srl_footer_loading = 2131755398;
    public static final int srl_footer_nothing = 2131755399;
    public static final int srl_footer_pulling = 2131755400;
    public static final int srl_footer_refreshing = 2131755401;
    public static final int srl_footer_release = 2131755402;
    public static final int srl_header_failed = 2131755403;
    public static final int srl_header_finish = 2131755404;
    public static final int srl_header_loading = 2131755405;
    public static final int srl_header_pulling = 2131755406;
    public static final int srl_header_refreshing = 2131755407;
    public static final int srl_header_release = 2131755408;
    public static final int srl_header_secondary = 2131755409;
    public static final int srl_header_update = 2131755410;
    public static final int status_bar_notification_info_overflow = 2131755411;
    /**
     * The 24 str-prefixed names use mixed case yet sit in the same ordering: strNetworkTips (four
     * entries), strNotification (eight), strToast (three) and strUpgradeDialog (nine), from
     * 2131755412 to 2131755435.
     */
    public static final int strNetworkTipsCancelBtn = 2131755412;
    public static final int strNetworkTipsConfirmBtn = 2131755413;
    public static final int strNetworkTipsMessage = 2131755414;
    public static final int strNetworkTipsTitle = 2131755415;
    public static final int strNotificationClickToContinue = 2131755416;
    public static final int strNotificationClickToInstall = 2131755417;
    public static final int strNotificationClickToRetry = 2131755418;
    public static final int strNotificationClickToView = 2131755419;
    public static final int strNotificationDownloadError = 2131755420;
    public static final int strNotificationDownloadSucc = 2131755421;
    public static final int strNotificationDownloading = 2131755422;
    public static final int strNotificationHaveNewVersion = 2131755423;
    public static final int strToastCheckUpgradeError = 2131755424;
    public static final int strToastCheckingUpgrade = 2131755425;
    public static final int strToastYourAreTheLatestVersion = 2131755426;
    public static final int strUpgradeDialogCancelBtn = 2131755427;
    public static final int strUpgradeDialogContinueBtn = 2131755428;
    public static final int strUpgradeDialogFeatureLabel = 2131755429;
    public static final int strUpgradeDialogFileSizeLabel = 2131755430;
    public static final int strUpgradeDialogInstallBtn = 2131755431;
    public static final int strUpgradeDialogRetryBtn = 2131755432;
    public static final int strUpgradeDialogUpdateTimeLabel = 2131755433;
    public static final int strUpgradeDialogUpgradeBtn = 2131755434;
    public static final int strUpgradeDialogVersionLabel = 2131755435;
    public static final int submit_order = 2131755436;
    public static final int suggest1 = 2131755437;
    public static final int suggest2 = 2131755438;
    public static final int to_proxy_hint = 2131755439;
    public static final int uat_auth = 2131755440;
    public static final int uat_host = 2131755441;
    public static final int uat_im_key = 2131755442;
    public static final int uat_tenant = 2131755443;
    /**
     * The five ucrop_ entries run from 2131755444 to 2131755448, after the uat_ set because a
     * sorts before c.
     */
    public static final int ucrop_error_input_data_is_absent = 2131755444;
    public static final int ucrop_label_edit_photo = 2131755445;
    public static final int ucrop_label_original = 2131755446;
    public static final int ucrop_menu_crop = 2131755447;
    public static final int ucrop_mutate_exception_hint = 2131755448;
    /**
     * user_female, user_info_nike, user_info_sex and user_male take 2131755449 to 2131755452;
     * ordering is by letters, so user_female and user_male are not adjacent.
     */
    public static final int user_female = 2131755449;
    public static final int user_info_nike = 2131755450;
    public static final int user_info_sex = 2131755451;
    public static final int user_male = 2131755452;
    /**
     * The three websocket_ entries take 2131755453 to 2131755455; wechat_key follows at 2131755456
     * because b sorts before c in the third letter.
     */
    public static final int websocket_connect_success = 2131755453;
    public static final int websocket_connecting = 2131755454;
    public static final int websocket_welcome = 2131755455;
    public static final int wechat_key = 2131755456;
    /**
     * Last ID of the block: 2131755457 = 2131755008 + 449, so yu_e_bao is the 450th field and the
     * count matches the range with no gaps.
     */
    public static final int yu_e_bao = 2131755457;

    /**
     * The empty public constructor allows instances, but they carry nothing because every field is
     * static; callers read the constants through the class name.
     */
    public R$string() {
    }
}
