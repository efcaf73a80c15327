package app.ui2

import android.content.ClipboardManager
import android.content.ContextWrapper
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import app.display.SessionController
import app.net.AgentState
import app.net.ConnectionState
import app.session2.RouterMappingsTest
import app.net2.Announcement
import app.net2.ControllerSettings
import app.net2.DeviceEntry
import app.net2.GroupScope
import app.net2.GroupState
import app.net2.Invitations
import app.net2.TrustState
import app.net2.TrustStore
import com.qualetro.controller.MainActivity
import java.io.File
import standin.CoordinatorStandIn
import org.robolectric.RuntimeEnvironment
import org.json.JSONObject
import app.net.CoordinatorClientTest
import com.qualetro.controller.QualetroApp
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import storage.CoordinatorTrustStore

/** The main screen as the activity shows it, fed through the coordinator client's state as its messages would feed it. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var activity: MainActivity
    private val screens = ArrayList<ActivityController<MainActivity>>()

    /**
     * The screens leave with each test, their pending frames run: a screen left started keeps its 5 s refresh resuming
     * into Compose's one UI dispatcher, and one resume after the last idle, dropped with the looper, stalls it for good.
     */
    @After
    fun close() {
        controller.coordinatorSession.stop()
        screens.forEach { it.pause().stop().destroy() }
        settle()
    }
    private val controller: SessionController get() = activity.appContainer()

    private fun launch() {
        screens += Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = screens.last().get()
        // The client's own link stays down; the tests publish its state themselves.
        controller.coordinatorSession.stop()
        settle()
    }

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Every window's compose root: the activity's, dialogs' and popups'. */
    private fun roots(): List<ViewRootForTest> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        return views.filterIsInstance<View>().mapNotNull(::findRoot)
            .filter { root -> generateSequence(root.view.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity } }
    }

    private fun settle() = repeat(4) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        roots().forEach { it.measureAndLayoutForTest() }
    }

    private fun nodes(): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) { out.add(node); node.children.forEach(::walk) }
        roots().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun texts(): List<String> = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    private fun tags(): List<String> = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }
    private fun tagged(tag: String): SemanticsNode = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        ?: throw AssertionError("no $tag in " + tags())

    private fun click(tag: String) {
        // A tap reaches only an enabled node.
        assertFalse("$tag is disabled", tagged(tag).config.contains(SemanticsProperties.Disabled))
        tagged(tag).config[SemanticsActions.OnClick].action!!()
        settle()
    }

    /** A finger on the middle of [tag] in the activity's window. */
    private fun tap(tag: String) {
        val centre = tagged(tag).boundsInWindow.center
        val now = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre.x, centre.y, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, centre.x, centre.y, 0))
        settle()
    }

    private fun type(tag: String, text: String) {
        val node = tagged(tag)
        val field = node.takeIf { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: node.children.first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        settle()
    }

    private fun await(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue(what, System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            settle()
        }
        settle()
    }

    /** The client's state with the given fields replaced (AgentState.copy keeps a field whose mask bit is set). */
    private fun agent(status: ConnectionState? = null, error: String? = null, devices: List<DeviceEntry>? = null,
                      groups: GroupState? = null, announcement: Announcement? = null) {
        var keep = (1 shl 23) - 2
        if (status != null) keep = keep and 8.inv()
        if (error != null) keep = keep and 16.inv()
        if (devices != null) keep = keep and (1024 or 2048).inv()
        if (groups != null) keep = keep and 4096.inv()
        if (announcement != null) keep = keep and 4194304.inv()
        val flow = controller.coordinatorSession.stateFlow
        flow.value = AgentState.copy(flow.value, null, null, status, error, false, false, null, false, null, devices?.let { ArrayList<Any?>(it) },
            flow.value.deviceLists + 1, groups, null, null, false, null, null, null, null, null, null, announcement, keep)
        settle()
    }

    /** A member's group state, as a group snapshot leaves it: the group with its ZeroTier network. */
    private fun member() = GroupState(1, GroupScope("group", GROUP_ID, "member", 1L, 1L, true),
        Invitations.parseGroup(mapOf("groupId" to GROUP_ID, "name" to "Robot lab", "policy" to mapOf("mode" to "managed", "version" to 1),
            "zeroTierNetworkId" to NETWORK_ID)), null, 0, emptyList<Any>())

    private fun desk() = DeviceEntry.parse(mapOf("id" to DEVICE_ID, "name" to "Desk PC", "platform" to "windows", "canHost" to true,
        "sharingEnabled" to true, "natReady" to true, "mediaReady" to true))!!

    /**
     * The activity on a coordinator client that signs in to the stand-in (the app's own client
     * reaches only the official coordinator), in the lobby once the group snapshot arrives.
     */
    private fun launchOnline(coordinator: CoordinatorStandIn, intent: Intent? = null) {
        val controller = (RuntimeEnvironment.getApplication() as QualetroApp).container
        controller.coordinatorSession.stop()
        val client = CoordinatorClientTest.startClient(coordinator, coordinator.spkiSha256(), controller.identity)
        SessionController::class.java.getDeclaredField("coordinatorSession").apply { isAccessible = true }.set(controller, client)
        CoordinatorClientTest.awaitOnline(client, 20_000)
        screens += Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        activity = screens.last().get()
        coordinator.push(JSONObject().put("type", "group-snapshot").put("revision", 1))
        await("the lobby") { controller.coordinatorSession.stateFlow.value.groups.revision == 1L }
    }

    /** The first request of this type the stand-in gets; the looper runs meanwhile without moving the clock. */
    private fun request(coordinator: CoordinatorStandIn, type: String): JSONObject {
        val deadline = System.currentTimeMillis() + 10_000
        while (coordinator.received.none { it.optString("type") == type }) {
            assertTrue(type, System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        settle()
        return coordinator.received.first { it.optString("type") == type }
    }

    /** Answers [request] with a group-result (successful unless [ok] is false) carrying [fields], and lets the screen take it in. */
    private fun answer(coordinator: CoordinatorStandIn, request: JSONObject, fields: JSONObject, ok: Boolean = true) {
        coordinator.push(fields.put("type", "group-result").put("transitionId", request.getString("transitionId")).put("ok", ok))
        val deadline = System.currentTimeMillis() + 10_000
        while (controller.coordinatorSession.pendingTransitions.containsKey(request.getString("transitionId"))) {
            assertTrue("the answer to " + request.getString("type"), System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        settle()
    }

    @Test
    fun showsTheRailAndItsTwoPages() {
        // The themed main UI with its computers/settings rail.
        launch()
        assertTrue(tags().containsAll(listOf("controller-screen", "nav-computers", "open-settings", "status-banner")))
        assertTrue(texts().containsAll(listOf("Computers", "Settings")))
        click("open-settings")
        assertTrue(tags().containsAll(listOf("settings-page", "settings-categories", "settings-body-general")))
        // The language picked from the Language menu (here Simplified Chinese) applies to the whole screen at once.
        // Frames wait for the clock, or the menu popup's position loop would take every one at once.
        ShadowChoreographer.setPaused(true)
        click("language")
        click("language-zh-CN")
        assertTrue(texts().toString(), texts().containsAll(listOf("电脑", "设置", "简体中文")))
        click("nav-computers")
        assertFalse(tags().contains("settings-page"))
    }

    @Test
    fun listsTheGroupsComputersAndConnectsOnTap() {
        // The device list of the current group becomes cards; a search narrows them; connect starts a session with that device.
        launch()
        agent(status = ConnectionState.ONLINE, groups = member(), devices = listOf(desk()))
        assertTrue(texts().toString(), texts().containsAll(listOf("Robot lab", "Desk PC")))
        type("device-search", "laptop")
        assertFalse(texts().contains("Desk PC"))
        type("device-search", "desk")
        // The card's trailing button (ScreenContent3 kind 1) carries no tag of its own: it is the card's "Connect".
        val connect = tagged("device-" + DEVICE_ID.take(12)).let { card -> generateSequence(listOf(card)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten() }
            .first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Connect" } }
        generateSequence(connect) { it.parent }.first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!()
        settle()
        val session = controller.playbackController.stateFlow.value
        assertEquals(DEVICE_ID, session.peerId)
        assertTrue(session.status.toString(), session.isInListedStatus())
        // The session screen takes over; cancelling it brings the list back.
        assertTrue(tags().contains("session-connecting"))
        click("session-cancel")
        await("the attempt ends") { !controller.playbackController.stateFlow.value.isInListedStatus() }
        await("the list is back") { texts().contains("Desk PC") }
    }

    @Test
    fun showsAnAnnouncementUntilItIsDismissed() {
        // The coordinator's notice shows in the screen's language with its portal link, and a dismissal is kept.
        launch()
        val id = "0123456789abcdef0123456789abcdef"
        agent(announcement = Announcement(id, "warning", linkedMapOf("en-US" to "Maintenance tonight", "zh-CN" to "今晚维护"),
            linkedMapOf("en-US" to "Links may drop.", "zh-CN" to "连接可能中断。"), "https://portal.example/status"))
        assertTrue(texts().containsAll(listOf("Maintenance tonight", "Links may drop.")))
        click("announcement-open")
        assertEquals(Uri.parse("https://portal.example/status"), shadowOf(activity).nextStartedActivity.data)
        click("announcement-dismiss")
        assertFalse(texts().contains("Maintenance tonight"))
        assertEquals(id, activity.getSharedPreferences("announcement-notices", Context.MODE_PRIVATE).getString("dismissed-ids", null))
    }

    @Test
    fun aBlockedLinkIsRetriedFromItsNotice() {
        // The computers page's notice of a blocked link offers retry, which starts the link again.
        launch()
        agent(status = ConnectionState.BLOCKED, error = "coordinator_offline")
        click("retry")
        await("the link restarts") { controller.coordinatorSession.connected }
    }

    @Test
    fun aChangedCoordinatorKeyCanBeTrustedOrDismissed() {
        // The identity-changed dialog shows the coordinator's key; dismissing hides it, resetting forgets the pinned key.
        launch()
        val endpoint = controller.coordinatorSession.stateFlow.value.endpointKey
        val pin = "00".repeat(32)
        controller.keyPinStore.addCoordinator(endpoint, pin)
        agent(status = ConnectionState.OFFLINE, error = "coordinator_key_changed")
        assertTrue(texts().contains(endpoint))
        click("dialog-close")
        assertFalse(tags().contains("reset-identity"))

        launch()
        agent(status = ConnectionState.OFFLINE, error = "coordinator_key_changed")
        click("reset-identity-confirm")
        click("reset-identity")
        val pins = CoordinatorTrustStore::class.java.getDeclaredField("trust").apply { isAccessible = true }
        await("the pin is forgotten and the link restarted") {
            (pins.get(controller.keyPinStore) as TrustStore).verify(endpoint, "11".repeat(32)).status != TrustState.MISMATCH &&
                controller.coordinatorSession.connected
        }
    }

    @Test
    fun aChangedCoordinatorKeyIsResetFromTheAdvancedSettings() {
        // A link refused for a changed key blocks with the reset offered; the prompt dismissed, Settings > Network >
        // Advanced troubleshooting resets the identity and the link signs in again.
        CoordinatorStandIn().start().use { coordinator ->
            launchOnline(coordinator)
            val client = controller.coordinatorSession
            // The TLS check's refusal, as the socket's failure hands it to the client.
            client.scope.launch { client.onNodeFailed(client.currentConnection!!, null, "coordinator_key_changed") }
            await("the prompt") { tags().contains("reset-identity") }
            click("dialog-close")
            click("open-settings")
            click("settings-category-network")
            click("coordinator-advanced")
            click("network-reset-coordinator")
            click("reset-identity-confirm")
            click("reset-identity")
            await("the link signs in again") { client.stateFlow.value.isOnline && !client.stateFlow.value.canResetCoordinator }
        }
    }

    @Test
    fun anAdministrativeDisconnectIsRetriedBackOnline() {
        // The coordinator's administrative-terminate with its code blocks the link under "Admin disconnected" with
        // Retry; a finger on Retry signs in again and the status line and Settings > Network read online. Without a code
        // the termination is fatal and offers no Retry.
        CoordinatorStandIn().start().use { coordinator ->
            launchOnline(coordinator)
            coordinator.push(JSONObject().put("type", "administrative-terminate").put("code", "administratively_disconnected"))
            await("the block") { tags().contains("retry") }
            assertTrue(texts().toString(), texts().any { it.endsWith(" · Admin disconnected") })
            tap("retry")
            await("the link signs in again") { controller.coordinatorSession.stateFlow.value.isOnline }
            assertTrue(texts().toString(), texts().any { it.endsWith(" · Signaling online") })
            click("open-settings")
            click("settings-category-network")
            assertTrue(texts().toString(), texts().contains("Signaling online") && !texts().contains("Admin disconnected"))
            coordinator.push(JSONObject().put("type", "administrative-terminate"))
            click("nav-computers")
            await("the fatal block") { controller.coordinatorSession.stateFlow.value.error == "device_administratively_disconnected" }
            assertFalse(tags().contains("retry"))
        }
    }

    @Test
    fun theZeroTierPanelCopiesTheGroupsNetwork() {
        // In a group with a ZeroTier network the panel reports this device's state and copies the network id.
        launch()
        agent(status = ConnectionState.ONLINE, groups = member(), devices = listOf(desk()))
        assertTrue(texts().contains("Not installed"))
        click("zerotier-copy")
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals(NETWORK_ID, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun savesTheDeviceNameAndSwitchesSettingsCategories() {
        // The general settings keep the device name in settings.json; the categories switch the pane.
        launch()
        click("open-settings")
        assertTrue(texts().containsAll(listOf("Language", "Automatic")))
        type("device-name", "Hall tablet")
        click("save-device-name")
        assertEquals("Hall tablet", controller.deviceInfo.state.value.deviceName)
        assertTrue(File(activity.filesDir, "settings.json").readText().contains("Hall tablet"))
        click("settings-category-network")
        assertTrue(tags().containsAll(listOf("settings-body-network", "coordinator-host")))
    }

    @Test
    fun theNetworkPaneSavesItsChoicesThroughTheController() {
        // Settings > Network: the direct-connection switch writes "upnp", a coordinator refused as not official
        // is named, and Restore default saves the official coordinator.
        launch()
        click("open-settings")
        click("settings-category-network")
        val upnp = controller.deviceInfo.state.value.upnp
        click("upnp")
        assertEquals(!upnp, controller.deviceInfo.state.value.upnp)
        agent(status = ConnectionState.OFFLINE, error = "coordinator_not_official")
        assertTrue(texts().contains("Coordinator not official"))
        // A node whose key the list does not pin is named as such.
        agent(error = "node_key_mismatch")
        assertTrue(texts().contains("Node key mismatch"))
        click("restore-default-open")
        click("restore-default")
        assertEquals("coordinator.example", controller.deviceInfo.state.value.coordinatorHost)
        // The form shows the restored coordinator, so saving it keeps it; a host the settings can't keep is refused.
        click("save-coordinator")
        assertEquals("coordinator.example", controller.deviceInfo.state.value.coordinatorHost)
        type("coordinator-host", "bad host!")
        click("save-coordinator")
        assertTrue(texts().contains("Host invalid"))
        assertEquals("coordinator.example", controller.deviceInfo.state.value.coordinatorHost)
    }

    @Test
    fun theNodePickerGoesBackToAuto() {
        // With a node pinned, "Auto" in the connect-to menu saves the automatic choice.
        launch()
        controller.updateState(null) { current ->
            ControllerSettings.copy(current as ControllerSettings, null, 0, null, null, null, null, 0, null, 0, false, 0, 0, null, null,
                0.0, 0.0, 0.0, false, false, "node-1", null, 0x1FFFFF and 524288.inv())
        }
        click("open-settings")
        click("settings-category-network")
        ShadowChoreographer.setPaused(true)
        click("coordinator-node")
        click("coordinator-node-auto")
        assertEquals("auto", controller.deviceInfo.state.value.coordinatorNode)
    }

    @Test
    fun aFullRouterTableIsOfferedForCleanupAndTheResultShown() {
        // With the router's mapping table full, the readiness card says so and offers the cleanup; the
        // mapping selected in its list is deleted and the result shown. Settings > Port mappings offers the same,
        // and Settings > About names the app's and the native engine's versions.
        RouterMappingsTest.TABLE.add(arrayOf(41000, 41000, "Old game"))
        RouterMappingsTest.TABLE.add(arrayOf(41001, 41001, "Printer"))
        try {
            RouterMappingsTest.startRouter(RuntimeEnvironment.getApplication() as QualetroApp).use {
                launch()
                agent(status = ConnectionState.ONLINE, groups = member(), devices = listOf(desk()))
                if (!controller.deviceInfo.state.value.upnp) controller.updateState(null) { current ->
                    ControllerSettings.copy(current as ControllerSettings, null, 0, null, null, null, null, 0, null, 0, false, 0, 0, null, null,
                        0.0, 0.0, 0.0, false, true, null, null, 0x1FFFFF and 262144.inv())
                }
                controller.notificationHelper.setActive(true)
                await("the full table") { texts().contains("UPnP status table full") }
                // The cleanup is offered once the mappings tracker has read the router's table too.
                await("the cleanup offered") { !tagged("router-mappings-open").config.contains(SemanticsProperties.Disabled) }
                click("router-mappings-open")
                await("the router's table") { texts().any { it.contains("Old game") } }
                var row = nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains("Old game") } }
                while (row.config.getOrNull(SemanticsActions.OnClick) == null) row = row.parent!!
                row.config[SemanticsActions.OnClick].action!!()
                settle()
                click("router-mappings-delete")
                click("router-mappings-confirm")
                await("the result") { texts().contains("Deleted 1, skipped 0, failed 0") }
                assertEquals(listOf("Printer"), RouterMappingsTest.TABLE.map { it[2] })
                click("open-settings")
                click("settings-category-mappings")
                assertTrue(tags().contains("router-mappings-open"))
                click("settings-category-about")
                assertTrue(texts().toString(), texts().any { it.startsWith("Protocol 3 \u00b7 ") })
            }
        } finally {
            controller.notificationHelper.setActive(false)
            RouterMappingsTest.TABLE.clear()
        }
    }

    /** Lists the public group Robot lab (policy version 3) on [coordinator], signs in and opens the lobby's directory; the policy listed. */
    private fun openLobby(coordinator: CoordinatorStandIn): JSONObject {
        val policy = JSONObject().put("mode", "managed").put("version", 3)
        coordinator.addPublicGroup(JSONObject().put("groupId", GROUP_ID).put("name", "Robot lab").put("mode", "managed")
            .put("policy", policy).put("onlineMembers", 3))
        launchOnline(coordinator)
        click("find-group")
        return policy
    }

    @Test
    fun browsesTheLobbyAndJoinsAGroup() {
        // "find" opens the coordinator's public group directory; joining a listed group sends group-join
        // with the password and the group's policy version once its policy is accepted.
        CoordinatorStandIn().start().use { coordinator ->
            openLobby(coordinator)
            // The card names the group by its short id, mode and online count; its join button reads out the group's name.
            await("the directory") { texts().contains(GROUP_ID.take(8) + " · Managed · 3 online") }
            assertEquals(listOf("Join Robot lab"), tagged("lobby-join-" + GROUP_ID.take(8)).config[SemanticsProperties.ContentDescription])
            // A directory-changed push brings a new public group in without a reload.
            coordinator.addPublicGroup(JSONObject().put("groupId", "7" + GROUP_ID.drop(1)).put("name", "Chess club").put("mode", "managed")
                .put("policy", JSONObject().put("mode", "managed").put("version", 1)).put("onlineMembers", 1))
            coordinator.push(JSONObject().put("type", "directory-changed").put("revision", 2))
            await("the new group") { texts().contains("Chess club") }
            click("lobby-join-" + GROUP_ID.take(8))
            // Joining waits for the policy to be accepted: without it the join asks for it and sends nothing (the first
            // group-join below carries the password typed after).
            click("submit-join")
            assertTrue(texts().contains("Accept the group's policy to join"))
            click("join-consent")
            type("join-password", "S3cret-pass-1")
            tagged("submit-join").config[SemanticsActions.OnClick].action!!()
            val join = request(coordinator, "group-join")
            assertEquals(GROUP_ID, join.getString("groupId"))
            assertEquals("S3cret-pass-1", join.getString("password"))
            assertEquals(3, join.getInt("policyVersion"))
            answer(coordinator, join, JSONObject())
            assertFalse(tags().contains("submit-join"))
        }
    }

    @Test
    fun aJoinWithAWeakPasswordOrRefusedStaysInTheDialog() {
        // A password that breaks the group password rules is refused before group-join is sent; a join the
        // coordinator refuses shows its failure and keeps the dialog, ready to join again.
        CoordinatorStandIn().start().use { coordinator ->
            openLobby(coordinator)
            await("the directory") { tags().contains("lobby-join-" + GROUP_ID.take(8)) }
            click("lobby-join-" + GROUP_ID.take(8))
            click("join-consent")
            type("join-password", "s3cret-pass")
            click("submit-join")
            assertTrue(texts().contains("The password does not meet the rules"))
            type("join-password", "S3cret-pass-1")
            tagged("submit-join").config[SemanticsActions.OnClick].action!!()
            val join = request(coordinator, "group-join")
            assertEquals("S3cret-pass-1", join.getString("password"))
            answer(coordinator, join, JSONObject().put("code", "group_password_invalid"), ok = false)
            assertTrue(texts().contains("Operation failed"))
            assertFalse(tagged("submit-join").config.contains(SemanticsProperties.Disabled))
        }
    }

    @Test
    fun aPolicyChangedAfterConsentIsNotJoinedUnseen() {
        // Consent goes to the policy shown; once the group's policy changes, the box shows unticked and one tick joins
        // with the new version.
        CoordinatorStandIn().start().use { coordinator ->
            val policy = openLobby(coordinator)
            await("the directory") { tags().contains("lobby-join-" + GROUP_ID.take(8)) }
            click("lobby-join-" + GROUP_ID.take(8))
            click("join-consent")
            type("join-password", "S3cret-pass-1")
            policy.put("version", 4)
            coordinator.push(JSONObject().put("type", "directory-changed").put("revision", 2))
            await("the new policy") { texts().contains("Policy version 4") }
            assertEquals(ToggleableState.Off, tagged("join-consent").config[SemanticsProperties.ToggleableState])
            click("join-consent")
            tagged("submit-join").config[SemanticsActions.OnClick].action!!()
            assertEquals(4, request(coordinator, "group-join").getInt("policyVersion"))
        }
    }

    @Test
    fun anAdministratorsGroupReportsItsZeroTierStateAndOpensManage() {
        // In a group whose policy is accepted, the screen reports this device's ZeroTier state to the group.
        CoordinatorStandIn().start().use { coordinator ->
            launchOnline(coordinator)
            val group = JSONObject().put("groupId", GROUP_ID).put("name", "Robot lab").put("zeroTierNetworkId", NETWORK_ID)
                .put("policy", JSONObject().put("mode", "managed").put("version", 1))
            coordinator.push(JSONObject().put("type", "group-snapshot").put("revision", 2).put("currentGroup", group).put("management", JSONObject())
                .put("scope", JSONObject().put("kind", "group").put("groupId", GROUP_ID).put("role", "administrator").put("policyVersion", 1)
                    .put("acceptedPolicyVersion", 1)))
            val report = request(coordinator, "group-zerotier-state")
            assertEquals(listOf(GROUP_ID, NETWORK_ID, "not-installed"), listOf("groupId", "networkId", "state").map(report::getString))
            // The group's label row marks the administrator.
            assertTrue(tags().toString(), tags().contains("group-administrator"))
            // The administrator's manage button opens the manage dialog.
            click("manage-group")
            assertTrue(tags().toString(), tags().containsAll(listOf("tab-members", "tab-bans", "tab-settings", "tab-security")))
            click("tab-settings")
            // The settings tab saves the group's ZeroTier network id, normalized, for this group.
            type("zerotier-network-input", "8056C2E21C000002")
            click("zerotier-network-save")
            val network = request(coordinator, "group-admin-action")
            assertEquals(listOf("set-zerotier-network", GROUP_ID, "8056c2e21c000002"), listOf("action", "groupId", "networkId").map(network::getString))
            answer(coordinator, network, JSONObject())
            coordinator.received.remove(network)
            // The settings tab changes the group's policy: the dialog closes on save and update-policy goes out
            // with the picked mode and the version it replaces.
            click("change-policy")
            click("policy-mode-private")
            click("save-policy")
            assertFalse(tags().contains("save-policy"))
            val update = request(coordinator, "group-admin-action")
            assertEquals(listOf("update-policy", "private", "1"), listOf("action", "mode", "policyVersion").map(update::getString))
        }
    }

    @Test
    fun anInvitationLinkPreviewsItsGroupAndJoins() {
        // An invitation link opens the use-invitation dialog with its code, previews the group, and joins once its policy is accepted.
        CoordinatorStandIn().start().use { coordinator ->
            launchOnline(coordinator, Intent(Intent.ACTION_VIEW, Uri.parse("https://sharelink.example/i/abcd-2345-efgh-6789-jkmn-2345-pqrs-6789")))
            val preview = request(coordinator, "group-invitation-preview")
            assertEquals("ABCD2345EFGH6789JKMN2345PQRS6789", preview.getString("invitationCode"))
            answer(coordinator, preview, JSONObject().put("invitationGroup", JSONObject().put("groupId", GROUP_ID).put("name", "Robot lab")
                .put("expiresAt", 4102444800000L).put("policy", JSONObject().put("mode", "managed").put("version", 3))))
            assertTrue(texts().containsAll(listOf("Robot lab", "Accept join policy")))
            // The consent box and the join button (untagged) are the clickable nodes around their labels.
            fun press(label: String) {
                var node = nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
                while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
                node.config[SemanticsActions.OnClick].action!!()
                settle()
            }
            press("Accept join policy")
            press("Join group")
            val join = request(coordinator, "group-invitation-join")
            assertEquals(3, join.getInt("policyVersion"))
            answer(coordinator, join, JSONObject())
            assertFalse(texts().contains("Join group"))
        }
    }

    companion object {
        const val GROUP_ID = "5f2b8c0e1d3a4b6c9e7f0a1b2c3d4e5f"
        const val NETWORK_ID = "8056c2e21c000001"
        const val DEVICE_ID = "a1b2c3d4e5f60718293a4b5c6d7e8f90a1b2c3d4e5f60718293a4b5c6d7e8f90"
    }
}
