/*
 * Renders one of eight Compose UI fragments, chosen by switchId, from five captured values held in
 * arg0 to arg4. Each constructor fixes the branch and places its arguments into particular slots,
 * and d casts those slots back to the types its branch expects, so what a slot holds depends on
 * switchId. Every branch tests the changed bits together with composer.D() before emitting
 * anything. Click handlers are kept across calls: each branch reads composer.O() and creates a new
 * action only when an input check reports a change or the value read is the shared empty marker,
 * then stores it with composer.j0. Each group or layout a branch opens is closed with composer.q.
 */
package app.ui2;

import app.signal.AgentState;
import app.agent.DrawBlock;
import app.agent.JoinLobbyGroup;
import app.agent.TextSemanticsBlock;
import app.common.InitialStateFactory;
import app.connection.AvailabilityTracker;
import app.connection.RouterMappingsState;
import app.connection.SessionState;
import app.connection.VectorIconUtils;
import app.groups.GroupsService;
import app.session.ControllerSettings;
import app.session.GroupState;
import app.session.PortMappingSnapshot;
import app.session.PublicGroup;
import app.session.ZeroTierInfo;
import app.session.ZeroTierUtil;

import java.util.ArrayList;
import java.util.Set;

/**
 * Implements the three-argument d of u4.f_2. The first argument is never read, the second is cast
 * to j0.q_2, and the third is a Number holding the change bits.
 */
public final class ComposeLambdaBlock implements u4.f_2 {
   /**
    * Selects the branch in d. Values 0 to 6 have their own case, and any other value, including
    * the 7 set for option lists, falls to default.
    */
   public final int switchId;
   /**
    * The slots are typed Object so one class can serve every branch. A value stored in the wrong
    * slot only fails when d casts it, with a ClassCastException, not at construction.
    */
   public final Object arg0;
   public final Object arg1;
   public final Object arg2;
   public final Object arg3;
   public final Object arg4;

   /**
    * Builds the network settings branch (2) from the agent state, the controller settings, the
    * UPnP change callback, the caller's column content and the reset dialog visibility state.
    */
   public ComposeLambdaBlock(AgentState agentState, ControllerSettings settings, u4.c_2 onUpnpChange, r0.c_2 content, j0.x0_2 resetDialogVisible) {
      super();
      this.switchId = 2;
      this.arg0 = agentState;
      this.arg1 = settings;
      this.arg2 = onUpnpChange;
      this.arg3 = content;
      this.arg4 = resetDialogVisible;
   }

