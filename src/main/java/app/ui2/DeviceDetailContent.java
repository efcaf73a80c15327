/*
 * Draws one of four small detail lines for a GroupMember, chosen by kind: 0 shows the role, 1 an
 * online dot with status text, 2 the sharing state, and any other kind a platform icon with its
 * display name. Every branch first checks the change flags. When their low two bits equal 2 and
 * composer.D() is true, it calls composer.U() instead of drawing. Text uses the muted color at
 * NetworkUiKt.packIntToLong(12). All labels except the platform name go through StringResources.translate
 * with no arguments.
 */
package app.ui2;

import app.net2.GroupMember;
import app.net2.GroupUtils;
import app.settings.ui.StreamSettingsKt;
import app.ui3.NetworkUiKt;
import j4.Pair;
import j4.Unit;
import v0.Modifier;
import w4.Function2;
import app.collections.Intrinsics;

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
		v0.o_2 companion = v0.o_2.a;
		Unit unit = Unit.a;
		GroupMember device = this.device;
		switch (kind) {
			case 0: {
				j0.q_2 composer = (j0.q_2) composerArg;
				if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
					composer.U();
				} else {
					// Only the exact role string administrator gets the administrator label. Any
					// other value, including a different case, shows the member label.
					String label = GroupTheme.localize(device.role.equals("administrator") ? "groups.administrator" : "groups.member",
							new Pair[0], composer);
					long fontSize = NetworkUiKt.packIntToLong(12);
					g0.l2_2.b(label, null, Palette.mutedColor, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
							3456, 0, 131058);
				}
				return unit;
			}
			case 1: {
				j0.q_2 composer = (j0.q_2) composerArg;
				if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
					composer.U();
				} else {
					v0.i_2 alignment = v0.c_2.n;
					// Row policy with spacing 6 and alignment v0.c_2.n. The composer.c0() call
					// below is matched by composer.q(true) at the end of this branch.
					s.i1_2 rowPolicy = s.g1_2.a(s.j_2.g(6), alignment, composer, 54);
					int compositeKey = j0.b_2.o(composer);
					j0.m1_2 localMap = composer.m();
					Modifier materialized = v0.a_2.c(composer, companion);
					t1.k_2.c.getClass();
					t1.i_2 constructor = t1.j_2.b;
					composer.c0();
					if (composer.R) {
						composer.l(constructor);
					} else {
						composer.m0();
					}
					j0.b_2.w(composer, rowPolicy, t1.j_2.f);
					j0.b_2.w(composer, localMap, t1.j_2.e);
					t1.h_2 setCompositeKey = t1.j_2.g;
					// The composite key is written only when composer.R is set or the value from
					// composer.O() differs from it.
					if (composer.R || !Intrinsics.b(composer.O(), compositeKey)) {
						androidx.lifecycle.n0_2.v(compositeKey, composer, compositeKey, setCompositeKey);
					}
					j0.b_2.w(composer, materialized, t1.j_2.d);
					Modifier dotModifier = androidx.compose.foundation.layout.c_2.j(companion, 7);
					// Online members get onlineColor and offline ones mutedColor. The dot modifier
					// passes 7 to c_2.j and gives all four corners the same y.c_2(50) value.
					long dotColor = device.online ? Palette.onlineColor : Palette.mutedColor;
					y.d_2 circleShape = y.e_2.a;
					y.c_2 half = new y.c_2(50);
					s.p_2.a(androidx.compose.foundation.a_2.b(dotModifier, dotColor, new y.d_2(half, half, half, half)), composer, 0);
					String status = GroupTheme.localize(device.online ? "devices.online" : "devices.offline", new Pair[0], composer);
					long fontSize = NetworkUiKt.packIntToLong(12);
					g0.l2_2.b(status, null, Palette.mutedColor, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
							3456, 0, 131058);
					composer.q(true);
				}
				return unit;
			}
			case 2: {
				j0.q_2 composer = (j0.q_2) composerArg;
				if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
					composer.U();
				} else {
					String label = GroupTheme.localize(device.sharingEnabled ? "groups.sharing" : "groups.notSharing", new Pair[0],
							composer);
					long fontSize = NetworkUiKt.packIntToLong(12);
					long color = Palette.mutedColor;
					// The tag is member-sharing- followed by f5.i_2.O0(device.id, 12), so it
					// varies with the member id.
					g0.l2_2.b(label,
							androidx.compose.ui.platform.a_2.a(companion, "member-sharing-".concat(f5.i_2.O0(device.id, 12))), color,
							fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131056);
				}
				return unit;
			}
			default: {
				j0.q_2 composer = (j0.q_2) composerArg;
				if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
					composer.U();
				} else {
					v0.i_2 alignment = v0.c_2.n;
					// Same row setup as case 1, with spacing 4 instead of 6.
					s.i1_2 rowPolicy = s.g1_2.a(s.j_2.g(4), alignment, composer, 54);
					int compositeKey = j0.b_2.o(composer);
					j0.m1_2 localMap = composer.m();
					Modifier materialized = v0.a_2.c(composer, companion);
					t1.k_2.c.getClass();
					t1.i_2 constructor = t1.j_2.b;
					composer.c0();
					if (composer.R) {
						composer.l(constructor);
					} else {
						composer.m0();
					}
					j0.b_2.w(composer, rowPolicy, t1.j_2.f);
					j0.b_2.w(composer, localMap, t1.j_2.e);
					t1.h_2 setCompositeKey = t1.j_2.g;
					if (composer.R || !Intrinsics.b(composer.O(), compositeKey)) {
						androidx.lifecycle.n0_2.v(compositeKey, composer, compositeKey, setCompositeKey);
					}
					j0.b_2.w(composer, materialized, t1.j_2.d);
					f5.g_2 pattern = GroupUtils.hexKeyPattern;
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
					g0.l2_2.b(platform, null, color, NetworkUiKt.packIntToLong(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
							3456, 0, 131058);
					composer.q(true);
				}
				return unit;
			}
		}
	}
}
