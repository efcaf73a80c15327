/*
 * Small composables and helpers of the group and file screens: the group member menu item, the
 * member row, the ban notice, the file browser row, the byte-size text,
 * the status line, the upload button and the session's files panel.
 */
package app.ui3;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.MutableState;
import app.net.AgentState;
import app.net.BridgeFunction;
import app.net2.GroupManagement;
import app.net2.GroupMember;
import app.net2.GroupPermissions;
import app.net2.GroupState;
import app.ui2.ActionLambda2;
import app.ui2.ActionRenderer;
import app.ui2.ApprovalRequest;
import app.ui2.GroupDialogs;
import app.ui2.SessionLaunchAction;
import app.ui2.SettingsActionLambda;
import app.transfer.TransferSession;
import app.ui2.ComposeCalls;
import app.ui2.Palette;

import java.util.Locale;

public abstract class UiHelpers {

    /**
     * An item of a dropdown menu: the label, in the error colour for a dangerous action, and the
     * click handler, with modifier on the item (the host-only item tags itself through it). Bit 3
     * of defaults stands for modifier, bit 4 for danger.
     */
    public static final void menuItem(String label, Function0 onClick, boolean enabled, Modifier modifier, boolean danger,
            Composer composer, int changed, int defaults) {
        Modifier itemModifier = (defaults & 8) != 0 || modifier == null ? Modifier.Companion : modifier;
        danger = (defaults & 16) == 0 && danger;
        long color = !enabled ? Palette.textMuted : danger ? Palette.error : Palette.menuText;
        AndroidMenu_androidKt.DropdownMenuItem(
                (Function2) ComposableLambdaKt.rememberComposableLambda(-1183312362, true, (Function2<Composer, Integer, Unit>) (c, flags) -> {
                    ComposeCalls.Text(label, null, color, TextUnitKt.getSp(14), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            c, 0, 0, 131066);
                    return Unit.INSTANCE;
                }, composer, 0),
                onClick, itemModifier, null, null, enabled, null, null, null, composer, 0, 0x1d8);
    }

    /**
     * A file browser row: the name with its subtitle (size or kind) under it, highlighted while
     * selected. A click opens, a long click selects.
     */
    public static final void EntryRow(String name, String subtitle, boolean isDirectory, boolean isSelected, Function0 onClick,
            Function0 onLongClick, Composer composer, int changed) {
        Modifier row = ComposeCalls.padding(ComposeCalls.combinedClickable(ComposeCalls.background(
                TestTagKt.testTag(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), (isDirectory ? "folder-" : "file-") + name),
                isSelected ? Palette.selectedBackground : Palette.surface, Palette.cornerShape), onClick, onLongClick), 12, 8);
        ColumnKt.Column(row, androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(),
                (Function3<ColumnScope, Composer, Integer, Unit>) (column, c, flags) -> {
                    ComposeCalls.Text(name, null, Palette.textPrimary, TextUnitKt.getSp(15), null, null, 0L, null, 0L, 2, false, 1,
                            0, null, c, 0, 3072, 122866);
                    if (subtitle != null) {
                        ComposeCalls.Text(subtitle, null, Palette.textMuted, TextUnitKt.getSp(12), null, null, 0L, null, 0L, 0, false,
                                0, 0, null, c, 0, 0, 131066);
                    }
                    return Unit.INSTANCE;
                }, composer, 0, 0);
    }

    /**
     * The files panel of a session with deviceName's host (FilePanelKt); onPick receives the
     * PickSource of an upload and onClose closes the panel. BridgeFunction kind 1 restarts it.
     */
    public static final void showFilePanel(TransferSession session, String deviceName, Function1 onPick, Function0 onClose,
            Composer composer, int changed) {
        composer = composer.startRestartGroup(-1270335170);
        FilePanelKt.FilePanel(session, deviceName, onPick, onClose, composer, 0);
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new BridgeFunction(session, deviceName, onPick, onClose, changed, 1));
        }
    }

    /**
     * A member row of the manage dialog (GroupDialogs.MemberRow) with the administrator's menu;
     * onConfirm takes the PendingAction to confirm, onAction runs a member action at once.
     */
    public static final void DeviceRow(AgentState state, GroupMember member, GroupPermissions permissions, boolean busy,
            Function1 onConfirm, Function2 onAction, Composer composer, int changed) {
        composer = composer.startRestartGroup(-1270335171);
        GroupDialogs.MemberRow(state, member, permissions, busy, onConfirm, onAction, composer, 0);
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SettingsActionLambda(state, member, permissions, busy, onConfirm, onAction, changed));
        }
    }

    /** The ban notice while hint holds an ApprovalRequest (GroupDialogs.BanNotice). */
    public static final void showBanNotice(AgentState state, GroupState groups, GroupManagement management, boolean busy,
            MutableState hint, Function1 openPassword, Function2 onAction, Composer composer, int changed) {
        composer = composer.startRestartGroup(-1270335173);
        GroupDialogs.BanNotice(state, groups, management, busy, hint, openPassword, onAction, composer, 0);
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SessionLaunchAction(state, groups, management, busy, hint, openPassword, onAction, changed));
        }
    }

    /** The ban notice's dialog: text, and BanHintContent's buttons unless locked. */
    public static final void openTaskDialog(ApprovalRequest hint, String text, boolean locked, Function0 onDismiss,
            Function0 onChangePassword, Function0 onEnableApproval, Composer composer, int changed) {
        composer = composer.startRestartGroup(-1270335174);
        GroupDialogs.BanHintDialog(hint, text, locked, onDismiss, onChangePassword, onEnableApproval, composer, 0);
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SettingsActionLambda(hint, text, locked, onDismiss, onChangePassword, onEnableApproval, changed));
        }
    }

    /** The files panel's upload button and its menu of sources (FilePanelKt.UploadButton). */
    public static final void showUploadButton(Function1 onPick, Composer composer, int changed) {
        composer = composer.startRestartGroup(-1270335175);
        FilePanelKt.UploadButton(onPick, composer, 0);
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ActionLambda2(onPick, changed, 0));
        }
    }

    /** A muted one-line status, such as the files panel's loading line. */
    public static final void statusText(String text, Composer composer, int changed) {
        composer = composer.startRestartGroup(-1270335176);
        ComposeCalls.Text(text, TestTagKt.testTag(Modifier.Companion, "status-text"), Palette.textMuted, TextUnitKt.getSp(13), null,
                null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 16368);
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ActionRenderer(changed, 0, text));
        }
    }

    /**
     * A byte count in binary units with one decimal above bytes: 512 gives "512 B", 1536 gives
     * "1.5 KB" and 3 * 1024 * 1024 gives "3.0 MB".
     */
    public static final String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f %s", value, units[unit]);
    }
}
