/*
 * Maps string-resource names to the int ids that code passes to text lookups, so callers can write
 * a readable name instead of a raw number. Every member is a public static final int set from a
 * literal, so each is a compile-time constant that javac copies into any class reading it. A
 * changed value therefore only reaches classes recompiled against this one. There are no methods,
 * no mutable state and no call order to respect. Fields sit in loose feature groups rather than
 * numeric order, so the number for a name can only be found on that name's own line.
 */
package com.jaltezo.app;

/**
 * Final with no declared constructor, so Java supplies a public no-argument one; an instance would
 * carry no state, and every use goes through the static fields, e.g. R$string.app_name.
 */
public final class R$string {
	/**
	 * Base of the first run: each following field up to The_new_group_chat is one more than the
	 * field above it, so Current_version is 2131165184 + 1 = 2131165185 and Group_of_Lord is
	 * 2131165184 + 7 = 2131165191.
	 */
	public static final int Application_and_notify=2131165184;
	public static final int Current_version = 2131165185;
	public static final int Empty_the_chat_record = 2131165186;
	public static final int Exit_the_group_chat = 2131165187;
	public static final int Group_chat = 2131165188;
	public static final int Group_chat_information = 2131165189;
	public static final int Group_chat_profile = 2131165190;
	public static final int Group_of_Lord = 2131165191;
	public static final int Hands_free = 2131165192;
	public static final int Introduction = 2131165193;
	public static final int Not_Set = 2131165194;
	public static final int Open_group_chat = 2131165195;
	public static final int Open_group_members_invited = 2131165196;
	public static final int Please_enter_a_username = 2131165197;
	public static final int Select_the_contact = 2131165198;
	public static final int Shielding_of_the_message = 2131165199;
	public static final int The_new_group_chat = 2131165200;
	/**
	 * Upload_the_log skips 2131165201, which belongs to To_join_the_chat two lines further down,
	 * so a value cannot be inferred from the neighbour above; a new or moved field needs its
	 * number taken from the resources it refers to, not from its position here.
	 */
	public static final int Upload_the_log = 2131165202;
	public static final int Whether_the_public = 2131165203;
	public static final int To_join_the_chat = 2131165201;
	/**
	 * Jumps to 2131165330, which sits between Into_the_blacklist (2131165329) and
	 * Is_download_voice_click_later (2131165331), both declared far below; neighbouring lines say
	 * nothing about neighbouring values.
	 */
	public static final int Invite_you_to_join_a_group_chat = 2131165330;
	/**
	 * 2131165316 fills the slot between Download_the_pictures_new (2131165315) and
	 * Failed_to_create_groups (2131165317) in the capitalised block further down.
	 */
	public static final int Exit_the_group_chat_failure = 2131165316;
	/**
	 * 2131165550 lies between join_public_group (2131165549) and login_auth_code_hint
	 * (2131165551), both declared in the lower-case block that starts at busy_error.
	 */
	public static final int loading_pic = 2131165550;
	public static final int add_public_chat_room = 2131165385;
	public static final int add_public_group_chat = 2131165386;
	public static final int attach_video = 2131165388;
	public static final int attach_video_call = 2131165389;
	public static final int being_added = 2131165391;
	public static final int call_duration = 2131165392;
	public static final int can_not_connect_chat_server_connection = 2131165393;
	public static final int cant_find_pictures = 2131165394;
	public static final int change_the_group_name_failed_please = 2131165395;
	public static final int chat_room = 2131165396;
	/**
	 * 2131165307 falls between Cant_chat_with_yourself (2131165306) and
	 * Confirm_password_cannot_be_empty (2131165308) further down.
	 */
	public static final int Change_the_group_name = 2131165307;
	public static final int are_empty_group_of_news = 2131165387;
	public static final int confirm_the_members = 2131165399;
	/**
	 * dissolution_group_hint and downwaiting take 2131165243 and 2131165244, the two numbers after
	 * dismiss_group (2131165242); diagnose (2131165241) is declared near the end and file
	 * (2131165248) as well, so one consecutive run is split over several places.
	 */
	public static final int dissolution_group_hint = 2131165243;
	public static final int downwaiting = 2131165244;
	public static final int chatting_is_dissolution = 2131165398;
	public static final int delete_conversation = 2131165400;
	public static final int delete_conversation_messages = 2131165401;
	public static final int deleting = 2131165402;
	public static final int did_not_answer = 2131165403;
	public static final int direct_call = 2131165404;
	public static final int dismiss_group = 2131165242;
	/**
	 * exit_group is 2131165246, one above ease_user_remove on the next line, so even inside a
	 * small group the numbers run out of declaration order.
	 */
	public static final int exit_group = 2131165246;
	public static final int ease_user_remove = 2131165245;
	public static final int exit_group_hint = 2131165247;
	public static final int get_failed_please_check = 2131165419;
	public static final int group_id = 2131165421;
	public static final int group_is_blocked = 2131165422;
	public static final int group_name = 2131165251;
	public static final int group_not_existed = 2131165423;
	public static final int have_you_removed = 2131165428;
	public static final int have_connected_with = 2131165427;
	public static final int list_is_for = 2131165433;
	public static final int hang_up = 2131165252;
	public static final int hanging_up = 2131165426;
	/**
	 * The_other_is_hang_up is 2131165366, and the eight The_other_ fields in the next block take
	 * 2131165367 through 2131165374; the following numbers go to The_recording_time_is_too_short
	 * (2131165375) and The_video_to_start (2131165376), declared in later blocks.
	 */
	public static final int The_other_is_hang_up = 2131165366;
	public static final int copy_message = 2131165236;
	public static final int click_again_to_exit = 2131165538;

