/*
 * Deferred clipboard copy. invoke passes the stored context and key to AppUiKt.copyToClipboard,
 * and every kind, 0 or otherwise, makes that same call.
 */
package app.ui2;

import android.content.Context;
import app.ui.AppUiKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContextAction implements Function0 {
	public final int kind;
	public final Context context;
	public final String key;

	public ContextAction(Context context, String str, int kind) {
		this.kind = kind;
		this.context = context;
		this.key = str;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				AppUiKt.copyToClipboard(this.context, this.key);
				break;
			default:
				AppUiKt.copyToClipboard(this.context, this.key);
				break;
		}
		return Unit.INSTANCE;
	}
}
