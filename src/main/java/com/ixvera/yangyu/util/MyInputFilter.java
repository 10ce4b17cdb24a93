package com.ixvera.yangyu.util;

import android.text.InputFilter;

/**
 * 限制输入的最大字数
 */
public class MyInputFilter extends InputFilter.LengthFilter {
	public MyInputFilter(int max) {
		super(max);
	}
}