	public static final int The_other_is_not_online = 2131165367;
	public static final int The_other_is_on_the_phone = 2131165368;
	public static final int The_other_is_on_the_phone_please = 2131165369;
	public static final int The_other_party_did_not_answer = 2131165370;
	public static final int The_other_party_did_not_answer_new = 2131165371;
	public static final int The_other_party_has_refused_to = 2131165372;
	public static final int The_other_party_is_not_online = 2131165373;
	public static final int The_other_party_refused_to_accept = 2131165374;
	/**
	 * 2131165465 sits between sure_to_empty_this (2131165464) and the_current_group (2131165466).
	 */
	public static final int temporary_does_not = 2131165465;
	public static final int not_add_myself = 2131165440;
	public static final int relay_call = 2131165452;
	public static final int not_delete_myself = 2131165442;
	public static final int is_modify_the_group_name = 2131165431;
	/**
	 * 2131165345 lies between Making_sure_your_location (2131165344) and
	 * Move_into_blacklist_failure (2131165346).
	 */
	public static final int Modify_the_group_name_successful=2131165345;
	public static final int network_anomalies = 2131165436;
	public static final int move_out_backlist = 2131165435;

	/**
	 * group_search_failed (2131165425) comes right after group_of_shielding (2131165424), declared
	 * near the end, and is followed by hanging_up (2131165426), declared higher up; the names
	 * nearest in number are spread over three blocks.
	 */
	public static final int group_search_failed = 2131165425;
	public static final int search = 2131165278;
	public static final int searching = 2131165459;
	public static final int not_connect_to_server = 2131165441;
	public static final int refreshing_group_list = 2131165450;
	public static final int registration_failed_without_permission = 2131165451;
	public static final int save_new_nickname = 2131165455;
	public static final int search_new = 2131165457;
	public static final int search_pubic_group = 2131165458;
	public static final int send_failure_please = 2131165460;
	public static final int send_the_request_is = 2131165462;
	public static final int send_successful = 2131165461;
	public static final int setting_nickname = 2131165463;
	public static final int the_current_group = 2131165466;
	/**
	 * From here through update_groups_failed the values run 2131165475 to 2131165481 in step with
	 * declaration order, and voice_prefix and you_are_group continue with 2131165482 and
	 * 2131165483, so in this stretch reading down the file also reads up the numbers.
	 */
	public static final int unable_to_get_loaction = 2131165475;
	public static final int update_black_list = 2131165476;
	public static final int update_black_list_failed = 2131165477;
	public static final int update_contact_list = 2131165478;
	public static final int update_contact_list_failed = 2131165479;
	public static final int update_groups = 2131165480;
	public static final int update_groups_failed = 2131165481;

	public static final int voice_prefix = 2131165482;

	public static final int you_are_group = 2131165483;


