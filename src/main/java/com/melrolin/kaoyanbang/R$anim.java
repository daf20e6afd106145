/*
 * Maps each named animation to its own int identifier, which other code refers to by field name
 * rather than by number. The 22 values climb by one from 2130968576 at downloadanmi to 2130968597
 * at update_loading_progressbar_anim, in the order listed. Every field is a static final int with
 * a literal value, so code that reads one has the number inlined, and a changed value reaches
 * callers only once they are compiled again.
 */
package com.melrolin.kaoyanbang;

public final class R$anim {
    public static final int downloadanmi = 2130968576;
    public static final int enter_from_down = 2130968577;
    public static final int exit_to_down = 2130968578;
    public static final int exit_to_up = 2130968579;
    public static final int index_appear = 2130968580;
    public static final int index_disappear = 2130968581;
    public static final int keep_activity = 2130968582;
    public static final int left_to_right_in = 2130968583;
    public static final int left_to_right_out = 2130968584;
    public static final int popup_enter = 2130968585;
    public static final int popup_exit = 2130968586;
    public static final int pull_arrow_down = 2130968587;
    public static final int pull_arrow_up = 2130968588;
    public static final int push_up_in = 2130968589;
    public static final int right_to_left_in = 2130968590;
    public static final int right_to_left_out = 2130968591;
    public static final int slide_in_from_bottom = 2130968592;
    public static final int slide_in_from_top = 2130968593;
    public static final int slide_out_to_bottom = 2130968594;
    public static final int slide_out_to_top = 2130968595;
    public static final int startadvert_animation_text = 2130968596;
    public static final int update_loading_progressbar_anim = 2130968597;

    /**
     * All members are static, so an instance holds no state and this empty constructor has nothing
     * to set up.
     */
    public R$anim() {
    }
}
