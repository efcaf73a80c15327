/*
 * Renders one member row of a lazy list. invoke takes the item scope, index, composer and change
 * flags, and picks the GroupMember at that index from devices. It passes that member, with the
 * stored agent state, permissions, admin flag and both callbacks, to UiHelpers.DeviceRow.
 */
package app.ui2;

import androidx.compose.foundation.lazy.LazyItemScope;

import androidx.compose.runtime.Composer;

import app.net.AgentState;
import app.net2.GroupMember;
import app.net2.GroupPermissions;
import app.ui3.UiHelpers;
import kotlin.Unit;
import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class DeviceListContent extends Lambda implements Function4 {
	public final ArrayList devices;
	public final AgentState callbacks;
	public final GroupPermissions actions;
	public final boolean isAdmin;
	public final Function1 onSelect;
	public final Function2 onAction;

	public DeviceListContent(ArrayList arrayList, AgentState agentState, GroupPermissions groupPermissions, boolean isAdmin,
			Function1 onSelect, Function2 onAction) {
		super(4);
		this.devices = arrayList;
		this.callbacks = agentState;
		this.actions = groupPermissions;
		this.isAdmin = isAdmin;
		this.onSelect = onSelect;
		this.onAction = onAction;
	}

	@Override
	public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
		LazyItemScope itemScope = (LazyItemScope) scopeArg;
		int index = ((Number) indexArg).intValue();
		Composer composer = (Composer) composerArg;
		int changed = ((Number) changedArg).intValue();
		int dirty;
		// Missing bits of changed are filled in as 4 or 2 from composer.changed(itemScope), and as 32 or
		// 16 from composer.changed(index).
		if ((changed & 6) == 0) {
			dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		if ((changed & 0x30) == 0) {
			dirty |= composer.changed(index) ? 32 : 16;
		}
		// Worked example: dirty 18 masks to 18, not 146, so the row is drawn; dirty 146 falls
		// through to composer.skipToGroupEnd().
		if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
			// An index outside devices throws IndexOutOfBoundsException.
			GroupMember member = (GroupMember) this.devices.get(index);
			composer.startReplaceGroup(2014492742);
			Function2 onAction = this.onAction;
			UiHelpers.DeviceRow(this.callbacks, member, this.actions, this.isAdmin, this.onSelect, onAction, composer, 0);
			composer.endReplaceGroup();
		} else {
			composer.skipToGroupEnd();
		}
		return Unit.INSTANCE;
	}
}
