/*
 * Renders one entry of a device list as a DetailCard from the entry's index, a width and the
 * composer. The index selects a DeviceEntry from the captured list. The captured agent state,
 * connection and local ZeroTier observation are combined with that entry to pick a status key, an
 * icon, a highlight flag, a ZeroTier status line and an optional capture-fallback line, all
 * localized through AppTheme before the card is drawn. The changed bits let the whole body be
 * skipped when neither index nor width has changed.
 */
package app.ui2;

import app.connection.ConnectionStatus;
import app.connection.SessionState2;
import app.session.CurrentGroup;
import app.session.DeviceEntry;
import app.session.ZeroTierObservation;
import app.session.ZeroTierUtil;
import app.signal.AgentState;
import h4.Pair;
import h4.Unit;
import q2.Dp;
import u4.Function1;
import u4.Function4;
import v4.Intrinsics;

import java.util.ArrayList;

public final class DeviceItemContent implements Function4 {
    public final ArrayList devices;
    public final AgentState session;
    public final SessionState2 connection;
    public final ZeroTierObservation zeroTier;
    /**
     * Handed, with the entry, to the ScreenContent3 built for the card's content slot.
     */
    public final Function1 onSelect;

    public DeviceItemContent(ArrayList devices, AgentState session, SessionState2 connection, ZeroTierObservation zeroTier, Function1 onSelect) {
        this.devices = devices;
        this.session = session;
        this.connection = connection;
        this.zeroTier = zeroTier;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object indexArg, Object widthArg, Object composerArg, Object changedArg) {
        String statusKey;
        String statusKey2;
        int index = ((Number) indexArg).intValue();
        float width = ((Dp) widthArg).value;
        j0.q_2 composer = (j0.q_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Bits under mask 6 describe the index argument; when the caller left them unset they
        // become 4 if composer.e(index) is true and 2 otherwise. The width's bits under mask 48
        // are filled the same way with 32 or 16.
        if ((changed & 6) == 0) {
            changed |= composer.e(index) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changed |= composer.d(width) ? 32 : 16;
        }
        // The body is skipped only when the masked value is exactly 146 (index flag 2, width flag
        // 16, bit 128 set and bit 1 clear) and composer.D() also holds.
        if ((changed & 147) == 146 && composer.D()) {
            composer.U();
        } else {
            DeviceEntry deviceEntry = (DeviceEntry) this.devices.get(index);
            boolean canHost = deviceEntry.canHost;
            String adapter = deviceEntry.encoderGpuAdapter;
            String platform = deviceEntry.platform;
            String deviceId = deviceEntry.id;
            boolean natReady = deviceEntry.natReady;
            AgentState sessionState = this.session;
            boolean isOnline = sessionState.isOnline();
            SessionState2 connection = this.connection;
            boolean isPeer = Intrinsics.areEqual(connection.peerId, deviceId);
            boolean isConnected = connection.status == ConnectionStatus.CONNECTED;
            boolean isLive = connection.isLive();
            // The connected peer shows as connected before any other test. An online agent showing
            // a hostable, NAT-ready device with no live connection gets "your computer". Anything
            // else falls back on natReady; for example, not the peer, canHost false and natReady
            // true gives "devices.online".
            if (isPeer && isConnected) {
                statusKey = "connection.connected";
            } else if (isOnline && canHost && natReady && !isLive) {
                statusKey = "devices.yourComputer";
            } else {
                statusKey = null;
            }
            if (statusKey == null) {
                if (natReady) {
                    statusKey2 = "devices.online";
                } else {
                    statusKey2 = "devices.registering";
                }
            } else {
                statusKey2 = statusKey;
            }
            String icon = "desktop";
            // Switching on hashCode and then confirming with equals maps darwin to mac and android
            // or ios to phone; linux, win32 and unknown platforms keep desktop.
            switch (platform.hashCode()) {
                case -1338956761:
                    if (platform.equals("darwin")) {
                        icon = "mac";
                    }
                    break;
                case -861391249:
                    if (platform.equals("android")) {
                        icon = "phone";
                    }
                    break;
                case 104461:
                    if (platform.equals("ios")) {
                        icon = "phone";
                    }
                    break;
            }
            boolean isYourComputer = statusKey2.equals("devices.yourComputer");
            boolean highlighted = true;
            // Only the "your computer" and connected states are highlighted; online and
            // registering are not.
            if (!isYourComputer && !statusKey2.equals("connection.connected")) {
                highlighted = false;
            }
            String name = deviceEntry.name;
            d5.f_2 networkIdPattern = ZeroTierUtil.NETWORK_ID_PATTERN;
            ZeroTierObservation deviceZeroTier = deviceEntry.zeroTier;
            CurrentGroup currentGroup = sessionState.groups.currentGroup;
            String networkId = ZeroTierUtil.normalizeNetworkId(currentGroup != null ? currentGroup.zeroTierConfig : null);
            String normalizedNetworkId = ZeroTierUtil.normalizeNetworkId(networkId);
            String deviceNetworkId;
            String zeroTierKey;
            // "bothReady" needs a current group network id, the local observation ready on that id
            // and the device's observation ready on it too. Otherwise the device's own state is
            // shown only if its observation names the group's network; a missing observation or
            // another network gives "stateUnknown".
            if (normalizedNetworkId != null && this.zeroTier.state.equals("ready") && Intrinsics.areEqual(this.zeroTier.networkConfig, normalizedNetworkId) && deviceZeroTier != null
                    && (deviceNetworkId = ZeroTierUtil.normalizeNetworkId(networkId)) != null && deviceZeroTier.state.equals("ready") && Intrinsics.areEqual(deviceZeroTier.networkConfig, deviceNetworkId)) {
                zeroTierKey = "zeroTier.bothReady";
            } else {
                zeroTierKey = deviceZeroTier != null && Intrinsics.areEqual(deviceZeroTier.networkConfig, networkId) ? ZeroTierUtil.stateToResourceKey(deviceZeroTier.state) : "zeroTier.stateUnknown";
            }
            String zeroTierText = AppTheme.getString(zeroTierKey, new Pair[0], composer);
            String reason = deviceEntry.encoderGpuReason;
            String captureKey;
            // Host capture being unavailable wins over any GPU fallback. A fallback text appears
            // only when the fallback flag is set, the adapter name is non-empty and the reason is
            // one of the two known strings; any other reason leaves captureText null.
            if (deviceEntry.hostCaptureUnavailable) {
                captureKey = "errors.hostCaptureUnavailable";
            } else if (deviceEntry.encoderGpuFallback && adapter != null && adapter.length() != 0) {
                if (Intrinsics.areEqual(reason, "requested_adapter_not_capture_capable")) {
                    captureKey = "settings.encoderGpuUnsupportedFallback";
                } else if (Intrinsics.areEqual(reason, "capture_failed_auto_fallback")) {
                    captureKey = "settings.encoderGpuCaptureFallback";
                } else {
                    captureKey = null;
                }
            } else {
                captureKey = null;
            }
            String captureText = null;
            composer.Z(-1908928734);
            if (captureKey != null) {
                // A null adapter reaches this point only through the host-capture branch, where
                // the empty string fills the adapter placeholder.
                String adapterName = adapter == null ? "" : adapter;
                captureText = AppTheme.getString(captureKey, new Pair[]{new Pair("adapter", adapterName)}, composer);
            }
            composer.q(false);
            // Turns the raw platform into a display name; ios and unknown values are shown
            // unchanged.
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
            // The subtitle joins the display platform and the localized status with " · ", e.g.
            // "macOS · " followed by the connected text. The modifier is built from the width and
            // carries a test tag that starts with "device-" and is derived from the id.
            ComponentsKt.DetailCard(icon, highlighted, name, v2.a_2.d(platform, " · ", AppTheme.getString(statusKey2, new Pair[0], composer)), androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.m(v0.o_2.a, width), "device-".concat(d5.h_2.Z0(deviceId, 12))), zeroTierText, captureText, r0.h_2.d(-2088423900, new ScreenContent3(1, deviceEntry, this.onSelect), composer), composer, 12582912, 0);
        }
        return Unit.INSTANCE;
    }
}
