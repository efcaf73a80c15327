/*
 * Renders one member row of a lazy list. invoke takes the item scope, index, composer and change
 * flags, and picks the GroupMember at that index from devices. It passes that member, with the
 * stored agent state, permissions, admin flag and both callbacks, to UiHelpers.DeviceRow.
 */
package app.ui2;

import app.net.AgentState;
import app.net2.GroupMember;
import app.net2.GroupPermissions;
import app.ui3.UiHelpers;
import j4.Unit;
import java.util.ArrayList;
import w4.Function1;
import w4.Function2;
import w4.Function4;
import app.collections.Lambda;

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
		u.c_2 itemScope = (u.c_2) scopeArg;
		int index = ((Number) indexArg).intValue();
		j0.q_2 composer = (j0.q_2) composerArg;
		int changed = ((Number) changedArg).intValue();
		int dirty;
		// Missing bits of changed are filled in as 4 or 2 from composer.g(itemScope), and as 32 or
		// 16 from composer.e(index).
		if ((changed & 6) == 0) {
			dirty = (composer.g(itemScope) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		if ((changed & 0x30) == 0) {
			dirty |= composer.e(index) ? 32 : 16;
		}
		// Worked example: dirty 18 masks to 18, not 146, so the row is drawn; dirty 146 falls
		// through to composer.U().
		if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
			// An index outside devices throws IndexOutOfBoundsException.
			GroupMember member = (GroupMember) this.devices.get(index);
			composer.Z(2014492742);
			Function2 onAction = this.onAction;
			UiHelpers.DeviceRow(this.callbacks, member, this.actions, this.isAdmin, this.onSelect, onAction, composer, 0);
			composer.q(false);
		} else {
			composer.U();
		}
		return Unit.a;
	}
}
