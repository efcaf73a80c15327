/*
 * Renders one of two composable blocks picked by kind: the group menu buttons (kind 0: find,
 * create, manage, leave, as the toolbar allows, enabled while the agent is online) and the update
 * check and update buttons (any other kind). A constructor stores up to three untyped inputs;
 * invoke casts them according to kind, receives the layout scope, the composer and the changed
 * flags, and emits that block. Click handlers are remembered and rebuilt only when their inputs
 * report a change, so the same handler object carries over to later passes.
 */
package app.ui2;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.FlowRowScope;

import androidx.compose.ui.unit.TextUnitKt;
import kotlin.collections.CollectionsKt;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement;

import app.net.AgentState;
import app.net2.Toolbar;
import app.update2.DownloadPhase;
import app.update2.UpdateState;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements the three-argument f of Function3. One instance always renders the same branch, since
 * kind and the three input slots are final.
 */
public final class ContentLambda4 implements Function3 {
    /**
     * Selects the branch in f: 0 to 6 pick a case, and any other value, including a negative one,
     * falls through to the update buttons.
     */
    public final int kind;
    /**
     * First input, cast per kind: EnabledState for 0, SettingsState for 1, the name String for 2,
     * GroupPolicyInfo for 3, the selected mode String for 4, the cancel click handler for 5, a
     * MappingList for 6 that may be null, and UpdateState otherwise. A value of any other type
     * makes the cast in f throw ClassCastException.
     */
    public final Object holder;
    /**
     * Second input: GroupActions for 0, the Function2 toggle handler for 1, the e2.n0_2 text style
     * for 2, the policy error state for 3, onSelect for 4, the confirm label String for 5, the
     * close state for 6, and the check click handler otherwise.
     */
    public final Object callback;
    /**
     * Third input: the Function1 action handler for 0 and 1, the e2.l0_2 measurer for 2, the error
     * details state for 3, onSelectMode for 4, the confirm click handler for 5, the cleanup state
     * for 6, and the update click handler otherwise.
     */
    public final Object action;

    /**
     * Takes holder, callback and action in that order, with kind last. Callers must put each input
     * in the slot its branch casts, since nothing is checked here.
     */
    public ContentLambda4(Object holder, Object callback, Object action, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.callback = callback;
        this.action = action;
    }

