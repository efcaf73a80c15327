package app.ui2

import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.display.SessionController
import app.net.AgentState
import app.net.CoordinatorClientTest
import app.net.ConnectionState
import app.net2.CurrentGroup
import app.net2.GroupBan
import app.net2.GroupManagement
import app.net2.GroupMember
import app.net2.GroupPermissions
import app.net2.GroupPolicy
import app.net2.GroupScope
import app.net2.GroupState
import app.text.formatTimestamp
import com.qualetro.controller.QualetroApp
import org.json.JSONObject
import standin.CoordinatorStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The group dialogs the group menu opens (ScreensKt.groupDialogs), on the app's own controller. The
 * coordinator is not reached here (but by the consent test, through the coordinator stand-in), so every
 * request the dialogs send comes back coordinator_offline after its message was built; the dialogs show
 * that failure.
 */
@RunWith(RobolectricTestRunner::class)
class GroupDialogsTest {
    private val controller = (RuntimeEnvironment.getApplication() as QualetroApp).container

    /** The group dialogs on [state], or on the coordinator client's state when it is null. */
    private fun show(state: AgentState?, dialog: GroupMenuDialog?, onChange: (Any?) -> Unit = {}) {
        // A dialog shown before goes with its activity.
        shown?.destroy()
        shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shown!!.get().setContent {
            // The string table as the app's root (SessionContent) provides it.
            CompositionLocalProvider(LocalLocalizer provides strings) {
                val scope = rememberCoroutineScope()
                val presenter = remember { GroupSearchViewModel(controller.coordinatorSession, scope) }
                val current = state ?: controller.coordinatorSession.stateFlow.collectAsState().value
                ScreensKt.groupDialogs(controller, presenter, current, dialog, dialog != null, { it: Any? -> onChange(it) }, currentComposer, 0)
            }
        }
        idle()
    }

    private val strings = Localizer(controller.catalogs, "en")
    private var shown: ActivityController<ComponentActivity>? = null

    private fun tr(key: String, vararg args: Pair<String, Any?>) = strings.translate(key, *args)

