/*
 * The first commit's copies of library code that R8 placed in this class (Compose text layout,
 * selection handles, scroll indicators, popups and lifecycle effects; kotlin's lazy, coroutine and
 * collection helpers; BouncyCastle's 256-bit arithmetic; okhttp's host and IPv6 parsing; the
 * photo picker's MIME types; emoji font loading; tracing) are dropped: nothing in the app calls
 * them.
 */
package app.ui3;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.window.SecureFlagPolicy;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;
import android.os.Trace;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.compose.foundation.ScrollingLayoutElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.connection.CapturedAction;
import app.net.NetworkSyncCoroutine;
import app.net2.CurrentGroup;
import app.net2.DisplayInfo;
import app.net2.DisplayMode;
import app.net2.GamepadLayout;
import app.net2.GamepadLayouts;
import app.net2.GroupState;
import app.net2.InputType;
import app.net2.InterfaceAddress3;
import app.net2.PortMappingSnapshot;
import app.net2.PortMappingTableRow;
import app.net2.PortPresentation;
import app.net2.VpnDetector;
import app.net2.ZeroTierObservation;
import app.net2.ZeroTierParser;
import app.session2.AvailabilityTracker;
import app.settings.ui.StreamSettingsKt;
import app.ui2.ComposeCalls;
import app.ui2.ButtonComponents;
import app.ui2.ButtonStyle;
import app.ui2.ConnectionStateUpdater;
import app.ui2.GroupTheme;
import app.ui2.LayoutActionsContent;
import app.ui2.LayoutEditState;
import app.ui2.Palette;
import app.ui2.StateToggleAction;
import app.ui2.StateSetter;
import app.ui2.SettingsDialogContent;
import app.ui2.NetworkScreenContent;
import app.ui2.ScreenEffectsKt;
import app.ui2.SessionLaunchAction;
import app.ui2.ContentLambda4;
import app.ui2.ComposeActionLambda;
import app.ui2.ContentLambda3;


import com.qualetro.controller.QualetroApp;






import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.IDN;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.math.MathKt;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import androidx.compose.ui.graphics.Shape;










/**
 * Holds only static members. The two public fields below are the only state it owns;
 * isTraceEnabled fills them lazily with no locking, so two concurrent first calls may both perform
 * the reflective lookup.
 */
public abstract class NetworkUiKt {

