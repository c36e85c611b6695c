/*
 * Maps each drawable resource name to the 32-bit integer ID that the Android resource system uses
 * to find that image at run time. Every value has the form 0x7fTTEEEE. The top byte 0x7f marks the
 * application's own package, the next byte 0x02 marks the drawable type, and the low 16 bits give
 * the entry index within that type. Callers pass these ints to platform calls such as
 * setImageResource or Resources.getDrawable, which look the index up in the packaged resource
 * table. The class holds no methods and no mutable state, only constants read by name.
 */
package com.jaltezo.app;

/**
 * Declared final, so no subclass can add or shadow entries. Every read goes through a static
 * field, and nothing here depends on call order or on any shared state.
 */
public final class R$drawable {
    /**
     * The indices start at 0x0000 and rise by exactly one per field with no gap and no repeat,
     * ending at 0x017f on the last field. That gives 384 drawable entries, numbered 0 to 383. Each
     * ID must equal the index that the packaged table holds for the same name. If the two drift
     * apart, a lookup returns a different image or throws Resources.NotFoundException, depending
     * on whether the index still exists.
     */
    public static final int bdp_update_bg_dialog_btn=0x7f020000;
    public static final int bdp_update_bg_dialog_content=0x7f020001;
    public static final int bdp_update_bg_dialog_title=0x7f020002;
    public static final int bdp_update_progress_download=0x7f020003;
    /**
     * Each field is a static final int with a constant initializer, so the Java language makes it
     * a compile-time constant, and javac copies the literal into every class that reads it.
     * Changing a value here does not reach callers that were already compiled until they are
     * rebuilt as well. A mixed build would ask for different resources from different classes.
     */
    public static final int bg_topic_reply=0x7f020004;
    public static final int button_pressed_selector=0x7f020005;
    /**
     * The nine custom_tab_indicator names take the consecutive indices 0x06 through 0x0e. For
     * example, custom_tab_indicator_selected = 0x7f020009 splits into package 0x7f, type 0x02 and
     * entry 9. The ints carry no link between the state-named images; any pairing of normal,
     * focused and pressed forms is not expressed by these numbers.
     */
    public static final int custom_tab_indicator=0x7f020006;
    public static final int custom_tab_indicator_divider=0x7f020007;
    public static final int custom_tab_indicator_focused=0x7f020008;
    public static final int custom_tab_indicator_selected=0x7f020009;
    public static final int custom_tab_indicator_selected_focused=0x7f02000a;
    public static final int custom_tab_indicator_selected_pressed=0x7f02000b;
    public static final int custom_tab_indicator_unselected=0x7f02000c;
    public static final int custom_tab_indicator_unselected_focused=0x7f02000d;
    public static final int custom_tab_indicator_unselected_pressed=0x7f02000e;
    /**
     * Position follows character order of the names. Both default_ptr_ entries come after every
     * custom_ name because 'd' sorts after 'c', and flip takes 0x0f before rotate takes 0x10 for
     * the same reason.
     */
    public static final int default_ptr_flip=0x7f02000f;
    public static final int default_ptr_rotate=0x7f020010;
    public static final int delete_expression=0x7f020011;
    public static final int diary_lock_selector=0x7f020012;
    public static final int diary_tag_selector=0x7f020013;
    /**
     * The ease_ prefix forms the largest early block. It runs from ease_app_panel_video_icon at
     * 0x14 to ease_voice_unread at 0x97, which is 0x97 - 0x14 + 1 = 132 consecutive entries.
     * Inside it, names again follow character order, so ease_appitem_ sorts after ease_app_panel_
     * because '_' sorts before 'i'.
     */
    public static final int ease_app_panel_video_icon=0x7f020014;
    public static final int ease_appitem_del_btn_normal=0x7f020015;
    public static final int ease_appitem_del_btn_pressed=0x7f020016;
    public static final int ease_back=0x7f020017;
    public static final int ease_blue_add=0x7f020018;
    public static final int ease_btn_blue_normal_shape=0x7f020019;
    public static final int ease_btn_blue_pressed_shape=0x7f02001a;
    public static final int ease_btn_blue_selector=0x7f02001b;
    public static final int ease_btn_cancel_bj=0x7f02001c;
    public static final int ease_btn_cancel_normal_shape=0x7f02001d;
    public static final int ease_btn_cancel_pressed_shape=0x7f02001e;
    public static final int ease_chat_edit_normal=0x7f02001f;
    public static final int ease_chat_face_normal=0x7f020020;
    public static final int ease_chat_face_pressed=0x7f020021;
    public static final int ease_chat_image_normal=0x7f020022;
    public static final int ease_chat_image_pressed=0x7f020023;
    public static final int ease_chat_image_selector=0x7f020024;
    public static final int ease_chat_item_file=0x7f020025;
    public static final int ease_chat_location_normal=0x7f020026;
    public static final int ease_chat_location_pressed=0x7f020027;
    public static final int ease_chat_location_selector=0x7f020028;
    public static final int ease_chat_press_speak_btn=0x7f020029;
    public static final int ease_chat_press_speak_btn_normal=0x7f02002a;
    public static final int ease_chat_press_speak_btn_pressed=0x7f02002b;
    public static final int ease_chat_send_btn_normal=0x7f02002c;
    public static final int ease_chat_send_btn_pressed=0x7f02002d;
    public static final int ease_chat_send_btn_selector=0x7f02002e;
    public static final int ease_chat_takepic_normal=0x7f02002f;
    public static final int ease_chat_takepic_pressed=0x7f020030;
    public static final int ease_chat_takepic_selector=0x7f020031;
    public static final int ease_chat_video_call_receive=0x7f020032;
    public static final int ease_chat_video_call_self=0x7f020033;
    public static final int ease_chat_video_mask_to=0x7f020034;
    public static final int ease_chat_voice_call_receive=0x7f020035;
    public static final int ease_chat_voice_call_self=0x7f020036;
    /**
     * The ease_chatfrom_ group (0x37 to 0x3d) and the ease_chatto_ group (0x46 to 0x4c) each hold
     * seven entries with matching suffixes. The frame names _f1 to _f3 sit directly after their
     * base name, so chatfrom frames are 0x3b, 0x3c and 0x3d. These indices are adjacent only
     * because the names sort together, so code that steps through frames has to use the named
     * fields rather than adding offsets to an ID.
     */
    public static final int ease_chatfrom_bg=0x7f020037;
    public static final int ease_chatfrom_bg_focused=0x7f020038;
    public static final int ease_chatfrom_bg_normal=0x7f020039;
    public static final int ease_chatfrom_voice_playing=0x7f02003a;
    public static final int ease_chatfrom_voice_playing_f1=0x7f02003b;
    public static final int ease_chatfrom_voice_playing_f2=0x7f02003c;
    public static final int ease_chatfrom_voice_playing_f3=0x7f02003d;
    public static final int ease_chatting_biaoqing_btn_enable=0x7f02003e;
    public static final int ease_chatting_biaoqing_btn_normal=0x7f02003f;
    public static final int ease_chatting_setmode_keyboard_btn=0x7f020040;
    public static final int ease_chatting_setmode_keyboard_btn_normal=0x7f020041;
    public static final int ease_chatting_setmode_keyboard_btn_pressed=0x7f020042;
    public static final int ease_chatting_setmode_voice_btn=0x7f020043;
    public static final int ease_chatting_setmode_voice_btn_normal=0x7f020044;
    public static final int ease_chatting_setmode_voice_btn_pressed=0x7f020045;
    public static final int ease_chatto_bg=0x7f020046;
    public static final int ease_chatto_bg_focused=0x7f020047;
    public static final int ease_chatto_bg_normal=0x7f020048;
    public static final int ease_chatto_voice_playing=0x7f020049;
    public static final int ease_chatto_voice_playing_f1=0x7f02004a;
    public static final int ease_chatto_voice_playing_f2=0x7f02004b;
    public static final int ease_chatto_voice_playing_f3=0x7f02004c;
    public static final int ease_close_icon=0x7f02004d;
    public static final int ease_common_tab_bg=0x7f02004e;
    public static final int ease_contact_list_normal=0x7f02004f;
    public static final int ease_contact_list_selected=0x7f020050;
    public static final int ease_conversation_normal=0x7f020051;
    public static final int ease_conversation_selected=0x7f020052;
    public static final int ease_default_avatar=0x7f020053;
    public static final int ease_default_expression=0x7f020054;
    public static final int ease_default_image=0x7f020055;
    public static final int ease_delete_expression=0x7f020056;
    public static final int ease_dot_emojicon_selected=0x7f020057;
    public static final int ease_dot_emojicon_unselected=0x7f020058;
    public static final int ease_dx_checkbox_gray_on=0x7f020059;
    public static final int ease_dx_checkbox_off=0x7f02005a;
    public static final int ease_dx_checkbox_on=0x7f02005b;
    public static final int ease_edit_text_bg=0x7f02005c;
    public static final int ease_group_icon=0x7f02005d;
    public static final int ease_groups_icon=0x7f02005e;
    /**
     * ease_ic_launcher (0x5f) and ic_launcher (0xbe, further down) are two separate entries with
     * different IDs. Picking the wrong field silently shows the other image rather than failing.
     */
    public static final int ease_ic_launcher=0x7f02005f;
    public static final int ease_icon_marka=0x7f020060;
    public static final int ease_input_bar_bg_active=0x7f020061;
    public static final int ease_input_bar_bg_normal=0x7f020062;
    public static final int ease_location_msg=0x7f020063;
    public static final int ease_login_error_icon=0x7f020064;
    public static final int ease_mm_listitem=0x7f020065;
    public static final int ease_mm_listitem_disable=0x7f020066;
    public static final int ease_mm_listitem_grey=0x7f020067;
    public static final int ease_mm_listitem_grey_normal=0x7f020068;
    public static final int ease_mm_listitem_pressed=0x7f020069;
    public static final int ease_mm_listitem_simple=0x7f02006a;
    public static final int ease_mm_title_back=0x7f02006b;
    public static final int ease_mm_title_remove=0x7f02006c;
    public static final int ease_msg_state_fail_resend=0x7f02006d;
    public static final int ease_msg_state_fail_resend_pressed=0x7f02006e;
    public static final int ease_msg_state_failed_resend=0x7f02006f;
    public static final int ease_new_friends_icon=0x7f020070;
    public static final int ease_open_icon=0x7f020071;
    /**
     * Fourteen record-animation frames take 0x72 through 0x7f. The two-digit suffixes keep string
     * order equal to numeric order, so _09 = 0x7a is followed by _10 = 0x7b, and _14 = 0x7f02007f
     * is entry 127.
     */
    public static final int ease_record_animate_01=0x7f020072;
    public static final int ease_record_animate_02=0x7f020073;
    public static final int ease_record_animate_03=0x7f020074;
    public static final int ease_record_animate_04=0x7f020075;
    public static final int ease_record_animate_05=0x7f020076;
    public static final int ease_record_animate_06=0x7f020077;
    public static final int ease_record_animate_07=0x7f020078;
    public static final int ease_record_animate_08=0x7f020079;
    public static final int ease_record_animate_09=0x7f02007a;
    public static final int ease_record_animate_10=0x7f02007b;
    public static final int ease_record_animate_11=0x7f02007c;
    public static final int ease_record_animate_12=0x7f02007d;
    public static final int ease_record_animate_13=0x7f02007e;
    public static final int ease_record_animate_14=0x7f02007f;
    public static final int ease_recording_hint_bg=0x7f020080;
    public static final int ease_recording_text_hint_bg=0x7f020081;
    public static final int ease_seabar_input=0x7f020082;
    public static final int ease_search_bar_icon_normal=0x7f020083;
    public static final int ease_search_clear=0x7f020084;
    public static final int ease_search_clear_normal=0x7f020085;
    public static final int ease_search_clear_pressed=0x7f020086;
    public static final int ease_settings_normal=0x7f020087;
    public static final int ease_settings_selected=0x7f020088;
    public static final int ease_show_head_toast_bg=0x7f020089;
    public static final int ease_sidebar_background_pressed=0x7f02008a;
    public static final int ease_slidetab_bg_press=0x7f02008b;
    public static final int ease_timestampe_bg=0x7f02008c;
    public static final int ease_to_group_details_normal=0x7f02008d;
    public static final int ease_type_select_btn=0x7f02008e;
    public static final int ease_type_select_btn_nor=0x7f02008f;
    public static final int ease_type_select_btn_pressed=0x7f020090;
    public static final int ease_unread_count_bg=0x7f020091;
    public static final int ease_unread_dot=0x7f020092;
    public static final int ease_video_download_btn_nor=0x7f020093;
    public static final int ease_video_play_btn_small_nor=0x7f020094;
    public static final int ease_video_recorder_start_btn=0x7f020095;
    public static final int ease_video_recorder_stop_btn=0x7f020096;
    public static final int ease_voice_unread=0x7f020097;
    /**
     * The 35 ee_ entries (0x98 to 0xba) are ordered as strings, not as numbers. ee_1 = 0x98 is
     * followed by ee_10 = 0x99 through ee_19 = 0xa2, and only then comes ee_2 = 0xa3. So the ID of
     * ee_n cannot be computed as base plus n. For example, ee_2 is 0x7f0200a3, not 0x7f020099.
     */
    public static final int ee_1=0x7f020098;
    public static final int ee_10=0x7f020099;
    public static final int ee_11=0x7f02009a;
    public static final int ee_12=0x7f02009b;
    public static final int ee_13=0x7f02009c;
    public static final int ee_14=0x7f02009d;
    public static final int ee_15=0x7f02009e;
    public static final int ee_16=0x7f02009f;
    public static final int ee_17=0x7f0200a0;
    public static final int ee_18=0x7f0200a1;
    public static final int ee_19=0x7f0200a2;
    public static final int ee_2=0x7f0200a3;
    public static final int ee_20=0x7f0200a4;
    public static final int ee_21=0x7f0200a5;
    public static final int ee_22=0x7f0200a6;
    public static final int ee_23=0x7f0200a7;
    public static final int ee_24=0x7f0200a8;
    public static final int ee_25=0x7f0200a9;
    public static final int ee_26=0x7f0200aa;
    public static final int ee_27=0x7f0200ab;
    public static final int ee_28=0x7f0200ac;
    public static final int ee_29=0x7f0200ad;
    public static final int ee_3=0x7f0200ae;
    public static final int ee_30=0x7f0200af;
    public static final int ee_31=0x7f0200b0;
    public static final int ee_32=0x7f0200b1;
    public static final int ee_33=0x7f0200b2;
    public static final int ee_34=0x7f0200b3;
    public static final int ee_35=0x7f0200b4;
    public static final int ee_4=0x7f0200b5;
    public static final int ee_5=0x7f0200b6;
    public static final int ee_6=0x7f0200b7;
    public static final int ee_7=0x7f0200b8;
    public static final int ee_8=0x7f0200b9;
    public static final int ee_9=0x7f0200ba;
    /**
     * em_chat_error_item_bg lands between the ee_ and ic_ groups because "em" sorts after "ee" and
     * before "ic". This gives it index 0xbb.
     */
    public static final int em_chat_error_item_bg=0x7f0200bb;
    public static final int ic_checked_mark=0x7f0200bc;
    public static final int ic_failure_mark=0x7f0200bd;
    public static final int ic_launcher=0x7f0200be;
    public static final int ic_title_left_close_selector=0x7f0200bf;
    public static final int ic_title_right_commit_selector=0x7f0200c0;
    public static final int indicator_arrow=0x7f0200c1;
    public static final int indicator_bg_bottom=0x7f0200c2;
    public static final int indicator_bg_top=0x7f0200c3;
    public static final int indicator_selector=0x7f0200c4;
    public static final int institution_tag_bg=0x7f0200c5;
    public static final int institution_tag_selector=0x7f0200c6;
    /**
     * The three loading_ entries, 0xc7 to 0xc9, are ordered default, green_big, pink by character
     * order.
     */
    public static final int loading_default=0x7f0200c7;
    public static final int loading_green_big=0x7f0200c8;
    public static final int loading_pink=0x7f0200c9;
    /**
     * The five main_new_tab_ entries (0xca to 0xce) precede the four main_tab_ entries (0xcf to
     * 0xd2) because 'n' sorts before 't' after the shared "main_" prefix.
     */
    public static final int main_new_tab_dic=0x7f0200ca;
    public static final int main_new_tab_home=0x7f0200cb;
    public static final int main_new_tab_mine=0x7f0200cc;
    public static final int main_new_tab_post=0x7f0200cd;
    public static final int main_new_tab_product=0x7f0200ce;
    public static final int main_tab_activity=0x7f0200cf;
    public static final int main_tab_home=0x7f0200d0;
    public static final int main_tab_search=0x7f0200d1;
    public static final int main_tab_user=0x7f0200d2;
    /**
     * The six new_home_tab_indicator_ state names occupy 0xd3 through 0xd8. As with the
     * custom_tab_indicator group, the numbers record no relation between the states.
     */
    public static final int new_home_tab_indicator_focused=0x7f0200d3;
    public static final int new_home_tab_indicator_selected=0x7f0200d4;
    public static final int new_home_tab_indicator_selected_pressed=0x7f0200d5;
    public static final int new_home_tab_indicator_unselected=0x7f0200d6;
    public static final int new_home_tab_indicator_unselected_focused=0x7f0200d7;
    public static final int new_home_tab_indicator_unselected_pressed=0x7f0200d8;
    public static final int popup_window_item_selector=0x7f0200d9;
    public static final int product_detail_experience=0x7f0200da;
    public static final int product_detail_favor=0x7f0200db;
    public static final int product_detail_remark=0x7f0200dc;
    public static final int product_tag_bg=0x7f0200dd;
    public static final int product_tag_color=0x7f0200de;
    /**
     * The radius_ block spans 0xdf to 0xfa, which is 28 consecutive entries.
     * radius_user_green_background (0xf2) comes after green1 and green2 because '_' sorts after
     * the digits.
     */
    public static final int radius_advertisement=0x7f0200df;
    public static final int radius_button_text_bg=0x7f0200e0;
    public static final int radius_date_bg=0x7f0200e1;
    public static final int radius_diary_tag_pressed=0x7f0200e2;
    public static final int radius_product_bg=0x7f0200e3;
    public static final int radius_product_detail_tag=0x7f0200e4;
    public static final int radius_product_tag1=0x7f0200e5;
    public static final int radius_product_tag2=0x7f0200e6;
    public static final int radius_product_tag_text_bg=0x7f0200e7;
    public static final int radius_product_tag_text_pressed_bg=0x7f0200e8;
    public static final int radius_splash_button=0x7f0200e9;
    public static final int radius_swipper_btn=0x7f0200ea;
    public static final int radius_swipper_status_off=0x7f0200eb;
    public static final int radius_swipper_status_on=0x7f0200ec;
    public static final int radius_tag_selector_bg=0x7f0200ed;
    public static final int radius_top_tag=0x7f0200ee;
    public static final int radius_user_base_background=0x7f0200ef;
    public static final int radius_user_green1_background=0x7f0200f0;
    public static final int radius_user_green2_background=0x7f0200f1;
    public static final int radius_user_green_background=0x7f0200f2;
    public static final int radius_user_pink_background=0x7f0200f3;
    public static final int radius_user_red_background=0x7f0200f4;
    public static final int radius_user_star_user_background=0x7f0200f5;
    public static final int radius_user_year_tag=0x7f0200f6;
    public static final int radius_white_background=0x7f0200f7;
    public static final int radius_white_card_bottom_background=0x7f0200f8;
    public static final int radius_white_card_top_background=0x7f0200f9;
    public static final int radius_white_stoke_background=0x7f0200fa;
    /**
     * right_radius shares no prefix with the radius_ block, so it follows it at 0xfb by its
     * leading 'r' and "ri" ordering. It is not grouped with the names it resembles.
     */
    public static final int right_radius=0x7f0200fb;
    public static final int scrollbar_thumb_vertical=0x7f0200fc;
    public static final int splash_circle_select=0x7f0200fd;
    public static final int splash_circle_unselect=0x7f0200fe;
    /**
     * The two tb_munion_ entries take 0xff and 0x100, so this is where the entry index first needs
     * more than one low byte.
     */
    public static final int tb_munion_icon=0x7f0200ff;
    public static final int tb_munion_item_selector=0x7f020100;
    public static final int text_selector=0x7f020101;
    public static final int toggle_btn=0x7f020102;
    public static final int topic_collect_selector=0x7f020103;
    public static final int topic_detail_collect=0x7f020104;
    public static final int topic_detail_comment=0x7f020105;
    public static final int topic_detail_praise=0x7f020106;
    public static final int topic_reply_selector=0x7f020107;
    public static final int topic_share_selector=0x7f020108;
    /**
     * The umeng_ prefix is the largest block. It runs from 0x109 to 0x170, which is 0x170 - 0x109
     * + 1 = 104 entries, and splits into common_, fb_, socialize_ and update_ groups in that
     * character order.
     */
    public static final int umeng_common_gradient_green=0x7f020109;
    public static final int umeng_common_gradient_orange=0x7f02010a;
    public static final int umeng_common_gradient_red=0x7f02010b;
    public static final int umeng_fb_reply_left_bg=0x7f02010c;
    public static final int umeng_fb_reply_right_bg=0x7f02010d;
    /**
     * The umeng_socialize_ group covers 0x10e through 0x15b, 78 entries. Where a name has _off and
     * _on forms, _off always sorts first and takes the lower index. For example,
     * umeng_socialize_qq_off = 0x132 and umeng_socialize_qq_on = 0x133.
     */
    public static final int umeng_socialize_action_back=0x7f02010e;
    public static final int umeng_socialize_action_back_normal=0x7f02010f;
    public static final int umeng_socialize_action_back_selected=0x7f020110;
    public static final int umeng_socialize_at_button=0x7f020111;
    public static final int umeng_socialize_at_normal=0x7f020112;
    public static final int umeng_socialize_at_selected=0x7f020113;
    public static final int umeng_socialize_bind_bg=0x7f020114;
    public static final int umeng_socialize_button_blue=0x7f020115;
    public static final int umeng_socialize_button_grey=0x7f020116;
    public static final int umeng_socialize_button_grey_blue=0x7f020117;
    public static final int umeng_socialize_button_login=0x7f020118;
    public static final int umeng_socialize_button_login_normal=0x7f020119;
    public static final int umeng_socialize_button_login_pressed=0x7f02011a;
    public static final int umeng_socialize_button_red=0x7f02011b;
    public static final int umeng_socialize_button_red_blue=0x7f02011c;
    public static final int umeng_socialize_button_white=0x7f02011d;
    public static final int umeng_socialize_button_white_blue=0x7f02011e;
    public static final int umeng_socialize_default_avatar=0x7f02011f;
    public static final int umeng_socialize_douban_off=0x7f020120;
    public static final int umeng_socialize_douban_on=0x7f020121;
    public static final int umeng_socialize_facebook=0x7f020122;
    public static final int umeng_socialize_fetch_image=0x7f020123;
    public static final int umeng_socialize_follow_check=0x7f020124;
    public static final int umeng_socialize_follow_off=0x7f020125;
    public static final int umeng_socialize_follow_on=0x7f020126;
    public static final int umeng_socialize_google=0x7f020127;
    public static final int umeng_socialize_light_bar_bg=0x7f020128;
    public static final int umeng_socialize_light_bar_bg_pad=0x7f020129;
    public static final int umeng_socialize_location_ic=0x7f02012a;
    public static final int umeng_socialize_location_off=0x7f02012b;
    public static final int umeng_socialize_location_on=0x7f02012c;
    public static final int umeng_socialize_nav_bar_bg=0x7f02012d;
    public static final int umeng_socialize_nav_bar_bg_pad=0x7f02012e;
    public static final int umeng_socialize_oauth_check=0x7f02012f;
    public static final int umeng_socialize_oauth_check_off=0x7f020130;
    public static final int umeng_socialize_oauth_check_on=0x7f020131;
    public static final int umeng_socialize_qq_off=0x7f020132;
    public static final int umeng_socialize_qq_on=0x7f020133;
    public static final int umeng_socialize_qzone_off=0x7f020134;
    public static final int umeng_socialize_qzone_on=0x7f020135;
    public static final int umeng_socialize_refersh=0x7f020136;
    public static final int umeng_socialize_renren_off=0x7f020137;
    public static final int umeng_socialize_renren_on=0x7f020138;
    public static final int umeng_socialize_search_icon=0x7f020139;
    public static final int umeng_socialize_shape_solid_black=0x7f02013a;
    public static final int umeng_socialize_shape_solid_grey=0x7f02013b;
    public static final int umeng_socialize_share_music=0x7f02013c;
    public static final int umeng_socialize_share_pic=0x7f02013d;
    public static final int umeng_socialize_share_to_button=0x7f02013e;
    public static final int umeng_socialize_share_transparent_corner=0x7f02013f;
    public static final int umeng_socialize_share_video=0x7f020140;
    public static final int umeng_socialize_shareboard_item_background=0x7f020141;
    public static final int umeng_socialize_sidebar_normal=0x7f020142;
    public static final int umeng_socialize_sidebar_selected=0x7f020143;
    public static final int umeng_socialize_sidebar_selector=0x7f020144;
    public static final int umeng_socialize_sina_off=0x7f020145;
    public static final int umeng_socialize_sina_on=0x7f020146;
    public static final int umeng_socialize_title_back_bt=0x7f020147;
    public static final int umeng_socialize_title_back_bt_normal=0x7f020148;
    public static final int umeng_socialize_title_back_bt_selected=0x7f020149;
    public static final int umeng_socialize_title_right_bt=0x7f02014a;
    public static final int umeng_socialize_title_right_bt_normal=0x7f02014b;
    public static final int umeng_socialize_title_right_bt_selected=0x7f02014c;
    public static final int umeng_socialize_title_tab_button_left=0x7f02014d;
    public static final int umeng_socialize_title_tab_button_right=0x7f02014e;
    public static final int umeng_socialize_title_tab_left_normal=0x7f02014f;
    public static final int umeng_socialize_title_tab_left_pressed=0x7f020150;
    public static final int umeng_socialize_title_tab_right_normal=0x7f020151;
    public static final int umeng_socialize_title_tab_right_pressed=0x7f020152;
    public static final int umeng_socialize_twitter=0x7f020153;
    public static final int umeng_socialize_tx_off=0x7f020154;
    public static final int umeng_socialize_tx_on=0x7f020155;
    public static final int umeng_socialize_wechat=0x7f020156;
    public static final int umeng_socialize_wechat_gray=0x7f020157;
    public static final int umeng_socialize_window_shadow_pad=0x7f020158;
    public static final int umeng_socialize_wxcircle=0x7f020159;
    public static final int umeng_socialize_wxcircle_gray=0x7f02015a;
    public static final int umeng_socialize_x_button=0x7f02015b;
    /**
     * The umeng_update_ group holds the last 21 umeng_ entries, 0x15c to 0x170. Its btn_check_
     * names come before button_ names because '_' sorts before 'u' after "bt".
     */
    public static final int umeng_update_btn_check_off_focused_holo_light=0x7f02015c;
    public static final int umeng_update_btn_check_off_holo_light=0x7f02015d;
    public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f02015e;
    public static final int umeng_update_btn_check_on_focused_holo_light=0x7f02015f;
    public static final int umeng_update_btn_check_on_holo_light=0x7f020160;
    public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020161;
    public static final int umeng_update_button_cancel_bg_focused=0x7f020162;
    public static final int umeng_update_button_cancel_bg_normal=0x7f020163;
    public static final int umeng_update_button_cancel_bg_selector=0x7f020164;
    public static final int umeng_update_button_cancel_bg_tap=0x7f020165;
    public static final int umeng_update_button_check_selector=0x7f020166;
    public static final int umeng_update_button_close_bg_selector=0x7f020167;
    public static final int umeng_update_button_ok_bg_focused=0x7f020168;
    public static final int umeng_update_button_ok_bg_normal=0x7f020169;
    public static final int umeng_update_button_ok_bg_selector=0x7f02016a;
    public static final int umeng_update_button_ok_bg_tap=0x7f02016b;
    public static final int umeng_update_close_bg_normal=0x7f02016c;
    public static final int umeng_update_close_bg_tap=0x7f02016d;
    public static final int umeng_update_dialog_bg=0x7f02016e;
    public static final int umeng_update_title_bg=0x7f02016f;
    public static final int umeng_update_wifi_disable=0x7f020170;
    /**
     * voice_from_icon and voice_to_icon (0x171, 0x172) are distinct from the ease_chatfrom_ and
     * ease_chatto_ images above. Each is addressed only by its own field.
     */
    public static final int voice_from_icon=0x7f020171;
    public static final int voice_to_icon=0x7f020172;
    /**
     * The vpi__ names keep their double underscore and follow voice_ because "vp" sorts after
     * "vo". The seven entries run 0x173 to 0x179.
     */
    public static final int vpi__tab_indicator=0x7f020173;
    public static final int vpi__tab_selected_focused_holo=0x7f020174;
    public static final int vpi__tab_selected_holo=0x7f020175;
    public static final int vpi__tab_selected_pressed_holo=0x7f020176;
    public static final int vpi__tab_unselected_focused_holo=0x7f020177;
    public static final int vpi__tab_unselected_holo=0x7f020178;
    public static final int vpi__tab_unselected_pressed_holo=0x7f020179;
    /**
     * weibo_btn_selector (0x17a) and weixin_btn_selector (0x17b) are ordered by their fourth
     * letter, 'b' before 'x'.
     */
    public static final int weibo_btn_selector=0x7f02017a;
    public static final int weixin_btn_selector=0x7f02017b;
    public static final int zone_collect_selector=0x7f02017c;
    public static final int zone_detail_filter_selector=0x7f02017d;
    public static final int zone_detail_introduce_selector=0x7f02017e;
    /**
     * Unlike every field above it, white is not placed in name order. It would fall between
     * weixin_ and zone_, yet it holds the final index 0x17f (entry 383), after the zone_ names. A
     * name's position therefore cannot be relied on to predict its ID; only the literal value
     * counts.
     */
    public static final int white=0x7f02017f;
}
