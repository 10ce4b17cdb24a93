package com.ixvera.yangyu;

public final class R {
	public static final class anim {

		public static final int activity_in = 0x7f040000;
		public static final int activity_nianim = 0x7f040001;

		public static final int activity_out = 0x7f040002;
		public static final int anim_interpolator = 0x7f040003;
		public static final int anim_trans_down = 0x7f040004;
		public static final int anim_window_close_in = 0x7f040005;
		public static final int anim_window_close_out = 0x7f040006;
		public static final int anim_window_in = 0x7f040007;
		public static final int anim_window_out = 0x7f040008;
		public static final int anticipate_slide_footer_down = 0x7f040009;
		public static final int anticipate_slide_header_up = 0x7f04000a;
		public static final int base_loading_large_anim = 0x7f04000b;
		public static final int bottom_in = 0x7f04000c;
		public static final int close_tab = 0x7f04000d;
		public static final int dialog_post_close = 0x7f04000e;
		public static final int guide_left_in = 0x7f04000f;
		public static final int guide_right_in = 0x7f040010;
		public static final int guide_right_out = 0x7f040011;
		public static final int guide_rotate_repeat = 0x7f040012;
		public static final int guide_scale_repeat = 0x7f040013;
		public static final int guide_small_in = 0x7f040014;
		public static final int guide_small_rotate_in = 0x7f040015;
		public static final int guide_top_in = 0x7f040016;
		public static final int guide_trans_repeat = 0x7f040017;
		public static final int guide_trans_repeat2 = 0x7f040018;
		public static final int guide_trans_repeat3 = 0x7f040019;
		public static final int guide_transparent_in = 0x7f04001a;
		public static final int heart_scale = 0x7f04001b;
		public static final int left_in = 0x7f04001c;
		public static final int overshoot_slide_footer_up = 0x7f04001d;
		public static final int overshoot_slide_header_down = 0x7f04001e;
		public static final int right_in = 0x7f04001f;
		public static final int show_tab = 0x7f040020;
		public static final int small_2_big = 0x7f040021;
		public static final int small_in = 0x7f040022;
		public static final int small_rotate_in = 0x7f040023;
		public static final int top_in = 0x7f040024;
		public static final int transparent_in = 0x7f040025;
		public static final int umeng_fb_slide_in_from_left = 0x7f040026;
		public static final int umeng_fb_slide_in_from_right = 0x7f040027;
		public static final int umeng_fb_slide_out_from_left = 0x7f040028;
		public static final int umeng_fb_slide_out_from_right = 0x7f040029;
	}

	public static final class array {
		public static final int jazzy_effects = 0x7f060000;
		public static final int rc_emoji_array = 0x7f060002;
		public static final int rc_emoji_code = 0x7f060003;
		public static final int rc_emoji_int = 0x7f060004;
		public static final int rc_search_letters = 0x7f060001;
	}

	public static final class attr {
		public static final int block_parallax_x = 0x7f010013;
		public static final int block_parallax_y = 0x7f010014;
		public static final int interpolation = 0x7f010015;

		public static final int vpiCirclePageIndicatorStyle = 0x7f010016;
		public static final int vpiIconPageIndicatorStyle = 0x7f010017;
		public static final int vpiLinePageIndicatorStyle = 0x7f010018;
		public static final int vpiTitlePageIndicatorStyle = 0x7f010019;
		public static final int vpiTabPageIndicatorStyle = 0x7f01001a;
		public static final int vpiUnderlinePageIndicatorStyle = 0x7f01001b;

