/*
 * Common base of the parts a gamepad control is made of: its input (Button, Trigger, StickState)
 * and its shape (Circle, Box). It also carries static helpers the controller calls: buildAddress
 * turns the coordinator host and port of the settings into a CoordinatorEndpoint, parseJson reads
 * one whole JSON text, decodeBase64 reads Base64 text or gives null, and sanitizeProfileName
 * cleans a layout name typed by the user.
 */
package app.net2;

import java.text.Normalizer;
import java.util.Base64;
import java.util.Locale;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class InputType {
    public static final Regex whitespaceRun = new Regex("\\s+");

    /**
     * Host may be a bare name or address or a ws:// or wss:// URL whose authority may carry the
     * port; wss is the default scheme and port, when given, must be 1..65535. The endpoint key is
     * the origin "scheme://host:port", which the trust store pins keys under.
     */
    public static CoordinatorEndpoint buildAddress(String host, Integer port) {
        String text = StringsKt.trim((CharSequence) host).toString();
        String scheme = "wss";
        MatchResult url = CoordinatorEndpoint.URL_PATTERN.find(text, 0);
        if (url != null) {
            scheme = url.getGroupValues().get(1).toLowerCase(Locale.ROOT);
            if (!scheme.equals("wss") && !scheme.equals("ws")) {
                throw new InvalidUrlException("unsupported scheme " + scheme);
            }
            if (url.getRange().getLast() + 1 != text.length() && !text.substring(url.getRange().getLast() + 1).equals("/")) {
                throw new InvalidUrlException("a coordinator URL has no path");
            }
            text = url.getGroupValues().get(2);
        }
        String portText = null;
        int colon = text.lastIndexOf(':');
        if (colon >= 0 && text.indexOf(':') == colon) {
            portText = text.substring(colon + 1);
            text = text.substring(0, colon);
        }
        String name = text.toLowerCase(Locale.ROOT);
        if (!CoordinatorEndpoint.HOST_PATTERN.matches(name) || name.startsWith(".") || name.endsWith(".")) {
            throw new InvalidUrlException("invalid host");
        }
        int number;
        if (portText != null) {
            if (!CoordinatorEndpoint.PORT_PATTERN.matches(portText) || portText.length() > 5 || portText.startsWith("0")) {
                throw new InvalidUrlException("invalid port");
            }
            number = Integer.parseInt(portText);
        } else if (port != null) {
            number = port.intValue();
        } else {
            number = scheme.equals("wss") ? 443 : 80;
        }
        if (number < 1 || number > 65535) {
            throw new InvalidUrlException("invalid port");
        }
        String origin = scheme + "://" + name + ":" + number;
        return new CoordinatorEndpoint(name, number, origin, origin + "/");
    }

    /** Reads one JSON value with nothing but whitespace around it; throws ParseError otherwise. */
    public static Object parseJson(String text) {
        JsonParser parser = new JsonParser(text);
        parser.skipWhitespace();
        Object value = parser.parseValue(0);
        parser.skipWhitespace();
        if (parser.position < text.length()) {
            parser.fail("Unexpected trailing content");
        }
        return value;
    }

    public static byte[] decodeBase64(String text) {
        try {
            return Base64.getDecoder().decode(StringsKt.trim((CharSequence) text).toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Drops control characters, folds whitespace runs to one space and trims; at most 32 code
     * points are kept.
     */
    public static String sanitizeProfileName(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (!Character.isISOControl(ch)) {
                sb.append(ch);
            }
        }
        String folded = whitespaceRun.replace(Normalizer.normalize(sb.toString(), Normalizer.Form.NFC), " ").trim();
        if (folded.codePointCount(0, folded.length()) > 32) {
            folded = folded.substring(0, folded.offsetByCodePoints(0, 32)).trim();
        }
        return folded;
    }
}
