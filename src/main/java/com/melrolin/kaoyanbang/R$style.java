/*
 * Assigns 150 style names distinct int values that fill 2131165184 to 2131165333 with no gaps, the
 * last being 2131165184 plus 149. The fields are listed in character-code order. Values rise by
 * one down that list everywhere except in the MMPreference family, whose numbering keeps each
 * underscore-suffixed child directly after its parent name. There is no instance state: callers
 * read the static fields and pass the numbers on to whatever resolves them. Because the fields are
 * static final ints set from literals, they are compile-time constants copied into each class that
 * reads them, and those classes must be recompiled to see a changed value.
 */
package com.melrolin.kaoyanbang;

public final class R$style {
    /**
     * Lowest value. Wherever the numbering follows declaration order, a field's value minus
     * 2131165184 is its place in the list, so AppTheme is place 1.
     */
    public static final int AppBaseTheme = 2131165184;
    public static final int AppTheme = 2131165185;
    public static final int AppTransparent = 2131165186;
    public static final int ChattingUIContent = 2131165187;
    public static final int ChattingUIFMessageText = 2131165188;
    public static final int ChattingUIMailSenderText = 2131165189;
    public static final int ChattingUISenderText = 2131165190;
    public static final int ChattingUISplit = 2131165191;
    public static final int ChattingUISystem = 2131165192;
    public static final int ChattingUIText = 2131165193;
    public static final int ChattingUIThumbnail = 2131165194;
    public static final int ChattingUIVoiceLength = 2131165195;
    public static final int ChattingUIWordCount = 2131165196;
    public static final int ChoicePreferenceButton = 2131165197;
    public static final int CommonButtonStyle = 2131165198;
    /**
     * An underscore suffix sorts right after its bare prefix here because no other name shares
     * that prefix. As a result, CustomTabPageIndicator at 2131165199 and
     * CustomTabPageIndicator_Text at 2131165200 stay adjacent both in the list and in value.
     */
    public static final int CustomTabPageIndicator = 2131165199;
    public static final int CustomTabPageIndicator_Text = 2131165200;
    public static final int DataSheetAnimation = 2131165201;
    public static final int DatePickerDialog = 2131165202;
    public static final int DialogNoTitle = 2131165203;
    public static final int DivideDialogBlueStyle = 2131165204;
    public static final int DivideLineStyle = 2131165205;
    public static final int DivideVerticalStyle = 2131165206;
    public static final int EditAreaFullStyle = 2131165207;
    public static final int EditAreaThinStyle = 2131165208;
    public static final int EditSingleFullStyle = 2131165209;
    public static final int EditSingleThinStyle = 2131165210;
    public static final int EditTextNoneStyle = 2131165211;
    public static final int HyperText = 2131165212;
    public static final int LoginButtonStyle = 2131165213;
    public static final int MMBlock = 2131165214;
    public static final int MMBody = 2131165215;
    public static final int MMBriefText = 2131165216;
    public static final int MMButton = 2131165217;
    public static final int MMCheckBox = 2131165218;
    public static final int MMDivider = 2131165219;
    public static final int MMEditText = 2131165220;
    public static final int MMFontEmptyMsgLarge = 2131165221;
    public static final int MMFontPreferenceLarge = 2131165222;
    public static final int MMFontPreferenceProfile = 2131165223;
    public static final int MMFontPreferenceSmall = 2131165224;
    public static final int MMFontPreferenceSummary = 2131165225;
    public static final int MMFontTimeInList = 2131165226;
    public static final int MMFontTipInList = 2131165227;
    public static final int MMFontTitleInList = 2131165228;
    public static final int MMFooter = 2131165229;
    public static final int MMFriendListItem = 2131165230;
    public static final int MMLabel = 2131165231;
    public static final int MMLabelSplit = 2131165232;
    public static final int MMLine = 2131165233;
    public static final int MMLineActionButton = 2131165234;
    public static final int MMLineButton = 2131165235;
    public static final int MMLineEditPass = 2131165236;
    public static final int MMLineEditText = 2131165237;
    public static final int MMLineLabel = 2131165238;
    public static final int MMListCatalog = 2131165239;
    public static final int MMListItem = 2131165240;
    public static final int MMListView = 2131165241;
    public static final int MMLogin = 2131165242;
    public static final int MMMultiLineEditText = 2131165243;
    public static final int MMPreference = 2131165244;
    /**
     * This value breaks step with its neighbours. In character order 'S' comes before '_', so
     * MMPreferenceScreen is listed ahead of the eight MMPreference_* fields, yet its number,
     * 2131165253, is higher than theirs. The numbering instead runs MMPreference at 2131165244,
     * then the children at 2131165245 to 2131165252, then MMPreferenceScreen,
     * MMPreferenceTextLarge and MMPreferenceTextSmall at 2131165253 to 2131165255. Within this
     * stretch, the offset from the first value therefore does not give list position.
     */
    public static final int MMPreferenceScreen = 2131165253;
    public static final int MMPreferenceTextLarge = 2131165254;
    public static final int MMPreferenceTextSmall = 2131165255;
    /**
     * First of the eight MMPreference_* children. Its value, 2131165245, is one above MMPreference
     * itself, not one above MMPreferenceTextSmall, which is listed just before it.
     */
    public static final int MMPreference_Catagory = 2131165245;
    public static final int MMPreference_CheckBoxPreference = 2131165246;
    public static final int MMPreference_Child = 2131165247;
    public static final int MMPreference_DialogPreference = 2131165248;
    public static final int MMPreference_DialogPreference_EditTextPreference = 2131165249;
    public static final int MMPreference_DialogPreference_YesNoPreference = 2131165250;
    public static final int MMPreference_Information = 2131165251;
    public static final int MMPreference_RingtonePreference = 2131165252;
    /**
     * Declaration order and numbering line up again from here. 2131165256 follows
     * MMPreferenceTextSmall's 2131165255, so the list-position rule holds for every later field;
     * 2131165256 minus 2131165184 makes MMScroll place 72.
     */
    public static final int MMScroll = 2131165256;
    public static final int MMSplit = 2131165257;
    public static final int MMTheme_Basic = 2131165258;
    public static final int MMTheme_DataSheet = 2131165259;
    public static final int MMTheme_Launcher = 2131165260;
    public static final int MMTheme_Preference = 2131165261;
    public static final int MMTheme_Search = 2131165262;
    public static final int MMTitle = 2131165263;
    public static final int MMTitleButton = 2131165264;
    public static final int MMToolbarButton = 2131165265;
    /**
     * MediaButton and its six underscore children take 2131165266 to 2131165272. The
     * MediaController_* names continue at 2131165273 because 'B' sorts before 'C' after the shared
     * prefix.
     */
    public static final int MediaButton = 2131165266;
    public static final int MediaButton_Ffwd = 2131165267;
    public static final int MediaButton_Next = 2131165268;
    public static final int MediaButton_Pause = 2131165269;
    public static final int MediaButton_Play = 2131165270;
    public static final int MediaButton_Previous = 2131165271;
    public static final int MediaButton_Rew = 2131165272;
    public static final int MediaController_Button_Style = 2131165273;
    public static final int MediaController_SeekBar = 2131165274;
    public static final int MediaController_Text = 2131165275;
    public static final int MyDialog = 2131165276;
    public static final int MyWidget = 2131165277;
    public static final int MyWidget_ListView = 2131165278;
    public static final int MyWidget_TabText = 2131165279;
    /**
     * NPWidget and its three children, 2131165280 to 2131165283, come before NavPage at 2131165284
     * because uppercase 'P' precedes lowercase 'a'. Among the children, Holo_Light sorts ahead of
     * Holo_NumberPicker.
     */
    public static final int NPWidget = 2131165280;
    public static final int NPWidget_Holo_Light_NumberPicker = 2131165281;
    public static final int NPWidget_Holo_NumberPicker = 2131165282;
    public static final int NPWidget_NumberPicker = 2131165283;
    public static final int NavPage = 2131165284;
    public static final int NoActionBar = 2131165285;
    public static final int ProgressBarLargeStyle = 2131165286;
    public static final int ProgressBarSmallStyle = 2131165287;
    public static final int ScrollViewStyle = 2131165288;
    public static final int StyledIndicators = 2131165289;
    public static final int TextAppearance_Holo_CalendarViewWeekDayView = 2131165290;
    public static final int TextAppearance_Holo_Light_CalendarViewWeekDayView = 2131165291;
    public static final int TextAppearance_Small_CalendarViewWeekDayView = 2131165292;
    public static final int TextAppearance_TabPageIndicator = 2131165293;
    public static final int Theme_Dialog_Alert = 2131165294;
    public static final int Theme_PageIndicatorDefaults = 2131165295;
    public static final int TitleText = 2131165296;
    public static final int TouchFeedbackStyle = 2131165297;
    public static final int Widget = 2131165298;
    public static final int Widget_CalendarView = 2131165299;
    public static final int Widget_DatePicker = 2131165300;
    public static final int Widget_Holo_CalendarView = 2131165301;
    public static final int Widget_Holo_DatePicker = 2131165302;
    public static final int Widget_Holo_Light_CalendarView = 2131165303;
    public static final int Widget_Holo_Light_DatePicker = 2131165304;
    public static final int Widget_IconPageIndicator = 2131165305;
    public static final int Widget_TabPageIndicator = 2131165306;
    /**
     * First lowercase name, so it follows Widget_TabPageIndicator at 2131165306. Every capitalised
     * style name lies below 2131165307, and every lowercase one is at or above it.
     */
    public static final int customProgressBar = 2131165307;
    public static final int dialog = 2131165308;
    public static final int noBgFullScreen = 2131165309;
    public static final int popup_animation = 2131165310;
    public static final int search_button_style = 2131165311;
    public static final int share_dialog_anim = 2131165312;
    public static final int study_icon = 2131165313;
    public static final int study_info = 2131165314;
    public static final int study_item = 2131165315;
    public static final int study_item_1 = 2131165316;
    public static final int study_item_title = 2131165317;
    public static final int study_newmsg = 2131165318;
    public static final int study_newmsg_1 = 2131165319;
    public static final int study_title = 2131165320;
    public static final int study_title_1 = 2131165321;
    public static final int study_work_teach_eidt_choose_teacher_grdview = 2131165322;
    public static final int study_work_teach_eidt_choose_type = 2131165323;
    public static final int study_work_teach_eidt_choose_type_grdview = 2131165324;
    /**
     * The six style_qr_* values, 2131165325 to 2131165330, list analytical, answer and question in
     * alphabetical order, each as a 1-then-2 pair.
     */
    public static final int style_qr_analytical1 = 2131165325;
    public static final int style_qr_analytical2 = 2131165326;
    public static final int style_qr_answer1 = 2131165327;
    public static final int style_qr_answer2 = 2131165328;
    public static final int style_qr_question1 = 2131165329;
    public static final int style_qr_question2 = 2131165330;
    public static final int text_study_content = 2131165331;
    public static final int text_study_title = 2131165332;
    /**
     * Highest value, 2131165184 plus 149, matching the 150 declared fields, so each number names
     * only one field.
     */
    public static final int workSmallText = 2131165333;

    /**
     * Does nothing. Every field is static, so an instance holds no data of its own.
     */
    public R$style() {
    }
}
