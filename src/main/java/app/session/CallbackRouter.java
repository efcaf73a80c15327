/*
 * Routes a callback through h to one of fifteen behaviours, chosen by the kind fixed at
 * construction. The behaviours include masking matched text that mixes digits with upper and lower
 * case, wrapping a value in an escaped element, and substituting a capture group from a shared
 * table. Others log lines under fixed tags, format a number, unwrap a throwable's cause, or
 * forward an event to a shared observer list under its lock. Because kind is final, each instance
 * keeps the same branch for its whole lifetime.
 */
package app.session;

import app.log.AppLogger;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class CallbackRouter implements u4.c_2 {
    /**
     * Selects the branch of h; any value other than 0 to 13 takes the default branch.
     */
    public final int kind;

    public CallbackRouter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object h(Object event) {
        switch (this.kind) {
            // Returns the matched text unless it has at least one digit, one uppercase and one
            // lowercase letter; the scans stop early, so text without a digit returns after the
            // first scan. For example, Ab3x becomes <redacted>, while ab3x and AB3X come back
            // unchanged.
            case 0:
                d5.e_2 regexMatch = (d5.e_2) event;
                v4.j_2.e(regexMatch, "match");
                String matched = regexMatch.c();
                int length = matched.length();
                int i = 0;
                while (true) {
                    if (i >= length) {
                        i = -1;
                        break;
                    }
                    if (Character.isDigit(matched.charAt(i))) {
                        break;
                    }
                    i++;
                }
                if (i < 0) {
                    return matched;
                }
                int length2 = matched.length();
                int i2 = 0;
                while (true) {
                    if (i2 >= length2) {
                        i2 = -1;
                        break;
                    }
                    if (Character.isUpperCase(matched.charAt(i2))) {
                        break;
                    }
                    i2++;
                }
                if (i2 < 0) {
                    return matched;
                }
                int length3 = matched.length();
                int i3 = 0;
                while (true) {
                    if (i3 >= length3) {
                        i3 = -1;
                        break;
                    }
                    if (Character.isLowerCase(matched.charAt(i3))) {
                        break;
                    }
                    i3++;
                }
                // Mixed digits, upper and lower case look like a secret token
                return i3 >= 0 ? "<redacted>" : matched;
            case 1:
                h4.f_2 pair = (h4.f_2) event;
                v4.j_2.e(pair, "<destruct>");
                // The value read from d serves as the element name, and the string form of e is
                // the content.
                String tag = (String) pair.d;
                // The ampersand is escaped first; if done later, it would turn the &lt; just
                // produced into &amp;lt;. E.g. a<b&c becomes a&lt;b&amp;c.
                String escaped = d5.o_2.z0(d5.o_2.z0(d5.o_2.z0(d5.o_2.z0(d5.o_2.z0(pair.e.toString(), "&", "&amp;", false), "<", "&lt;", false), ">", "&gt;", false), "\"", "&quot;", false), "'", "&apos;", false);
                // Only the content is escaped, never the tag; for tag note and content a<b the
                // result is <note>a&lt;b</note>.
                StringBuilder builder = v2.a_2.e("<", tag, ">", escaped, "</");
                builder.append(tag);
                builder.append('>');
                return builder.toString();
            case 2:
                d5.e_2 groupMatch = (d5.e_2) event;
                v4.j_2.e(groupMatch, "it");
                // Capture group 1 of the match and the shared replacements table are handed to a
                // helper, and its result is returned as text.
                Object replacements = UpnpPortMapper.replacements;
                return (CharSequence) i4.y_2.i0(((d5.d_2) groupMatch.a()).get(1), (Map) replacements);
            case 3:
                return new s0.c_2((Map) event);
            case 4:
                return event;
            case 5:
                // The observer list is walked while holding the lock on t0.l_2.c, with its size
                // read once before the loop; each observer receives the same event in list order.
                synchronized (t0.l_2.c) {
                    Object observers = t0.l_2.i;
                    int size = ((Collection) observers).size();
                    for (int index = 0; index < size; index++) {
                        ((u4.c_2) ((List) observers).get(index)).h(event);
                    }
                }
                return h4.m_2.a;
            case 6:
                t0.j_2 item = (t0.j_2) event;
                CallbackRouter router = t0.l_2.a;
                return h4.m_2.a;
            case 7:
                v4.j_2.e((String) event, "line");
                AppLogger.info("RefreshLimit", (String) event);
                return h4.m_2.a;
            case 8:
                // Non-finite values print as Java's NaN or Infinity text. A value within 0.005 of
                // x4.a_2.W(value) prints that result instead. Anything else gets two decimals with
                // Locale.ROOT, so the separator is always a dot; for example, 3.14159 formats as
                // 3.14 when it reaches that step.
                Double number = (Double) event;
                double value = number;
                if (!Double.isFinite(value)) {
                    return String.valueOf(value);
                }
                if (Math.abs(value - x4.a_2.W(value)) < 0.005d) {
                    return String.valueOf(x4.a_2.W(value));
                }
                return String.format(Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{number}, 1));
            case 9:
                v4.j_2.e((Throwable) event, "it");
                // Returns the throwable's cause, which is null when none was set.
                return ((Throwable) event).getCause();
            case 10:
                v4.j_2.e((StreamSession) event, "it");
                return h4.m_2.a;
            case 11:
                v4.j_2.e((String) event, "it");
                AppLogger.info("ExampleConnection", (String) event);
                return h4.m_2.a;
            case 12:
                v4.j_2.e((String) event, "line");
                ExecutorService executor = AppLogger.executor;
                // Each line is logged under ExampleConnection with a port-mapping prefix, unlike
                // case 11, which logs the line as is.
                AppLogger.info("ExampleConnection", "port mapping (controller media): ".concat((String) event));
                return h4.m_2.a;
            case 13:
                v4.j_2.e((String) event, "it");
                return Boolean.valueOf(!d5.h_2.O0((String) event));
            default:
                // Returns the pair's e value as a CharSequence; the cast throws ClassCastException
                // if it holds some other type.
                v4.j_2.e((h4.f_2) event, "it");
                return (CharSequence) ((h4.f_2) event).e;
        }
    }
}
