/*
 * Renders one entry of a device list as a card, given the item index and the available width. It
 * looks the device up in devices and derives several pieces of text. These are a status label from
 * the session and the agent's host state, a ZeroTier line when the current group has a network id,
 * an encoder-fallback warning and a host-only marker. It then passes all of them to
 * ButtonComponents.deviceCard, together with ScreenContent3's connect button (kind 1) bound to
 * onDeviceClick. Each optional string lookup sits between a paired Z and q(false), so the calls
 * stay balanced whichever branch runs.
 */
package app.ui2;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.unit.Dp;
import app.net.AgentState;
import app.net2.CurrentGroup;
import app.net2.DeviceEntry;
import app.net2.GroupState;
import app.net2.GroupUtils;
import app.net2.ZeroTierObservation;
import app.net2.ZeroTierParser;
import app.session2.HandshakeState;
import app.session2.SessionState;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class DeviceListItem implements kotlin.jvm.functions.Function4 {
    public final ArrayList devices;
    public final AgentState client;
    public final SessionState connectionState;
    public final ZeroTierObservation zeroTierStatus;
    public final kotlin.jvm.functions.Function1 onDeviceClick;

    public DeviceListItem(ArrayList devices, AgentState client, SessionState connectionState, ZeroTierObservation zeroTierStatus, kotlin.jvm.functions.Function1 onDeviceClick) {
        this.devices = devices;
        this.client = client;
        this.connectionState = connectionState;
        this.zeroTierStatus = zeroTierStatus;
        this.onDeviceClick = onDeviceClick;
    }

    @Override
    public final Object invoke(Object indexObj, Object widthObj, Object composerObj, Object changedObj) {
        int index = ((Number) indexObj).intValue();
        float width = ((Dp) widthObj).getValue();
        Composer composer = (Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        // Compose change flags: skip when neither the index nor the width changed.
        int dirty = (changed & 6) == 0 ? (composer.changed(index) ? 4 : 2) | changed : changed;
        if ((changed & 48) == 0) {
            dirty |= composer.changed(width) ? 32 : 16;
        }
        if ((dirty & 147) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // index must lie inside devices, or ArrayList.get throws IndexOutOfBoundsException.
            DeviceEntry deviceEntry = (DeviceEntry) this.devices.get(index);
            boolean owned = deviceEntry.canHost;
            String gpuAdapter = deviceEntry.encoderGpuAdapter;
            String platform = deviceEntry.platform;
            String id = deviceEntry.id;
            boolean online = deviceEntry.natReady;
            AgentState agentState = this.client;
            boolean isHost = agentState.isOnline();
            GroupState group = agentState.groups;
            SessionState session = this.connectionState;
            boolean isSessionDevice = Intrinsics.areEqual(session.peerId, id);
            boolean connected = session.status == HandshakeState.CONNECTED;
            boolean remote = session.isInListedStatus();
            // Order of checks: the device this session is connected to shows connected first.
            // Otherwise a host sees its own online, non-remote device as its computer. Everything
            // else falls through to online or registering.
            String statusKey = isSessionDevice && connected ? "connection.connected" : isHost && owned && online && !remote ? "devices.yourComputer" : null;
            if (statusKey == null) {
                statusKey = online ? "devices.online" : "devices.registering";
            }
            // The icon is taken from the raw platform value, before the switch below renames it
            // for display.
            String icon = platformIcon(platform);
            // Only the two labels from the first branch above highlight the card.
            boolean highlighted = statusKey.equals("devices.yourComputer") || statusKey.equals("connection.connected");
            String name = deviceEntry.name;
            // Ids that fail DeviceEntry.idPattern get an empty short id.
            String shortId = DeviceEntry.idPattern.matches(id) ? id.substring(0, 10) : "";
            CurrentGroup currentGroup = group.currentGroup;
            String zeroTierNetworkId = currentGroup != null ? currentGroup.zeroTierNetwork : null;
            composer.startReplaceGroup(1384530656);
            String ztStatus;
            if (zeroTierNetworkId == null) {
                ztStatus = null;
            } else {
                String normalizedId = ZeroTierParser.normalizeNetworkId(zeroTierNetworkId);
                composer.startReplaceGroup(1384532866);
                if (normalizedId == null) {
                    ztStatus = null;
                } else {
                    ZeroTierObservation peer = deviceEntry.zeroTier;
                    String networkId = ZeroTierParser.normalizeNetworkId(normalizedId);
                    String ownNetworkId = ZeroTierParser.normalizeNetworkId(networkId);
                    ZeroTierObservation own;
                    String peerNetworkId;
                    String ztKey;
                    // Both this agent and the device report "ready" on the same network.
                    if (ownNetworkId != null && (own = this.zeroTierStatus).state.equals("ready") && Intrinsics.areEqual(own.networkConfig, ownNetworkId) && peer != null
                            && (peerNetworkId = ZeroTierParser.normalizeNetworkId(networkId)) != null && peer.state.equals("ready") && Intrinsics.areEqual(peer.networkConfig, peerNetworkId)) {
                        ztKey = "zeroTier.bothReady";
                    } else {
                        // If both sides are not ready, the device's own state key is used when it
                        // reports the same network. Otherwise the line shows
                        // zeroTier.stateUnknown, which includes the case where the device reports
                        // nothing.
                        ztKey = peer != null && Intrinsics.areEqual(peer.networkConfig, networkId) ? ZeroTierParser.stateToKey(peer.state) : "zeroTier.stateUnknown";
                    }
                    ztStatus = GroupTheme.localize(ztKey, new kotlin.Pair[0], composer);
                }
                composer.endReplaceGroup();
            }
            composer.endReplaceGroup();
            String reason = deviceEntry.encoderGpuReason;
            String fallbackKey;
            // Capture unavailability takes precedence over any encoder fallback. A fallback
            // message needs a non-empty gpuAdapter and one of the two listed reasons; any other
            // reason shows nothing.
            if (deviceEntry.encoderGpuCaptureFailed) {
                fallbackKey = "errors.hostCaptureUnavailable";
            } else if (deviceEntry.encoderGpuFallback && gpuAdapter != null && gpuAdapter.length() != 0) {
                if (Intrinsics.areEqual(reason, "requested_adapter_not_capture_capable")) {
                    fallbackKey = "settings.encoderGpuUnsupportedFallback";
                } else if (Intrinsics.areEqual(reason, "capture_failed_auto_fallback")) {
                    fallbackKey = "settings.encoderGpuCaptureFallback";
                } else {
                    fallbackKey = null;
                }
            } else {
                fallbackKey = null;
            }
            composer.startReplaceGroup(1384537626);
            // The adapter name fills the adapter placeholder, or an empty string when it is null.
            String fallbackText = fallbackKey == null ? null : GroupTheme.localize(fallbackKey, new kotlin.Pair[]{new kotlin.Pair("adapter", gpuAdapter != null ? gpuAdapter : "")}, composer);
            composer.endReplaceGroup();
            composer.startReplaceGroup(1384545049);
            CurrentGroup hostGroup = group.currentGroup;
            // With no current group the marker is null, even if the id would otherwise qualify.
            String hostOnly = hostGroup != null && hostGroup.hostOnly.contains(id) ? GroupTheme.localize("devices.hostOnly", new kotlin.Pair[0], composer) : null;
            composer.endReplaceGroup();
            String hostOnlySetBy = GroupTheme.localize("devices.hostOnlySetBy", new kotlin.Pair[0], composer);
            // Known values become display names, for example "win32" becomes "Windows"; any other
            // value is shown as it arrives.
            switch (platform) {
                case "darwin":
                    platform = "macOS";
                    break;
                case "android":
                    platform = "Android";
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
            List labels = CollectionsKt.listOf(new String[]{platform, GroupTheme.localize(statusKey, new kotlin.Pair[0], composer)});
            composer.startReplaceGroup(1384560062);
            // The hint appears only on owned entries that are still registering.
            String registeringHint = deviceEntry.canHost && statusKey.equals("devices.registering") ? GroupTheme.localize("android.registeringHint", new kotlin.Pair[0], composer) : null;
            composer.endReplaceGroup();
            ButtonComponents.deviceCard(icon, highlighted, name, labels, androidx.compose.ui.platform.TestTagKt.testTag(ComposeCalls.width(Modifier.Companion, width), "device-".concat(StringsKt.take(id, 12))), shortId, ztStatus, fallbackText, hostOnly, hostOnlySetBy, registeringHint, ComposableLambdaKt.rememberComposableLambda(1619793281, true, new ScreenContent3(1, deviceEntry, this.onDeviceClick), composer, 54), composer, 0, 0);
        }
        return kotlin.Unit.INSTANCE;
    }

    /** The card's icon name for a platform: mac for darwin, phone for android and ios, else desktop. */
    static String platformIcon(String platform) {
        switch (platform) {
            case "darwin":
                return "mac";
            case "android":
            case "ios":
                return "phone";
            default:
                return "desktop";
        }
    }
}