	/**
	 * Starts a capitalised block whose values lie in 2131165295 to 2131165382, not in declaration
	 * order: Add_a_button_was_clicked (2131165295), declared tenth, is the lowest, and is one
	 * above yangshengqi (2131165294) at the very end.
	 */
	public static final int Agree_with_failure = 2131165298;
	public static final int Agreed_to_your_group_chat_application = 2131165299;
	public static final int Apply_to_the_group_of = 2131165300;
	public static final int Are_agree_with = 2131165301;
	public static final int Are_connected_to_each_other = 2131165302;
	public static final int Are_logged_out = 2131165303;
	public static final int Are_moving_to_blacklist = 2131165304;
	public static final int Are_removed = 2131165305;
	public static final int Cant_chat_with_yourself = 2131165306;
	public static final int Add_a_button_was_clicked = 2131165295;
	public static final int Add_a_friend = 2131165296;
	public static final int Add_group_members_fail = 2131165297;
	public static final int Confirm_password_cannot_be_empty = 2131165308;
	public static final int Connection_failure = 2131165309;
	public static final int Delete_failed = 2131165310;
	public static final int Delete_the_contact = 2131165311;
	public static final int Did_not_download = 2131165312;
	public static final int Dissolve_group_chat_tofail = 2131165313;
	public static final int Download_the_pictures = 2131165314;
	public static final int Download_the_pictures_new = 2131165315;
	public static final int Failed_to_create_groups = 2131165317;
	public static final int Failed_to_download_file = 2131165318;
	public static final int Failed_to_get_group_chat_information = 2131165319;
	public static final int Failed_to_join_the_group_chat = 2131165320;
	public static final int File_does_not_exist = 2131165321;
	public static final int Group_name_cannot_be_empty = 2131165322;
	public static final int Has_agreed_to = 2131165323;
	public static final int Has_agreed_to_your_friend_request = 2131165324;
	public static final int Has_been_cancelled = 2131165325;
	public static final int Has_refused_to = 2131165326;
	public static final int Have_downloaded = 2131165327;
	public static final int In_the_call = 2131165328;
	public static final int Into_the_blacklist = 2131165329;
	/**
	 * Move_into_blacklist_failure and Move_into_blacklist_success take 2131165346 and 2131165347,
	 * yet the next field after them is 2131165331, so this block is not sorted by value either.
	 */
	public static final int Move_into_blacklist_failure = 2131165346;
	public static final int Move_into_blacklist_success = 2131165347;
	public static final int Is_download_voice_click_later = 2131165331;
	public static final int Is_landing = 2131165332;
	public static final int Is_moved_into_blacklist = 2131165333;
	public static final int Is_not_yet_connected_to_the_server = 2131165334;
	public static final int Is_sending_a_request = 2131165335;
	public static final int Is_the_registered = 2131165336;
	public static final int Is_to_create_a_group_chat = 2131165337;
	public static final int Is_unblock = 2131165338;
	public static final int Login_failed = 2131165342;
	public static final int Logoff_notification = 2131165343;
	public static final int Log_Upload_failed = 2131165340;
	public static final int Log_uploaded_successfully = 2131165341;
	public static final int Making_sure_your_location = 2131165344;
	public static final int Password_cannot_be_empty = 2131165351;
	public static final int Recording_without_permission = 2131165352;
	public static final int Refused = 2131165353;
	public static final int Registered_successfully = 2131165354;
	public static final int Registration_failed = 2131165355;
	public static final int Remove_the_notification = 2131165356;
	public static final int Removed_from_the_failure = 2131165357;
	public static final int Request_add_buddy_failure = 2131165358;
	public static final int Request_to_add_you_as_a_friend = 2131165359;
	public static final int Request_to_join=2131165360;
	public static final int Send_the_following_pictures = 2131165361;
	public static final int Send_voice_need_sdcard_support = 2131165362;
	public static final int Sync_Groups_From_Server = 2131165363;
	public static final int The_delete_button_is_clicked = 2131165364;
	public static final int The_file_is_not_greater_than_10_m = 2131165365;
	public static final int The_video_to_start = 2131165376;
	public static final int This_user_is_already_your_friend = 2131165377;
	public static final int Two_input_password = 2131165378;
	public static final int User_already_exists = 2131165379;
	public static final int User_name_cannot_be_empty = 2131165380;
	public static final int Version_number_is_wrong = 2131165381;
	/**
	 * Video_footage (2131165382) is the largest value in this block; Whether_to_empty_all_chats
	 * and Whether_to_send, declared near the end, take 2131165383 and 2131165384, and
	 * add_public_chat_room near the top follows with 2131165385.
	 */
	public static final int Video_footage = 2131165382;



