/*
 * The group dialogs the group menu opens (ScreensKt.groupDialogs): creating a group, with
 * CreateGroupDialogContent's action row, and managing the current one, with its four tabs
 * (GroupTabsContent; the settings tab draws GroupDisclosureContent), the member rows and
 * menu (UiHelpers.DeviceRow, GroupOptionsMenu), the confirmation of a member action, the ban notice
 * (UiHelpers.showBanNotice), the password and policy changes (DialogContent's forms) and the leave dialog.
 * Administrator actions go out as group-admin-action requests.
 */
@file:JvmName("GroupDialogs")

package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.display.SessionController
import app.net.AgentState
import app.net.DispatchLambda
import app.net.RevealPasswordAction
import app.net2.DeviceIdentity
import app.net2.GroupBan
import app.net2.GroupManagement
import app.net2.GroupMember
import app.net2.GroupPermissions
import app.net2.GroupPolicy
import app.net2.GroupResult
import app.net2.GroupState
import app.net2.GroupUtils
import app.net2.Toolbar
import app.ui.ClearOnBackground
import app.ui.LeaveGroupDialog
import app.ui.PasswordGenerator
import app.ui.describeError
import app.ui.permissionsOf
import app.ui3.UiHelpers
import app.ui3.startClean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A group administrator's request: the action and its fields, answered by a GroupResult. */
typealias Administer = suspend (String, Map<String, Any?>) -> Any?

@Suppress("UNCHECKED_CAST")
private fun Administer.asFunction() = this as Function3<Any?, Any?, Any?, Any?>

/**
 * The create-group dialog: name, password (with the generator), policy mode and, for a custom
 * mode, its permissions; CreateGroupDialogContent's row cancels or creates (ConfirmSetupAction).
 */
@Composable
fun CreateGroupDialog(controller: SessionController, onClose: () -> Unit) {
    val scope = rememberCoroutineScope()
    val name = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val password = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val result = remember { mutableStateOf<GroupResult?>(null) }
    val mode = remember { mutableStateOf("private") }
    val permissions = remember { mutableStateOf(GroupPermissions.noPermissions) }
    val create: suspend (String, String, String, GroupPermissions?) -> Any? = remember(controller) {
        { groupName, secret, policyMode, custom ->
            InviteJoinContinuation(controller)(groupName, secret, policyMode, custom ?: GroupPermissions.noPermissions)
        }
    }
    val invalidName = tr("groups.invalidName")
    val invalidPassword = tr("groups.invalidPassword")
    AppDialog(tr("groups.create"), onClose, scrollable = true, buttons = {
        @Suppress("UNCHECKED_CAST")
        CreateGroupDialogContent(
            scope, name, error, password, busy, result, mode, permissions, invalidName, invalidPassword, onClose,
            create as Function5<Any?, Any?, Any?, Any?, Any?, Any?>,
        ).invoke(this, currentComposer, 0)
    }) {
        TextInput(name.value, { name.value = it }, tr("groups.name"), "create-name")
        TextInput(password.value, { password.value = it }, tr("groups.password"), "create-password", password = true)
        PasswordGenerator(password.value) { password.value = it }
        policyEditor(mode.value, permissions.value, { mode.value = it }, { permissions.value = it })
        ErrorText(error.value)
        result.value?.let { ErrorText(describeError(it)) }
    }
}

/**
 * The manage-group dialog of the group's administrator: the tabs (GroupTabsContent, which shares
 * the dialog's busy, error, saved and pending states), an error or saved line, and
 * SettingsDialogContent's row (leave, delete, close). A member action or the deletion waits for its
 * confirmation; a ban may end in the ban notice.
 */
