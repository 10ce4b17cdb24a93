/*
 * Declares three constants, HEADER, FOOTER and BOTH, with no fields or methods.
 */
package com.ixvera.yangyu.views;

public enum QuickReturnType {
	HEADER, FOOTER, BOTH
}
