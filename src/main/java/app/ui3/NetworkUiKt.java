package app.ui3;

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
import androidx.lifecycle.n0_2;

import app.connection.CapturedAction;
import app.net.ControllerStartCoroutine;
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
import app.session2.RouterState;
import app.session2.SelectionBounds;
import app.settings.ui.StreamSettingsKt;
import app.ui.AppUiKt;
import app.ui2.ComposeCalls;
import app.ui2.ButtonComponents;
import app.ui2.ButtonStyle;
import app.ui2.CallbackWrapper;
import app.ui2.ComposeActionLambda;
import app.ui2.ComposeRestart;
import app.ui2.ConnectionStateUpdater;
import app.ui2.CopyNetworkContent;
import app.ui2.DeleteMappingDialog;
import app.ui2.DismissAction;
import app.ui2.GamepadLayoutRow;
import app.ui2.GroupTheme;
import app.ui2.LayoutActionsContent;
import app.ui2.LayoutEditState;
import app.ui2.LifecycleObserverEffect;
import app.ui2.MappingItemRestart;
import app.ui2.MappingsDialogButtons;
import app.ui2.MappingsDialogContent;
import app.ui2.MappingsDialogToggle;
import app.ui2.MappingsScreenRestart;
import app.ui2.NameDialogBody;
import app.ui2.NameDialogConfirm;
import app.ui2.NameDialogRestart;
import app.ui2.NetworkIdActions;
import app.ui2.NetworkIdChange;
import app.ui2.NetworkUiSingletons;
import app.ui2.ObservationContent;
import app.ui2.Palette;
import app.ui2.PortReadinessRestart;
import app.ui2.ProductInfo_1_to_2_migrator;
import app.update.StateColors;
import app.ui2.StateToggleAction;

import c1.a0_2;

import com.qualetro.controller.QualetroApp;

import d0.e0;
import d0.w0_2;
import d0.z0_2;

import text.style.i0_2;
import text.style.j0_2;
import text.style.m0_2;
import text.style.t_2;

import app.update.l2_2;

import h5.w_2;

import CompositionLocalMap;
import State;
import Composer;
import ScopeUpdateScope;
import Object;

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

import k4.n_2;
import k4.o_2;
import k4.u_2;

import n.a1_2;
import n.h0_2;

import n1.d0_2;

import p.x0_2;

import q2.p_2;

import r1.r_2;

import s.g1_2;
import MeasurePolicy;
import MeasurePolicy;

import u1.f1_2;
import u1.k2_2;

import app.collections.x_2;

/**
 * Holds only static members. The two public fields below are the only state it owns;
 * isTraceEnabled fills them lazily with no locking, so two concurrent first calls may both perform
 * the reflective lookup.
 */
public abstract class NetworkUiKt {
    /**
     * Value read reflectively from Trace.TRACE_TAG_APP. It is assigned in the same step as
     * isTagEnabledMethod and is only read once that field is non-null.
     */
    public static long traceTagApp;
    /**
     * Cached reflective handle to Trace.isTagEnabled(long). While it is null, isTraceEnabled first
     * tries the public Trace.isEnabled(). It becomes non-null only after that call fails to link,
     * and from then on the reflective path is used on every call.
     */
    public static Method isTagEnabledMethod;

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
        Iterable allModes = supported == null ? u_2.d : supported;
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
        ArrayList refreshRates = new ArrayList<>(o_2.D0(sameSizeModes));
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
     * Binary search over paragraphs ordered by their character range [b, c), returning the index
     * of the paragraph that holds index. Example with ranges [0,5), [5,12), [12,20) and index 7:
     * low is 0 and high is 2, so middle is 1; its b of 5 is at most 7 and its c of 12 is above 7,
     * so 1 is returned.
     */
    public static final int findParagraphIndex(int index, List paragraphs) {
        // An index beyond the c of the element from k4.m_2.V0 is reported through k2.a_2.a with
        // that value in the message. The search still runs afterwards if that call returns.
        int lastEnd = ((t_2) k4.m_2.V0(paragraphs)).c;
        if (index > ((t_2) k4.m_2.V0(paragraphs)).c) {
            k2.a_2.a("Index " + index + " should be less or equal than last line's end " + lastEnd);
        }
        int high = paragraphs.size() - 1;
        int low = 0;
        int found;
        while (true) {
            if (low > high) {
                // When no paragraph contains index, found becomes -(insertion point + 1), the
                // encoding Arrays.binarySearch uses, so it is always negative here.
                found = -(low + 1);
                break;
            }
            // Addition binds tighter than >>>, so this is (low + high) >>> 1. The unsigned shift
            // keeps the midpoint correct even if the sum overflowed int.
            found = low + high >>> 1;
            t_2 paragraph = (t_2) paragraphs.get(found);
            int comparison;
            // A result of 1 means the paragraph starts after index (search left), -1 means it ends
            // at or before index (search right), and 0 means b <= index < c.
            if (paragraph.b > index) {
                comparison = 1;
            } else if (paragraph.c <= index) {
                comparison = -1;
            } else {
                comparison = 0;
            }
            if (comparison < 0) {
                low = found + 1;
                continue;
            }
            if (comparison <= 0) {
                break;
            }
            high = found - 1;
        }
        // Only a result in [0, size) is returned without a report. Any other value is passed to
        // k2.a_2.a together with debug text listing index and the paragraphs, and is then returned
        // if that call returns.
        if (found >= 0 && found < paragraphs.size()) {
            return found;
        }
        k2.a_2.a(n0_2.s(found, "Found paragraph index ", " should be in range [0, ").append(paragraphs.size())
                .append(").\nDebug info: index=").append(index).append(", paragraphs=[")
                .append(s2.a_2.a(paragraphs, null, 31)).append(']').toString());
        return found;
    }

    public static final int findParagraphIndexByChar(int lineIndex, List paragraphs) {
        int high = paragraphs.size() - 1;
        int low = 0;
        while (low <= high) {
            int middle = low + high >>> 1;
            t_2 paragraph = (t_2) paragraphs.get(middle);
            int comparison;
            if (paragraph.d > lineIndex) {
                comparison = 1;
            } else if (paragraph.e <= lineIndex) {
                comparison = -1;
            } else {
                comparison = 0;
            }
            if (comparison < 0) {
                low = middle + 1;
                continue;
            }
            if (comparison <= 0) {
                return middle;
            }
            high = middle - 1;
        }
        return -(low + 1);
    }

    /**
     * Finds the paragraph whose vertical span [f, g) contains vertical, using the same comparison
     * scheme. A vertical of 0 or less returns 0 without searching.
     */
    public static final int findLineForVertical(ArrayList paragraphs, float vertical) {
        if (vertical <= 0.0F) {
            return 0;
        }
        // At or beyond the g of the element from k4.m_2.V0 the search is skipped and
        // n_2.w0(paragraphs) is returned.
        if (vertical >= ((t_2) k4.m_2.V0(paragraphs)).g) {
            return n_2.w0(paragraphs);
        }
        // A vertical that falls in a gap between spans returns -(insertion point + 1), as in
        // findParagraphIndex.
        int high = paragraphs.size() - 1;
        int low = 0;
        while (low <= high) {
            int middle = low + high >>> 1;
            t_2 paragraph = (t_2) paragraphs.get(middle);
            int comparison;
            if (paragraph.f > vertical) {
                comparison = 1;
            } else if (paragraph.g <= vertical) {
                comparison = -1;
            } else {
                comparison = 0;
            }
            if (comparison < 0) {
                low = middle + 1;
                continue;
            }
            if (comparison <= 0) {
                return middle;
            }
            high = middle - 1;
        }
        return -(low + 1);
    }

    /**
     * Calls action.k for every non-empty paragraph in range. It starts from the paragraph holding
     * m0_2.e(range) and stops at the first paragraph whose b reaches m0_2.d(range).
     */
    public static final void forEachLineInRange(ArrayList paragraphs, long range, Function1 action) {
        // If findParagraphIndex returns a negative value, paragraphs.get throws on the first
        // iteration.
        int index = findParagraphIndex(m0_2.e(range), paragraphs);
        int size = paragraphs.size();
        for (; index < size; index++) {
            t_2 paragraph = (t_2) paragraphs.get(index);
            if (paragraph.b >= m0_2.d(range)) {
                break;
            }
            // A paragraph with b == c covers no characters, so action is not called for it.
            if (paragraph.b != paragraph.c) {
                action.k(paragraph);
            }
        }
    }

    /**
     * Two-level cache. The caller's cached instance is tried first, then the static c0.b_2.h; only
     * when both miss is a new instance built and stored in c0.b_2.h. A hit requires the same
     * layoutDirection and fontResolver objects, an equal resolved style and an equal density.b()
     * value.
     */
    public static c0.b_2 obtainCachedLayout(c0.b_2 cached, q2.m_2 layoutDirection, e2.n0_2 style, q2.c_2 density,
            i2.d_2 fontResolver) {
        // f3.h_2.J(style, layoutDirection) is recomputed for each comparison and again on a miss,
        // so the style is always compared in its resolved form, never as passed in.
        if (cached != null && layoutDirection == cached.a && f3.h_2.J(style, layoutDirection).equals(cached.b)
                && density.b() == cached.c.d && fontResolver == cached.d) {
            return cached;
        }
        // c0.b_2.h is shared by all callers without locking, so a miss replaces the entry for
        // everyone.
        c0.b_2 last = c0.b_2.h;
        if (last != null && layoutDirection == last.a && f3.h_2.J(style, layoutDirection).equals(last.b)
                && density.b() == last.c.d && fontResolver == last.d) {
            return last;
        }
        e2.n0_2 resolvedStyle = f3.h_2.J(style, layoutDirection);
        float densityValue = density.b();
        float fontScale = density.l();
        // Stores density.b() and density.l() in a fresh q2.d_2 instead of keeping the passed
        // density object.
        q2.d_2 densityCopy = new q2.d_2(densityValue, fontScale);
        return c0.b_2.h = new c0.b_2(layoutDirection, resolvedStyle, densityCopy, fontResolver);
    }

    /**
     * Narrows the value to float before packing, so precision beyond float is lost. For example,
     * 0.1 is packed as the float nearest 0.1, not the double.
     */
    public static final long packDoubleToLong(double value) {
        // 4294967296 is 1L << 32, so the type argument sets bit 32 in the high word and the float
        // bits fill the low word.
        return packFloatIntoLong(4294967296L, (float) value);
    }

    /**
     * The int-to-float conversion is exact up to 2^24. Example: 15 gives float bits 0x41700000,
     * which pack to 0x141700000.
     */
    public static final long packIntToLong(int value) {
        return packFloatIntoLong(4294967296L, value);
    }

    public static String mimeTypeFor(f.f_2 mediaType) {
        if (mediaType instanceof f.d_2) {
            return "image/*";
        }
        if (mediaType instanceof f.e_2) {
            return "video/*";
        }
        if (!(mediaType instanceof f.c_2)) {
            throw new h5.u_2(0);
        }
        return null;
    }

    /**
     * Returns true when x >= y. Each array is read as an unsigned 256-bit number of eight 32-bit
     * words, with word 7 the most significant; equal values return true. Both arrays need at least
     * eight entries.
     */
    public static boolean compareUnsigned256(int[] x, int[] y) {
        for (int index = 7; index >= 0; index--) {
            // Adding Integer.MIN_VALUE flips the sign bit, which turns signed int comparison into
            // unsigned order. Example: an x word of 0xFFFFFFFF (-1) becomes 0x7FFFFFFF and a y
            // word of 1 becomes 0x80000001, so x correctly compares above y.
            int xWord = x[index] + Integer.MIN_VALUE;
            int yWord = y[index] + Integer.MIN_VALUE;
            if (xWord < yWord) {
                return false;
            }
            if (xWord > yWord) {
                // The first differing word decides the result; lower words are not examined after
                // x is found larger.
                break;
            }
        }
        return true;
    }

    /**
     * Returns the continuation to resume with. Anything that is not a p4.c_2 is returned
     * unchanged. For a p4.c_2 the result is computed once and cached in its field f.
     */
    public static n4.c_2 getIntercepted(n4.c_2 continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        p4.c_2 impl;
        if (continuation instanceof p4.c_2) {
            impl = (p4.c_2) continuation;
        } else {
            impl = null;
        }
        if (impl != null) {
            continuation = impl.f;
            if (continuation == null) {
                // Looks up the n4.d_2.d element of impl.j(). When it is present, it is cast to w_2
                // and wrapped with impl in m5.f_2; otherwise impl itself is cached. Later calls
                // return the cached object without another lookup.
                n4.e_2 interceptor = (n4.e_2) impl.j().q(n4.d_2.d);
                n4.c_2 intercepted;
                if (interceptor != null) {
                    w_2 dispatcher = (w_2) interceptor;
                    intercepted = new m5.f_2(dispatcher, impl);
                } else {
                    intercepted = impl;
                }
                impl.f = intercepted;
                return intercepted;
            }
        }
        return continuation;
    }

