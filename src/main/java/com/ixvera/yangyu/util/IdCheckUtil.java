/*
 * Checks a resident ID number in a fixed order (length, digits, birth date, region code, then the
 * checksum for 18-digit ids) and returns the message of the first check that fails.
 */
package com.ixvera.yangyu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号码校验
 */
public class IdCheckUtil {
	/**
	 * Commas around each code let the contains check match only a whole entry.
	 */
	private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 15位或18位身份证号：校验地区码、出生日期和18位的校验码
	 * @return 有效时返回"true"，否则返回错误提示
	 */
	public static String IDCardValidate(String idStr) {
		// Upper-casing lets a lowercase x as the last character pass; a null idStr throws.
		String id = idStr.toUpperCase();
		if (id.length() != 15 && id.length() != 18) {
			return "身份证号码长度应该为15位或18位";
		}
		// ai is 17 characters: an 18-digit id without its last character, or a 15-digit id with 19
		// inserted after its sixth digit, so its two-digit year becomes 19xx.
		String ai = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6);
		if (!ai.matches("\\d+")) {
			return "身份证15位号码都应为数字，18位号码除最后一位外都应为数字";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects dates such as month 13 or day 32 instead of rolling them
		// over.
		format.setLenient(false);
		try {
			Date birthday = format.parse(ai.substring(6, 14));
			if (birthday.after(new Date()) || Integer.parseInt(ai.substring(6, 10)) < 1900) {
				return "身份证生日不在有效范围";
			}
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		if (!PROVINCES.contains("," + ai.substring(0, 2) + ",")) {
			return "身份证地区编码错误";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// Each digit is multiplied by its weight; the sum mod 11 indexes CHECK_CODES, so a
				// remainder of 2 requires X as the last character.
				sum += (ai.charAt(i) - '0') * WEIGHTS[i];
			}
			if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "true";
	}
}