	/**
	 * 2131165502 belongs between activity_introduction (2131165501) and app_name (2131165503),
	 * which are declared in the block after the UM fields.
	 */
	public static final int after_seconds_repost = 2131165502;
	public static final int user_name = 2131165290;
	/**
	 * The apply_for_ values run from 2131165504 (apply_for_hint_address) to 2131165512
	 * (apply_for_price_standard) in the alphabetical order of their names, while these lines use
	 * another order; e.g. apply_for_hint_age is 2131165505 though declared after
	 * apply_for_hint_phone (2131165509).
	 */
	public static final int apply_for_hint_name = 2131165508;
	public static final int apply_for_price_standard = 2131165512;
	public static final int apply_for_hint_content = 2131165507;
	public static final int user_card = 2131165289;
	public static final int apply_for_hint_phone = 2131165509;
	public static final int apply_for_hint_age = 2131165505;
	public static final int apply_for_hint_skin = 2131165510;
	/**
	 * user_city (2131165680) is far from user_name and user_card (2131165290, 2131165289); it sits
	 * between uploading_pic (2131165679) and user_info_setup (2131165681).
	 */
	public static final int user_city = 2131165680;
	public static final int apply_for_hint_city = 2131165506;
	public static final int apply_for_hint_address = 2131165504;
	public static final int apply_for_notice = 2131165511;

	//Umeng友盟
	public static final int UMAppUpdate=2131165484 ;
	/**
	 * The UM fields each add one to UMAppUpdate (2131165484) just above; e.g. UMUpdateTitle is
	 * 2131165484 + 13 = 2131165497, and action_settings below continues with 2131165498.
	 */
	public static final int UMBreak_Network=2131165485 ;
	public static final int UMDialog_InstallAPK=2131165486 ;
	public static final int UMGprsCondition=2131165487 ;
	public static final int UMIgnore=2131165488 ;
	public static final int UMNewVersion=2131165489 ;
	public static final int UMNotNow=2131165490 ;
	public static final int UMTargetSize=2131165491 ;
	public static final int UMToast_IsUpdating=2131165492 ;
	public static final int UMUpdateCheck=2131165493 ;
	public static final int UMUpdateContent=2131165494 ;
	public static final int UMUpdateNow=2131165495 ;
	public static final int UMUpdateSize=2131165496 ;
	public static final int UMUpdateTitle=2131165497 ;

	/**
	 * action_settings through activity_introduction take 2131165498 to 2131165501,
	 * after_seconds_repost further up takes 2131165502, and app_name resumes at 2131165503.
	 */
	public static final int action_settings = 2131165498;
	public static final int activity_application = 2131165499;
	public static final int activity_condition = 2131165500;
	public static final int activity_introduction = 2131165501;
	public static final int app_name = 2131165503;
	/**
	 * 2131165548 is one above get_pic_from_gallery (2131165547) and one below join_public_group
	 * (2131165549).
	 */
	public static final int hello_world = 2131165548;

	/**
	 * busy_error (2131165532) is one above bdp_update_title_install (2131165531), the last of the
	 * bdp_update_ run declared further down.
	 */
	public static final int busy_error = 2131165532;
	public static final int cancel_focus = 2131165533;
	public static final int cancel_focus_fail = 2131165534;
	public static final int cancel_focus_success = 2131165535;
	public static final int choose = 2131165536;
	public static final int desc = 2131165540;
	public static final int empty_error = 2131165541;
	public static final int focus = 2131165543;
	public static final int focus_fail = 2131165544;
	public static final int focus_success = 2131165545;
	public static final int get_pic_from_camera = 2131165546;
	public static final int get_pic_from_gallery = 2131165547;
	public static final int join_public_group = 2131165549;
	public static final int login_auth_code_hint = 2131165551;

	/**
	 * The login_ values run 2131165551 to 2131165560 in declaration order; the blank lines around
	 * them mark no break in numbering, and main_tab_dic continues at 2131165561.
	 */
	public static final int login_get_auth_code = 2131165552;
	public static final int login_phone_hint = 2131165553;
	public static final int login_phone_pwd_wrong = 2131165554;
	public static final int login_phone_wrong = 2131165555;
	public static final int login_select_mode = 2131165556;
	public static final int login_sign_in = 2131165557;
	public static final int login_sign_in_by_qq = 2131165558;
	public static final int login_sing_in_by_sina = 2131165559;

	public static final int login_sing_in_by_wechat = 2131165560;
	public static final int main_tab_dic = 2131165561;
	public static final int main_tab_discover = 2131165562;
	public static final int main_tab_home = 2131165563;
	public static final int main_tab_product = 2131165564;
	public static final int main_tab_search = 2131165565;
	public static final int main_tab_user = 2131165566;
	/**
	 * network_error (2131165567) is a separate field from Network_error (2131165349) near the end;
	 * Java names are case-sensitive, so both coexist and resolve to different numbers.
	 */
	public static final int network_error = 2131165567;

