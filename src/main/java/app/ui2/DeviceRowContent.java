/*
 * Renders one row of a file listing for a lazy list. invoke receives the item scope, the row
 * index, the composer and the change flags, and looks up the ListEntry at that index in devices.
 * It builds the subtitle and the click handlers, then hands everything to UiHelpers.EntryRow.
 * Directories get no size text, and the date is formatted in the locale read from the Localizer.
 * The click and long-click objects are kept from composer.O() across calls and are rebuilt only
 * when an input they capture reports a change.
 */
package app.ui2;

import app.net2.EntryUtils;
import app.net2.ListEntry;
import app.transfer.BrowserState;
import app.transfer.TransferSession;
import app.ui3.UiHelpers;
import j4.Unit;
import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import w4.Function0;
import w4.Function4;
import app.collections.Intrinsics;
import app.collections.Lambda;

public final class DeviceRowContent extends Lambda implements Function4 {
	public final List devices;
	public final t0.o_2 selectedIds;
	public final TransferSession strings;
	public final BrowserState sharing;

	public DeviceRowContent(List list, t0.o_2 selectedIds, TransferSession transferSession, BrowserState browserState) {
		super(4);
		this.devices = list;
		this.selectedIds = selectedIds;
		this.strings = transferSession;
		this.sharing = browserState;
	}

	@Override
	public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
		u.c_2 itemScope = (u.c_2) scopeArg;
		int index = ((Number) indexArg).intValue();
		j0.q_2 composer = (j0.q_2) composerArg;
		int changed = ((Number) changedArg).intValue();
		int dirty;
		// Bits 6 and 0x30 of changed are filled in only when the caller left them clear: bit 6
		// becomes 4 or 2 from composer.g(itemScope), and bit 0x30 becomes 32 or 16 from
		// composer.e(index).
		if ((changed & 6) == 0) {
			dirty = (composer.g(itemScope) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		if ((changed & 0x30) == 0) {
			dirty |= composer.e(index) ? 32 : 16;
		}
		// Worked example: changed 0 with both checks false gives dirty 2|16 = 18, and 18 & 0x93 =
		// 18, not 146, so the row is built. changed 128 gives dirty 146, so the else branch calls
		// composer.U() instead.
		if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
			// get(index) throws IndexOutOfBoundsException if index is outside devices.
			ListEntry listEntry = (ListEntry) this.devices.get(index);
			composer.Z(844797601);
			String name = listEntry.name;
			String sizeText = listEntry.isDirectory ? null : UiHelpers.formatSize(listEntry.size);
			long modified = listEntry.modifiedTime;
			String languageTag = ((Localizer) composer.k(GroupTheme.LocalLocalizer)).languageTag;
			String dateText;
			// A timestamp of zero or below yields an empty date text, so only the size part
			// reaches the subtitle.
			if (modified <= 0L) {
				dateText = "";
			} else {
				LinkedHashSet knownNames = EntryUtils.names;
				// Windows FILETIME (100 ns ticks since 1601) to Unix epoch milliseconds
				long millis = modified / 10000L - 11644473600000L;
				// Example: 116444736010000000 becomes 11644473601000 - 11644473600000 = 1000 ms
				// after the epoch. That instant is formatted with the SHORT date and time styles.
				dateText = DateFormat.getDateTimeInstance(3, 3, Locale.forLanguageTag(languageTag)).format(new Date(millis));
				Intrinsics.e(dateText, "format(...)");
			}
			String subtitle = k4.m_2.U0(k4.n_2.y0(new String[]{sizeText, dateText}), "  \u00B7  ", null, null, null, 62);
			boolean isDirectory = listEntry.isDirectory;
			String entryName = listEntry.name;
			t0.o_2 selected = this.selectedIds;
			// Selection is looked up by entry name, so entries sharing a name share one selection
			// state.
			Boolean isSelected = selected.contains(entryName);
			composer.Z(-1224400529);
			boolean entryChanged = composer.i(listEntry);
			TransferSession transferSession = this.strings;
			boolean sessionChanged = entryChanged | composer.i(transferSession);
			BrowserState browserState = this.sharing;
			boolean invalid = sessionChanged | composer.i(browserState) | composer.g(selected);
			Object onClick = composer.O();
			j0.u0_2 empty = j0.l_2.a;
			// The stored handler is reused unless the entry, session, browser state or selection
			// set reported a change, or the stored value is the j0.l_2.a marker.
			if (invalid || onClick == empty) {
				onClick = new ToggleSelectionAction(listEntry, transferSession, browserState, selected);
				composer.j0(onClick);
			}
			Function0 onClickAction = (Function0) onClick;
			composer.q(false);
			composer.Z(-1633490746);
			boolean longClickInvalid = composer.g(selected) | composer.i(listEntry);
			Object onLongClick = composer.O();
			// The long-click handler depends only on the selection set and the entry, so changes
			// to the session or browser state do not rebuild it.
			if (longClickInvalid || onLongClick == empty) {
				onLongClick = new ProtocolTask(1, selected, listEntry);
				composer.j0(onLongClick);
			}
			Function0 onLongClickAction = (Function0) onLongClick;
			composer.q(false);
			UiHelpers.EntryRow(name, subtitle, isDirectory, isSelected, onClickAction, onLongClickAction, composer, 0);
			composer.q(false);
		} else {
			composer.U();
		}
		return Unit.a;
	}
}