    @Override
    public final Object invoke(Object receiver, Object composer, Object changed) {
        int kind = this.kind;
        // The code compares what O() returns with this marker. Seeing the marker means no object
        // has been stored yet, so the remember blocks below create one.
        Object empty = Composer.Companion.getEmpty();
        Modifier.Companion baseModifier = Modifier.Companion;
        Unit unit = Unit.INSTANCE;
        Object action = this.action;
        Object callback = this.callback;
        Object holder = this.holder;
        switch (kind) {
            case 0:
                {
                    FlowRowScope flowRowScope = (FlowRowScope) receiver;
                    Composer qVar = (Composer) composer;
                    int changedFlags = ((Number) changed).intValue();
                    Toolbar canEdit = (Toolbar) callback;
                    Function1 onAction = (Function1) action;
                    Intrinsics.checkNotNullParameter(flowRowScope, "$this$FlowRow");
                    // The body runs unless the masked flags equal 16 and D() returns true. In that
                    // case only U() is called and no buttons are emitted.
                    if ((changedFlags & 0x11) == 16 && qVar.getSkipping()) {
                        qVar.skipToGroupEnd();
                    } else {
                        // One enabled value read from the holder applies to all four buttons, so
                        // they are enabled or disabled together.
                        boolean enabled = ((AgentState) holder).isOnline();
                        qVar.startReplaceGroup(-1297672266);
                        // Each button appears only when its GroupActions flag is set. All four
                        // share onAction and differ only by the dialog code (6 find, 7
                        // create, 8 manage, 9 leave) and by their test tag.
                        if (canEdit.find) {
                            String label = GroupTheme.localize("groups.find", new Pair[0], qVar);
                            qVar.startReplaceGroup(5004770);
                            // The click action is rebuilt only when g(onAction) reports a change or
                            // nothing has been stored yet. Otherwise the object from O() is
                            // reused, so onClick stays the same instance between passes. The other
                            // buttons repeat this with their own codes.
                            boolean changedInstance = qVar.changed(onAction);
                            Object remembered = qVar.rememberedValue();
                            if (changedInstance || remembered == empty) {
                                remembered = openDialog(onAction, 6);
                                qVar.updateRememberedValue(remembered);
                            }
                            Function0 onClick = (Function0) remembered;
                            qVar.endReplaceGroup();
                            ButtonComponents.ActionButton(label, onClick, TestTagKt.testTag(baseModifier, "find-group"), null,
                                    enabled, 36.0F, 14, null, false, null, qVar, 1769856, 904);
                        }
                        qVar.endReplaceGroup();
                        qVar.startReplaceGroup(-1297666370);
                        if (canEdit.create) {
                            String label = GroupTheme.localize("groups.create", new Pair[0], qVar);
                            qVar.startReplaceGroup(5004770);
                            boolean changedInstance = qVar.changed(onAction);
                            Object remembered = qVar.rememberedValue();
                            if (changedInstance || remembered == empty) {
                                remembered = openDialog(onAction, 7);
                                qVar.updateRememberedValue(remembered);
                            }
                            Function0 onClick = (Function0) remembered;
                            qVar.endReplaceGroup();
                            ButtonComponents.ActionButton(label, onClick, TestTagKt.testTag(baseModifier, "create-group"), null,
                                    enabled, 36.0F, 14, null, false, null, qVar, 1769856, 904);
                        }
                        qVar.endReplaceGroup();
                        qVar.startReplaceGroup(-1297660226);
                        if (canEdit.manage) {
                            String label = GroupTheme.localize("groups.manage", new Pair[0], qVar);
                            qVar.startReplaceGroup(5004770);
                            boolean changedInstance = qVar.changed(onAction);
                            Object remembered = qVar.rememberedValue();
                            if (changedInstance || remembered == empty) {
                                remembered = openDialog(onAction, 8);
                                qVar.updateRememberedValue(remembered);
                            }
                            Function0 onClick = (Function0) remembered;
                            qVar.endReplaceGroup();
                            ButtonComponents.ActionButton(label, onClick, TestTagKt.testTag(baseModifier, "manage-group"), null,
                                    enabled, 36.0F, 14, null, false, null, qVar, 1769856, 904);
                        }
                        qVar.endReplaceGroup();
                        // The leave button is emitted last, after find, create and manage, so the
                        // flow row places it after them.
                        if (canEdit.leave) {
                            String label = GroupTheme.localize("groups.leave", new Pair[0], qVar);
                            qVar.startReplaceGroup(5004770);
                            boolean changedInstance = qVar.changed(onAction);
                            Object remembered = qVar.rememberedValue();
                            if (changedInstance || remembered == empty) {
                                remembered = openDialog(onAction, 9);
                                qVar.updateRememberedValue(remembered);
                            }
                            Function0 onClick = (Function0) remembered;
                            qVar.endReplaceGroup();
                            ButtonComponents.ActionButton(label, onClick, TestTagKt.testTag(baseModifier, "leave-group"), null,
                                    enabled, 36.0F, 14, null, false, null, qVar, 1769856, 904);
                        }
                    }
                    return unit;
                }
            // Kinds 1 to 6 (a settings panel, a two-line name label, the group policy dialog body
            // and mode picker, a cancel/confirm row and the router-mapping cleanup body) drew
            // composables and models that stand in neither build (l1.c_2's settings panel and
            // list, PolicyWidgets, LabelLayout, SettingsState, GroupPolicyInfo, MappingList,
            // MappingCleanupState); no caller builds them, so only kinds 0 and 7 remain.
            default:
                {
                    FlowRowScope flowRowScope = (FlowRowScope) receiver;
                    Composer qVar = (Composer) composer;
                    int changedFlags = ((Number) changed).intValue();
                    UpdateState state = (UpdateState) holder;
                    Intrinsics.checkNotNullParameter(flowRowScope, "$this$FlowRow");
                    if ((changedFlags & 0x11) == 16 && qVar.getSkipping()) {
                        qVar.skipToGroupEnd();
                    } else {
                        // While a check runs, the check button shows the checking text and is
                        // disabled. checkingNow and both labels are also passed to OdButton.
                        boolean checking = state.checking;
                        DownloadPhase phase = state.phase;
                        String label = GroupTheme.localize(checking ? "android.update.checking" : "android.update.check",
                                new Pair[0], qVar);
                        Function0 onCheck = (Function0) callback;
                        Modifier checkModifier = TestTagKt.testTag(baseModifier, "update-check");
                        boolean checkingNow = state.checking;
                        ButtonComponents.ActionButton(label, onCheck, checkModifier, null, !checkingNow, 0.0F, 0, null, checkingNow,
                                CollectionsKt.listOf(new String[]{GroupTheme.localize("android.update.check", new Pair[0], qVar),
                                        GroupTheme.localize("android.update.checking", new Pair[0], qVar)}), qVar, 384, 232);
                        // The update button appears only when availableUpdate is set. Its label
                        // offers install when phase is DOWNLOADED or CONFIRMING, and update
                        // otherwise.
                        if (state.available != null) {
                            String updateLabel = GroupTheme.localize(phase != DownloadPhase.DOWNLOADED && phase != DownloadPhase.CONFIRMING
                                    ? "android.update.updateNow" : "android.update.installNow", new Pair[0], qVar);
                            Function0 onUpdate = (Function0) action;
                            Modifier updateModifier = TestTagKt.testTag(baseModifier, "update-now");
                            // The update button is disabled only while phase is DOWNLOADING, so
                            // DOWNLOADED and CONFIRMING still allow the tap.
                            boolean enabled = phase != DownloadPhase.DOWNLOADING;
                            ButtonComponents.ActionButton(updateLabel, onUpdate, updateModifier, ButtonStyle.PRIMARY, enabled, 0.0F, 0, null,
                                    false, null, qVar, 3456, 992);
                        }
                    }
                    return unit;
                }
        }
    }

    /**
     * The group menu buttons' clicks: 6 opens the group search, 7 the create dialog, 8 the manage
     * dialog and 9 the leave dialog, each handed to onAction.
     */
    static Function0 openDialog(Function1 onAction, int code) {
        GroupDialog dialog = code == 6 ? ScreenEvents.INSTANCE
                : code == 7 ? GroupMenuDialog.CREATE : code == 8 ? GroupMenuDialog.MANAGE : GroupMenuDialog.LEAVE;
        return () -> {
            onAction.invoke(dialog);
            return Unit.INSTANCE;
        };
    }
}