   @Override
   public final Object d(Object receiver, Object composerArg, Object changedArg) {
      j0.t0_2 empty = j0.l_2.a;
      v0.o_2 modifier = v0.o_2.a;
      h4.m_2 unit = h4.m_2.a;
      // Cases 0, 1 and 4 are reached only through the general six-argument constructor, because no
      // other constructor sets those numbers.
      switch (this.switchId) {
      case 0: {
         j0.q_2 composer = (j0.q_2) composerArg;
         // Worked check: when changed is 16, 16 & 0x11 is 16, so emission is skipped only if
         // composer.D() is true. When changed is 17 or 0, the result is 17 or 0, so the buttons
         // are always emitted.
         int changed = ((Number) changedArg).intValue();
         j0.x0_2 busy = (j0.x0_2) this.arg4;
         u4.c_2 onResult = (u4.c_2) this.arg2;
         f5.w_2 scope = (f5.w_2) this.arg1;
         // Skip when nothing changed and the composer allows skipping
         if ((changed & 0x11) == 16 && composer.D()) {
            composer.U();
         } else {
            ComponentsKt.ActionButton(AppTheme.getString("common.cancel", new h4.f_2[0], composer), (u4.a_2) this.arg0, null, null, false, 0.0F, 0, null, false, null, composer, 0, 1020);
            String resetLabel = AppTheme.getString("network.resetCoordinator", new h4.f_2[0], composer);
            composer.Z(-1224400529);
            // The reset action is compared only on scope and onResult. Busy and dialogVisible are
            // captured but not compared.
            boolean inputsChanged = composer.i(scope) | composer.i(onResult);
            j0.x0_2 dialogVisible = (j0.x0_2) this.arg3;
            Object resetAction = composer.O();
            if (inputsChanged || resetAction == empty) {
               // A new action is created on the first pass, when O() returns the empty marker, and
               // whenever scope or onResult reports a change. It is stored with j0 so later passes
               // reuse it.
               resetAction = new SyncAction(scope, busy, onResult, dialogVisible);
               composer.j0(resetAction);
            }

            u4.a_2 onReset = (u4.a_2) resetAction;
            composer.q(false);
            v0.r_2 resetModifier = androidx.compose.ui.platform.a_2.a(modifier, "reset-coordinator");
            // The reset button is disabled while busy holds true. A null value in busy would throw
            // when it is unboxed.
            boolean enabled = !(Boolean) busy.getValue();
            ComponentsKt.ActionButton(resetLabel, onReset, resetModifier, ButtonStyle.DANGER, enabled, 0.0F, 0, null, false, null, composer, 3456, 992);
         }

         return unit;
      }
      case 1: {
         j0.q_2 composer = (j0.q_2) composerArg;
         int changed = ((Number) changedArg).intValue();
         String description = (String) this.arg4;
         u4.c_2 onJoin = (u4.c_2) this.arg2;
         GroupsViewModel viewModel = (GroupsViewModel) this.arg0;
         // Here arg1 is a PublicGroup, arg3 an AgentState and arg4 the description. This follows
         // the general constructor, which stores its fourth argument in arg4 and its fifth in
         // arg3.
         PublicGroup group = (PublicGroup) this.arg1;
         if ((changed & 0x11) == 16 && composer.D()) {
            composer.U();
         } else {
            String joinLabel = AppTheme.getString("groups.join", new h4.f_2[0], composer);
            composer.Z(-1746271574);
            // The join handler is rebuilt when the view model, the group or onJoin changes.
            // JoinLobbyGroup receives 2 as its last argument.
            boolean inputsChanged = composer.g(viewModel) | composer.i(group) | composer.g(onJoin);
            Object joinAction = composer.O();
            if (inputsChanged || joinAction == empty) {
               joinAction = new JoinLobbyGroup(viewModel, group, onJoin, 2);
               composer.j0(joinAction);
            }

            u4.a_2 onJoinClick = (u4.a_2) joinAction;
            composer.q(false);
            // The test tag is "lobby-join-" followed by the result of d5.h_2.Z0 applied to the
            // group id and 8, so each button's tag comes from its group id.
            v0.r_2 taggedModifier = androidx.compose.ui.platform.a_2.a(modifier, "lobby-join-".concat(d5.h_2.Z0(group.groupId, 8)));
            composer.Z(5004770);
            boolean descriptionChanged = composer.g(description);
            Object semanticsAction = composer.O();
            if (descriptionChanged || semanticsAction == empty) {
               // Rebuilt only when the description string changes. The resulting properties are
               // attached by b2.l_2.a, with false as its second argument.
               semanticsAction = new TextSemanticsBlock(description, 2);
               composer.j0(semanticsAction);
            }

            u4.c_2 semanticsProperties = (u4.c_2) semanticsAction;
            composer.q(false);
            v0.r_2 joinModifier = b2.l_2.a(taggedModifier, false, semanticsProperties);
            // Join is enabled only while the agent reports online. This button passes 36 and 14
            // where the other action buttons pass 0.0F and 0.
            boolean online = ((AgentState) this.arg3).isOnline();
            ComponentsKt.ActionButton(joinLabel, onJoinClick, joinModifier, ButtonStyle.PRIMARY, online, 36, 14, null, false, null, composer, 1772544, 896);
         }

         return unit;
      }
      case 2: {
         j0.q_2 composer = (j0.q_2) composerArg;
         int changed = ((Number) changedArg).intValue();
         AgentState agentState = (AgentState) this.arg0;
         if ((changed & 0x11) == 16 && composer.D()) {
            composer.U();
         } else {
            String interfaceLabel = AppTheme.getString("network.interface", new h4.f_2[0], composer);
            String interfaceValue = AppTheme.getString("network.interfaceAutomatic", new h4.f_2[0], composer);
            long valueColor = AppColors.Error;
            NetworkScreen.InfoText(interfaceLabel, interfaceValue, null, valueColor, false, composer, 24960, 0);
            // The NAT value text switches on natReady between candidate ready and waiting for
            // candidate, and natObserved is passed as the third argument. Both InfoText rows use
            // AppColors.Error for the value.
            NetworkScreen.InfoText(AppTheme.getString("network.nat", new h4.f_2[0], composer), AppTheme.getString(agentState.natReady ? "network.candidateReady" : "network.waitingForCandidate", new h4.f_2[0], composer), agentState.natObserved, valueColor, false, composer, 0, 16);
            String upnpLabel = AppTheme.getString("network.upnp", new h4.f_2[0], composer);
            boolean upnpEnabled = ((ControllerSettings) this.arg1).upnp;
            u4.c_2 onUpnpChange = (u4.c_2) this.arg2;
            // The switch shows settings.upnp and reports changes only through onUpnpChange; this
            // block never writes upnp itself.
            ComponentsKt.SwitchSetting(upnpLabel, upnpEnabled, onUpnpChange, androidx.compose.ui.platform.a_2.a(modifier, "upnp"), AppTheme.getString("network.upnpDescription", new h4.f_2[0], composer), false, composer, 3072);
            // Spacing of 8 between the first column's children. The same value is reused below as
            // the gap between the arrow and the title in the header row.
            float spacing = 8;
            s.f_2 columnArrangement = s.j_2.g(spacing);
            r0.c_2 content = (r0.c_2) this.arg3;
            v0.h_2 start = v0.c_2.p;
            // Column holding the caller's content
            s.v_2 columnPolicy = s.u_2.a(columnArrangement, start, composer, 6);
            // Each of the three layouts here repeats the same order. It computes the policy, key
            // hash, locals and modifier, then calls c0. It then calls l with the node factory when
            // composer.R is true and m0 otherwise, and sets the policy, locals, key hash and
            // modifier. Finally it emits the children and ends with q(true), which is matched to
            // that c0.
            int keyHash = j0.b_2.n(composer);
            j0.l1_2 locals = composer.m();
            v0.r_2 columnModifier = v0.a_2.c(composer, modifier);
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
               composer.l(nodeFactory);
            } else {
               composer.m0();
            }

            t1.h_2 setMeasurePolicy = t1.j_2.f;
            j0.b_2.v(composer, columnPolicy, setMeasurePolicy);
            t1.h_2 setLocals = t1.j_2.e;
            j0.b_2.v(composer, locals, setLocals);
            t1.h_2 setKeyHash = t1.j_2.g;
            // The key hash setter runs on an R pass, or when v4.j_2.a reports that the value read
            // by O() differs from keyHash.
            if (composer.R || !v4.j_2.a(composer.O(), keyHash)) {
               androidx.lifecycle.n0_2.v(keyHash, composer, keyHash, setKeyHash);
            }

            t1.h_2 setModifier = t1.j_2.d;
            j0.b_2.v(composer, columnModifier, setModifier);
            // The caller's content runs inside the first column with 0 as its change bits, before
            // the next line closes the column.
            content.e(composer, 0);
            composer.q(true);
            Object[] saveableInputs = new Object[0];
            composer.Z(1849434622);
            Object expandedInit = composer.O();
            if (expandedInit == empty) {
               expandedInit = new InitialStateFactory(8);
               composer.j0(expandedInit);
            }

            u4.a_2 expandedFactory = (u4.a_2) expandedInit;
            composer.q(false);
            // The expanded flag comes from s0.j_2.c with an empty input array, seeded by
            // InitialStateFactory(8). That factory is cached once because there is nothing to
            // compare for it.
            j0.x0_2 expanded = (j0.x0_2) s0.j_2.c(saveableInputs, expandedFactory, composer, 48);
            v0.r_2 fullWidth = androidx.compose.foundation.layout.c_2.b(modifier, 1.0F);
            float sectionPadding = 12;
            // Puts 12 in the second of the four padding positions of the full-width modifier. The
            // same 12 is used later as vertical padding on the header and bottom padding on the
            // advanced column.
            v0.r_2 topPadded = androidx.compose.foundation.layout.a_2.j(fullWidth, 0.0F, sectionPadding, 0.0F, 0.0F, 13);
            composer.Z(1849434622);
            Object drawInit = composer.O();
            if (drawInit == empty) {
               drawInit = new DrawBlock(21);
               composer.j0(drawInit);
            }

            u4.c_2 drawAction = (u4.c_2) drawInit;
            composer.q(false);
            // DrawBlock(21) is created only once, since no input is compared for it, and wraps the
            // padded full-width modifier.
            v0.r_2 drawnModifier = androidx.compose.ui.draw.a_2.a(topPadded, drawAction);
            composer.Z(5004770);
            boolean expandedChanged = composer.g(expanded);
            Object toggleInit = composer.O();
            if (expandedChanged || toggleInit == empty) {
               // The toggle is rebuilt only if the expanded state object itself changes.
               // SettingToggleAction gets 8 here, 9 for the reset dialog and 28 for the leave
               // dialog.
               toggleInit = new SettingToggleAction(expanded, 8);
               composer.j0(toggleInit);
            }

            u4.a_2 onToggle = (u4.a_2) toggleInit;
            composer.q(false);
            // Click handling wraps the drawn modifier, then 12 padding is added and the row is
            // tagged "coordinator-advanced". The whole header row is therefore the click target.
            v0.r_2 headerModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.a_2.f(drawnModifier, false, null, null, onToggle, 7), 0.0F, sectionPadding, 1), "coordinator-advanced");
            v0.i_2 centerVertically = v0.c_2.n;
            // Clickable header row toggling the advanced section
            s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, centerVertically, composer, 48);
            int rowKeyHash = j0.b_2.n(composer);
            j0.l1_2 rowLocals = composer.m();
            v0.r_2 rowModifier = v0.a_2.c(composer, headerModifier);
            composer.c0();
            if (composer.R) {
               composer.l(nodeFactory);
            } else {
               composer.m0();
            }

