/*
 * Collects device facts for the controller. getDisplayInfo reduces the default display's modes to
 * one refresh rate and returns it with the window bounds and density. readAsset loads a UTF-8 text
 * file from the locales asset folder. localIpv4Addresses lists IPv4 addresses of interfaces that
 * are up. The methods share no state, and checked exceptions from platform calls leave through
 * sneakyThrow unwrapped.
 */
package app.hold;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.WindowManager;

import com.qualetro.controller.QualetroApp;

import app.session.Display2;
import app.session.DisplayMode2;
import app.session.InterfaceAddress3;

import app.text.Charsets;

import i4.EmptyList;
import i4.ListUtils;

import r.CloseableUtils;

import v4.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/** Display metrics, bundled locale assets and local IPv4 addresses. */
public final class DeviceInfo {
    public static Display2 getDisplayInfo(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Bounds come from the maximum window metrics, so width and height describe the largest
        // window the app can get, not necessarily its current one.
        Rect bounds = context.getSystemService(WindowManager.class)
                .getMaximumWindowMetrics().getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
        // Display id 0 is the default display; if it is null, neither a current mode nor supported
        // modes are read, nothing matches, and the rate ends up NaN.
        Display display = context.getSystemService(DisplayManager.class)
                .getDisplay(0);
        Display.Mode mode = display == null ? null : display.getMode();
        DisplayMode2 current = mode == null ? null
                : new DisplayMode2(mode.getPhysicalWidth(), mode.getPhysicalHeight(), mode.getRefreshRate(), mode.getModeId());
        Display.Mode[] supportedModes = display == null ? null : display.getSupportedModes();
        List<DisplayMode2> modes = null;
        if (supportedModes != null) {
            modes = new ArrayList<>(supportedModes.length);
            for (Display.Mode supportedMode : supportedModes) {
                modes.add(new DisplayMode2(supportedMode.getPhysicalWidth(), supportedMode.getPhysicalHeight(),
                        supportedMode.getRefreshRate(), supportedMode.getModeId()));
            }
        }
        Iterable supported = modes;
        if (supported == null) {
            supported = EmptyList.INSTANCE;
        }
        // Only modes with the current resolution count
        List matching = new ArrayList();
        // With no current mode every supported mode passes. Example: current 1080x2400 with modes
        // 1080x2400@60, 1080x2400@120 and 720x1600@90 keeps only the first two.
        for (Object item : supported) {
            DisplayMode2 candidate = (DisplayMode2) item;
            if (current == null || (candidate.width == current.width &&
                    candidate.height == current.height)) {
                matching.add(item);
            }
        }
        List rates = new ArrayList(ListUtils.sizeOrDefault(matching));
        for (Object item : matching) {
            rates.add(Double.valueOf(((DisplayMode2) item).refreshRate));
        }
        List positiveRates = new ArrayList();
        for (Object item : rates) {
            double it = ((Number) item).doubleValue();
            // The abs test rejects both infinities and NaN, since NaN fails every comparison; the
            // second test drops zero and negative rates.
            if (Math.abs(it) <= Double.MAX_VALUE && it > 0.0)
                positiveRates.add(item);
        }
        Double maybeRate = null;
        Iterator iterator = positiveRates.iterator();
        // Takes the largest remaining rate, so the result is the top rate at the current
        // resolution, not necessarily the rate the display runs at now; in the example above it is
        // 120.0. With no rates left maybeRate stays null and becomes NaN.
        if (iterator.hasNext()) {
            double max = ((Number) iterator.next()).doubleValue();
            while (iterator.hasNext()) {
                max = Math.max(max, ((Number) iterator.next()).doubleValue());
            }
            maybeRate = max;
        }
        double currentRate = maybeRate != null ? maybeRate : Double.NaN;
        return new Display2(bounds.width(), bounds.height(), currentRate, context.getResources().getDisplayMetrics().densityDpi);
    }

    public static final String readAsset(QualetroApp app, String name) {
        try {
            InputStream stream = app.getAssets().open("locales/" + name);
            String str;
            try {
                InputStream input = stream;
                Intrinsics.checkNotNull(input);
                // The buffer starts at available() bytes but never below 0x2000. available() is
                // only a hint, so the loop keeps reading until read returns -1.
                int i = Math.max(0x2000, input.available());
                ByteArrayOutputStream buffer = new ByteArrayOutputStream(i);
                byte[] bArr = new byte[0x2000];
                for (int nRead = input.read(bArr); nRead >= 0; nRead = input.read(bArr))
                    buffer.write(bArr, 0, nRead);
                byte[] byteArray = buffer.toByteArray();
                Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
                str = new String(byteArray, Charsets.UTF_8);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableUtils.closeFinally(stream, e);
                }
            }
            stream.close();
            return str;
        } catch (Throwable e) {
            // A missing asset makes AssetManager.open throw an IOException, which reaches the
            // caller unchecked through this path.
            throw sneakyThrow(e);
        }
    }

    public static ArrayList localIpv4Addresses() {
        try {
            ArrayList arrayList = new ArrayList();
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            Iterable interfaces2 = interfaces == null ? null : Collections.list(interfaces);
            if (interfaces2 == null) {
                interfaces2 = EmptyList.INSTANCE;
            }
            Iterable<NetworkInterface> allInterfaces = interfaces2;
            for (NetworkInterface iNet : allInterfaces) {
                // Interfaces that are down or loopback are skipped whole. Within the rest only
                // IPv4 addresses pass, and loopback IPv4 addresses are skipped as well.
                if (iNet.isUp() && !iNet.isLoopback()) {
                    for (InterfaceAddress address : iNet.getInterfaceAddresses()) {
                        InetAddress inet = address.getAddress();
                        Inet4Address inet4 = inet instanceof Inet4Address ? (Inet4Address) inet : null;
                        if (inet4 == null || inet4.isLoopbackAddress()) {
                            continue;
                        }
                        String name = iNet.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        String address2 = inet4.getHostAddress();
                        if (address2 == null) {
                            continue;
                        }
                        // Each kept address yields one entry of interface name, dotted address and
                        // prefix length, e.g. suffix 24 for a /24 address. An interface with
                        // several IPv4 addresses gives one entry per address, in enumeration
                        // order.
                        Integer suffix = (int) address.getNetworkPrefixLength();
                        arrayList.add(new InterfaceAddress3(name, address2, suffix));
                    }
                }
            }
            return arrayList;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return type lets callers write throw sneakyThrow(e), so
        // the compiler sees the path end. The cast to T is erased, so the original throwable is
        // thrown unchanged.
        throw (T) thrown;
    }
}
