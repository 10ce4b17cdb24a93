package com.ixvera.yangyu.util;

/**
 * Holds one static, mutable flag, act_bool, shared app-wide and starting true.
 */
public class Bimp {
	public static boolean act_bool = true;
}
