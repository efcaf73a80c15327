/*
 * Renders one row of a file listing for a lazy list. invoke receives the item scope, the row
 * index, the composer and the change flags, and looks up the ListEntry at that index in devices.
 * It builds the subtitle and the click handlers, then hands everything to UiHelpers.EntryRow.
 * Directories get no size text, and the date is formatted in the locale read from the Localizer.
 * The click and long-click objects are kept from composer.rememberedValue() across calls and are rebuilt only
 * when an input they capture reports a change.
 */
package app.ui2;

import androidx.compose.foundation.lazy.LazyItemScope;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.net2.ListEntry;
import app.transfer.BrowserState;
import app.transfer.TransferSession;
import app.ui3.UiHelpers;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeviceRowContent extends Lambda implements Function4 {
	public final List devices;
	public final SnapshotStateList selectedIds;
	public final TransferSession strings;
	public final BrowserState sharing;

	public DeviceRowContent(List list, SnapshotStateList selectedIds, TransferSession transferSession, BrowserState browserState) {
		super(4);
		this.devices = list;
		this.selectedIds = selectedIds;
		this.strings = transferSession;
		this.sharing = browserState;
	}

	@Override
	public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
		LazyItemScope itemScope = (LazyItemScope) scopeArg;
		int index = ((Number) indexArg).intValue();
		Composer composer = (Composer) composerArg;
		int changed = ((Number) changedArg).intValue();
		int dirty;
		// Bits 6 and 0x30 of changed are filled in only when the caller left them clear: bit 6
		// becomes 4 or 2 from composer.changed(itemScope), and bit 0x30 becomes 32 or 16 from
		// composer.changed(index).
		if ((changed & 6) == 0) {
			dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		if ((changed & 0x30) == 0) {
			dirty |= composer.changed(index) ? 32 : 16;
		}
		// Worked example: changed 0 with both checks false gives dirty 2|16 = 18, and 18 & 0x93 =
		// 18, not 146, so the row is built. changed 128 gives dirty 146, so the else branch calls
		// composer.skipToGroupEnd() instead.
		if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
			// get(index) throws IndexOutOfBoundsException if index is outside devices.
			ListEntry listEntry = (ListEntry) this.devices.get(index);
			composer.startReplaceGroup(844797601);
			String name = listEntry.name;
			String sizeText = listEntry.directory ? null : UiHelpers.formatSize(listEntry.size);
			long modified = listEntry.modifiedTime;
			String languageTag = ((Localizer) composer.consume(GroupTheme.LocalLocalizer)).languageTag;
			String dateText;
			// A timestamp of zero or below yields an empty date text, so only the size part
			// reaches the subtitle.
			if (modified <= 0L) {
				dateText = null;
			} else {
				// Windows FILETIME (100 ns ticks since 1601) to Unix epoch milliseconds
				long millis = modified / 10000L - 11644473600000L;
				// Example: 116444736010000000 becomes 11644473601000 - 11644473600000 = 1000 ms
				// after the epoch. That instant is formatted with the SHORT date and time styles.
				dateText = DateFormat.getDateTimeInstance(3, 3, Locale.forLanguageTag(languageTag)).format(new Date(millis));
				Intrinsics.checkNotNullExpressionValue(dateText, "format(...)");
			}
			String subtitle = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{sizeText, dateText}), "  \u00B7  ", "", "", -1, "...", null);
			boolean isDirectory = listEntry.directory;
			String entryName = listEntry.name;
			SnapshotStateList selected = this.selectedIds;
			// Selection is looked up by entry name, so entries sharing a name share one selection
			// state.
			Boolean isSelected = selected.contains(entryName);
			composer.startReplaceGroup(-1224400529);
			boolean entryChanged = composer.changedInstance(listEntry);
			TransferSession transferSession = this.strings;
			boolean sessionChanged = entryChanged | composer.changedInstance(transferSession);
			BrowserState browserState = this.sharing;
			boolean invalid = sessionChanged | composer.changedInstance(browserState) | composer.changed(selected);
			Object onClick = composer.rememberedValue();
			Object empty = Composer.Companion.getEmpty();
			// The stored handler is reused unless the entry, session, browser state or selection
			// set reported a change, or the stored value is the Composer.Companion.getEmpty() marker.
			if (invalid || onClick == empty) {
				onClick = new ToggleSelectionAction(listEntry, transferSession, browserState, selected);
				composer.updateRememberedValue(onClick);
			}
			Function0 onClickAction = (Function0) onClick;
			composer.endReplaceGroup();
			composer.startReplaceGroup(-1633490746);
			boolean longClickInvalid = composer.changed(selected) | composer.changedInstance(listEntry);
			Object onLongClick = composer.rememberedValue();
			// The long-click handler depends only on the selection set and the entry, so changes
			// to the session or browser state do not rebuild it.
			if (longClickInvalid || onLongClick == empty) {
				onLongClick = new ProtocolTask(1, selected, listEntry);
				composer.updateRememberedValue(onLongClick);
			}
			Function0 onLongClickAction = (Function0) onLongClick;
			composer.endReplaceGroup();
			UiHelpers.EntryRow(name, subtitle, isDirectory, isSelected, onClickAction, onLongClickAction, composer, 0);
			composer.endReplaceGroup();
		} else {
			composer.skipToGroupEnd();
		}
		return Unit.INSTANCE;
	}
}
