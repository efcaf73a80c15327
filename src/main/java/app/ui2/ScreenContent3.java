/*
 * Supplies the bodies of several Compose lambdas, each taking a scope receiver, a Composer and an
 * integer of change bits. invoke chooses the body by $id and casts the two captured objects to
 * whatever that body needs. The bodies are: a width-dependent two-part layout, a device card
 * button, a group label row, dialog bodies and button rows for coordinator reset, network settings
 * and file conflicts, a settings version panel, dropdown menu items, and a session video view
 * sized to the video's aspect ratio. Each body either skips to the group end when the change bits
 * and the composer allow it, or emits its nodes. Click actions are cached in remembered slots
 * keyed on the values they capture.
 */
package app.ui2;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import com.qualetro.native_.NativeBridge;

import app.defaults.DefaultValueProvider;
import app.display.SessionController;
import app.net.AgentState;
import app.net.GroupActionTask;
import app.net2.DeviceEntry;
import app.net2.Toolbar;
import app.session2.QualetroConnection;
import app.session2.SessionState;
import app.transfer.ConflictInfo;
import app.transfer.TransferSession;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

/**
 * Each instance holds a branch number and two captured values, all set once in the constructor.
 * invoke reads them on every composition.
 */
public final class ScreenContent3 implements Function3 {
	/**
	 * Values 0 to 8 have their own case in invoke. Any other value goes to the default branch,
	 * which renders the video view.
	 */
	public final int $id;
	/**
	 * Cast to a different type in each branch: the leading lambda in case 0, a DeviceEntry in case
	 * 1, a Toolbar in case 2, a String in case 3, and so on.
	 */
	public final Object capture$A;
	/**
	 * Second capture: the trailing lambda in case 0, an AgentState in cases 2 and 4, a
	 * QualetroConnection in the default branch, and a MutableState in cases 3, 5, 6, 7 and 8.
	 */
	public final Object capture$B;

	public ScreenContent3(int id, Object captureE, Object captureF) {
		this.$id = id;
		this.capture$A = captureE;
		this.capture$B = captureF;
	}

