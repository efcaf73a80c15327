package app.net2;

import logging.Logger;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;

public final class ValueTransform implements w4.c_2 {
    public final int selector;

    public ValueTransform(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object k(Object value) {
        switch (this.selector) {
            case 0:
                return String.valueOf(((Byte) value).byteValue() & 255);
            case 1:
                x4.j_2.f((String) value, "");
                return new ConcurrentHashMap();
            case 2:
                x4.j_2.f((String) value, "");
                return new ConcurrentHashMap();
            case 3:
                x4.j_2.f((String) value, "");
                return new Object();
            case 4:
                String gateway = (String) value;
                x4.j_2.f(gateway, "gateway");
                return k4.n_2.x0(new j4.f_2[]{new j4.f_2("", 1900), new j4.f_2(gateway, 1900)});
            case 5:
                f5.f_2 matchResult = (f5.f_2) value;
                x4.j_2.f(matchResult, "match");
                String matched = matchResult.c();
                List parts = f5.i_2.H0(matched, new char[0], 6);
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
                return (nonEmpty >= 2 && (f5.i_2.q0(matched, "::", false) || (parts.size() == 8 && nonEmpty == 8))) ? "<ipv6>" : matchResult.c();
            case 6:
                f5.f_2 match = (f5.f_2) value;
                x4.j_2.f(match, "match");
                if (match.c().length() < 16) {
                    String digits = match.c();
                    int index = 0;
                    while (true) {
                        if (index < digits.length()) {
                            if (!Character.isDigit(digits.charAt(index))) {
                                break;
                            }
                            index++;
                        } else {
                            return match.c();
                        }
                    }
                }
                return "";
            case 7:
                f5.f_2 match2 = (f5.f_2) value;
                x4.j_2.f(match2, "match");
                String candidate = match2.c();
                // Redact only when digits, upper-case and lower-case letters all occur
                boolean hasDigit = false;
                for (int index = 0; index < candidate.length(); index++) {
                    if (Character.isDigit(candidate.charAt(index))) {
                        hasDigit = true;
                        break;
                    }
                }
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
                    scheduledFuture.cancel(false);
                }
                return j4.m_2.a;
            case 9:
                j4.f_2 keyValue = (j4.f_2) value;
                x4.j_2.f(keyValue, "<destruct>");
                Object tag = keyValue.d;
                return androidx.lifecycle.n0_2.r(v2.a_2.e("<", (String) tag, ">", f5.p_2.i0(f5.p_2.i0(f5.p_2.i0(f5.p_2.i0(f5.p_2.i0(keyValue.e.toString(), "&", "", false), "<", "", false), ">", "", false), "\"", "&quot;", false), "'", "&apos;", false), "</"), (String) tag, ">");
            case 10:
                f5.f_2 replace = (f5.f_2) value;
                x4.j_2.f(replace, "");
                return (CharSequence) k4.y_2.a0(((f5.e_2) replace.a()).get(1), (Map) ReplacementTable.entries);
            case 11:
                return new s0.c_2((Map) value);
            case 12:
                return value;
            case 13:
                synchronized (t0.l_2.c) {
                    List observers = (List) t0.l_2.i;
                    int size = observers.size();
                    for (int index = 0; index < size; index++) {
                        ((w4.c_2) observers.get(index)).k(value);
                    }
                }
                return j4.m_2.a;
            case 14:
                t0.j_2 state = (t0.j_2) value;
                ValueTransform emptyTransform = t0.l_2.a;
                return j4.m_2.a;
            case 15:
                String message = (String) value;
                x4.j_2.f(message, "line");
                Logger.log("AcmedeskNodes", message);
                return j4.m_2.a;
            case 16:
                String message2 = (String) value;
                x4.j_2.f(message2, "line");
                Logger.log("AcmedeskUpdate", message2);
                return j4.m_2.a;
            case 17:
                String message3 = (String) value;
                x4.j_2.f(message3, "line");
                Logger.log("RefreshLimit", message3);
                return j4.m_2.a;
            case 18:
                String signalMessage = (String) value;
                x4.j_2.f(signalMessage, "");
                Logger.log("AcmedeskSignal", signalMessage);
                return j4.m_2.a;
            case 19:
                InterfaceAddress3 address = (InterfaceAddress3) value;
                x4.j_2.f(address, "item");
                String interfaceName = address.name;
                String kind = address.proxyTun ? "proxy-tun" : VpnDetector.isVpnInterface(interfaceName) ? "overlay" : "physical";
                return interfaceName + " " + k4.m_2.U0(k4.m_2.d1(f5.i_2.H0(address.address, new char[0], 6), 2), ".", null, null, null, 62) + "" + kind;
            case 20:
                Map.Entry entry = (Map.Entry) value;
                x4.j_2.f(entry, "<destruct>");
                return ((String) entry.getKey()) + " " + ((List) entry.getValue()).size();
            case 21:
                Double number = (Double) value;
                double doubleValue = number.doubleValue();
                if (!(Math.abs(doubleValue) <= Double.MAX_VALUE)) {
                    return String.valueOf(doubleValue);
                }
                if (Math.abs(doubleValue - z4.a_2.Y(doubleValue)) < 0.005d) {
                    return String.valueOf(z4.a_2.Y(doubleValue));
                }
                return String.format(Locale.ROOT, "", Arrays.copyOf(new Object[]{number}, 1));
            case 22:
                String message4 = (String) value;
                x4.j_2.f(message4, "line");
                Logger.log("AcmedeskConnection", message4);
                return j4.m_2.a;
            case 23:
                Throwable error = (Throwable) value;
                x4.j_2.f(error, "");
                return error.getCause();
            case 24:
                x4.j_2.f((StreamSession) value, "");
                return j4.m_2.a;
            case 25:
                String message5 = (String) value;
                x4.j_2.f(message5, "");
                Logger.log("AcmedeskConnection", message5);
                return j4.m_2.a;
            case 26:
                String message6 = (String) value;
                x4.j_2.f(message6, "line");
                Logger.log("AcmedeskConnection", "port mapping (controller media): ".concat(message6));
                return j4.m_2.a;
            case 27:
                String text = (String) value;
                x4.j_2.f(text, "");
                return Boolean.valueOf(!f5.i_2.A0(text));
            default:
                j4.f_2 pair = (j4.f_2) value;
                x4.j_2.f(pair, "");
                return (CharSequence) pair.e;
        }
    }
}
