/*
 * Shared map built once at class load, holding the single entry required mapped to true.
 */
package app.ui2;

import j4.Pair;
import java.util.Map;

public abstract class DefaultFlags {
	public static final Map defaults;

	static {
		Boolean required = Boolean.TRUE;
		defaults = k4.y_2.d0(new Pair("required", required));
	}
}