@Composable
fun ManageGroupDialog(controller: SessionController, state: AgentState, onClose: () -> Unit) {
    val groups = state.groups
    val management = groups.management
    if (management == null) {
        // Gone with the group (left or deleted); while it is still loading nothing shows.
        if (!groups.hasActiveGroup()) LaunchedEffect(Unit) { onClose() }
        return
    }
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<GroupResult?>(null) }
    val saved = remember { mutableStateOf(false) }
    val pending = remember { mutableStateOf<PendingAction?>(null) }
    val banHint = remember { mutableStateOf<JoinState?>(null) }
    val leaveOpen = remember { mutableStateOf(false) }
    val passwordOpen = remember { mutableStateOf(false) }
    val tab = rememberSaveable { mutableStateOf(0) }
    val revealed = remember { mutableStateOf<String?>(null) }
    // The settings tab's policy callback sets it; it opens the policy dialog (PolicyDialog).
    val policyOpen = remember { mutableStateOf(false) }
    val currentState = rememberUpdatedState(state)
    val administer: Administer = remember(controller) {
        { action, fields ->
            @Suppress("UNCHECKED_CAST")
            controller.coordinatorSession.sendRequest(DispatchLambda(11, action, fields) as (DeviceIdentity) -> Map<String, Any?>)
        }
    }
    val sendRequest: suspend (Any) -> Any? = remember(controller) {
        { request ->
            @Suppress("UNCHECKED_CAST")
            controller.coordinatorSession.sendRequest(request as (DeviceIdentity) -> Map<String, Any?>)
        }
    }
    val onAction: (String, Map<String, Any?>) -> Unit = { action, fields ->
        startClean(scope, busy, error, saved, administer, action, fields)
    }
    val groupName = management.group.name
    AppDialog(tr("groups.manage"), onClose, subtitle = groupName, buttons = {
        SettingsDialogContent(tr("groups.deleteGroup"), tr("groups.deleteConfirm", "group" to groupName), leaveOpen, busy, pending, onClose)
            .invoke(this, currentComposer, 0)
    }) {
        @Suppress("UNCHECKED_CAST")
        GroupTabsContent(tab, state, administer.asFunction(), management, GroupUtils.groupStatus(groups), scope,
            sendRequest as Function2<Any?, Any?, Any?>, passwordOpen, busy, pending, error, revealed, policyOpen, saved)
            .invoke(this, currentComposer, 0)
        if (saved.value) Text(tr("common.saved"), Modifier.testTag("manage-saved"), color = color(Palette.success), fontSize = 13.sp)
        error.value?.let { ErrorText(describeError(it)) }
    }
    val confirming = pending.value
    if (confirming != null) {
        ButtonComponents.ConfirmDialog(confirming.title, confirming.text, confirming.confirm, {
            scope.launch {
                busy.value = true
                error.value = null
                @Suppress("UNCHECKED_CAST")
                val result = administer(confirming.action, confirming.fields as Map<String, Any?>) as GroupResult
                busy.value = false
                pending.value = null
                // A ban without approval turns on the ban notice (ActionLambda3 kind 5).
                ActionLambda3(confirming, currentState, banHint, 5).invoke(result)
                if (!result.ok) error.value = result else if (confirming.action == "delete-group") onClose()
            }
        }, { pending.value = null }, !busy.value, currentComposer, 0)
    }
    UiHelpers.showBanNotice(state, groups, management, busy.value, banHint, { open: Any? -> passwordOpen.value = open as Boolean },
        onAction, currentComposer, 0)
    if (passwordOpen.value) {
        PasswordDialog({ secret, removeOthers ->
            passwordOpen.value = false
            onAction("change-password", mapOf("password" to secret, "removeOtherMembers" to removeOthers))
        }, { passwordOpen.value = false })
    }
    if (policyOpen.value) {
        val policy = management.policy
        PolicyDialog(policy, { mode, permissions ->
            // As the other build's PolicyUpdateAction 0: the dialog closes, then update-policy goes out
            // (GroupRequests drops the permissions of a mode other than custom).
            policyOpen.value = false
            onAction("update-policy", mapOf("mode" to mode, "policyVersion" to policy.version, "permissions" to permissions.toMap()))
        }, { policyOpen.value = false })
    }
    if (leaveOpen.value) LeaveGroupDialog(controller, groupName) { leaveOpen.value = false }
}

/** The new password (ActionThunk kind 3 checks it), optionally removing the other members: DialogContent's password form. */
@Composable
private fun PasswordDialog(onSave: (String, Boolean) -> Unit, onClose: () -> Unit) {
    val password = remember { mutableStateOf("") }
    val message = remember { mutableStateOf<String?>(null) }
    val removeOthers = remember { mutableStateOf(false) }
    val weak = tr("groups.invalidPassword")
    AppDialog(tr("groups.changePassword"), onClose, buttons = {
        SettingsDialogContent(onClose, weak, onSave, password, message, removeOthers).invoke(this, currentComposer, 0)
    }) {
        DialogContent(password, removeOthers, message, 0).invoke(this, currentComposer, 0)
    }
}

/** The group's policy mode and a custom mode's permissions, from its current policy: DialogContent's policy form. */
@Composable
private fun PolicyDialog(policy: GroupPolicy, onSave: (String, GroupPermissions) -> Unit, onClose: () -> Unit) {
    val mode = remember { mutableStateOf(policy.mode) }
    val permissions = remember { mutableStateOf(policy.permissions) }
    val message = remember { mutableStateOf<String?>(null) }
    AppDialog(tr("groups.changePolicy"), onClose, buttons = {
        ActionButton(tr("common.cancel"), onClose)
        ActionButton(tr("common.save"), { onSave(mode.value, permissions.value) }, Modifier.testTag("save-policy"))
    }) {
        DialogContent(mode, permissions, message, 1).invoke(this, currentComposer, 0)
    }
}