            j0.b_2.v(composer, rowPolicy, setMeasurePolicy);
            j0.b_2.v(composer, rowLocals, setLocals);
            if (composer.R || !v4.j_2.a(composer.O(), rowKeyHash)) {
               androidx.lifecycle.n0_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }

            j0.b_2.v(composer, rowModifier, setModifier);
            // The arrow shows ▾ while expanded and ▸ while collapsed. It reads expanded on each
            // pass, so a toggle changes it.
            String arrow = ((Boolean) expanded.getValue()).booleanValue() ? "\u25be" : "\u25b8";
            long arrowSize = q2.s_2.h(15);
            long textColor = AppColors.Text;
            g0.j2_2.b(arrow, null, textColor, arrowSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(modifier, spacing));
            // The title uses size 15, like the arrow, and additionally passes i2.k_2.g in the
            // fifth position.
            g0.j2_2.b(AppTheme.getString("network.advancedTroubleshooting", new h4.f_2[0], composer), null, textColor, q2.s_2.h(15), i2.k_2.g, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026);
            // Closes the header row. The advanced column that follows is its sibling, with 14
            // spacing and 12 bottom padding.
            composer.q(true);
            v0.r_2 bottomPadded = androidx.compose.foundation.layout.a_2.j(modifier, 0.0F, 0.0F, 0.0F, sectionPadding, 7);
            s.f_2 advancedArrangement = s.j_2.g(14);
            j0.x0_2 resetDialogVisible = (j0.x0_2) this.arg4;
            // Column with the advanced actions
            s.v_2 advancedPolicy = s.u_2.a(advancedArrangement, start, composer, 6);
            int advancedKeyHash = j0.b_2.n(composer);
            j0.l1_2 advancedLocals = composer.m();
            v0.r_2 advancedModifier = v0.a_2.c(composer, bottomPadded);
            composer.c0();
            if (composer.R) {
               composer.l(nodeFactory);
            } else {
               composer.m0();
            }