    /**
     * Builds a DisplayInfo from three inputs: the maximum window bounds, the highest usable
     * refresh rate among display 0's modes that share the current mode's physical size, and
     * densityDpi. Example: with current mode 1080x2400 and supported modes 1080x2400@60,
     * 1080x2400@120 and 720x1600@144, the rate is 120, because the 144 Hz mode has a different
     * size.
     */
    public static DisplayInfo getDisplayInfo(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // getMaximumWindowMetrics reports the largest window the system could offer, not the size
        // of the current window.
        Rect bounds = context.getSystemService(WindowManager.class).getMaximumWindowMetrics().getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
        DisplayManager displayManager = context.getSystemService(DisplayManager.class);
        // rateIndex also serves as the loop counter for the refresh-rate filter further down.
        int rateIndex = 0;
        // Display 0 may be missing; in that case currentMode and supported both stay null.
        Display display = displayManager.getDisplay(0);
        Double maxRefreshRate = null;
        Display.Mode mode;
        DisplayMode currentMode;
        if (display != null && (mode = display.getMode()) != null) {
            currentMode = new DisplayMode(mode.getPhysicalWidth(), mode.getPhysicalHeight(), mode.getRefreshRate(),
                    mode.getModeId());
        } else {
            currentMode = null;
        }
        Display.Mode[] supportedModes;
        Iterable supported;
        if (display != null && (supportedModes = display.getSupportedModes()) != null) {
            ArrayList modes = new ArrayList<>(supportedModes.length);
            supported = modes;
            for (Display.Mode supportedMode : supportedModes) {
                Intrinsics.checkNotNullParameter(supportedMode, "mode");
                modes.add(new DisplayMode(supportedMode.getPhysicalWidth(), supportedMode.getPhysicalHeight(),
                        supportedMode.getRefreshRate(), supportedMode.getModeId()));
            }
        } else {
            supported = null;
        }
        // When no supported modes were read, u_2.d is iterated instead.
        Iterable allModes = supported == null ? CollectionsKt.emptyList() : supported;
        ArrayList sameSizeModes = new ArrayList<>();
        for (Object item : allModes) {
            DisplayMode candidate = (DisplayMode) item;
            // Keeps only the modes whose physical width and height equal the current mode's. When
            // currentMode is null the size test is skipped and every mode is kept.
            if (currentMode != null
                    && (candidate.width != currentMode.width || candidate.height != currentMode.height)) {
                continue;
            }
            sameSizeModes.add(item);
        }
        ArrayList refreshRates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sameSizeModes, 10));
        int size = sameSizeModes.size();
        int modeIndex = 0;
        while (modeIndex < size) {
            Object item = sameSizeModes.get(modeIndex);
            modeIndex++;
            refreshRates.add(Double.valueOf(((DisplayMode) item).refreshRate));
        }
        ArrayList validRates = new ArrayList<>();
        int rateCount = refreshRates.size();
        while (rateIndex < rateCount) {
            Object item = refreshRates.get(rateIndex);
            rateIndex++;
            double rate = ((Number) item).doubleValue();
            // Rejects NaN, both infinities, zero and negative rates. NaN fails every comparison,
            // and an infinite magnitude exceeds Double.MAX_VALUE.
            if (Math.abs(rate) <= Double.MAX_VALUE && rate > 0.0) {
                validRates.add(item);
            }
        }
        // Takes the maximum of the valid rates; maxRefreshRate stays null when none survived the
        // filter.
        Iterator iterator = validRates.iterator();
        if (iterator.hasNext()) {
            double max = ((Number) iterator.next()).doubleValue();
            while (iterator.hasNext()) {
                max = Math.max(max, ((Number) iterator.next()).doubleValue());
            }
            maxRefreshRate = max;
        }
        // NaN marks that no usable rate was found. Because NaN never equals itself, readers have
        // to test it with Double.isNaN rather than ==.
        double refreshRate = maxRefreshRate != null ? maxRefreshRate.doubleValue() : Double.NaN;
        return new DisplayInfo(bounds.width(), bounds.height(), refreshRate,
                context.getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * The int-to-float conversion is exact up to 2^24. Example: 15 gives float bits 0x41700000,
     * which pack to 0x141700000.
     */
    public static final long packIntToLong(int value) {
        return packFloatIntoLong(4294967296L, value);
    }

    /**
     * Reads the asset locales/<fileName> fully into memory and decodes it with the charset held in
     * f5.a_2.a. A missing asset or a read failure escapes as IOException through rethrow$, even
     * though the method declares no checked exception.
     */
    public static final String readLocaleAsset(QualetroApp app, String fileName) {
        try {
            InputStream stream = app.getAssets().open("locales/" + fileName);
            String text;
            try {
                Intrinsics.checkNotNull(stream);
                // Starts the buffer at 8192 bytes, or at available() if that reports more, so
                // small assets never need it to grow.
                int capacity = Math.max(8192, stream.available());
                ByteArrayOutputStream output = new ByteArrayOutputStream(capacity);
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read returns -1; a zero-length read simply
                // loops again.
                for (int read = stream.read(buffer); read >= 0; read = stream.read(buffer)) {
                    output.write(buffer, 0, read);
                }
                byte[] bytes = output.toByteArray();
                Intrinsics.checkNotNullExpressionValue(bytes, "toByteArray(...)");
                Charset charset = Charsets.UTF_8;
                text = new String(bytes, charset);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(stream, error);
                }
            }
            // The success path closes the stream itself, after the text has been built.
            stream.close();
            return text;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Lists every IPv4 address on each interface that is up and not loopback, as
     * InterfaceAddress3(interface name, address text, prefix length, whether the name is in
     * proxyTun). An interface with two IPv4 addresses gives two entries, and IPv6 addresses are
     * dropped.
     */
    public static ArrayList listLocalAddresses(Set proxyTun) {
        try {
            Intrinsics.checkNotNullParameter(proxyTun, "proxyTun");
            ArrayList result = new ArrayList<>();
            // getNetworkInterfaces returns null when no interfaces exist, in which case u_2.d is
            // iterated. A SocketException escapes unchecked through rethrow$.
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            List<NetworkInterface> interfaces;
            if (networkInterfaces != null) {
                interfaces = Collections.list(networkInterfaces);
                Intrinsics.checkNotNullExpressionValue(interfaces, "list(...)");
            } else {
                interfaces = null;
            }
            Iterable<NetworkInterface> allInterfaces = interfaces == null
                    ? (Iterable<NetworkInterface>) (Iterable) CollectionsKt.emptyList()
                    : interfaces;
            for (NetworkInterface ni : allInterfaces) {
                if (ni.isUp() && !ni.isLoopback()) {
                    for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
                        InetAddress address = interfaceAddress.getAddress();
                        Inet4Address ipv4;
                        if (address instanceof Inet4Address) {
                            ipv4 = (Inet4Address) address;
                        } else {
                            ipv4 = null;
                        }
                        // Skips non-IPv4 addresses, and also loopback IPv4 addresses found on a
                        // non-loopback interface.
                        if (ipv4 == null || ipv4.isLoopbackAddress()) {
                            continue;
                        }
                        String name = ni.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        String hostAddress = ipv4.getHostAddress();
                        if (hostAddress == null) {
                            continue;
                        }
                        Integer prefixLength = (int) interfaceAddress.getNetworkPrefixLength();
                        // Membership is checked by exact interface name, so proxyTun has to hold
                        // names exactly as NetworkInterface.getName reports them.
                        boolean isProxyTun = proxyTun.contains(ni.getName());
                        result.add(new InterfaceAddress3(name, hostAddress, prefixLength, isProxyTun));
                    }
                }
            }
            return result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static final long packFloatIntoLong(long type, float value) {
        // The mask keeps the float's raw bits in the low word only. Without it, a negative float
        // such as -1.0 (0xBF800000) would sign-extend and overwrite the type bits in the high
        // word.
        long packed = type | Float.floatToRawIntBits(value) & 0xffffffffL;
        return packed;
    }

    /**
     * Returns a one-element set holding the active network's interface name when
     * VpnDetector.hasRouteOverTunnel accepts its VPN flag, IPv4 routes and IPv4 addresses.
     * Otherwise it returns CollectionsKt.emptyList(), which also happens when any ConnectivityManager call throws a
     * RuntimeException.
     */
    public static Set getActiveRouteSet(QualetroApp app) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Set none = SetsKt.emptySet();
        if (connectivity != null) {
            try {
                Network activeNetwork = connectivity.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(activeNetwork);
                    boolean isVpn = false;
                    // transport 4 is TRANSPORT_VPN
                    if (capabilities != null && capabilities.hasTransport(4)) {
                        isVpn = true;
                    }
                    LinkProperties linkProperties = connectivity.getLinkProperties(activeNetwork);
                    if (linkProperties != null) {
                        Iterable routes = linkProperties.getRoutes();
                        Intrinsics.checkNotNullExpressionValue(routes, "getRoutes(...)");
                        // Collects each IPv4 route as a Pair pair of destination address text
                        // and prefix length; IPv6 destinations produce no entry.
                        ArrayList routeList = new ArrayList<>();
                        Iterator iterator = routes.iterator();
                        Object entry;
                        while (true) {
                            boolean hasNext = iterator.hasNext();
                            // entry is reset at the top of every pass, so it is null when the loop
                            // exits and can be reused below to hold the interface name.
                            entry = null;
                            if (!hasNext) {
                                break;
                            }
                            RouteInfo route = (RouteInfo) iterator.next();
                            InetAddress destination = route.getDestination().getAddress();
                            Inet4Address ipv4;
                            if (destination instanceof Inet4Address) {
                                ipv4 = (Inet4Address) destination;
                            } else {
                                ipv4 = null;
                            }
                            if (ipv4 != null) {
                                String hostAddress = ipv4.getHostAddress();
                                if (hostAddress != null) {
                                    Integer prefixLength = route.getDestination().getPrefixLength();
                                    entry = new Pair(hostAddress, prefixLength);
                                }
                            }
                            if (entry != null) {
                                routeList.add(entry);
                            }
                        }
                        Iterable linkAddresses = linkProperties.getLinkAddresses();
                        Intrinsics.checkNotNullExpressionValue(linkAddresses, "getLinkAddresses(...)");
                        // Collects the link's own IPv4 addresses as text, to be passed to the
                        // detector alongside the routes.
                        ArrayList addressList = new ArrayList<>();
                        for (LinkAddress linkAddress : (Iterable<LinkAddress>) linkAddresses) {
                            InetAddress address = linkAddress.getAddress();
                            Inet4Address ipv4;
                            if (address instanceof Inet4Address) {
                                ipv4 = (Inet4Address) address;
                            } else {
                                ipv4 = null;
                            }
                            String hostAddress;
                            if (ipv4 != null) {
                                hostAddress = ipv4.getHostAddress();
                            } else {
                                hostAddress = null;
                            }
                            if (hostAddress != null) {
                                addressList.add(hostAddress);
                            }
                        }
                        String interfaceName = linkProperties.getInterfaceName();
                        // A null interface name always leads to CollectionsKt.emptyList(), whatever the detector
                        // would have answered.
                        if (interfaceName != null && VpnDetector.hasRouteOverTunnel(isVpn, routeList, addressList)) {
                            entry = interfaceName;
                        }
                        if (entry != null) {
                            return SetsKt.setOf(entry);
                        }
                        return none;
                    }
                }
            } catch (RuntimeException ignored) {}
        }
        return none;
    }

    /** The remembered scroll state, starting at 0. */
    public static final ScrollState rememberScrollState(Composer composer) {
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }

    /** modifier scrolled by state, vertically or horizontally. */
    public static Modifier scrollable(Modifier modifier, ScrollState state, boolean vertical) {
        return vertical ? ScrollKt.verticalScroll(modifier, state, true, null, false)
                : ScrollKt.horizontalScroll(modifier, state, true, null, false);
    }

    /**
     * Shows the gamepad panel: a bold title, a full-width show/hide toggle and, when enabled, a
     * layout selector that combines the classic entry with every custom layout, plus an action row
     * and a hint or limit notice. When enabled is false, a reason text is shown and the function
     * returns right after it, so the selector is never composed.
     */
    public static final void GamepadLayoutsPanel(boolean enabled, boolean shown, Function0 onToggle,
            GamepadLayouts layouts, Function1 onSelect, Function0 onEdit, Function0 onRename, Function0 onDelete,
            boolean knownUnavailable, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(onToggle, "onToggle");
        Intrinsics.checkNotNullParameter(layouts, "layouts");
        List customLayouts = layouts.schemes;
        Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        Intrinsics.checkNotNullParameter(onEdit, "onEdit");
        Intrinsics.checkNotNullParameter(onRename, "onRename");
        Intrinsics.checkNotNullParameter(onDelete, "onDelete");
        composer.startRestartGroup(948054621);
        // Each parameter adds one of two flags at its own three-bit position (4 or 2, 32 or 16,
        // and so on), chosen by composer.h or composer.i. The mask 0x2492493 keeps bit 0 plus the
        // lower flag bit of each group, and 38347922 (0x2492492) is the value when every parameter
        // chose its lower flag; only then, with composer.getSkipping() true, is the body replaced by
        // composer.skipToGroupEnd().
        int dirty = changed | (composer.changed(enabled) ? 4 : 2) | (composer.changed(shown) ? 32 : 16)
                | (composer.changedInstance(onToggle) ? 256 : 128) | (composer.changedInstance(layouts) ? 2048 : 1024)
                | (composer.changedInstance(onSelect) ? 16384 : 8192) | (composer.changedInstance(onEdit) ? 131072 : 65536)
                | (composer.changedInstance(onRename) ? 1048576 : 524288) | (composer.changedInstance(onDelete) ? 8388608 : 4194304)
                | (composer.changed(knownUnavailable) ? 67108864 : 33554432);
        if ((dirty & 0x2492493) == 38347922 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(6), Alignment.Companion.getStart(), composer, 6);
            // The node-creation pattern repeated by every layout block in this file. It computes
            // the measure policy, composite key and materialized modifier, calls composer.c0, then
            // passes the constructor to composer.l if composer.getInserting() is true or calls composer.m0
            // otherwise. It then writes policy, locals and modifier through j0.b_2.w; the key is
            // written only when composer.getInserting() is true or the stored slot differs from it.
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier.Companion modifier = Modifier.Companion;
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setCompositeKey);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            String title = GroupTheme.localize("android.gamepadLayout", new Pair[0], composer);
            // 15 is packed with the 1L << 32 type, the same way as every text size in this file.
            long titleSize = packIntToLong(15);
            FontWeight bold = FontWeight.Companion.getSemiBold();
            ComposeCalls.Text(title, null, Palette.textPrimary, titleSize, bold, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 200064, 0, 16338);
            String toggleLabel = GroupTheme.localize(shown ? "android.hideGamepad" : "android.showGamepad",
                    new Pair[0], composer);
            Modifier toggleModifier = TestTagKt.testTag(
                    SizeKt.fillMaxWidth(modifier, 1.0F), "session-gamepad");
            float buttonHeight = 38;
            // Flag groups are shifted to ActionButton's parameter positions. dirty >> 3 & 0x70
            // moves onToggle's group (0x380) into slot 2, and dirty << 12 & 0xe000 moves enabled's
            // group (0xe) into slot 5, its enabled argument. The eighth argument is enabled &&
            // shown.
            ButtonComponents.ActionButton(toggleLabel, onToggle, toggleModifier, null, enabled, buttonHeight, 14,
                    enabled && shown, false, null, composer, dirty >> 3 & 0x70 | 0x1b0180 | dirty << 12 & 0xe000, 776);
            composer.startReplaceGroup(-1676113250);
            // knownUnavailable chooses between the unavailable text and the unconfirmed-support
            // text.
            if (!enabled) {
                String reason = GroupTheme.localize(
                        knownUnavailable ? "android.featureGamepadUnavailable" : "android.featureSupportUnconfirmed",
                        new Pair[0], composer);
                long reasonSize = packIntToLong(12);
                ComposeCalls.Text(reason, null, Palette.textSecondary, reasonSize, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 3456, 0, 16370);
            }
            composer.endReplaceGroup();
            composer.endNode();
            // Disabled panels stop here. A GamepadLayoutRow built from the original arguments,
            // with 0 as its last argument, is stored in the scope from composer.endRestartGroup(), and nothing
            // below is composed.
            if (!enabled) {
                ScopeUpdateScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.updateScope((c, i) -> { GamepadLayoutsPanel(enabled, shown, onToggle, layouts, onSelect, onEdit,
                            onRename, onDelete, knownUnavailable, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                            return Unit.INSTANCE; });
                }
                return;
            }
            String classicLabel = GroupTheme.localize("android.gamepadLayoutClassic", new Pair[0], composer);
            // Options are pairs of id and label. The classic entry, with id "classic", always
            // comes first, followed by the custom layouts in list order.
            List classicOption = CollectionsKt.listOf(new Pair("classic", classicLabel));
            ArrayList customOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(customLayouts, 10));
            for (GamepadLayout layout : (List<GamepadLayout>) customLayouts) {
                String id = layout.id;
                String name = layout.name;
                customOptions.add(new Pair(id, name));
            }
            List options = CollectionsKt.plus(classicOption, customOptions);
            String selectedId = layouts.current;
            composer.startReplaceGroup(5004770);
            // (dirty & 0xe000) == 16384 tests whether onSelect's group holds its higher flag. In
            // that case, or when the slot holds Composer.Companion.getEmpty(), a new selection callback
            // replaces the remembered one.
            int selectChanged = (dirty & 0xe000) == 16384 ? 1 : 0;
            Object selectSlot = composer.rememberedValue();
            if (selectChanged != 0 || selectSlot == Composer.Companion.getEmpty()) {
                // The chosen id goes to onSelect, "classic" included.
                selectSlot = (Function1) id -> {
                    onSelect.invoke(id);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(selectSlot);
            }
            Function1 onOptionSelected = (Function1) selectSlot;
            composer.endReplaceGroup();
            StreamSettingsKt.dropdownSetting(null, null, options, selectedId, "gamepad-layout", false, null, null,
                    onOptionSelected, composer, 24630, 224);
            // customSelected is true when layouts.selected() finds a layout, so having the
            // classic entry selected counts as not custom.
            boolean customSelected = layouts.selected() != null;
            // The 20-layout cap applies only while classic is selected. Classic with 20 custom
            // layouts gives true and with 19 gives false; a selected custom layout never triggers
            // the limit, even with 25 layouts.
            boolean limitReached = !customSelected && customLayouts.size() >= 20;
            float spacing = 8;
            FlowLayoutKt.FlowRow(Modifier.Companion, ComposeCalls.spacedBy(spacing), ComposeCalls.spacedBy(spacing),
                    Alignment.Companion.getTop(), Integer.MAX_VALUE, Integer.MAX_VALUE,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-1915640510, true, new LayoutActionsContent(onEdit,
                            limitReached, onRename, customSelected, onDelete), composer, 54), composer, 1573296, 0);
            // Exactly one of three branches runs: the limit text with a count of 20, the classic
            // hint when classic is selected below the cap, or nothing when a custom layout is
            // selected.
            if (limitReached) {
                composer.startReplaceGroup(-207671959);
                Pair[] arguments = new Pair[1];
                Integer limit = 20;
                arguments[0] = new Pair("count", limit);
                String limitText = GroupTheme.localize("android.gamepadLayoutLimit", arguments, composer);
                long textSize = packIntToLong(12);
                long color = Palette.textSecondary;
                long lineHeight = packIntToLong(16);
                ComposeCalls.Text(limitText, TestTagKt.testTag(modifier, "gamepad-layout-limit"), color,
                        textSize, null, null, 0L, null, lineHeight, 0, false, 0, 0, null, composer, 3504, 0, 15344);
                composer.endReplaceGroup();
            } else if (!customSelected) {
                composer.startReplaceGroup(-207437630);
                String hint = GroupTheme.localize("android.gamepadLayoutClassicHint", new Pair[0], composer);
                long textSize = packIntToLong(12);
                ComposeCalls.Text(hint, null, Palette.textSecondary, textSize, null, null, 0L, null, packIntToLong(16), 0, false,
                        0, 0, null, composer, 3456, 0, 15346);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-207336539);
                composer.endReplaceGroup();
            }
        }
        // The restart reuses the caller's original changed value rather than dirty.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> { GamepadLayoutsPanel(enabled, shown, onToggle, layouts, onSelect, onEdit, onRename,
                    onDelete, knownUnavailable, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Shows an AppDialog for entering a layout name, seeded from initial. The typed text lives in
     * a remembered state and goes through InputType.sanitizeProfileName on every composition; that
     * sanitized value is what the save button hands to onSave.
     */
    public static final void EditLayoutNameDialog(String title, String initial, String description, boolean busy,
            Function1 onSave, Function0 onDismiss, Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(initial, "initial");
        Intrinsics.checkNotNullParameter(onSave, "onSave");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        composer.startRestartGroup(-213505941);
        int dirty = (composer.changed(title) ? 4 : 2) | changed | (composer.changed(initial) ? 32 : 16);
        // description's flag is computed only when the caller left its group in changed empty.
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(description) ? 256 : 128;
        }
        int busyDefault = defaults & 8;
        int withBusy;
        if (busyDefault != 0) {
            // When busy is defaulted, its group is filled with 0xc00 instead of a comparison
            // result.
            withBusy = dirty | 0xc00;
        } else {
            withBusy = dirty | (composer.changed(busy) ? 2048 : 1024);
        }
        int fullDirty = withBusy | (composer.changedInstance(onSave) ? 16384 : 8192);
        if ((0x12493 & fullDirty) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (busyDefault != 0) {
                // busy defaults to false. The default is applied only after the skip test, so a
                // skipped call keeps the incoming value.
                busy = false;
            }
            composer.startReplaceGroup(5004770);
            // The name state is rebuilt from initial when initial's group holds its higher flag
            // (32) or the slot holds Composer.Companion.getEmpty(); otherwise the existing state, with whatever was
            // typed, is reused.
            int initialChanged = (fullDirty & 0x70) == 32 ? 1 : 0;
            Object nameSlot = composer.rememberedValue();
            if (initialChanged != 0 || nameSlot == Composer.Companion.getEmpty()) {
                nameSlot = ComposeCalls.mutableStateOf(initial);
                composer.updateRememberedValue(nameSlot);
            }
            MutableState nameState = (MutableState) nameSlot;
            composer.endReplaceGroup();
            // Sanitizing runs on every composition, so the confirm action always sees the cleaned
            // form of the current text.
            String sanitized = InputType.sanitizeProfileName((String) nameState.getValue());
            boolean busyValue = busy;
            ButtonComponents.AppDialog(title, onDismiss, null, false, false, false, null, null,
                    ComposableLambdaKt.rememberComposableLambda(2002178512, true,
                            (Function3<Object, Composer, Integer, Unit>) (row, c, flags) -> {
                                ButtonComponents.ActionButton(GroupTheme.localize("common.cancel", new Pair[0], c), onDismiss, null,
                                        null, false, 0.0F, 0, null, false, null, c, 0, 1020);
                                // Saving needs a non-empty sanitized name and no save in flight.
                                ButtonComponents.ActionButton(GroupTheme.localize("common.save", new Pair[0], c), (Function0) () -> {
                                    onSave.invoke(sanitized);
                                    return Unit.INSTANCE;
                                }, TestTagKt.testTag(Modifier.Companion, "gamepad-layout-name-save"), ButtonStyle.PRIMARY,
                                        !busyValue && sanitized.length() > 0, 0.0F, 0, null, busyValue, null, c, 3456, 736);
                                return Unit.INSTANCE;
                            }, composer, 0),
                    ComposableLambdaKt.rememberComposableLambda(1034568186, true,
                            (Function3<Object, Composer, Integer, Unit>) (column, c, flags) -> {
                                ButtonComponents.TextInput((String) nameState.getValue(), new StateSetter(nameState, 7), null, null,
                                        description, null, false, 1, !busyValue, "gamepad-layout-name", 0.0F, c, 0, 0, 1060);
                                return Unit.INSTANCE;
                            }, composer, 0), composer,
                    fullDirty & 0xe | 0x30000030, 508);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart gets the post-default busy value and the original changed and defaults.
            boolean busyFinal = busy;
            scope.updateScope((c, i) -> { EditLayoutNameDialog(title, initial, description, busyFinal, onSave, onDismiss, c,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults); return Unit.INSTANCE; });
        }
    }

    /**
     * Shows a bordered toolbar column. Its first row holds the layout name and the move, reset,
     * optional save-as, cancel and done buttons. Below it comes either a size row (percentage
     * label, slider and hide toggle for the selection) or a hint when nothing is selected.
     */
    public static final void GamepadLayoutToolbar(String name, LayoutEditState state, boolean canSaveAs,
            Function1 onScale, Function1 onHidden, Function0 onReset, Function0 onSaveAs, Function0 onMove, Function0 onCancel,
            Function0 onDone, Modifier modifier, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(onScale, "onScale");
        Intrinsics.checkNotNullParameter(onHidden, "onHidden");
        Intrinsics.checkNotNullParameter(onReset, "onReset");
        Intrinsics.checkNotNullParameter(onSaveAs, "onSaveAs");
        Intrinsics.checkNotNullParameter(onMove, "onMove");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        Intrinsics.checkNotNullParameter(onDone, "onDone");
        composer.startRestartGroup(2073000082);
        int nameDirty = changed | (composer.changed(name) ? 4 : 2);
        // Uses the same flag scheme as the other composables: 0x12492493 and 306783378
        // (0x12492492) cover the grouped parameters. modifier's separate flag also has to be the
        // lower one (2) before composer.skipToGroupEnd() is used.
        int dirty = nameDirty | (composer.changed(state) ? 32 : 16) | (composer.changed(canSaveAs) ? 256 : 128)
                | (composer.changedInstance(onScale) ? 2048 : 1024) | (composer.changedInstance(onHidden) ? 16384 : 8192)
                | (composer.changedInstance(onReset) ? 131072 : 65536) | (composer.changedInstance(onSaveAs) ? 1048576 : 524288)
                | (composer.changedInstance(onCancel) ? 67108864 : 33554432) | (composer.changedInstance(onDone) ? 536870912 : 268435456);
        int modifierDirty = !composer.changed(modifier) ? 2 : 4;
        if ((dirty & 0x12492493) == 306783378 && (modifierDirty & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Shape shape = Palette.cornerShape;
            // The toolbar's background and outline share Palette.cornerShape, and ComposeCalls.border
            // draws a 1-wide Palette.toolbarBorder outline around the background.
            Modifier toolbarModifier = TestTagKt.testTag(ComposeCalls.padding(
                    ComposeCalls.border(ComposeCalls.background(ComposeCalls.widthIn(modifier,
                            460), Palette.toolbarBackground, shape), 1, Palette.toolbarBorder, shape), 10, 8),
                    "gamepad-layout-toolbar");
            float gap = 6;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(gap), Alignment.Companion.getStart(), composer, 6);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, toolbarModifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeCalls.set(composer, columnPolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeCalls.set(composer, locals, setLocals);
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setCompositeKey);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set(composer, materialized, setModifier);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // The button row reuses the column's constructor and setters, with a row policy of gap
            // 6 and the centerVertically alignment.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeCalls.spacedBy(gap), centerVertically, composer, 54);
            int rowKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier.Companion base = Modifier.Companion;
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, base);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, rowPolicy, setMeasurePolicy);
            ComposeCalls.set(composer, rowLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKey)) {
                composer.updateRememberedValue(rowKey); composer.apply(rowKey, setCompositeKey);
            }
            ComposeCalls.set(composer, rowMaterialized, setModifier);
            long nameSize = packIntToLong(14);
            long textColor = Palette.textPrimary;
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight; must be greater than zero");
            }
            // The name label takes the remaining row width through LayoutWeightElement(1.0F,
            // false), and dirty & 0xe forwards name's flag group to the text call.
            ComposeCalls.Text(name,
                    TestTagKt.testTag(ComposeCalls.widthIn(new LayoutWeightElement(1.0F,
                    false), 120), "gamepad-layout-name-label"), textColor, nameSize, null, null, 0L, null, 0L, 2, false,
                    1, 0, null, composer, dirty & 0xe | 0xd80, 0, 14320);
            Modifier moveModifier = TestTagKt.testTag(base, "gamepad-layout-move");
            float buttonHeight = 34;
            ButtonComponents.ActionButton("\u21c5", onMove, moveModifier, null, false, buttonHeight, 14, null, false,
                    null, composer, 1769910, 920);
            // dirty >> 12 & 0x70 moves onReset's group (0x70000) into slot 2. Save-as, cancel and
            // done below use shifts of 15, 21 and 24 to move their own groups into the same slot.
            ButtonComponents.ActionButton(GroupTheme.localize("android.gamepadLayoutReset", new Pair[0],
                    composer), onReset, TestTagKt.testTag(base, "gamepad-layout-reset"), null, false,
                    buttonHeight, 13, null, false, null, composer, dirty >> 12 & 0x70 | 0x1b0180, 920);
            composer.startReplaceGroup(220733670);
            // The save-as button appears only when canSaveAs is true.
            if (canSaveAs) {
                ButtonComponents.ActionButton(GroupTheme.localize("android.gamepadLayoutSaveAs", new Pair[0],
                        composer), onSaveAs, TestTagKt.testTag(base, "gamepad-layout-save-as"), null,
                        false, buttonHeight, 13, null, false, null, composer, dirty >> 15 & 0x70 | 0x1b0180, 920);
            }
            composer.endReplaceGroup();
            ButtonComponents.ActionButton(GroupTheme.localize("common.cancel", new Pair[0], composer), onCancel,
                    TestTagKt.testTag(base, "gamepad-layout-cancel"), null, false, buttonHeight, 13,
                    null, false, null, composer, dirty >> 21 & 0x70 | 0x1b0180, 920);
            ButtonComponents.ActionButton(GroupTheme.localize("android.gamepadLayoutDone", new Pair[0],
                    composer), onDone, TestTagKt.testTag(base, "gamepad-layout-done"),
                    ButtonStyle.PRIMARY, false, buttonHeight, 13, null, false, null, composer,
                    dirty >> 24 & 0x70 | 0x1b0d80, 912);
            composer.endNode();
            Double scale = state.scale;
            // The size controls need both a selection and a known scale; if either is missing, the
            // hint is shown instead.
            if (state.selected != null && scale != null) {
                composer.startReplaceGroup(-1823335325);
                MeasurePolicy sizeRowPolicy = RowKt.rowMeasurePolicy(ComposeCalls.spacedBy(gap), centerVertically, composer, 54);
                int sizeRowKey = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap sizeRowLocals = composer.getCurrentCompositionLocalMap();
                Modifier sizeRowMaterialized = ComposedModifierKt.materializeModifier(composer, base);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposeCalls.set(composer, sizeRowPolicy, setMeasurePolicy);
                ComposeCalls.set(composer, sizeRowLocals, setLocals);
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), sizeRowKey)) {
                    composer.updateRememberedValue(sizeRowKey); composer.apply(sizeRowKey, setCompositeKey);
                }
                ComposeCalls.set(composer, sizeRowMaterialized, setModifier);
                Pair[] arguments = new Pair[1];
                // The percentage is scale * 100 rounded; a scale of 1.25 passes 125.
                Integer percent = MathKt.roundToInt(scale * 100);
                arguments[0] = new Pair("percent", percent);
                String sizeLabel = GroupTheme.localize("android.gamepadLayoutSize", arguments, composer);
                long labelSize = packIntToLong(13);
                ComposeCalls.Text(sizeLabel, ComposeCalls.width(base, 92), textColor, labelSize, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 3504, 0, 16368);
                float sliderValue = (float) scale.doubleValue();
                // The slider range is fixed at 0.75 to 2.0, independent of the incoming scale,
                // which is narrowed to float.
                ClosedFloatingPointRange range = RangesKt.rangeTo(0.75F, 2.0F);
                // The thumb and active track use the accent colour and the inactive track the
                // track colour; the tick marks are transparent.
                long accent = Palette.accent;
                long inactive = Palette.trackInactive;
                Modifier sliderModifier = TestTagKt.testTag(
                        ComposeCalls.width(base, 200), "gamepad-layout-size");
                composer.startReplaceGroup(5004770);
                // (dirty & 0x1c00) == 2048 tests onScale's group, so the slider callback is
                // rebuilt when onScale changes.
                int scaleChanged = (dirty & 0x1c00) == 2048 ? 1 : 0;
                Object scaleSlot = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (scaleChanged != 0 || scaleSlot == empty) {
                    scaleSlot = (Function1) value -> {
                        onScale.invoke(((Float) value).doubleValue());
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(scaleSlot);
                }
                Function1 onValueChange = (Function1) scaleSlot;
                composer.endReplaceGroup();
                ComposeCalls.Slider(sliderValue, onValueChange, sliderModifier, ((Float) range.getStart()).floatValue(),
                        ((Float) range.getEndInclusive()).floatValue(), accent, accent, inactive, composer, 384);
                String hideLabel = GroupTheme.localize(
                        state.selectedHidden ? "android.gamepadLayoutShow" : "android.gamepadLayoutHide", new Pair[0],
                        composer);
                composer.startReplaceGroup(-1633490746);
                // The hide action captures both onHidden and state, so it is rebuilt when either
                // group holds its higher flag.
                int hideChanged = ((0xe000 & dirty) == 16384 ? 1 : 0) | ((dirty & 0x70) == 32 ? 1 : 0);
                Object hideSlot = composer.rememberedValue();
                if (hideChanged != 0 || hideSlot == empty) {
                    hideSlot = new CapturedAction(9, onHidden, state);
                    composer.updateRememberedValue(hideSlot);
                }
                Function0 onToggleHidden = (Function0) hideSlot;
                composer.endReplaceGroup();
                ButtonComponents.ActionButton(hideLabel, onToggleHidden,
                        TestTagKt.testTag(base, "gamepad-layout-hide"), null, false, buttonHeight, 13,
                        null, false, null, composer, 1769856, 920);
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1822246574);
                String hint = GroupTheme.localize("android.gamepadLayoutHint", new Pair[0], composer);
                long hintSize = packIntToLong(12);
                ComposeCalls.Text(hint, null, Palette.textSecondary, hintSize, null, null, 0L, null, packIntToLong(16), 0, false,
                        0, 0, null, composer, 3456, 0, 15346);
                composer.endReplaceGroup();
            }
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> { GamepadLayoutToolbar(name, state, canSaveAs, onScale, onHidden, onReset, onSaveAs,
                    onMove, onCancel, onDone, modifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE; });
        }
    }

    /**
     * Renders one router port mapping as a full-width toggleable row: a selection indicator, then
     * a column with title, protocol and external port, internal device address, lease, remote
     * host, and optional disabled and active notices. Selection works only when the list allows it
     * and the row is removable.
     */
    public static final void RouterMappingItem(PortMappingTableRow row, boolean selected, boolean selectable,
            Function1 onSelectedChange, Composer composer, int changed) {
        boolean removable = row.selectable;
        composer.startRestartGroup(1434740612);
        int dirty = changed | (composer.changedInstance(row) ? 4 : 2) | (composer.changed(selected) ? 32 : 16)
                | (composer.changed(selectable) ? 256 : 128) | (composer.changedInstance(onSelectedChange) ? 2048 : 1024);
        if ((dirty & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // A non-removable row is still shown, but its toggle and indicator both get enabled =
            // false.
            boolean enabled = selectable && removable;
            Modifier.Companion base = Modifier.Companion;
            Modifier fillWidth = SizeKt.fillMaxWidth(base, 1.0F);
            Integer role = Integer.valueOf(1);
            Modifier toggleModifier = ComposeCalls.padding(
                    ComposeCalls.toggleable(fillWidth, selected, enabled, role, onSelectedChange), 0.0F, 10, 1);
            String id = row.id;
            long leaseSeconds = row.leaseSeconds;
            // Each row's tag includes row.id, for example router-mapping-42.
            Modifier rowModifier = TestTagKt.testTag(toggleModifier, "router-mapping-" + id);
            Alignment.Vertical top = Alignment.Companion.getTop();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), top, composer, 48);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeCalls.set(composer, rowPolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeCalls.set(composer, locals, setLocals);
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setCompositeKey);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set(composer, materialized, setModifier);
            // dirty >> 3 & 0xe moves selected's group (0x70) into the indicator's first slot.
            ButtonComponents.SelectionIndicator(selected, enabled, composer, dirty >> 3 & 0xe, 0);
            SpacerKt.Spacer(ComposeCalls.width(base, 8), composer, 0);
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight; must be greater than zero");
            }
            Modifier weight = RowScopeInstance.INSTANCE.weight(base, 1.0F, true);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(3), Alignment.Companion.getStart(), composer, 6);
            int columnKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, weight);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, columnPolicy, setMeasurePolicy);
            ComposeCalls.set(composer, columnLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                composer.updateRememberedValue(columnKey); composer.apply(columnKey, setCompositeKey);
            }
            ComposeCalls.set(composer, columnMaterialized, setModifier);
            composer.startReplaceGroup(-308140436);
            String description = row.description;
            // An empty description falls back to the unnamed label.
            String title = description.length() == 0
                    ? GroupTheme.localize("network.mappingCleanupUnnamed", new Pair[0], composer)
                    : description;
            composer.endReplaceGroup();
            ComposeCalls.Text(title, null, Palette.textPrimary, 0L, FontWeight.Companion.getSemiBold(), null, 0L, null, 0L, 2, false, 3, 0, null,
                    composer, 196992, 0, 14298);
            // Builds the protocol line as label, ": ", protocol, " / " and external port, for
            // example "<label>: TCP / 8080".
            String protocolLine = GroupTheme.localize("network.mappingCleanupProtocolPort", new Pair[0],
                    composer) + ": " + row.protocol + " / " + row.externalPort;
            long secondary = Palette.textSecondary;
            ComposeCalls.Text(protocolLine, null, secondary, packIntToLong(13), null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 3456, 0, 16370);
            ComposeCalls.Text(GroupTheme.localize("network.mappingCleanupDevice", new Pair[0], composer) + ": "
                    + row.internalClient + ":" + row.internalPort, null, secondary, packIntToLong(13), null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
            String lease;
            // A lease of 0 seconds shows the permanent label. Any other value is passed as the
            // seconds argument, for example 3600.
            if (leaseSeconds == 0L) {
                composer.startReplaceGroup(-308124862);
                lease = GroupTheme.localize("network.mappingCleanupPermanent", new Pair[0], composer);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-308122972);
                Pair[] arguments = new Pair[1];
                Long seconds = leaseSeconds;
                arguments[0] = new Pair("seconds", seconds);
                lease = GroupTheme.localize("network.mappingCleanupLeaseSeconds", arguments, composer);
                composer.endReplaceGroup();
            }
            ComposeCalls.Text(GroupTheme.localize("network.mappingCleanupLease", new Pair[0], composer) + ": " + lease, null, secondary, packIntToLong(13), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 3456, 0, 16370);
            String remoteLabel = GroupTheme.localize("network.mappingCleanupRemoteHost", new Pair[0],
                    composer);
            composer.startReplaceGroup(-308115058);
            String remoteHost = row.remoteHost;
            // An empty remote host shows the any-remote label instead of a blank.
            String remote = remoteHost.length() == 0
                    ? GroupTheme.localize("network.mappingCleanupAnyRemote", new Pair[0], composer)
                    : remoteHost;
            composer.endReplaceGroup();
            String remoteLine = remoteLabel + ": " + remote;
            long muted = Palette.textMuted;
            ComposeCalls.Text(remoteLine, null, muted, packIntToLong(12), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 3456, 0, 16370);
            composer.startReplaceGroup(-308111299);
            if (!row.enabled) {
                ComposeCalls.Text(GroupTheme.localize("network.mappingCleanupDisabled", new Pair[0], composer), null,
                        muted, packIntToLong(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        3456, 0, 16370);
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(-308107840);
            // Rows that cannot be removed get a warning-colored notice, consistent with the
            // disabled toggle above.
            if (!removable) {
                ComposeCalls.Text(GroupTheme.localize("network.mappingCleanupActive", new Pair[0], composer), null,
                        Palette.warning, packIntToLong(12), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 16370);
            }
            composer.endReplaceGroup();
            composer.endNode();
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> { RouterMappingItem(row, selected, selectable, onSelectedChange, c,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Port-mapping cleanup screen backed by an AvailabilityTracker. It collects controller.state
     * and registers a dispose effect, a start coroutine, a visibility-driven sync and a refresh
     * keyed on the snapshot. When visible, it shows a status line with an open button, the cleanup
     * dialog and a confirmation dialog.
     */
    public static final void NetworkMappingsScreen(AvailabilityTracker controller, boolean visible, Composer composer,
            int changed) {
        Intrinsics.checkNotNullParameter(controller, "controller");
        composer.startRestartGroup(1545781478);
        int dirty = (composer.changedInstance(controller) ? 4 : 2) | changed | (composer.changed(visible) ? 32 : 16);
        if ((dirty & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Every tracker state read below goes through this collected state, so each getValue
            // sees the latest emitted value.
            State routerState = SnapshotStateKt.collectAsState(controller.state, null, composer, 0, 1);
            composer.startReplaceGroup(1849434622);
            Object dialogSlot = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // dialogOpen has no key and is created only when the slot is empty, so it persists
            // across snapshot changes.
            if (dialogSlot == empty) {
                dialogSlot = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(dialogSlot);
            }
            MutableState dialogOpen = (MutableState) dialogSlot;
            composer.endReplaceGroup();
            PortMappingSnapshot selectionSnapshot = ((app.session2.State) routerState.getValue()).snapshot;
            String selectionKey = selectionSnapshot != null ? selectionSnapshot.token : null;
            composer.startReplaceGroup(5004770);
            boolean selectionKeyChanged = composer.changed(selectionKey);
            Object selectionSlot = composer.rememberedValue();
            // selection is reset to CollectionsKt.emptyList() whenever the snapshot id changes, including to or
            // from null, so choices made on an older snapshot never carry over.
            if (selectionKeyChanged || selectionSlot == empty) {
                selectionSlot = ComposeCalls.mutableStateOf(SetsKt.emptySet());
                composer.updateRememberedValue(selectionSlot);
            }
            MutableState selection = (MutableState) selectionSlot;
            composer.endReplaceGroup();
            PortMappingSnapshot confirmSnapshot = ((app.session2.State) routerState.getValue()).snapshot;
            String confirmKey = confirmSnapshot != null ? confirmSnapshot.token : null;
            composer.startReplaceGroup(5004770);
            boolean confirmKeyChanged = composer.changed(confirmKey);
            Object confirmSlot = composer.rememberedValue();
            // confirmOpen is reset to false on the same snapshot-id key, which closes a pending
            // confirmation when the snapshot is replaced.
            if (confirmKeyChanged || confirmSlot == empty) {
                confirmSlot = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(confirmSlot);
            }
            MutableState confirmOpen = (MutableState) confirmSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            boolean controllerChanged = composer.changedInstance(controller);
            Object disposeSlot = composer.rememberedValue();
            if (controllerChanged || disposeSlot == empty) {
                disposeSlot = new ConnectionStateUpdater(controller, 0);
                composer.updateRememberedValue(disposeSlot);
            }
            Function1 disposeEffect = (Function1) disposeSlot;
            composer.endReplaceGroup();
            // These effects are registered before the visibility check, so they are set up even
            // when visible is false.
            EffectsKt.DisposableEffect(controller, disposeEffect, composer, 0);
            composer.startReplaceGroup(5004770);
            boolean startChanged = composer.changedInstance(controller);
            Object startSlot = composer.rememberedValue();
            if (startChanged || startSlot == empty) {
                // Opening the screen starts one attempt to load the router's mappings.
                startSlot = (Function2) (effectScope, continuation) -> {
                    controller.startAttempt();
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(startSlot);
            }
            Function2 startBlock = (Function2) startSlot;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(controller, startBlock, composer, 0);
            Boolean visibleKey = visible;
            composer.startReplaceGroup(-1746271574);
            // The sync coroutine is keyed on visible, and its block is rebuilt when visible's
            // group (0x70) shows 32 or the controller test is true.
            boolean syncChanged = (dirty & 0x70) == 32 | composer.changedInstance(controller);
            Object syncSlot = composer.rememberedValue();
            if (syncChanged || syncSlot == empty) {
                syncSlot = new NetworkSyncCoroutine(3, controller, dialogOpen, null, visible);
                composer.updateRememberedValue(syncSlot);
            }
            Function2 syncBlock = (Function2) syncSlot;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(visibleKey, syncBlock, composer, 0);
            PortMappingSnapshot refreshSnapshot = ((app.session2.State) routerState.getValue()).snapshot;
            String refreshKey = refreshSnapshot != null ? refreshSnapshot.token : null;
            Boolean available = ((app.session2.State) routerState.getValue()).available;
            composer.startReplaceGroup(-1633490746);
            boolean refreshChanged = composer.changed(routerState) | composer.changedInstance(controller);
            Object refreshSlot = composer.rememberedValue();
            if (refreshChanged || refreshSlot == empty) {
                refreshSlot = ScreenEffectsKt.refreshMappings(controller);
                composer.updateRememberedValue(refreshSlot);
            }
            Function2 refreshBlock = (Function2) refreshSlot;
            composer.endReplaceGroup();
            // The refresh block is keyed on both the snapshot id and the available flag passed to
            // j0.b_2.g.
            EffectsKt.LaunchedEffect(refreshKey, available, refreshBlock, composer, 0);
            // A hidden screen stops here.
            if (!visible) {
                ScopeUpdateScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.updateScope((c, i) -> { NetworkMappingsScreen(controller, visible, c,
                            RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
                    return;
                }
                return;
            }
            composer.startReplaceGroup(-562652465);
            // The status block appears when the table is full, the dialog is open, or an error or
            // message is set. The table-full warning itself is shown only in the first case.
            // The cleanup is offered while the router table is full (the tracker reports cleanup as
            // available), while the dialog is open, or when an error or a result is to be shown.
            if (((app.session2.State) routerState.getValue()).available || (Boolean) dialogOpen.getValue()
                    || ((app.session2.State) routerState.getValue()).error != null
                    || ((app.session2.State) routerState.getValue()).result != null) {
                composer.startReplaceGroup(-562650009);
                if (((app.session2.State) routerState.getValue()).available) {
                    ComposeCalls.Text(GroupTheme.localize("network.upnpStatusTableFull", new Pair[0], composer), null,
                            Palette.warning, packIntToLong(13), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 3456, 0, 16370);
                }
                composer.endReplaceGroup();
                String openLabel = GroupTheme.localize("network.mappingCleanupOpen", new Pair[0], composer);
                composer.startReplaceGroup(-1633490746);
                boolean openChanged = composer.changedInstance(controller);
                Object openSlot = composer.rememberedValue();
                if (openChanged || openSlot == empty) {
                    openSlot = (Function0) () -> {
                        dialogOpen.setValue(Boolean.TRUE);
                        controller.startAttempt();
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(openSlot);
                }
                Function0 onOpen = (Function0) openSlot;
                composer.endReplaceGroup();
                Modifier openModifier = TestTagKt.testTag(Modifier.Companion, "router-mappings-open");
                // The open button is also shown for errors and messages, but it is enabled only
                // when the table is full and no operation is busy.
                boolean openEnabled = ((app.session2.State) routerState.getValue()).available
                        && !((app.session2.State) routerState.getValue()).busy;
                ButtonComponents.ActionButton(openLabel, onOpen, openModifier, null, openEnabled, 0.0F, 0, null, false,
                        null, composer, 384, 1000);
            }
            composer.endReplaceGroup();
            // With the dialog closed nothing more is composed, and variant 1 is stored.
            if (!(Boolean) dialogOpen.getValue()) {
                ScopeUpdateScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.updateScope((c, i) -> { NetworkMappingsScreen(controller, visible, c,
                            RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
                    return;
                }
                return;
            }
            PortMappingSnapshot snapshot = ((app.session2.State) routerState.getValue()).snapshot;
            String dialogTitle = GroupTheme.localize("network.mappingCleanupTitle", new Pair[0], composer);
            composer.startReplaceGroup(-1633490746);
            boolean closeChanged = composer.changedInstance(controller);
            Object closeSlot = composer.rememberedValue();
            if (closeChanged || closeSlot == empty) {
                closeSlot = (Function0) () -> {
                    dialogOpen.setValue(Boolean.FALSE);
                    controller.invalidate();
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(closeSlot);
            }
            Function0 onClose = (Function0) closeSlot;
            composer.endReplaceGroup();
            // The dialog body and buttons share selection and routerState. snapshot may be null at
            // this point and is passed through as is.
            ButtonComponents.AppDialog(dialogTitle, onClose, null, false, false, false, null, null,
                    ComposableLambdaKt.rememberComposableLambda(349379105, true,
                            new SettingsDialogContent(confirmOpen, snapshot, controller, routerState, dialogOpen, selection), composer, 0),
                    ComposableLambdaKt.rememberComposableLambda(930519863, true, new ContentLambda4(snapshot, selection, routerState, 6),
                            composer, 0),
                    composer, 805306368, 508);
            // The confirmation needs both the open flag and a snapshot. Its count argument is the
            // number of selected mappings, for example 3 for three chosen rows.
            if ((Boolean) confirmOpen.getValue() && snapshot != null) {
                Pair[] arguments = new Pair[1];
                Integer count = ((Set) selection.getValue()).size();
                arguments[0] = new Pair("count", count);
                String confirmText = GroupTheme.localize("network.mappingCleanupConfirm", arguments, composer);
                composer.startReplaceGroup(5004770);
                boolean confirmStateChanged = composer.changed(confirmOpen);
                Object dismissSlot = composer.rememberedValue();
                if (confirmStateChanged || dismissSlot == empty) {
                    dismissSlot = new StateToggleAction(confirmOpen, 0);
                    composer.updateRememberedValue(dismissSlot);
                }
                Function0 onDismissConfirm = (Function0) dismissSlot;
                composer.endReplaceGroup();
                ButtonComponents.AppDialog(confirmText, onDismissConfirm, null, false, false, false, null, null,
                        ComposableLambdaKt.rememberComposableLambda(-813807627, true, new NetworkScreenContent(confirmOpen, controller,
                                snapshot, selection, routerState), composer, 0),
                        ComposableLambdaKt.rememberComposableLambda(-813807628, true,
                                (Function3<Object, Composer, Integer, Unit>) (column, c, flags) -> Unit.INSTANCE, composer, 0),
                        composer, 805306368, 508);
            }
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> { NetworkMappingsScreen(controller, visible, c,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Shows a bordered card containing the port-readiness message, a network-ID row when the group
     * is active, an expandable fallback guide, and caller-supplied extra content when the
     * presentation asks for it.
     */
    public static final void PortReadinessSection(GroupState groups, PortPresentation presentation,
            ZeroTierObservation observation, Function0 onCopy, Function0 onWebsite, ComposableLambda extraContent,
            boolean showFallback, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(groups, "groups");
        String messageKey = presentation.key;
        Intrinsics.checkNotNullParameter(onCopy, "onCopy");
        Intrinsics.checkNotNullParameter(onWebsite, "onWebsite");
        composer.startRestartGroup(403863200);
        int dirty = changed | (composer.changedInstance(groups) ? 4 : 2) | (composer.changedInstance(presentation) ? 32 : 16)
                | (composer.changedInstance(observation) ? 256 : 128) | (composer.changedInstance(onCopy) ? 2048 : 1024)
                | (composer.changedInstance(onWebsite) ? 16384 : 8192) | (composer.changedInstance(extraContent) ? 131072 : 65536)
                | (composer.changed(showFallback) ? 1048576 : 524288);
        if ((dirty & 0x92493) == 599186 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String memberId = groups.scope.groupId;
            composer.startReplaceGroup(-1633490746);
            // expanded is reset to false when the member id changes or when showFallback's group
            // (0x380000) shows 1048576, so switching member or fallback mode collapses the guide.
            boolean expandedKeyChanged = composer.changed(memberId) | (dirty & 0x380000) == 1048576;
            Object expandedSlot = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (expandedKeyChanged || expandedSlot == empty) {
                expandedSlot = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(expandedSlot);
            }
            MutableState expanded = (MutableState) expandedSlot;
            composer.endReplaceGroup();
            boolean active = groups.hasActiveGroup();
            String networkId = null;
            // Only an active group yields a network id: the current group's id, or null, is passed
            // to ZeroTierParser.normalize. A non-null result shows the ID row and the join text in
            // the guide; otherwise the guide shows its step list.
            if (active) {
                    CurrentGroup current = groups.currentGroup;
                if (current != null) {
                    networkId = current.zeroTierNetwork;
                }
                networkId = ZeroTierParser.normalizeNetworkId(networkId);
            }
            Modifier.Companion base = Modifier.Companion;
            Modifier cardModifier = ComposeCalls.padding(ComposeCalls.border(
                    SizeKt.fillMaxWidth(base, 1.0F), 1, Palette.cardBorder, Palette.cornerShape),
                    12);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(8), Alignment.Companion.getStart(), composer, 6);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, cardModifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setCompositeKey);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            String message = GroupTheme.localize(messageKey, new Pair[0], composer);
            long messageSize = packIntToLong(13);
            // The message color follows the key: the ready key uses the success color, the missing
            // key the warning color, and anything else is muted.
            long messageColor = messageKey.equals("zeroTier.portReady") ? Palette.success
                    : messageKey.equals("zeroTier.portMissing") ? Palette.warning : Palette.textMuted;
            ComposeCalls.Text(message, TestTagKt.testTag(base, "port-readiness"), messageColor, messageSize, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 16368);
            composer.startReplaceGroup(1354916321);
            if (networkId != null) {
                String copyId = networkId;
                // The network row: the observed ZeroTier state and the network id with a copy button.
                RowKt.Row(SizeKt.fillMaxWidth(base, 1.0F), ComposeCalls.spacedBy(8), Alignment.Companion.getCenterVertically(),
                        (Function3<RowScope, Composer, Integer, Unit>) (row, c, flags) -> {
                            ComposeCalls.Text(GroupTheme.localize(ZeroTierParser.stateToKey(observation.state), new Pair[0], c),
                                    TestTagKt.testTag(row.weight(Modifier.Companion, 1.0F, true), "zerotier-state"),
                                    Palette.textSecondary, packIntToLong(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, c,
                                    0, 0, 131066);
                            ButtonComponents.ActionButton(copyId, onCopy, TestTagKt.testTag(Modifier.Companion, "zerotier-copy"),
                                    null, false, 32, 13, null, false, null, c, 1769856, 920);
                            return Unit.INSTANCE;
                        }, composer, 384, 0);
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(1354963316);
            if (showFallback) {
                String fallbackTitle = GroupTheme.localize("zeroTier.fallbackTitle", new Pair[0], composer);
                composer.startReplaceGroup(5004770);
                boolean expandedChanged = composer.changed(expanded);
                Object toggleSlot = composer.rememberedValue();
                if (expandedChanged || toggleSlot == empty) {
                    // The toggle action is built around the remembered expanded state and is
                    // rebuilt only when that state object changes.
                    toggleSlot = new StateToggleAction(expanded, 14);
                    composer.updateRememberedValue(toggleSlot);
                }
                Function0 onToggleExpanded = (Function0) toggleSlot;
                composer.endReplaceGroup();
                ButtonComponents.ActionButton(fallbackTitle, onToggleExpanded,
                        TestTagKt.testTag(base, "zerotier-expand"), null, false, 36, 14, null, false,
                        null, composer, 1769856, 920);
                if ((Boolean) expanded.getValue()) {
                    // dirty >> 6 & 0x3f0 moves onCopy's group (0x1c00) and onWebsite's group
                    // (0xe000) into ZeroTierGuide's second and third slots. networkId's slot is
                    // left to ZeroTierGuide's own comparison.
                    ZeroTierGuide(networkId, onCopy, onWebsite, composer, dirty >> 6 & 0x3f0);
                    ComposeCalls.Text(GroupTheme.localize("zeroTier.mobileStatusHint", new Pair[0], composer), null,
                            Palette.textMuted, packIntToLong(12), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 3456, 0, 16370);
                }
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(1354974864);
            if (presentation.tableFull) {
                // dirty >> 15 & 0xe moves extraContent's group (0x70000) into the first slot of
                // its i call.
                extraContent.invoke(composer, dirty >> 15 & 0xe);
            }
            composer.endReplaceGroup();
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SessionLaunchAction(groups, presentation, observation, onCopy, onWebsite, extraContent, showFallback, changed));
        }
    }

    /**
     * Shows a step-by-step guide. With a network id it shows the join text containing that id and
     * a copy button; without one it lists the install, create and save steps. Both cases then add
     * the approve step, three muted notes and a website button.
     */
    public static final void ZeroTierGuide(String networkId, Function0 onCopy, Function0 onWebsite, Composer composer,
            int changed) {
        Intrinsics.checkNotNullParameter(onCopy, "onCopy");
        Intrinsics.checkNotNullParameter(onWebsite, "onWebsite");
        composer.startRestartGroup(-1117633961);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(networkId) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onCopy) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onWebsite) ? 256 : 128;
        }
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(8), Alignment.Companion.getStart(), composer, 6);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier.Companion base = Modifier.Companion;
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, base);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setCompositeKey);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            String title = GroupTheme.localize("zeroTier.fallbackTitle", new Pair[0], composer);
            long accent = Palette.accent;
            FontWeight bold = FontWeight.Companion.getSemiBold();
            ComposeCalls.Text(title, null, accent, packIntToLong(15), bold, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 200064, 0, 16338);
            if (networkId != null) {
                composer.startReplaceGroup(-1126411291);
                ComposeCalls.Text(GroupTheme.localize("zeroTier.joinBoth", new Pair[]{new Pair("id", networkId)},
                        composer), null, Palette.textPrimary, packIntToLong(14), null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 3456, 0, 16370);
                // dirty & 0x70 passes onCopy's group through unchanged, because it already sits in
                // slot 2.
                ButtonComponents.ActionButton(GroupTheme.localize("zeroTier.copyNetworkButton", new Pair[0],
                        composer), onCopy, TestTagKt.testTag(base, "zerotier-guide-copy"), null,
                        false, 36, 14, null, false, null, composer, dirty & 0x70 | 0x1b0180, 920);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1126168902);
                // Each step key is built by v2.a_2.c from the prefix and the step name, and the
                // steps are shown in the listed order.
                for (String step : (List<String>) CollectionsKt.listOf(new String[]{"installBoth", "createNetwork", "saveNetwork"})) {
                    ComposeCalls.Text(GroupTheme.localize("zeroTier." + step, new Pair[0], composer), null,
                            Palette.textBody, packIntToLong(13), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 3456, 0, 16370);
                }
                composer.endReplaceGroup();
            }
            ComposeCalls.Text(GroupTheme.localize("zeroTier.approveBoth", new Pair[0], composer), null, Palette.textBody,
                    packIntToLong(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
            String onePortText = GroupTheme.localize("zeroTier.onePortEnough", new Pair[0], composer);
            long muted = Palette.textMuted;
            ComposeCalls.Text(onePortText, null, muted, packIntToLong(12), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 3456, 0, 16370);
            ComposeCalls.Text(GroupTheme.localize("zeroTier.routerAlternatives", new Pair[0], composer), null, muted,
                    packIntToLong(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
            ComposeCalls.Text(GroupTheme.localize("zeroTier.independentProduct", new Pair[0], composer), null, muted,
                    packIntToLong(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
            // dirty >> 3 & 0x70 moves onWebsite's group (0x380) into slot 2.
            ButtonComponents.ActionButton(GroupTheme.localize("zeroTier.openWebsite", new Pair[0], composer),
                    onWebsite, TestTagKt.testTag(base, "zerotier-website"), null, false, 36, 14, null,
                    false, null, composer, dirty >> 3 & 0x70 | 0x1b0180, 920);
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> { ZeroTierGuide(networkId, onCopy, onWebsite, c,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Lets an administrator of the active group edit the group's network id. It shows a text input
     * seeded from the current id, an error line when the input has been marked invalid, and an
     * action row with save through ContentLambda3.
     */
    public static final void NetworkIdInput(GroupState groups, boolean busy, Function1 onSave, Composer composer,
            int changed) {
        Intrinsics.checkNotNullParameter(groups, "groups");
        Intrinsics.checkNotNullParameter(onSave, "onSave");
        composer.startRestartGroup(1375076036);
        // The dirty value is tested inline and not kept, so no flags are forwarded to the
        // children.
        if (((changed | (composer.changedInstance(groups) ? 4 : 2) | (composer.changed(busy) ? 32 : 16) | (composer.changedInstance(onSave) ? 256 : 128))
                & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // When the group is not active or the member's role fails the "administrator" check,
            // restart variant 0 is stored and the function returns without composing anything.
            if (!groups.hasActiveGroup() || !Intrinsics.areEqual(groups.scope.role, "administrator")) {
                ScopeUpdateScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new ComposeActionLambda(groups, busy, onSave, changed, 0));
                }
                return;
            }
            CurrentGroup current = groups.currentGroup;
            // An active group without a currentGroup also renders nothing and stores variant 1.
            if (current == null) {
                ScopeUpdateScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new ComposeActionLambda(groups, busy, onSave, changed, 1));
                    return;
                }
                return;
            }
            String networkId = current.zeroTierNetwork;
            String groupId = groups.scope.groupId;
            composer.startReplaceGroup(-1633490746);
            // The input text is reset to the stored id (or "" when it is null) whenever the group
            // id or its network id changes, which discards unsaved edits.
            boolean inputKeyChanged = composer.changed(groupId) | composer.changed(networkId);
            Object inputSlot = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (inputKeyChanged || inputSlot == empty) {
                inputSlot = ComposeCalls.mutableStateOf(networkId == null ? "" : networkId);
                composer.updateRememberedValue(inputSlot);
            }
            MutableState input = (MutableState) inputSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            // The invalid flag is reset only when the group id changes.
            boolean invalidKeyChanged = composer.changed(groupId);
            Object invalidSlot = composer.rememberedValue();
            if (invalidKeyChanged || invalidSlot == empty) {
                invalidSlot = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(invalidSlot);
            }
            MutableState invalid = (MutableState) invalidSlot;
            composer.endReplaceGroup();
            Modifier fillWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            float spacing = 8;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(spacing), Alignment.Companion.getStart(), composer, 6);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, fillWidth);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setCompositeKey);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            String value = (String) input.getValue();
            composer.startReplaceGroup(-1633490746);
            boolean changeKeyChanged = composer.changed(input) | composer.changed(invalid);
            Object changeSlot = composer.rememberedValue();
            if (changeKeyChanged || changeSlot == empty) {
                changeSlot = (Function1) text -> {
                    input.setValue(text);
                    invalid.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(changeSlot);
            }
            Function1 onValueChange = (Function1) changeSlot;
            composer.endReplaceGroup();
            // The input is enabled only while busy is false.
            ButtonComponents.TextInput(value, onValueChange, null,
                    GroupTheme.localize("zeroTier.networkLabel", new Pair[0], composer),
                    GroupTheme.localize("zeroTier.networkFormat", new Pair[0], composer), null, false, 0,
                    !busy, "zerotier-network-input", 0.0F, composer, 805306368, 0, 1252);
            composer.startReplaceGroup(293528882);
            if ((Boolean) invalid.getValue()) {
                ButtonComponents.ErrorText(GroupTheme.localize("zeroTier.invalidNetworkId", new Pair[0],
                        composer), composer, 0);
            }
            composer.endReplaceGroup();
            FlowLayoutKt.FlowRow(Modifier.Companion, ComposeCalls.spacedBy(spacing), ComposeCalls.spacedBy(spacing),
                    Alignment.Companion.getTop(), Integer.MAX_VALUE, Integer.MAX_VALUE,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(334108191, true,
                            new ContentLambda3(current, input, invalid, onSave, busy), composer, 0),
                    composer, 1573296, 0);
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposeActionLambda(groups, busy, onSave, changed, 2));
        }
    }

    /**
     * Throws thrown unchanged while Java's checked-exception rule sees only a generic type. The
     * cast to T is erased, so checked exceptions such as IOException pass through methods that do
     * not declare them. The RuntimeException return type only exists so callers can write throw
     * rethrow$(e); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
