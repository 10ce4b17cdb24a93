/*
 * Pulls the resultStatus value out of a semicolon-separated payment result string and ignores
 * every other item.
 */
package com.ixvera.yangyu.apliy;

/**
 * 解析支付宝返回的 "resultStatus={9000};memo={..};result={..}"
 */
public class Result {
	public String resultStatus;

	public Result(String rawResult) {
		// Null input, or no item starting with resultStatus, leaves resultStatus null.
		if (rawResult == null) {
			return;
		}
		for (String item : rawResult.split(";")) {
			if (item.startsWith("resultStatus")) {
				// Takes the text between the item's first '{' and its last '}'.
				resultStatus = item.substring(item.indexOf("{") + 1, item.lastIndexOf("}"));
			}
		}
	}
}