		public static final int selectedColor = 0x7f01001d;
		public static final int strokeWidth = 0x7f01001e;
		public static final int unselectedColor = 0x7f01001f;
		public static final int pageColor = 0x7f010021;
		public static final int fillColor = 0x7f010020;
		public static final int snap = 0x7f010023;
		public static final int circleRadius = 0x7f010022;
		public static final int hasStickyHeaders = 0x7f010025;
		public static final int isDrawingListUnderStickyHeader = 0x7f010026;
		public static final int strokeColor = 0x7f010024;
		public static final int sriv_left_top_corner_radius = 0x7f010027;
		public static final int sriv_right_top_corner_radius = 0x7f010028;
		public static final int sriv_left_bottom_corner_radius = 0x7f010029;
		public static final int sriv_right_bottom_corner_radius = 0x7f01002a;
		public static final int sriv_border_width = 0x7f01002b;
		public static final int sriv_border_color = 0x7f01002c;
		public static final int sriv_oval = 0x7f01002d;
		public static final int stroke_width = 0x7f01002e;
		public static final int color_tick = 0x7f01002f;
		public static final int color_checked = 0x7f010030;
		public static final int color_unchecked = 0x7f010031;
		public static final int color_unchecked_stroke = 0x7f010032;
		public static final int selectedColor_ = 0x7f01004e;
		public static final int unselectedColor_ = 0x7f010050;
		public static final int strokeWidth_ = 0x7f01004f;
		public static final int radius_ = 0x7f010051;
		public static final int centered_ = 0x7f01004d;
		public static final int pstsIndicatorColor = 0x7f010033;
		public static final int pstsUnderlineColor = 0x7f010034;
		public static final int pstsDividerColor = 0x7f010035;
		public static final int pstsIndicatorHeight = 0x7f010036;
		public static final int pstsUnderlineHeight = 0x7f010037;
		public static final int pstsDividerPadding = 0x7f010038;
		public static final int pstsTabPaddingLeftRight = 0x7f010039;
		public static final int pstsScrollOffset = 0x7f01003a;
		public static final int pstsTabBackground = 0x7f01003b;
		public static final int pstsShouldExpand = 0x7f01003c;
		public static final int pstsTextAllCaps = 0x7f01003d;
		public static final int orientation = 0x7f01003e;
		public static final int pinned_view = 0x7f01003f;
		public static final int pinned_item = 0x7f010040;
		public static final int pinned_item_array = 0x7f010041;
		public static final int pull_limit = 0x7f010042;
		public static final int support_over = 0x7f010043;
		public static final int hold_adjust_type = 0x7f010044;
		public static final int shape = 0x7f010045;
		public static final int defDrawable = 0x7f010046;
		public static final int slipButtonBG = 0x7f010047;
		public static final int slipButtonOff = 0x7f010048;
		public static final int slipButtonOn = 0x7f010049;
		public static final int coverView = 0x7f01004a;
		public static final int triggerView = 0x7f01004b;
		public static final int triggerLimit = 0x7f01004c;
		public static final int borderWidth = 0x7f010063;
		public static final int centered = 0x7f01001c;
		public static final int lineWidth = 0x7f010052;
		public static final int gapWidth = 0x7f010053;
		public static final int clipPadding = 0x7f010054;
		public static final int footerColor = 0x7f010055;
		public static final int footerLineHeight = 0x7f010056;
		public static final int footerIndicatorStyle = 0x7f010057;
		public static final int footerIndicatorHeight = 0x7f010058;
		public static final int footerIndicatorUnderlinePadding = 0x7f010059;
		public static final int footerPadding = 0x7f01005a;
		public static final int linePosition = 0x7f01005b;
		public static final int selectedBold = 0x7f01005c;
		public static final int titlePadding = 0x7f01005d;
		public static final int topPadding = 0x7f01005e;
		public static final int fades = 0x7f01005f;
		public static final int fadeDelay = 0x7f010060;
		public static final int fadeLength = 0x7f010061;
		public static final int v_orientation = 0x7f010062;
		public static final int offBorderColor = 0x7f010064;
		public static final int offColor = 0x7f010065;
		public static final int onColor = 0x7f010066;
		public static final int spotColor = 0x7f010067;

		public static final int edge_size = 0x7f010000;
		public static final int edge_flag = 0x7f010001;
		public static final int shadow_left = 0x7f010002;
		public static final int shadow_right = 0x7f010003;
		public static final int shadow_bottom = 0x7f010004;
		public static final int SwipeBackLayoutStyle = 0x7f010005;
		public static final int border_color = 0x7f010007;
		public static final int border_width = 0x7f010006;
		public static final int style = 0x7f010008;
		public static final int fadeEnabled = 0x7f010009;
		public static final int outlineEnabled = 0x7f01000a;
		public static final int outlineColor = 0x7f01000b;
		public static final int parallax_factor = 0x7f01000c;
		public static final int inner_parallax_factor = 0x7f01000d;
		public static final int parallax_views_num = 0x7f01000e;
		public static final int circular_parallax = 0x7f01000f;
		public static final int reverse = 0x7f010010;
		public static final int parallax_x = 0x7f010011;
		public static final int parallax_y = 0x7f010012;
	}

