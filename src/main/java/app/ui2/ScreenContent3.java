package app.ui2;

import androidx.compose.foundation.layout.LayoutWeightElement;

import com.qualetro.native_.NativeBridge;

import app.build.BuildInfo;
import app.connection.QualetroConnection;
import app.connection.SessionState2;
import app.connection.VectorIconUtils;
import app.dns.ProviderFactory;
import app.session.DeviceEntry;
import app.session.ToolbarState;
import app.signal.AgentState;
import app.signal.GroupTask;
import app.transfer.FileConflict;
import app.transfer.TransferManager;

/**
 * Holds one UI body per $id, 0 to 8, and any other value takes the default. Each body casts
 * capture$A and capture$B to its own types on every call, so a pair built for another $id throws
 * ClassCastException.
 */
public final class ScreenContent3 implements u4.f_2 {
	public final int $id;
	public final Object capture$A;
	public final Object capture$B;

	public ScreenContent3(int id, Object captureE, Object captureF) {
		this.$id = id;
		this.capture$A = captureE;
		this.capture$B = captureF;
	}

	@Override
	public final Object d(Object receiver, Object composerObj, Object changedObj) {
		switch (this.$id) {
			case 0: {
				s.t_2 scope = (s.t_2) receiver;
				j0.q_2 composer = (j0.q_2) composerObj;
				int changed = ((Number) changedObj).intValue();
				r0.c_2 trailing = (r0.c_2) this.capture$B;
				r0.c_2 leading = (r0.c_2) this.capture$A;
				v4.j_2.e(scope, "$this$BoxWithConstraints");
				// The same changed value of 6 goes to trailing in both layouts.
				Integer trailingChanged = 6;
				// If the bits of 6 are clear in changed, 4 or 2 is ORed in, depending on
				// composer.g(scope). The body is skipped only when the bits under 19 equal exactly
				// 18 and composer.D() returns true. For example, changed 0 with g false gives 2,
				// and 2 & 19 is 2, so the body runs.
				if ((((changed & 6) == 0 ? changed | (composer.g(scope) ? 4 : 2) : changed) & 19) == 18 && composer.D()) {
					composer.U();
				} else {
					// The threshold is inclusive: a scope.a() of exactly 600 takes the
					// side-by-side branch.
					int compare = Float.compare(scope.a(), 600);
					v0.o_2 base = v0.o_2.a;
					if (compare >= 0) {
						// wide layout: both parts side by side, the first one weighted
						composer.Z(1749999846);
						v0.i_2 alignment = v0.c_2.n;
						s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, alignment, composer, 48);
						int hashCode = Long.hashCode(composer.S);
						j0.l1_2 locals = composer.m();
						v0.r_2 materialized = v0.a_2.c(composer, base);
						t1.k_2.c.getClass();
						t1.i_2 nodeFactory = t1.j_2.b;
						composer.c0();
						if (composer.R) {
							composer.l(nodeFactory);
						} else {
							composer.m0();
						}
						j0.b_2.v(composer, rowPolicy, t1.j_2.f);
						j0.b_2.v(composer, locals, t1.j_2.e);
						t1.h_2 setHash = t1.j_2.g;
						if (composer.R || !v4.j_2.a(composer.O(), hashCode)) {
							androidx.lifecycle.n0_2.v(hashCode, composer, hashCode, setHash);
						}
						j0.b_2.v(composer, materialized, t1.j_2.d);
						if (!(1.0F > 0.0)) {
							t.a_2.a("invalid weight; must be greater than zero");
						}
						// Only leading is weighted, at 1.0 with fill true. The 12 spacer and
						// trailing get no weight.
						leading.d(new LayoutWeightElement(1.0F, true), composer, 48);
						s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(base, 12));
						trailing.e(composer, trailingChanged);
						composer.q(true);
						composer.q(false);
					} else {
						// narrow layout: both parts stacked
						composer.Z(1750241181);
						s.v_2 columnPolicy = s.u_2.a(s.j_2.g(10), v0.c_2.p, composer, 6);
						int hashCode = Long.hashCode(composer.S);
						j0.l1_2 locals = composer.m();
						v0.r_2 materialized = v0.a_2.c(composer, base);
						t1.k_2.c.getClass();
						t1.i_2 nodeFactory = t1.j_2.b;
						composer.c0();
						if (composer.R) {
							composer.l(nodeFactory);
						} else {
							composer.m0();
						}
						j0.b_2.v(composer, columnPolicy, t1.j_2.f);
						j0.b_2.v(composer, locals, t1.j_2.e);
						t1.h_2 setHash = t1.j_2.g;
						if (composer.R || !v4.j_2.a(composer.O(), hashCode)) {
							androidx.lifecycle.n0_2.v(hashCode, composer, hashCode, setHash);
						}
						j0.b_2.v(composer, materialized, t1.j_2.d);
						// When stacked, leading gets the bare base modifier without weight and no
						// spacer is added. Spacing comes from the arrangement of 10.
						leading.d(base, composer, 54);
						trailing.e(composer, trailingChanged);
						composer.q(true);
						composer.q(false);
					}
				}
				return h4.m_2.a;
			}
			case 1: {
				s.g1_2 scope = (s.g1_2) receiver;
				j0.q_2 composer = (j0.q_2) composerObj;
				int changed = ((Number) changedObj).intValue();
				u4.c_2 onConnect = (u4.c_2) this.capture$B;
				DeviceEntry device = (DeviceEntry) this.capture$A;
				v4.j_2.e(scope, "$this$DeviceCard");
				if ((changed & 17) == 16 && composer.D()) {
					composer.U();
				} else {
					// A device that cannot host gets a controller-only button instead of the
					// connect button.
					boolean canHost = device.canHost;
					j0.t0_2 empty = j0.l_2.a;
					if (canHost) {
						composer.Z(659887428);
						String label = AppTheme.getString("common.connect", new h4.f_2[0], composer);
						composer.Z(-1633490746);
						// The connect action is rebuilt when onConnect or device changes, or while
						// the slot still holds the marker j0.l_2.a.
						boolean invalid = composer.g(onConnect) | composer.i(device);
						Object cached = composer.O();
						if (invalid || cached == empty) {
							cached = new ActionRunner(2, onConnect, device);
							composer.j0(cached);
						}
						u4.a_2 onClick = (u4.a_2) cached;
						composer.q(false);
						OdComponents.Button(label, onClick, null, ButtonVariant.PRIMARY, false, 36, 14, null, false, null, composer, 1772544, 916);
						composer.q(false);
					} else {
						composer.Z(660045373);
						String label = AppTheme.getString("devices.controllerOnly", new h4.f_2[0], composer);
						composer.Z(1849434622);
						Object cached = composer.O();
						// Nothing is part of this key, so the action is created once and reused on
						// every later pass.
						if (cached == empty) {
							cached = new ProviderFactory(7);
							composer.j0(cached);
						}
						u4.a_2 onClick = (u4.a_2) cached;
						composer.q(false);
						OdComponents.Button(label, onClick, null, null, false, 36, 14, null, false, null, composer, 1794096, 908);
						composer.q(false);
					}
				}
				return h4.m_2.a;
			}
			case 2: {
				v0.r_2 modifier = (v0.r_2) receiver;
				j0.q_2 composer = (j0.q_2) composerObj;
				int changed = ((Number) changedObj).intValue();
				v4.j_2.e(modifier, "modifier");
				if ((((changed & 6) == 0 ? changed | (composer.g(modifier) ? 4 : 2) : changed) & 19) == 18 && composer.D()) {
					composer.U();
				} else {
					v0.i_2 alignment = v0.c_2.n;
					ToolbarState toolbarState = (ToolbarState) this.capture$A;
					boolean isSystem = toolbarState.isSystem;
					boolean isDefault = toolbarState.isDefault;
					AgentState agentState = (AgentState) this.capture$B;
					s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, alignment, composer, 48);
					int hashCode = j0.b_2.n(composer);
					j0.l1_2 locals = composer.m();
					v0.r_2 materialized = v0.a_2.c(composer, modifier);
					t1.k_2.c.getClass();
					t1.i_2 nodeFactory = t1.j_2.b;
					composer.c0();
					if (composer.R) {
						composer.l(nodeFactory);
					} else {
						composer.m0();
					}
					j0.b_2.v(composer, rowPolicy, t1.j_2.f);
					j0.b_2.v(composer, locals, t1.j_2.e);
					t1.h_2 setHash = t1.j_2.g;
					if (composer.R || !v4.j_2.a(composer.O(), hashCode)) {
						androidx.lifecycle.n0_2.v(hashCode, composer, hashCode, setHash);
					}
					j0.b_2.v(composer, materialized, t1.j_2.d);
					VectorIconUtils.LineIcon("group", OdTheme.textMuted, null, 22, composer, 3078, 4);
					v0.o_2 base = v0.o_2.a;
					s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(base, 10));
					composer.Z(-1333742113);
					// built-in groups carry a translation key instead of a display name
					String str = ((!isDefault && !isSystem) ? 0 : 1) != 0 ? AppTheme.getString(toolbarState.label, new h4.f_2[0], composer) : toolbarState.label;
					composer.q(false);
					long fontSize = q2.s_2.h(15);
					i2.k_2 fontWeight = i2.k_2.h;
					long color = OdTheme.textPrimary;
					if (!(1.0F > 0.0)) {
						t.a_2.a("invalid weight; must be greater than zero");
					}
					g0.j2_2.b(str, androidx.compose.ui.platform.a_2.a(new LayoutWeightElement(1.0F, false), "group-label"), color, fontSize, fontWeight, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 199680, 3120, 120784);
					composer.Z(-1333731648);
					// The badge appears only for groups that are neither default nor system, and
					// only when the role equals "administrator" exactly.
					if (!isDefault && !isSystem && v4.j_2.a(agentState.session.member.role, "administrator")) {
						s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(base, 8));
						OdComponents.Badge(AppTheme.getString("groups.administrator", new h4.f_2[0], composer), androidx.compose.ui.platform.a_2.a(base, "group-administrator"), composer, 48);
					}
					composer.q(false);
					composer.q(true);
				}
				return h4.m_2.a;
			}
			case 3: {
				s.w_2 scope = (s.w_2) receiver;
				j0.q_2 composer = (j0.q_2) composerObj;
				int changed = ((Number) changedObj).intValue();
				v4.j_2.e(scope, "$this$OdDialog");
				if ((changed & 17) == 16 && composer.D()) {
					composer.U();
				} else {
					v0.r_2 fullWidth = androidx.compose.foundation.layout.c_2.b(v0.o_2.a, 1.0F);
					long surface = OdTheme.surface;
					y.d_2 shape = OdTheme.cornerShape;
					v0.r_2 boxModifier = androidx.compose.foundation.layout.a_2.f(VectorIconUtils.border(androidx.compose.foundation.a_2.b(fullWidth, surface, shape), 1, OdTheme.outline, shape), 12);
					long color = OdTheme.textPrimary;
					long fontSize = q2.s_2.h(14);
					g0.j2_2.b((String) this.capture$A, boxModifier, color, fontSize, null, i2.p_2.c, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 130992);
					OdComponents.Paragraph(AppTheme.getString("network.resetCoordinatorConfirm", new h4.f_2[0], composer), null, true, composer, 384, 2);
					// The failure text shows only while the captured state holds true. A null
					// value fails on unboxing.
					if ((Boolean) ((j0.x0_2) this.capture$B).getValue()) {
						OdComponents.ErrorText(AppTheme.getString("network.resetCoordinatorFailed", new h4.f_2[0], composer), composer, 0);
					}
				}
				return h4.m_2.a;
			}
			case 4: {
				s.w_2 scope = (s.w_2) receiver;
				j0.q_2 composer = (j0.q_2) composerObj;
				int changed = ((Number) changedObj).intValue();
				v4.j_2.e(scope, "$this$SettingsPanel");
				if ((changed & 17) == 16 && composer.D()) {
					composer.U();
				} else {
					float top = 8;
					float bottom = 12;
					v0.r_2 padded = androidx.compose.foundation.layout.a_2.j(v0.o_2.a, 0.0F, top, 0.0F, bottom, 5);
					s.f_2 arrangement = s.j_2.g(4);
					BuildInfo buildInfo = (BuildInfo) this.capture$A;
					AgentState agentState = (AgentState) this.capture$B;
					s.v_2 columnPolicy = s.u_2.a(arrangement, v0.c_2.p, composer, 6);
					int hashCode = j0.b_2.n(composer);
					j0.l1_2 locals = composer.m();
					v0.r_2 materialized = v0.a_2.c(composer, padded);
					t1.k_2.c.getClass();
					t1.i_2 nodeFactory = t1.j_2.b;
					composer.c0();
					if (composer.R) {
						composer.l(nodeFactory);
					} else {
						composer.m0();
					}
					j0.b_2.v(composer, columnPolicy, t1.j_2.f);
					j0.b_2.v(composer, locals, t1.j_2.e);
					t1.h_2 setHash = t1.j_2.g;
					if (composer.R || !v4.j_2.a(composer.O(), hashCode)) {
						androidx.lifecycle.n0_2.v(hashCode, composer, hashCode, setHash);
					}
					j0.b_2.v(composer, materialized, t1.j_2.d);
					String string = AppTheme.getString("android.version", new h4.f_2[]{new h4.f_2("version", buildInfo.versionName)}, composer);
					long fontSize = q2.s_2.h(14);
					g0.j2_2.b(string, null, OdTheme.textPrimary, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
					String nativeVersion;
					// Only UnsatisfiedLinkError is caught, and the fallback text carries the
					// error's simple class name. Any other error propagates out of this body.
					try {
						nativeVersion = NativeBridge.INSTANCE.nativeVersion();
					} catch (UnsatisfiedLinkError error) {
						nativeVersion = androidx.lifecycle.n0_2.o("unavailable (", error.getClass().getSimpleName(), ")");
					}
					String protocolText = v2.a_2.c("Protocol 3 \u00b7 ", nativeVersion);
					long smallFontSize = q2.s_2.h(13);
					long muted = OdTheme.textMuted;
					g0.j2_2.b(protocolText, null, muted, smallFontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
					// The local device id passes through d5.h_2.Z0 with 12, and an ellipsis is
					// always appended after it.
					g0.j2_2.b(AppTheme.getString("devices.localDevice", new h4.f_2[0], composer) + ": " + d5.h_2.Z0(agentState.localDeviceId, 12) + "\u2026", null, muted, q2.s_2.h(13), null, i2.p_2.c, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 130994);
					composer.q(true);
				}
				return h4.m_2.a;
			}
			case 5: {
				s.g1_2 scope = (s.g1_2) receiver;
				j0.q_2 composer = (j0.q_2) composerObj;
				int changed = ((Number) changedObj).intValue();
				j0.x0_2 dialogState = (j0.x0_2) this.capture$B;
				u4.a_2 onOpenSettings = (u4.a_2) this.capture$A;
				v4.j_2.e(scope, "$this$OdDialog");
				if ((changed & 17) == 16 && composer.D()) {
					composer.U();
				} else {
					String settingsLabel = AppTheme.getString("network.networkSettings", new h4.f_2[0], composer);
					composer.Z(-1633490746);
					boolean invalid = composer.g(onOpenSettings);
					Object cached = composer.O();
					j0.t0_2 empty = j0.l_2.a;
					if (invalid || cached == empty) {
						// The key holds only onOpenSettings, so a new dialogState alone does not
						// rebuild this. With id 0, ToggleAction2 calls setFlag(dialogState, false)
						// before it runs onOpenSettings.
						cached = new ToggleAction2(onOpenSettings, dialogState, 0);
						composer.j0(cached);
					}
					u4.a_2 onSettings = (u4.a_2) cached;
					composer.q(false);
					OdComponents.Button(settingsLabel, onSettings, androidx.compose.ui.platform.a_2.a(v0.o_2.a, "coordinator-network-settings"), null, false, 0.0F, 0, null, false, null, composer, 384, 1016);
					String closeLabel = AppTheme.getString("common.close", new h4.f_2[0], composer);
					composer.Z(5004770);
					Object cachedClose = composer.O();
					// Nothing is part of this key, so the close action keeps the dialogState it
					// captured first.
					if (cachedClose == empty) {
						cachedClose = new SettingToggleAction(dialogState, 13);
						composer.j0(cachedClose);
					}
					u4.a_2 onClose = (u4.a_2) cachedClose;
					composer.q(false);
					OdComponents.Button(closeLabel, onClose, null, null, false, 0.0F, 0, null, false, null, composer, 48, 1020);
				}
				return h4.m_2.a;
			}
			case 6: {
				s.g1_2 scope = (s.g1_2) receiver;
				j0.q_2 composer = (j0.q_2) composerObj;
				int changed = ((Number) changedObj).intValue();
				j0.x0_2 conflictState = (j0.x0_2) this.capture$B;
				TransferManager transferManager = (TransferManager) this.capture$A;
				v4.j_2.e(scope, "$this$OdDialog");
				if ((changed & 17) == 16 && composer.D()) {
					composer.U();
				} else {
					String skipLabel = AppTheme.getString("android.conflictSkip", new h4.f_2[0], composer);
					composer.Z(-1633490746);
					boolean skipInvalid = composer.i(transferManager) | composer.g(conflictState);
					Object skipCached = composer.O();
					j0.t0_2 empty = j0.l_2.a;
					if (skipInvalid || skipCached == empty) {
						// Ids 0, 1 and 2 tell the three ToggleSettingAction instances apart. Each
						// button has its own cache slot, so an id must stay with its label.
						skipCached = new ToggleSettingAction(transferManager, conflictState, 0);
						composer.j0(skipCached);
					}
					u4.a_2 onSkip = (u4.a_2) skipCached;
					composer.q(false);
					v0.o_2 base = v0.o_2.a;
					OdComponents.Button(skipLabel, onSkip, androidx.compose.ui.platform.a_2.a(base, "conflict-skip"), null, false, 0.0F, 0, null, false, null, composer, 384, 1016);
					String keepLabel = AppTheme.getString("android.conflictKeepBoth", new h4.f_2[0], composer);
					composer.Z(-1633490746);
					boolean keepInvalid = composer.i(transferManager) | composer.g(conflictState);
					Object keepCached = composer.O();
					if (keepInvalid || keepCached == empty) {
						keepCached = new ToggleSettingAction(transferManager, conflictState, 1);
						composer.j0(keepCached);
					}
					u4.a_2 onKeep = (u4.a_2) keepCached;
					composer.q(false);
					OdComponents.Button(keepLabel, onKeep, androidx.compose.ui.platform.a_2.a(base, "conflict-keep"), null, false, 0.0F, 0, null, false, null, composer, 384, 1016);
					String replaceLabel = AppTheme.getString("android.conflictReplace", new h4.f_2[0], composer);
					v0.r_2 replaceModifier = androidx.compose.ui.platform.a_2.a(base, "conflict-replace");
					composer.Z(-1633490746);
					boolean replaceInvalid = composer.i(transferManager) | composer.g(conflictState);
					Object replaceCached = composer.O();
					if (replaceInvalid || replaceCached == empty) {
						replaceCached = new ToggleSettingAction(transferManager, conflictState, 2);
						composer.j0(replaceCached);
					}
					u4.a_2 onReplace = (u4.a_2) replaceCached;
					composer.q(false);
					// Replace is the only PRIMARY button of the three.
					OdComponents.Button(replaceLabel, onReplace, replaceModifier, ButtonVariant.PRIMARY, false, 0.0F, 0, null, false, null, composer, 3456, 1008);
				}
				return h4.m_2.a;
			}
			case 7: {
				s.w_2 scope = (s.w_2) receiver;
				j0.q_2 composer = (j0.q_2) composerObj;
				int changed = ((Number) changedObj).intValue();
				j0.x0_2 applyAll = (j0.x0_2) this.capture$B;
				v4.j_2.e(scope, "$this$OdDialog");
				if ((changed & 17) == 16 && composer.D()) {
					composer.U();
				} else {
					OdComponents.Paragraph(AppTheme.getString("android.fileConflictText", new h4.f_2[]{new h4.f_2("path", ((FileConflict) this.capture$A).remotePath)}, composer), null, false, composer, 0, 6);
					String applyAllLabel = AppTheme.getString("android.conflictApplyAll", new h4.f_2[0], composer);
					// The checkbox shows the value read during this pass; changes go through the
					// handler built around applyAll.
					boolean booleanValue = (Boolean) applyAll.getValue();
					composer.Z(5004770);
					boolean invalid = composer.g(applyAll);
					Object cached = composer.O();
					if (invalid || cached == j0.l_2.a) {
						cached = new StateSetterLambda(applyAll, 6);
						composer.j0(cached);
					}
					u4.c_2 onCheckedChange = (u4.c_2) cached;
					composer.q(false);
					OdComponents.Checkbox(applyAllLabel, booleanValue, onCheckedChange, null, composer, 0, 8);
				}
				return h4.m_2.a;
			}
			case 8: {
				s.w_2 scope = (s.w_2) receiver;
				j0.q_2 composer = (j0.q_2) composerObj;
				int changed = ((Number) changedObj).intValue();
				u4.c_2 onSelect = (u4.c_2) this.capture$A;
				v4.j_2.e(scope, "$this$DropdownMenu");
				if ((changed & 17) == 16 && composer.D()) {
					composer.U();
				} else {
					o4.b_2 entries = MenuOption.ENTRIES;
					entries.getClass();
					i4.b_2 iterator = new i4.b_2(entries);
					// There is one menu item per MenuOption entry, in ENTRIES order, and an empty
					// ENTRIES gives an empty menu.
					while (iterator.hasNext()) {
						MenuOption option = (MenuOption) iterator.next();
						r0.c_2 content = r0.h_2.d(-1361809398, new ContentRenderer(2, option), composer);
						composer.Z(-1746271574);
						// Keying on onSelect and the ordinal gives each item its own click action.
						// The expanded state is read every pass but is not part of the key.
						boolean invalid = composer.g(onSelect) | composer.e(option.ordinal());
						j0.x0_2 expanded = (j0.x0_2) this.capture$B;
						Object cached = composer.O();
						if (invalid || cached == j0.l_2.a) {
							cached = new GroupTask(onSelect, option, expanded, 3);
							composer.j0(cached);
						}
						u4.a_2 onClick = (u4.a_2) cached;
						composer.q(false);
						g0.e_2.b(content, onClick, androidx.compose.ui.platform.a_2.a(v0.o_2.a, option.testTag), false, null, null, composer, 6, 504);
					}
				}
				return h4.m_2.a;
			}
			default: {
				s.t_2 scope = (s.t_2) receiver;
				j0.q_2 composer = (j0.q_2) composerObj;
				int changed = ((Number) changedObj).intValue();
				QualetroConnection qualetroConnection = (QualetroConnection) this.capture$B;
				v4.j_2.e(scope, "$this$BoxWithConstraints");
				long constraints = scope.b;
				if ((((changed & 6) == 0 ? changed | (composer.g(scope) ? 4 : 2) : changed) & 19) == 18 && composer.D()) {
					composer.U();
				} else {
					SessionState2 sessionState2 = (SessionState2) this.capture$A;
					// aspect ratio of the video, 16:9 until its size is known
					int videoWidth = sessionState2.videoWidth;
					int videoHeight;
					float aspectRatio;
					// Both dimensions must be positive, or the 16:9 ratio (1.7777778) is used. For
					// example, 1280x720 gives 1.7777778 and 640x480 gives 1.3333334.
					if (videoWidth > 0 && (videoHeight = sessionState2.videoHeight) > 0) {
						aspectRatio = (float) videoWidth / videoHeight;
					} else {
						aspectRatio = 1.7777778F;
					}
					q2.c_2 density = (q2.c_2) composer.k(u1.f1_2.h);
					// fit the video into the available box without distorting it
					float maxWidth = q2.a_2.h(constraints);
					int maxHeight = q2.a_2.g(constraints);
					h4.f_2 size;
					// A height below 1 counts as 1, so a zero-height box cannot divide by zero. If
					// the box is relatively wider than the video, height is the limit. For
					// example, a 1000x400 box with 16:9 gives 2.5 > 1.78, so the video is 711.1 by
					// 400. Otherwise width is the limit, so a 400x1000 box gives 400 by 225.
					if (maxWidth / (maxHeight < 1 ? 1 : maxHeight) > aspectRatio) {
						Float width = q2.a_2.g(constraints) * aspectRatio;
						Float height = (float) q2.a_2.g(constraints);
						size = new h4.f_2(width, height);
					} else {
						Float width = (float) q2.a_2.h(constraints);
						Float height = q2.a_2.h(constraints) / aspectRatio;
						size = new h4.f_2(width, height);
					}
					float floatValue = ((Number) size.d).floatValue();
					float floatValue2 = ((Number) size.e).floatValue();
					composer.Z(5004770);
					boolean invalid = composer.i(qualetroConnection);
					Object cached = composer.O();
					// The handler is rebuilt only when qualetroConnection changes.
					if (invalid || cached == j0.l_2.a) {
						cached = new StreamSettingsHandler(qualetroConnection, 2);
						composer.j0(cached);
					}
					u4.c_2 factory = (u4.c_2) cached;
					composer.q(false);
					float q0 = density.q0(floatValue);
					float q02 = density.q0(floatValue2);
					androidx.compose.ui.viewinterop.a_2.a(factory, androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.k(v0.o_2.a, q0, q02), "session-video"), null, composer, 0);
				}
				return h4.m_2.a;
			}
		}
	}
}
