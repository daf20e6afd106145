/*
 * Maps each named array entry to a distinct int identifier; the 23 values climb by one from
 * 2131230720 at expression_coding to 2131230742 at sexes, in the alphabetical order of the fields.
 * Callers use the names, and because these are compile-time constants the numbers are inlined into
 * their code, so a renumbering only takes effect for callers that are rebuilt.
 */
package com.melrolin.kaoyanbang;

public final class R$array {
    public static final int expression_coding = 2131230720;
    public static final int fileEndingAudio = 2131230721;
    public static final int fileEndingExcel = 2131230722;
    public static final int fileEndingImage = 2131230723;
    public static final int fileEndingPPT = 2131230724;
    public static final int fileEndingPackage = 2131230725;
    public static final int fileEndingPdf = 2131230726;
    public static final int fileEndingText = 2131230727;
    public static final int fileEndingVideo = 2131230728;
    public static final int fileEndingWebText = 2131230729;
    public static final int fileEndingWord = 2131230730;
    public static final int problem_status = 2131230731;
    public static final int problem_subject = 2131230732;
    /**
     * The eight send_ fields take 2131230733 through 2131230740, one value each, so
     * send_emoji_item (2131230734) and send_emoji_item_format (2131230735) are separate entries
     * and one cannot be used in place of the other.
     */
    public static final int send_appdata_item = 2131230733;
    public static final int send_emoji_item = 2131230734;
    public static final int send_emoji_item_format = 2131230735;
    public static final int send_file_item = 2131230736;
    public static final int send_img_item = 2131230737;
    public static final int send_music_item = 2131230738;
    public static final int send_video_item = 2131230739;
    public static final int send_webpage_item = 2131230740;
    public static final int set_avatar = 2131230741;
    public static final int sexes = 2131230742;

    public R$array() {
    }
}