    // State written outside a composition reaches the screens by the global apply notification, sent here
    // at once: the looper of an earlier test may have taken the app's own sender with it.
    private fun idle() = repeat(3) {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Every node of the dialogs on screen, the newest dialog first. */
    private fun nodes(): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out.add(node)
            node.children.forEach(::walk)
        }
        // The windows on screen (the dialogs and the menus' popups), the newest first.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        for (view in views.reversed()) {
            findRoot(view as View)?.let { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        }
        return out
    }

    private fun texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun tagged(tag: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        ?: error("no $tag in ${texts()}")

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun type(tag: String, text: String) {
        fun field(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.SetText) != null) node else node.children.firstNotNullOfOrNull(::field)
        field(tagged(tag))!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    private fun awaitText(text: String) = until("$text in texts") { text in texts() }

    private fun until(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        assertTrue("$what: ${texts()}", condition())
    }

    private fun lobby() = AgentState("self", "Phone", "key", ConnectionState.OFFLINE, null, true, false, "member", false, null,
        emptyList<Any>(), 0, GroupState.EMPTY, null, null, false, null, null, emptyList<Any>(), null, null, null, null)

    @Test
    fun createGroupChecksNameAndPasswordThenSendsTheRequest() {
        // Create a group (name, password, mode) from the group menu's create dialog; a name with a control
        // character or a password that fails the policy is refused before anything is sent.
        show(lobby(), GroupMenuDialog.CREATE)
        type("create-name", "Robot\u0007lab")
        click(tagged("submit-create"))
        awaitText(tr("groups.invalidName"))
        type("create-name", "Robot lab")
        type("create-password", "short")
        click(tagged("submit-create"))
        awaitText(tr("groups.invalidPassword"))
        type("create-password", "Correct-Horse-Battery-9")
        // The mode picker's custom mode lists its permissions.
        click(tagged("policy-mode-custom"))
        assertNotNull(tagged("permission-removeMembers"))
        click(tagged("submit-create"))
        // The group-create request was built and refused for want of a coordinator link.
        awaitText(tr("groups.operationFailed"))
        assertFalse(tr("groups.invalidPassword") in texts())
    }

    private fun member(id: String, name: String, role: String) = GroupMember(id, name, "android", role, 1.0, true, true, true, false)

    private fun administered(policy: GroupPolicy = GroupPolicy("private", 1L, GroupPermissions.noPermissions, null), accepted: Boolean = true,
                             security: LinkedHashMap<Any, Any> = LinkedHashMap(), revealable: Boolean = false): AgentState {
        val group = CurrentGroup("5f2b8c0e1d3a4b6c9e7f0a1b2c3d4e5f", "Robot lab", policy, null, emptyList<Any>())
        val management = GroupManagement(3.0, group, policy, arrayListOf(member("self", "Phone", "administrator"), member("dev2", "Laptop", "member")),
            arrayListOf(GroupBan("dev3", "Old tablet", "manual", "administrator", "self", 1.0, 0.0, 0.0)), revealable, security)
        val groups = GroupState(3L, GroupScope("group", group.session, "administrator", policy.version, 1L, accepted), group, management, 0L, emptyList<Any>())
        return AgentState("self", "Phone", "key", ConnectionState.ONLINE, null, true, false, "member", false, null,
            emptyList<Any>(), 0, groups, null, null, false, null, null, emptyList<Any>(), null, null, null, null)
    }

    @Test
    fun manageGroupShowsItsTabsAndSendsAnAdministratorAction() {
        // The administrator's manage dialog, tabs Members/Bans/Settings/Security, and an administrator action.
        show(administered(), GroupMenuDialog.MANAGE)
        for (tab in listOf("tab-members", "tab-bans", "tab-settings", "tab-security")) assertNotNull(tagged(tab))
        // The other member gets the administrator's menu; the administrator has none.
        assertTrue("Laptop" in texts())
        assertNotNull(tagged("member-menu-dev2"))
        assertTrue(nodes().none { it.config.getOrNull(SemanticsProperties.TestTag) == "member-menu-self" })
        click(tagged("tab-bans"))
        assertFalse("Laptop" in texts())
        // Clearing a ban goes out at once; its failure shows in the dialog's error line, which the tabs share.
        click(tagged("clear-ban-dev3"))
        awaitText(tr("groups.operationFailed"))
        // Deleting the group waits for its confirmation, then goes out as a group-admin-action; the confirmation
        // closes on the answer and the failure stays.
        val confirm = tr("groups.deleteConfirm", "group" to "Robot lab")
        click(tagged("delete-group"))
        awaitText(confirm)
        click(tagged("confirm"))
        val deadline = System.currentTimeMillis() + 10_000
        while (confirm in texts() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        assertFalse(confirm in texts())
        assertEquals(1, texts().count { it == tr("groups.operationFailed") })
    }

    @Test
    fun settingsTabShowsThePasswordNotices() {
        // The settings tab renames the group and tells of a password that cannot be shown or follows the old rules;
        // changing the password asks for the new one.
        show(administered(), GroupMenuDialog.MANAGE)
        click(tagged("tab-settings"))
        assertNotNull(tagged("rename-input"))
        assertTrue(texts().containsAll(listOf(tr("groups.passwordRevealUnavailable"), tr("groups.security.legacyPassword"))))
        click(tagged("change-password"))
        assertTrue(tr("android.newPassword") in texts())
        assertNotNull(tagged("remove-others"))
        // Showing the password asks the coordinator for it (reveal-password); its failure shows in the dialog.
        show(administered(revealable = true), GroupMenuDialog.MANAGE)
        click(tagged("tab-settings"))
        click(tagged("reveal-password"))
        awaitText(tr("groups.operationFailed"))
    }

    @Test
    fun securityTabShowsApplicationsAndInvitations() {
        // An application shows its platform, when it was made and whether it came untagged; an open invitation its
        // creator and the minutes left, rounded up.
        val createdAt = 1_700_000_000_000L
        show(administered(security = linkedMapOf<Any, Any>("passwordPolicyVersion" to 1,
            "requests" to listOf(mapOf("id" to "r1", "name" to "Tablet", "platform" to "ios", "createdAt" to createdAt, "untagged" to true)),
            "invitations" to listOf(mapOf("id" to "i1", "creatorName" to "Phone", "expiresAt" to System.currentTimeMillis() + 90_000)))),
            GroupMenuDialog.MANAGE)
        click(tagged("tab-security"))
        assertTrue(texts().toString(), texts().containsAll(listOf("Tablet", "iOS / iPadOS \u00b7 " + formatTimestamp(createdAt, "en"),
            tr("groups.security.untaggedApplication"), "Phone", tr("groups.security.expiresMinutes", "minutes" to 2L))))
    }

    @Test
    fun leaveGroupOrAcceptAChangedPolicy() {
        // Leave the current group from the group menu's leave dialog; a failed leave keeps the dialog.
        var dialog: Any? = GroupMenuDialog.LEAVE
        show(administered(), GroupMenuDialog.LEAVE) { dialog = it }
        click(tagged("submit-leave"))
        awaitText(tr("groups.operationFailed"))
        assertEquals(GroupMenuDialog.LEAVE, dialog)

        // A changed policy waits for consent; a refused accept or leave shows why and gives both buttons back.
        val changed = administered(GroupPolicy("managed", 2L, GroupPermissions.noPermissions, "transition-2"), accepted = false)
        for (answer in listOf("consent-accept", "consent-leave")) {
            show(changed, null)
            assertTrue(texts().containsAll(listOf("Robot lab\n5f2b8c0e1d3a4b6c9e7f0a1b2c3d4e5f", tr("groups.policyVersion", "version" to 2L))))
            assertFalse(tr("groups.operationFailed") in texts())
            click(tagged(answer))
            awaitText(tr("groups.operationFailed"))
            assertTrue(listOf("consent-accept", "consent-leave").none { tagged(it).config.contains(SemanticsProperties.Disabled) })
        }
    }

    @Test
    fun consentAcceptsThePolicyShownOrLeaves() {
        // Through the coordinator: the accept sends group-accept-policy for the transition with the version of the policy
        // shown, a policy changed under the open dialog too, and the dialog goes once the group counts it accepted; leaving
        // sends group-leave.
        CoordinatorStandIn().start().use { coordinator ->
            controller.coordinatorSession.stop()
            val client = CoordinatorClientTest.startClient(coordinator, coordinator.spkiSha256(), controller.identity)
            SessionController::class.java.getDeclaredField("coordinatorSession").apply { isAccessible = true }.set(controller, client)
            CoordinatorClientTest.awaitOnline(client, 20_000)
            val group = "5f2b8c0e1d3a4b6c9e7f0a1b2c3d4e5f"
            fun snapshot(revision: Int, version: Int, transition: String, accepted: Int) = coordinator.push(JSONObject()
                .put("type", "group-snapshot").put("revision", revision).put("currentGroup", JSONObject().put("groupId", group)
                    .put("name", "Robot lab").put("policy", JSONObject().put("mode", "managed").put("version", version).put("transitionId", transition)))
                .put("scope", JSONObject().put("kind", "group").put("groupId", group).put("role", "member").put("policyVersion", version)
                    .put("acceptedPolicyVersion", accepted)))
            snapshot(1, 2, "transition-2", 1)
            show(null, null)
            awaitText(tr("groups.policyVersion", "version" to 2L))
            snapshot(2, 3, "transition-2", 1)
            awaitText(tr("groups.policyVersion", "version" to 3L))
            click(tagged("consent-accept"))
            val accept = coordinator.awaitMessage("group-accept-policy", 10_000)
            assertEquals(listOf("transition-2", 3), listOf(accept.getString("transitionId"), accept.getInt("policyVersion")))
            coordinator.push(JSONObject().put("type", "group-result").put("transitionId", "transition-2").put("ok", true))
            snapshot(3, 3, "transition-2", 3)
            until("the dialog gone") { tr("groups.acceptNewPolicy") !in texts() }
            snapshot(4, 4, "transition-4", 3)
            awaitText(tr("groups.policyVersion", "version" to 4L))
            click(tagged("consent-leave"))
            assertNotNull(coordinator.awaitMessage("group-leave", 10_000))
            // The screen goes before the link: a state change it still collected after the last idle would stall
            // Compose's one UI dispatcher for the tests after this one.
            shown!!.destroy()
            idle()
            client.stop()
        }
    }

    @Test
    fun memberMenuOffersWhatThePolicyAllowsAndNamesTheTarget() {
        // The administrator's menu on a member: sharing and session items need the permission and a connected
        // member, host-only only a desktop (or a member already host-only); removal and bans wait for confirmation.
        val confirmed = ArrayList<PendingAction>()
        val sent = ArrayList<Pair<Any?, Any?>>()
        fun menu(member: GroupMember, permissions: GroupPermissions) {
            shown?.destroy()
            shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            shown!!.get().setContent {
                CompositionLocalProvider(LocalLocalizer provides strings) {
                    Column {
                        GroupOptionsMenu("Make administrator", remember { mutableStateOf(true) }, { it: Any? -> confirmed.add(it as PendingAction) },
                            "Hand over?", member, false, permissions, { action: Any?, fields: Any? -> sent.add(action to fields) },
                            "Remove", "Remove?", "Ban", "Ban?").invoke(this, currentComposer, 0)
                    }
                }
            }
            idle()
        }
        fun activityTexts(): List<String> {
            val root = findRoot(shown!!.get().window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
            val out = ArrayList<String>()
            fun walk(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
                node.children.forEach(::walk)
            }
            walk(root)
            return out
        }
        fun clickItem(text: String) {
            val root = findRoot(shown!!.get().window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
            fun find(node: SemanticsNode): SemanticsNode? =
                if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) node
                else node.children.firstNotNullOfOrNull(::find)
            var target = find(root)
            while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
            click(target!!)
        }

        menu(GroupMember("dev2", "Laptop", "linux", "member", 1.0, true, true, true, false), GroupPermissions.allPermissions)
        assertEquals(listOf("Make administrator", tr("groups.disableSharing"), tr("groups.setHostOnly"), tr("groups.terminateSessions"),
            "Remove", "Ban"), activityTexts())
        clickItem("Ban")
        assertEquals(listOf("ban-member", mapOf("targetDeviceId" to "dev2")), confirmed.map { it.action } + confirmed.map { it.fields })
        clickItem(tr("groups.setHostOnly"))
        assertEquals(listOf("set-member-host-only" to mapOf("targetDeviceId" to "dev2", "hostOnly" to true)), sent)

        menu(GroupMember("dev4", "Phone", "android", "member", 2.0, true, false, false, false), GroupPermissions.noPermissions)
        assertEquals(listOf("Make administrator"), activityTexts())
    }
}
