/*
 * One Function1 implementation packs many unrelated single-argument functions, and the selector
 * fixed at construction picks which one invoke runs. The functions cover byte and number
 * formatting, rewriting of regex matches, per-call container factories, XML element building and
 * entity lookup, fixed-tag logging and small predicates. invoke casts its argument to the type the
 * selected case expects, so a wrong type throws ClassCastException, and most cases reject null
 * through Intrinsics checks. Selectors without their own case, including 11, 13 and 14, fall to
 * the default, which returns the second element of a Pair.
 */
package app.net2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;
import logging.Logger;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;

public final class ValueTransform implements Function1 {
    public final int selector;

    public ValueTransform(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0:
                // Reads the byte as unsigned, so (byte) -1 becomes "255" rather than "-1".
                return String.valueOf(((Byte) value).byteValue() & 255);
            case 1:
                // Cases 1 to 3 only null-check the key and return a new container on every call,
                // so each call yields a distinct instance.
                Intrinsics.checkNotNullParameter((String) value, "");
                return new ConcurrentHashMap();
            case 2:
                Intrinsics.checkNotNullParameter((String) value, "");
                return new ConcurrentHashMap();
            case 3:
                Intrinsics.checkNotNullParameter((String) value, "");
                return new Object();
            case 4:
                String gateway = (String) value;
                Intrinsics.checkNotNullParameter(gateway, "gateway");
                // Returns two host-and-port pairs, both on port 1900, the second aimed at the
                // given gateway.
                return CollectionsKt.listOf(new Pair[]{new Pair("", 1900), new Pair(gateway, 1900)});
            case 5:
                MatchResult matchResult = (MatchResult) value;
                Intrinsics.checkNotNullParameter(matchResult, "match");
                String matched = matchResult.getValue();
                List parts = StringsKt.split(matched, new char[0], false, 0);
                int nonEmpty = 0;
                if (parts.isEmpty()) {
                    nonEmpty = 0;
                } else {
                    Iterator it = parts.iterator();
                    while (it.hasNext()) {
                        if (((String) it.next()).length() > 0) {
                            nonEmpty++;
                            if (nonEmpty < 0) {
                                throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                    }
                }
                // The match becomes <ipv6> when at least two parts are non-empty and it either
                // contains :: or splits into exactly eight parts that are all non-empty; otherwise
                // it is returned as is.
                return (nonEmpty >= 2 && (StringsKt.contains(matched, "::", false) || (parts.size() == 8 && nonEmpty == 8))) ? "<ipv6>" : matchResult.getValue();
            case 6:
                MatchResult match = (MatchResult) value;
                Intrinsics.checkNotNullParameter(match, "match");
                // Keeps the match only when it is shorter than 16 characters and made entirely of
                // digits: 12345 stays, while 12a and any 16-digit run become empty.
                if (match.getValue().length() < 16) {
                    String digits = match.getValue();
                    int index = 0;
                    while (true) {
                        if (index < digits.length()) {
                            if (!Character.isDigit(digits.charAt(index))) {
                                break;
                            }
                            index++;
                        } else {
                            return match.getValue();
                        }
                    }
                }
                return "";
            case 7:
                MatchResult match2 = (MatchResult) value;
                Intrinsics.checkNotNullParameter(match2, "match");
                String candidate = match2.getValue();
                // Redact only when digits, upper-case and lower-case letters all occur
                boolean hasDigit = false;
                for (int index = 0; index < candidate.length(); index++) {
                    if (Character.isDigit(candidate.charAt(index))) {
                        hasDigit = true;
                        break;
                    }
                }
                // Examples: Ab1 becomes <redacted>, while ab1 and AB1 pass unchanged.
                // Character.isDigit also counts non-ASCII digits.
                if (hasDigit) {
                    boolean hasUpper = false;
                    for (int index = 0; index < candidate.length(); index++) {
                        if (Character.isUpperCase(candidate.charAt(index))) {
                            hasUpper = true;
                            break;
                        }
                    }
                    if (hasUpper) {
                        for (int index = 0; index < candidate.length(); index++) {
                            if (Character.isLowerCase(candidate.charAt(index))) {
                                return "<redacted>";
                            }
                        }
                    }
                }
                return candidate;
            case 8:
                ScheduledFuture scheduledFuture = value instanceof ScheduledFuture ? (ScheduledFuture) value : null;
                if (scheduledFuture != null) {
                    // cancel(false) lets a task that is already running finish. Null and anything
                    // that is not a ScheduledFuture are ignored.
                    scheduledFuture.cancel(false);
                }
                return Unit.INSTANCE;
            case 9:
                Pair keyValue = (Pair) value;
                Intrinsics.checkNotNullParameter(keyValue, "<destruct>");
                Object tag = keyValue.getFirst();
                // Builds <tag>value</tag> from the pair. The value's text loses every &, < and >,
                // and its double and single quotes become &quot; and &apos;. Removing & first
                // keeps those new entities intact.
                return new StringBuilder("<").append((String) tag).append(">").append(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(keyValue.getSecond().toString(), "&", "", false), "<", "", false), ">", "", false), "\"", "&quot;", false), "'", "&apos;", false)).append("</").append((String) tag).append(">").toString();
            case 10:
                MatchResult replace = (MatchResult) value;
                Intrinsics.checkNotNullParameter(replace, "");
                // Looks up capture group 1 in UpnpClient.xmlEntities. MapsKt.getValue throws
                // NoSuchElementException for a name that is not in the map.
                return (CharSequence) MapsKt.getValue((Map) UpnpClient.xmlEntities, ((List) replace.getGroupValues()).get(1));
            // Kinds 11, 13 and 14 were Compose's saveable restore and snapshot observers, which R8
            // merged in; nothing in the app builds them.
            case 12:
                // Identity: the argument is returned untouched.
                return value;
            case 15:
                String message = (String) value;
                Intrinsics.checkNotNullParameter(message, "line");
                // Cases 15 to 18, 22 and 25 forward the line to Logger.log under a fixed tag and
                // return Unit; case 26 does the same after adding a prefix.
                Logger.log("AcmedeskNodes", message);
                return Unit.INSTANCE;
            case 16:
                String message2 = (String) value;
                Intrinsics.checkNotNullParameter(message2, "line");
                Logger.log("AcmedeskUpdate", message2);
                return Unit.INSTANCE;
            case 17:
                String message3 = (String) value;
                Intrinsics.checkNotNullParameter(message3, "line");
                Logger.log("RefreshLimit", message3);
                return Unit.INSTANCE;
            case 18:
                String signalMessage = (String) value;
                Intrinsics.checkNotNullParameter(signalMessage, "");
                Logger.log("AcmedeskSignal", signalMessage);
                return Unit.INSTANCE;
            case 19:
                InterfaceAddress3 address = (InterfaceAddress3) value;
                Intrinsics.checkNotNullParameter(address, "item");
                String interfaceName = address.name;
                // proxyTun is checked first, so a proxy tunnel is never labelled overlay even when
                // VpnDetector would match its name. Otherwise the name decides between overlay and
                // physical.
                String kind = address.proxyTun ? "proxy-tun" : VpnDetector.isVpnInterface(interfaceName) ? "overlay" : "physical";
                // Only the first two parts of the split address are kept and joined with dots.
                return interfaceName + " " + CollectionsKt.joinToString(CollectionsKt.take(StringsKt.split(address.address, new char[0], false, 0), 2), ".", "", "", -1, "...", null) + "" + kind;
            case 20:
                Map.Entry entry = (Map.Entry) value;
                Intrinsics.checkNotNullParameter(entry, "<destruct>");
                // Produces the key, a space and the list size: an entry mapping eth0 to a two-item
                // list gives "eth0 2".
                return ((String) entry.getKey()) + " " + ((List) entry.getValue()).size();
            case 21:
                Double number = (Double) value;
                double doubleValue = number.doubleValue();
                // NaN and infinities fail this test and are printed by String.valueOf, for example
                // "NaN" or "Infinity".
                if (!(Math.abs(doubleValue) <= Double.MAX_VALUE)) {
                    return String.valueOf(doubleValue);
                }
                // Values within 0.005 of a whole number print as that integer: 2.004 gives "2" and
                // -0.999 gives "-1".
                if (Math.abs(doubleValue - MathKt.roundToInt(doubleValue)) < 0.005d) {
                    return String.valueOf(MathKt.roundToInt(doubleValue));
                }
                return String.format(Locale.ROOT, "", Arrays.copyOf(new Object[]{number}, 1));
            case 22:
                String message4 = (String) value;
                Intrinsics.checkNotNullParameter(message4, "line");
                Logger.log("AcmedeskConnection", message4);
                return Unit.INSTANCE;
            case 23:
                Throwable error = (Throwable) value;
                Intrinsics.checkNotNullParameter(error, "");
                // Unwraps one level; the result is null when the throwable has no cause.
                return error.getCause();
            case 24:
                // Null-checks the session and does nothing else.
                Intrinsics.checkNotNullParameter((StreamSession) value, "");
                return Unit.INSTANCE;
            case 25:
                String message5 = (String) value;
                Intrinsics.checkNotNullParameter(message5, "");
                Logger.log("AcmedeskConnection", message5);
                return Unit.INSTANCE;
            case 26:
                String message6 = (String) value;
                Intrinsics.checkNotNullParameter(message6, "line");
                Logger.log("AcmedeskConnection", "port mapping (controller media): ".concat(message6));
                return Unit.INSTANCE;
            case 27:
                String text = (String) value;
                Intrinsics.checkNotNullParameter(text, "");
                // True for text with any non-whitespace character; empty or whitespace-only text
                // gives false.
                return Boolean.valueOf(!StringsKt.isBlank(text));
            default:
                Pair pair = (Pair) value;
                Intrinsics.checkNotNullParameter(pair, "");
                // The pair's second element is cast to CharSequence, so a non-text value throws
                // ClassCastException.
                return (CharSequence) pair.getSecond();
        }
    }
}