	public static final class bool {
		/** Circle Indicator styles
		 */
		public static final int default_circle_indicator_centered = 0x7f0d0000;
		public static final int default_circle_indicator_snap = 0x7f0d0001;
		/** Line Indicator styles
		 */
		public static final int default_line_indicator_centered = 0x7f0d0002;
		/**  Title indicator attributes
		 */
		public static final int default_title_indicator_selected_bold = 0x7f0d0003;
		/** Underline indicator attributes
		 */
		public static final int default_underline_indicator_fades = 0x7f0d0004;

	}

	public static final class color {
		public static final int actionbar_background_end = 0x7f080040;

		public static final int actionbar_background_start = 0x7f08003f;

		public static final int actionbar_separator = 0x7f080041;

		public static final int activity_bg = 0x7f080008;
		public static final int background_tab_pressed = 0x7f080019;
		public static final int base_main_bg_color = 0x7f08003e;
		public static final int biz_plugin_weather_text1 = 0x7f08003d;
		public static final int black = 0x7f080003;
		public static final int black_deep = 0x7f08003c;
		public static final int black_light = 0x7f080004;
		public static final int bottom_bar_normal_bg = 0x7f08002b;

		public static final int bottom_text_color_normal = 0x7f08002c;

		public static final int btn_blue_normal = 0x7f080034;
		public static final int btn_blue_pressed = 0x7f080035;
		public static final int btn_gray_normal = 0x7f080031;
		public static final int btn_gray_pressed = 0x7f080033;
		public static final int btn_gray_pressed_status = 0x7f080032;
		public static final int btn_green_noraml = 0x7f08002f;
		public static final int btn_green_pressed = 0x7f080030;
		public static final int btn_login_normal = 0x7f08001d;

		public static final int btn_login_pressed = 0x7f08001e;

		public static final int btn_logout_normal = 0x7f08001f;
		public static final int btn_logout_pressed = 0x7f080020;

		public static final int btn_pressed_green_solid = 0x7f080027;
		public static final int btn_register_normal = 0x7f080021;
		public static final int btn_register_pressed = 0x7f080022;
		public static final int btn_white_normal = 0x7f08002d;
		public static final int btn_white_pressed = 0x7f08002e;
		public static final int color10 = 0x7f080016;
		public static final int color1 = 0x7f080009;
		public static final int color1_light = 0x7f08000a;
		public static final int color2 = 0x7f08000b;

		public static final int color2_light = 0x7f08000c;
		public static final int color3 = 0x7f08000d;
		public static final int color4 = 0x7f08000e;
		public static final int color5 = 0x7f08000f;
		public static final int color5_light = 0x7f080010;
		public static final int color6 = 0x7f080011;
		public static final int color6_light = 0x7f080012;
		public static final int color7 = 0x7f080013;
		public static final int color8 = 0x7f080014;

		public static final int color9 = 0x7f080015;

		public static final int common_bg = 0x7f080026;
		public static final int color_lightgray = 0x7f080018;

		public static final int pink = 0x7f080017;
		public static final int common_bottom_bar_normal_bg = 0x7f080023;
		public static final int common_bottom_bar_selected_bg = 0x7f080024;
		public static final int common_botton_bar_blue = 0x7f080025;
		public static final int common_top_bar_blue = 0x7f08001c;
		public static final int default_circle_indicator_fill_color = 0x7f08005e;
		public static final int default_circle_indicator_page_color = 0x7f08005f;
		public static final int default_circle_indicator_stroke_color = 0x7f080060;
		public static final int default_line_indicator_selected_color = 0x7f080061;
		public static final int default_line_indicator_unselected_color = 0x7f080062;
		public static final int default_title_indicator_footer_color = 0x7f080063;
		public static final int default_title_indicator_selected_color = 0x7f080064;
		public static final int default_title_indicator_text_color = 0x7f080065;
		public static final int default_underline_indicator_selected_color = 0x7f080066;

		public static final int dialog_conversation_line_color = 0x7f08004c;