/**
 * A group policy's editor (GroupScreensKt.policyEditor, which neither build holds; the create dialog and
 * DialogContent's policy form draw it): the mode picker (ContentLambda4 kind 4) and a custom mode's permissions.
 */
@Composable
fun policyEditor(mode: String, permissions: GroupPermissions, onMode: (String) -> Unit, onPermissions: (GroupPermissions) -> Unit) {
    BoxWithConstraints { ContentLambda4(mode, onMode, onPermissions).invoke(this, currentComposer, 0) }
    if (mode == "custom") {
        @Suppress("UNCHECKED_CAST")
        for (permission in GroupPermissions.permissionNames as List<String>) {
            CheckRow(tr("groups.mode.$permission"), permissions.isAllowed(permission),
                ActionLambda3(onPermissions, permissions, permission) as (Boolean) -> Unit, Modifier.testTag("permission-$permission"))
        }
    }
}

/** The manage dialog's tab row (GroupTabsContent): one button per (label, tag) pair, the selected one marked. */
@Composable
fun SegmentedButtons(tabs: List<Pair<String, String>>, selected: Int, onSelect: (Int) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        tabs.forEachIndexed { index, (label, tag) ->
            ActionButton(label, { onSelect(index) }, Modifier.testTag(tag), selected = selected == index, height = 32.dp, fontSize = 13)
        }
    }
}

/** The members tab (GroupTabsContent): the member rows with their menus (DeviceListContent). */
@Composable
fun MembersTab(
    state: AgentState, management: GroupManagement, toolbar: Toolbar, busy: Boolean, onConfirm: (Any?) -> Unit,
    onAction: (Any?, Any?) -> Unit,
) {
    val permissions = permissionsOf(state, management)
    val members = management.members
    LazyColumn(Modifier.fillMaxWidth().testTag("member-list")) {
        items(members.size) { index ->
            DeviceListContent(members, state, permissions, busy, onConfirm, onAction).invoke(this, index, currentComposer, 0)
        }
    }
}

/** The bans tab (GroupTabsContent): each banned device with its clearing, for the group's administrator. */
@Composable
fun BansTab(management: GroupManagement, toolbar: Toolbar, busy: Boolean, onClear: (String) -> Unit) {
    if (management.bans.isEmpty()) Text(tr("groups.noBans"), color = color(Palette.textMuted), fontSize = 14.sp)
    for (ban in management.bans) {
        ban as GroupBan
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(ban.name.ifEmpty { ban.deviceId }, Modifier.weight(1f), color = color(Palette.textPrimary), fontSize = 15.sp,
                maxLines = 1)
            ActionButton(tr("groups.clearBan"), { onClear(ban.deviceId) }, Modifier.testTag("clear-ban-" + ban.deviceId),
                enabled = toolbar.manage && !busy, height = 32.dp, fontSize = 13)
        }
    }
}

/**
 * The settings tab (GroupTabsContent): the name, the password with its reveal and notices, and the
 * save-name and change-password row (GroupDisclosureContent), the change-policy button (onPolicy opens
 * the policy dialog), then section (the ZeroTier network).
 */
@Composable
fun SettingsTab(
    management: GroupManagement, toolbar: Toolbar, busy: Boolean, revealed: String?, onRename: (String) -> Unit,
    onReveal: () -> Unit, onHide: () -> Unit, onChangePassword: () -> Unit, onPolicy: () -> Unit, section: @Composable () -> Unit,
) {
    Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        val nameField = remember(management.group.name) { mutableStateOf(management.group.name) }
        GroupDisclosureContent(nameField, toolbar, management, revealed, onReveal, busy, onHide, onRename, onChangePassword)
            .invoke(this, currentComposer, 0)
        // The password shows until hidden or the app goes to the background.
        if (revealed != null) ClearOnBackground(onHide)
        ActionButton(tr("groups.changePolicy"), onPolicy, Modifier.testTag("change-policy"), enabled = toolbar.manage && !busy)
        section()
    }
}

/** The reveal-password request (RevealPasswordAction 0) through sendRequest; the answer's password goes to revealed. */
fun revealPassword(
    scope: CoroutineScope, busy: MutableState<Boolean>, error: MutableState<GroupResult?>, sendRequest: suspend (Any) -> Any?,
    management: GroupManagement, revealed: MutableState<String?>,
): () -> Unit = {
    scope.launch {
        busy.value = true
        error.value = null
        val result = sendRequest(RevealPasswordAction(0, management.revision.toLong())) as GroupResult
        busy.value = false
        if (result.ok) revealed.value = result.password else error.value = result
    }
}

