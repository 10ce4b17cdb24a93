/*
 * Holds 140 string constants, UmengEvent_1 to UmengEvent_140, each equal to "a_" followed by the
 * same number, such as UmengEvent_42 = "a_42"; the class has no methods or state.
 */
package com.ixvera.yangyu.app;

/**
 * These are compile-time constants, so their values are copied into each class that uses them, and
 * a changed value takes effect there only after that class is recompiled.
 */
public class UmengEvent {
	public static final String UmengEvent_1 = "a_1";
	public static final String UmengEvent_2 = "a_2";
	public static final String UmengEvent_3 = "a_3"; 
	public static final String UmengEvent_4 = "a_4";
	public static final String UmengEvent_5 = "a_5";
	public static final String UmengEvent_6 = "a_6";
	public static final String UmengEvent_7 = "a_7";
	public static final String UmengEvent_8 = "a_8";
	public static final String UmengEvent_9 = "a_9";
	public static final String UmengEvent_10 = "a_10";
	public static final String UmengEvent_11 = "a_11";
	public static final String UmengEvent_12 = "a_12";
	public static final String UmengEvent_13 = "a_13";
	public static final String UmengEvent_14 = "a_14";
	public static final String UmengEvent_15 = "a_15";
	public static final String UmengEvent_16 = "a_16";
	public static final String UmengEvent_17 = "a_17";
	public static final String UmengEvent_18 = "a_18";
	public static final String UmengEvent_19 = "a_19";
	public static final String UmengEvent_20 = "a_20";
	public static final String UmengEvent_21 = "a_21";
	public static final String UmengEvent_22 = "a_22";
	public static final String UmengEvent_23 = "a_23";
	public static final String UmengEvent_24 = "a_24";
	public static final String UmengEvent_25 = "a_25";
	public static final String UmengEvent_26 = "a_26";
	public static final String UmengEvent_27 = "a_27";
	public static final String UmengEvent_28 = "a_28";
	public static final String UmengEvent_29 = "a_29";
	public static final String UmengEvent_30 = "a_30";
	public static final String UmengEvent_31 = "a_31";
	public static final String UmengEvent_32 = "a_32";
	public static final String UmengEvent_33 = "a_33";
	public static final String UmengEvent_34 = "a_34";
	public static final String UmengEvent_35 = "a_35";
	public static final String UmengEvent_36 = "a_36";
	public static final String UmengEvent_37 = "a_37";
	public static final String UmengEvent_38 = "a_38";
	public static final String UmengEvent_39 = "a_39";
	public static final String UmengEvent_40 = "a_40";
	public static final String UmengEvent_41 = "a_41";
	public static final String UmengEvent_42 = "a_42";
	public static final String UmengEvent_43 = "a_43";
	public static final String UmengEvent_44 = "a_44";
	public static final String UmengEvent_45 = "a_45";
	public static final String UmengEvent_46 = "a_46";
	public static final String UmengEvent_47 = "a_47";
	public static final String UmengEvent_48 = "a_48";
	public static final String UmengEvent_49 = "a_49";
	public static final String UmengEvent_50 = "a_50";
	public static final String UmengEvent_51 = "a_51";
	public static final String UmengEvent_52 = "a_52";
	public static final String UmengEvent_53 = "a_53";
	public static final String UmengEvent_54 = "a_54";
	public static final String UmengEvent_55 = "a_55";
	public static final String UmengEvent_56 = "a_56";
	public static final String UmengEvent_57 = "a_57";
	public static final String UmengEvent_58 = "a_58";
	public static final String UmengEvent_59 = "a_59";
	public static final String UmengEvent_60 = "a_60";
	public static final String UmengEvent_61 = "a_61";
	public static final String UmengEvent_62 = "a_62";
	public static final String UmengEvent_63 = "a_63";
	public static final String UmengEvent_64 = "a_64";
	public static final String UmengEvent_65 = "a_65";
	public static final String UmengEvent_66 = "a_66";
	public static final String UmengEvent_67 = "a_67";
	public static final String UmengEvent_68 = "a_68";
	public static final String UmengEvent_69 = "a_69";
	public static final String UmengEvent_70 = "a_70";
	public static final String UmengEvent_71 = "a_71";
	public static final String UmengEvent_72 = "a_72";
	public static final String UmengEvent_73 = "a_73";
	public static final String UmengEvent_74= "a_74";
	public static final String UmengEvent_75 = "a_75";
	public static final String UmengEvent_76 = "a_76";
	public static final String UmengEvent_77 = "a_77";
	public static final String UmengEvent_78 = "a_78";
	public static final String UmengEvent_79 = "a_79";
	public static final String UmengEvent_80= "a_80";
	public static final String UmengEvent_81 = "a_81";
	public static final String UmengEvent_82 = "a_82";
	public static final String UmengEvent_83 = "a_83";
	public static final String UmengEvent_84 = "a_84";
	public static final String UmengEvent_85 = "a_85";
	public static final String UmengEvent_86= "a_86";
	public static final String UmengEvent_87 = "a_87";
	public static final String UmengEvent_88 = "a_88";
	public static final String UmengEvent_89 = "a_89";
	public static final String UmengEvent_90 = "a_90";
	public static final String UmengEvent_91 = "a_91";
	public static final String UmengEvent_92= "a_92";
	public static final String UmengEvent_93 = "a_93";
	public static final String UmengEvent_94 = "a_94";
	public static final String UmengEvent_95 = "a_95";
	public static final String UmengEvent_96 = "a_96";
	public static final String UmengEvent_97 = "a_97";
	public static final String UmengEvent_98= "a_98";
	public static final String UmengEvent_99 = "a_99";
	public static final String UmengEvent_100 = "a_100";
	public static final String UmengEvent_101 = "a_101";
	public static final String UmengEvent_102 = "a_102";
	public static final String UmengEvent_103 = "a_103";
	public static final String UmengEvent_104= "a_104";
	public static final String UmengEvent_105 = "a_105";
	public static final String UmengEvent_106 = "a_106";
	public static final String UmengEvent_107 = "a_107";
	public static final String UmengEvent_108 = "a_108";
	public static final String UmengEvent_109 = "a_109";
	public static final String UmengEvent_110= "a_110";
	public static final String UmengEvent_111 = "a_111";
	public static final String UmengEvent_112 = "a_112";
	public static final String UmengEvent_113= "a_113";