		public static final int divider_list = 0x7f080028;
		public static final int top_bar_normal_bg = 0x7f080029;
		public static final int error_item_color = 0x7f08002a;
		public static final int holo_blue = 0x7f080007;
		public static final int line = 0x7f080006;
		public static final int gray = 0x7f080005;
		public static final int gray_normal = 0x7f080038;
		public static final int gray_pressed = 0x7f080037;
		public static final int grid_state_focused = 0x7f08003a;
		public static final int grid_state_pressed = 0x7f080039;
		public static final int orange = 0x7f080036;
		public static final int rc_bg_highlight = 0x7f08005a;
		public static final int rc_bg_toolbar = 0x7f08005b;
		public static final int rc_bottom_toolbar_bg = 0x7f080057;
		public static final int rc_btn_submit = 0x7f080059;
		public static final int rc_item_conversation_recevier_color = 0x7f080049;
		public static final int rc_item_conversation_send_color = 0x7f080048;
		public static final int rc_list_item_hover_color = 0x7f08004e;
		public static final int rc_list_item_istop_bg_color = 0x7f08004f;
		public static final int rc_list_item_normal_color = 0x7f08004d;
		public static final int rc_list_item_selector = 0x7f080067;
		public static final int rc_message_bar_control_color = 0x7f08004b;
		public static final int rc_message_bar_edit_color = 0x7f08004a;
		public static final int rc_rich_add_bg_color = 0x7f080047;
		public static final int rc_rich_image_bg_color = 0x7f080043;
		public static final int rc_rich_location_bg_color = 0x7f080045;
		public static final int rc_rich_take_photo_bg_color = 0x7f080044;
		public static final int rc_rich_voice_bg_color = 0x7f080046;
		public static final int rc_switch_text_selector = 0x7f080068;
		public static final int rc_text_color_primary = 0x7f080050;
		public static final int rc_text_color_primary_inverse = 0x7f080053;
		public static final int rc_text_color_secondary = 0x7f080051;
		public static final int rc_text_color_secondary_inverse = 0x7f080054;
		public static final int rc_text_color_select_btn_disable = 0x7f080058;
		public static final int rc_text_color_tertiary = 0x7f080052;
		public static final int rc_text_color_tertiary_inverse = 0x7f080055;
		public static final int rc_text_color_warning = 0x7f080056;
		public static final int rc_title_bg = 0x7f080042;
		public static final int trans = 0x7f080000;
		public static final int txt_center_1 = 0x7f08001a;
		public static final int txt_center_2 = 0x7f08001b;
		public static final int umeng_fb_color_btn_normal = 0x7f08005c;
		public static final int umeng_fb_color_btn_pressed = 0x7f08005d;
		public static final int voip_interface_text_color = 0x7f08003b;
		public static final int white_light = 0x7f080002;

		public static final int white = 0x7f080001;
	}

