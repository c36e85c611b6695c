/*
 * Pairs each of 740 names with a fixed int value, and offers nothing else: every member is a
 * public static final int, apart from an empty public constructor. Other code reads a value
 * through the class name. No method here computes or checks a value, so each one is exactly the
 * literal written beside its name. Names that share a prefix often hold nearby values, but a
 * prefix alone does not promise a contiguous or ordered range, as the worked examples below show.
 */
package com.jaltezo.app;

/**
 * The class is final, so it cannot be subclassed. Every field is static, so code reads a value as
 * R$id.name without creating an instance. The dollar sign is an ordinary identifier character
 * here, so every reference must spell the class name exactly as R$id.
 */
public final class R$id {
    /**
     * Each field is static, final and set from an int literal, so Java treats it as a constant
     * variable. It can serve as a switch case label, and classes compiled against it copy the
     * number into their own code, so a changed value reaches them only when they are compiled
     * again. CropOverlayView is 2131493163 and ImageView_image, declared next, is 2131493162, so
     * declaration order by name, uppercase names first, says nothing about numeric order.
     */
    public static final int CropOverlayView = 2131493163;
    public static final int ImageView_image = 2131493162;
    /**
     * These three fields share a prefix and hold the consecutive values 2131493131, 2131493132 and
     * 2131493133, but not in declaration order. UserCity_elv_content takes the first,
     * UserCity_tv_dialog the second and UserCity_sb_sideBar the third, so sorting by name and
     * sorting by value give different sequences even inside one small group.
     */
    public static final int UserCity_elv_content = 2131493131;
    public static final int UserCity_sb_sideBar = 2131493133;
    public static final int UserCity_tv_dialog = 2131493132;
    /**
     * The thirteen aDetail_ fields fill every value from 2131492893 through 2131492905 with no
     * gap. The run starts with aDetail_iv_imageOne and aDetail_hlv_images at 2131492893 and
     * 2131492894, and ends with aDetail_tv_application at 2131492905. Declaration order jumps
     * around within that span: aDetail_tv_amount is 2131492897, yet it is declared before
     * aDetail_iv_imageOne.
     */
    public static final int aDetail_hlv_images = 2131492894;
    public static final int aDetail_iv_imageOne = 2131492893;
    public static final int aDetail_tv_amount = 2131492897;
    public static final int aDetail_tv_application = 2131492905;
    public static final int aDetail_tv_applyAmount = 2131492898;
    public static final int aDetail_tv_availableZone = 2131492899;
    public static final int aDetail_tv_deliveryMethod = 2131492900;
    public static final int aDetail_tv_detail = 2131492903;
    public static final int aDetail_tv_name = 2131492895;
    public static final int aDetail_tv_priceAndStandard = 2131492896;
    public static final int aDetail_tv_requirement = 2131492904;
    public static final int aDetail_tv_time = 2131492901;
    public static final int aDetail_vp_images = 2131492902;
    /**
     * activity, at 2131493138, and activity1, at 2131493398, are separate fields whose values are
     * 260 apart. A numeric suffix therefore does not mean the neighbouring value. The same holds
     * for fans and fans1 (2131493139 and 2131493400), focus and focus1 (2131492965 and
     * 2131493399), and post and post1 (2131493137 and 2131493397).
     */
    public static final int activity = 2131493138;
    public static final int activity1 = 2131493398;
    public static final int activityItem_iv_content = 2131493413;
    public static final int activityItem_iv_type = 2131493415;
    public static final int activityItem_tv_name = 2131493414;
    public static final int activityItem_tv_status = 2131493416;
    public static final int ad_iamgeview = 2131493027;
    public static final int ad_image = 2131493507;
    public static final int add = 2131493356;
    public static final int add_cover = 2131492917;
    public static final int add_preoperative = 2131492919;
    public static final int after = 2131493466;
    public static final int after_begin = 2131492972;
    public static final int alert_message = 2131493189;
    public static final int all_institution = 2131493285;
    public static final int all_location = 2131493283;
    /**
     * The appFor_ values run from 2131492924 to 2131492940, but the span is not theirs alone.
     * 2131492935 and 2131492936 belong to userInfo_rl_skinType and userInfo_tv_skin_type, declared
     * much further down. So a name prefix cannot be used to infer a block of values, and a gap
     * inside one group may be taken by another.
     */
    public static final int appFor_et_address = 2131492934;
    public static final int appFor_et_age = 2131492928;
    public static final int appFor_et_content = 2131492938;
    public static final int appFor_et_name = 2131492924;
    public static final int appFor_et_phone = 2131492930;
    public static final int appFor_fl_images = 2131492939;
    public static final int appFor_iv_add = 2131492940;
    public static final int appFor_rl_address = 2131492933;
    public static final int appFor_rl_city = 2131492931;
    public static final int appFor_rl_content = 2131492937;
    public static final int appFor_rl_gender = 2131492925;
    public static final int appFor_rl_phones = 2131492929;
    public static final int appFor_rl_years = 2131492927;
    public static final int appFor_tv_city = 2131492932;
    public static final int appFor_tv_gender = 2131492926;
    public static final int ask_doctor = 2131493170;
    public static final int autoSlide_ll_points = 2131493334;
    public static final int autoSlide_tv_points = 2131493333;
    public static final int autoSlide_vp_images = 2131493332;
    public static final int avatar = 2131493209;
    public static final int avatar_container = 2131493208;
    public static final int back_to_instance_list = 2131493098;
    public static final int back_view = 2131493097;
    public static final int base_title_bar = 2131492923;
    public static final int before = 2131493464;
    public static final int blank = 2131493006;
    public static final int bmapView = 2131493185;
    public static final int both = 2131492878;
    public static final int bottom = 2131492889;
    public static final int brand = 2131493044;
    public static final int browse_count = 2131493419;
    public static final int bt_capture = 2131493514;
    public static final int bt_crop_capture = 2131493512;
    public static final int bt_crop_gallery = 2131493513;
    public static final int bt_gallery = 2131493515;
    /**
     * btn1 through btn6, each with its _left_view and _right_view, occupy the eighteen consecutive
     * values 2131493286 through 2131493303. Each btnN sits one above its left view and one below
     * its right view; for example, btn3_left_view is 2131493292, btn3 is 2131493293 and
     * btn3_right_view is 2131493294. The btn_ fields below, such as btn_cancel at 2131493190, are
     * separate names outside this run.
     */
    public static final int btn1 = 2131493287;
    public static final int btn1_left_view = 2131493286;
    public static final int btn1_right_view = 2131493288;
    public static final int btn2 = 2131493290;
    public static final int btn2_left_view = 2131493289;
    public static final int btn2_right_view = 2131493291;
    public static final int btn3 = 2131493293;
    public static final int btn3_left_view = 2131493292;
    public static final int btn3_right_view = 2131493294;
    public static final int btn4 = 2131493296;
    public static final int btn4_left_view = 2131493295;
    public static final int btn4_right_view = 2131493297;
    public static final int btn5 = 2131493299;
    public static final int btn5_left_view = 2131493298;
    public static final int btn5_right_view = 2131493300;
    public static final int btn6 = 2131493302;
    public static final int btn6_left_view = 2131493301;
    public static final int btn6_right_view = 2131493303;
    /**
     * The values 2131493155 through 2131493161 run across three prefixes, in this order:
     * txt_title, txt_main_tip, txt_minor_tip, btn_action_1, lin_other_btns, txt_action_2 and
     * txt_action_3. btn_action_1 is therefore 2131493158, between txt_minor_tip at 2131493157 and
     * lin_other_btns at 2131493159, even though it is declared here among the btn_ names.
     */
    public static final int btn_action_1 = 2131493158;
    public static final int btn_cancel = 2131493190;
    public static final int btn_list = 2131493167;
    public static final int btn_location_send = 2131493184;
    public static final int btn_more = 2131493256;
    public static final int btn_ok = 2131493191;
    public static final int btn_press_to_speak = 2131493250;
    public static final int btn_send = 2131493257;
    public static final int btn_set_mode_keyboard = 2131493249;
    public static final int btn_set_mode_voice = 2131493248;
    public static final int bubble = 2131493217;
    public static final int cancel_btn = 2131493391;
    public static final int category = 2131493045;
    public static final int category_name = 2131493331;
    public static final int center = 2131493335;
    public static final int center_linea = 2131492984;
    public static final int center_view = 2131493443;
    public static final int change_avatar = 2131493142;
    public static final int change_date = 2131493068;
    public static final int chat_menu_container = 2131493242;
    public static final int chat_swipe_layout = 2131493193;
    public static final int chatting_content_iv = 2131493227;
    public static final int chatting_length_iv = 2131493230;
    public static final int chatting_size_iv = 2131493229;
    public static final int chatting_status_btn = 2131493231;
    public static final int chatting_video_data_area = 2131493228;
    /**
     * circle0, circle1 and circle2 hold 2131493082, 2131493083 and 2131493084. Here the numeric
     * suffix, the declaration order and the values all step together by one.
     */
    public static final int circle0 = 2131493082;
    public static final int circle1 = 2131493083;
    public static final int circle2 = 2131493084;
    public static final int classify = 2131493047;
    public static final int clear_messages = 2131492946;
    public static final int close = 2131492874;
    public static final int collect_btn = 2131493014;
    public static final int collect_img = 2131493015;
    public static final int collect_txt = 2131493016;
    public static final int comment = 2131492989;
    public static final int comment_btn = 2131493358;
    public static final int comment_content = 2131493467;
    public static final int comment_count = 2131492962;
    public static final int comment_num = 2131493114;
    public static final int comment_txt = 2131493359;
    public static final int contact_list = 2131493201;
    public static final int container = 2131492942;
    public static final int content = 2131492990;
    public static final int content_container = 2131493200;
    public static final int content_edit = 2131492973;
    public static final int cover_btn = 2131492918;
    public static final int cover_img = 2131493005;
    public static final int create_dialog = 2131493166;
    public static final int create_diary = 2131493168;
    public static final int create_topic = 2131493169;
    /**
     * The three cropImage_ fields hold 2131492977, 2131492978 and 2131492979. CropOverlayView and
     * ImageView_image, at the top of the table, are 2131493163 and 2131493162, so names that look
     * related sit in unrelated parts of the numbering.
     */
    public static final int cropImage_civ_originalImage = 2131492977;
    public static final int cropImage_tv_cancel = 2131492978;
    public static final int cropImage_tv_confirm = 2131492979;
    public static final int delete_conversation = 2131493603;
    public static final int detail = 2131493049;
    /**
     * The four dialogArray_ fields form two separate pairs. dialogArray_rl_content and
     * dialogArray_lv_content are 2131493164 and 2131493165; dialogArray_tv_content and
     * dialogArray_iv_check are 2131493364 and 2131493365. The values right after the first pair
     * belong to create_dialog at 2131493166 and btn_list at 2131493167.
     */
    public static final int dialogArray_iv_check = 2131493365;
    public static final int dialogArray_lv_content = 2131493165;
    public static final int dialogArray_rl_content = 2131493164;
    public static final int dialogArray_tv_content = 2131493364;
    /**
     * dialogExit_tv_cancel and dialogExit_tv_confirm are 2131493174 and 2131493175.
     * dialogExit_tv_title, declared two lines later, is 2131492941, far below both.
     */
    public static final int dialogExit_tv_cancel = 2131493174;
    public static final int dialogExit_tv_confirm = 2131493175;
    public static final int dialogExit_tv_title = 2131492941;
    public static final int diary_icon = 2131492969;
    public static final int diary_list = 2131493173;
    public static final int diary_tag_name = 2131493422;
    public static final int diary_view = 2131493171;
    public static final int dic_btn = 2131493346;
    public static final int dic_icon = 2131493347;
    public static final int disabled = 2131492879;
    public static final int divider = 2131493281;
    public static final int edit = 2131493357;
    public static final int edittext_layout = 2131493251;
    public static final int emojicon = 2131493204;
    public static final int emojicon_menu_container = 2131493246;
    public static final int et_sendmessage = 2131493252;
    public static final int exit = 2131492922;
    public static final int experience_btn = 2131493017;
    /**
     * The expertItem_ fields split across two places: expertItem_iv_avatar and expertItem_tv_name
     * are 2131493121 and 2131493122, while expertItem_tv_organization and expertItem_fl_titles are
     * 2131493423 and 2131493424. The first pair fills the gap inside the userApplyFor_ values
     * further down.
     */
    public static final int expertItem_fl_titles = 2131493424;
    public static final int expertItem_iv_avatar = 2131493121;
    public static final int expertItem_tv_name = 2131493122;
    public static final int expertItem_tv_organization = 2131493423;
    public static final int expertZoneItem_iv_avatar = 2131493425;
    public static final int expertZoneItem_tv_name = 2131493426;
    /**
     * The expert_ values run from 2131492991 to 2131493002, except for 2131492994. That value is
     * user_iv_gender, which lies between expert_tv_name at 2131492993 and expert_tv_organization
     * at 2131492995.
     */
    public static final int expert_fl_titles = 2131492996;
    public static final int expert_iv_avatar = 2131492991;
    public static final int expert_ll_nameInfo = 2131492992;
    public static final int expert_lv_topics = 2131493002;
    public static final int expert_rl_strengthsImages = 2131492998;
    public static final int expert_rl_topics = 2131493001;
    public static final int expert_tv_introduction = 2131492997;
    public static final int expert_tv_name = 2131492993;
    public static final int expert_tv_organization = 2131492995;
    public static final int expert_tv_strengths = 2131493000;
    public static final int expert_vp_strengthsImages = 2131492999;
    public static final int extend_menu = 2131493245;
    public static final int extend_menu_container = 2131493244;
    public static final int fans = 2131493139;
    public static final int fans1 = 2131493400;
    public static final int fans_button = 2131493361;
    public static final int first_img = 2131493106;
    public static final int first_txt = 2131493108;
    public static final int fl_error_item = 2131493202;
    public static final int fl_inner = 2131493502;
    public static final int flip = 2131492885;
    public static final int floating_header = 2131493259;
    public static final int flow_btn_addView = 2131492864;
    public static final int focus = 2131492965;
    public static final int focus1 = 2131493399;
    public static final int focus_btn = 2131493395;
    public static final int good_at1 = 2131493444;
    public static final int good_at2 = 2131493445;
    public static final int good_at3 = 2131493446;
    public static final int good_at4 = 2131493447;
    public static final int grade = 2131493379;
    /**
     * grid_view, at 2131493469, and gridview, at 2131492865, differ only by the underscore, yet
     * they are distinct fields with distinct values. Choosing the wrong one still compiles,
     * because both are plain ints.
     */
    public static final int grid_view = 2131493469;
    public static final int gridview = 2131492865;
    public static final int hImage_iv_content = 2131493371;
    public static final int header = 2131493213;
    public static final int home_btn = 2131493341;
    public static final int home_content_list = 2131493279;
    /**
     * The home_ values fall into two runs. home_hflv_content, home_rl_title, home_iv_topic_create
     * and home_content_list are 2131493276 to 2131493279. home_vp_banners, home_hlv_zones,
     * home_ll_activities and home_hflv_activity are 2131493367 to 2131493370, followed by
     * hImage_iv_content at 2131493371. home_btn and home_icon sit apart, at 2131493341 and
     * 2131493342.
     */
    public static final int home_hflv_activity = 2131493370;
    public static final int home_hflv_content = 2131493276;
    public static final int home_hlv_zones = 2131493368;
    public static final int home_icon = 2131493342;
    public static final int home_iv_topic_create = 2131493278;
    public static final int home_ll_activities = 2131493369;
    public static final int home_rl_title = 2131493277;
    public static final int home_vp_banners = 2131493367;
    public static final int horizental_view1 = 2131493352;
    public static final int horizental_view2 = 2131493353;
    public static final int horizental_view3 = 2131493354;
    /**
     * A single run from 2131492864 to 2131492890 covers names with no shared prefix. It starts
     * with flow_btn_addView, gridview, scrollview and webview, continues with off, on, onTouch,
     * none, rectangle, round, close, open, horizontal, vertical, both, disabled, manualOnly and
     * the four pull fields, and ends with flip, rotate, triangle, underline, bottom and top.
     * horizontal is 2131492876, one below vertical at 2131492877.
     */
    public static final int horizontal = 2131492876;
    public static final int image = 2131492921;
    public static final int image_after = 2131493465;
    public static final int image_before = 2131493463;
    public static final int image_icon = 2131493339;
    public static final int image_text_selector = 2131492954;
    public static final int images = 2131493417;
    public static final int imageview = 2131493479;
    public static final int img_btn = 2131493338;
    public static final int indicator = 2131493135;
    public static final int indicator_view = 2131493261;
    public static final int input_menu = 2131493196;
    public static final int instance_list_view = 2131493032;
    public static final int instance_slv_content = 2131493003;
    public static final int institution_btn = 2131493284;
    public static final int institution_detail_banner = 2131493372;
    public static final int institution_detail_list_view = 2131493009;
    public static final int institution_image = 2131493442;
    public static final int institution_layout = 2131493441;
    public static final int institution_list_view = 2131493280;
    public static final int institution_name = 2131493100;
    public static final int institution_view = 2131493099;
    public static final int iv_add = 2131492975;
    public static final int iv_avatar = 2131493485;
    public static final int iv_call_icon = 2131493232;
    public static final int iv_expression = 2131493205;
    public static final int iv_face_checked = 2131493255;
    public static final int iv_face_normal = 2131493254;
    public static final int iv_icon = 2131493239;
    public static final int iv_neterror = 2131493273;
    public static final int iv_switch_close = 2131493265;
    public static final int iv_switch_open = 2131493264;
    public static final int iv_unread_voice = 2131493235;
    public static final int iv_userhead = 2131493216;
    public static final int iv_voice = 2131493233;
    public static final int left_image = 2131493268;
    public static final int left_layout = 2131493267;
    public static final int left_tag = 2131493448;
    public static final int letter_point = 2131493323;
    public static final int lin_other_btns = 2131493159;
    public static final int line = 2131493172;
    public static final int line_space = 2131492950;
    /**
     * list at 2131493178, listView at 2131493541 and list_view at 2131493038 are three unrelated
     * values. lv_content, at 2131493275, is a fourth. Only the exact identifier decides which int
     * a reference gets.
     */
    public static final int list = 2131493178;
    public static final int listView = 2131493541;
    public static final int list_itease_layout = 2131493207;
    public static final int list_view = 2131493038;
    public static final int ll_face_container = 2131493194;
    public static final int ll_loading = 2131493225;
    /**
     * loading is 2131493511, loadingView is 2131492906, loading_layout is 2131493187 and the
     * loading_ll_loading and loading_tv_status pair are 2131493402 and 2131493401. The pair's
     * declaration order is the reverse of its value order.
     */
    public static final int loading = 2131493511;
    public static final int loadingView = 2131492906;
    public static final int loading_layout = 2131493187;
    public static final int loading_ll_loading = 2131493402;
    public static final int loading_tv_status = 2131493401;
    public static final int location = 2131493374;
    public static final int location_btn = 2131493282;
    /**
     * The login_ fields fill 2131493019 through 2131493026. login_et_phone is the lowest, then
     * login_et_auth_code, login_tv_get_auth_code and login_tv_login. The three login_iv_ fields
     * take 2131493023 to 2131493025, and login_textView ends the run, so name order and value
     * order differ inside the group.
     */
    public static final int login_et_auth_code = 2131493020;
    public static final int login_et_phone = 2131493019;
    public static final int login_iv_qq = 2131493023;
    public static final int login_iv_sina = 2131493025;
    public static final int login_iv_wechat = 2131493024;
    public static final int login_textView = 2131493026;
    public static final int login_tv_get_auth_code = 2131493021;
    public static final int login_tv_login = 2131493022;
    public static final int lv_content = 2131493275;
    public static final int main_rl_content = 2131493028;
    public static final int main_tab_iv_user_point = 2131493031;
    public static final int main_tab_ll_bottom = 2131493029;
    public static final int main_tab_selector = 2131493030;
    public static final int manualOnly = 2131492880;
    public static final int message = 2131493212;
    public static final int message_list = 2131493197;
    public static final int mic_image = 2131493271;
    public static final int mine_btn = 2131493348;
    public static final int mine_icon = 2131493349;
    public static final int money = 2131493043;
    public static final int more_topic = 2131493104;
    public static final int more_txt = 2131493105;
    public static final int msg_state = 2131493211;
    public static final int msg_status = 2131493236;
    public static final int my_avatar = 2131492911;
    public static final int name = 2131493046;
    public static final int none = 2131492871;
    public static final int notice = 2131492976;
    public static final int notice_text = 2131493179;
    public static final int num = 2131493362;
    /**
     * off, on and onTouch are 2131492868, 2131492869 and 2131492870, part of the mixed run noted
     * at horizontal. Their name order and value order happen to agree.
     */
    public static final int off = 2131492868;
    public static final int on = 2131492869;
    public static final int onTouch = 2131492870;
    public static final int open = 2131492875;
    public static final int open_time = 2131493378;
    public static final int organizationItem_iv_avatar = 2131493457;
    public static final int organizationItem_tv_address = 2131493459;
    public static final int organizationItem_tv_name = 2131493458;
    public static final int organization_iv_avatar = 2131493033;
    public static final int organization_tv_address = 2131493035;
    public static final int organization_tv_introduction = 2131493036;
    public static final int organization_tv_name = 2131493034;
    public static final int organization_vp_strengthsImages = 2131493037;
    /**
     * pager at 2131493134, pager_view at 2131493260 and vPager at 2131493195 are distinct names
     * with distinct values; a reference picks its int by the exact identifier.
     */
    public static final int pager = 2131493134;
    public static final int pager_view = 2131493260;
    public static final int pb_load_local = 2131493186;
    public static final int percentage = 2131493226;
    public static final int personal_page_suspension = 2131493039;
    public static final int picDialog_rl_content = 2131493176;
    public static final int picDialog_vp_content = 2131493177;
    public static final int picture_ll_content = 2131493180;
    public static final int picture_tv_camera = 2131493181;
    public static final int picture_tv_gallery = 2131493182;
    public static final int post = 2131493137;
    public static final int post1 = 2131493397;
    public static final int post_btn = 2131493344;
    public static final int post_icon = 2131493345;
    public static final int praise_btn = 2131493360;
    public static final int praise_count = 2131493420;
    public static final int praise_num = 2131493111;
    public static final int praise_user_item = 2131493330;
    public static final int praise_users = 2131493110;
    public static final int preoperative_img = 2131493007;
    public static final int preoperative_side_pic = 2131492920;
    public static final int price = 2131492964;
    public static final int primary_menu = 2131493203;
    public static final int primary_menu_container = 2131493243;
    public static final int private_message_btn = 2131493396;
    public static final int prjItem_iv_icon = 2131493470;
    public static final int prjItem_tv_name = 2131493471;
    public static final int product_btn = 2131493343;
    public static final int product_detail_bottom = 2131493011;
    public static final int product_detail_header = 2131493382;
    public static final int product_detail_list_view = 2131493040;
    public static final int product_detail_remark = 2131493013;
    public static final int product_icon = 2131492960;
    public static final int product_library_banner = 2131493383;
    public static final int product_library_list_view = 2131493304;
    public static final int product_library_suspension = 2131493305;
    public static final int product_list_view = 2131493041;
    public static final int product_name = 2131492963;
    public static final int product_select = 2131492955;
    public static final int product_select_icon = 2131492956;
    public static final int product_select_text = 2131492957;
    public static final int product_view = 2131492958;
    /**
     * progressBar is 2131493188, progress_bar is 2131493219 and progressbar is 2131493403. These
     * three names differ only in case and underscores, and Java keeps them apart.
     * progress_bar_parent and progress_frame, at 2131493565 and 2131493509, are separate again.
     */
    public static final int progressBar = 2131493188;
    public static final int progress_bar = 2131493219;
    public static final int progress_bar_parent = 2131493565;
    public static final int progress_frame = 2131493509;
    public static final int progressbar = 2131493403;
    /**
     * The sixteen project_ fields with an hlv, sv, iv, rl or tv part fill 2131493050 through
     * 2131493065. project_hlv_zones is the lowest and project_tv_instrument the highest.
     * project_tag is 2131493069, after selected_date, selected_weekday and change_date at
     * 2131493066 to 2131493068, and just before selected_project_tag_list at 2131493070.
     */
    public static final int project_hlv_ThreeZones = 2131493051;
    public static final int project_hlv_zones = 2131493050;
    public static final int project_iv_content = 2131493053;
    public static final int project_iv_instrument = 2131493064;
    public static final int project_iv_introduce = 2131493058;
    public static final int project_iv_medicine = 2131493061;
    public static final int project_iv_treatment = 2131493055;
    public static final int project_rl_instrument = 2131493063;
    public static final int project_rl_introduce = 2131493054;
    public static final int project_rl_medicine = 2131493060;
    public static final int project_rl_treatment = 2131493057;
    public static final int project_sv_content = 2131493052;
    public static final int project_tag = 2131493069;
    public static final int project_tv_instrument = 2131493065;
    public static final int project_tv_introduction = 2131493056;
    public static final int project_tv_medicine = 2131493062;
    public static final int project_tv_treatment = 2131493059;
    public static final int promoter_frame = 2131493508;
    /**
     * pullDownFromTop, pullFromEnd, pullFromStart and pullUpFromBottom hold 2131492881 to
     * 2131492884 in declaration order. The pull_to_refresh_ fields take 2131493503 to 2131493506,
     * but pull_to_refresh_sub_text, declared before pull_to_refresh_text, has the larger value:
     * 2131493506 against 2131493505.
     */
    public static final int pullDownFromTop = 2131492881;
    public static final int pullFromEnd = 2131492882;
    public static final int pullFromStart = 2131492883;
    public static final int pullUpFromBottom = 2131492884;
    public static final int pull_black = 2131492947;
    public static final int pull_to_refresh_image = 2131493503;
    public static final int pull_to_refresh_progress = 2131493504;
    public static final int pull_to_refresh_sub_text = 2131493506;
    public static final int pull_to_refresh_text = 2131493505;
    public static final int query = 2131493240;
    public static final int ranking = 2131492959;
    public static final int recording_hint = 2131493272;
    public static final int rectangle = 2131492872;
    public static final int remark_btn = 2131493012;
    public static final int remark_nick = 2131492944;
    public static final int remove = 2131493340;
    public static final int right_image = 2131493270;
    public static final int right_layout = 2131493269;
    public static final int right_tag_title = 2131493355;
    public static final int rl_bottom = 2131493247;
    public static final int rl_face = 2131493253;
    public static final int root = 2131493266;
    public static final int rotate = 2131492886;
    public static final int round = 2131492873;
    public static final int score_button = 2131492961;
    public static final int score_linear = 2131492981;
    public static final int score_num = 2131493042;
    public static final int scroll_layout = 2131493010;
    /**
     * scroll_view at 2131492948 and scrollview at 2131492866 are separate fields, as is
     * scroll_layout at 2131493010.
     */
    public static final int scroll_view = 2131492948;
    public static final int scrollview = 2131492866;
    public static final int search_bar_view = 2131493199;
    public static final int search_clear = 2131493241;
    /**
     * search_tv_expert, search_tv_organization, search_tv_project, search_indicatorView and
     * search_ll_content fill 2131493307 through 2131493311. The other search names sit elsewhere:
     * search_bar_view at 2131493199, search_clear at 2131493241 and search_text at 2131493540.
     */
    public static final int search_indicatorView = 2131493310;
    public static final int search_ll_content = 2131493311;
    public static final int search_text = 2131493540;
    public static final int search_tv_expert = 2131493307;
    public static final int search_tv_organization = 2131493308;
    public static final int search_tv_project = 2131493309;
    public static final int second_img = 2131493107;
    public static final int second_txt = 2131493109;
    public static final int section = 2131493538;
    public static final int select_institution = 2131492916;
    public static final int select_tag = 2131492915;
    public static final int selected_date = 2131493066;
    public static final int selected_project_tag_list = 2131493070;
    public static final int selected_tag = 2131492971;
    public static final int selected_weekday = 2131493067;
    /**
     * share itself is 2131493018 and share_text is 2131492966. The five share_iv_ fields take
     * 2131493385 through 2131493389, and share_tv_cancel follows at 2131493390. Within the
     * share_iv_ fields, declaration order does not match value order: the last one declared holds
     * the lowest value.
     */
    public static final int share = 2131493018;
    public static final int share_iv_qq = 2131493387;
    public static final int share_iv_qqzone = 2131493388;
    public static final int share_iv_sina = 2131493389;
    public static final int share_iv_wechat = 2131493386;
    public static final int share_iv_wechatZone = 2131493385;
    public static final int share_text = 2131492966;
    public static final int share_tv_cancel = 2131493390;
    public static final int sidebar = 2131493258;
    public static final int signature = 2131493214;
    public static final int skin = 2131493489;
    public static final int skin_type = 2131493440;
    public static final int slideBar = 2131493542;
    public static final int specs = 2131493048;
    public static final int splash_tv_goto = 2131493081;
    public static final int splash_vp_content = 2131493080;
    public static final int start_time = 2131493438;
    public static final int status_msg = 2131493510;
    public static final int suspension = 2131493004;
    public static final int suspension_item = 2131493381;
    public static final int suspension_layout = 2131493380;
    public static final int suspension_tag_grid = 2131493384;
    public static final int tab_bar = 2131493262;
    public static final int tab_container = 2131493263;
    public static final int tag = 2131493418;
    /**
     * tagLeftItem_tv_name, tagLeftItem_iv_left, tagLeftItem_iv_right and tagRightItem_tv_name are
     * the consecutive values 2131493472 to 2131493475. tagLeftItem_tv_name is declared last of its
     * group but holds the lowest value.
     */
    public static final int tagLeftItem_iv_left = 2131493473;
    public static final int tagLeftItem_iv_right = 2131493474;
    public static final int tagLeftItem_tv_name = 2131493472;
    public static final int tagRightItem_tv_name = 2131493475;
    public static final int tag_grid = 2131493306;
    public static final int tag_icon = 2131492952;
    public static final int tag_name = 2131493468;
    public static final int tag_select = 2131492951;
    public static final int tag_select_text = 2131492953;
    public static final int tag_text = 2131492985;
    public static final int tags = 2131492914;
    public static final int tags_fl_tags = 2131493074;
    public static final int tags_lv_left = 2131493071;
    public static final int tags_lv_right = 2131493075;
    public static final int tags_sv_content = 2131493073;
    public static final int tags_sv_right = 2131493072;
    public static final int telephone = 2131493376;
    public static final int text = 2131493192;
    public static final int text1 = 2131493373;
    public static final int text2 = 2131493375;
    public static final int text3 = 2131493377;
    public static final int textView = 2131493183;
    public static final int text_btn = 2131493336;
    public static final int text_icon = 2131493337;
    public static final int time = 2131492912;
    public static final int timestamp = 2131493215;
    public static final int title = 2131492949;
    public static final int title_bar = 2131492910;
    public static final int title_bar_view = 2131492980;
    public static final int title_iv_left = 2131492907;
    public static final int title_iv_right = 2131492909;
    public static final int title_linear = 2131492983;
    public static final int title_tv_center = 2131492908;
    public static final int today = 2131492970;
    public static final int top = 2131492890;
    public static final int top_image = 2131493421;
    public static final int top_img = 2131493366;
    public static final int top_news = 2131492945;
    /**
     * The four topicCreateImage_ fields are 2131493599 to 2131493602, in the order iv_img,
     * iv_delete, iv_retry and pb_loading. delete_conversation, at 2131493603, comes directly after
     * them.
     */
    public static final int topicCreateImage_iv_delete = 2131493600;
    public static final int topicCreateImage_iv_img = 2131493599;
    public static final int topicCreateImage_iv_retry = 2131493601;
    public static final int topicCreateImage_pb_loading = 2131493602;
    /**
     * topicCreate_et_title is 2131492982, but the next values go to title_linear, center_linea and
     * tag_text (2131492983 to 2131492985) before topicCreate_et_content at 2131492986.
     * topicCreate_fl_images, at 2131492974, sits between content_edit at 2131492973 and iv_add at
     * 2131492975.
     */
    public static final int topicCreate_et_content = 2131492986;
    public static final int topicCreate_et_title = 2131492982;
    public static final int topicCreate_fl_images = 2131492974;
    public static final int topicCreate_iv_add = 2131492987;
    public static final int topicCreate_tv_hint = 2131492988;
    /**
     * topicDetail_ values spread widely, from topicDetail_tv_share at 2131493008 to
     * topicDetail_iv_username at 2131493460. Most of them fall between topicDetail_slv_content at
     * 2131493085 and topicDetail_hflv_replies at 2131493115. Inside that stretch, 2131493094 to
     * 2131493096 belong to three topicItem_ tag-name fields.
     */
    public static final int topicDetail_hflv_replies = 2131493115;
    public static final int topicDetail_hflv_script = 2131493103;
    public static final int topicDetail_iv_avatar = 2131493089;
    public static final int topicDetail_iv_username = 2131493460;
    public static final int topicDetail_ll_replies = 2131493113;
    public static final int topicDetail_lv_viewGroup = 2131493087;
    public static final int topicDetail_slv_content = 2131493085;
    public static final int topicDetail_tv_content = 2131493101;
    public static final int topicDetail_tv_share = 2131493008;
    public static final int topicDetail_tv_skin_type = 2131493093;
    public static final int topicDetail_tv_time = 2131493091;
    public static final int topicDetail_tv_title = 2131493088;
    public static final int topicDetail_tv_username = 2131493090;
    public static final int topicDetail_tv_years = 2131493092;
    public static final int topicDetail_vp_images = 2131493102;
    /**
     * topicItem_iv_avatar, tv_username, tv_title, iv_content, ll_images, iv_imgOne, iv_imgTwo,
     * iv_imgThree, tv_content and tv_time take 2131493427 through 2131493436 in that order.
     * topicItem_iv_imgThree is declared before topicItem_iv_imgTwo, yet it is the larger value,
     * 2131493434 against 2131493433.
     */
    public static final int topicItem_iv_avatar = 2131493427;
    public static final int topicItem_iv_content = 2131493430;
    public static final int topicItem_iv_imgOne = 2131493432;
    public static final int topicItem_iv_imgThree = 2131493434;
    public static final int topicItem_iv_imgTwo = 2131493433;
    public static final int topicItem_iv_type = 2131493478;
    public static final int topicItem_iv_years = 2131493461;
    public static final int topicItem_ll_images = 2131493431;
    public static final int topicItem_tv_content = 2131493435;
    public static final int topicItem_tv_doctor_tag_name = 2131493095;
    public static final int topicItem_tv_expert_tag_name = 2131493094;
    public static final int topicItem_tv_skin_type = 2131493462;
    public static final int topicItem_tv_star_user_tag_name = 2131493096;
    public static final int topicItem_tv_time = 2131493436;
    public static final int topicItem_tv_title = 2131493429;
    public static final int topicItem_tv_username = 2131493428;
    public static final int topicItem_tv_viewNumber = 2131493477;
    public static final int topicItem_tv_years = 2131493476;
    /**
     * topicReply_iv_avatar through topicReply_iv_imgThree fill 2131493449 to 2131493456, with
     * imgOne, imgTwo and imgThree ascending by one. topicReply_tv_floor, topicReply_tv_years and
     * topicReply_tv_skin_type sit apart, at 2131493482, 2131493483 and 2131493484.
     */
    public static final int topicReply_iv_avatar = 2131493449;
    public static final int topicReply_iv_imgOne = 2131493454;
    public static final int topicReply_iv_imgThree = 2131493456;
    public static final int topicReply_iv_imgTwo = 2131493455;
    public static final int topicReply_ll_images = 2131493453;
    public static final int topicReply_tv_content = 2131493452;
    public static final int topicReply_tv_floor = 2131493482;
    public static final int topicReply_tv_skin_type = 2131493484;
    public static final int topicReply_tv_time = 2131493451;
    public static final int topicReply_tv_username = 2131493450;
    public static final int topicReply_tv_years = 2131493483;
    public static final int topicScriptItem_tv_content = 2131493480;
    public static final int topicScriptItem_vp_images = 2131493481;
    public static final int topic_selector = 2131493086;
    public static final int triangle = 2131492887;
    public static final int tv_ack = 2131493237;
    public static final int tv_chatcontent = 2131493224;
    public static final int tv_connect_errormsg = 2131493274;
    public static final int tv_delivered = 2131493238;
    public static final int tv_file_name = 2131493220;
    public static final int tv_file_size = 2131493221;
    public static final int tv_file_state = 2131493222;
    public static final int tv_gender = 2131493487;
    public static final int tv_length = 2131493234;
    public static final int tv_location = 2131493223;
    public static final int tv_name = 2131493206;
    public static final int tv_userid = 2131493218;
    public static final int tv_username = 2131493486;
    public static final int txt_action_2 = 2131493160;
    public static final int txt_action_3 = 2131493161;
    public static final int txt_main_tip = 2131493156;
    public static final int txt_minor_tip = 2131493157;
    public static final int txt_title = 2131493155;
    /**
     * The eight fields of this common block hold 2131493530 to 2131493537, starting at the icon
     * view and ending at the progress bar. Within the block, the rich notification continue and
     * cancel fields are 2131493532 and 2131493533, between the notification controller at
     * 2131493531 and the notification at 2131493534.
     */
    public static final int umeng_common_icon_view = 2131493530;
    public static final int umeng_common_notification = 2131493534;
    public static final int umeng_common_notification_controller = 2131493531;
    public static final int umeng_common_progress_bar = 2131493537;
    public static final int umeng_common_progress_text = 2131493536;
    public static final int umeng_common_rich_notification_cancel = 2131493533;
    public static final int umeng_common_rich_notification_continue = 2131493532;
    public static final int umeng_common_title = 2131493535;
    /**
     * The socialize fields are not one unbroken run. section, search_text, listView and slideBar
     * take 2131493538, 2131493540, 2131493541 and 2131493542, interleaved with socialize values
     * such as 2131493539 and 2131493543. webView and progress_bar_parent, at 2131493564 and
     * 2131493565, also sit inside the socialize span.
     */
    public static final int umeng_socialize_alert_body = 2131493545;
    public static final int umeng_socialize_alert_button = 2131493547;
    public static final int umeng_socialize_alert_footer = 2131493546;
    public static final int umeng_socialize_avatar_imv = 2131493521;
    public static final int umeng_socialize_bind_cancel = 2131493554;
    public static final int umeng_socialize_bind_douban = 2131493552;
    public static final int umeng_socialize_bind_no_tip = 2131493553;
    public static final int umeng_socialize_bind_qzone = 2131493548;
    public static final int umeng_socialize_bind_renren = 2131493551;
    public static final int umeng_socialize_bind_sina = 2131493550;
    public static final int umeng_socialize_bind_tel = 2131493549;
    public static final int umeng_socialize_first_area = 2131493557;
    public static final int umeng_socialize_first_area_title = 2131493556;
    public static final int umeng_socialize_follow = 2131493562;
    public static final int umeng_socialize_follow_check = 2131493563;
    public static final int umeng_socialize_follow_layout = 2131493569;
    public static final int umeng_socialize_full_alert_dialog_divider = 2131493560;
    public static final int umeng_socialize_full_alert_dialog_item_icon = 2131493523;
    public static final int umeng_socialize_full_alert_dialog_item_status = 2131493525;
    public static final int umeng_socialize_full_alert_dialog_item_text = 2131493524;
    public static final int umeng_socialize_line_serach = 2131493539;
    public static final int umeng_socialize_list_fds = 2131493518;
    public static final int umeng_socialize_list_fds_root = 2131493520;
    public static final int umeng_socialize_list_progress = 2131493519;
    public static final int umeng_socialize_list_recently_fds_root = 2131493517;
    public static final int umeng_socialize_location_ic = 2131493571;
    public static final int umeng_socialize_location_progressbar = 2131493572;
    public static final int umeng_socialize_platforms_lv = 2131493528;
    public static final int umeng_socialize_platforms_lv_second = 2131493529;
    public static final int umeng_socialize_post_fetch_image = 2131493579;
    public static final int umeng_socialize_progress = 2131493543;
    public static final int umeng_socialize_second_area = 2131493559;
    public static final int umeng_socialize_second_area_title = 2131493558;
    public static final int umeng_socialize_share_at = 2131493573;
    public static final int umeng_socialize_share_bottom_area = 2131493568;
    public static final int umeng_socialize_share_edittext = 2131493577;
    public static final int umeng_socialize_share_info = 2131493527;
    public static final int umeng_socialize_share_location = 2131493570;
    public static final int umeng_socialize_share_previewImg = 2131493574;
    public static final int umeng_socialize_share_previewImg_progressbar = 2131493576;
    public static final int umeng_socialize_share_previewImg_remove = 2131493575;
    public static final int umeng_socialize_share_root = 2131493566;
    public static final int umeng_socialize_share_titlebar = 2131493567;
    public static final int umeng_socialize_share_word_num = 2131493578;
    public static final int umeng_socialize_shareboard_image = 2131493580;
    public static final int umeng_socialize_shareboard_pltform_name = 2131493581;
    public static final int umeng_socialize_spinner_img = 2131493582;
    public static final int umeng_socialize_spinner_txt = 2131493583;
    public static final int umeng_socialize_switcher = 2131493516;
    public static final int umeng_socialize_text_view = 2131493522;
    public static final int umeng_socialize_tipinfo = 2131493544;
    public static final int umeng_socialize_title = 2131493526;
    public static final int umeng_socialize_title_bar_leftBt = 2131493584;
    public static final int umeng_socialize_title_bar_middleTv = 2131493585;
    public static final int umeng_socialize_title_bar_middle_tab = 2131493586;
    public static final int umeng_socialize_title_bar_rightBt = 2131493589;
    public static final int umeng_socialize_title_bar_rightBt_progress = 2131493590;
    public static final int umeng_socialize_title_middle_left = 2131493587;
    public static final int umeng_socialize_title_middle_right = 2131493588;
    public static final int umeng_socialize_titlebar = 2131493561;
    /**
     * The eight update fields fill 2131493591 to 2131493598. The frame is the lowest and the
     * ignore id the highest, with close, content, check, ok and cancel between them. Their
     * alphabetical declaration order differs from this numeric order.
     */
    public static final int umeng_update_content = 2131493594;
    public static final int umeng_update_frame = 2131493591;
    public static final int umeng_update_id_cancel = 2131493597;
    public static final int umeng_update_id_check = 2131493595;
    public static final int umeng_update_id_close = 2131493593;
    public static final int umeng_update_id_ignore = 2131493598;
    public static final int umeng_update_id_ok = 2131493596;
    public static final int umeng_update_wifi_indicator = 2131493592;
    public static final int umeng_xp_ScrollView = 2131493555;
    public static final int underline = 2131492888;
    public static final int unread_msg_number = 2131493210;
    /**
     * The userApplyFor_ values cover 2131493116 through 2131493130, except 2131493121 and
     * 2131493122, which are expertItem_iv_avatar and expertItem_tv_name.
     * userApplyFor_rl_userContent is the lowest, at 2131493116, and userApplyFor_tv_address the
     * highest, at 2131493130.
     */
    public static final int userApplyFor_iv_avatar = 2131493117;
    public static final int userApplyFor_iv_content = 2131493124;
    public static final int userApplyFor_rl_ReplyContent = 2131493120;
    public static final int userApplyFor_rl_userContent = 2131493116;
    public static final int userApplyFor_tv_ReplyContent = 2131493123;
    public static final int userApplyFor_tv_address = 2131493130;
    public static final int userApplyFor_tv_age = 2131493127;
    public static final int userApplyFor_tv_city = 2131493129;
    public static final int userApplyFor_tv_content = 2131493119;
    public static final int userApplyFor_tv_gender = 2131493126;
    public static final int userApplyFor_tv_name = 2131493125;
    public static final int userApplyFor_tv_nickname = 2131493118;
    public static final int userApplyFor_tv_phone = 2131493128;
    public static final int userCityItem_tv_cityName = 2131493490;
    public static final int userCityItem_tv_title = 2131493491;
    /**
     * Field names are case-sensitive, so userINfo_et_name is its own identifier and is declared
     * before the userInfo_ fields, because uppercase N sorts before lowercase n. Its value,
     * 2131493144, lies inside their run from 2131493140 to 2131493150, between user_tv_collect at
     * 2131493143 and userInfo_rl_gender at 2131493145.
     */
    public static final int userINfo_et_name = 2131493144;
    public static final int userInfo_iv_avatar = 2131493140;
    public static final int userInfo_pb_loading = 2131493141;
    public static final int userInfo_rl_city = 2131493149;
    public static final int userInfo_rl_gender = 2131493145;
    public static final int userInfo_rl_skinType = 2131492935;
    public static final int userInfo_rl_years = 2131493147;
    public static final int userInfo_tv_city = 2131493150;
    public static final int userInfo_tv_gender = 2131493146;
    public static final int userInfo_tv_skin_type = 2131492936;
    public static final int userInfo_tv_years = 2131493148;
    /**
     * userSetup_iv_logo is 2131492891, just above top at 2131492890 and just below version_code at
     * 2131492892. The other userSetup_ fields are 2131493076 through 2131493079, so one prefix
     * spans two distant places.
     */
    public static final int userSetup_iv_logo = 2131492891;
    public static final int userSetup_tv_about = 2131493076;
    public static final int userSetup_tv_logout = 2131493079;
    public static final int userSetup_tv_tos = 2131493077;
    public static final int userSetup_tv_update = 2131493078;
    public static final int user_avatar = 2131493437;
    public static final int user_bg = 2131493412;
    public static final int user_home_list_view = 2131493136;
    public static final int user_icon_bg = 2131493392;
    /**
     * The user_ fields from user_ll_userInfo at 2131493312 to user_tv_test at 2131493329 form one
     * stretch, broken only at 2131493323 by letter_point. user_letter, at 2131493322, and
     * user_iv_msgPoint, at 2131493321, fall in the same stretch even though the names do not
     * follow that order.
     */
    public static final int user_iv_avatar = 2131493313;
    public static final int user_iv_gender = 2131492994;
    public static final int user_iv_msgPoint = 2131493321;
    public static final int user_iv_newApplication = 2131493325;
    public static final int user_letter = 2131493322;
    public static final int user_list = 2131493112;
    public static final int user_ll_userInfo = 2131493312;
    public static final int user_name = 2131492913;
    public static final int user_pb_loading = 2131493314;
    public static final int user_tv_activity = 2131493324;
    public static final int user_tv_city = 2131493318;
    public static final int user_tv_collect = 2131493143;
    public static final int user_tv_detail = 2131493319;
    public static final int user_tv_gender = 2131493393;
    public static final int user_tv_instance = 2131493327;
    public static final int user_tv_msg = 2131493320;
    public static final int user_tv_release = 2131493326;
    public static final int user_tv_set = 2131493328;
    public static final int user_tv_skin = 2131493394;
    public static final int user_tv_test = 2131493329;
    public static final int user_tv_title = 2131493316;
    public static final int user_tv_username = 2131493315;
    public static final int user_tv_years = 2131493317;
    public static final int user_view = 2131493411;
    public static final int vPager = 2131493195;
    public static final int version_code = 2131492892;
    public static final int vertical = 2131492877;
    public static final int vertical_view1 = 2131493350;
    public static final int vertical_view2 = 2131493351;
    public static final int view = 2131493363;
    public static final int visit_personal_page = 2131492943;
    public static final int voice_recorder = 2131493198;
    /**
     * webView at 2131493564, webView_content at 2131493151 and webview at 2131492867 are three
     * separate fields. webView and webview differ only in the case of one letter.
     */
    public static final int webView = 2131493564;
    public static final int webView_content = 2131493151;
    public static final int webview = 2131492867;
    public static final int weibo_btn = 2131492968;
    public static final int weixin_btn = 2131492967;
    public static final int year = 2131493488;
    public static final int years = 2131493439;
    /**
     * zoneItem_line and zoneItem_tv_name are 2131493492 and 2131493493. The eight zoneTopicItem_
     * fields continue the run from 2131493494 to 2131493501, and fl_inner follows at 2131493502.
     * The zone_ fields split into 2131493152 to 2131493154 and 2131493404 to 2131493410.
     */
    public static final int zoneItem_line = 2131493492;
    public static final int zoneItem_tv_name = 2131493493;
    public static final int zoneTopicItem_iv_avatar = 2131493499;
    public static final int zoneTopicItem_iv_content = 2131493495;
    public static final int zoneTopicItem_rl_images = 2131493494;
    public static final int zoneTopicItem_rl_img = 2131493497;
    public static final int zoneTopicItem_tv_content = 2131493498;
    public static final int zoneTopicItem_tv_imgCount = 2131493496;
    public static final int zoneTopicItem_tv_time = 2131493501;
    public static final int zoneTopicItem_tv_username = 2131493500;
    public static final int zone_gv_content = 2131493154;
    public static final int zone_hlv_experts = 2131493407;
    public static final int zone_hlv_zones = 2131493410;
    public static final int zone_iv_icon = 2131493404;
    public static final int zone_ll_tags = 2131493153;
    public static final int zone_prs_content = 2131493152;
    public static final int zone_tv_collect = 2131493406;
    public static final int zone_tv_introduce = 2131493409;
    public static final int zone_tv_name = 2131493405;
    public static final int zone_tv_tagFilter = 2131493408;

    /**
     * The constructor takes no arguments and does nothing. Since every field is static, an
     * instance made with it holds no state of its own.
     */
    public R$id() {
    }
}