	public static final int no_activities = 2131165568;
	public static final int no_collection = 2131165569;
	public static final int no_comment = 2131165570;
	public static final int no_diary = 2131165571;
	public static final int no_experience = 2131165572;
	public static final int no_fans = 2131165573;
	public static final int no_focus = 2131165574;
	public static final int no_institution_collection = 2131165575;
	public static final int no_message = 2131165576;
	public static final int no_product = 2131165577;
	public static final int no_product_collect = 2131165578;
	public static final int no_topic = 2131165579;
	public static final int now_no_result = 2131165580;
	public static final int other_error = 2131165581;
	public static final int personal_home_page = 2131165582;
	public static final int post_agreement = 2131165583;
	public static final int pull_black = 2131165584;
	public static final int pull_black_report = 2131165585;
	public static final int pull_to_refresh_pull_down_label = 2131165586;
	public static final int pull_to_refresh_pull_up_label = 2131165587;
	public static final int pull_to_refresh_refreshing_label = 2131165588;
	public static final int pull_to_refresh_release_label = 2131165589;
	public static final int release = 2131165590;
	/**
	 * second is 2131165592 after release (2131165590); the number between them, 2131165591,
	 * belongs to remark_nick near the end.
	 */
	public static final int second = 2131165592;

	public static final int special_expert = 2131165593;
	public static final int tb_munion_tip_download_prefix = 2131165594;
	public static final int title_back = 2131165595;
	public static final int top_news = 2131165596;
	public static final int topic_create_content_hint = 2131165597;
	public static final int topic_create_need_choose_tag = 2131165598;
	public static final int topic_create_need_upload_pic = 2131165599;

	public static final int topic_create_title = 2131165600;
	public static final int topic_create_title_hint = 2131165601;
	public static final int topic_detail = 2131165602;
	public static final int topic_detail_collect = 2131165603;
	public static final int topic_detail_praise = 2131165604;
	public static final int topic_detail_reply = 2131165605;
	public static final int topic_detail_share = 2131165606;
	/**
	 * The topic_ values run 2131165597 to 2131165607 and end here; umeng_common_action_cancel,
	 * after the next group, continues at 2131165608.
	 */
	public static final int topic_select_tags = 2131165607;

	/**
	 * The attach_ fields are scattered: attach_location (2131165209), attach_picture (2131165210,
	 * declared near the end), attach_smile (2131165211) and attach_take_pic (2131165212), while
	 * attach_video and attach_video_call near the top are 2131165388 and 2131165389.
	 */
	public static final int attach_smile = 2131165211;
	public static final int attach_location = 2131165209;
	public static final int location_prefix = 2131165255;
	public static final int location_recv = 2131165256;
	/**
	 * location_message (2131165254) is the lowest of the three location_ fields though declared
	 * last; is_down_please_wait (2131165253) and login (2131165257) sit on either side of the
	 * three.
	 */
	public static final int location_message = 2131165254;

	/**
	 * The bdp_update_ run takes 2131165513 to 2131165531 in declaration order, right after
	 * apply_for_price_standard (2131165512), and busy_error continues at 2131165532.
	 */
	public static final int bdp_update_action_download = 2131165513;
	public static final int bdp_update_action_install = 2131165514;
	public static final int bdp_update_as_action_cancel = 2131165515;
	public static final int bdp_update_as_action_install = 2131165516;
	public static final int bdp_update_as_download_complete = 2131165517;
	public static final int bdp_update_as_install_tip = 2131165518;
	public static final int bdp_update_as_notify_tip = 2131165519;
	public static final int bdp_update_as_notify_title = 2131165520;
	public static final int bdp_update_download_complete = 2131165521;
	public static final int bdp_update_download_main_tip = 2131165522;
	public static final int bdp_update_ignore = 2131165523;
	public static final int bdp_update_install_main_tip = 2131165524;
	public static final int bdp_update_minor_tip = 2131165525;
	public static final int bdp_update_new_download =2131165526 ;
	public static final int bdp_update_not_now = 2131165527;
	public static final int bdp_update_request_net_error = 2131165528;
	public static final int bdp_update_title_as = 2131165529;
	public static final int bdp_update_title_download = 2131165530;
	public static final int bdp_update_title_install = 2131165531;

