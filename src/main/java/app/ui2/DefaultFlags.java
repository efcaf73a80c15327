/*
 * Shared map built once at class load, holding the single entry required mapped to true.
 */
package app.ui2;

import kotlin.Pair;
import java.util.Map;
import kotlin.collections.MapsKt;

public abstract class DefaultFlags {
	public static final Map defaults;

	static {
		Boolean required = Boolean.TRUE;
		defaults = MapsKt.mapOf(new Pair("required", required));
	}
}
