/*
 * Supplies the value for one no-argument provider, chosen by id. The values include clock
 * readings, initial values wrapped by j0.b_2.r, a map of vector icons built from shape lists, a
 * default feature manifest, a random integer and the local IPv4 addresses. Some ids throw instead
 * of returning, and a few return null.
 */
package app.dns;

import android.os.SystemClock;

import app.hold.DeviceInfo;

import app.groups.security.GroupSecurityKt;

import app.session.FeatureManifest;
import app.session.FeatureManifestParser;
import app.session.InterfaceAddress3;
import app.session.NetUtils;

import app.ui2.Circle;
import app.ui2.DeviceTab;
import app.ui2.Icons;
import app.ui2.LayoutMode;
import app.ui2.PathKey;
import app.ui2.Rect2;
import app.ui2.SettingRows;
import app.ui2.Shape;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared provider body; {@link #id} selects which value {@link #a()} returns.
 */
public final class ProviderFactory implements u4.a_2 {
    /**
     * Fixed at construction, so every call to a() on one instance takes the same branch.
     */
    public final int id;

    public ProviderFactory(int i) {
        this.id = i;
    }

    @Override
    public final Object a() {
        int i = this.id;
        switch (i) {
            case 0:
                // Monotonic nanoTime cut to whole milliseconds; for example, 5,250,000 ns gives 5.
                return Long.valueOf(System.nanoTime() / 1000000);
            case 1:
                return Long.valueOf(SystemClock.elapsedRealtime());
            case 2:
                return Boolean.TRUE;
            case 3:
                return j0.b_2.r(DeviceTab.COMPUTERS);
            case 4:
                return j0.b_2.r(Boolean.FALSE);
            case 5:
                return j0.b_2.r(null);
            case 6:
                return j0.b_2.r("");
            case 7:
                return h4.m_2.a;
            case 8:
                return j0.b_2.r(Boolean.FALSE);
            case 9:
                return Long.valueOf(SystemClock.elapsedRealtime());
            case 10:
                // Builds one 24x24 vector icon per entry from its shapes.
                LinkedHashMap iconMap = Icons.iconMap;
                // Capacity comes from i4.y_2.k0 applied to the icon count, and the LinkedHashMap
                // keeps the source map's key order.
                LinkedHashMap icons = new LinkedHashMap(i4.y_2.k0(iconMap.size()));
                for (Object element : iconMap.entrySet()) {
                    Map.Entry entry = (Map.Entry) element;
                    Object key = entry.getKey();
                    Iterable<Shape> shapes = (Iterable) entry.getValue();
                    // The name passed to the builder comes from v2.a_2.c, given the prefix string
                    // and the entry key.
                    h1.e_2 builder = new h1.e_2(v2.a_2.c("qualetro-", (String) entry.getKey()), 24, 24, 24.0f, 24.0f, 0L, 0, false, 224);
                    for (Shape shape : shapes) {
                        String pathData;
                        // Each shape becomes an SVG path string: a PathKey supplies its own, while
                        // Circle and Rect2 are converted to path commands.
                        if (shape instanceof PathKey) {
                            pathData = ((PathKey) shape).path;
                        } else if (shape instanceof Circle) {
                            float cx = ((Circle) shape).cx;
                            float r = ((Circle) shape).r;
                            float left = cx - r;
                            float cy = ((Circle) shape).cy;
                            // Draws a full circle as two half arcs, from the leftmost point to the
                            // rightmost and back. For example, cx 12, cy 12, r 4 gives "M8.0
                            // 12.0A4.0 4.0 0 1 0 16.0 12.0A4.0 4.0 0 1 0 8.0 12.0Z".
                            pathData = "M" + left + " " + cy + "A" + r + " " + r + " 0 1 0 " + (cx + r) + " " + cy + "A" + r + " " + r + " 0 1 0 " + left + " " + cy + "Z";
                        } else if (shape instanceof Rect2) {
                            float x = ((Rect2) shape).x;
                            float right = ((Rect2) shape).width + x;
                            float y = ((Rect2) shape).y;
                            float bottom = ((Rect2) shape).height + y;
                            float radius = ((Rect2) shape).radius;
                            // Traces a rounded rectangle clockwise: top edge, top-right corner
                            // arc, right edge, and so on around all four corners. For x 2, y 3,
                            // width 10, height 8 and radius 1, it starts "M3.0 3.0H11.0A1.0 1.0 0
                            // 0 1 12.0 4.0V10.0".
                            pathData = "M" + (x + radius) + " " + y + "H" + (right - radius) + "A" + radius + " " + radius + " 0 0 1 " + right + " " + (y + radius) + "V" + (bottom - radius) + "A" + radius + " " + radius + " 0 0 1 " + (right - radius) + " " + bottom + "H" + (x + radius) + "A" + radius + " " + radius + " 0 0 1 " + x + " " + (bottom - radius) + "V" + (y + radius) + "A" + radius + " " + radius + " 0 0 1 " + (x + radius) + " " + y + "Z";
                        } else {
                            // Any other Shape type throws f5.q_2 out of a(), so no map is
                            // returned.
                            throw new f5.q_2(0);
                        }
                        int fillType = h1.h0_2.a;
                        List emptyList = i4.u_2.d;
                        List pathNodes;
                        if (pathData != null) {
                            b0.q_2 parser = new b0.q_2(10);
                            ArrayList nodes = (ArrayList) parser.e;
                            // The list in the parser's e field is created on first use and cleared
                            // otherwise, so v always receives an empty list.
                            if (nodes == null) {
                                nodes = new ArrayList();
                                parser.e = nodes;
                            } else {
                                nodes.clear();
                            }
                            parser.v(pathData, nodes);
                            ArrayList parsed = (ArrayList) parser.e;
                            // If e is null after v returns, the shape falls back to i4.u_2.d.
                            pathNodes = parsed != null ? parsed : emptyList;
                        } else {
                            pathNodes = emptyList;
                        }
                        // Every shape of one entry is passed with the same builder, whose b()
                        // result is then stored under the entry key.
                        h1.e_2.a(builder, pathNodes, null, new c1.g0_2(c1.n_2.c), 2.0f, 1, 1, 15446);
                    }
                    icons.put(key, builder.b());
                }
                return icons;
            case 11:
                return j0.b_2.r(LayoutMode.MEMBERS);
            case 12:
                return new SettingRows(false, false);
            case 13:
                return j0.b_2.r(Boolean.FALSE);
            case 14:
                return j0.b_2.r(Boolean.TRUE);
            case 15:
                return j0.b_2.r(Boolean.FALSE);
            case 16:
                return j0.b_2.r(Boolean.FALSE);
            case 17:
                // Ids 17, 22 and 25 have no default value and throw IllegalStateException whenever
                // they are read.
                throw new IllegalStateException("Strings not provided");
            case 18:
                d5.f_2 keyPattern = FeatureManifestParser.KEY_PATTERN;
                // Lists five built-in features, each with a name, a role and a single version
                // number.
                Iterable features = i4.n_2.b0(new h4.k_2[]{new h4.k_2("file.oddf", "initiate", 4), new h4.k_2("input.gamepad", "initiate", 1), new h4.k_2("microphone.pcm48-mono10", "initiate", 1), new h4.k_2("video.frame-rate", "initiate", 1), new h4.k_2("video.pause", "initiate", 1)});
                ArrayList featureList = new ArrayList(i4.o_2.h0(features));
                for (h4.k_2 feature : (Iterable<h4.k_2>) features) {
                    // Each feature becomes a map with name, role and versions keys, and the
                    // version is wrapped by singletonList2.
                    featureList.add(i4.y_2.m0(new h4.f_2[]{new h4.f_2("name", (String) feature.d), new h4.f_2("role", (String) feature.e), new h4.f_2("versions", GroupSecurityKt.singletonList2(((Number) feature.f).intValue()))}));
                }
                h4.f_2[] pairs = new h4.f_2[3];
                pairs[0] = new h4.f_2("schema", 1);
                pairs[1] = new h4.f_2("features", featureList);
                pairs[2] = new h4.f_2("limits", i4.y_2.l0(new h4.f_2("video.max-fps", 480)));
                // The assembled map, holding schema 1, the feature list and a video.max-fps limit
                // of 480, goes through parseSchema. A null value is rejected with
                // IllegalStateException instead of being returned.
                FeatureManifest manifest = FeatureManifestParser.parseSchema(i4.y_2.m0(pairs)).value;
                if (manifest == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                return manifest;
            case 19:
                // nextInt(40000) yields 0 to 39999, so the result spans 20000 to 59999 inclusive.
                return Integer.valueOf(new SecureRandom().nextInt(40000) + 20000);
            case 20:
                return NetUtils.nowMillis();
            case 21:
                // Calls j0.r_2.d with a message and then throws f5.q_2, so this id never returns a
                // value.
                j0.r_2.d("Unexpected call to default provider");
                throw new f5.q_2(0);
            case 22:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 23:
                return new s0.c_2(new LinkedHashMap<>());
            case 24:
                // Ids 24, 26 and 27 read a static field but return null.
                j0.p2_2 compositionLocal = s0.g_2.a;
                return null;
            case 25:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 26:
                j0.p2_2 compositionLocal2 = u0.c_2.a;
                return null;
            case 27:
                j0.p2_2 compositionLocal3 = u0.e_2.a;
                return null;
            case 28:
                Iterable addresses = DeviceInfo.localIpv4Addresses();
                // Copies only the address field of each local IPv4 entry, with the list sized from
                // i4.o_2.h0 on the source.
                ArrayList result = new ArrayList(i4.o_2.h0(addresses));
                Iterator iterator = addresses.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    result.add(((InterfaceAddress3) item).address);
                }
                return result;
            default:
                // Unlisted ids, including negative ones and those above 28, land here and return
                // elapsedRealtime, as ids 1 and 9 do.
                return Long.valueOf(SystemClock.elapsedRealtime());
        }
    }
}