	//  友盟
	public static final int umeng_common_action_cancel = 2131165608;
	/**
	 * umeng_common_ continues from 2131165608 to 2131165622, then umeng_example_home_btn_plus
	 * (2131165623) and the umeng_socialize_ fields (2131165624 to 2131165677) follow in
	 * declaration order; update near the end takes the next number, 2131165678.
	 */
	public static final int umeng_common_action_continue = 2131165609;
	public static final int umeng_common_action_info_exist = 2131165610;
	public static final int umeng_common_action_pause = 2131165611;
	public static final int umeng_common_download_failed = 2131165612;
	public static final int umeng_common_download_finish = 2131165613;
	public static final int umeng_common_download_notification_prefix = 2131165614;
	public static final int umeng_common_icon = 2131165615;
	public static final int umeng_common_info_interrupt = 2131165616;
	public static final int umeng_common_network_break_alert = 2131165617;
	public static final int umeng_common_patch_finish = 2131165618;
	public static final int umeng_common_pause_notification_prefix = 2131165619;
	public static final int umeng_common_silent_download_finish = 2131165620;
	public static final int umeng_common_start_download_notification = 2131165621;
	public static final int umeng_common_start_patch_notification = 2131165622;
	public static final int umeng_example_home_btn_plus = 2131165623;
	public static final int umeng_socialize_back = 2131165624;
	public static final int umeng_socialize_cancel_btn_str = 2131165625;
	public static final int umeng_socialize_comment = 2131165626;
	public static final int umeng_socialize_comment_detail = 2131165627;
	public static final int umeng_socialize_content_hint = 2131165628;
	public static final int umeng_socialize_friends = 2131165629;
	public static final int umeng_socialize_img_des = 2131165630;
	public static final int umeng_socialize_login = 2131165631;
	public static final int umeng_socialize_login_qq = 2131165632;
	public static final int umeng_socialize_msg_hor = 2131165633;
	public static final int umeng_socialize_msg_min = 2131165634;
	public static final int umeng_socialize_msg_sec = 2131165635;
	public static final int umeng_socialize_near_At = 2131165636;
	public static final int umeng_socialize_network_break_alert = 2131165637;
	public static final int umeng_socialize_send = 2131165638;
	public static final int umeng_socialize_send_btn_str = 2131165639;
	public static final int umeng_socialize_share = 2131165640;
	public static final int umeng_socialize_share_content = 2131165641;
	public static final int umeng_socialize_text_add_custom_platform = 2131165642;
	public static final int umeng_socialize_text_authorize = 2131165643;
	public static final int umeng_socialize_text_choose_account = 2131165644;
	public static final int umeng_socialize_text_comment_hint = 2131165645;
	public static final int umeng_socialize_text_douban_key = 2131165646;
	public static final int umeng_socialize_text_friend_list = 2131165647;
	public static final int umeng_socialize_text_loading_message = 2131165648;
	public static final int umeng_socialize_text_login_fail = 2131165649;
	public static final int umeng_socialize_text_qq_key = 2131165650;
	public static final int umeng_socialize_text_qq_zone_key = 2131165651;
	public static final int umeng_socialize_text_renren_key = 2131165652;
	public static final int umeng_socialize_text_sina_key = 2131165653;
	public static final int umeng_socialize_text_tencent_key = 2131165654;
	public static final int umeng_socialize_text_tencent_no_connection = 2131165655;
	public static final int umeng_socialize_text_tencent_no_install = 2131165656;
	public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131165657;
	public static final int umeng_socialize_text_tencent_version_no_match = 2131165658;
	public static final int umeng_socialize_text_ucenter = 2131165659;
	public static final int umeng_socialize_text_unauthorize = 2131165660;
	public static final int umeng_socialize_text_visitor = 2131165661;
	public static final int umeng_socialize_text_waitting = 2131165662;
	public static final int umeng_socialize_text_waitting_message = 2131165663;
	public static final int umeng_socialize_text_waitting_qq = 2131165664;
	public static final int umeng_socialize_text_waitting_qzone = 2131165665;
	public static final int umeng_socialize_text_waitting_redirect = 2131165666;
	public static final int umeng_socialize_text_waitting_share = 2131165667;
	public static final int umeng_socialize_text_waitting_weixin = 2131165668;
	public static final int umeng_socialize_text_waitting_weixin_circle = 2131165669;

	/**
	 * The blank line above marks no break: 2131165670 is one more than
	 * umeng_socialize_text_waitting_weixin_circle.
	 */
	public static final int umeng_socialize_text_waitting_yixin = 2131165670;
	public static final int umeng_socialize_text_waitting_yixin_circle = 2131165671;
	public static final int umeng_socialize_text_weixin_circle_key = 2131165672;
	public static final int umeng_socialize_text_weixin_key = 2131165673;
	public static final int umeng_socialize_tip_blacklist = 2131165674;
	public static final int umeng_socialize_tip_loginfailed = 2131165675;
	public static final int umeng_socialize_ucenter_login_title_guide = 2131165676;
	public static final int umeng_socialize_ucenter_login_title_platform = 2131165677;