	/**
	 * Numbering continues without gaps from here; only the spacing changes.
	 */
	public static final String UmengEvent_114 = "a_114";

	public static final String UmengEvent_115 = "a_115";

	public static final String UmengEvent_116 = "a_116";

	public static final String UmengEvent_117 = "a_117";

	public static final String UmengEvent_118 = "a_118";

	public static final String UmengEvent_119 = "a_119";

	public static final String UmengEvent_120= "a_120";

	public static final String UmengEvent_121 = "a_121";

	public static final String UmengEvent_122 = "a_122";

	public static final String UmengEvent_123 = "a_123";

	public static final String UmengEvent_124 = "a_124";

	public static final String UmengEvent_125 = "a_125";

	public static final String UmengEvent_126= "a_126";

	public static final String UmengEvent_127 = "a_127";

	public static final String UmengEvent_128 = "a_128";

	public static final String UmengEvent_129 = "a_129";

	public static final String UmengEvent_130= "a_130";

	public static final String UmengEvent_131 = "a_131";
	public static final String UmengEvent_132 = "a_132";
	public static final String UmengEvent_133 = "a_133";

	public static final String UmengEvent_134 = "a_134";

	public static final String UmengEvent_135 = "a_135";

	public static final String UmengEvent_136= "a_136";

	public static final String UmengEvent_137 = "a_137";

	public static final String UmengEvent_138 = "a_138";

	public static final String UmengEvent_139 = "a_139";

	/**
	 * Highest number in use; values stay unique because each one matches its own distinct suffix.
	 */
	public static final String UmengEvent_140= "a_140";

}
