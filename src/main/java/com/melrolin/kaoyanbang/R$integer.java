/*
 * Holds six consecutive int constants, 2131558400 to 2131558405, one per name. As compile-time
 * constants they are copied into the classes that read them, so changing one means recompiling
 * those classes.
 */
package com.melrolin.kaoyanbang;

public final class R$integer {
    public static final int default_circle_indicator_orientation = 2131558400;
    public static final int default_title_indicator_footer_indicator_style = 2131558401;
    public static final int default_title_indicator_line_position = 2131558402;
    public static final int default_underline_indicator_fade_delay = 2131558403;
    public static final int default_underline_indicator_fade_length = 2131558404;
    public static final int google_play_services_version = 2131558405;

    public R$integer() {
    }
}