            j0.b_2.v(composer, advancedPolicy, setMeasurePolicy);
            j0.b_2.v(composer, advancedLocals, setLocals);
            if (composer.R || !v4.j_2.a(composer.O(), advancedKeyHash)) {
               androidx.lifecycle.n0_2.v(advancedKeyHash, composer, advancedKeyHash, setKeyHash);
            }

            j0.b_2.v(composer, advancedModifier, setModifier);
            composer.Z(-774159044);
            // The reset button exists only while expanded. When collapsed, the group opened with
            // Z(-774159044) is still closed by the following q(false), so both states open and
            // close the same groups.
            if ((Boolean) expanded.getValue()) {
               String resetLabel = AppTheme.getString("network.resetCoordinator", new h4.f_2[0], composer);
               composer.Z(5004770);
               Object resetInit = composer.O();
               if (resetInit == empty) {
                  // Created once without input checks. This is enough because arg4 is final, so
                  // the captured dialog state never changes for this block.
                  resetInit = new SettingToggleAction(resetDialogVisible, 9);
                  composer.j0(resetInit);
               }

               u4.a_2 onReset = (u4.a_2) resetInit;
               composer.q(false);
               // Enabled only when agentState.canResetCoordinator is true.
               ComponentsKt.ActionButton(resetLabel, onReset, androidx.compose.ui.platform.a_2.a(modifier, "network-reset-coordinator"), null, agentState.canResetCoordinator, 0.0F, 0, null, false, null, composer, 432, 1000);
            }