	/**
	 * The dl_ numbers have gaps filled from elsewhere: dl_cancel (2131165405) and dl_ok
	 * (2131165408) are declared near the end, which is why dl_msg_take_photo (2131165407) is
	 * followed here by 2131165409.
	 */
	public static final int dl_msg_local_upload=2131165406 ;
	public static final int dl_msg_take_photo=2131165407 ;
	public static final int dl_title_upload_photo=2131165409 ;
	public static final int dl_update_nick=2131165410 ;
	public static final int dl_update_photo =2131165411;
	public static final int dl_waiting=2131165412 ;
	/**
	 * The toast_ values 2131165469 to 2131165474 follow title_user_profile (2131165468) near the
	 * end and are followed by unable_to_get_loaction (2131165475) near the top.
	 */
	public static final int toast_nick_not_isnull=2131165469 ;
	public static final int toast_no_support=2131165470 ;
	public static final int toast_updatenick_fail=2131165471 ;
	public static final int toast_updatenick_success=2131165472 ;
	public static final int toast_updatephoto_fail=2131165473 ;
	public static final int toast_updatephoto_success=2131165474 ;
	/**
	 * user_info_setup through zone_title_right run 2131165681 to 2131165698 in declaration order,
	 * carrying on from user_city (2131165680).
	 */
	public static final int user_info_setup=2131165681 ;
	public static final int user_my_activity=2131165682 ;
	public static final int user_my_collect=2131165683 ;
	public static final int user_my_detail=2131165684 ;
	public static final int user_my_instance=2131165685 ;
	public static final int user_my_letter=2131165686 ;
	public static final int user_my_msg=2131165687 ;
	public static final int user_my_release=2131165688 ;
	public static final int user_my_set=2131165689 ;
	public static final int user_setup=2131165690 ;
	public static final int user_setup_about_us=2131165691 ;
	public static final int user_setup_logout=2131165692 ;
	public static final int user_setup_setup=2131165693 ;
	public static final int visit_personal_page=2131165694 ;
	public static final int zone_filter=2131165695 ;
	public static final int zone_introduce=2131165696 ;
	public static final int zone_title=2131165697 ;
	public static final int zone_title_right=2131165698 ;

	/**
	 * 2131165288 is one below user_card (2131165289) near the top and one above text_delivered_msg
	 * (2131165287) just below.
	 */
	public static final int unable_to_connect = 2131165288;
	public static final int Open_the_equipment_failure = 2131165350;
	public static final int recording_video = 2131165273;
	public static final int release_to_cancel =2131165275;
	public static final int move_up_to_cancel = 2131165260;
	public static final int confirm_resend =2131165231;
	public static final int connect_conflict =2131165233;
	/**
	 * network_isnot_available and network_unavailable take 2131165262 and 2131165263, between mute
	 * (2131165261) and newchat (2131165264) further down.
	 */
	public static final int network_isnot_available =2131165262;
	public static final int network_unavailable =2131165263;
	public static final int shake =2131165285;
	public static final int prompt=2131165271;
	public static final int clear_all_records =2131165228;

	/**
	 * 2131165286 and 2131165287 lie between shake (2131165285) and unable_to_connect (2131165288),
	 * both declared a few lines up.
	 */
	public static final int text_ack_msg = 2131165286;
	public static final int text_delivered_msg = 2131165287;

	/**
	 * 2131165234 lies between connect_conflict (2131165233) and copy (2131165235).
	 */
	public static final int connect_failuer_toast = 2131165234;

	/**
	 * dl_ok and dl_cancel fill the gaps in the dl_ run declared earlier: 2131165408 sits between
	 * dl_msg_take_photo and dl_title_upload_photo, and 2131165405 directly precedes
	 * dl_msg_local_upload (2131165406).
	 */
	public static final int dl_ok = 2131165408;
	public static final int dl_cancel = 2131165405;
	public static final int failed_to_load_data = 2131165417;

