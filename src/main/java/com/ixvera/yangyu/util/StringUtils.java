package com.ixvera.yangyu.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Null-or-empty check plus time formatting. The date formats come from ThreadLocal holders, so
 * each thread gets its own SimpleDateFormat, which is not thread-safe; they are cast because the
 * ThreadLocals are raw.
 */
public class StringUtils {
	private final static ThreadLocal dateFormater = new DateFormatHolder();
	private final static ThreadLocal dateTimeFormater = new DateTimeFormatHolder();

	public static boolean isEmpty(String input) {
		return input == null || input.length() == 0;
	}

	/**
	 * 以友好的方式显示时间，例如 "刚刚"、"5分钟前"、"昨天"，超过10天显示日期
	 */
	public static String friendly_time(long time) {
		// A future time makes diff negative, which falls into the first branch and shows 刚刚.
		long diff = System.currentTimeMillis() - time;
		if (diff < 60000L) {
			return "刚刚";
		}
		if (diff < 3600000L) {
			return diff / 60000L + "分钟前";
		}
		if (diff < 86400000L) {
			return diff / 3600000L + "小时前";
		}
		// Whole days by truncation: 30 hours gives 1, shown as 昨天, and anything over 10 days falls
		// through to formatTime.
		long days = diff / 86400000L;
		if (days == 1) {
			return "昨天";
		}
		if (days == 2) {
			return "前天";
		}
		if (days <= 10) {
			return days + "天前";
		}
		return formatTime(time);
	}

	/** yyyy-MM-dd */
	public static String formatTime(long time) {
		return ((SimpleDateFormat) dateFormater.get()).format(new Date(time));
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String formatTime2(long time) {
		return ((SimpleDateFormat) dateTimeFormater.get()).format(new Date(time));
	}

	/** yyyy-MM-dd HH:mm */
	public static String formatTime3(long time) {
		// Keeps the first 16 characters of formatTime2's output, dropping the seconds.
		return formatTime2(time).substring(0, 16);
	}
}
