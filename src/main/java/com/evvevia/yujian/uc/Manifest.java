/*
 * Holds one permission name string as a compile-time constant in a nested class.
 */
package com.evvevia.yujian.uc;

public final class Manifest {

	public static final class permission {
		public static final String GetuiService = "getui.permission.GetuiService";
	}
}