	/**
	 * 2131165339 sits between Is_unblock (2131165338) and Log_Upload_failed (2131165340).
	 */
	public static final int Join_the_group_chat = 2131165339;
	public static final int Move_into_the_blacklist_new = 2131165348;
	public static final int Network_error = 2131165349;
	public static final int The_recording_time_is_too_short = 2131165375;
	public static final int Whether_to_empty_all_chats = 2131165383;
	public static final int Whether_to_send = 2131165384;
	/**
	 * add_friend (2131165204) continues from Whether_the_public (2131165203) near the top; the
	 * alphabetical list that follows mixes values from that low range with others such as
	 * be_removing (2131165390) and clear_messages (2131165537).
	 */
	public static final int add_friend = 2131165204;
	public static final int address_book = 2131165205;
	public static final int agree = 2131165206;
	public static final int answer = 2131165207;
	public static final int attach_file = 2131165208;
	public static final int attach_picture = 2131165210;
	public static final int attach_take_pic = 2131165212;
	public static final int attach_voice_call = 2131165213;
	public static final int back = 2131165214;
	public static final int be_removing = 2131165390;
	public static final int black_item = 2131165215;
	public static final int blacklist = 2131165216;
	public static final int book_black = 2131165217;
	public static final int button_add = 2131165218;
	public static final int button_cancel = 2131165219;
	public static final int button_logout = 2131165220;
	public static final int button_pushtotalk = 2131165221;
	public static final int button_save = 2131165222;
	public static final int button_search = 2131165223;
	public static final int button_send = 2131165224;
	public static final int button_uploadlog = 2131165225;
	public static final int cancel = 2131165226;
	public static final int chatroom_allow_owner_leave = 2131165397;
	public static final int chatset = 2131165227;
	public static final int clear_messages = 2131165537;
	public static final int clear_records = 2131165229;
	public static final int commit = 2131165539;
	public static final int confirm_forward_to = 2131165230;
	public static final int confirmpassword = 2131165232;
	public static final int copy = 2131165235;
	public static final int delete = 2131165237;
	public static final int delete_message = 2131165238;
	public static final int delete_video = 2131165239;
	public static final int delete_voice = 2131165240;
	public static final int diagnose = 2131165241;
	public static final int dynamic_expression = 2131165413;
	public static final int error_send_invalid_content = 2131165414;
	public static final int error_send_not_in_the_group = 2131165415;
	public static final int expert_detail = 2131165542;
	public static final int expression = 2131165416;
	public static final int failed_to_move_into = 2131165418;
	public static final int file = 2131165248;
	public static final int forward = 2131165249;
	public static final int gorup_not_found = 2131165420;
	public static final int group_chat = 2131165250;
	public static final int group_of_shielding = 2131165424;
	public static final int illegal_user_name = 2131165429;
	public static final int input_new_nick_hint = 2131165430;
	public static final int is_down_please_wait = 2131165253;
	public static final int is_quit_the_group_chat = 2131165432;
	public static final int login = 2131165257;
	public static final int login_failure_failed = 2131165434;
	public static final int logout = 2131165258;
	public static final int logout_hint = 2131165259;
	public static final int mute = 2131165261;
	public static final int newchat = 2131165264;
	public static final int newnotify = 2131165265;
	public static final int nickname = 2131165437;
	public static final int nickname_description = 2131165438;
	public static final int no_more_messages = 2131165439;
	public static final int not_download = 2131165266;
	public static final int notify = 2131165267;
	public static final int now_refresh_list = 2131165268;
	public static final int ok = 2131165443;
	public static final int password = 2131165269;
	public static final int people = 2131165444;
	public static final int picture = 2131165270;
	public static final int please_check = 2131165445;
	public static final int please_set_the_current = 2131165446;
	public static final int privateletter = 2131165447;
	public static final int push_nick = 2131165448;
	public static final int receive_the_passthrough = 2131165449;
	public static final int recoding_fail = 2131165272;
	public static final int register = 2131165274;
	/**
	 * 2131165591 fills the slot between release (2131165590) and second (2131165592), declared in
	 * the middle.
	 */
	public static final int remark_nick = 2131165591;
	public static final int remove_group_of = 2131165453;
	public static final int resend = 2131165276;
	public static final int robot_chat = 2131165454;
	public static final int save = 2131165277;
	public static final int sd_card_does_not_exist = 2131165456;
	public static final int search_header = 2131165279;
	public static final int select_contacts = 2131165280;
	public static final int send_fail = 2131165281;
	public static final int session = 2131165282;
	public static final int set = 2131165283;
	public static final int setting = 2131165284;
	public static final int sure_to_empty_this = 2131165464;
	public static final int the_current_network = 2131165467;
	public static final int title_user_profile = 2131165468;
	public static final int update = 2131165678;
	public static final int uploading_pic = 2131165679;
	public static final int video = 2131165291;
	public static final int voice = 2131165292;
	public static final int voice_call = 2131165293;
	/**
	 * 2131165294 is one below Add_a_button_was_clicked (2131165295) in the capitalised block, so
	 * numbering carries on across the whole set of fields wherever each one is declared.
	 */
	public static final int yangshengqi = 2131165294;
}
