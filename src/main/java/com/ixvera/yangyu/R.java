package com.ixvera.yangyu;

public final class R {

	public static final class style {
		public static final int RcDialog = 0x7f0b0001;
		public static final int RcTheme = 0x7f0b0000;
		public static final int RcTheme_ActionBar = 0x7f0b0002;
		public static final int RcTheme_ActionBar_Back = 0x7f0b0006;
		public static final int RcTheme_ActionBar_Button = 0x7f0b0003;
		public static final int RcTheme_ActionBar_Logo = 0x7f0b0005;
		public static final int RcTheme_ActionBar_Title = 0x7f0b0004;
		public static final int RcTheme_Setting = 0x7f0b0007;
		public static final int RcTheme_Setting_HighLight = 0x7f0b0009;
		public static final int RcTheme_Setting_Submit = 0x7f0b0008;
		public static final int RcTheme_Toolbar = 0x7f0b000a;
		public static final int EditTextStyle = 0x7f0b0011;
		public static final int MyDialog = 0x7f0b0012;
		public static final int MyDialog2 = 0x7f0b0013;
		public static final int PostDialogStyle = 0x7f0b0015;
		public static final int chat_content_date_style = 0x7f0b0019;
		public static final int chat_text_date_style = 0x7f0b001b;
		public static final int chat_text_name_style = 0x7f0b001a;
		public static final int roomRatingBar = 0x7f0b0018;
		public static final int settingBtnStyle = 0x7f0b0017;
		public static final int dialg_anim_style = 0x7f0b0014;
		public static final int dialg_post_style = 0x7f0b0016;
		public static final int base_listview_style = 0x7f0b001c;
		public static final int base_large_progressbar_style = 0x7f0b001d;
		public static final int menuBtnStyle = 0x7f0b001e;
		public static final int StyleLine = 0x7f0b001f;
		public static final int SwipeBackLayout = 0x7f0b0010;
        public static final int AppBaseTheme = 0x7f0b000b;
        public static final int AppTheme = 0x7f0b000c;
        public static final int AppTheme2= 0x7f0b000d;
        public static final int AnimationActivity= 0x7f0b000e;
        public static final int Transparent= 0x7f0b000f;
        }
	public static final class styleable {
		public static final int AsyncImageView[] = { 2130772037,
				2130772038 };
		public static final int AsyncImageView_defDrawable = 1;
		public static final int AsyncImageView_shape = 0;
		public static final int CircleImageView[] = { 2130771974,
				2130771975 };
		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_width = 0;
		public static final int CirclePageIndicator[] = {
				android.R.attr.orientation, android.R.attr.background,
				2130771996, 2130771998, 2130772000,
				2130772001, 2130772002, 2130772003,
				2130772004, 2130772045,2130772047, 2130772049 };
		public static final int CirclePageIndicator_fillColor = 4;
		public static final int CirclePageIndicator_centered = 2;
		public static final int CirclePageIndicator_circleRadius = 6;
		public static final int CirclePageIndicator_pageColor = 5;
		public static final int CirclePageIndicator_snap = 7;
		public static final int CirclePageIndicator_strokeColor = 8;
		public static final int CirclePageIndicator_strokeWidth = 3;
		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_centered_ = 9;
		public static final int CirclePageIndicator_radius_ = 11;
		public static final int CirclePageIndicator_strokeWidth_ = 10;
		public static final int CoverFrameLayout[] = { 2130772042,
				2130772043, 2130772044 };
		public static final int CoverFrameLayout_coverView = 0;
		public static final int CoverFrameLayout_triggerLimit = 2;
		public static final int CoverFrameLayout_triggerView = 1;
		public static final int JazzyViewPager[] = { 2130771976,
				2130771977, 2130771978, 2130771979 };
		public static final int JazzyViewPager_fadeEnabled = 1;
		public static final int JazzyViewPager_outlineColor = 3;
		public static final int JazzyViewPager_outlineEnabled = 2;
		public static final int JazzyViewPager_style = 0;
		public static final int LinePageIndicator[] = { android.R.attr.background,
				2130772045, 2130772046,
				2130772047, 2130772048, 2130772050,
				2130772051 };
		public static final int LinePageIndicator_gapWidth = 6;
		public static final int LinePageIndicator_lineWidth = 5;
		public static final int LinePageIndicator_selectedColor_ = 2;
		public static final int LinePageIndicator_strokeWidth_ = 3;
		public static final int LinePageIndicator_unselectedColor_ = 4;
		public static final int LinePageIndicator_android_background = 0;
		public static final int LinePageIndicator_centered_ = 1;
		public static final int PEWAttrs[] = { 2130771984,
				2130771985, 2130771986, 2130771987,
				2130771988, 2130771989 };
		public static final int PEWAttrs_block_parallax_x=3;
		public static final int PEWAttrs_block_parallax_y=4;
		public static final int PEWAttrs_interpolation=5;
		public static final int PEWAttrs_parallax_x=1;
		public static final int PEWAttrs_parallax_y=2;
		public static final int PEWAttrs_reverse=0;
		public static final int PagerSlidingTabStrip[] = {  2130772019,2130772020,2130772021,2130772022,2130772023,2130772024,2130772025,2130772026,2130772027,2130772028,2130772029 };
		public static final int PagerSlidingTabStrip_pstsUnderlineColor=1;
		public static final int PagerSlidingTabStrip_pstsDividerColor=2;
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight=3;
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight=4;
		public static final int PagerSlidingTabStrip_pstsDividerPadding=5;
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight=6;
		public static final int PagerSlidingTabStrip_pstsScrollOffset=7;
		public static final int PagerSlidingTabStrip_pstsTabBackground=8;
		public static final int PagerSlidingTabStrip_pstsShouldExpand=9;
		public static final int PagerSlidingTabStrip_pstsTextAllCaps=10;
		public static final int PagerSlidingTabStrip_pstsIndicatorColor=0;
		public static final int ParallaxScroll[] = {  2130771980,2130771981,2130771982,2130771983};
		public static final int ParallaxScroll_parallax_factor=0;
		public static final int ParallaxScroll_inner_parallax_factor=1;
		public static final int ParallaxScroll_parallax_views_num=2;
		public static final int ParallaxScroll_circular_parallax=3;
		public static final int PullLayout[] = { 2130772034,
				2130772035, 2130772036 };

