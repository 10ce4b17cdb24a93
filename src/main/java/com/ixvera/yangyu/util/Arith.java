package com.ixvera.yangyu.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Arith {
	/** 四舍五入保留两位小数 */
	public static float FloatRound(float v) {
		return new BigDecimal(Float.toString(v)).setScale(2, RoundingMode.HALF_UP).floatValue();
	}
}
