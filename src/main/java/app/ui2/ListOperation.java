/*
 * One-argument operation whose constructor fixes the kind. The String and int constructor makes
 * kind 0, which copies a ControllerSettings with that string and index. The int and Collection
 * constructor makes kind 1, which inserts the collection into the target list.
 */
package app.ui2;

import app.net2.ControllerSettings;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ListOperation implements Function1 {
	public final int kind;
	public final int index;
	public final Object value;

	public ListOperation(int index, Collection collection) {
		this.kind = 1;
		this.index = index;
		this.value = collection;
	}

	@Override
	public final Object invoke(Object target) {
		switch (this.kind) {
			case 0: {
				String value = (String) this.value;
				ControllerSettings it = (ControllerSettings) target;
				Intrinsics.checkNotNullParameter(it, "it");
				return ControllerSettings.copy(it, value, index, null, null, null, null, 0, null, 0, false, 0, 0, null, null, 0.0,
						0.0, 0.0, false, false, null, null, 2097148);
			}
			default: {
				Collection collection = (Collection) this.value;
				// Example: [a, b] with index 1 and [x] becomes [a, x, b] and returns true. An
				// index above the list size throws IndexOutOfBoundsException.
				return ((List) target).addAll(index, collection);
			}
		}
	}

	public ListOperation(String str, int index) {
		this.kind = 0;
		this.value = str;
		this.index = index;
	}
}