	/**
	 * Always returns Unit.INSTANCE. A null receiver fails in checkNotNullParameter, and receiver
	 * or capture values of the wrong type fail at the casts.
	 */
	@Override
	public final Object invoke(Object receiver, Object composerObj, Object changedObj) {
		switch (this.$id) {
			case 0: {
				BoxWithConstraintsScope scope = (BoxWithConstraintsScope) receiver;
				Composer composer = (Composer) composerObj;
				int changed = ((Number) changedObj).intValue();
				// The two parts are called differently. leading takes a Modifier, the composer and
				// flags. trailing takes only the composer and flags.
				ComposableLambda trailing = (ComposableLambda) this.capture$B;
				ComposableLambda leading = (ComposableLambda) this.capture$A;
				Intrinsics.checkNotNullParameter(scope, "$this$BoxWithConstraints");
				// Passed as the change flags to every trailing call, in both the row and the
				// column layout.
				Integer trailingChanged = 6;
				// If the bits of 6 are clear in changed, 4 or 2 is ORed in, depending on
				// composer.changed(scope). The body is skipped only when the bits under 19 equal exactly
				// 18 and composer.getSkipping() returns true. For example, changed 0 with g false gives 2,
				// and 2 & 19 is 2, so the body runs.
				if ((((changed & 6) == 0 ? changed | (composer.changed(scope) ? 4 : 2) : changed) & 19) == 18 && composer.getSkipping()) {
					// skipToGroupEnd keeps what the previous composition emitted for this lambda,
					// so no node or group is opened on this path.
					composer.skipToGroupEnd();
				} else {
					// Picks the layout from the width ComposeCalls.maxWidth reports. For example,
					// 720 gives compare 1 and the row, 599.5 gives -1 and the column, and exactly
					// 600 gives 0 and still picks the row.
					int compare = Float.compare(ComposeCalls.maxWidth(scope), 600);
					Modifier.Companion base = Modifier.Companion;
					if (compare >= 0) {
						// wide layout: both parts side by side, the first one weighted
						composer.startReplaceGroup(1749999846);
						Alignment.Vertical alignment = Alignment.Companion.getCenterVertically();
						MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), alignment, composer, 48);
						// Long.hashCode folds the composite key to an int by XORing its high and
						// low 32 bits. That int is remembered and applied to the node.
						int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
						CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
						Modifier materialized = ComposedModifierKt.materializeModifier(composer, base);
						ComposeUiNode.Companion.getClass();
						Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
						// Must be balanced by the endNode at the end of the branch. createNode
						// runs on first insertion, and useNode reuses the existing node on
						// recomposition.
						composer.startReusableNode();
						if (composer.getInserting()) {
							composer.createNode(nodeFactory);
						} else {
							composer.useNode();
						}
						// Measure policy, composition locals, key hash and modifier are all set on
						// the node before any child is emitted.
						ComposeCalls.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
						ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
						Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
						// The hash is applied again only on insertion or when the remembered value
						// differs. Recomposing with the same key does no extra node update.
						if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hashCode)) {
							composer.updateRememberedValue(hashCode); composer.apply(hashCode, setHash);
						}
						ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
						if (!(1.0F > 0.0)) {
							throw new IllegalArgumentException("invalid weight; must be greater than zero");
						}
						// In the row, leading gets weight 1 with fill true. It takes the width
						// left after the 12-unit spacer and the trailing part are measured.
						leading.invoke(new LayoutWeightElement(1.0F, true), composer, 48);
						SpacerKt.Spacer(ComposeCalls.width(base, 12), composer, 0);
						trailing.invoke(composer, trailingChanged);
						composer.endNode();
						composer.endReplaceGroup();
					} else {
						// narrow layout: both parts stacked
						composer.startReplaceGroup(1750241181);
						// In the column, spacedBy(10) puts a gap between the two parts, so no
						// Spacer child is emitted as it is in the row.
						MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(10), Alignment.Companion.getStart(), composer, 6);
						int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
						CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
						Modifier materialized = ComposedModifierKt.materializeModifier(composer, base);
						ComposeUiNode.Companion.getClass();
						Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
						composer.startReusableNode();
						if (composer.getInserting()) {
							composer.createNode(nodeFactory);
						} else {
							composer.useNode();
						}
						ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
						ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
						Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
						if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hashCode)) {
							composer.updateRememberedValue(hashCode); composer.apply(hashCode, setHash);
						}
						ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
						// In the column, leading gets plain Modifier.Companion and no weight.
						leading.invoke(base, composer, 54);
						trailing.invoke(composer, trailingChanged);
						composer.endNode();
						composer.endReplaceGroup();
					}
				}
				return Unit.INSTANCE;
			}
			// Body of a DeviceCard row. device.canHost chooses between a primary connect button
			// and a controller-only button.
			case 1: {
				RowScope scope = (RowScope) receiver;
				Composer composer = (Composer) composerObj;
				int changed = ((Number) changedObj).intValue();
				Function1 onConnect = (Function1) this.capture$B;
				DeviceEntry device = (DeviceEntry) this.capture$A;
				Intrinsics.checkNotNullParameter(scope, "$this$DeviceCard");
				// Skips only when the change bits masked with 17 equal exactly 16 and the composer
				// is skipping. For example, changed 16 can skip, but 17 & 17 is 17, so changed 17
				// always runs.
				if ((changed & 17) == 16 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					boolean canHost = device.canHost;
					// Composer.Empty is the marker rememberedValue returns for a slot that has
					// never been written.
					Object empty = Composer.Companion.getEmpty();
					if (canHost) {
						// Each outcome of canHost has its own replace group key, so a change of
						// canHost swaps the whole button subtree.
						composer.startReplaceGroup(659887428);
						String label = GroupTheme.localize("common.connect", new Pair[0], composer);
						composer.startReplaceGroup(-1633490746);
						// The connect action is rebuilt when onConnect or device changes, or while
						// the slot still holds the marker Composer.Empty.
						boolean invalid = composer.changed(onConnect) | composer.changedInstance(device);
						Object cached = composer.rememberedValue();
						if (invalid || cached == empty) {
							// The cached lambda captures onConnect and device, and passes that
							// device to onConnect on each click.
							cached = (Function0) () -> {
								onConnect.invoke(device);
								return Unit.INSTANCE;
							};
							composer.updateRememberedValue(cached);
						}
						Function0 onClick = (Function0) cached;
						composer.endReplaceGroup();
						// Recompositions with the same onConnect and device hand ActionButton the
						// same remembered lambda instance.
						ButtonComponents.ActionButton(label, onClick, null, ButtonStyle.PRIMARY, false, 36, 14, null, false, null, composer, 1772544, 916);
						composer.endReplaceGroup();
					} else {
						composer.startReplaceGroup(660045373);
						String label = GroupTheme.localize("devices.controllerOnly", new Pair[0], composer);
						composer.startReplaceGroup(1849434622);
						// This slot has no keys. DefaultValueProvider(3) is created on the first
						// composition and reused on every later one.
						Object cached = composer.rememberedValue();
						if (cached == empty) {
							cached = new DefaultValueProvider(3);
							composer.updateRememberedValue(cached);
						}
						Function0 onClick = (Function0) cached;
						composer.endReplaceGroup();
						// Passes null as the style where the connect button passes
						// ButtonStyle.PRIMARY.
						ButtonComponents.ActionButton(label, onClick, null, null, false, 36, 14, null, false, null, composer, 1794096, 908);
						composer.endReplaceGroup();
					}
				}
				return Unit.INSTANCE;
			}
			// Row with an icon, the group label and, for some groups, an administrator badge.
			// capture$A is read as the Toolbar and capture$B as the AgentState.
			case 2: {
				Modifier modifier = (Modifier) receiver;
				Composer composer = (Composer) composerObj;
				int changed = ((Number) changedObj).intValue();
				Intrinsics.checkNotNullParameter(modifier, "modifier");
				// Same skip test as case 0, but keyed on the modifier receiver. For example,
				// changed 0 with a changed modifier gives 4, and 4 & 19 is 4, so the row is drawn.
				// changed 16 with an unchanged modifier gives 18 and can skip.
				if ((((changed & 6) == 0 ? changed | (composer.changed(modifier) ? 4 : 2) : changed) & 19) == 18 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					Alignment.Vertical alignment = Alignment.Companion.getCenterVertically();
					Toolbar toolbarState = (Toolbar) this.capture$A;
					// If either connecting or lobby is true, the label is looked up through
					// localize and no badge is shown.
					boolean isSystem = toolbarState.connecting;
					boolean isDefault = toolbarState.lobby;
					AgentState agentState = (AgentState) this.capture$B;
					MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), alignment, composer, 48);
					int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
					CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
					// The row node gets the incoming modifier, not Modifier.Companion, so the
					// caller controls its size and placement.
					Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
					ComposeUiNode.Companion.getClass();
					Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
					composer.startReusableNode();
					if (composer.getInserting()) {
						composer.createNode(nodeFactory);
					} else {
						composer.useNode();
					}
					ComposeCalls.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
					ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
					Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
					if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hashCode)) {
						composer.updateRememberedValue(hashCode); composer.apply(hashCode, setHash);
					}
					ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
					WidgetsKt.LineIcon("group", Palette.textMuted, null, 22, composer, 3078, 4);
					Modifier.Companion base = Modifier.Companion;
					SpacerKt.Spacer(ComposeCalls.width(base, 10), composer, 0);
					// The label choice has its own replace group because localize, a composable
					// call, runs on only one side of the choice.
					composer.startReplaceGroup(-1333742113);
					// built-in groups carry a translation key instead of a display name
					String str = ((!isDefault && !isSystem) ? 0 : 1) != 0 ? GroupTheme.localize(toolbarState.label, new Pair[0], composer) : toolbarState.label;
					composer.endReplaceGroup();
					long fontSize = TextUnitKt.getSp(15);
					FontWeight fontWeight = FontWeight.Companion.getBold();
					long color = Palette.textPrimary;
					if (!(1.0F > 0.0)) {
						throw new IllegalArgumentException("invalid weight; must be greater than zero");
					}
					// The label has weight 1 with fill false, so it takes at most the width left
					// in the row. It carries the test tag group-label.
					ComposeCalls.Text(str, TestTagKt.testTag(new LayoutWeightElement(1.0F, false), "group-label"), color, fontSize, fontWeight, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 199680, 3120, 120784);
					// The badge block gets its own replace group because its children are emitted
					// only on some compositions.
					composer.startReplaceGroup(-1333731648);
					// Intrinsics.areEqual gives false for a null role instead of throwing, so a
					// missing role shows no badge.
					if (!isDefault && !isSystem && Intrinsics.areEqual(agentState.groups.scope.role, "administrator")) {
						SpacerKt.Spacer(ComposeCalls.width(base, 8), composer, 0);
						WidgetsKt.Badge(GroupTheme.localize("groups.administrator", new Pair[0], composer), TestTagKt.testTag(base, "group-administrator"), composer, 48);
					}
					composer.endReplaceGroup();
					// Closes the row node. The badge group has to be ended before this.
					composer.endNode();
				}
				return Unit.INSTANCE;
			}
			// Dialog body: capture$A as monospace text in a bordered box, then a confirmation
			// text, then a failure text while the captured MutableState holds true.
			case 3: {
				ColumnScope scope = (ColumnScope) receiver;
				Composer composer = (Composer) composerObj;
				int changed = ((Number) changedObj).intValue();
				Intrinsics.checkNotNullParameter(scope, "$this$OdDialog");
				if ((changed & 17) == 16 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					// Modifier order: full width first, then background and border that share
					// Palette.cornerShape, then padding 12 inside the border.
					Modifier fullWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
					long surface = Palette.surface;
					Shape shape = Palette.cornerShape;
					Modifier boxModifier = ComposeCalls.padding(ComposeCalls.border(ComposeCalls.background(fullWidth, surface, shape), 1, Palette.outline, shape), 12);
					long color = Palette.textPrimary;
					long fontSize = TextUnitKt.getSp(14);
					ComposeCalls.Text((String) this.capture$A, boxModifier, color, fontSize, null, FontFamily.Companion.getMonospace(), 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 130992);
					ButtonComponents.InfoText(GroupTheme.localize("network.resetCoordinatorConfirm", new Pair[0], composer), null, true, composer, 384, 2);
					// Reading the state here makes this body observe it. Setting it to true later
					// recomposes the body and adds the error text.
					if ((Boolean) ((MutableState) this.capture$B).getValue()) {
						ButtonComponents.ErrorText(GroupTheme.localize("network.resetCoordinatorFailed", new Pair[0], composer), composer, 0);
					}
				}
				return Unit.INSTANCE;
			}
			// Settings panel column: app version, protocol line with the native version, and a
			// shortened local device id.
			case 4: {
				ColumnScope scope = (ColumnScope) receiver;
				Composer composer = (Composer) composerObj;
				int changed = ((Number) changedObj).intValue();
				Intrinsics.checkNotNullParameter(scope, "$this$SettingsPanel");
				if ((changed & 17) == 16 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					float top = 8;
					float bottom = 12;
					// Vertical padding only. Start and end stay 0, top is 8 and bottom is 12.
					Modifier padded = ComposeCalls.padding(Modifier.Companion, 0.0F, top, 0.0F, bottom, 5);
					Arrangement.HorizontalOrVertical arrangement = ComposeCalls.spacedBy(4);
					SessionController buildInfo = (SessionController) this.capture$A;
					AgentState agentState = (AgentState) this.capture$B;
					MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(arrangement, Alignment.Companion.getStart(), composer, 6);
					int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
					CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
					Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
					ComposeUiNode.Companion.getClass();
					Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
					composer.startReusableNode();
					if (composer.getInserting()) {
						composer.createNode(nodeFactory);
					} else {
						composer.useNode();
					}
					ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
					ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
					Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
					if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hashCode)) {
						composer.updateRememberedValue(hashCode); composer.apply(hashCode, setHash);
					}
					ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
					// The localized text gets buildInfo.appVersion under the key version.
					String string = GroupTheme.localize("android.version", new Pair[]{new Pair("version", buildInfo.appVersion)}, composer);
					long fontSize = TextUnitKt.getSp(14);
					ComposeCalls.Text(string, null, Palette.textPrimary, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
					String nativeVersion;
					// If NativeBridge cannot link its native code, the UnsatisfiedLinkError
					// becomes text such as unavailable (UnsatisfiedLinkError), and the panel still
					// renders.
					try {
						nativeVersion = NativeBridge.INSTANCE.nativeVersion();
					} catch (UnsatisfiedLinkError error) {
						nativeVersion = "unavailable (" + error.getClass().getSimpleName() + ")";
					}
					// The separator is a middle dot, so the line reads Protocol 3 · followed by
					// the native version text.
					String protocolText = "Protocol 3 \u00b7 " + nativeVersion;
					long smallFontSize = TextUnitKt.getSp(13);
					long muted = Palette.textMuted;
					ComposeCalls.Text(protocolText, null, muted, smallFontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
					// The local device id passes through StringsKt.take with 12, and an ellipsis is
					// always appended after it.
					ComposeCalls.Text(GroupTheme.localize("devices.localDevice", new Pair[0], composer) + ": " + StringsKt.take(agentState.selfId, 12) + "\u2026", null, muted, TextUnitKt.getSp(13), null, FontFamily.Companion.getMonospace(), 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 130994);
					composer.endNode();
				}
				return Unit.INSTANCE;
			}
			// Dialog buttons: a network-settings button that closes the dialog before opening
			// settings, and a close button.
			case 5: {
				RowScope scope = (RowScope) receiver;
				Composer composer = (Composer) composerObj;
				int changed = ((Number) changedObj).intValue();
				MutableState dialogState = (MutableState) this.capture$B;
				Function0 onOpenSettings = (Function0) this.capture$A;
				Intrinsics.checkNotNullParameter(scope, "$this$OdDialog");
				if ((changed & 17) == 16 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					String settingsLabel = GroupTheme.localize("network.networkSettings", new Pair[0], composer);
					composer.startReplaceGroup(-1633490746);
					boolean invalid = composer.changed(onOpenSettings);
					Object cached = composer.rememberedValue();
					Object empty = Composer.Companion.getEmpty();
					if (invalid || cached == empty) {
						// The key holds only onOpenSettings, so a new dialogState alone does not
						// rebuild this. It sets dialogState to false before it runs onOpenSettings.
						cached = (Function0) () -> {
							dialogState.setValue(false);
							onOpenSettings.invoke();
							return Unit.INSTANCE;
						};
						composer.updateRememberedValue(cached);
					}
					Function0 onSettings = (Function0) cached;
					composer.endReplaceGroup();
					// The settings button carries the test tag coordinator-network-settings and
					// uses the default style.
					ButtonComponents.ActionButton(settingsLabel, onSettings, TestTagKt.testTag(Modifier.Companion, "coordinator-network-settings"), null, false, 0.0F, 0, null, false, null, composer, 384, 1016);
					String closeLabel = GroupTheme.localize("common.close", new Pair[0], composer);
					// This slot is read with no keys. StateToggleAction(dialogState, 13) is
					// created on the first composition and reused after that.
					composer.startReplaceGroup(5004770);
					Object cachedClose = composer.rememberedValue();
					if (cachedClose == empty) {
						cachedClose = new StateToggleAction(dialogState, 13);
						composer.updateRememberedValue(cachedClose);
					}
					Function0 onClose = (Function0) cachedClose;
					composer.endReplaceGroup();
					ButtonComponents.ActionButton(closeLabel, onClose, null, null, false, 0.0F, 0, null, false, null, composer, 48, 1020);
				}
				return Unit.INSTANCE;
			}
			// Three conflict buttons: skip, keep both and replace. Each has its own remembered
			// ToggleSettingAction holding the TransferSession, the conflict state and the index 0,
			// 1 or 2.
			case 6: {
				RowScope scope = (RowScope) receiver;
				Composer composer = (Composer) composerObj;
				int changed = ((Number) changedObj).intValue();
				MutableState conflictState = (MutableState) this.capture$B;
				TransferSession transferManager = (TransferSession) this.capture$A;
				Intrinsics.checkNotNullParameter(scope, "$this$OdDialog");
				if ((changed & 17) == 16 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					String skipLabel = GroupTheme.localize("android.conflictSkip", new Pair[0], composer);
					composer.startReplaceGroup(-1633490746);
					// changedInstance compares the TransferSession by identity, and changed
					// compares the state by equality. A change in either rebuilds the action.
					boolean skipInvalid = composer.changedInstance(transferManager) | composer.changed(conflictState);
					Object skipCached = composer.rememberedValue();
					Object empty = Composer.Companion.getEmpty();
					if (skipInvalid || skipCached == empty) {
						skipCached = new ToggleSettingAction(transferManager, conflictState, 0);
						composer.updateRememberedValue(skipCached);
					}
					Function0 onSkip = (Function0) skipCached;
					composer.endReplaceGroup();
					Modifier.Companion base = Modifier.Companion;
					ButtonComponents.ActionButton(skipLabel, onSkip, TestTagKt.testTag(base, "conflict-skip"), null, false, 0.0F, 0, null, false, null, composer, 384, 1016);
					String keepLabel = GroupTheme.localize("android.conflictKeepBoth", new Pair[0], composer);
					// All three groups share the key -1633490746 and are told apart only by call
					// order, so the order of the three buttons has to stay fixed.
					composer.startReplaceGroup(-1633490746);
					boolean keepInvalid = composer.changedInstance(transferManager) | composer.changed(conflictState);
					Object keepCached = composer.rememberedValue();
					if (keepInvalid || keepCached == empty) {
						keepCached = new ToggleSettingAction(transferManager, conflictState, 1);
						composer.updateRememberedValue(keepCached);
					}
					Function0 onKeep = (Function0) keepCached;
					composer.endReplaceGroup();
					ButtonComponents.ActionButton(keepLabel, onKeep, TestTagKt.testTag(base, "conflict-keep"), null, false, 0.0F, 0, null, false, null, composer, 384, 1016);
					String replaceLabel = GroupTheme.localize("android.conflictReplace", new Pair[0], composer);
					Modifier replaceModifier = TestTagKt.testTag(base, "conflict-replace");
					composer.startReplaceGroup(-1633490746);
					boolean replaceInvalid = composer.changedInstance(transferManager) | composer.changed(conflictState);
					Object replaceCached = composer.rememberedValue();
					if (replaceInvalid || replaceCached == empty) {
						replaceCached = new ToggleSettingAction(transferManager, conflictState, 2);
						composer.updateRememberedValue(replaceCached);
					}
					Function0 onReplace = (Function0) replaceCached;
					composer.endReplaceGroup();
					// Only the replace button is styled ButtonStyle.PRIMARY.
					ButtonComponents.ActionButton(replaceLabel, onReplace, replaceModifier, ButtonStyle.PRIMARY, false, 0.0F, 0, null, false, null, composer, 3456, 1008);
				}
				return Unit.INSTANCE;
			}
			// Conflict dialog body: a text naming the file from capture$A's name, and an
			// apply-to-all checkbox bound to the captured MutableState.
			case 7: {
				ColumnScope scope = (ColumnScope) receiver;
				Composer composer = (Composer) composerObj;
				int changed = ((Number) changedObj).intValue();
				MutableState applyAll = (MutableState) this.capture$B;
				Intrinsics.checkNotNullParameter(scope, "$this$OdDialog");
				if ((changed & 17) == 16 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					ButtonComponents.InfoText(GroupTheme.localize("android.fileConflictText", new Pair[]{new Pair("path", ((ConflictInfo) this.capture$A).name)}, composer), null, false, composer, 0, 6);
					String applyAllLabel = GroupTheme.localize("android.conflictApplyAll", new Pair[0], composer);
					// Reading applyAll here subscribes the body, so toggling the checkbox
					// recomposes it with the new checked value.
					boolean booleanValue = (Boolean) applyAll.getValue();
					composer.startReplaceGroup(5004770);
					boolean invalid = composer.changed(applyAll);
					Object cached = composer.rememberedValue();
					// StateSetter(applyAll, 6) is rebuilt only when the applyAll state object
					// changes.
					if (invalid || cached == Composer.Companion.getEmpty()) {
						cached = new StateSetter(applyAll, 6);
						composer.updateRememberedValue(cached);
					}
					Function1 onCheckedChange = (Function1) cached;
					composer.endReplaceGroup();
					ButtonComponents.CheckboxRow(applyAllLabel, booleanValue, onCheckedChange, null, composer, 0, 8);
				}
				return Unit.INSTANCE;
			}
			// Dropdown menu body with one item for each PickSource value.
			case 8: {
				ColumnScope scope = (ColumnScope) receiver;
				Composer composer = (Composer) composerObj;
				int changed = ((Number) changedObj).intValue();
				Function1 onSelect = (Function1) this.capture$A;
				Intrinsics.checkNotNullParameter(scope, "$this$DropdownMenu");
				if ((changed & 17) == 16 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					// values() returns a fresh array in declaration order, and asList wraps it, so
					// the items follow ordinal order.
					List entries = ArraysKt.asList(PickSource.values());
					entries.getClass();
					Iterator iterator = entries.iterator();
					while (iterator.hasNext()) {
						PickSource option = (PickSource) iterator.next();
						ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(-1361809398, true, new ContentRenderer(2, option), composer, 54);
						composer.startReplaceGroup(-1746271574);
						// The click action is keyed on onSelect and the option's ordinal, so each
						// item keeps its own GroupActionTask. The expanded state read below is not
						// part of the key.
						boolean invalid = composer.changed(onSelect) | composer.changed(option.ordinal());
						MutableState expanded = (MutableState) this.capture$B;
						Object cached = composer.rememberedValue();
						if (invalid || cached == Composer.Companion.getEmpty()) {
							cached = new GroupActionTask(onSelect, option, expanded, 5);
							composer.updateRememberedValue(cached);
						}
						Function0 onClick = (Function0) cached;
						composer.endReplaceGroup();
						// Each item's test tag comes from option.testTag.
						AndroidMenu_androidKt.DropdownMenuItem((Function2) content, onClick, TestTagKt.testTag(Modifier.Companion, option.testTag), null, null, false, null, null, null, composer, 6, 504);
					}
				}
				return Unit.INSTANCE;
			}
			// Any $id outside 0 to 8 lands here: the session video view, sized to fit the box at
			// the video's aspect ratio.
			default: {
				BoxWithConstraintsScope scope = (BoxWithConstraintsScope) receiver;
				Composer composer = (Composer) composerObj;
				int changed = ((Number) changedObj).intValue();
				QualetroConnection qualetroConnection = (QualetroConnection) this.capture$B;
				Intrinsics.checkNotNullParameter(scope, "$this$BoxWithConstraints");
				BoxWithConstraintsScope constraints = scope;
				if ((((changed & 6) == 0 ? changed | (composer.changed(scope) ? 4 : 2) : changed) & 19) == 18 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					SessionState sessionState2 = (SessionState) this.capture$A;
					// aspect ratio of the video, 16:9 until its size is known
					int videoWidth = sessionState2.videoWidth;
					int videoHeight;
					float aspectRatio;
					// Both dimensions must be positive. For example, 1280 by 1024 gives 1.25. A
					// zero width or height falls back to 1.7777778.
					if (videoWidth > 0 && (videoHeight = sessionState2.videoHeight) > 0) {
						aspectRatio = (float) videoWidth / videoHeight;
					} else {
						aspectRatio = 1.7777778F;
					}
					// Density from LocalDensity converts the fitted pixel sizes to dp for the size
					// modifier.
					Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
					// fit the video into the available box without distorting it
					float maxWidth = ComposeCalls.maxWidthPx(constraints);
					// Dividing by at least 1 keeps the box ratio finite when the box has zero
					// height.
					int maxHeight = ComposeCalls.maxHeightPx(constraints);
					Pair size;
					// A box wider than the video is height-limited. For example, at ratio
					// 1.7777778 a 1000 by 400 box gives 2.5, so the size is about 711 by 400. An
					// 800 by 800 box gives 1.0, so the size is 800 by 450.
					if (maxWidth / (maxHeight < 1 ? 1 : maxHeight) > aspectRatio) {
						Float width = ComposeCalls.maxHeightPx(constraints) * aspectRatio;
						Float height = (float) ComposeCalls.maxHeightPx(constraints);
						size = new Pair(width, height);
					} else {
						Float width = (float) ComposeCalls.maxWidthPx(constraints);
						Float height = ComposeCalls.maxWidthPx(constraints) / aspectRatio;
						size = new Pair(width, height);
					}
					float floatValue = ((Number) size.getFirst()).floatValue();
					float floatValue2 = ((Number) size.getSecond()).floatValue();
					composer.startReplaceGroup(5004770);
					boolean invalid = composer.changedInstance(qualetroConnection);
					Object cached = composer.rememberedValue();
					// The handler is rebuilt only when qualetroConnection changes.
					if (invalid || cached == Composer.Companion.getEmpty()) {
						// InputRelay(qualetroConnection, 3) is the factory AndroidView calls to
						// create the view, and it is rebuilt only for a new connection instance.
						cached = new InputRelay(qualetroConnection, 3);
						composer.updateRememberedValue(cached);
					}
					Function1 factory = (Function1) cached;
					composer.endReplaceGroup();
					// Converting to dp through the current density keeps the view at the fitted
					// pixel size on any screen.
					float q0 = ComposeCalls.toDp(density, floatValue);
					float q02 = ComposeCalls.toDp(density, floatValue2);
					// The view carries the test tag session-video.
					AndroidView_androidKt.AndroidView(factory, TestTagKt.testTag(ComposeCalls.size(Modifier.Companion, q0, q02), "session-video"), null, composer, 0, 4);
				}
				return Unit.INSTANCE;
			}
		}
	}
}
