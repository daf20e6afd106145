/*
 * Assigns a distinct int identifier to each of 121 named attributes, covering every value from
 * 2130771968 to 2130772088 with no gaps and no repeats. The fields are listed in alphabetical
 * order, but their values follow a different order, so a field's position in the listing says
 * nothing about its number. Names that share a prefix, such as cv_, dp_, ptr and vpi, each occupy
 * an unbroken block of values. All members are compile-time constants that callers inline.
 */
package com.melrolin.kaoyanbang;

public final class R$attr {
    /**
     * behindOffset is 2130772046, behindWidth (listed after behindScrollScale) is 2130772047 and
     * behindScrollScale is 2130772048; all three sit inside the run 2130772043 to 2130772056,
     * which they share with mode, viewAbove, viewBehind, the two touchMode fields, the two shadow
     * fields, fadeEnabled, fadeDegree and the two selector fields.
     */
    public static final int behindOffset = 2130772046;
    public static final int behindScrollScale = 2130772048;
    public static final int behindWidth = 2130772047;
    /**
     * calendarViewStyle holds the lowest value in the class, 2130771968; centered,
     * datePickerStyle, numberPickerStyle, selectedColor, strokeWidth, timePickerStyle and
     * unselectedColor take the next seven values up to 2130771975, although the alphabetical
     * listing scatters them.
     */
    public static final int calendarViewStyle = 2130771968;
    public static final int centered = 2130771969;
    public static final int circleCrop = 2130772011;
    public static final int clipPadding = 2130772058;
    public static final int count = 2130772075;
    /**
     * The fourteen cv_ fields fill 2130771976 to 2130771989 with no gap; cv_firstDayOfWeek takes
     * the first value and cv_dividerHorizontal the last, so their numbering does not follow the
     * alphabetical listing.
     */
    public static final int cv_dateTextAppearance = 2130771988;
    public static final int cv_dividerHorizontal = 2130771989;
    public static final int cv_firstDayOfWeek = 2130771976;
    public static final int cv_focusedMonthDateColor = 2130771982;
    public static final int cv_maxDate = 2130771979;
    public static final int cv_minDate = 2130771978;
    public static final int cv_selectedDateVerticalBar = 2130771986;
    public static final int cv_selectedWeekBackgroundColor = 2130771981;
    public static final int cv_showWeekNumber = 2130771977;
    public static final int cv_shownWeekCount = 2130771980;
    public static final int cv_unfocusedMonthDateColor = 2130771983;
    public static final int cv_weekDayTextAppearance = 2130771987;
    public static final int cv_weekNumberColor = 2130771984;
    public static final int cv_weekSeparatorLineColor = 2130771985;
    public static final int datePickerStyle = 2130771970;
    public static final int dividerWidth = 2130772006;
    /**
     * The seven dp_ fields cover 2130771995 to 2130772001, from dp_startYear to dp_internalLayout;
     * dp_internalLayout (2130772001) and the unprefixed internalLayout (2130772020) are different
     * identifiers despite the shared suffix.
     */
    public static final int dp_calendarViewShown = 2130771998;
    public static final int dp_endYear = 2130771996;
    public static final int dp_internalLayout = 2130772001;
    public static final int dp_maxDate = 2130772000;
    public static final int dp_minDate = 2130771999;
    public static final int dp_spinnersShown = 2130771997;
    public static final int dp_startYear = 2130771995;
    /**
     * fabColorPressed, at 2130772002, is numbered before fabColorNormal, at 2130772003; the four
     * fab fields together span 2130772002 to 2130772005.
     */
    public static final int fabColorNormal = 2130772003;
    public static final int fabColorPressed = 2130772002;
    public static final int fabIcon = 2130772004;
    public static final int fabTitle = 2130772005;
    public static final int fadeDegree = 2130772054;
    public static final int fadeDelay = 2130772073;
    public static final int fadeEnabled = 2130772053;
    public static final int fadeLength = 2130772074;
    public static final int fades = 2130772072;
    public static final int fillColor = 2130771990;
    /**
     * Each footer field falls in the run 2130772057 to 2130772071, which starts at titlePadding
     * and ends at topPadding; within that run footerLineHeight (2130772062) comes before
     * footerColor (2130772063).
     */
    public static final int footerColor = 2130772063;
    public static final int footerIndicatorHeight = 2130772066;
    public static final int footerIndicatorStyle = 2130772065;
    public static final int footerIndicatorUnderlinePadding = 2130772067;
    public static final int footerLineHeight = 2130772062;
    public static final int footerPadding = 2130772068;
    public static final int footerTriangleHeight = 2130772064;
    public static final int gapWidth = 2130772008;
    /**
     * height_width, at 2130772082, stands alone between the point_ block, which ends at
     * 2130772081, and the vpi block, which starts at 2130772083.
     */
    public static final int height_width = 2130772082;
    public static final int imageAspectRatio = 2130772010;
    public static final int imageAspectRatioAdjust = 2130772009;
    public static final int internalLayout = 2130772020;
    public static final int internalMaxHeight = 2130772017;
    public static final int internalMaxWidth = 2130772019;
    public static final int internalMinHeight = 2130772016;
    public static final int internalMinWidth = 2130772018;
    public static final int linePosition = 2130772069;
    public static final int lineWidth = 2130772007;
    public static final int mode = 2130772043;
    public static final int numberPickerStyle = 2130771971;
    public static final int pageColor = 2130771991;
    /**
     * The five point_ fields fill 2130772077 to 2130772081, beginning with point_size and ending
     * with point_style; callers must use each name exactly as written here.
     */
    public static final int point_normal_color = 2130772079;
    public static final int point_radius = 2130772080;
    public static final int point_seleted_color = 2130772078;
    public static final int point_size = 2130772077;
    public static final int point_style = 2130772081;
    /**
     * The nineteen ptr fields occupy 2130772022 through 2130772040 with no gap, from
     * ptrRefreshableViewBackground at the low end to ptrDrawableBottom at the high end.
     */
    public static final int ptrAdapterViewBackground = 2130772038;
    public static final int ptrAnimationStyle = 2130772034;
    public static final int ptrDrawable = 2130772028;
    public static final int ptrDrawableBottom = 2130772040;
    public static final int ptrDrawableEnd = 2130772030;
    public static final int ptrDrawableStart = 2130772029;
    public static final int ptrDrawableTop = 2130772039;
    public static final int ptrHeaderBackground = 2130772023;
    public static final int ptrHeaderSubTextColor = 2130772025;
    public static final int ptrHeaderTextAppearance = 2130772032;
    public static final int ptrHeaderTextColor = 2130772024;
    public static final int ptrListViewExtrasEnabled = 2130772036;
    public static final int ptrMode = 2130772026;
    public static final int ptrOverScroll = 2130772031;
    public static final int ptrRefreshableViewBackground = 2130772022;
    public static final int ptrRotateDrawableWhilePulling = 2130772037;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130772035;
    public static final int ptrShowIndicator = 2130772027;
    public static final int ptrSubHeaderTextAppearance = 2130772033;
    public static final int radius = 2130771992;
    public static final int roundHeight = 2130772042;
    public static final int roundWidth = 2130772041;
    public static final int selectedBold = 2130772070;
    public static final int selectedColor = 2130771972;
    public static final int selectionDivider = 2130772013;
    public static final int selectionDividerHeight = 2130772014;
    public static final int selectionDividersDistance = 2130772015;
    public static final int selectorDrawable = 2130772056;
    public static final int selectorEnabled = 2130772055;
    public static final int shadowDrawable = 2130772051;
    public static final int shadowWidth = 2130772052;
    public static final int snap = 2130771993;
    public static final int solidColor = 2130772012;
    public static final int space = 2130772076;
    public static final int strokeColor = 2130771994;
    public static final int strokeWidth = 2130771973;
    /**
     * textColor is the attribute identifier 2130772059 and has no numeric link to the color
     * fields; R$color.text_color, for example, is 2131361932.
     */
    public static final int textColor = 2130772059;
    public static final int textSizeNormal = 2130772060;
    public static final int textSizeSelected = 2130772061;
    public static final int timePickerStyle = 2130771974;
    public static final int titlePadding = 2130772057;
    public static final int topPadding = 2130772071;
    public static final int touchModeAbove = 2130772049;
    public static final int touchModeBehind = 2130772050;
    public static final int unselectedColor = 2130771975;
    public static final int viewAbove = 2130772044;
    public static final int viewBehind = 2130772045;
    public static final int virtualButtonPressedDrawable = 2130772021;
    /**
     * The six vpi style fields cover 2130772083 to 2130772088, the top of the range;
     * vpiTabPageIndicatorStyle (2130772087) is numbered after vpiTitlePageIndicatorStyle
     * (2130772086) even though it is listed first.
     */
    public static final int vpiCirclePageIndicatorStyle = 2130772083;
    public static final int vpiIconPageIndicatorStyle = 2130772084;
    public static final int vpiLinePageIndicatorStyle = 2130772085;
    public static final int vpiTabPageIndicatorStyle = 2130772087;
    public static final int vpiTitlePageIndicatorStyle = 2130772086;
    public static final int vpiUnderlinePageIndicatorStyle = 2130772088;

    /**
     * No member is per instance, so this constructor does no work.
     */
    public R$attr() {
    }
}
