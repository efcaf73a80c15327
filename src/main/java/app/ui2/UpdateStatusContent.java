/*
 * Renders one of three composable bodies, chosen by kind, from six untyped slots whose meaning
 * depends on that kind. Kind 0 shows the group's ZeroTier network id input and feeds it a cached
 * ZeroTierActionHandler change handler. Kind 1 lays out NetworkScreenContent with spacing 8 and an
 * alignment picked from the screen layout. Any other kind builds the update status column of text,
 * progress, extra lines and optional links. Each body skips its work when the change flags and
 * composer allow.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.foundation.layout.FlowLayoutKt;

import androidx.compose.ui.unit.TextUnitKt;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import androidx.compose.foundation.layout.Arrangement;
import app.net.AgentState;
import app.net2.GroupState;
import app.ui3.NetworkUiKt;
import app.update2.UpdateLineState;
import app.update2.UpdateState;
import app.update2.UpdateStatus;

public final class UpdateStatusContent implements Function2 {
    public final int kind;
    /**
     * By kind: 0 holds app state, scope, submit callback, enabled, selection and message states; 1
     * holds a string, a list, two strings, a callback and a string; other kinds hold status text,
     * UpdateStatus, line list, UpdateState, allow action and URL opener.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * kind comes last. Callers must fill the slots in the order the chosen branch casts them, or
     * i(...) fails with ClassCastException.
     */
    public UpdateStatusContent(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth,
            int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                MutableState enabledState = (MutableState) this.fourth;
                Composer composer = (Composer) obj;
                // Skips only when the low two flag bits are exactly 2 and composer.getSkipping() allows it.
                // For example, flags 2 may skip, while 0 or 3 always compose.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    GroupState networkOptions = ((AgentState) this.first).groups;
                    // The enabled state must hold a Boolean rather than null, since it is unboxed
                    // here.
                    boolean booleanValue = (Boolean) enabledState.getValue();
                    composer.startReplaceGroup(-1224400529);
                    // The handler is rebuilt only when the scope or the submit callback changes.
                    // The three states are passed into it but take no part in this check.
                    boolean changed = composer.changedInstance((CoroutineScope) this.second) | composer.changedInstance((Function3) this.third);
                    CoroutineScope scope = (CoroutineScope) this.second;
                    MutableState selectionState = (MutableState) this.fifth;
                    MutableState messageState = (MutableState) this.sixth;
                    Function3 onSubmit = (Function3) this.third;
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        ZeroTierActionHandler settingsBodyScreen = new ZeroTierActionHandler(scope, enabledState,
                                selectionState, messageState, onSubmit, 2);
                        composer.updateRememberedValue(settingsBodyScreen);
                        remembered = settingsBodyScreen;
                    }
                    Function1 onChange = (Function1) remembered;
                    composer.endReplaceGroup();
                    NetworkUiKt.NetworkIdInput(networkOptions, booleanValue, onChange, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Uses Alignment.Companion.getEnd() only when the ambient ScreenLayout is wide and the first
                    // string is non-null; otherwise uses Alignment.Companion.getStart(). Example: a wide layout with a
                    // null first string falls back to p.
                    Alignment.Horizontal alignment = ((ScreenLayout) composer.consume(ButtonComponents.DefaultShape)).wide
                            && (String) this.first != null ? Alignment.Companion.getEnd() : Alignment.Companion.getStart();
                    Modifier fillWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
                    // 8 serves as both the horizontal and the vertical spacing.
                    float f = 8;
                    FlowLayoutKt.FlowRow(fillWidth, ComposeCalls.spacedBy(f, alignment), ComposeCalls.spacedBy(f), null, 0, 0,
                            (Function3) ComposableLambdaKt.rememberComposableLambda(-851559432, true,
                                    new NetworkScreenContent((List) this.second, (String) this.third,
                                            (String) this.fourth, (Function1) this.fifth, (String) this.sixth),
                                    composer, 0),
                            composer, 1573254, 56);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Modifier.Companion base = Modifier.Companion;
                    Modifier fillWidth = SizeKt.fillMaxWidth(base, 1.0F);
                    Arrangement.HorizontalOrVertical spacing = ComposeCalls.spacedBy(4);
                    String statusText = (String) this.first;
                    UpdateStatus updateStatus = (UpdateStatus) this.second;
                    ArrayList lines = (ArrayList) this.third;
                    UpdateState updateState = (UpdateState) this.fourth;
                    Function0 onAllow = (Function0) this.fifth;
                    Function1 onOpenUrl = (Function1) this.sixth;
                    // The column spans the full width and spaces its children by 4.
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(spacing, Alignment.Companion.getStart(), composer, 6);
                    int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, fillWidth);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash);
                    }
                    ComposeCalls.set(composer, columnModifier, ComposeUiNode.Companion.getSetModifier());
                    long statusSize = TextUnitKt.getSp(14);
                    FontWeight statusWeight = FontWeight.Companion.getBold();
                    long statusColor = Palette.statusText;
                    // The status line is drawn at size 14 in Palette.statusText with weight
                    // FontWeight.Companion.getBold(), tagged update-status.
                    ComposeCalls.Text(statusText, TestTagKt.testTag(base, "update-status"), statusColor,
                            statusSize, statusWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3504, 0, 16352);
                    composer.startReplaceGroup(145615665);
                    // Progress appears only while the line state is DOWNLOADING; every other state
                    // shows no bar.
                    if (updateStatus.line == UpdateLineState.DOWNLOADING) {
                        ComposeCalls.LinearProgressIndicator(updateStatus.progress / 100.0F,
                                TestTagKt.testTag(SizeKt.fillMaxWidth(base, 1.0F), "update-progress"), composer, 0);
                    }
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(145618899);
                    // Each extra line is drawn at size 13 in Palette.secondaryText, and an empty
                    // list draws nothing. The size is read once before the index loop.
                    int size = lines.size();
                    for (int index = 0; index < size; index++) {
                        String line = (String) lines.get(index);
                        long lineSize = TextUnitKt.getSp(13);
                        ComposeCalls.Text(line, null, Palette.secondaryText, lineSize, null, null, 0L, null, TextUnitKt.getSp(18), 0,
                                false, 0, 0, null, composer, 3456, 0, 16114);
                    }
                    composer.endReplaceGroup();
                    String url = updateStatus.url;
                    composer.startReplaceGroup(145622816);
                    // The website link appears only when UpdateStatus.url is non-null. Its click
                    // handler is cached and rebuilt only when onOpenUrl or url changes.
                    if (url != null) {
                        String linkText = GroupTheme.localize("android.update.downloadFromWebsite", new Pair[0],
                                composer);
                        long linkSize = TextUnitKt.getSp(14);
                        long linkColor = Palette.linkText;
                        Modifier linkModifier = TestTagKt.testTag(base, "update-website");
                        Integer role = Integer.valueOf(0);
                        composer.startReplaceGroup(-1633490746);
                        boolean changed = composer.changed(onOpenUrl) | composer.changed(url);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == Composer.Companion.getEmpty()) {
                            remembered = new CallbackAction(onOpenUrl, url, 4);
                            composer.updateRememberedValue(remembered);
                        }
                        Function0 onOpen = (Function0) remembered;
                        composer.endReplaceGroup();
                        // Wraps the tagged modifier with role Integer(0) and the cached handler,
                        // then pads it, before drawing the link text at size 14.
                        ComposeCalls.Text(linkText,
                                ComposeCalls.padding(ComposeCalls.clickable(linkModifier,
                                        false, null, role, onOpen, 3), 0.0F, 6, 1),
                                linkColor, linkSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16368);
                    }
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(145633820);
                    // The permission note and its allow link appear only when
                    // UpdateState.needsPermission is true. The link runs onAllow directly, with
                    // no cached wrapper.
                    if (updateState.needsPermission) {
                        String permissionText = GroupTheme.localize("android.update.permission", new Pair[0],
                                composer);
                        long permissionSize = TextUnitKt.getSp(13);
                        ComposeCalls.Text(permissionText, null, Palette.secondaryText, permissionSize, null, null, 0L, null,
                                TextUnitKt.getSp(18), 0, false, 0, 0, null, composer, 3456, 0, 16114);
                        String actionText = GroupTheme.localize("android.update.permissionAction", new Pair[0],
                                composer);
                        long actionSize = TextUnitKt.getSp(14);
                        long actionColor = Palette.linkText;
                        ComposeCalls.Text(actionText,
                                ComposeCalls.padding(ComposeCalls.clickable(
                                        TestTagKt.testTag(base, "update-allow"), false, null,
                                        Integer.valueOf(0), onAllow, 3), 0.0F, 6, 1),
                                actionColor, actionSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 3456, 0, 16368);
                    }
                    composer.endReplaceGroup();
                    // Closes the column opened for the status body; the preceding q(false) ends
                    // the permission group.
                    composer.endNode();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