    /**
     * Reports whether app-level tracing is on. The public Trace.isEnabled() is used until it fails
     * to link; after that, Trace.isTagEnabled is called reflectively with the TRACE_TAG_APP value
     * on this and every later call.
     */
    public static boolean isTraceEnabled() {
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError ignored) {}
        boolean enabled;
        try {
            if (isTagEnabledMethod == null) {
                // Both reflective lookups happen together and only once. If either fails,
                // isTagEnabledMethod stays null and the next call tries the whole sequence again.
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                Class[] parameterTypes = {long.class};
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", parameterTypes);
            }
            enabled = (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception error) {
            // An exception thrown inside isTagEnabled is unwrapped. A RuntimeException cause is
            // rethrown as is, and any other cause is wrapped in a new RuntimeException.
            if (error instanceof InvocationTargetException) {
                Throwable cause = error.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
            // Lookup and access failures are logged at verbose level and reported as tracing
            // disabled.
            Log.v("Trace", "Unable to call isTagEnabled via reflection", error);
            enabled = false;
        }
        return enabled;
    }

    /**
     * Returns true only when the field state, its coordinates and the handle position all exist
     * and the handle lies within the visible bounds, edges included. The long from manager.j is
     * unpacked with the x float bits in the high word and y in the low word.
     */
    public static final boolean isPointInsideBounds(z0_2 manager, boolean isStartHandle) {
        z.n0_2 state = manager.d;
        if (state != null) {
            r_2 coordinates = state.c();
            if (coordinates != null) {
                b1.c_2 visible = SelectionBounds.visibleBounds(coordinates);
                long position = manager.j(isStartHandle);
                float left = visible.a;
                float right = visible.c;
                float x = Float.intBitsToFloat((int) (position >> 32));
                // Both axes use inclusive tests; a NaN coordinate fails them, which yields false.
                if (left <= x && x <= right) {
                    float top = visible.b;
                    float bottom = visible.d;
                    float y = Float.intBitsToFloat((int) (position & 0xffffffffL));
                    if (top <= y && y <= bottom) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when all four corners e, f, g and h hold the same packed value and that value's high
     * and low words match, meaning the x and y radii are equal. Raw bits are compared, so 0.0 and
     * -0.0 count as different while identical NaN bit patterns count as equal.
     */
    public static final boolean isUniformRoundRect(b1.d_2 roundRect) {
        long radius = roundRect.e;
        return radius >>> 32 == (0xffffffffL & radius) && radius == roundRect.f && radius == roundRect.g
                && radius == roundRect.h;
    }

    /**
     * Builds a j4.n_2 by setting its fields d and e directly. The cast requires initializer to be
     * an x4.k_2; any other type throws ClassCastException.
     */
    public static j4.d_2 unsafeLazy(Function0 initializer) {
        j4.n_2 lazy = new j4.n_2();
        lazy.d = (x4.k_2) initializer;
        lazy.e = j4.l_2.a;
        return lazy;
    }

    /**
     * Hands initializer to the j4.j_2 constructor after the x4.j_2.f call; unsafeLazy builds a
     * j4.n_2 instead.
     */
    public static j4.j_2 synchronizedLazy(Function0 initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return new j4.j_2(initializer);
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
                Charset charset = f5.a_2.a;
                text = new String(bytes, charset);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    f3.h_2.o(stream, error);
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
                    ? (Iterable<NetworkInterface>) (Iterable) u_2.d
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
        p_2[] units = q2.o_2.b;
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
        k4.w_2 none = CollectionsKt.emptyList();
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
                            return z4.a_2.b0(entry);
                        }
                        return none;
                    }
                }
            } catch (RuntimeException ignored) {}
        }
        return none;
    }

    /**
     * Remembers a saveable a1_2 through s0.j_2.b with the saver a1_2.i, and keeps the factory
     * h0_2(0, 2) in a slot. The slot pattern used throughout this file: composer.rememberedValue() returns the
     * stored value, and a new one is built and handed to composer.j0 only when the key test is
     * true or the slot holds Composer.Companion.getEmpty().
     */
    public static final a1_2 rememberScrollState(q_2 composer) {
        Object[] inputs = new Object[0];
        b0.q_2 saver = a1_2.i;
        boolean changed = composer.changed(0);
        Object factory = composer.rememberedValue();
        if (changed || factory == Composer.Companion.getEmpty()) {
            factory = new h0_2(0, 2);
            composer.updateRememberedValue(factory);
        }
        return (a1_2) s0.j_2.b(inputs, saver, (Function0) factory, composer, 0, 4);
    }

    /**
     * Chains the foundation a_2.j modifier, with the orientation chosen by vertical and with state
     * and state.c, then appends a ScrollingLayoutElement for the same state and direction.
     */
    public static Modifier scrollable(Modifier modifier, a1_2 state, boolean vertical) {
        return androidx.compose.foundation.a_2.j(modifier, state, vertical ? x0_2.Vertical : x0_2.Horizontal, true,
                null, state.c, true, null).c(new ScrollingLayoutElement(state, vertical));
    }

    // Squares the 256-bit value in x (eight 32-bit words) into the 512-bit result zz.
    public static void squareBigInt(int[] x, int[] zz) {
        // Uses the identity x² = Σxi² + 2·Σ(i<j)xi·xj. The diagonal squares are first written
        // halved, then the cross products are added onto them column by column, and finally every
        // word is shifted left one bit, which doubles the cross terms and restores the diagonal.
        // zz needs 16 words and must be a different array from x, because zz is written before
        // x[1]..x[7] are read again.
        long x0 = x[0] & 0xffffffffL;
        // zzIndex starts past the end and drops by two per word, so the square of x[k] lands in
        // zz[2k] and zz[2k+1].
        int zzIndex = 16;
        int carryWord = 0;
        int wordIndex = 7;
        while (true) {
            int nextIndex = wordIndex - 1;
            long word = x[wordIndex] & 0xffffffffL;
            long square = word * word;
            // Halving the diagonal vector shifts each square right one bit, and the low bit
            // dropped from the square one word higher (kept in carryWord) becomes bit 31 here.
            // Example: x[7] = 3 squares to 9, stored as zz[15] = 0 and zz[14] = 4; carryWord keeps
            // 9, so its low bit moves into zz[13] on the next pass.
            zz[zzIndex - 1] = carryWord << 31 | (int) (square >>> 33);
            zzIndex -= 2;
            zz[zzIndex] = (int) (square >>> 1);
            carryWord = (int) square;
            // The loop covers x[7] down to x[1]. x[0] is finished in the unrolled block below,
            // because zz[0] needs no halving.
            if (nextIndex <= 0) {
                long p0 = x0 * x0;
                // zz[0] is set to the exact low word of x0², since the final left shift would
                // otherwise lose its lowest bit.
                zz[0] = (int) p0;
                long x1 = x[1] & 0xffffffffL;
                long z2 = zz[2] & 0xffffffffL;
                // Column 1 is the halved diagonal word, built from the high part of x0² and the
                // bit carried down from x1², plus the single cross product x1·x0.
                long a1 = x1 * x0 + (p0 >>> 33 | carryWord << 31 & 0xffffffffL);
                int w1 = (int) a1;
                // The final word 1 is the column value shifted left, with bit 32 of x0² supplying
                // the bit that halving moved out of the word below.
                zz[1] = (int) (p0 >>> 32) & 1 | w1 << 1;
                long x2 = x[2] & 0xffffffffL;
                long z3 = zz[3] & 0xffffffffL;
                int z4Word = zz[4];
                // Each later column adds x[i]·x0 to the running value and passes its upper 32 bits
                // on as carry. The n0_2.h calls receive the other word pairs of that row together
                // with the previous high part and the stored column word.
                long a2 = x2 * x0 + (z2 + (a1 >>> 32));
                int w2 = (int) a2;
                zz[2] = w2 << 1 | w1 >>> 31;
                long a3 = n0_2.h(x2, x1, a2 >>> 32, z3);
                // Words of zz not yet reached by cross products still have to absorb the carry, so
                // z4 to z14 ripple it upward before their own row is added.
                long z4 = (z4Word & 0xffffffffL) + (a3 >>> 32);
                long x3 = x[3] & 0xffffffffL;
                long z5 = (zz[5] & 0xffffffffL) + (z4 >>> 32);
                long z6 = (zz[6] & 0xffffffffL) + (z5 >>> 32);
                long a4 = x3 * x0 + (a3 & 0xffffffffL);
                int w3 = (int) a4;
                // Each finished word is shifted left one bit and takes in bit 31 of the previous
                // unshifted word, which doubles the accumulated sum across word boundaries.
                zz[3] = w2 >>> 31 | w3 << 1;
                long a5 = n0_2.h(x3, x1, a4 >>> 32, z4 & 0xffffffffL);
                long a6 = n0_2.h(x3, x2, a5 >>> 32, z5 & 0xffffffffL);
                long z6c = z6 + (a6 >>> 32);
                long x4 = x[4] & 0xffffffffL;
                long z7 = (zz[7] & 0xffffffffL) + (z6c >>> 32);
                long z8 = (zz[8] & 0xffffffffL) + (z7 >>> 32);
                long a7 = x4 * x0 + (a5 & 0xffffffffL);
                int w4 = (int) a7;
                zz[4] = w3 >>> 31 | w4 << 1;
                long a8 = n0_2.h(x4, x1, a7 >>> 32, a6 & 0xffffffffL);
                long a9 = n0_2.h(x4, x2, a8 >>> 32, z6c & 0xffffffffL);
                long a10 = n0_2.h(x4, x3, a9 >>> 32, z7 & 0xffffffffL);
                long z8c = z8 + (a10 >>> 32);
                long x5 = x[5] & 0xffffffffL;
                long z9 = (zz[9] & 0xffffffffL) + (z8c >>> 32);
                long z10 = (zz[10] & 0xffffffffL) + (z9 >>> 32);
                long a11 = x5 * x0 + (a8 & 0xffffffffL);
                int w5 = (int) a11;
                zz[5] = w4 >>> 31 | w5 << 1;
                long a12 = n0_2.h(x5, x1, a11 >>> 32, a9 & 0xffffffffL);
                long a13 = n0_2.h(x5, x2, a12 >>> 32, a10 & 0xffffffffL);
                long a14 = n0_2.h(x5, x3, a13 >>> 32, z8c & 0xffffffffL);
                long a15 = n0_2.h(x5, x4, a14 >>> 32, z9 & 0xffffffffL);
                long z10c = z10 + (a15 >>> 32);
                long x6 = x[6] & 0xffffffffL;
                long z11 = (zz[11] & 0xffffffffL) + (z10c >>> 32);
                long z12 = (zz[12] & 0xffffffffL) + (z11 >>> 32);
                long a16 = x6 * x0 + (a12 & 0xffffffffL);
                int w6 = (int) a16;
                zz[6] = w5 >>> 31 | w6 << 1;
                long a17 = n0_2.h(x6, x1, a16 >>> 32, a13 & 0xffffffffL);
                long a18 = n0_2.h(x6, x2, a17 >>> 32, a14 & 0xffffffffL);
                long a19 = n0_2.h(x6, x3, a18 >>> 32, a15 & 0xffffffffL);
                long a20 = n0_2.h(x6, x4, a19 >>> 32, z10c & 0xffffffffL);
                long a21 = n0_2.h(x6, x5, a20 >>> 32, z11 & 0xffffffffL);
                long z12c = z12 + (a21 >>> 32);
                long x7 = x[7] & 0xffffffffL;
                long z13 = (zz[13] & 0xffffffffL) + (z12c >>> 32);
                long z14 = (zz[14] & 0xffffffffL) + (z13 >>> 32);
                long a22 = x7 * x0 + (a17 & 0xffffffffL);
                int w7 = (int) a22;
                zz[7] = w7 << 1 | w6 >>> 31;
                long a23 = n0_2.h(x7, x1, a22 >>> 32, a18 & 0xffffffffL);
                long a24 = n0_2.h(x7, x2, a23 >>> 32, a19 & 0xffffffffL);
                long a25 = n0_2.h(x7, x3, a24 >>> 32, a20 & 0xffffffffL);
                long a26 = n0_2.h(x7, x4, a25 >>> 32, a21 & 0xffffffffL);
                long a27 = n0_2.h(x7, x5, a26 >>> 32, z12c & 0xffffffffL);
                long a28 = n0_2.h(x7, x6, a27 >>> 32, z13 & 0xffffffffL);
                long z14c = z14 + (a28 >>> 32);
                int w8 = (int) a23;
                zz[8] = w8 << 1 | w7 >>> 31;
                int w9 = (int) a24;
                zz[9] = w8 >>> 31 | w9 << 1;
                int w10 = (int) a25;
                zz[10] = w9 >>> 31 | w10 << 1;
                int w11 = (int) a26;
                zz[11] = w10 >>> 31 | w11 << 1;
                int w12 = (int) a27;
                zz[12] = w11 >>> 31 | w12 << 1;
                int w13 = (int) a28;
                zz[13] = w12 >>> 31 | w13 << 1;
                int w14 = (int) z14c;
                zz[14] = w13 >>> 31 | w14 << 1;
                // The last carry is added to the top word before the shift. The shift discards bit
                // 31 of zz[15], which is zero for a 256-bit input because the true square fits in
                // 512 bits and the stored value was halved.
                zz[15] = zz[15] + (int) (z14c >>> 32) << 1 | w14 >>> 31;
                return;
            }
            wordIndex = nextIndex;
        }
    }

