/*
 * Renders one of eight composable blocks picked by kind: the group menu buttons (kind 0: find,
 * create, manage, leave, as the toolbar allows, enabled while the agent is online), a settings
 * panel, a name label wrapped to at most two lines, a group policy dialog body, a policy mode
 * picker, cancel and confirm buttons, a router mapping cleanup dialog body, and the update check
 * and update buttons (any other kind). A constructor stores up to three untyped inputs;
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

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextMeasurer;
import androidx.compose.ui.text.TextStyle;

import app.net.AgentState;
import app.net2.CurrentGroup;
import app.net2.GroupPolicy;
import app.net2.GroupResult;
import app.net2.LoadStatus;
import app.net2.PortMappingCleanupResult;
import app.net2.PortMappingSnapshot;
import app.net2.Toolbar;
import app.ui.AppUiKt;
import app.ui3.NetworkUiKt;
import app.update2.DownloadPhase;
import app.update2.UpdateState;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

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
     * First input, cast per kind: AgentState for 0, SettingsState for 1, the name String for 2,
     * CurrentGroup for 3, the selected mode String for 4, the cancel click handler for 5, a
     * PortMappingSnapshot for 6 that may be null, and UpdateState otherwise. A value of any other type
     * makes the cast in f throw ClassCastException.
     */
    public final Object holder;
    /**
     * Second input: Toolbar for 0, the Function2 toggle handler for 1, the TextStyle
     * for 2, the policy error state for 3, onSelect for 4, the confirm label String for 5, the
     * selection state for 6, and the check click handler otherwise.
     */
    public final Object callback;
    /**
     * Third input: the Function1 action handler for 0 and 1, the TextMeasurer for 2, the error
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
            case 1:
                {
                    ColumnScopeInstance settingsPanelScope = (ColumnScopeInstance) receiver;
                    Composer qVar = (Composer) composer;
                    int changedFlags = ((Number) changed).intValue();
                    Function1 onAction = (Function1) action;
                    Intrinsics.checkNotNullParameter(settingsPanelScope, "$this$SettingsPanel");
                    if ((changedFlags & 0x11) == 16 && qVar.getSkipping()) {
                        qVar.skipToGroupEnd();
                    } else {
                        SettingsState settings = (SettingsState) holder;
                        // onToggle is passed through unchanged, while onAction is wrapped in
                        // a change handler first. That wrapper is rebuilt only when g(onAction)
                        // reports a change or nothing is stored yet.
                        Function2 onToggle = (Function2) callback;
                        qVar.startReplaceGroup(5004770);
                        boolean changedInstance = qVar.changed(onAction);
                        Object remembered = qVar.rememberedValue();
                        if (changedInstance || remembered == empty) {
                            remembered = (Function1) value -> onAction.invoke(value);
                            qVar.updateRememberedValue(remembered);
                        }
                        Function1 onChange = (Function1) remembered;
                        qVar.endReplaceGroup();
                        SettingsPanelKt.SettingsPanel(settings, onToggle, onChange, qVar, 0);
                    }
                    return unit;
                }
            case 2:
                {
                    // Shows a name wrapped to the box width in at most two lines. The semantics
                    // are built from the unwrapped name.
                    BoxWithConstraintsScope boxScope = (BoxWithConstraintsScope) receiver;
                    Composer qVar = (Composer) composer;
                    int changedFlags = ((Number) changed).intValue();
                    TextMeasurer measurer = (TextMeasurer) action;
                    TextStyle style = (TextStyle) callback;
                    String name = (String) holder;
                    Intrinsics.checkNotNullParameter(boxScope, "$this$BoxWithConstraints");
                    // When bits 1 and 2 of changedFlags are clear, g(boxScope) supplies them. A
                    // false result ORs in 2, which the masked value needs in order to equal 18. A
                    // true result ORs in 4, which the 0x13 mask drops. So a boxScope for which g
                    // returns true always runs the body.
                    if ((((changedFlags & 6) == 0 ? changedFlags | (!qVar.changed(boxScope) ? 2 : 4) : changedFlags) & 0x13) == 18
                            && qVar.getSkipping()) {
                        qVar.skipToGroupEnd();
                    } else {
                        // maxWidthPx is part of the recompute key below, so a new width re-wraps
                        // the name even when name, style and measurer are unchanged.
                        int maxWidthPx = ComposeCalls.maxWidthPx(boxScope);
                        qVar.startReplaceGroup(-1224400529);
                        boolean changedInstance = qVar.changed(name) | qVar.changed(style);
                        // The checks are ORed without short-circuit, so each one runs on every
                        // pass. The label is rebuilt when any of them reports a change or nothing
                        // is stored yet. Otherwise the stored string is reused without measuring
                        // again.
                        boolean invalid = qVar.changed(maxWidthPx) | changedInstance | qVar.changed(measurer);
                        Object label = qVar.rememberedValue();
                        if (invalid || label == empty) {
                            // The name is wrapped against h(constraints) only when d holds for the
                            // constraints. Otherwise it is shown as given, with no line breaks or
                            // ellipsis added.
                            if (ComposeCalls.hasBoundedWidth(boxScope)) {
                                int maxWidth = ComposeCalls.maxWidthPx(boxScope);
                                Intrinsics.checkNotNullParameter(measurer, "<this>");
                                Intrinsics.checkNotNullParameter(name, "name");
                                float widthLimit = maxWidth;
                                // measure maps a string to its width as a Number, using the
                                // measurer and style. Every fit test below compares that width
                                // with widthLimit inclusively, so a text exactly as wide as the
                                // limit fits.
                                Function1 measure = text -> ComposeCalls.measureWidth(measurer, (String) text, style);
                                // Boundaries come from a character BreakIterator, so a line never
                                // splits inside a grapheme cluster; for "Abc" the list is 0, 1, 2,
                                // 3. An empty name yields only 0. Then last is 0, the wrap loop
                                // never runs and lines stays empty.
                                BreakIterator characterInstance = BreakIterator.getCharacterInstance();
                                characterInstance.setText(name);
                                ArrayList list = new ArrayList<>(name.length() + 1);
                                for (int first = characterInstance.first(); first != -1; first = characterInstance.next()) {
                                    list.add(Integer.valueOf(first));
                                }
                                int[] boundaries = CollectionsKt.toIntArray(list);
                                // last is the index of the final boundary, which equals the
                                // grapheme count. start, end, next and the other positions below
                                // index boundaries, not the string.
                                int last = boundaries.length - 1;
                                ArrayList lines = new ArrayList<>();
                                // Example, with each character 10 wide, widthLimit 100, and
                                // isSpaceAt holding at the space: "Alpha Beta Gamma" gives end 10
                                // on the first pass, and that end sits at the space. The first
                                // line is "Alpha Beta", start skips to 11, and "Gamma" fits whole
                                // as the second line.
                                int start = 0;
                                // Wraps the name into at most two lines, ending with an ellipsis if it still does not fit.
                                while (start < last && lines.size() < 2) {
                                    // end starts one grapheme past start, so every line takes at
                                    // least one grapheme even when that grapheme alone is wider
                                    // than widthLimit. This keeps the loop advancing.
                                    int end = start + 1;
                                    int high = last;
                                    // Binary search for the longest run of characters that fits the width.
                                    while (end < high) {
                                        // The upper middle is taken because a fitting candidate
                                        // sets end to mid. With the lower middle, mid would equal
                                        // end when high is end + 1, and the search would never
                                        // finish. The search assumes width grows with length.
                                        int mid = end + high + 1 >>> 1;
                                        String candidate = name.substring(boundaries[start], boundaries[mid]);
                                        Intrinsics.checkNotNullExpressionValue(candidate, "substring(...)");
                                        if (((Number) measure.invoke(candidate)).floatValue() <= widthLimit) {
                                            end = mid;
                                            continue;
                                        }
                                        high = mid - 1;
                                    }
                                    int next;
                                    // Spaces after the fitting run are skipped first. If only
                                    // spaces remain, this run becomes the last line without them
                                    // and wrapping stops, so trailing spaces never start a new
                                    // line.
                                    for (next = end; next < last && LabelLayout.isSpaceAt(boundaries, name, next); next++) {}
                                    if (next == last) {
                                        lines.add(LabelLayout.slice(name, boundaries, start, end));
                                        break;
                                    }
                                    // This branch builds the first line. The loop runs only while
                                    // lines holds zero or one entries, so here lines is empty and
                                    // the lines.size() + 2 test below always holds. A second line
                                    // that still overflows goes to the ellipsis code further down.
                                    if (lines.size() + 1 != 2) {
                                        int breakAt;
                                        search: {
                                            // If the grapheme right after the run is a space, the
                                            // cut is already at a word edge and breakAt becomes
                                            // end. Otherwise the loop looks back from end toward
                                            // start + 2.
                                            if (!LabelLayout.isSpaceAt(boundaries, name, end)) {
                                                int minBreak = start + 2;
                                                if (minBreak <= end) {
                                                    breakAt = end;
                                                    // Look back for a space or hyphen to break at.
                                                    while (true) {
                                                        int previous = breakAt - 1;
                                                        // A break is accepted at breakAt when the grapheme
                                                        // before it is a space, or a hyphen that spans a
                                                        // single char, so that character ends the first
                                                        // line. The lookback stops at start + 2, so the
                                                        // first line keeps at least two graphemes. With no
                                                        // match, breakAt is reset to end.
                                                        if (LabelLayout.isSpaceAt(boundaries, name, previous)) {
                                                            break search;
                                                        }
                                                        int to = boundaries[breakAt];
                                                        int from = boundaries[previous];
                                                        Character character;
                                                        if (to - from == 1) {
                                                            character = name.charAt(from);
                                                        } else {
                                                            character = null;
                                                        }
                                                        if (character != null && character.charValue() == '-') {
                                                            break search;
                                                        }
                                                        if (breakAt == minBreak) {
                                                            break;
                                                        }
                                                        breakAt--;
                                                    }
                                                }
                                            }
                                            breakAt = end;
                                        }
                                        // A word break is kept when the rest then fits on the
                                        // second line, or when cutting at end would not make the
                                        // rest fit either. Example, with 10 per character and
                                        // limit 80 on "Alpha Beta Gamma": end is 8, and the
                                        // lookback stops at 6 after the space. "Beta Gamma" at 100
                                        // overflows but "ta Gamma" at 80 fits, so end stays 8 and
                                        // the lines become "Alpha Be" and "ta Gamma".
                                        if (breakAt != end && lines.size() + 2 == 2) {
                                            int restStart;
                                            for (restStart = breakAt; restStart < last
                                                    && LabelLayout.isSpaceAt(boundaries, name, restStart); restStart++) {}
                                            if (!(((Number) measure.invoke(LabelLayout.slice(name, boundaries, restStart, last)))
                                                    .floatValue() <= widthLimit)) {
                                                int altStart;
                                                for (altStart = end; altStart < last
                                                        && LabelLayout.isSpaceAt(boundaries, name, altStart); altStart++) {}
                                                if (!(((Number) measure.invoke(LabelLayout.slice(name, boundaries, altStart, last)))
                                                        .floatValue() <= widthLimit)) {
                                                    end = breakAt;
                                                }
                                            } else {
                                                end = breakAt;
                                            }
                                        } else {
                                            end = breakAt;
                                        }
                                        lines.add(LabelLayout.slice(name, boundaries, start, end));
                                        // start skips spaces after the cut so the second line
                                        // never begins with one. In the width-100 example it moves
                                        // from 10 to 11.
                                        for (start = end; start < last && LabelLayout.isSpaceAt(boundaries, name, start); start++) {}
                                        continue;
                                    }
                                    int count;
                                    // When the rest still overflows on the second line, graphemes
                                    // are dropped from the end of the fitted run until the run
                                    // plus an ellipsis fits, but never below one grapheme.
                                    // Example, with 10 per character, an ellipsis also 10 wide and
                                    // limit 80: "Gamma De" plus the ellipsis measures 90, so count
                                    // drops from 8 to 7 and the line becomes "Gamma D…" at 80.
                                    for (count = end - start; count > 1 && ((Number) measure.invoke(LabelLayout.slice(name, boundaries, start,
                                            Math.min(start + count, last)) + "\u2026")).floatValue() > widthLimit; count--) {}
                                    // Math.min keeps the slice end within last. The loop stops
                                    // here, so at most two lines are ever produced.
                                    lines.add(LabelLayout.slice(name, boundaries, start, Math.min(count + start, last)) + "\u2026");
                                    break;
                                }
                                // The collected lines are passed to U0 with a newline argument,
                                // and the result is stored as the remembered label.
                                label = CollectionsKt.joinToString(lines, "\n", "", "", -1, "...", null);
                            } else {
                                label = name;
                            }
                            qVar.updateRememberedValue(label);
                        }
                        String text = (String) label;
                        qVar.endReplaceGroup();
                        qVar.startReplaceGroup(5004770);
                        boolean nameChanged = qVar.changed(name);
                        Object remembered = qVar.rememberedValue();
                        if (nameChanged || remembered == empty) {
                            // The semantics lambda depends on name alone, not on the wrapped text,
                            // so only g(name) decides whether it is rebuilt. The
                            // ClearAndSetSemanticsElement built from it replaces the semantics of
                            // the text it modifies.
                            remembered = (Function1) receiverArg -> {
                                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) receiverArg, name);
                                return Unit.INSTANCE;
                            };
                            qVar.updateRememberedValue(remembered);
                        }
                        Function1 semantics = (Function1) remembered;
                        qVar.endReplaceGroup();
                        ComposeCalls.Text(text, new ClearAndSetSemanticsElement(semantics), 0L, 0L, null, null, 0L, null, 0L, 2, false,
                                2, 0, style, qVar, 0, 0, 5628);
                    }
                    return unit;
                }
            case 3:
                {
                    ColumnScopeInstance dialogScope = (ColumnScopeInstance) receiver;
                    Composer qVar = (Composer) composer;
                    int changedFlags = ((Number) changed).intValue();
                    Intrinsics.checkNotNullParameter(dialogScope, "$this$OdDialog");
                    if ((changedFlags & 0x11) == 16 && qVar.getSkipping()) {
                        qVar.skipToGroupEnd();
                    } else {
                        Modifier scrollModifier = NetworkUiKt.scrollable(baseModifier, NetworkUiKt.rememberScrollState(qVar), true);
                        Arrangement.HorizontalOrVertical verticalArrangement = ComposeCalls.spacedBy(12);
                        // group must be non-null, because its title, description and policy fields
                        // are read directly. The two states are read only near the end, for the
                        // error line.
                        CurrentGroup group = (CurrentGroup) holder;
                        State policyState = (MutableState) callback;
                        State detailsState = (MutableState) action;
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, Alignment.Companion.getStart(), qVar, 6);
                        int compositeKeyHash = Long.hashCode(qVar.getCompositeKeyHashCode());
                        CompositionLocalMap currentCompositeLocalMap = qVar.getCurrentCompositionLocalMap();
                        Modifier columnModifier = ComposedModifierKt.materializeModifier(qVar, scrollModifier);
                                                Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        qVar.startReusableNode();
                        if (qVar.getInserting()) {
                            qVar.createNode(constructor);
                        } else {
                            qVar.useNode();
                        }
                        ComposeCalls.set(qVar, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        ComposeCalls.set(qVar, currentCompositeLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        if (qVar.getInserting() || !Intrinsics.areEqual(qVar.rememberedValue(), compositeKeyHash)) {
                            qVar.updateRememberedValue(compositeKeyHash); qVar.apply(compositeKeyHash, setCompositeKeyHash);
                        }
                        ComposeCalls.set(qVar, columnModifier, ComposeUiNode.Companion.getSetModifier());
                        String title = group.name;
                        Pair[] args = new Pair[1];
                        GroupPolicy policy = group.policy;
                        String mode = policy.mode;
                        // Title and description go through v2.a_2.d with a newline argument into
                        // one notice. The section that follows takes the mode label and a
                        // ComposeLambda holding the group.
                        ButtonComponents.InfoText(title + "\n" + group.session, null, false, qVar, 0, 6);
                        ButtonComponents.StatusBanner(null, PolicyWidgets.modeColor(mode),
                                ComposableLambdaKt.rememberComposableLambda(1366858996, true, (Function3) (scope, c, flags) -> {
                                    ComposeCalls.Text(ButtonComponents.modeLabel(mode, (Composer) c), null, Palette.textPrimary, 0L, null, null, 0L,
                                            null, 0L, 0, false, 0, 0, null, (Composer) c, 0, 0, 16378);
                                    return Unit.INSTANCE;
                                }, qVar, 0), qVar, 384, 1);
                        Long version = policy.version;
                        // The version is passed as the named argument "version" for
                        // groups.policyVersion.
                        args[0] = new Pair("version", version);
                        String versionText = GroupTheme.localize("groups.policyVersion", args, qVar);
                        long fontSize = TextUnitKt.getSp(13);
                        ComposeCalls.Text(versionText, null, Palette.textMuted, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, qVar, 3456, 0, 16370);
                        ButtonComponents.PolicySummary(mode, policy.permissions, qVar, 0);
                        // A message in policyState takes precedence. Only when it is null is the
                        // PolicyError in detailsState turned into text, and when both are null,
                        // OdErrorText receives null.
                        String error = (String) policyState.getValue();
                        qVar.startReplaceGroup(-16717451);
                        if (error == null) {
                            GroupResult details = (GroupResult) detailsState.getValue();
                            if (details == null) {
                                error = null;
                            } else {
                                error = AppUiKt.describeError(details, qVar, 0);
                            }
                        }
                        qVar.endReplaceGroup();
                        ButtonComponents.ErrorText(error, qVar, 0);
                        qVar.endNode();
                    }
                    return unit;
                }
            case 4:
                {
                    BoxWithConstraintsScope boxScope = (BoxWithConstraintsScope) receiver;
                    Composer qVar = (Composer) composer;
                    int changedFlags = ((Number) changed).intValue();
                    Function1 onSelect = (Function1) callback;
                    Function1 onSelectMode = (Function1) action;
                    String selectedMode = (String) holder;
                    Intrinsics.checkNotNullParameter(boxScope, "$this$BoxWithConstraints");
                    if ((((changedFlags & 6) == 0 ? changedFlags | (qVar.changed(boxScope) ? 4 : 2) : changedFlags) & 0x13) == 18
                            && qVar.getSkipping()) {
                        qVar.skipToGroupEnd();
                    } else {
                        qVar.startReplaceGroup(-1746271574);
                        // onChoose combines selectedMode, onSelectMode and onSelect in
                        // ActionLambda3 code 4. It is rebuilt when any of the three reports a
                        // change, and each chip then wraps it with its own mode.
                        boolean changedInstance = qVar.changed(selectedMode) | qVar.changed(onSelectMode) | qVar.changed(onSelect);
                        Object remembered = qVar.rememberedValue();
                        if (changedInstance || remembered == empty) {
                            remembered = new ActionLambda3(selectedMode, onSelectMode, onSelect, 4);
                            qVar.updateRememberedValue(remembered);
                        }
                        Function1 onChoose = (Function1) remembered;
                        qVar.endReplaceGroup();
                        // Wide layouts show the modes in a row, narrow ones in a column.
                        if (Float.compare(ComposeCalls.maxWidth(boxScope), 560) >= 0) {
                            // Float.compare against 560 uses >= 0, so a width of exactly 560 takes
                            // the row layout.
                            qVar.startReplaceGroup(-338363255);
                            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeCalls.spacedBy(12), Alignment.Companion.getTop(), qVar, 6);
                            int compositeKeyHash = Long.hashCode(qVar.getCompositeKeyHashCode());
                            CompositionLocalMap currentCompositeLocalMap = qVar.getCurrentCompositionLocalMap();
                            Modifier rowModifier = ComposedModifierKt.materializeModifier(qVar, baseModifier);
                                                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                            qVar.startReusableNode();
                            if (qVar.getInserting()) {
                                qVar.createNode(constructor);
                            } else {
                                qVar.useNode();
                            }
                            ComposeCalls.set(qVar, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                            ComposeCalls.set(qVar, currentCompositeLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                            if (qVar.getInserting() || !Intrinsics.areEqual(qVar.rememberedValue(), compositeKeyHash)) {
                                qVar.updateRememberedValue(compositeKeyHash); qVar.apply(compositeKeyHash, setCompositeKeyHash);
                            }
                            ComposeCalls.set(qVar, rowModifier, ComposeUiNode.Companion.getSetModifier());
                            qVar.startReplaceGroup(-149664941);
                            // Chips follow the order of GroupPolicy.allowedModes. A chip is selected when
                            // its mode equals selectedMode, so a selectedMode outside them leaves
                            // none selected.
                            for (String mode : (List<String>) GroupPolicy.allowedModes) {
                                boolean selected = Intrinsics.areEqual(selectedMode, mode);
                                qVar.startReplaceGroup(-1633490746);
                                // Each chip's click lambda is keyed on onChoose and its mode.
                                boolean optionChanged = qVar.changed(onChoose) | qVar.changed(mode);
                                Object rememberedClick = qVar.rememberedValue();
                                if (optionChanged || rememberedClick == empty) {
                                    rememberedClick = (Function0) () -> {
                                        onChoose.invoke(mode);
                                        return Unit.INSTANCE;
                                    };
                                    qVar.updateRememberedValue(rememberedClick);
                                }
                                Function0 onClick = (Function0) rememberedClick;
                                qVar.endReplaceGroup();
                                if (!(1.0F > 0.0)) {
                                    throw new IllegalArgumentException("invalid weight; must be greater than zero");
                                }
                                // LayoutWeightElement with weight 1 and fill true gives every chip
                                // an equal share of the row width.
                                PolicyWidgets.ModeChip(mode, selected, onClick, new LayoutWeightElement(1.0F, true), qVar, 0, 0);
                            }
                            qVar.endReplaceGroup();
                            qVar.endNode();
                            qVar.endReplaceGroup();
                        } else {
                            qVar.startReplaceGroup(-338356938);
                            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(12), Alignment.Companion.getStart(), qVar, 6);
                            int compositeKeyHash = Long.hashCode(qVar.getCompositeKeyHashCode());
                            CompositionLocalMap currentCompositeLocalMap = qVar.getCurrentCompositionLocalMap();
                            Modifier columnModifier = ComposedModifierKt.materializeModifier(qVar, baseModifier);
                                                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                            qVar.startReusableNode();
                            if (qVar.getInserting()) {
                                qVar.createNode(constructor);
                            } else {
                                qVar.useNode();
                            }
                            ComposeCalls.set(qVar, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                            ComposeCalls.set(qVar, currentCompositeLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                            if (qVar.getInserting() || !Intrinsics.areEqual(qVar.rememberedValue(), compositeKeyHash)) {
                                qVar.updateRememberedValue(compositeKeyHash); qVar.apply(compositeKeyHash, setCompositeKeyHash);
                            }
                            ComposeCalls.set(qVar, columnModifier, ComposeUiNode.Companion.getSetModifier());
                            qVar.startReplaceGroup(-159719740);
                            for (String mode : (List<String>) GroupPolicy.allowedModes) {
                                boolean selected = Intrinsics.areEqual(selectedMode, mode);
                                qVar.startReplaceGroup(-1633490746);
                                boolean optionChanged = qVar.changed(onChoose) | qVar.changed(mode);
                                Object rememberedClick = qVar.rememberedValue();
                                if (optionChanged || rememberedClick == empty) {
                                    rememberedClick = (Function0) () -> {
                                        onChoose.invoke(mode);
                                        return Unit.INSTANCE;
                                    };
                                    qVar.updateRememberedValue(rememberedClick);
                                }
                                Function0 onClick = (Function0) rememberedClick;
                                qVar.endReplaceGroup();
                                PolicyWidgets.ModeChip(mode, selected, onClick, null, qVar, 0, 8);
                            }
                            qVar.endReplaceGroup();
                            qVar.endNode();
                            qVar.endReplaceGroup();
                        }
                    }
                    return unit;
                }
            case 5:
                {
                    RowScope dialogScope = (RowScope) receiver;
                    Composer qVar = (Composer) composer;
                    int changedFlags = ((Number) changed).intValue();
                    Intrinsics.checkNotNullParameter(dialogScope, "$this$OdDialog");
                    if ((changedFlags & 0x11) == 16 && qVar.getSkipping()) {
                        qVar.skipToGroupEnd();
                    } else {
                        // The cancel button runs the holder handler with default styling. The
                        // confirm button shows the callback label, runs the action handler, uses
                        // DANGER style and carries the test tag "confirm".
                        ButtonComponents.ActionButton(GroupTheme.localize("common.cancel", new Pair[0], qVar), (Function0) holder, null,
                                null, false, 0.0F, 0, null, false, null, qVar, 0, 1020);
                        Modifier confirmModifier = TestTagKt.testTag(baseModifier, "confirm");
                        ButtonComponents.ActionButton((String) callback, (Function0) action, confirmModifier, ButtonStyle.DANGER, false, 0.0F,
                                0, null, false, null, qVar, 384, 1008);
                    }
                    return unit;
                }
            case 6:
                {
                    ColumnScopeInstance dialogScope = (ColumnScopeInstance) receiver;
                    Composer qVar = (Composer) composer;
                    int changedFlags = ((Number) changed).intValue();
                    MutableState selection = (MutableState) callback;
                    PortMappingSnapshot centralCleanup = (PortMappingSnapshot) holder;
                    State routerState = (MutableState) action;
                    Intrinsics.checkNotNullParameter(dialogScope, "$this$OdDialog");
                    if ((changedFlags & 0x11) == 16 && qVar.getSkipping()) {
                        qVar.skipToGroupEnd();
                    } else {
                        ButtonComponents.InfoText(GroupTheme.localize("network.mappingCleanupWarning", new Pair[0], qVar), null,
                                true, qVar, 384, 2);
                        qVar.startReplaceGroup(876393356);
                        // While loading, one status line is shown: the deleting text when deleting
                        // is set, otherwise the generic loading text.
                        if (((app.session2.State) routerState.getValue()).busy) {
                            ComposeCalls.Text(GroupTheme.localize(((app.session2.State) routerState.getValue()).deleting
                                    ? "network.mappingCleanupDeleting" : "common.loading", new Pair[0], qVar), null,
                                    Palette.textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, qVar, 384, 0, 16378);
                        }
                        qVar.endReplaceGroup();
                        LoadStatus load = ((app.session2.State) routerState.getValue()).error;
                        qVar.startReplaceGroup(876398258);
                        if (load != null) {
                            // Maps the LoadStatus ordinal to a message: 0 gives unavailable,
                            // 1 busy, and 2, 3 and 6 expired. Every other ordinal, such as 4 or 5,
                            // gives the generic load failure. Reordering the enum constants
                            // changes which message appears.
                            int ordinal = load.ordinal();
                            ButtonComponents.ErrorText(GroupTheme.localize(ordinal != 0
                                    ? ordinal != 1
                                    ? ordinal != 2 && ordinal != 3 && ordinal != 6 ? "network.mappingCleanupLoadFailed"
                                    : "network.mappingCleanupExpired" : "network.mappingCleanupBusy"
                                    : "network.mappingCleanupUnavailable", new Pair[0], qVar), qVar, 0);
                        }
                        qVar.endReplaceGroup();
                        PortMappingCleanupResult cleanupResult = ((app.session2.State) routerState.getValue()).result;
                        qVar.startReplaceGroup(876417174);
                        if (cleanupResult != null) {
                            Pair[] args = new Pair[3];
                            // The three counts are passed as named arguments. The summary uses the
                            // danger colour when failed is above zero. So 3 deleted, 0 skipped and
                            // 1 failed shows in danger colour, while 3, 0 and 0 shows in success
                            // colour.
                            int failed = cleanupResult.failed;
                            Integer deleted = cleanupResult.deleted;
                            args[0] = new Pair("deleted", deleted);
                            Integer skipped = cleanupResult.skipped;
                            args[1] = new Pair("skipped", skipped);
                            Integer failedCount = failed;
                            args[2] = new Pair("failed", failedCount);
                            String resultText = GroupTheme.localize("network.mappingCleanupResult", args, qVar);
                            long color = failed > 0 ? Palette.danger : Palette.success;
                            ComposeCalls.Text(resultText, TestTagKt.testTag(baseModifier, "router-mappings-result"),
                                    color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, qVar, 48, 0, 16376);
                            // A second, smaller line tells from cleanupResult.retried whether a
                            // retry already ran or will run at the next connection.
                            ComposeCalls.Text(GroupTheme.localize(cleanupResult.retried ? "network.mappingCleanupRetried"
                                    : "network.mappingCleanupRetryNextConnection", new Pair[0], qVar), null,
                                    Palette.textSecondary, TextUnitKt.getSp(13), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                    qVar, 3456, 0, 16370);
                        }
                        qVar.endReplaceGroup();
                        // With no snapshot, nothing below the result is shown. The loading,
                        // error and result lines above depend only on the cleanup state.
                        if (centralCleanup != null) {
                            qVar.startReplaceGroup(876433549);
                            if (!centralCleanup.complete) {
                                ButtonComponents.InfoText(GroupTheme.localize("network.mappingCleanupPartialList", new Pair[0], qVar),
                                        null, true, qVar, 384, 2);
                            }
                            qVar.endReplaceGroup();
                            qVar.startReplaceGroup(876436719);
                            // An empty mapping list shows the empty text, and the list call below
                            // still runs.
                            if (centralCleanup.entries.isEmpty()) {
                                ComposeCalls.Text(GroupTheme.localize("network.mappingCleanupEmpty", new Pair[0], qVar), null,
                                        Palette.textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, qVar, 384, 0, 16378);
                            }
                            qVar.endReplaceGroup();
                            Modifier listModifier = TestTagKt.testTag(
                                    ComposeCalls.heightIn(SizeKt.fillMaxWidth(baseModifier,
                                            1.0F), 0.0F, 380, 1), "router-mappings-list");
                            qVar.startReplaceGroup(-1746271574);
                            // listContent is keyed on the list through i and on both states
                            // through g. ActionLambda3 kind 6 receives all three, so the list
                            // content can reach the selection and cleanup states.
                            boolean changedInstance = qVar.changedInstance(centralCleanup) | qVar.changed(selection) | qVar.changed(routerState);
                            Object remembered = qVar.rememberedValue();
                            if (changedInstance || remembered == empty) {
                                remembered = new ActionLambda3(centralCleanup, selection, routerState, 6);
                                qVar.updateRememberedValue(remembered);
                            }
                            Function1 listContent = (Function1) remembered;
                            qVar.endReplaceGroup();
                            LazyDslKt.LazyColumn(listModifier, null, null, false, null, null, null, false, null, listContent, qVar, 6, 510);
                        }
                    }
                    return unit;
                }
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
     * Builds a kind 4 instance. onSelectMode goes to action and onSelect goes to callback, which
     * is how case 4 casts them. Callers must not pass them in the general constructor's
     * callback-then-action order by mistake.
     */
    public ContentLambda4(String selectedMode, Function1 onSelectMode, Function1 onSelect) {
        this.kind = 4;
        this.holder = selectedMode;
        this.action = onSelectMode;
        this.callback = onSelect;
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
