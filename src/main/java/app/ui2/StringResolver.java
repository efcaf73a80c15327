/*
 * Maps a value to translated text through the Localizer, with kind choosing the key. Kind 0
 * prefixes the string with groups.security.password., and kind 2 uses the string as the key. Kind
 * 1 hands the TextResolver a kind 2 resolver, and any other kind translates the gamepad layout
 * default name with the value as number.
 */
package app.ui2;

import app.net2.TextResolver;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StringResolver implements Function1 {
	public final int kind;
	public final Localizer resources;

	public StringResolver(Localizer localizer, int kind) {
		this.kind = kind;
		this.resources = localizer;
	}

	@Override
	public final Object invoke(Object value) {
		switch (this.kind) {
			case 0: {
				String it = (String) value;
				Intrinsics.checkNotNullParameter(it, "it");
				StringBuilder sb = new StringBuilder("groups.security.password.");
				// Example: weak becomes the key groups.security.password.weak.
				sb.append(it);
				Pair[] args = new Pair[0];
				return this.resources.translate(sb.toString(), args);
			}
			case 1: {
				TextResolver textResolver = (TextResolver) value;
				Intrinsics.checkNotNullParameter(textResolver, "it");
				return textResolver.resolve(new StringResolver(this.resources, 2));
			}
			case 2: {
				String key = (String) value;
				Intrinsics.checkNotNullParameter(key, "key");
				Pair[] args = new Pair[0];
				return this.resources.translate(key, args);
			}
			default: {
				Pair[] args = new Pair[1];
				// A null value throws NullPointerException at the unboxing, before translate runs.
				Integer number = (Integer) value;
				number.intValue();
				args[0] = new Pair("number", number);
				return this.resources.translate("android.gamepadLayoutDefaultName", args);
			}
		}
	}
}
