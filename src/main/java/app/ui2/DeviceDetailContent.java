/*
 * Draws one of four small detail lines for a GroupMember, chosen by kind: 0 shows the role, 1 an
 * online dot with status text, 2 the sharing state, and any other kind a platform icon with its
 * display name. Every branch first checks the change flags. When their low two bits equal 2 and
 * composer.getSkipping() is true, it calls composer.skipToGroupEnd() instead of drawing. Text uses the muted color at
 * NetworkUiKt.packIntToLong(12). All labels except the platform name go through StringResources.translate
 * with no arguments.
 */
package app.ui2;

import kotlin.text.StringsKt;


import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.shape.CornerSize;
import androidx.compose.foundation.shape.CornerSizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import kotlin.jvm.functions.Function0;

import app.net2.GroupMember;
import app.net2.GroupUtils;
import app.settings.ui.StreamSettingsKt;
import app.ui3.NetworkUiKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceDetailContent implements Function2 {
	public final int kind;
	public final GroupMember device;

	public DeviceDetailContent(GroupMember groupMember, int kind) {
		this.kind = kind;
		this.device = groupMember;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		int kind = this.kind;
		Modifier.Companion companion = Modifier.Companion;
		Unit unit = Unit.INSTANCE;
		GroupMember device = this.device;
		switch (kind) {
			case 0: {
				Composer composer = (Composer) composerArg;
				if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					// Only the exact role string administrator gets the administrator label. Any
					// other value, including a different case, shows the member label.
					String label = GroupTheme.localize(device.role.equals("administrator") ? "groups.administrator" : "groups.member",
							new Pair[0], composer);
					long fontSize = NetworkUiKt.packIntToLong(12);
					ComposeCalls.Text(label, null, Palette.mutedColor, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
				}
				return unit;
			}
			case 1: {
				Composer composer = (Composer) composerArg;
				if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					Alignment.Vertical alignment = Alignment.Companion.getCenterVertically();
					// Row policy with spacing 6 and alignment Alignment.Companion.getCenterVertically(). The composer.startReusableNode() call
					// below is matched by composer.endNode() at the end of this branch.
					MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeCalls.spacedBy(6), alignment, composer, 54);
					int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
					CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
					Modifier materialized = ComposedModifierKt.materializeModifier(composer, companion);
										Function0 constructor = ComposeUiNode.Companion.getConstructor();
					composer.startReusableNode();
					if (composer.getInserting()) {
						composer.createNode(constructor);
					} else {
						composer.useNode();
					}
					ComposeCalls.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
					ComposeCalls.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
					Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
					// The composite key is written only when composer.getInserting() is set or the value from
					// composer.rememberedValue() differs from it.
					if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
						composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setCompositeKey);
					}
					ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
					Modifier dotModifier = ComposeCalls.size(companion, 7);
					// Online members get onlineColor and offline ones mutedColor. The dot modifier
					// passes 7 to c_2.j and gives all four corners the same CornerSize(50) value.
					long dotColor = device.online ? Palette.onlineColor : Palette.mutedColor;
					CornerSize half = CornerSizeKt.CornerSize(50);
					BoxKt.Box(ComposeCalls.background(dotModifier, dotColor, new RoundedCornerShape(half, half, half, half)), composer, 0);
					String status = GroupTheme.localize(device.online ? "devices.online" : "devices.offline", new Pair[0], composer);
					long fontSize = NetworkUiKt.packIntToLong(12);
					ComposeCalls.Text(status, null, Palette.mutedColor, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
					composer.endNode();
				}
				return unit;
			}
			case 2: {
				Composer composer = (Composer) composerArg;
				if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					String label = GroupTheme.localize(device.sharingEnabled ? "groups.sharing" : "groups.notSharing", new Pair[0],
							composer);
					long fontSize = NetworkUiKt.packIntToLong(12);
					long color = Palette.mutedColor;
					// The tag is member-sharing- followed by StringsKt.take(device.deviceId, 12), so it
					// varies with the member id.
					ComposeCalls.Text(label,
							TestTagKt.testTag(companion, "member-sharing-".concat(StringsKt.take(device.deviceId, 12))), color,
							fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16368);
				}
				return unit;
			}
			default: {
				Composer composer = (Composer) composerArg;
				if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					Alignment.Vertical alignment = Alignment.Companion.getCenterVertically();
					// Same row setup as case 1, with spacing 4 instead of 6.
					MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeCalls.spacedBy(4), alignment, composer, 54);
					int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
					CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
					Modifier materialized = ComposedModifierKt.materializeModifier(composer, companion);
										Function0 constructor = ComposeUiNode.Companion.getConstructor();
					composer.startReusableNode();
					if (composer.getInserting()) {
						composer.createNode(constructor);
					} else {
						composer.useNode();
					}
					ComposeCalls.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
					ComposeCalls.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
					Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
					if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
						composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setCompositeKey);
					}
					ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
					String platform = device.platform;
					// The icon comes from the raw platform string, before the switch below
					// replaces it with a display name.
					String icon = GroupUtils.classifyPlatform(platform);
					long color = Palette.mutedColor;
					StreamSettingsKt.StatusText(icon, color, null, 16, composer, 3120, 4);
					// Switching on a String throws NullPointerException if platform is null. The
					// known values darwin, android, ios, linux and win32 become display names, and
					// any other value is shown as received.
					switch (platform) {
						case "darwin":
							platform = "macOS";
							break;
						case "android":
							platform = "Android";
							break;
						case "ios":
							platform = "iOS / iPadOS";
							break;
						case "linux":
							platform = "Linux";
							break;
						case "win32":
							platform = "Windows";
							break;
						default:
							break;
					}
					ComposeCalls.Text(platform, null, color, NetworkUiKt.packIntToLong(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
					composer.endNode();
				}
				return unit;
			}
		}
	}
}
