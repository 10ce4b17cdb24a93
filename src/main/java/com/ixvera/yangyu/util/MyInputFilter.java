package com.ixvera.yangyu.util;

import android.text.InputFilter;

/**
 * A LengthFilter that caps edited text at max characters and adds nothing else.
 */
public class MyInputFilter extends InputFilter.LengthFilter {
	public MyInputFilter(int max) {
		super(max);
	}
}
