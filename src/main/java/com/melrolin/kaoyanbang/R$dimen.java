/*
 * Gives 104 names fixed int values that run without gaps from 2131427328 to 2131427431, each field
 * exactly one above the field declared before it. Nothing here is computed or stored per instance:
 * callers read the static fields directly and hand the numbers to whatever lookup resolves them.
 * Every field is a static final int set from a literal, so Java treats it as a compile-time
 * constant and copies the value into each class that reads it, and a changed value reaches those
 * classes only when they are recompiled.
 */
package com.melrolin.kaoyanbang;

public final class R$dimen {
    /**
     * Lowest value in the block. Subtracting 2131427328 from any field gives its zero-based place
     * in the declaration list, so BasicTextSize is place 0 and SmallTextSize, at 2131427336, is
     * place 8.
     */
    public static final int BasicTextSize = 2131427328;
    public static final int ChattingContentMinHeight = 2131427329;
    public static final int ChattingTextSize = 2131427330;
    public static final int ConversationItemHeight = 2131427331;
    public static final int LargeAvatarSize = 2131427332;
    public static final int LargeTextSize = 2131427333;
    public static final int LargestTextSize = 2131427334;
    public static final int PreferenceItemHeight = 2131427335;
    public static final int SmallTextSize = 2131427336;
    public static final int SmallerTextSize = 2131427337;
    public static final int TitleTextSize = 2131427338;
    /**
     * Declaration order is plain character-code order, in which every capital letter comes before
     * every lowercase one. The eleven capitalised names therefore take the first eleven values,
     * and this field, at 2131427339, follows TitleTextSize at 2131427338.
     */
    public static final int activity_horizontal_margin = 2131427339;
    public static final int activity_vertical_margin = 2131427340;
    public static final int border_thickness = 2131427341;
    public static final int button_margin = 2131427342;
    public static final int chat_avatar_size = 2131427343;
    public static final int chat_contentview_marginleft = 2131427344;
    public static final int chat_contentview_margintop = 2131427345;
    public static final int chat_item_height = 2131427346;
    public static final int chat_message_divider = 2131427347;
    public static final int chat_nickname_marginleft = 2131427348;
    public static final int chat_nickname_textsize = 2131427349;
    public static final int checkmark_area = 2131427350;
    public static final int common_stroke_width = 2131427351;
    public static final int common_text_size_middle_2 = 2131427352;
    public static final int content_padding = 2131427353;
    public static final int content_padding_half = 2131427354;
    public static final int corner_length = 2131427355;
    public static final int corner_thickness = 2131427356;
    /**
     * The default_* names occupy thirteen back-to-back values, 2131427357 through 2131427369. The
     * circle, line and title groups appear in that order because the list is sorted by characters.
     */
    public static final int default_circle_indicator_radius = 2131427357;
    public static final int default_circle_indicator_stroke_width = 2131427358;
    public static final int default_line_indicator_gap_width = 2131427359;
    public static final int default_line_indicator_line_width = 2131427360;
    public static final int default_line_indicator_stroke_width = 2131427361;
    public static final int default_title_indicator_clip_padding = 2131427362;
    public static final int default_title_indicator_footer_indicator_height = 2131427363;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131427364;
    public static final int default_title_indicator_footer_line_height = 2131427365;
    public static final int default_title_indicator_footer_padding = 2131427366;
    public static final int default_title_indicator_text_size = 2131427367;
    public static final int default_title_indicator_title_padding = 2131427368;
    public static final int default_title_indicator_top_padding = 2131427369;
    public static final int dialog_buttom_padding = 2131427370;
    public static final int edit_single_line_height = 2131427371;
    public static final int fab_icon_size = 2131427372;
    public static final int fab_shadow_offset = 2131427373;
    public static final int fab_shadow_radius = 2131427374;
    public static final int fab_size_normal = 2131427375;
    public static final int fab_stroke_width = 2131427376;
    public static final int gf_title_bar_height = 2131427377;
    public static final int guideline_thickness = 2131427378;
    public static final int header_footer_left_right_padding = 2131427379;
    public static final int header_footer_top_bottom_padding = 2131427380;
    public static final int image_size_large = 2131427381;
    public static final int image_size_normal = 2131427382;
    public static final int image_size_small = 2131427383;
    public static final int image_size_tiny = 2131427384;
    public static final int image_text_info_size = 2131427385;
    public static final int image_text_menu_size = 2131427386;
    public static final int image_text_normal_size = 2131427387;
    public static final int image_text_tab_size = 2131427388;
    public static final int indicator_corner_radius = 2131427389;
    public static final int indicator_internal_padding = 2131427390;
    public static final int indicator_right_padding = 2131427391;
    public static final int list_item_height_large = 2131427392;
    public static final int list_item_height_normal = 2131427393;
    public static final int list_item_height_small = 2131427394;
    /**
     * The margin_* values, 2131427395 to 2131427400, follow the spelling of the suffixes rather
     * than any size. For example, margin_snormal lands between margin_small and margin_tiny, so
     * the numbers say nothing about which margin is wider.
     */
    public static final int margin_huge = 2131427395;
    public static final int margin_large = 2131427396;
    public static final int margin_normal = 2131427397;
    public static final int margin_small = 2131427398;
    public static final int margin_snormal = 2131427399;
    public static final int margin_tiny = 2131427400;
    public static final int menu_item_height = 2131427401;
    public static final int new_topic_image_size = 2131427402;
    public static final int normal_text_size = 2131427403;
    public static final int page_margin_width = 2131427404;
    public static final int pickerview_textsize = 2131427405;
    public static final int pickerview_topbar_btn_textsize = 2131427406;
    public static final int pickerview_topbar_height = 2131427407;
    public static final int pickerview_topbar_paddingleft = 2131427408;
    public static final int pickerview_topbar_paddingright = 2131427409;
    public static final int pickerview_topbar_title_textsize = 2131427410;
    public static final int picture_pull_to_refresh_footer_height = 2131427411;
    public static final int picture_pull_to_refresh_last_update_time_text_size = 2131427412;
    public static final int picture_pull_to_refresh_last_update_time_top_margin = 2131427413;
    public static final int picture_pull_to_refresh_loading_text_size = 2131427414;
    public static final int picture_span_width = 2131427415;
    public static final int profile_top_avatar_size = 2131427416;
    public static final int profile_top_bar_height = 2131427417;
    public static final int question_title_image_size = 2131427418;
    public static final int snap_radius = 2131427419;
    public static final int target_radius = 2131427420;
    /**
     * As a worked example of the offset rule, 2131427421 minus 2131427328 is 93, so text_size_huge
     * is place 93, the 94th field. The eight text_size_* values stay contiguous up to 2131427428.
     */
    public static final int text_size_huge = 2131427421;
    public static final int text_size_large = 2131427422;
    public static final int text_size_normal = 2131427423;
    public static final int text_size_slarge = 2131427424;
    public static final int text_size_sm = 2131427425;
    public static final int text_size_small = 2131427426;
    public static final int text_size_tiny = 2131427427;
    public static final int text_size_ts = 2131427428;
    public static final int title_text_horizontal_padding = 2131427429;
    public static final int top_image_menu_size = 2131427430;
    /**
     * Highest value, 2131427328 plus 103, which matches the 104 declared fields. Because every
     * value is distinct, each number identifies exactly one name here.
     */
    public static final int unread_red_dot_size = 2131427431;

    /**
     * Does nothing. An instance carries no data because every field is static, so code reads the
     * fields through the class.
     */
    public R$dimen() {
    }
}