    /**
     * Returns a canonical host string, or null. Text containing ':' is parsed as IPv6, optionally
     * bracketed, and rewritten in compressed form. Other text is converted with IDN.toASCII,
     * lower-cased and rejected if it contains forbidden characters. Example: "[::1]" has its
     * brackets stripped before parsing.
     */
    public static final String canonicalizeHost(String host) {
        Intrinsics.checkNotNullParameter(host, "<this>");
        int index = 0;
        boolean hasColon = f5.i_2.q0(host, ":", false);
        int longestRunStart = -1;
        if (hasColon) {
            InetAddress address;
            // Brackets are stripped only when the text both starts with '[' and ends with ']'.
            if (f5.p_2.l0(host, "[", false) && f5.p_2.e0(host, "]")) {
                address = parseInet6Address(1, host.length() - 1, host);
            } else {
                address = parseInet6Address(0, host.length(), host);
            }
            // A parse failure leaves address null, and the method falls through to return null.
            if (address != null) {
                byte[] bytes = address.getAddress();
                if (bytes.length == 16) {
                    // find the longest run of zero groups to compress as "::"
                    int longestRunLength = 0;
                    int runEnd;
                    // Scans two-byte groups for runs of zeros. A run counts only if it is at least
                    // two groups (four bytes) long and strictly longer than the best so far, so
                    // ties keep the earliest run and a single zero group is never compressed.
                    for (int runStart = 0; runStart < bytes.length; runStart = runEnd + 2) {
                        for (runEnd = runStart; runEnd < 16 && bytes[runEnd] == 0 && bytes[runEnd + 1] == 0;
                                runEnd += 2) {}
                        int runLength = runEnd - runStart;
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunStart = runStart;
                            longestRunLength = runLength;
                        }
                    }
                    // Example: 2001:db8:0:0:1:0:0:0 has a zero run at byte 4 of length 4 and one
                    // at byte 10 of length 6. The later, longer run is the one replaced by "::".
                    e6.i_2 buffer = new e6.i_2();
                    while (index < bytes.length) {
                        if (index == longestRunStart) {
                            // 58 is the character code of ':'. Entering the run writes one colon
                            // here; the separator before the next group, or the extra colon below
                            // when the run reaches the end, completes the "::".
                            buffer.x(58);
                            index += longestRunLength;
                            if (index == 16) {
                                buffer.x(58);
                            }
                            continue;
                        }
                        if (index > 0) {
                            buffer.x(58);
                        }
                        byte high = bytes[index];
                        byte[] hexDigits = r5.b_2.a;
                        // Each group is passed as one 16-bit value built from its high and low
                        // bytes.
                        buffer.A((high & 0xff) << 8 | bytes[index + 1] & 0xff);
                        index += 2;
                    }
                    return buffer.o();
                }
                // Any length other than 16 or 4 from getAddress throws an AssertionError quoting
                // the host.
                if (bytes.length != 4) {
                    throw new AssertionError("Invalid IPv6 address: '" + host + "'");
                }
                return address.getHostAddress();
            }
        } else {
            try {
                // IDN.toASCII throws IllegalArgumentException for labels it cannot convert; that
                // exception is caught below and the method returns null.
                String ascii = IDN.toASCII(host);
                Intrinsics.checkNotNullExpressionValue(ascii, "toASCII(host)");
                Locale locale = Locale.US;
                Intrinsics.checkNotNullExpressionValue(locale, "US");
                // Locale.US keeps lower-casing independent of the device locale; for example, "I"
                // never becomes a dotless i under a Turkish locale.
                String lowerCase = ascii.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                // An empty result returns null.
                if (lowerCase.length() != 0) {
                    int length = lowerCase.length();
                    for (int charIndex = 0; charIndex < length; charIndex++) {
                        char charAt = lowerCase.charAt(charIndex);
                        // A single character that fails the range checks against 31 and 127, or
                        // that appears in the listed punctuation, rejects the whole host.
                        if (x4.j_2.g(charAt, 31) <= 0 || x4.j_2.g(charAt, 127) >= 0
                                || f5.i_2.y0(" #%/:?@[\\]", charAt, 0, 6) != -1) {
                            return null;
                        }
                    }
                    return lowerCase;
                }
            } catch (IllegalArgumentException ignored) {}
        }
        return null;
    }

    /**
     * Attaches extra diagnostic data to error at most once. If error already carries a u0.d_2
     * among its suppressed throwables, it returns false. Otherwise collector.a() is called: a
     * non-empty list is wrapped in u0.d_2 and attached (returning true), an empty list attaches
     * nothing (false), and if the collector throws, that throwable is attached and false is
     * returned.
     */
    public static final boolean addSuppressedSafely(Throwable error, Function0 collector) {
        try {
            Intrinsics.checkNotNullParameter(error, "<this>");
            Integer sdkVersion = s4.a_2.a;
            Throwable extra = null;
            List suppressedList;
            // When s4.a_2.a is a number below 19, the suppressed list is read through the
            // reflective method r4.a_2.b, and a missing method or a null result counts as no
            // entries. Otherwise Throwable.getSuppressed is called directly.
            if (sdkVersion != null && sdkVersion.intValue() < 19) {
                Method getSuppressed = r4.a_2.b;
                if (getSuppressed != null) {
                    Object suppressed = getSuppressed.invoke(error, null);
                    if (suppressed != null) {
                        suppressedList = k4.l_2.W((Throwable[]) suppressed);
                    } else {
                        suppressedList = u_2.d;
                    }
                } else {
                    suppressedList = u_2.d;
                }
            } else {
                Throwable[] suppressed = error.getSuppressed();
                Intrinsics.checkNotNullExpressionValue(suppressed, "getSuppressed(...)");
                suppressedList = k4.l_2.W(suppressed);
            }
            boolean empty = suppressedList.isEmpty();
            boolean added = false;
            if (!empty) {
                Iterator iterator = suppressedList.iterator();
                while (iterator.hasNext()) {
                    // An existing u0.d_2 means data was already attached, which keeps repeated
                    // calls on the same error from stacking entries.
                    if ((Throwable) iterator.next() instanceof u0.d_2) {
                        return false;
                    }
                }
            }
            try {
                List collected = (List) collector.a();
                boolean collectedEmpty = collected.isEmpty();
                added = !collectedEmpty;
                if (!collectedEmpty) {
                    extra = new u0.d_2(collected);
                }
            } catch (Throwable collectError) {
                extra = collectError;
            }
            if (extra != null) {
                // Attaching goes through UiHelpers.addSuppressedSafe.
                UiHelpers.addSuppressedSafe(error, extra);
            }
            return added;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Wraps completion according to its context: o4.d_2 when the context is n4.i_2.d, otherwise
     * o4.e_2 carrying that context. It then calls block.i(receiver, wrapper) directly on the
     * calling thread and returns whatever the block returns.
     */
    public static Object startCoroutine(Function2 block, Object receiver, n4.c_2 completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        n4.h_2 context = completion.j();
        p4.a_2 continuation = context == n4.i_2.d ? new o4.d_2(completion) : new o4.e_2(completion, context);
        x_2.b(2, block);
        return block.i(receiver, continuation);
    }

    /**
     * Shows the gamepad panel: a bold title, a full-width show/hide toggle and, when enabled, a
     * layout selector that combines the classic entry with every custom layout, plus an action row
     * and a hint or limit notice. When enabled is false, a reason text is shown and the function
     * returns right after it, so the selector is never composed.
     */
    public static final void GamepadLayoutsPanel(boolean enabled, boolean shown, Function0 onToggle,
            GamepadLayouts layouts, Function1 onSelect, Function0 onEdit, Function0 onRename, Function0 onDelete,
            boolean knownUnavailable, q_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(onToggle, "onToggle");
        Intrinsics.checkNotNullParameter(layouts, "layouts");
        List customLayouts = layouts.layouts;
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
            v_2 columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(6), Alignment.Companion.getStart(), composer, 6);
            // The node-creation pattern repeated by every layout block in this file. It computes
            // the measure policy, composite key and materialized modifier, calls composer.c0, then
            // passes the constructor to composer.l if composer.getInserting() is true or calls composer.m0
            // otherwise. It then writes policy, locals and modifier through j0.b_2.w; the key is
            // written only when composer.getInserting() is true or the stored slot differs from it.
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            m1_2 locals = composer.getCurrentCompositionLocalMap();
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
                n0_2.v(compositeKey, composer, compositeKey, setCompositeKey);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            String title = GroupTheme.localize("android.gamepadLayout", new Pair[0], composer);
            // 15 is packed with the 1L << 32 type, the same way as every text size in this file.
            long titleSize = packIntToLong(15);
            FontWeight bold = FontWeight.Companion.getSemiBold();
            l2_2.b(title, null, Palette.textPrimary, titleSize, bold, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                    composer, 200064, 0, 131026);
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
                l2_2.b(reason, null, Palette.textSecondary, reasonSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        null, composer, 3456, 0, 131058);
            }
            composer.endReplaceGroup();
            composer.endNode();
            // Disabled panels stop here. A GamepadLayoutRow built from the original arguments,
            // with 0 as its last argument, is stored in the scope from composer.endRestartGroup(), and nothing
            // below is composed.
            if (!enabled) {
                r1_2 scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.d = new GamepadLayoutRow(enabled, shown, onToggle, layouts, onSelect, onEdit, onRename,
                            onDelete, knownUnavailable, changed, 0);
                    return;
                }
                return;
            }
            String classicLabel = GroupTheme.localize("android.gamepadLayoutClassic", new Pair[0], composer);
            // Options are pairs of id and label. The classic entry, with id "classic", always
            // comes first, followed by the custom layouts in list order.
            List classicOption = UiHelpers.listOf(new Pair("classic", classicLabel));
            ArrayList customOptions = new ArrayList<>(o_2.D0(customLayouts));
            for (GamepadLayout layout : (List<GamepadLayout>) customLayouts) {
                String id = layout.id;
                String name = layout.name;
                customOptions.add(new Pair(id, name));
            }
            ArrayList options = k4.m_2.Y0(classicOption, customOptions);
            String selectedId = layouts.selectedId;
            composer.startReplaceGroup(5004770);
            // (dirty & 0xe000) == 16384 tests whether onSelect's group holds its higher flag. In
            // that case, or when the slot holds Composer.Companion.getEmpty(), a new CallbackWrapper(onSelect, 6)
            // replaces the remembered one.
            int selectChanged = (dirty & 0xe000) == 16384 ? 1 : 0;
            Object selectSlot = composer.rememberedValue();
            if (selectChanged != 0 || selectSlot == Composer.Companion.getEmpty()) {
                selectSlot = new CallbackWrapper(onSelect, 6);
                composer.updateRememberedValue(selectSlot);
            }
            Function1 onOptionSelected = (Function1) selectSlot;
            composer.endReplaceGroup();
            StreamSettingsKt.dropdownSetting(null, null, options, selectedId, "gamepad-layout", false, null, null,
                    onOptionSelected, composer, 24630, 224);
            // customSelected is true when layouts.selectedLayout() finds a layout, so having the
            // classic entry selected counts as not custom.
            boolean customSelected = layouts.selectedLayout() != null;
            // The 20-layout cap applies only while classic is selected. Classic with 20 custom
            // layouts gives true and with 19 gives false; a selected custom layout never triggers
            // the limit, even with 25 layouts.
            boolean limitReached = !customSelected && customLayouts.size() >= 20;
            float spacing = 8;
            s.b_2.c(null, ComposeCalls.spacedBy(spacing), ComposeCalls.spacedBy(spacing), null, 0, 0,
                    ComposableLambdaKt.rememberComposableLambda(-1915640510, new LayoutActionsContent(onEdit, limitReached, onRename, customSelected,
                            onDelete), composer), composer, 1573296, 57);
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
                l2_2.b(limitText, TestTagKt.testTag(modifier, "gamepad-layout-limit"), color,
                        textSize, null, null, 0L, null, lineHeight, 0, false, 0, 0, null, null, composer, 3504, 6,
                        130032);
                composer.endReplaceGroup();
            } else if (!customSelected) {
                composer.startReplaceGroup(-207437630);
                String hint = GroupTheme.localize("android.gamepadLayoutClassicHint", new Pair[0], composer);
                long textSize = packIntToLong(12);
                l2_2.b(hint, null, Palette.textSecondary, textSize, null, null, 0L, null, packIntToLong(16), 0, false,
                        0, 0, null, null, composer, 3456, 6, 130034);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-207336539);
                composer.endReplaceGroup();
            }
        }
        // The normal exit stores a GamepadLayoutRow with 1 as its last argument, reusing the
        // caller's original changed value rather than dirty.
        r1_2 scope = composer.endRestartGroup();
        if (scope != null) {
            scope.d = new GamepadLayoutRow(enabled, shown, onToggle, layouts, onSelect, onEdit, onRename, onDelete,
                    knownUnavailable, changed, 1);
        }
    }

    /**
     * Shows an AppDialog for entering a layout name, seeded from initial. The typed text lives in
     * a remembered state and goes through InputType.sanitizeProfileName on every composition; that
     * sanitized value is what NameDialogConfirm receives, along with onSave, onDismiss and busy.
     */
    public static final void EditLayoutNameDialog(String title, String initial, String description, boolean busy,
            Function1 onSave, Function0 onDismiss, q_2 composer, int changed, int defaults) {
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
            p2_2 nameState = (MutableState) nameSlot;
            composer.endReplaceGroup();
            f5.g_2 namePattern = GamepadLayouts.namePattern;
            // Sanitizing runs on every composition, so the confirm action always sees the cleaned
            // form of the current text.
            String sanitized = InputType.sanitizeProfileName((String) nameState.getValue());
            ButtonComponents.AppDialog(title, onDismiss, null, false, false, false, null, null,
                    ComposableLambdaKt.rememberComposableLambda(2002178512, new NameDialogConfirm(onDismiss, onSave, sanitized, busy), composer),
                    ComposableLambdaKt.rememberComposableLambda(1034568186, new NameDialogBody(0, nameState, description, busy), composer), composer,
                    fullDirty & 0xe | 0x30000030, 508);
        }
        r1_2 scope = composer.endRestartGroup();
        if (scope != null) {
            // Stores a NameDialogRestart with the post-default busy value and the original changed
            // and defaults.
            scope.d = new NameDialogRestart(title, initial, description, busy, onSave, onDismiss, changed, defaults);
        }
    }

    /**
     * Shows a bordered toolbar column. Its first row holds the layout name and the move, reset,
     * optional save-as, cancel and done buttons. Below it comes either a size row (percentage
     * label, slider and hide toggle for the selection) or a hint when nothing is selected.
     */
    public static final void GamepadLayoutToolbar(String name, LayoutEditState state, boolean canSaveAs,
            Function1 onScale, Function1 onHidden, Function0 onReset, Function0 onSaveAs, Function0 onMove, Function0 onCancel,
            Function0 onDone, Modifier modifier, q_2 composer, int changed) {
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
            RoundedCornerShape shape = Palette.cornerShape;
            // The toolbar's background and outline share Palette.cornerShape, and ComposeCalls.border
            // draws a 1-wide Palette.toolbarBorder outline around the background.
            Modifier toolbarModifier = TestTagKt.testTag(ComposeCalls.padding(
                    ComposeCalls.border(ComposeCalls.background(ComposeCalls.widthIn(modifier,
                            460), Palette.toolbarBackground, shape), 1, Palette.toolbarBorder, shape), 10, 8),
                    "gamepad-layout-toolbar");
            float gap = 6;
            v_2 columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(gap), Alignment.Companion.getStart(), composer, 6);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            m1_2 locals = composer.getCurrentCompositionLocalMap();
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
                n0_2.v(compositeKey, composer, compositeKey, setCompositeKey);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set(composer, materialized, setModifier);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // The button row reuses the column's constructor and setters, with a row policy of gap
            // 6 and the centerVertically alignment.
            i1_2 rowPolicy = g1_2.a(ComposeCalls.spacedBy(gap), centerVertically, composer, 54);
            int rowKey = Long.hashCode(composer.getCompositeKeyHashCode());
            m1_2 rowLocals = composer.getCurrentCompositionLocalMap();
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
                n0_2.v(rowKey, composer, rowKey, setCompositeKey);
            }
            ComposeCalls.set(composer, rowMaterialized, setModifier);
            long nameSize = packIntToLong(14);
            long textColor = Palette.textPrimary;
            if (!(1.0F > 0.0)) {
                ComposeCalls.throwIllegalArgumentException("invalid weight; must be greater than zero");
            }
            // The name label takes the remaining row width through LayoutWeightElement(1.0F,
            // false), and dirty & 0xe forwards name's flag group to the text call.
            l2_2.b(name,
                    TestTagKt.testTag(ComposeCalls.widthIn(new LayoutWeightElement(1.0F,
                    false), 120), "gamepad-layout-name-label"), textColor, nameSize, null, null, 0L, null, 0L, 2, false,
                    1, 0, null, null, composer, dirty & 0xe | 0xd80, 3120, 120816);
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
            if (state.selection != null && scale != null) {
                composer.startReplaceGroup(-1823335325);
                i1_2 sizeRowPolicy = g1_2.a(ComposeCalls.spacedBy(gap), centerVertically, composer, 54);
                int sizeRowKey = Long.hashCode(composer.getCompositeKeyHashCode());
                m1_2 sizeRowLocals = composer.getCurrentCompositionLocalMap();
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
                    n0_2.v(sizeRowKey, composer, sizeRowKey, setCompositeKey);
                }
                ComposeCalls.set(composer, sizeRowMaterialized, setModifier);
                Pair[] arguments = new Pair[1];
                // The percentage passed is z4.a_2.Y applied to scale * 100; a scale of 1.25 passes
                // 125.0.
                Integer percent = z4.a_2.Y(scale * 100);
                arguments[0] = new Pair("percent", percent);
                String sizeLabel = GroupTheme.localize("android.gamepadLayoutSize", arguments, composer);
                long labelSize = packIntToLong(13);
                l2_2.b(sizeLabel, ComposeCalls.width(base, 92), textColor, labelSize, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 3504, 0, 131056);
                float sliderValue = (float) scale.doubleValue();
                // The slider range is fixed at 0.75 to 2.0, independent of the incoming scale,
                // which is narrowed to float.
                c5.a_2 range = new c5.a_2(0.75F, 2.0F);
                g0.g1_2 sliderDefaults = g0.g1_2.a;
                long accent = Palette.accent;
                long inactive = Palette.trackInactive;
                long transparent = 16L;
                g0.a1_2 defaults = g0.g1_2.d((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                // Each slider color uses the chosen color unless it equals 16L, in which case the
                // matching field of the defaults from composer.consume(ColorSchemeKt.getLocalColorScheme()) is used. Only thumb,
                // active track and inactive track get palette colors; the other seven slots get
                // 16L.
                long thumb = accent != 16L ? accent : defaults.a;
                long activeTrack = accent == 16L ? defaults.b : accent;
                long activeTick = transparent != 16L ? transparent : defaults.c;
                long inactiveTrack = inactive == 16L ? defaults.d : inactive;
                long inactiveTick = transparent != 16L ? transparent : defaults.e;
                long disabledThumb = transparent != 16L ? transparent : defaults.f;
                long disabledActiveTrack = transparent != 16L ? transparent : defaults.g;
                long disabledActiveTick = transparent != 16L ? transparent : defaults.h;
                long disabledInactiveTrack = transparent != 16L ? transparent : defaults.i;
                long disabledInactiveTick = transparent == 16L ? defaults.j : transparent;
                g0.a1_2 sliderColors = new g0.a1_2(thumb, activeTrack, activeTick, inactiveTrack, inactiveTick,
                        disabledThumb, disabledActiveTrack, disabledActiveTick, disabledInactiveTrack,
                        disabledInactiveTick);
                Modifier sliderModifier = TestTagKt.testTag(
                        ComposeCalls.width(base, 200), "gamepad-layout-size");
                composer.startReplaceGroup(5004770);
                // (dirty & 0x1c00) == 2048 tests onScale's group, so the slider callback is
                // rebuilt when onScale changes.
                int scaleChanged = (dirty & 0x1c00) == 2048 ? 1 : 0;
                Object scaleSlot = composer.rememberedValue();
                u0_2 empty = Composer.Companion.getEmpty();
                if (scaleChanged != 0 || scaleSlot == empty) {
                    scaleSlot = new CallbackWrapper(onScale, 5);
                    composer.updateRememberedValue(scaleSlot);
                }
                Function1 onValueChange = (Function1) scaleSlot;
                composer.endReplaceGroup();
                g0.r1_2.a(sliderValue, onValueChange, sliderModifier, false, range, sliderColors, null, composer, 384);
                String hideLabel = GroupTheme.localize(
                        state.hidden ? "android.gamepadLayoutShow" : "android.gamepadLayoutHide", new Pair[0],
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
                l2_2.b(hint, null, Palette.textSecondary, hintSize, null, null, 0L, null, packIntToLong(16), 0, false,
                        0, 0, null, null, composer, 3456, 6, 130034);
                composer.endReplaceGroup();
            }
            composer.endNode();
        }
        r1_2 scope = composer.endRestartGroup();
        if (scope != null) {
            // Stores a DeleteMappingDialog built from every original argument and changed in the
            // scope.
            scope.d = new DeleteMappingDialog(name, state, canSaveAs, onScale, onHidden, onReset, onSaveAs, onMove,
                    onCancel, onDone, modifier, changed);
        }
    }

    /**
     * Wraps content in a popup positioned by a remembered d0.m_2 built from alignment and
     * positionProvider, passing u2.u_2(false, SecureFlagPolicy.Inherit, false) as its properties.
     */
    public static final void HandlePopup(d0.n_2 positionProvider, Alignment alignment, ComposableLambda content, q_2 composer,
            int changed) {
        composer.startRestartGroup(476043083);
        int dirty;
        if ((changed & 6) == 0) {
            // Bit 8 of changed decides whether positionProvider is tested with composer.i or
            // composer.g.
            dirty = (((changed & 8) == 0 ? composer.changed(positionProvider) : composer.changedInstance(positionProvider)) ? 4 : 2)
                    | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(alignment) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        if (composer.shouldExecute((dirty & 0x93, dirty & 1) != 146)) {
            // The position object is rebuilt when alignment's group shows 32, when
            // positionProvider's group shows 4, or when bit 8 is set and
            // composer.changed(positionProvider) is true.
            int invalid = ((dirty & 0x70) == 32 ? 1 : 0)
                    | ((dirty & 0xe) != 4 && ((dirty & 8) == 0 || !composer.changed(positionProvider)) ? 0 : 1);
            Object popupSlot = composer.rememberedValue();
            if (invalid != 0 || popupSlot == Composer.Companion.getEmpty()) {
                popupSlot = new d0.m_2(alignment, positionProvider);
                composer.updateRememberedValue(popupSlot);
            }
            // dirty << 3 & 0x1c00 moves content's group (0x380) into the fourth slot of u2.j_2.a.
            u2.j_2.a((d0.m_2) popupSlot, null, new u2.u_2(false, SecureFlagPolicy.Inherit, false), content, composer,
                    dirty << 3 & 0x1c00 | 0x180, 2);
        } else {
            composer.skipToGroupEnd();
        }
        r1_2 scope = composer.endRestartGroup();
        if (scope != null) {
            // The stored d0.a_2 carries the original changed rather than dirty.
            scope.d = new d0.a_2(positionProvider, alignment, content, changed, 0);
        }
    }

    /**
     * Builds a LifecycleObserverEffect from the owner, event and the latest onEvent, and registers
     * it through j0.b_2.d keyed on the owner.
     */
    public static final void LifecycleEventEffect(androidx.lifecycle.n_2 event,
            androidx.lifecycle.t_2 lifecycleOwner, Function0 onEvent, q_2 composer, int changed) {
        composer.startRestartGroup(-709389590);
        // lifecycleOwner's group is always set to 16 instead of being compared.
        int dirty = changed | 0x10;
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onEvent) ? 256 : 128;
        }
        if (composer.shouldExecute((dirty & 0x93, dirty & 1) != 146)) {
            composer.startDefaults();
            // The passed lifecycleOwner is replaced by the value from composer.consume(m3.a_2.a), except
            // when bit 0 of changed is set and composer.getDefaultsInvalid() is false.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                lifecycleOwner = (androidx.lifecycle.t_2) composer.consume(m3.a_2.a);
            }
            composer.endDefaults();
            // The check comes after the owner is resolved and before anything is registered, so an
            // ON_DESTROY request never installs an effect.
            if (event == androidx.lifecycle.n_2.ON_DESTROY) {
                throw new IllegalArgumentException("LifecycleEventEffect cannot be used to listen for Lifecycle.Event.ON_DESTROY, since Compose disposes of the composition before ON_DESTROY observers are invoked.");
            }
            // The effect is rebuilt only when composer.changed(currentOnEvent) or
            // composer.changedInstance(lifecycleOwner) is true or the slot is empty; a new onEvent on its own
            // goes through j0.b_2.v.
            MutableState currentOnEvent = SnapshotStateKt.rememberUpdatedState(onEvent, composer);
            boolean invalid = composer.changed(currentOnEvent) | composer.changedInstance(lifecycleOwner);
            Object effectSlot = composer.rememberedValue();
            if (invalid || effectSlot == Composer.Companion.getEmpty()) {
                effectSlot = new LifecycleObserverEffect(lifecycleOwner, event, currentOnEvent, 11);
                composer.updateRememberedValue(effectSlot);
            }
            j0.b_2.d(lifecycleOwner, (Function1) effectSlot, composer);
        } else {
            composer.skipToGroupEnd();
        }
        androidx.lifecycle.t_2 resolvedOwner = lifecycleOwner;
        r1_2 scope = composer.endRestartGroup();
        if (scope != null) {
            // ComposeRestart variant 7 receives the resolved owner, not the argument that was
            // passed in.
            scope.d = new ComposeRestart(event, resolvedOwner, onEvent, changed, 7);
        }
    }

    /**
     * Renders one router port mapping as a full-width toggleable row: a selection indicator, then
     * a column with title, protocol and external port, internal device address, lease, remote
     * host, and optional disabled and active notices. Selection works only when the list allows it
     * and the row is removable.
     */
    public static final void RouterMappingItem(PortMappingTableRow row, boolean selected, boolean selectable,
            Function1 onSelectedChange, q_2 composer, int changed) {
        boolean removable = row.removable;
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
                    v0.a_2.a(fillWidth, new x.b_2(selected, enabled, role, onSelectedChange)), 0.0F, 10, 1);
            String id = row.id;
            long leaseSeconds = row.leaseSeconds;
            // Each row's tag includes row.id, for example router-mapping-42.
            Modifier rowModifier = TestTagKt.testTag(toggleModifier, "router-mapping-" + id);
            Alignment.Vertical top = Alignment.Companion.getTop();
            i1_2 rowPolicy = g1_2.a(Arrangement.INSTANCE.getStart(), top, composer, 48);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            m1_2 locals = composer.getCurrentCompositionLocalMap();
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
                n0_2.v(compositeKey, composer, compositeKey, setCompositeKey);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set(composer, materialized, setModifier);
            // dirty >> 3 & 0xe moves selected's group (0x70) into the indicator's first slot.
            ButtonComponents.SelectionIndicator(selected, enabled, composer, dirty >> 3 & 0xe, 0);
            SpacerKt.Spacer(ComposeCalls.width(base, 8), composer, 0);
            if (!(1.0F > 0.0)) {
                ComposeCalls.throwIllegalArgumentException("invalid weight; must be greater than zero");
            }
            LayoutWeightElement weight = new LayoutWeightElement(1.0F, true);
            v_2 columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(3), Alignment.Companion.getStart(), composer, 6);
            int columnKey = Long.hashCode(composer.getCompositeKeyHashCode());
            m1_2 columnLocals = composer.getCurrentCompositionLocalMap();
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
                n0_2.v(columnKey, composer, columnKey, setCompositeKey);
            }
            ComposeCalls.set(composer, columnMaterialized, setModifier);
            composer.startReplaceGroup(-308140436);
            String description = row.description;
            // An empty description falls back to the unnamed label.
            String title = description.length() == 0
                    ? GroupTheme.localize("network.mappingCleanupUnnamed", new Pair[0], composer)
                    : description;
            composer.endReplaceGroup();
            l2_2.b(title, null, Palette.textPrimary, 0L, FontWeight.Companion.getSemiBold(), null, 0L, null, 0L, 2, false, 3, 0, null, null,
                    composer, 196992, 3120, 120794);
            // Builds the protocol line as label, ": ", protocol, " / " and external port, for
            // example "<label>: TCP / 8080".
            String protocolLine = GroupTheme.localize("network.mappingCleanupProtocolPort", new Pair[0],
                    composer) + ": " + row.protocol + " / " + row.externalPort;
            long secondary = Palette.textSecondary;
            l2_2.b(protocolLine, null, secondary, packIntToLong(13), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    null, composer, 3456, 0, 131058);
            l2_2.b(GroupTheme.localize("network.mappingCleanupDevice", new Pair[0], composer) + ": "
                    + row.internalClient + ":" + row.internalPort, null, secondary, packIntToLong(13), null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058);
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
            l2_2.b(v2.a_2.d(GroupTheme.localize("network.mappingCleanupLease", new Pair[0], composer), ": ",
                    lease), null, secondary, packIntToLong(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                    composer, 3456, 0, 131058);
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
            l2_2.b(remoteLine, null, muted, packIntToLong(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                    composer, 3456, 0, 131058);
            composer.startReplaceGroup(-308111299);
            if (!row.enabled) {
                l2_2.b(GroupTheme.localize("network.mappingCleanupDisabled", new Pair[0], composer), null,
                        muted, packIntToLong(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                        3456, 0, 131058);
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(-308107840);
            // Rows that cannot be removed get a warning-colored notice, consistent with the
            // disabled toggle above.
            if (!removable) {
                l2_2.b(GroupTheme.localize("network.mappingCleanupActive", new Pair[0], composer), null,
                        Palette.warning, packIntToLong(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 3456, 0, 131058);
            }
            composer.endReplaceGroup();
            composer.endNode();
            composer.endNode();
        }
        r1_2 scope = composer.endRestartGroup();
        if (scope != null) {
            scope.d = new MappingItemRestart(row, selected, selectable, onSelectedChange, changed, 0);
        }
    }

    /**
     * Builds a round rect whose four corners all use the radius pair packed in radius (x bits
     * high, y bits low). Unpacking and repacking restore the same bits, so corner equals radius,
     * and the result passes isUniformRoundRect only when both halves match.
     */
    public static final b1.d_2 createRoundRect(float left, float top, float right, float bottom, long radius) {
        float radiusX = Float.intBitsToFloat((int) (radius >> 32));
        float radiusY = Float.intBitsToFloat((int) (radius & 0xffffffffL));
        long corner = (long) Float.floatToRawIntBits(radiusX) << 32
                | 0xffffffffL & Float.floatToRawIntBits(radiusY);
        return new b1.d_2(left, top, right, bottom, corner, corner, corner, corner);
    }

    /**
     * Port-mapping cleanup screen backed by an AvailabilityTracker. It collects controller.state
     * and registers a dispose effect, a start coroutine, a visibility-driven sync and a refresh
     * keyed on the snapshot. When visible, it shows a status line with an open button, the cleanup
     * dialog and a confirmation dialog.
     */
    public static final void NetworkMappingsScreen(AvailabilityTracker controller, boolean visible, q_2 composer,
            int changed) {
        Intrinsics.checkNotNullParameter(controller, "controller");
        composer.startRestartGroup(1545781478);
        int dirty = (composer.changedInstance(controller) ? 4 : 2) | changed | (composer.changed(visible) ? 32 : 16);
        if ((dirty & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Every RouterState read below goes through this collected state, so each getValue
            // sees the latest emitted value.
            MutableState routerState = UiHelpers.collectAsState(controller.state, composer);
            composer.startReplaceGroup(1849434622);
            Object dialogSlot = composer.rememberedValue();
            u0_2 empty = Composer.Companion.getEmpty();
            // dialogOpen has no key and is created only when the slot is empty, so it persists
            // across snapshot changes.
            if (dialogSlot == empty) {
                dialogSlot = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(dialogSlot);
            }
            MutableState dialogOpen = (MutableState) dialogSlot;
            composer.endReplaceGroup();
            PortMappingSnapshot selectionSnapshot = ((RouterState) routerState.getValue()).snapshot;
            String selectionKey = selectionSnapshot != null ? selectionSnapshot.id : null;
            composer.startReplaceGroup(5004770);
            boolean selectionKeyChanged = composer.changed(selectionKey);
            Object selectionSlot = composer.rememberedValue();
            // selection is reset to CollectionsKt.emptyList() whenever the snapshot id changes, including to or
            // from null, so choices made on an older snapshot never carry over.
            if (selectionKeyChanged || selectionSlot == empty) {
                selectionSlot = ComposeCalls.mutableStateOf(CollectionsKt.emptyList());
                composer.updateRememberedValue(selectionSlot);
            }
            MutableState selection = (MutableState) selectionSlot;
            composer.endReplaceGroup();
            PortMappingSnapshot confirmSnapshot = ((RouterState) routerState.getValue()).snapshot;
            String confirmKey = confirmSnapshot != null ? confirmSnapshot.id : null;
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
            j0.b_2.d(controller, disposeEffect, composer);
            composer.startReplaceGroup(5004770);
            boolean startChanged = composer.changedInstance(controller);
            Object startSlot = composer.rememberedValue();
            if (startChanged || startSlot == empty) {
                startSlot = new ControllerStartCoroutine(controller, null, 4);
                composer.updateRememberedValue(startSlot);
            }
            Function2 startBlock = (Function2) startSlot;
            composer.endReplaceGroup();
            ComposeCalls.LaunchedEffect(controller, composer, startBlock);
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
            ComposeCalls.LaunchedEffect(visibleKey, composer, syncBlock);
            PortMappingSnapshot refreshSnapshot = ((RouterState) routerState.getValue()).snapshot;
            String refreshKey = refreshSnapshot != null ? refreshSnapshot.id : null;
            Boolean available = ((RouterState) routerState.getValue()).available;
            composer.startReplaceGroup(-1633490746);
            boolean refreshChanged = composer.changed(routerState) | composer.changedInstance(controller);
            Object refreshSlot = composer.rememberedValue();
            if (refreshChanged || refreshSlot == empty) {
                refreshSlot = new d0.k0_2(controller, routerState, null, 6);
                composer.updateRememberedValue(refreshSlot);
            }
            Function2 refreshBlock = (Function2) refreshSlot;
            composer.endReplaceGroup();
            // The refresh block is keyed on both the snapshot id and the available flag passed to
            // j0.b_2.g.
            j0.b_2.g(refreshKey, available, refreshBlock, composer);
            // A hidden screen stops here after storing MappingsScreenRestart variant 0.
            if (!visible) {
                r1_2 scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.d = new MappingsScreenRestart(controller, visible, changed, 0);
                    return;
                }
                return;
            }
            composer.startReplaceGroup(-562652465);
            // The status block appears when the table is full, the dialog is open, or an error or
            // message is set. The table-full warning itself is shown only in the first case.
            if (((RouterState) routerState.getValue()).tableFull || (Boolean) dialogOpen.getValue()
                    || ((RouterState) routerState.getValue()).error != null
                    || ((RouterState) routerState.getValue()).message != null) {
                composer.startReplaceGroup(-562650009);
                if (((RouterState) routerState.getValue()).tableFull) {
                    l2_2.b(GroupTheme.localize("network.upnpStatusTableFull", new Pair[0], composer), null,
                            Palette.warning, packIntToLong(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                            composer, 3456, 0, 131058);
                }
                composer.endReplaceGroup();
                String openLabel = GroupTheme.localize("network.mappingCleanupOpen", new Pair[0], composer);
                composer.startReplaceGroup(-1633490746);
                boolean openChanged = composer.changedInstance(controller);
                Object openSlot = composer.rememberedValue();
                if (openChanged || openSlot == empty) {
                    openSlot = new MappingsDialogToggle(controller, dialogOpen, 0);
                    composer.updateRememberedValue(openSlot);
                }
                Function0 onOpen = (Function0) openSlot;
                composer.endReplaceGroup();
                Modifier openModifier = TestTagKt.testTag(Modifier.Companion, "router-mappings-open");
                // The open button is also shown for errors and messages, but it is enabled only
                // when the table is full and no operation is busy.
                boolean openEnabled = ((RouterState) routerState.getValue()).tableFull
                        && !((RouterState) routerState.getValue()).busy;
                ButtonComponents.ActionButton(openLabel, onOpen, openModifier, null, openEnabled, 0.0F, 0, null, false,
                        null, composer, 384, 1000);
            }
            composer.endReplaceGroup();
            // With the dialog closed nothing more is composed, and variant 1 is stored.
            if (!(Boolean) dialogOpen.getValue()) {
                r1_2 scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.d = new MappingsScreenRestart(controller, visible, changed, 1);
                    return;
                }
                return;
            }
            PortMappingSnapshot snapshot = ((RouterState) routerState.getValue()).snapshot;
            String dialogTitle = GroupTheme.localize("network.mappingCleanupTitle", new Pair[0], composer);
            composer.startReplaceGroup(-1633490746);
            boolean closeChanged = composer.changedInstance(controller);
            Object closeSlot = composer.rememberedValue();
            if (closeChanged || closeSlot == empty) {
                closeSlot = new MappingsDialogToggle(controller, dialogOpen, 1);
                composer.updateRememberedValue(closeSlot);
            }
            Function0 onClose = (Function0) closeSlot;
            composer.endReplaceGroup();
            // The dialog body and buttons share selection and routerState. snapshot may be null at
            // this point and is passed through as is.
            ButtonComponents.AppDialog(dialogTitle, onClose, null, false, false, false, null, null,
                    ComposableLambdaKt.rememberComposableLambda(349379105, new MappingsDialogContent(confirmOpen, snapshot, controller, routerState,
                            dialogOpen, selection), composer),
                    ComposableLambdaKt.rememberComposableLambda(930519863, new MappingsDialogButtons(snapshot, selection, routerState, 6), composer),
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
                    dismissSlot = new DismissAction(confirmOpen, 29);
                    composer.updateRememberedValue(dismissSlot);
                }
                Function0 onDismissConfirm = (Function0) dismissSlot;
                composer.endReplaceGroup();
                ButtonComponents.AppDialog(confirmText, onDismissConfirm, null, false, false, false, null, null,
                        ComposableLambdaKt.rememberComposableLambda(-813807627, new StateColors(confirmOpen, controller, snapshot, selection,
                                routerState), composer), NetworkUiSingletons.cleanupConfirmBody, composer, 805306368,
                        508);
            }
        }
        r1_2 scope = composer.endRestartGroup();
        if (scope != null) {
            scope.d = new MappingsScreenRestart(controller, visible, changed, 2);
        }
    }

    /**
     * Places one selection handle. It decides which way the handle points from the handle side,
     * the text direction and whether the selection is crossed, attaches semantics from d0.f_2, and
     * delegates to HandlePopup with d0.d_2 content.
     */
    public static final void DirectionalScrollbar(d0.n_2 positionProvider, boolean isStart, p2.j_2 direction,
            boolean crossed, long minSize, float lineHeight, Modifier modifier, q_2 composer, int changed) {
        composer.startRestartGroup(-466280168);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(positionProvider) : composer.changedInstance(positionProvider)) ? 4 : 2)
                    | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(isStart) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(direction) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(crossed) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            // minSize's group is always marked 0x2000 instead of being compared.
            dirty |= 0x2000;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.changed(modifier) ? 1048576 : 524288;
        }
        long resolvedSize;
        if (composer.shouldExecute((0x82493 & dirty, dirty & 1) != 533650)) {
            composer.startDefaults();
            int resolvedDirty;
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                resolvedDirty = dirty & ~0xe000;
            } else {
                resolvedDirty = dirty & ~0xe000;
                // When bit 0 of changed is clear or composer.getDefaultsInvalid() is true, minSize is overwritten
                // with this constant; the caller's value survives only on the other path.
                minSize = 9205357640488583168L;
            }
            composer.endDefaults();
            p2.j_2 rtl = p2.j_2.Rtl;
            p2.j_2 ltr = p2.j_2.Ltr;
            boolean pointsLeft;
            if (isStart) {
                float handleWidth = e0.a;
                // A start handle points left in LTR when not crossed and in RTL when crossed; an
                // end handle does the opposite. Example: an LTR end handle that is not crossed
                // gives pointsLeft false and alignment v0.a_2.a; crossing it flips this to true
                // and v0.a_2.b.
                pointsLeft = direction == ltr && !crossed || direction == rtl && crossed;
            } else {
                float handleWidth = e0.a;
                if ((direction == ltr && !crossed || direction == rtl && crossed ? 1 : 0) == 0) {
                    pointsLeft = true;
                } else {
                    pointsLeft = false;
                }
            }
            v0.g_2 alignment = pointsLeft ? v0.a_2.b : v0.a_2.a;
            int providerDirty = resolvedDirty & 0xe;
            // The semantics object is rebuilt when positionProvider's or isStart's group shows a
            // change, or when composer.changed(pointsLeft) is true.
            boolean invalid = (providerDirty == 4 || (resolvedDirty & 8) != 0 && composer.changedInstance(positionProvider))
                    | (resolvedDirty & 0x70) == 32 | composer.changed(pointsLeft);
            Object semanticsSlot = composer.rememberedValue();
            if (invalid || semanticsSlot == Composer.Companion.getEmpty()) {
                semanticsSlot = new d0.f_2(positionProvider, isStart, pointsLeft);
                composer.updateRememberedValue(semanticsSlot);
            }
            Modifier handleModifier = SemanticsModifierKt.semantics(modifier, false, (Function1) semanticsSlot);
            k2_2 viewConfiguration = (k2_2) composer.consume(f1_2.s);
            resolvedSize = minSize;
            // The popup content d0.d_2 gets the view configuration from composer.consume(f1_2.s), the
            // resolved size, pointsLeft, the semantics modifier and the provider. providerDirty |
            // 0x180 forwards positionProvider's flags and fixes content's group.
            HandlePopup(positionProvider, alignment, ComposableLambdaKt.rememberComposableLambda(1365123137, new d0.d_2(viewConfiguration, resolvedSize,
                    pointsLeft, handleModifier, positionProvider), composer), composer, providerDirty | 0x180);
        } else {
            composer.skipToGroupEnd();
            resolvedSize = minSize;
        }
        r1_2 scope = composer.endRestartGroup();
        if (scope != null) {
            scope.d = new d0.e_2(positionProvider, isStart, direction, crossed, resolvedSize, lineHeight, modifier,
                    changed);
        }
    }

    /**
     * Emits a box through s.b_2.d whose modifier is modifier sized with e0.a and e0.b and then
     * combined with d0.j_2(0, stateProvider, isStart). stateProvider is passed along as a function
     * and is not evaluated here.
     */
    public static final void ScrollIndicatorBox(int changed, q_2 composer, Modifier modifier, Function0 stateProvider,
            boolean isStart) {
        composer.startRestartGroup(2111672474);
        int dirty = ((changed & 6) == 0 ? (composer.changed(modifier) ? 4 : 2) | changed : changed)
                | (composer.changedInstance(stateProvider) ? 32 : 16) | (composer.changed(isStart) ? 256 : 128);
        if (composer.shouldExecute((dirty & 0x93, dirty & 1) != 146)) {
            SpacerKt.Spacer(v0.a_2.a(ComposeCalls.size(modifier, e0.a, e0.b),
                    new d0.j_2(0, stateProvider, isStart)), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        r1_2 scope = composer.endRestartGroup();
        if (scope != null) {
            scope.d = new d0.g_2(changed, modifier, stateProvider, isStart);
        }
    }

    /**
     * Composes the start or end selection handle for manager. It remembers an observer and a
     * position provider, measures the height of the text line under the handle's offset, and hands
     * everything to DirectionalScrollbar.
     */
    public static final void TextFieldSelectionHandle(boolean isStart, p2.j_2 direction, z0_2 manager,
            q_2 composer, int changed) {
        composer.startRestartGroup(-1344558920);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(isStart) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(direction) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(manager) ? 256 : 128;
        }
        if (composer.shouldExecute((dirty & 0x93, dirty & 1) != 146)) {
            int startDirty = dirty & 0xe;
            // Both remembered objects depend on isStart and manager; each is rebuilt when
            // isStart's group shows 4 or its manager test is true.
            boolean observerChanged = startDirty == 4 | composer.changed(manager);
            Object observerSlot = composer.rememberedValue();
            u0_2 empty = Composer.Companion.getEmpty();
            if (observerChanged || observerSlot == empty) {
                observerSlot = new w0_2(manager, isStart);
                composer.updateRememberedValue(observerSlot);
            }
            z.t0_2 observer = (z.t0_2) observerSlot;
            boolean providerChanged = startDirty == 4 | composer.changedInstance(manager);
            Object providerSlot = composer.rememberedValue();
            if (providerChanged || providerSlot == empty) {
                providerSlot = new d0.a1_2(manager, isStart);
                composer.updateRememberedValue(providerSlot);
            }
            d0.n_2 positionProvider = (d0.n_2) providerSlot;
            // collapsed is m0_2.f of manager.k().b. offset takes the high 32 bits of that value
            // for the start handle and the low 32 bits for the end handle.
            boolean collapsed = m0_2.f(manager.k().b);
            int offset = (int) (isStart ? manager.k().b >> 32 : manager.k().b & 0xffffffffL);
            z.n0_2 state = manager.d;
            // lineHeight stays 0 whenever the state, the layout result or the text is missing, the
            // offset is negative, or the offset lies beyond the end reported for the chosen line.
            float lineHeight;
            if (state != null) {
                z.f1_2 layoutResult = state.d();
                if (layoutResult != null) {
                    j0_2 textLayout = layoutResult.a;
                    if (offset >= 0) {
                        i0_2 layoutInput = textLayout.a_3;
                        e2.r_2 multiParagraph = textLayout.b;
                        if (layoutInput.a.e.length() != 0) {
                            // The line index is clamped to both multiParagraph.b - 1 and
                            // multiParagraph.f - 1, so an offset past the last line maps to the
                            // last available line.
                            int line = Math.min(multiParagraph.d(offset),
                                    Math.min(multiParagraph.b - 1, multiParagraph.f - 1));
                            if (offset <= multiParagraph.c(line, false)) {
                                multiParagraph.m(line);
                                ArrayList paragraphs = multiParagraph.h;
                                // findParagraphIndexByChar searches the paragraphs' d/e line
                                // ranges to find the paragraph that owns the global line.
                                t_2 paragraphInfo = (t_2) paragraphs.get(findParagraphIndexByChar(line, paragraphs));
                                e2.b_2 paragraph = paragraphInfo.a_3;
                                int localLine = line - paragraphInfo.d;
                                f2.j_2 layout = paragraph.d;
                                // The height is layout.e minus layout.g for that local line.
                                lineHeight = layout.e(localLine) - layout.g(localLine);
                            } else {
                                lineHeight = 0.0F;
                            }
                        } else {
                            lineHeight = 0.0F;
                        }
                    } else {
                        lineHeight = 0.0F;
                    }
                } else {
                    lineHeight = 0.0F;
                }
            } else {
                lineHeight = 0.0F;
            }
            boolean handlerChanged = composer.changedInstance(observer);
            Object handlerSlot = composer.rememberedValue();
            if (handlerChanged || handlerSlot == empty) {
                handlerSlot = new a0.b_2(1, observer);
                composer.updateRememberedValue(handlerSlot);
            }
            // dirty << 3 & 0x3f0 moves isStart's group (0xe) and direction's group (0x70) into
            // DirectionalScrollbar's second and third slots.
            DirectionalScrollbar(positionProvider, isStart, direction, collapsed, 0L, lineHeight,
                    d0_2.a(observer, (PointerInputEventHandler) handlerSlot), composer, dirty << 3 & 0x3f0);
        } else {
            composer.skipToGroupEnd();
        }
        r1_2 scope = composer.endRestartGroup();
        if (scope != null) {
            scope.d = new d0.g_2(isStart, direction, manager, changed);
        }
    }

    /**
     * Shows a bordered card containing the port-readiness message, a network-ID row when the group
     * is active, an expandable fallback guide, and caller-supplied extra content when the
     * presentation asks for it.
     */
    public static final void PortReadinessSection(GroupState groups, PortPresentation presentation,
            ZeroTierObservation observation, Function0 onCopy, Function0 onWebsite, ComposableLambda extraContent,
            boolean showFallback, q_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(groups, "groups");
        String messageKey = presentation.messageKey;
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
            String memberId = groups.member.id;
            composer.startReplaceGroup(-1633490746);
            // expanded is reset to false when the member id changes or when showFallback's group
            // (0x380000) shows 1048576, so switching member or fallback mode collapses the guide.
            boolean expandedKeyChanged = composer.changed(memberId) | (dirty & 0x380000) == 1048576;
            Object expandedSlot = composer.rememberedValue();
            u0_2 empty = Composer.Companion.getEmpty();
            if (expandedKeyChanged || expandedSlot == empty) {
                expandedSlot = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(expandedSlot);
            }
            MutableState expanded = (MutableState) expandedSlot;
            composer.endReplaceGroup();
            boolean active = groups.isActive();
            String networkId = null;
            // Only an active group yields a network id: the current group's id, or null, is passed
            // to ZeroTierParser.normalize. A non-null result shows the ID row and the join text in
            // the guide; otherwise the guide shows its step list.
            if (active) {
                f5.g_2 networkIdPattern = ZeroTierParser.networkIdPattern;
                CurrentGroup current = groups.currentGroup;
                if (current != null) {
                    networkId = current.networkId;
                }
                networkId = ZeroTierParser.normalize(networkId);
            }
            Modifier.Companion base = Modifier.Companion;
            Modifier cardModifier = ComposeCalls.padding(ComposeCalls.border(
                    SizeKt.fillMaxWidth(base, 1.0F), 1, Palette.cardBorder, Palette.cornerShape),
                    12);
            v_2 columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(8), Alignment.Companion.getStart(), composer, 6);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            m1_2 locals = composer.getCurrentCompositionLocalMap();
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
                n0_2.v(compositeKey, composer, compositeKey, setCompositeKey);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            String message = GroupTheme.localize(messageKey, new Pair[0], composer);
            long messageSize = packIntToLong(13);
            // The message color follows the key: the ready key uses the success color, the missing
            // key the warning color, and anything else is muted.
            long messageColor = messageKey.equals("zeroTier.portReady") ? Palette.success
                    : messageKey.equals("zeroTier.portMissing") ? Palette.warning : Palette.textMuted;
            l2_2.b(message, TestTagKt.testTag(base, "port-readiness"), messageColor, messageSize, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
            composer.startReplaceGroup(1354916321);
            if (networkId != null) {
                ComposableLambda observationContent = ComposableLambdaKt.rememberComposableLambda(-2122553609, new ObservationContent(2, observation), composer);
                ComposableLambda copyContent = ComposableLambdaKt.rememberComposableLambda(-1708594495, new CopyNetworkContent(7, networkId, onCopy), composer);
                // The row combines the observation content and a copy action for the resolved
                // network id through ProductInfo_1_to_2_migrator.
                s.b_2.a(SizeKt.fillMaxWidth(base, 1.0F), null,
                        ComposableLambdaKt.rememberComposableLambda(1545798361, new ProductInfo_1_to_2_migrator(observationContent, copyContent, 1),
                                composer), composer, 3078, 6);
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
                    l2_2.b(GroupTheme.localize("zeroTier.mobileStatusHint", new Pair[0], composer), null,
                            Palette.textMuted, packIntToLong(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                            composer, 3456, 0, 131058);
                }
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(1354974864);
            if (presentation.showExtra) {
                // dirty >> 15 & 0xe moves extraContent's group (0x70000) into the first slot of
                // its i call.
                extraContent.i(composer, dirty >> 15 & 0xe);
            }
            composer.endReplaceGroup();
            composer.endNode();
        }
        r1_2 scope = composer.endRestartGroup();
        if (scope != null) {
            scope.d = new PortReadinessRestart(groups, presentation, observation, onCopy, onWebsite, extraContent,
                    showFallback, changed);
        }
    }

    /**
     * Shows a step-by-step guide. With a network id it shows the join text containing that id and
     * a copy button; without one it lists the install, create and save steps. Both cases then add
     * the approve step, three muted notes and a website button.
     */
    public static final void ZeroTierGuide(String networkId, Function0 onCopy, Function0 onWebsite, q_2 composer,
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
            v_2 columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(8), Alignment.Companion.getStart(), composer, 6);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            m1_2 locals = composer.getCurrentCompositionLocalMap();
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
                n0_2.v(compositeKey, composer, compositeKey, setCompositeKey);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            String title = GroupTheme.localize("zeroTier.fallbackTitle", new Pair[0], composer);
            long accent = Palette.accent;
            FontWeight bold = FontWeight.Companion.getSemiBold();
            l2_2.b(title, null, accent, packIntToLong(15), bold, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                    composer, 200064, 0, 131026);
            if (networkId != null) {
                composer.startReplaceGroup(-1126411291);
                l2_2.b(GroupTheme.localize("zeroTier.joinBoth", new Pair[]{new Pair("id", networkId)},
                        composer), null, Palette.textPrimary, packIntToLong(14), null, null, 0L, null, 0L, 0, false, 0,
                        0, null, null, composer, 3456, 0, 131058);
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
                for (String step : (List<String>) n_2.x0(new String[]{"installBoth", "createNetwork", "saveNetwork"})) {
                    l2_2.b(GroupTheme.localize(v2.a_2.c("zeroTier.", step), new Pair[0], composer), null,
                            Palette.textBody, packIntToLong(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                            composer, 3456, 0, 131058);
                }
                composer.endReplaceGroup();
            }
            l2_2.b(GroupTheme.localize("zeroTier.approveBoth", new Pair[0], composer), null, Palette.textBody,
                    packIntToLong(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0,
                    131058);
            String onePortText = GroupTheme.localize("zeroTier.onePortEnough", new Pair[0], composer);
            long muted = Palette.textMuted;
            l2_2.b(onePortText, null, muted, packIntToLong(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                    composer, 3456, 0, 131058);
            l2_2.b(GroupTheme.localize("zeroTier.routerAlternatives", new Pair[0], composer), null, muted,
                    packIntToLong(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0,
                    131058);
            l2_2.b(GroupTheme.localize("zeroTier.independentProduct", new Pair[0], composer), null, muted,
                    packIntToLong(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0,
                    131058);
            // dirty >> 3 & 0x70 moves onWebsite's group (0x380) into slot 2.
            ButtonComponents.ActionButton(GroupTheme.localize("zeroTier.openWebsite", new Pair[0], composer),
                    onWebsite, TestTagKt.testTag(base, "zerotier-website"), null, false, 36, 14, null,
                    false, null, composer, dirty >> 3 & 0x70 | 0x1b0180, 920);
            composer.endNode();
        }
        r1_2 scope = composer.endRestartGroup();
        if (scope != null) {
            scope.d = new ComposeRestart(networkId, onCopy, onWebsite, changed);
        }
    }

    /**
     * Lets an administrator of the active group edit the group's network id. It shows a text input
     * seeded from the current id, an error line when the input has been marked invalid, and an
     * action row with save through NetworkIdActions.
     */
    public static final void NetworkIdInput(GroupState groups, boolean busy, Function1 onSave, q_2 composer,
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
            if (!groups.isActive() || !Intrinsics.areEqual(groups.member.role, "administrator")) {
                r1_2 scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.d = new ComposeActionLambda(groups, busy, onSave, changed, 0);
                }
                return;
            }
            CurrentGroup current = groups.currentGroup;
            // An active group without a currentGroup also renders nothing and stores variant 1.
            if (current == null) {
                r1_2 scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.d = new ComposeActionLambda(groups, busy, onSave, changed, 1);
                    return;
                }
                return;
            }
            String networkId = current.networkId;
            String groupId = current.id;
            composer.startReplaceGroup(-1633490746);
            // The input text is reset to the stored id (or "" when it is null) whenever the group
            // id or its network id changes, which discards unsaved edits.
            boolean inputKeyChanged = composer.changed(groupId) | composer.changed(networkId);
            Object inputSlot = composer.rememberedValue();
            u0_2 empty = Composer.Companion.getEmpty();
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
            v_2 columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(spacing), Alignment.Companion.getStart(), composer, 6);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            m1_2 locals = composer.getCurrentCompositionLocalMap();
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
                n0_2.v(compositeKey, composer, compositeKey, setCompositeKey);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            String value = (String) input.getValue();
            composer.startReplaceGroup(-1633490746);
            boolean changeKeyChanged = composer.changed(input) | composer.changed(invalid);
            Object changeSlot = composer.rememberedValue();
            if (changeKeyChanged || changeSlot == empty) {
                changeSlot = new NetworkIdChange(input, invalid, 2);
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
            s.b_2.c(null, ComposeCalls.spacedBy(spacing), ComposeCalls.spacedBy(spacing), null, 0, 0,
                    ComposableLambdaKt.rememberComposableLambda(334108191, new NetworkIdActions(current, input, invalid, onSave, busy), composer),
                    composer, 1573296, 57);
            composer.endNode();
        }
        r1_2 scope = composer.endRestartGroup();
        if (scope != null) {
            scope.d = new ComposeActionLambda(groups, busy, onSave, changed, 2);
        }
    }

    /**
     * Adds the eight words x[xOffset..xOffset+7] into z[zOffset..zOffset+7] in place, least
     * significant word first, plus carryIn, and returns the carry out of the top word. Example: x
     * all 0xFFFFFFFF, z all 0 and carryIn 1 leave z all 0 and return 1.
     */
    public static int addUnsignedWords(int xOffset, int zOffset, int carryIn, int[] x, int[] z) {
        // Masking each int with 0xFFFFFFFF widens it as unsigned, so the 64-bit sum holds the
        // carry in bit 32 and above. carryIn is masked too, so any value up to 0xFFFFFFFF is
        // accepted, in which case the returned carry can reach 2.
        long sum0 = (x[xOffset] & 0xffffffffL) + (z[zOffset] & 0xffffffffL) + (carryIn & 0xffffffffL);
        z[zOffset] = (int) sum0;
        long x1 = x[xOffset + 1] & 0xffffffffL;
        int z1 = zOffset + 1;
        long sum1 = x1 + (z[z1] & 0xffffffffL) + (sum0 >>> 32);
        z[z1] = (int) sum1;
        long x2 = x[xOffset + 2] & 0xffffffffL;
        int z2 = zOffset + 2;
        long sum2 = x2 + (z[z2] & 0xffffffffL) + (sum1 >>> 32);
        z[z2] = (int) sum2;
        long x3 = x[xOffset + 3] & 0xffffffffL;
        int z3 = zOffset + 3;
        long sum3 = x3 + (z[z3] & 0xffffffffL) + (sum2 >>> 32);
        z[z3] = (int) sum3;
        long x4 = x[xOffset + 4] & 0xffffffffL;
        int z4 = zOffset + 4;
        long sum4 = x4 + (z[z4] & 0xffffffffL) + (sum3 >>> 32);
        z[z4] = (int) sum4;
        long x5 = x[xOffset + 5] & 0xffffffffL;
        int z5 = zOffset + 5;
        long sum5 = x5 + (z[z5] & 0xffffffffL) + (sum4 >>> 32);
        z[z5] = (int) sum5;
        long x6 = x[xOffset + 6] & 0xffffffffL;
        int z6 = zOffset + 6;
        long sum6 = x6 + (z[z6] & 0xffffffffL) + (sum5 >>> 32);
        z[z6] = (int) sum6;
        long x7 = x[xOffset + 7] & 0xffffffffL;
        int z7 = zOffset + 7;
        long sum7 = x7 + (0xffffffffL & z[z7]) + (sum6 >>> 32);
        z[z7] = (int) sum7;
        return (int) (sum7 >>> 32);
    }

    /**
     * Returns modifier itself when alpha is exactly 1.0, adding nothing to the chain. Any other
     * value, even 0.999, goes through androidx.compose.ui.graphics.a_2.b with alpha as its third
     * argument.
     */
    public static final Modifier applyAlpha(Modifier modifier, float alpha) {
        if (alpha == 1.0F) {
            return modifier;
        }
        return androidx.compose.ui.graphics.a_2.b(modifier, 0.0F, 0.0F, alpha, 0.0F, 0.0F, null, true, 126971);
    }

    /**
     * Appends element through transform when one is given. Otherwise null and CharSequence values
     * are appended directly, a Character as a char, and anything else via toString. A null element
     * is appended by StringBuilder as the text "null".
     */
    public static void appendElement(StringBuilder builder, Object element, Function1 transform) throws IOException {
        if (transform != null) {
            ((Appendable) builder).append((CharSequence) transform.k(element));
            return;
        }
        if (element == null ? true : element instanceof CharSequence) {
            ((Appendable) builder).append((CharSequence) element);
            return;
        }
        if (element instanceof Character) {
            ((Appendable) builder).append(((Character) element).charValue());
            return;
        }
        ((Appendable) builder).append((CharSequence) element.toString());
    }

    /**
     * Valid indices are 0 through size - 1. For size 3, index 3 throws IndexOutOfBoundsException,
     * and when size is 0 every index throws.
     */
    public static final void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(n0_2.l(index, size, "index: ", ", size: "));
        }
    }

    /**
     * A position may equal size, so an insertion point at the end passes: size 3 accepts 3 and
     * rejects 4.
     */
    public static final void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(n0_2.l(index, size, "index: ", ", size: "));
        }
    }

    /**
     * Bounds are checked before order. (-1, 5, 3) throws IndexOutOfBoundsException, while (5, 2,
     * 3) passes the bounds check and throws IllegalArgumentException. An empty range such as (2,
     * 2, 3) is accepted.
     */
    public static final void checkRangeBounds(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException(n0_2.t("fromIndex: ", fromIndex, ", toIndex: ", toIndex, ", size: ")
                    .append(size).toString());
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(n0_2.l(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
        }
    }

    /**
     * Inclusive on all four edges, so a point exactly on the right or bottom edge counts as
     * inside; NaN coordinates fail and give false.
     */
    public static final boolean isInsideRect(b1.c_2 rect, float x, float y) {
        float left = rect.a;
        if (x <= rect.c && left <= x) {
            float top = rect.b;
            if (y <= rect.d && top <= y) {
                return true;
            }
        }
        return false;
    }

    /**
     * Performs the same inclusive edge test as isInsideRect.
     */
    public static final boolean isInsideRectBounds(b1.c_2 rect, float x, float y) {
        float left = rect.a;
        if (x <= rect.c && left <= x) {
            float top = rect.b;
            if (y <= rect.d && top <= y) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds a content provider that answers the emoji font load action and belongs to a system
     * app. It then builds a font request from the provider's authority, its package name, the
     * query "emojicompat-emoji-font" and the package's signing certificates. Returns null when no
     * such provider exists or its package cannot be found.
     */
    public static k3.q_2 loadEmojiFontProvider(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intrinsics.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        int signatureIndex = 0;
        Iterator<ResolveInfo> iterator = packageManager.queryIntentContentProviders(intent, 0).iterator();
        k3.q_2 none;
        ProviderInfo provider;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // none is always null; it only serves as the return value when no provider is found.
            none = null;
            if (!hasNext) {
                provider = null;
                break;
            }
            // Resolve results without providerInfo are skipped. The first system-app provider
            // wins, and any later ones are ignored.
            provider = iterator.next().providerInfo;
            if (provider == null) {
                continue;
            }
            ApplicationInfo applicationInfo = provider.applicationInfo;
            // only accept providers from system apps
            if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                break;
            }
        }
        c4.m_2 fontRequest;
        if (provider != null) {
            try {
                String authority = provider.authority;
                String packageName = provider.packageName;
                // Every signature of the provider's package is copied as a byte array, and the
                // whole list becomes the single certificate set inside certificates.
                Signature[] signatures = packageManager.getPackageInfo(packageName, 64).signatures;
                ArrayList signatureBytes = new ArrayList<>();
                int length = signatures.length;
                for (; signatureIndex < length; signatureIndex++) {
                    signatureBytes.add(signatures[signatureIndex].toByteArray());
                }
                List certificates = Collections.singletonList(signatureBytes);
                fontRequest = new c4.m_2(authority, packageName, "emojicompat-emoji-font", certificates);
            } catch (PackageManager.NameNotFoundException error) {
                // A NameNotFoundException is logged with Log.wtf and treated the same as having no
                // provider.
                Log.wtf("emoji2.text.DefaultEmojiConfig", error);
                fontRequest = null;
            }
        } else {
            fontRequest = null;
        }
        return fontRequest != null ? new k3.q_2(new k3.p_2(context, fontRequest)) : none;
    }

    /**
     * A p4.a_2 block builds its continuation itself through m(receiver, completion). Any other
     * block is wrapped in o4.b_2 when completion's context is n4.i_2.d, or in o4.c_2 carrying that
     * context otherwise.
     */
    public static n4.c_2 createCoroutineUnintercepted(n4.c_2 receiver, n4.c_2 completion, Function2 block) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        if (block instanceof p4.a_2) {
            return ((p4.a_2) block).m(receiver, completion);
        }
        n4.h_2 context = completion.j();
        if (context == n4.i_2.d) {
            return new o4.b_2(completion, receiver, block);
        }
        return new o4.c_2(completion, context, block, receiver);
    }

    /**
     * Draws into a bitmap cached in static z4.a_2 fields and returns that shared bitmap. The
     * bitmap is reused while it is at least 2·ceil(radius) pixels in both directions; a larger
     * radius replaces bitmap and canvas with new size-by-size ones. Later calls return the same
     * object, so its contents change each time the helper runs.
     */
    public static final c1.d_2 drawIntoCachedBitmap(z0.c_2 density, float radius) {
        // The cast binds before the multiplication, so size is ceil(radius) as an int, times 2: a
        // radius of 10.3 gives 22.
        int size = (int) (float) Math.ceil(radius) * 2;
        c1.d_2 bitmap = z4.a_2.a_3;
        c1.a_2 canvas = z4.a_2.b;
        e1.b_2 drawScope = z4.a_2.c;
        reuse: {
            // Reuse requires both bitmap and canvas to exist; the size test keeps an older bitmap
            // even when it is larger than needed.
            if (bitmap != null && canvas != null) {
                Bitmap androidBitmap = bitmap.a;
                if (size <= androidBitmap.getWidth() && size <= androidBitmap.getHeight()) {
                    break reuse;
                }
            }
            bitmap = a0_2.f(size, size, 1);
            z4.a_2.a_3 = bitmap;
            canvas = a0_2.a(bitmap);
            z4.a_2.b = canvas;
        }
        if (drawScope == null) {
            drawScope = new e1.b_2();
            z4.a_2.c = drawScope;
        }
        e1.a_2 drawParams = drawScope.d;
        q2.m_2 layoutDirection = density.d.getLayoutDirection();
        Bitmap androidBitmap = bitmap.a;
        float width = androidBitmap.getWidth();
        float height = androidBitmap.getHeight();
        // Packs the bitmap's actual width and height, which may exceed size when an older, larger
        // bitmap is being reused.
        long bitmapSize = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
        // The shared scope's draw parameters are saved here and restored after drawing, so other
        // users of the same scope find them as they left them.
        q2.c_2 previousDensity = drawParams.a;
        q2.m_2 previousDirection = drawParams.b;
        c1.m_2 previousCanvas = drawParams.c;
        long previousSize = drawParams.d;
        drawParams.a = density;
        drawParams.b = layoutDirection;
        drawParams.c = canvas;
        drawParams.d = bitmapSize;
        canvas.n();
        // The first E call spans the whole drawScope.c() area, and the next two draws use radius
        // for both coordinates.
        e1.d_2.E(drawScope, ColorKt.Color(0xFF000000), 0L, drawScope.c(), 58);
        e1.d_2.E(drawScope, a0_2.d(4278190080L), 0L,
                (long) Float.floatToRawIntBits(radius) << 32 | Float.floatToRawIntBits(radius) & 0xffffffffL, 120);
        e1.d_2.N(drawScope, a0_2.d(4278190080L), radius,
                (long) Float.floatToRawIntBits(radius) << 32 | Float.floatToRawIntBits(radius) & 0xffffffffL, null,
                120);
        canvas.k();
        drawParams.a = previousDensity;
        drawParams.b = previousDirection;
        drawParams.c = previousCanvas;
        drawParams.d = previousSize;
        return bitmap;
    }

    // Parses the IPv6 text in input[start, limit), including an embedded dotted IPv4 tail.
    public static final InetAddress parseInet6Address(int start, int limit, String input) {
        try {
            // address collects bytes from left to right. byteCount is how many are filled,
            // compressAt is the byte position just after the "::" gap (or -1), and groupStart is
            // where the next hex or dotted group begins.
            byte[] address = new byte[16];
            int byteCount = 0;
            int compressAt = -1;
            int groupStart = -1;
            while (start < limit) {
                // Any text remaining once 16 bytes are filled makes the address invalid.
                if (byteCount == 16) {
                    return null;
                }
                int afterDoubleColon = start + 2;
                // A second "::" is rejected. The gap itself counts as two bytes, so "::" always
                // stands for at least one zero group, and text that ends in "::" stops parsing
                // here.
                if (afterDoubleColon <= limit && f5.p_2.k0(input, "::", start, false)) {
                    if (compressAt != -1) {
                        return null;
                    }
                    byteCount += 2;
                    compressAt = byteCount;
                    if (afterDoubleColon == limit) {
                        break;
                    }
                    groupStart = afterDoubleColon;
                } else {
                    // Every group after the first has to be preceded by ':', unless a '.' shows
                    // that the group just read begins a dotted IPv4 tail.
                    if (byteCount != 0) {
                        if (!f5.p_2.k0(input, ":", start, false)) {
                            if (f5.p_2.k0(input, ".", start, false)) {
                                int v4Index;
                                // The IPv4 tail rewinds over the two bytes written for the last
                                // hex group and reparses the same text, from groupStart, as
                                // decimal octets.
                                int v4Start = v4Index = byteCount - 2;
                                int digitEnd;
                                for (; groupStart < limit; groupStart = digitEnd) {
                                    if (v4Index == 16) {
                                        return null;
                                    }
                                    // Octets after the first must be separated by '.'.
                                    if (v4Index != v4Start) {
                                        if (input.charAt(groupStart) != '.') {
                                            return null;
                                        }
                                        groupStart++;
                                    }
                                    int octet = 0;
                                    for (digitEnd = groupStart; digitEnd < limit; digitEnd++) {
                                        char charAt = input.charAt(digitEnd);
                                        if (x4.j_2.g(charAt, 48) < 0 || x4.j_2.g(charAt, 57) > 0) {
                                            break;
                                        }
                                        // Rejects a leading zero followed by more digits, so "01"
                                        // and "00" fail while "0" is accepted.
                                        if (octet == 0 && groupStart != digitEnd) {
                                            return null;
                                        }
                                        octet = octet * 10 + charAt - 48;
                                        // A value above 255 is rejected as soon as it appears; for
                                        // example, "256" fails after its last digit.
                                        if (octet > 255) {
                                            return null;
                                        }
                                    }
                                    // An empty octet, as in "1..2", makes the address invalid.
                                    if (digitEnd - groupStart == 0) {
                                        return null;
                                    }
                                    address[v4Index] = (byte) octet;
                                    v4Index++;
                                }
                                if (v4Index == byteCount + 2) {
                                    byteCount += 2;
                                    break;
                                }
                            }
                            return null;
                        }
                        start++;
                    }
                    groupStart = start;
                }
                int groupValue = 0;
                // Hex digits are consumed until r5.b_2.q returns -1. A group with zero or more
                // than four digits is invalid, so "12345" fails.
                for (start = groupStart; start < limit; start++) {
                    int digit = r5.b_2.q(input.charAt(start));
                    if (digit == -1) {
                        break;
                    }
                    groupValue = (groupValue << 4) + digit;
                }
                int groupLength = start - groupStart;
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                // Writes the group big-endian, high byte first.
                int lowIndex = byteCount + 1;
                address[byteCount] = (byte) (0xff & groupValue >>> 8);
                byteCount += 2;
                address[lowIndex] = (byte) (groupValue & 0xff);
            }
            // Fewer than 16 bytes can only be completed by a "::" gap; without one the address is
            // incomplete and null is returned.
            if (byteCount != 16) {
                if (compressAt == -1) {
                    return null;
                }
                // The bytes after the gap move to the end and the gap is zero-filled. Example
                // "1::2": the bytes are [0,1,0,0,0,2] with compressAt 4 and byteCount 6; bytes 4-5
                // move to 14-15 and bytes 4-13 are zeroed, which leaves 1 in group 0 and 2 in
                // group 7.
                int tailLength = byteCount - compressAt;
                System.arraycopy(address, compressAt, address, 16 - tailLength, tailLength);
                Arrays.fill(address, compressAt, 16 - byteCount + compressAt, (byte) 0);
            }
            // getByAddress declares UnknownHostException, which escapes unchecked through
            // rethrow$.
            return InetAddress.getByAddress(address);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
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