	public static final class dimen {
		public static final int px_to_dip_727 = 0x7f0902f7;
		public static final int px_to_dip_728 = 0x7f0902f8;
		public static final int px_to_dip_729 = 0x7f0902f9;
		public static final int px_to_dip_73 = 0x7f090069;
		public static final int px_to_dip_730 = 0x7f0902fa;
		public static final int px_to_dip_731 = 0x7f0902fb;
		public static final int px_to_dip_732 = 0x7f0902fc;
		public static final int px_to_dip_733 = 0x7f0902fd;
		public static final int px_to_dip_734 = 0x7f0902fe;
		public static final int px_to_dip_735 = 0x7f0902ff;
		public static final int px_to_dip_736 = 0x7f090300;
		public static final int px_to_dip_737 = 0x7f090301;
		public static final int px_to_dip_738 = 0x7f090302;
		public static final int px_to_dip_739 = 0x7f090303;
		public static final int px_to_dip_74 = 0x7f09006a;
		public static final int px_to_dip_740 = 0x7f090304;
		public static final int px_to_dip_741 = 0x7f090305;
		public static final int px_to_dip_742 = 0x7f090306;
		public static final int px_to_dip_743 = 0x7f090307;
		public static final int px_to_dip_744 = 0x7f090308;
		public static final int px_to_dip_745 = 0x7f090309;
		public static final int px_to_dip_746 = 0x7f09030a;
		public static final int px_to_dip_747 = 0x7f09030b;
		public static final int px_to_dip_748 = 0x7f09030c;
		public static final int px_to_dip_749 = 0x7f09030d;
		public static final int px_to_dip_75 = 0x7f09006b;
		public static final int px_to_dip_750 = 0x7f09030e;
		public static final int px_to_dip_751 = 0x7f09030f;
		public static final int px_to_dip_752 = 0x7f090310;
		public static final int px_to_dip_753 = 0x7f090311;
		public static final int px_to_dip_754 = 0x7f090312;
		public static final int px_to_dip_755 = 0x7f090313;
		public static final int px_to_dip_756 = 0x7f090314;
		public static final int px_to_dip_757 = 0x7f090315;
		public static final int px_to_dip_758 = 0x7f090316;
		public static final int px_to_dip_759 = 0x7f090317;
		public static final int px_to_dip_76 = 0x7f09006c;
		public static final int px_to_dip_760 = 0x7f090318;
		public static final int px_to_dip_761 = 0x7f090319;
		public static final int px_to_dip_762 = 0x7f09031a;
		public static final int px_to_dip_763 = 0x7f09031b;
		public static final int px_to_dip_764 = 0x7f09031c;
		public static final int px_to_dip_765 = 0x7f09031d;
		public static final int px_to_dip_766 = 0x7f09031e;
		public static final int px_to_dip_767 = 0x7f09031f;
		public static final int px_to_dip_768 = 0x7f090320;
		public static final int px_to_dip_769 = 0x7f090321;
		public static final int px_to_dip_77 = 0x7f09006d;
		public static final int px_to_dip_770 = 0x7f090322;
		public static final int px_to_dip_771 = 0x7f090323;
		public static final int px_to_dip_772 = 0x7f090324;
		public static final int px_to_dip_773 = 0x7f090325;
		public static final int px_to_dip_774 = 0x7f090326;
		public static final int px_to_dip_775 = 0x7f090327;
		public static final int px_to_dip_776 = 0x7f090328;
		public static final int px_to_dip_777 = 0x7f090329;
		public static final int px_to_dip_778 = 0x7f09032a;
		public static final int px_to_dip_779 = 0x7f09032b;
		public static final int px_to_dip_78 = 0x7f09006e;
		public static final int px_to_dip_780 = 0x7f09032c;
		public static final int px_to_dip_781 = 0x7f09032d;
		public static final int px_to_dip_782 = 0x7f09032e;
		public static final int px_to_dip_783 = 0x7f09032f;
		public static final int px_to_dip_784 = 0x7f090330;
		public static final int px_to_dip_785 = 0x7f090331;
		public static final int px_to_dip_786 = 0x7f090332;
		public static final int px_to_dip_787 = 0x7f090333;
		public static final int px_to_dip_788 = 0x7f090334;
		public static final int px_to_dip_789 = 0x7f090335;
		public static final int px_to_dip_79 = 0x7f09006f;
		public static final int px_to_dip_790 = 0x7f090336;
		public static final int px_to_dip_791 = 0x7f090337;
		public static final int px_to_dip_792 = 0x7f090338;
		public static final int px_to_dip_793 = 0x7f090339;
		public static final int px_to_dip_794 = 0x7f09033a;
		public static final int px_to_dip_795 = 0x7f09033b;
		public static final int px_to_dip_796 = 0x7f09033c;
		public static final int px_to_dip_797 = 0x7f09033d;
		public static final int px_to_dip_798 = 0x7f09033e;
		public static final int px_to_dip_799 = 0x7f09033f;
		public static final int px_to_dip_8 = 0x7f090028;
		public static final int px_to_dip_80 = 0x7f090070;
		public static final int px_to_dip_800 = 0x7f090340;
		public static final int px_to_dip_801 = 0x7f090341;
		public static final int px_to_dip_802 = 0x7f090342;
		public static final int px_to_dip_803 = 0x7f090343;
		public static final int px_to_dip_804 = 0x7f090344;
		public static final int px_to_dip_805 = 0x7f090345;
		public static final int px_to_dip_806 = 0x7f090346;
		public static final int px_to_dip_807 = 0x7f090347;
		public static final int px_to_dip_808 = 0x7f090348;
		public static final int px_to_dip_809 = 0x7f090349;
		public static final int px_to_dip_81 = 0x7f090071;
		public static final int px_to_dip_810 = 0x7f09034a;
		public static final int px_to_dip_811 = 0x7f09034b;
		public static final int px_to_dip_812 = 0x7f09034c;
		public static final int px_to_dip_813 = 0x7f09034d;
		public static final int px_to_dip_814 = 0x7f09034e;
		public static final int px_to_dip_815 = 0x7f09034f;
		public static final int px_to_dip_816 = 0x7f090350;
		public static final int px_to_dip_817 = 0x7f090351;
		public static final int px_to_dip_818 = 0x7f090352;
		public static final int px_to_dip_819 = 0x7f090353;
		public static final int px_to_dip_82 = 0x7f090072;
		public static final int px_to_dip_820 = 0x7f090354;
		public static final int px_to_dip_821 = 0x7f090355;
		public static final int px_to_dip_822 = 0x7f090356;
		public static final int px_to_dip_823 = 0x7f090357;
		public static final int px_to_dip_824 = 0x7f090358;
		public static final int px_to_dip_825 = 0x7f090359;
		public static final int px_to_dip_826 = 0x7f09035a;
		public static final int px_to_dip_827 = 0x7f09035b;
		public static final int px_to_dip_828 = 0x7f09035c;
		public static final int px_to_dip_829 = 0x7f09035d;
		public static final int px_to_dip_83 = 0x7f090073;
		public static final int px_to_dip_830 = 0x7f09035e;
		public static final int px_to_dip_831 = 0x7f09035f;
		public static final int px_to_dip_832 = 0x7f090360;
		public static final int px_to_dip_833 = 0x7f090361;
		public static final int px_to_dip_834 = 0x7f090362;
		public static final int px_to_dip_835 = 0x7f090363;
		public static final int px_to_dip_836 = 0x7f090364;
		public static final int px_to_dip_837 = 0x7f090365;
		public static final int px_to_dip_838 = 0x7f090366;
		public static final int px_to_dip_839 = 0x7f090367;
		public static final int px_to_dip_84 = 0x7f090074;
		public static final int px_to_dip_840 = 0x7f090368;
		public static final int px_to_dip_841 = 0x7f090369;
		public static final int px_to_dip_842 = 0x7f09036a;
		public static final int px_to_dip_843 = 0x7f09036b;
		public static final int px_to_dip_844 = 0x7f09036c;
		public static final int px_to_dip_845 = 0x7f09036d;
		public static final int px_to_dip_846 = 0x7f09036e;
		public static final int px_to_dip_847 = 0x7f09036f;
		public static final int px_to_dip_848 = 0x7f090370;
		public static final int px_to_dip_849 = 0x7f090371;
		public static final int px_to_dip_85 = 0x7f090075;
		public static final int px_to_dip_86 = 0x7f090076;
		public static final int px_to_dip_87 = 0x7f090077;
		public static final int px_to_dip_88 = 0x7f090078;
		public static final int px_to_dip_89 = 0x7f090079;
		public static final int px_to_dip_9 = 0x7f090029;
		public static final int px_to_dip_90 = 0x7f09007a;
		public static final int px_to_dip_91 = 0x7f09007b;
		public static final int px_to_dip_92 = 0x7f09007c;
		public static final int px_to_dip_93 = 0x7f09007d;
		public static final int px_to_dip_94 = 0x7f09007e;
		public static final int px_to_dip_95 = 0x7f09007f;
		public static final int px_to_dip_96 = 0x7f090080;
		public static final int px_to_dip_97 = 0x7f090081;
		public static final int px_to_dip_98 = 0x7f090082;
		public static final int px_to_dip_99 = 0x7f090083;
		public static final int px_to_sp_18 = 0x7f090372;
		public static final int px_to_sp_21 = 0x7f090373;
		public static final int px_to_sp_22 = 0x7f090374;
		public static final int px_to_sp_23 = 0x7f090375;
		public static final int px_to_sp_24 = 0x7f090376;
		public static final int px_to_sp_26 = 0x7f090377;
		public static final int rc_rich_text_icon_margin = 0x7f090378;
		public static final int schooldetail_itemheight = 0x7f090006;
		public static final int size_avatar = 0x7f090013;
		public static final int sidebar_text_size = 0x7f09001a;
		public static final int txt_large_24 = 0x7f09000a;
		public static final int txt_large_28 = 0x7f090009;
		public static final int txt_large_40 = 0x7f09000b;
		public static final int txt_normal_16 = 0x7f090008;
		public static final int txt_normal_18 = 0x7f090007;
	}
}