            composer.q(false);
            // The preceding q(false) closes the expanded group, and this q(true) closes the
            // advanced column.
            composer.q(true);
         }

         return unit;
      }
      case 3: {
         j0.q_2 composer = (j0.q_2) composerArg;
         int changed = ((Number) changedArg).intValue();
         GroupState groupState = (GroupState) this.arg2;
         if ((changed & 0x11) == 16 && composer.D()) {
            composer.U();
         } else {
            composer.Z(-281140832);
            d5.f_2 networkIdPattern = ZeroTierUtil.NETWORK_ID_PATTERN;
            String error = ((SessionState) this.arg1).error;
            // The fallback info is shown only when the session error is one of "p2p_timeout",
            // "media_connect_timeout" or "media_network_failure". Any other error goes straight to
            // the detail text.
            if (i4.m_2.o0((Iterable) i4.a0_2.Z(new String[]{"p2p_timeout", "media_connect_timeout", "media_network_failure"}), error)) {
               boolean hasZeroTier = groupState.hasZeroTier();
               String networkId = null;
               // networkId stays null unless the group reports ZeroTier and its zeroTier field is
               // non-null, so the fallback view can receive null.
               if (hasZeroTier) {
                  ZeroTierInfo zeroTier = groupState.zeroTier;
                  if (zeroTier != null) {
                     networkId = zeroTier.networkId;
                  }
               }

               // Passes arg0 and arg4 as the two handlers, in that order, followed by a spacer of
               // 12.
               VectorIconUtils.ZeroTierFallbackInfo(networkId, (u4.a_2) this.arg0, (u4.a_2) this.arg4, composer, 0);
               s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(modifier, 12));
            }

            composer.q(false);
            v0.r_2 detailModifier = androidx.compose.ui.platform.a_2.a(modifier, "connection-failed-detail");
            // The detail text from arg3 is always shown, with or without the fallback, and is
            // tagged "connection-failed-detail".
            ComponentsKt.HighlightText((String) this.arg3, detailModifier, true, composer, 432, 0);
         }

         return unit;
      }
      case 4: {
         GroupsService groupsService = (GroupsService) this.arg2;
         j0.q_2 composer = (j0.q_2) composerArg;
         int changed = ((Number) changedArg).intValue();
         if ((changed & 0x11) == 16 && composer.D()) {
            composer.U();
         } else {
            ComponentsKt.ActionButton(AppTheme.getString("common.cancel", new h4.f_2[0], composer), (u4.a_2) this.arg0, null, null, false, 0.0F, 0, null, false, null, composer, 0, 1020);
            String leaveLabel = AppTheme.getString("groups.leave", new h4.f_2[0], composer);
            composer.Z(-1224400529);
            // The leave action is rebuilt when scope, the groups service or onDismiss changes.
            // Busy and errorState are captured but not compared.
            boolean inputsChanged = composer.i((f5.w_2) this.arg1) | composer.i(groupsService) | composer.g((u4.a_2) this.arg0);
            f5.w_2 scope = (f5.w_2) this.arg1;
            j0.x0_2 busy = (j0.x0_2) this.arg4;
            u4.a_2 onDismiss = (u4.a_2) this.arg0;
            j0.x0_2 errorState = (j0.x0_2) this.arg3;
            Object leaveInit = composer.O();
            if (inputsChanged || leaveInit == empty) {
               LeaveGroupAction leaveAction = new LeaveGroupAction(scope, busy, groupsService, onDismiss, errorState);
               composer.j0(leaveAction);
               leaveInit = leaveAction;
            }

            u4.a_2 onLeave = (u4.a_2) leaveInit;
            composer.q(false);
            v0.r_2 leaveModifier = androidx.compose.ui.platform.a_2.a(modifier, "submit-leave");
            // Disabled while arg4 holds true; this is the same busy state that the leave action
            // receives.
            boolean enabled = !(Boolean) ((j0.x0_2) this.arg4).getValue();
            ComponentsKt.ActionButton(leaveLabel, onLeave, leaveModifier, ButtonStyle.DANGER, enabled, 0.0F, 0, null, false, null, composer, 3456, 992);
         }

         return unit;
      }
      case 5: {
         j0.q_2 composer = (j0.q_2) composerArg;
         int changed = ((Number) changedArg).intValue();
         String groupId = (String) this.arg1;
         String groupName = (String) this.arg0;
         // Here busy is in arg3 and the leave dialog state in arg4, as placed by the five-argument
         // group constructor.
         j0.x0_2 busy = (j0.x0_2) this.arg3;
         if ((changed & 0x11) == 16 && composer.D()) {
            composer.U();
         } else {
            String leaveLabel = AppTheme.getString("groups.leave", new h4.f_2[0], composer);
            composer.Z(5004770);
            j0.x0_2 leaveDialogVisible = (j0.x0_2) this.arg4;
            Object leaveInit = composer.O();
            if (leaveInit == empty) {
               // Created once with no input checks, capturing the leave dialog state, with 28 as
               // the last argument.
               leaveInit = new SettingToggleAction(leaveDialogVisible, 28);
               composer.j0(leaveInit);
            }

            u4.a_2 onLeave = (u4.a_2) leaveInit;
            composer.q(false);
            v0.r_2 leaveModifier = androidx.compose.ui.platform.a_2.a(modifier, "manage-leave");
            // Leave and delete both read the same busy flag, so while it holds true both buttons
            // are disabled.
            boolean enabled = !(Boolean) busy.getValue();
            ButtonStyle danger = ButtonStyle.DANGER;
            ComponentsKt.ActionButton(leaveLabel, onLeave, leaveModifier, danger, enabled, 0.0F, 0, null, false, null, composer, 3504, 992);
            // The delete button's text is arg0, the same string that JoinLobbyGroup receives as
            // groupName.
            String deleteLabel = (String) this.arg0;
            composer.Z(-1746271574);
            boolean inputsChanged = composer.g(groupName) | composer.g(groupId);
            j0.x0_2 deleteState = (j0.x0_2) this.arg2;
            Object deleteInit = composer.O();
            if (inputsChanged || deleteInit == empty) {
               // Rebuilt when the name or the id changes. deleteState from arg2 is captured but
               // not compared, and JoinLobbyGroup gets 6 as its last argument.
               deleteInit = new JoinLobbyGroup(groupName, groupId, deleteState, 6);
               composer.j0(deleteInit);
            }

            u4.a_2 onDelete = (u4.a_2) deleteInit;
            composer.q(false);
            ComponentsKt.ActionButton(deleteLabel, onDelete, androidx.compose.ui.platform.a_2.a(modifier, "delete-group"), danger, !(Boolean) busy.getValue(), 0.0F, 0, null, false, null, composer, 3456, 992);
            String confirmationText = AppTheme.getString("groups.confirmationRequired", new h4.f_2[0], composer);
            long captionSize = q2.s_2.h(12);
            // A caption at size 12 in AppColors.Error under the buttons, shown whether or not they
            // are enabled.
            g0.j2_2.b(confirmationText, null, AppColors.Error, captionSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
         }

         return unit;
      }
      case 6: {
         j0.q_2 composer = (j0.q_2) composerArg;
         int changed = ((Number) changedArg).intValue();
         PortMappingSnapshot snapshot = (PortMappingSnapshot) this.arg1;
         AvailabilityTracker tracker = (AvailabilityTracker) this.arg0;
         j0.x0_2 selected = (j0.x0_2) this.arg3;
         j0.x0_2 confirmVisible = (j0.x0_2) this.arg4;
         if ((changed & 0x11) == 16 && composer.D()) {
            composer.U();
         } else {
            String cancelLabel = AppTheme.getString("common.cancel", new h4.f_2[0], composer);
            composer.Z(5004770);
            // The cancel handler is rebuilt only if the confirmVisible state object changes.
            // StateSetter gets 4 as its last argument.
            boolean visibleChanged = composer.g(confirmVisible);
            Object cancelInit = composer.O();
            if (visibleChanged || cancelInit == empty) {
               cancelInit = new StateSetter(confirmVisible, 4);
               composer.j0(cancelInit);
            }

            u4.a_2 onCancel = (u4.a_2) cancelInit;
            composer.q(false);
            ComponentsKt.ActionButton(cancelLabel, onCancel, androidx.compose.ui.platform.a_2.a(modifier, "router-mappings-confirm-cancel"), null, false, 0.0F, 0, null, false, null, composer, 384, 1016);
            String confirmLabel = AppTheme.getString("common.confirm", new h4.f_2[0], composer);
            composer.Z(-1224400529);
            // The confirm action compares four inputs: confirmVisible, tracker, snapshot and
            // selected. The mappings state in arg2 is read only for the enabled flag.
            boolean inputsChanged = composer.g(confirmVisible) | composer.i(tracker) | composer.i(snapshot) | composer.g(selected);
            Object confirmInit = composer.O();
            if (inputsChanged || confirmInit == empty) {
               confirmInit = new SyncAction(tracker, snapshot, confirmVisible, selected, 3);
               composer.j0(confirmInit);
            }

            u4.a_2 onConfirm = (u4.a_2) confirmInit;
            composer.q(false);
            v0.r_2 confirmModifier = androidx.compose.ui.platform.a_2.a(modifier, "router-mappings-confirm");
            // Worked cases: busy false with an empty selection disables confirm, busy false with
            // one selected entry enables it, and busy true disables it whatever the selection.
            boolean enabled = !((RouterMappingsState) ((j0.x0_2) this.arg2).getValue()).busy && !((Set) selected.getValue()).isEmpty();
            ComponentsKt.ActionButton(confirmLabel, onConfirm, confirmModifier, ButtonStyle.DANGER, enabled, 0.0F, 0, null, false, null, composer, 3456, 992);
         }

         return unit;
      }
      default: {
         j0.q_2 composer = (j0.q_2) composerArg;
         int changed = ((Number) changedArg).intValue();
         u4.c_2 onSelect = (u4.c_2) this.arg2;
         if ((changed & 0x11) == 16 && composer.D()) {
            composer.U();
         } else {
            // Walks the options by index, with size read once before the loop, emitting one menu
            // item per entry in list order.
            ArrayList options = (ArrayList) this.arg0;
            int size = options.size();
            int index = 0;
            while (index < size) {
               Object item = options.get(index);
               index++;
               h4.f_2 option = (h4.f_2) item;
               // Each entry's d field is the value compared with arg1 and used in the tag, and its
               // e field is the label shown.
               String value = (String) option.d;
               String label = (String) option.e;
               // isSelected is the result of v4.j_2.a on value and arg1. Only items for which it
               // is true get the AppColors.Secondary background; the others get c1.n_2.f.
               boolean isSelected = v4.j_2.a(value, (String) this.arg1);
               float defaultSize = g0.c0_2.a;
               long textColor = AppColors.Text;
               long unspecified = c1.n_2.g;
               g0.d0_2 defaults = g0.c0_2.a((g0.n_2) composer.k(g0.p_2.a));
               // 16L is the unspecified color value; fall back to the defaults
               if (textColor == 16L) {
                  textColor = defaults.a;
               }

               long leadingIconColor;
               // Each remaining color keeps c1.n_2.g unless that equals 16L, in which case the
               // matching field b to f of defaults is used. This is the same rule the text color
               // follows.
               if (unspecified != 16L) {
                  leadingIconColor = unspecified;
               } else {
                  leadingIconColor = defaults.b;
               }

               long trailingIconColor = unspecified != 16L ? unspecified : defaults.c;
               long disabledTextColor = unspecified != 16L ? unspecified : defaults.d;
               long disabledLeadingIconColor = unspecified != 16L ? unspecified : defaults.e;
               long disabledTrailingIconColor = unspecified != 16L ? unspecified : defaults.f;
               g0.d0_2 itemColors = new g0.d0_2(textColor, leadingIconColor, trailingIconColor, disabledTextColor, disabledLeadingIconColor, disabledTrailingIconColor);
               // The tag is arg3, a hyphen, then the value. For example, prefix "mode" and value
               // "auto" give "mode-auto".
               v0.r_2 itemModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.b(modifier, isSelected ? AppColors.Secondary : c1.n_2.f, c1.a0_2.a), (String) this.arg3 + "-" + value);
               r0.c_2 itemText = r0.h_2.d(-367824488, new TextLabelLambda(label, isSelected), composer);
               composer.Z(-1224400529);
               // Rebuilt when isSelected, onSelect or value changes. The expanded state is
               // captured but not compared.
               boolean inputsChanged = composer.h(isSelected) | composer.g(onSelect) | composer.g(value);
               j0.x0_2 expanded = (j0.x0_2) this.arg4;
               Object selectInit = composer.O();
               if (inputsChanged || selectInit == empty) {
                  selectInit = new SelectOptionAction(isSelected, onSelect, value, expanded);
                  composer.j0(selectInit);
               }

               u4.a_2 onClick = (u4.a_2) selectInit;
               composer.q(false);
               // Passes the item text, the click action, the background-and-tag modifier, false
               // and the computed colors to g0.e_2.b.
               g0.e_2.b(itemText, onClick, itemModifier, false, itemColors, null, composer, 6, 440);
            }
         }

         return unit;
      }
      }
   }

   /**
    * Builds the router mappings confirmation branch (6). Arguments do not go to slots in order:
    * confirmVisible goes to arg4, selected to arg3 and mappingsState to arg2.
    */
   public ComposeLambdaBlock(j0.x0_2 confirmVisible, AvailabilityTracker tracker, PortMappingSnapshot snapshot, j0.x0_2 selected, j0.x0_2 mappingsState) {
      super();
      this.switchId = 6;
      this.arg4 = confirmVisible;
      this.arg0 = tracker;
      this.arg1 = snapshot;
      this.arg3 = selected;
      this.arg2 = mappingsState;
   }

   /**
    * General constructor for any branch number. The fourth argument is stored in arg4 and the
    * fifth in arg3, so callers must order them to match the casts in d.
    */
   public ComposeLambdaBlock(Object first, Object second, Object third, Object fourth, Object fifth, int switchId) {
      super();
      this.switchId = switchId;
      this.arg0 = first;
      this.arg1 = second;
      this.arg2 = third;
      this.arg4 = fourth;
      this.arg3 = fifth;
   }

   /**
    * Builds the manage-group branch (5). groupName goes to arg0, groupId to arg1, the leave dialog
    * state to arg4, busy to arg3 and the delete state to arg2.
    */
   public ComposeLambdaBlock(String groupName, String groupId, j0.x0_2 leaveDialogVisible, j0.x0_2 busy, j0.x0_2 deleteState) {
      super();
      this.switchId = 5;
      this.arg0 = groupName;
      this.arg1 = groupId;
      this.arg4 = leaveDialogVisible;
      this.arg3 = busy;
      this.arg2 = deleteState;
   }

   /**
    * Builds the option list branch. 7 matches no case, so d reaches default.
    */
   public ComposeLambdaBlock(ArrayList options, String selected, String tagPrefix, u4.c_2 onSelect, j0.x0_2 expanded) {
      super();
      this.switchId = 7;
      this.arg0 = options;
      this.arg1 = selected;
      this.arg3 = tagPrefix;
      this.arg2 = onSelect;
      this.arg4 = expanded;
   }

   /**
    * Builds the connection failure branch (3). onRetry goes to arg0, the session to arg1, the
    * group state to arg2, the detail text to arg3 and onDismiss to arg4.
    */
   public ComposeLambdaBlock(SessionState sessionState, GroupState groupState, u4.a_2 onRetry, u4.a_2 onDismiss, String detail) {
      super();
      this.switchId = 3;
      this.arg1 = sessionState;
      this.arg2 = groupState;
      this.arg0 = onRetry;
      this.arg4 = onDismiss;
      this.arg3 = detail;
   }
}