		public static final int PullLayout_hold_adjust_type = 2;
		public static final int PullLayout_pull_limit = 0;
		public static final int PullLayout_support_over = 1;
		public static final int SelectableRoundedImageView[] = {
				android.R.attr.scaleType, 2130772007,
				2130772008,
				2130772009,
				2130772010,
				2130772011, 2130772012,
				2130772013 };

		public static final int SelectableRoundedImageView_android_scaleType = 0;
		public static final int SelectableRoundedImageView_sriv_border_color = 6;
		public static final int SelectableRoundedImageView_sriv_border_width = 5;
		public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius = 3;
		public static final int SelectableRoundedImageView_sriv_left_top_corner_radius = 1;
		public static final int SelectableRoundedImageView_sriv_oval = 7;
		public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius = 4;
		public static final int SelectableRoundedImageView_sriv_right_top_corner_radius = 2;
		public static final int SlipButton[] = { 2130772039,
				2130772040, 2130772041 };
		public static final int SlipButton_slipButtonBG = 0;
		public static final int SlipButton_slipButtonOff = 1;
		public static final int SlipButton_slipButtonOn = 2;
		public static final int SmoothCheckBox[] = { 2130772014,
				2130772015, 2130772016,
				2130772017, 2130772018 };

		public static final int SmoothCheckBox_color_checked = 2;
		public static final int SmoothCheckBox_color_tick = 1;
		public static final int SmoothCheckBox_color_unchecked = 3;
		public static final int SmoothCheckBox_color_unchecked_stroke = 4;
		public static final int SmoothCheckBox_stroke_width = 0;
		public static final int StickyListHeadersListView[] = {
				android.R.attr.scrollbarStyle, android.R.attr.padding,
				android.R.attr.paddingLeft, android.R.attr.paddingTop,
				android.R.attr.paddingRight, android.R.attr.paddingBottom,
				android.R.attr.scrollbars, android.R.attr.fadingEdgeLength,
				android.R.attr.clipToPadding, android.R.attr.listSelector,
				android.R.attr.drawSelectorOnTop,
				android.R.attr.scrollingCache,
				android.R.attr.transcriptMode,
				android.R.attr.cacheColorHint,
				android.R.attr.divider,
				android.R.attr.dividerHeight,
				android.R.attr.choiceMode, android.R.attr.fastScrollEnabled,
				android.R.attr.overScrollMode,
				android.R.attr.fastScrollAlwaysVisible,
				android.R.attr.requiresFadingEdge, 2130772005,
				2130772006 };


