/*
 * Three untyped slots, first, second and third, whose meaning is set by the constructor used. One
 * layout is a default-network gate: second holds a ConnectivityHolder and third the Network, and
 * socket binding and host lookups are rejected once that network stops being the default. Another
 * holds the app, its package installer wrapper and the io dispatcher, and another the clipboard
 * service with a main-thread Handler. Each method casts the slots to what its own constructor
 * stored, so calling it on an instance built another way fails with ClassCastException or
 * NullPointerException. The first commit's other layouts (Compose's node applier, draw parameters,
 * pointer dispatch, composition-local and saveable stores, keyboard actions, a font lock chain,
 * emoji spans and the int-coded constructor) were library code R8 merged in; nothing in the app
 * builds them.
 */
package app.connection;

import android.content.ClipboardManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.qualetro.controller.QualetroApp;

import app.coroutine.TypedWrapper;
import app.net2.InterfaceAddress2;
import app.net2.ValueTransform;

import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import logging.Logger;

public final class CodecDescriptor {
    public Object first;
    public Object second;
    public Object third;


    public CodecDescriptor() {
    }

    /**
     * IPv6 entries that are deprecated, tentative or failed duplicate detection are dropped, and
     * the rest are grouped by interface name in first-seen order. Empty summaries print as "none".
     * The last logged line is kept in first, so an unchanged candidate set is logged only once.
     */
    public void logCandidates() {
        String ipv4Summary = CollectionsKt.joinToString((Iterable) this.second, ", ", "", "", -1, "...", new ValueTransform(19));
        List list = (List) this.third;
        ArrayList arrayList = new ArrayList();
        for (Object next : list) {
            InterfaceAddress2 interfaceAddress2 = (InterfaceAddress2) next;
            if (!interfaceAddress2.deprecated && !interfaceAddress2.tentative && !interfaceAddress2.dadFailed) {
                arrayList.add(next);
            }
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Object obj = arrayList.get(i);
            String name = ((InterfaceAddress2) obj).name;
            List group = (List) linkedHashMap.get(name);
            if (group == null) {
                group = new ArrayList();
                linkedHashMap.put(name, group);
            }
            group.add(obj);
        }
        String ipv6Summary = CollectionsKt.joinToString((Iterable) linkedHashMap.entrySet(), ", ", "", "", -1, "...", new ValueTransform(20));
        if (ipv4Summary.length() == 0) {
            ipv4Summary = "none";
        }
        if (ipv6Summary.length() == 0) {
            ipv6Summary = "none";
        }
        String str = "local candidates: IPv4 [" + ipv4Summary + "]; IPv6 [" + ipv6Summary + "]";
        if (!Intrinsics.areEqual(str, (String) this.first)) {
            this.first = str;
            Logger.log("ExampleNetwork", str);
        }
    }

    /**
     * Same before-and-after check as resolveHost. A change during the bind leaves the socket bound
     * but still throws.
     */
    public void bindSocket2(Socket socket) {
        try {
            Intrinsics.checkNotNullParameter(socket, "socket");
            if (isNetworkCurrent()) {
                ((Network) this.third).bindSocket(socket);
                if (isNetworkCurrent()) {
                    return;
                }
                throw new SocketException("Default network changed");
            }
            throw new SocketException("Default network changed");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * A RuntimeException from the package manager is reported as false rather than propagated.
     */
    public boolean canInstallPackages() {
        boolean canInstall = false;
        try {
            canInstall = ((QualetroApp) ((TypedWrapper) this.second).value).getPackageManager().canRequestPackageInstalls();
        } catch (RuntimeException e) {
        }
        return canInstall;
    }

    /**
     * The app's active network offers the internet. Only for the layout that holds the app.
     */
    public boolean isOnline() {
        ConnectivityManager manager = ((QualetroApp) this.first).getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Both the holder's default, read under its lock, and ConnectivityManager's active network
     * must equal the stored network.
     */
    public boolean isNetworkCurrent() {
        boolean b;
        ConnectivityHolder holder = (ConnectivityHolder) this.second;
        Network network = (Network) this.third;
        synchronized (holder.lock) {
            b = Intrinsics.areEqual((Network) holder.defaultNetwork, network);
        }
        return b && Intrinsics.areEqual(((ConnectivityManager) ((ConnectivityHolder) this.second).connectivityManager).getActiveNetwork(), (Network) this.third);
    }

    /**
     * Resolves through the stored network and checks the network both before and after. A default
     * change during the lookup discards the result and throws.
     */
    public List resolveHost(String str) {
        try {
            Intrinsics.checkNotNullParameter(str, "host");
            if (isNetworkCurrent()) {
                InetAddress[] allByName = ((Network) this.third).getAllByName(str);
                Intrinsics.checkNotNullExpressionValue(allByName, "getAllByName(...)");
                List addresses = ArraysKt.toList(allByName);
                if (isNetworkCurrent()) {
                    return addresses;
                }
                throw new SocketException("Default network changed");
            }
            throw new SocketException("Default network changed");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public CodecDescriptor(Object firstValue, Object secondValue, Object thirdValue) {
        this.second = secondValue;
        this.third = thirdValue;
        this.first = firstValue;
    }

    /**
     * Code 22 holds the clipboard service and a main-thread Handler. Any other code holds the app,
     * the wrapper read by canInstallPackages and the io dispatcher.
     */
    public CodecDescriptor(QualetroApp app, int i) {
        switch (i) {
            case 22: {
                this.first = (ClipboardManager) app.getSystemService(ClipboardManager.class);
                this.second = new Handler(Looper.getMainLooper());
                return;
            }
            default: {
                TypedWrapper wrapper = new TypedWrapper(15, app);
                this.first = app;
                this.second = wrapper;
                this.third = Dispatchers.getIO();
                return;
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
