/*
 * Holds the int resource IDs of the app's style and theme resources, one public static final int
 * each, for use wherever Android takes a style reference, such as Activity.setTheme or a Dialog
 * constructor with a theme argument. The values run from 2131492864 (Widget) to 2131492985
 * (Translucent). Each value must equal its entry in the packaged resource table, or the lookup
 * resolves to a different style or fails. The lowest style ID is exactly 65536 above the lowest
 * string ID in R$string (2131492864 minus 2131427328), and the highest string ID, 2131427479, is
 * below it, so the two sets of IDs do not overlap.
 */
package com.welnotra;

/**
 * As in R$string, every field is a compile-time constant that javac inlines into the classes that
 * read it, so a changed number here reaches callers only after they are recompiled.
 */
public final class R$style {
    /**
     * Widget (2131492864) and Sherlock___Widget_ActionBar (2131492865) are the two lowest values.
     * The remaining Widget_Sherlock and Sherlock___Widget entries follow up to
     * Widget_Sherlock_Light_SearchAutoCompleteTextView at 2131492917, interleaved in declaration
     * order with app styles such as MyDialogStyle and noAnimation.
     */
    public static final int Widget = 2131492864;
    public static final int MyDialogStyle = 2131492972;
    public static final int Widget_Sherlock_ActionBar = 2131492866;
    public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 2131492870;
    public static final int noAnimation = 2131492971;
    /**
     * The TextAppearance_Sherlock entries take 2131492918 to 2131492944. This one, at 2131492924,
     * is one above TextAppearance_Sherlock_Widget_ActionMode_Title (2131492923), which is declared
     * much later, so numeric neighbours need not be declared near each other.
     */
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 2131492924;
    public static final int CustomWindowTitleBackground = 2131492969;
    public static final int Sherlock___TextAppearance_Small = 2131492934;
    public static final int font_style = 2131492981;
    public static final int MyDialogStyleBottom = 2131492974;
    public static final int AnimTop2 = 2131492964;
    public static final int Sherlock___Widget_Holo_Spinner = 2131492899;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 2131492928;
    public static final int Sherlock___Widget_ActionBar = 2131492865;
    public static final int Sherlock___Widget_ActionMode = 2131492886;
    public static final int Sherlock___Widget_ActivityChooserView = 2131492894;
    public static final int Sherlock___Widget_Holo_DropDownItem = 2131492905;
    public static final int Sherlock___Widget_Holo_ListView = 2131492902;
    public static final int Sherlock___Widget_SearchAutoCompleteTextView = 2131492915;
    public static final int TextAppearance_Sherlock = 2131492938;
    public static final int TextAppearance_Sherlock_Light_SearchResult = 2131492942;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 2131492944;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 2131492943;
    public static final int TextAppearance_Sherlock_Light_Small = 2131492936;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 2131492929;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 2131492931;
    public static final int TextAppearance_Sherlock_SearchResult = 2131492939;
    public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 2131492941;
    public static final int TextAppearance_Sherlock_SearchResult_Title = 2131492940;
    public static final int TextAppearance_Sherlock_Small = 2131492935;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 2131492918;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 2131492921;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 2131492922;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 2131492919;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 2131492920;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 2131492925;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 2131492926;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 2131492923;
    public static final int TextAppearance_Sherlock_Widget_DropDownHint = 2131492937;
    public static final int TextAppearance_Sherlock_Widget_DropDownItem = 2131492933;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu = 2131492927;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 2131492930;
    public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 2131492932;
    public static final int Widget_Sherlock_ActionBar_Solid = 2131492867;
    public static final int Widget_Sherlock_ActionBar_TabBar = 2131492874;
    public static final int Widget_Sherlock_ActionBar_TabText = 2131492877;
    public static final int Widget_Sherlock_ActionBar_TabView = 2131492871;
    /**
     * Plain and Light variants of a widget style get adjacent values: this one is 2131492880 and
     * Widget_Sherlock_Light_ActionButton is 2131492881. They are still distinct styles, so one
     * must not be reached by adding 1 to the other.
     */
    public static final int Widget_Sherlock_ActionButton = 2131492880;
    public static final int Widget_Sherlock_ActionButton_CloseMode = 2131492882;
    public static final int Widget_Sherlock_ActionButton_Overflow = 2131492884;
    public static final int Widget_Sherlock_ActionMode = 2131492887;
    public static final int Widget_Sherlock_ActivityChooserView = 2131492895;
    public static final int Widget_Sherlock_Button_Small = 2131492897;
    public static final int Widget_Sherlock_DropDownItem_Spinner = 2131492906;
    public static final int Widget_Sherlock_Light_ActionBar = 2131492868;
    public static final int Widget_Sherlock_Light_ActionBar_Solid = 2131492869;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar = 2131492875;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 2131492876;
    public static final int Widget_Sherlock_Light_ActionBar_TabText = 2131492878;
    public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131492879;
    public static final int Widget_Sherlock_Light_ActionBar_TabView = 2131492872;
    public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 2131492873;
    public static final int Widget_Sherlock_Light_ActionButton = 2131492881;
    public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 2131492883;
    public static final int Widget_Sherlock_Light_ActionButton_Overflow = 2131492885;
    public static final int Widget_Sherlock_Light_ActionMode = 2131492888;
    public static final int Widget_Sherlock_Light_ActionMode_Inverse = 2131492889;
    public static final int Widget_Sherlock_Light_ActivityChooserView = 2131492896;
    public static final int Widget_Sherlock_Light_Button_Small = 2131492898;
    public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 2131492907;
    public static final int Widget_Sherlock_Light_ListPopupWindow = 2131492891;
    public static final int Widget_Sherlock_Light_ListView_DropDown = 2131492904;
    public static final int Widget_Sherlock_Light_PopupMenu = 2131492893;
    public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 2131492909;
    public static final int Widget_Sherlock_Light_ProgressBar = 2131492911;
    public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 2131492913;
    public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 2131492917;
    public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 2131492901;
    public static final int Widget_Sherlock_ListPopupWindow = 2131492890;
    public static final int Widget_Sherlock_ListView_DropDown = 2131492903;
    public static final int Widget_Sherlock_PopupMenu = 2131492892;
    public static final int Widget_Sherlock_PopupWindow_ActionMode = 2131492908;
    public static final int Widget_Sherlock_ProgressBar = 2131492910;
    public static final int Widget_Sherlock_ProgressBar_Horizontal = 2131492912;
    public static final int Widget_Sherlock_SearchAutoCompleteTextView = 2131492916;
    public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 2131492900;
    public static final int Widget_Sherlock_TextView_SpinnerItem = 2131492914;

