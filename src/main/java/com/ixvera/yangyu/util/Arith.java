package com.ixvera.yangyu.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounds half up to two decimals through the float's shortest decimal string, so 2.345f becomes
 * 2.35.
 */
public class Arith {
	public static float FloatRound(float v) {
		return new BigDecimal(Float.toString(v)).setScale(2, RoundingMode.HALF_UP).floatValue();
	}
}
