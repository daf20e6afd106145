/*
 * Assigns a distinct int identifier to each of 200 named colors, and together the values cover
 * 2131361792 to 2131361991 with no gaps or repeats. Most fields climb by one in listing order.
 * Seventeen fields are numbered from 2131361975 upward instead, after yellow at 2131361974: the
 * common_signin_btn_text pair, the twelve mm_ fields, tab_indicator_text and the two vpi__ theme
 * fields. Because each field is a compile-time constant, callers inline the numbers, so a change
 * here reaches only code that is recompiled.
 */
package com.melrolin.kaoyanbang;

public final class R$color {
    /**
     * The ascending run starts here at 2131361792, and each later field adds one up to yellow at
     * 2131361974, passing over only the seventeen fields that are numbered above that.
     */
    public static final int activiy_main_bg = 2131361792;
    public static final int allwork_questions = 2131361793;
    public static final int allwork_shuming_bookname = 2131361794;
    public static final int bg_white = 2131361795;
    public static final int black = 2131361796;
    public static final int blue = 2131361797;
    public static final int bottom_tab_text_focused = 2131361798;
    public static final int bottom_tab_text_normal = 2131361799;
    public static final int btn_pre = 2131361800;
    public static final int button_bg_blue_normal = 2131361801;
    public static final int button_bg_blue_pressed = 2131361802;
    public static final int button_bg_disabled = 2131361803;
    public static final int button_bg_login_normal = 2131361804;
    public static final int buy_fragment_green = 2131361805;
    public static final int buy_price_deep_orange = 2131361806;
    public static final int buy_price_gary = 2131361807;
    public static final int buy_price_orange = 2131361808;
    public static final int buy_search_bg_white = 2131361809;
    public static final int buy_search_gary = 2131361810;
    public static final int buy_search_text_black = 2131361811;
    public static final int buy_video_red = 2131361812;
    public static final int cache_manage_radius = 2131361813;
    public static final int camare_bg = 2131361814;
    public static final int capture_text_cover_bg = 2131361815;
    public static final int circle_title_color = 2131361816;
    public static final int comment_level_solid_color = 2131361817;
    public static final int comment_text_color_all = 2131361818;
    public static final int comment_text_color_ontop = 2131361819;
    public static final int common_action_bar_splitter = 2131361820;
    public static final int common_bottom_divider = 2131361821;
    public static final int common_header_bg = 2131361822;
    /**
     * The nine common_signin_btn_ fields from dark_text_default to light_text_pressed step through
     * 2131361823 to 2131361831, with default_background in the middle at 2131361827.
     */
    public static final int common_signin_btn_dark_text_default = 2131361823;
    public static final int common_signin_btn_dark_text_disabled = 2131361824;
    public static final int common_signin_btn_dark_text_focused = 2131361825;
    public static final int common_signin_btn_dark_text_pressed = 2131361826;
    public static final int common_signin_btn_default_background = 2131361827;
    public static final int common_signin_btn_light_text_default = 2131361828;
    public static final int common_signin_btn_light_text_disabled = 2131361829;
    public static final int common_signin_btn_light_text_focused = 2131361830;
    public static final int common_signin_btn_light_text_pressed = 2131361831;
    /**
     * common_signin_btn_text_dark and common_signin_btn_text_light take 2131361975 and 2131361976
     * in the upper block, so common_top_divider on the next line resumes the run at 2131361832,
     * right after light_text_pressed.
     */
    public static final int common_signin_btn_text_dark = 2131361975;
    public static final int common_signin_btn_text_light = 2131361976;
    public static final int common_top_divider = 2131361832;
    public static final int common_top_tab_selected = 2131361833;
    public static final int common_white_bg = 2131361834;
    public static final int contents_text = 2131361835;
    /**
     * dark_gray (2131361836) and darkgrey (2131361837) are separate entries with separate values,
     * so moving a reference from one name to the other points it at a different color; the same
     * holds for gray and grey, and for light_gary, light_gray and lightgrey.
     */
    public static final int dark_gray = 2131361836;
    public static final int darkgrey = 2131361837;
    /**
     * The default_*_indicator_ colors take nine consecutive values, 2131361838 to 2131361846, one
     * for each field from the circle fill color to the underline selected color.
     */
    public static final int default_circle_indicator_fill_color = 2131361838;
    public static final int default_circle_indicator_page_color = 2131361839;
    public static final int default_circle_indicator_stroke_color = 2131361840;
    public static final int default_line_indicator_selected_color = 2131361841;
    public static final int default_line_indicator_unselected_color = 2131361842;
    public static final int default_title_indicator_footer_color = 2131361843;
    public static final int default_title_indicator_selected_color = 2131361844;
    public static final int default_title_indicator_text_color = 2131361845;
    public static final int default_underline_indicator_selected_color = 2131361846;
    public static final int default_user_text_color = 2131361847;
    public static final int depth_green = 2131361848;
    public static final int dialog_button_pressed_color = 2131361849;
    public static final int dialog_button_text_color = 2131361850;
    public static final int divide_line_color = 2131361851;
    public static final int divide_question_color = 2131361852;
    public static final int encode_view = 2131361853;
    public static final int gray = 2131361854;
    public static final int green_color = 2131361855;
    public static final int grey = 2131361856;
    public static final int heihuise = 2131361857;
    public static final int help_button_view = 2131361858;
    public static final int help_view = 2131361859;
    public static final int light_black = 2131361860;
    public static final int light_gary = 2131361861;
    public static final int light_gray = 2131361862;
    public static final int lightgrey = 2131361863;
    public static final int lightransparent = 2131361864;
    public static final int list_line_color_normal = 2131361865;
    public static final int list_line_color_pressed = 2131361866;
    public static final int listview_bg_transparent = 2131361867;
    public static final int material_question_count_color = 2131361868;
    public static final int mediacontroller_bg = 2131361869;
    public static final int mediacontroller_bg_pressed = 2131361870;
    /**
     * melanus ends the second stretch of the run at 2131361871; the mm_ fields after it jump to
     * the upper block, and navpage picks the run up again at 2131361872.
     */
    public static final int melanus = 2131361871;
    /**
     * The twelve mm_ fields take 2131361977 to 2131361988 in listing order, directly after
     * common_signin_btn_text_light at 2131361976.
     */
    public static final int mm_actbtn_text = 2131361977;
    public static final int mm_btn_text = 2131361978;
    public static final int mm_choice_text_color = 2131361979;
    public static final int mm_hyper_text = 2131361980;
    public static final int mm_list_textcolor_one = 2131361981;
    public static final int mm_list_textcolor_time = 2131361982;
    public static final int mm_list_textcolor_two = 2131361983;
    public static final int mm_pref_summary = 2131361984;
    public static final int mm_pref_title = 2131361985;
    public static final int mm_style_one_btn_text = 2131361986;
    public static final int mm_style_two_btn_text = 2131361987;
    public static final int mm_title_btn_text = 2131361988;
    public static final int navpage = 2131361872;
    public static final int new_qr_darkgreen_color = 2131361873;
    public static final int new_qr_green_color = 2131361874;
    public static final int new_qr_shallow_gary = 2131361875;
    public static final int news_collect_solid_color = 2131361876;
    public static final int normal_black = 2131361877;
    public static final int normal_gray = 2131361878;
    public static final int page_viewer_margin_color = 2131361879;
    public static final int picNumbg = 2131361880;
    /**
     * The seven pickerview_ fields span 2131361881 to 2131361887 in listing order.
     */
    public static final int pickerview_bg_topbar = 2131361881;
    public static final int pickerview_timebtn_nor = 2131361882;
    public static final int pickerview_timebtn_pre = 2131361883;
    public static final int pickerview_topbar_title = 2131361884;
    public static final int pickerview_wheelview_textcolor_center = 2131361885;
    public static final int pickerview_wheelview_textcolor_divider = 2131361886;
    public static final int pickerview_wheelview_textcolor_out = 2131361887;
    public static final int possible_result_points = 2131361888;
    public static final int project_modle_bg = 2131361889;
    public static final int red = 2131361890;
    public static final int result_image_border = 2131361891;
    public static final int result_minor_text = 2131361892;
    public static final int result_points = 2131361893;
    public static final int result_text = 2131361894;
    public static final int result_view = 2131361895;
    /**
     * The six sbc_ fields span 2131361896 to 2131361901 in listing order.
     */
    public static final int sbc_header_text = 2131361896;
    public static final int sbc_header_view = 2131361897;
    public static final int sbc_layout_view = 2131361898;
    public static final int sbc_list_item = 2131361899;
    public static final int sbc_page_number_text = 2131361900;
    public static final int sbc_snippet_text = 2131361901;
    public static final int search_site_color = 2131361902;
    public static final int searchlin_site_color = 2131361903;
    public static final int second_gray = 2131361904;
    public static final int seek_bar_text = 2131361905;
    public static final int semitransparent = 2131361906;
    public static final int share_text = 2131361907;
    public static final int share_view = 2131361908;
    public static final int solid_default_text_color = 2131361909;
    /**
     * The three sound_cache_ entries take the consecutive values 2131361910 to 2131361912, so each
     * name has its own identifier.
     */
    public static final int sound_cache_cached = 2131361910;
    public static final int sound_cache_caching = 2131361911;
    public static final int sound_cache_nocache = 2131361912;
    public static final int status_text = 2131361913;
    public static final int status_view = 2131361914;
    public static final int stroke_bg_white = 2131361915;
    public static final int stroke_default_board_color = 2131361916;
    public static final int stroke_default_text_color = 2131361917;
    public static final int swipe_scheme_color = 2131361918;
    /**
     * tab_indicator_text is numbered 2131361989, in the upper block after the mm_ fields, while
     * tab_indicator_text_unselected on the next line stays in the ascending run at 2131361919; the
     * names are adjacent but the values are not.
     */
    public static final int tab_indicator_text = 2131361989;
    public static final int tab_indicator_text_unselected = 2131361919;
    /**
     * The nine tab_study_ fields follow at 2131361920 to 2131361928.
     */
    public static final int tab_study_baoming = 2131361920;
    public static final int tab_study_guanfangwangzhan = 2131361921;
    public static final int tab_study_guojixueyuan = 2131361922;
    public static final int tab_study_saomadenglu = 2131361923;
    public static final int tab_study_top_part = 2131361924;
    public static final int tab_study_xuexibiji = 2131361925;
    public static final int tab_study_xunshiwendao = 2131361926;
    public static final int tab_study_yulou = 2131361927;
    public static final int tab_study_yuyinkecheng = 2131361928;
    public static final int tab_talk_blue = 2131361929;
    public static final int table_bottom = 2131361930;
    public static final int test_listen_bg_color = 2131361931;
    /**
     * text_color and the eight text_color_ fields below it hold 2131361932 to 2131361940;
     * text_color_red (2131361938) is a different identifier from red (2131361890), so the two
     * names are not interchangeable.
     */
    public static final int text_color = 2131361932;
    public static final int text_color_button = 2131361933;
    public static final int text_color_chapter = 2131361934;
    public static final int text_color_default = 2131361935;
    public static final int text_color_link = 2131361936;
    public static final int text_color_note = 2131361937;
    public static final int text_color_red = 2131361938;
    public static final int text_color_time = 2131361939;
    public static final int text_color_white = 2131361940;
    public static final int theme_color = 2131361941;
    public static final int toast_background = 2131361942;
    public static final int toasterro = 2131361943;
    public static final int top_notice_solid_color = 2131361944;
    public static final int top_tab_select_line = 2131361945;
    public static final int topic_attach_solid_color = 2131361946;
    public static final int topic_header_bg_color = 2131361947;
    public static final int topic_ontop_text_color = 2131361948;
    /**
     * transparent (2131361949) is distinct from lightransparent (2131361864),
     * listview_bg_transparent (2131361867) and semitransparent (2131361906).
     */
    public static final int transparent = 2131361949;
    public static final int video_bule = 2131361950;
    public static final int video_bule_background = 2131361951;
    public static final int video_green_background = 2131361952;
    public static final int viewfinder_frame = 2131361953;
    public static final int viewfinder_laser = 2131361954;
    public static final int viewfinder_mask = 2131361955;
    public static final int vip_common_text_color = 2131361956;
    public static final int vip_super_text_color = 2131361957;
    /**
     * The eight vpi__ holo fields fill 2131361958 to 2131361965 within the ascending run, while
     * vpi__dark_theme and vpi__light_theme, on the lines after them, sit in the upper block at
     * 2131361990 and 2131361991, the highest values in the class.
     */
    public static final int vpi__background_holo_dark = 2131361958;
    public static final int vpi__background_holo_light = 2131361959;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131361960;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131361961;
    public static final int vpi__bright_foreground_holo_dark = 2131361962;
    public static final int vpi__bright_foreground_holo_light = 2131361963;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131361964;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131361965;
    public static final int vpi__dark_theme = 2131361990;
    public static final int vpi__light_theme = 2131361991;
    public static final int wheel_normal_text_color = 2131361966;
    public static final int wheel_select_text_color = 2131361967;
    public static final int white = 2131361968;
    public static final int white_alpha00 = 2131361969;
    public static final int white_grey = 2131361970;
    public static final int word_normalblack = 2131361971;
    public static final int work_edit_choose_item_bg = 2131361972;
    public static final int work_edit_choose_title_bg = 2131361973;
    /**
     * yellow, at 2131361974, is the last field of the ascending run; the next value, 2131361975,
     * belongs to common_signin_btn_text_dark, which is listed much earlier.
     */
    public static final int yellow = 2131361974;

    /**
     * All members are static, so an instance holds no state and the constructor does nothing.
     */
    public R$color() {
    }
}