		public static final int StickyListHeadersListView_android_choiceMode = 16;
		public static final int StickyListHeadersListView_android_clipToPadding = 8;
		public static final int StickyListHeadersListView_android_divider = 14;
		public static final int StickyListHeadersListView_android_dividerHeight = 15;
		public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
		public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
		public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 19;
		public static final int StickyListHeadersListView_android_fastScrollEnabled = 17;
		public static final int StickyListHeadersListView_android_overScrollMode = 18;
		public static final int StickyListHeadersListView_android_padding = 1;
		public static final int StickyListHeadersListView_android_paddingBottom = 5;
		public static final int StickyListHeadersListView_android_paddingLeft = 2;
		public static final int StickyListHeadersListView_android_paddingRight = 4;
		public static final int StickyListHeadersListView_android_paddingTop = 3;
		public static final int StickyListHeadersListView_android_requiresFadingEdge = 20;
		public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
		public static final int StickyListHeadersListView_android_scrollbars = 6;
		public static final int StickyListHeadersListView_android_scrollingCache = 11;
		public static final int StickyListHeadersListView_android_cacheColorHint = 13;
		public static final int StickyListHeadersListView_android_transcriptMode = 12;
		public static final int StickyListHeadersListView_android_listSelector = 9;
		public static final int StickyListHeadersListView_hasStickyHeaders = 21;
		public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 22;

		public static final int SwipeBackLayout[] = { 2130771968,
				2130771969, 2130771970, 2130771971,
				2130771972 };
		public static final int SwipeBackLayout_edge_flag = 1;
		public static final int SwipeBackLayout_edge_size = 0;
		public static final int SwipeBackLayout_shadow_bottom = 4;
		public static final int SwipeBackLayout_shadow_left = 2;
		public static final int SwipeBackLayout_shadow_right = 3;
		public static final int SwitchGroup[] = { 2130772030,
				2130772031, 2130772032,
				2130772033 };
		public static final int SwitchGroup_orientation = 0;
		public static final int SwitchGroup_pinned_item = 2;
		public static final int SwitchGroup_pinned_item_array = 3;
		public static final int SwitchGroup_pinned_view = 1;
		public static final int TitlePageIndicator[] = {
				android.R.attr.textSize, android.R.attr.textColor,
				android.R.attr.background, 2130772046,
				2130772052, 2130772053,
				2130772054, 2130772055,
				2130772056,
				2130772057, 2130772058,
				2130772059, 2130772060, 2130772061,
				2130772062 };
		public static final int TitlePageIndicator_android_background = 2;
		public static final int TitlePageIndicator_android_textColor = 1;
		public static final int TitlePageIndicator_android_textSize = 0;
		public static final int TitlePageIndicator_clipPadding = 4;
		public static final int TitlePageIndicator_footerColor = 5;
		public static final int TitlePageIndicator_footerIndicatorHeight = 8;
		public static final int TitlePageIndicator_footerIndicatorStyle = 7;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
		public static final int TitlePageIndicator_footerLineHeight = 6;
		public static final int TitlePageIndicator_footerPadding = 10;
		public static final int TitlePageIndicator_linePosition = 11;
		public static final int TitlePageIndicator_selectedBold = 12;
		public static final int TitlePageIndicator_selectedColor_ = 3;
		public static final int TitlePageIndicator_titlePadding = 13;
		public static final int TitlePageIndicator_topPadding = 14;
		public static final int ToggleButton[] = { 2130772067,
				2130772068, 2130772069, 2130772070,
				2130772071 };
		public static final int ToggleButton_borderWidth = 0;
		public static final int ToggleButton_offBorderColor = 1;
		public static final int ToggleButton_offColor = 2;
		public static final int ToggleButton_onColor = 3;
		public static final int ToggleButton_spotColor = 4;
		public static final int UnderlinePageIndicator[] = {
				android.R.attr.background,  2130772046,
				2130772063, 2130772064, 2130772065 };
		public static final int UnderlinePageIndicator_android_background = 0;
		public static final int UnderlinePageIndicator_fadeDelay = 3;
		public static final int UnderlinePageIndicator_fadeLength = 4;
		public static final int UnderlinePageIndicator_selectedColor_= 1;
		public static final int UnderlinePageIndicator_fades = 2;
		public static final int ViewPager[] = { 2130772066 };
		public static final int ViewPager_v_orientation = 0;
		public static final int ViewPagerIndicator[] = {
				2130771990,
				2130771991,
				2130771992,
				2130771993,
				2130771994,
				2130771995 };
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
	}
}