/** The member rows (UiHelpers.DeviceRow): name, role, presence, sharing and platform, and the administrator's menu. */
@Composable
fun MemberRow(
    state: AgentState, member: GroupMember, permissions: GroupPermissions, busy: Boolean, onConfirm: (Any?) -> Unit,
    onAction: (Any?, Any?) -> Unit,
) {
    val expanded = remember { mutableStateOf(false) }
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp).testTag("member-" + member.deviceId),
        verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(member.name, color = color(Palette.textPrimary), fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                for (kind in 0..3) DeviceDetailContent(member, kind).invoke(currentComposer, 0)
            }
        }
        // The menu's first item hands over the administrator role, so only the administrator
        // gets it, for each of the other members.
        if (state.groups.scope.role == "administrator" && member.role != "administrator") {
            Box {
                ActionButton("\u22ee", { expanded.value = true }, Modifier.testTag("member-menu-" + member.deviceId), height = 32.dp)
                DropdownMenu(expanded.value, { expanded.value = false }) {
                    GroupOptionsMenu(
                        tr("groups.makeAdministrator"), expanded, onConfirm, tr("groups.makeAdministratorConfirm", "name" to member.name),
                        member, busy, permissions, onAction, tr("groups.removeMember"),
                        tr("groups.removeMemberConfirm", "name" to member.name), tr("groups.banMember"),
                        tr("groups.banMemberConfirm", "name" to member.name),
                    ).invoke(this, currentComposer, 0)
                }
            }
        }
    }
}

/** The ban notice (UiHelpers.openTaskDialog): the text and BanHintContent's buttons. */
@Composable
fun BanHintDialog(
    hint: ApprovalRequest, text: String, locked: Boolean, onDismiss: () -> Unit, onChangePassword: () -> Unit,
    onEnableApproval: () -> Unit,
) {
    AppDialog(tr("groups.security.banHintTitle"), onDismiss, buttons = {
        BanHintContent(hint, onDismiss, onChangePassword, locked, onEnableApproval, 1).invoke(this, currentComposer, 0)
    }) {
        Text(text, Modifier.testTag("ban-hint-text"), color = color(Palette.textSecondary), fontSize = 14.sp)
    }
}

/**
 * After a ban while approval is off (an ApprovalRequest in hint; UiHelpers.showBanNotice): advises
 * changing the password or turning approval on, both of which close the notice.
 */
@Composable
fun BanNotice(
    state: AgentState, groups: GroupState, management: GroupManagement, busy: Boolean, hint: MutableState<JoinState?>,
    openPassword: (Any?) -> Unit, onAction: (Any?, Any?) -> Unit,
) {
    val request = hint.value as? ApprovalRequest ?: return
    val groupName = groups.currentGroup?.name ?: management.group.name
    UiHelpers.openTaskDialog(request, tr("groups.security.banHint", "name" to request.name, "group" to groupName),
        busy || !state.isOnline(), { hint.value = null }, {
            hint.value = null
            openPassword(true)
        }, {
            hint.value = null
            onAction("set-approval-required", mapOf("required" to true))
        }, currentComposer, 0)
}

private fun color(value: Long): Color = Color(value.toULong())

/**
 * The consent a member owes once the administrator changed the group's policy (the scope's policy
 * not accepted, a policy transition pending; the group menu treats the member as in the lobby till
 * then): the new policy (ContentLambda4 kind 3), accepted through group-accept-policy
 * (b0.AcceptPolicyOrStreamEventTask kind 2), or refused by leaving the group (ActionThunk mode 1; both buttons are
 * ConsentContentLambda mode 1).
 */
@Composable
fun PolicyConsent(controller: SessionController, state: AgentState) {
    val groups = state.groups
    val group = groups.currentGroup
    val transitionId = group?.policy?.transitionId
    if (groups.scope.kind != "group" || groups.scope.policyAccepted || transitionId == null) return
    val policy = group.policy
    val scope = rememberCoroutineScope()
    // A Boolean, the message and the failed GroupResult, as ConsentContentLambda mode 1 takes them
    // (ActionThunk mode 1's flag, item and aux).
    val busy = remember { mutableStateOf<Any?>(false) }
    val error = remember { mutableStateOf<Any?>(null) }
    val message = remember { mutableStateOf<Any?>(null) }
    AppDialog(tr("groups.acceptNewPolicy"), {}, buttons = {
        // The policy shown is the group's own, the one accepted.
        ConsentContentLambda(scope, group, policy, policy, busy, message, error, transitionId, controller).invoke(this, currentComposer, 0)
    }) {
        // The group policy dialog's body (ContentLambda4 kind 3): the group, its new policy and a failed answer.
        ContentLambda4(group, message, error, 3).invoke(this, currentComposer, 0)
        Text(tr(if (policy.mode == "private") "groups.privateTransitionConsentRule" else "groups.nonPrivateConsentRule"),
            color = color(Palette.textSecondary), fontSize = 14.sp)
    }
}