    /**
     * The theme entries fill 2131492945 to 2131492952. The Sherlock___Theme variants come first
     * (2131492945 to 2131492947) and the Theme_Sherlock variants after them (2131492948 to
     * 2131492952).
     */
    public static final int Theme_Sherlock = 2131492948;
    public static final int Theme_Sherlock_Light_NoActionBar = 2131492952;
    public static final int Theme_Sherlock_Light_DarkActionBar = 2131492950;
    public static final int Theme_Sherlock_NoActionBar = 2131492951;
    public static final int Sherlock___Theme = 2131492945;
    public static final int Theme_Sherlock_Light = 2131492949;
    public static final int Sherlock___Theme_DarkActionBar = 2131492947;
    public static final int Sherlock___Theme_Light = 2131492946;

	/**
	 * The app's own styles come after the library ones, from AppBaseTheme at 2131492953 to
	 * Translucent at 2131492985. AppBaseTheme, AppTheme and WelnotraTheme take the first three of
	 * these, 2131492953 to 2131492955, even though they are declared further down.
	 */
	public static final int AnimHead = 2131492965;
	public static final int btn_style = 2131492982;
	public static final int AnimationFade = 2131492979;
	public static final int MyProgressBar = 2131492980;
	public static final int Anim_style_title = 2131492968;
	public static final int HeadScale = 2131492976;
	public static final int WelnotraAnimation = 2131492956;
	public static final int MenuCheckBox = 2131492978;
	public static final int DialogStyle = 2131492984;
	public static final int AppBaseTheme = 2131492953;
	public static final int MyCheckBox = 2131492977;
	public static final int LoadingDialogStyle = 2131492973;
	/**
	 * AnimFade, AnimBottom, AnimTop, AnimTop2, AnimHead, Anim_style, Anim_style2 and
	 * Anim_style_title are consecutive from 2131492961 to 2131492968. AnimTop2 is declared near
	 * the top of the class but still falls inside this run.
	 */
	public static final int AnimBottom = 2131492962;
	public static final int AnimFade = 2131492961;
	public static final int AnimTop = 2131492963;
	public static final int Anim_style = 2131492966;
	public static final int Anim_style2 = 2131492967;
	public static final int AppTheme = 2131492954;
	/**
	 * MyDialogStyle (2131492972), LoadingDialogStyle (2131492973), MyDialogStyleBottom
	 * (2131492974) and this one (2131492975) are consecutive, whereas DialogStyle sits apart at
	 * 2131492984.
	 */
	public static final int MyDialogStyleTop = 2131492975;
	public static final int NoAnimationTheme = 2131492970;
	public static final int Translucent = 2131492985;
	public static final int WelnotraTheme = 2131492955;
	/**
	 * The four chat_ styles are numbered 2131492957 to 2131492960 in the order text_date,
	 * text_time, content_date, text_name, not in the order they are declared.
	 */
	public static final int chat_content_date_style = 2131492959;
	public static final int chat_text_date_style = 2131492957;
	public static final int chat_text_name_style = 2131492960;
	public static final int chat_text_time_style = 2131492958;
	public static final int main_tab_bottom = 2131492983;
}
