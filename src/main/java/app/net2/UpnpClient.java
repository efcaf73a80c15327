package app.net2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads and changes port mappings on the local router.
 *
 * Discovery follows the classic UPnP path: SSDP M-SEARCH to find the
 * gateway's device description, then SOAP actions on the gateway's WAN service.
 */
public final class UpnpClient {
    // Search targets sent in SSDP M-SEARCH requests
    public static final List gatewayDeviceTypes = CollectionsKt.listOf(new String[]{"urn:schemas-upnp-org:device:InternetGatewayDevice:1", "urn:schemas-upnp-org:device:InternetGatewayDevice:2", "urn:schemas-upnp-org:service:WANIPConnection:1"});
    public static final List wanServiceTypes = CollectionsKt.listOf(new String[]{"urn:schemas-upnp-org:service:WANIPConnection:2", "urn:schemas-upnp-org:service:WANIPConnection:1", "urn:schemas-upnp-org:service:WANPPPConnection:1"});
    public static final Object errorMessages = MapsKt.mapOf(new Pair[]{new Pair(401, "invalid action"), new Pair(402, "invalid arguments"), new Pair(501, "action failed"), new Pair(606, "action not authorized"), new Pair(713, "mapping array exhausted"), new Pair(714, "no such entry"), new Pair(716, "wildcard not permitted in external port"), new Pair(718, "conflict in mapping entry"), new Pair(724, "same port values required"), new Pair(725, "only permanent leases supported"), new Pair(726, "remote host only supports wildcard"), new Pair(727, "external port only supports wildcard"), new Pair(728, "no port maps available"), new Pair(729, "conflict with other mechanisms"), new Pair(732, "wildcard not permitted in internal port")});
    public static final Regex okStatusLine = new Regex("^HTTP/1\\.[01] 200(?: |\\z)");
    // Ignoring case also turns on Unicode case folding
    public static final Regex ssdpHeader = new Regex("^(location|st)[ \\t]*:[ \\t]*(.*)\\z", SetsKt.setOf(new RegexOption[]{RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL}));
    public static final Regex printableText = new Regex("[\\x20-\\x7e]{0,512}");
    public static final Regex gatewayServiceNames = new Regex("InternetGatewayDevice|WANIPConnection|WANPPPConnection");
    public static final Regex lineBreak = new Regex("\r?\n");
    public static final Regex dtdPattern = new Regex("<!DOCTYPE|<!ENTITY", RegexOption.IGNORE_CASE);
    public static final Regex bareAmpersand = new Regex("&(?!(?:amp|lt|gt|quot|apos);)");
    public static final Regex xmlEntity = new Regex("&(amp|lt|gt|quot|apos);");
    public static final Object xmlEntities = MapsKt.mapOf(new Pair[]{new Pair("amp", "&"), new Pair("lt", "<"), new Pair("gt", ">"), new Pair("quot", "\""), new Pair("apos", "'")});
    public static final ConcurrentHashMap patternCache = new ConcurrentHashMap();
    // Opening and closing tags of a <service> element, with an optional namespace prefix
    public static final Regex serviceOpenTag = new Regex("<(?:[A-Za-z0-9_-]{1,32}:)?service(?:[\\t\\n\\u000B\\f\\r \\u00A0\\u1680\\u2000-\\u200A\\u2028\\u2029\\u202F\\u205F\\u3000\\uFEFF][^>]{0,256})?>");
    public static final Regex serviceCloseTag = new Regex("</(?:[A-Za-z0-9_-]{1,32}:)?service[\\t\\n\\u000B\\f\\r \\u00A0\\u1680\\u2000-\\u200A\\u2028\\u2029\\u202F\\u205F\\u3000\\uFEFF]*>");
    public static final List outputArgumentNames = CollectionsKt.listOf(new String[]{"NewRemoteHost", "NewExternalPort", "NewProtocol", "NewInternalPort", "NewInternalClient", "NewEnabled", "NewPortMappingDescription", "NewLeaseDuration"});

    public static boolean isIpv4(String text) {
        return text != null && Ipv6Utils.ipv4Pattern.matches(text);
    }

    public static void deletePortMapping(GatewayEntry network, UpnpService service, int port, String protocol, String remoteHost, long timeoutMillis) throws IOException {
        if (1 > port || port >= 65536 || !CollectionsKt.listOf(new String[]{"UDP", "TCP"}).contains(protocol) || remoteHost.length() != 0 && !isIpv4(remoteHost)) {
            throw new IllegalArgumentException("Failed requirement.");
        } else {
            call(network, service, "DeletePortMapping", CollectionsKt.listOf(new Pair[]{new Pair("NewRemoteHost", remoteHost), new Pair("NewExternalPort", Integer.valueOf(port)), new Pair("NewProtocol", protocol)}), CollectionsKt.emptyList(), timeoutMillis);
        }
    }

    public static String findXmlValue(int limit, String xml, String localName) {
        String key = localName + '/' + limit;
        Object regex = patternCache.get(key);
        if (regex == null) {
            regex = new Regex("<(?:[A-Za-z0-9_-]{1,32}:)?" + localName + "(?:[\\t\\n\\u000B\\f\\r \\u00A0\\u1680\\u2000-\\u200A\\u2028\\u2029\\u202F\\u205F\\u3000\\uFEFF][^>]{0,256})?(?:/>|>([^<]{0," + limit + "})</(?:[A-Za-z0-9_-]{1,32}:)?" + localName + "[\\t\\n\\u000B\\f\\r \\u00A0\\u1680\\u2000-\\u200A\\u2028\\u2029\\u202F\\u205F\\u3000\\uFEFF]*>)");
            Object existing = patternCache.putIfAbsent(key, regex);
            if (existing != null) {
                regex = existing;
            }
        }
        MatchResult match = ((Regex) regex).find(xml, 0);
        if (match == null) {
            return null;
        }
        String s = (String) match.getGroupValues().get(1);
        if (s != null && !bareAmpersand.containsMatchIn(s)) {
            return JsCoercion.trimWhitespace(xmlEntity.replace(s, new ValueTransform(10)));
        }
        return null;
    }

    public static MappingTable listPortMappings(GatewayEntry network, UpnpService service, long deadlineMillis, long timeoutMillis, Function0 stillWanted) throws UpnpException {
        ArrayList arrayList = new ArrayList();
        HashSet hashSet = new HashSet();
        // A failed index is held back until the next index shows whether the table ended there
        Pair held = null;
        boolean z = false;
        for (int i = 0; i < 256; i++) {
            long min = Math.min(timeoutMillis, deadlineMillis - nowMs());
            if (!((Boolean) stillWanted.invoke()).booleanValue() || min <= 0) {
                break;
            }
            PortMappingEntry portMappingEntry;
            try {
                portMappingEntry = getPortMappingEntry(network, service, i, min);
                if (held != null) {
                    held = null;
                    z = true;
                }
            } catch (UpnpException e) {
                if (held != null && isStopCondition((UpnpException) held.getFirst(), ((Number) held.getSecond()).intValue(), z ? 1 : 0, e)) {
                    return new MappingTable(arrayList, true);
                }
                if (held != null) {
                    held = null;
                    z = true;
                }
                if (isStopCondition(e, i, z ? 1 : 0, null)) {
                    return new MappingTable(arrayList, !z);
                }
                if (e.code == 401) {
                    throw e;
                }
                if (isRetryableEntryError(e) && i > 0 && !z) {
                    held = new Pair(e, Integer.valueOf(i));
                    continue;
                }
                z = true;
                continue;
            } catch (IOException e2) {
                held = null;
                z = true;
                continue;
            }
            if (portMappingEntry != null && hashSet.add(new kotlin.Triple(portMappingEntry.remoteHost, portMappingEntry.externalPort, portMappingEntry.protocol))) {
                arrayList.add(portMappingEntry);
                continue;
            }
            z = true;
        }
        return new MappingTable(arrayList, false);
    }

    public static String fetchExternalAddress(GatewayEntry network, UpnpService service, long timeoutMillis) throws IOException {
        List outputs = CollectionsKt.listOf("NewExternalIPAddress");
        String str = (String) MapsKt.getValue(call(network, service, "GetExternalIPAddress", CollectionsKt.emptyList(), outputs, timeoutMillis), "NewExternalIPAddress");
        if (isIpv4(str)) {
            return str;
        }
        throw new IOException("the router reported no IPv4 external address");
    }

    public static List fetchWanServices(GatewayEntry network, HttpUrl location, long timeoutMillis) throws IOException {
        HttpUrl controlUrl = location;
        Pair answer = sendHttpRequest(network, location, "GET", CollectionsKt.emptyList(), null, timeoutMillis, 65536);
        int status = ((Integer) answer.getFirst()).intValue();
        if (status != 200) {
            throw new IOException("device description answered HTTP ".concat(clip(3, Integer.valueOf(status))));
        }
        String str = (String) answer.getSecond();
        if (dtdPattern.containsMatchIn(str)) {
            throw new IOException("router XML declares a DTD");
        }
        String base = findXmlValue(256, str, "URLBase");
        if (base != null && base.length() != 0) {
            controlUrl = NetworkUtils.resolveReference(location, base);
            if (controlUrl == null) {
                return CollectionsKt.emptyList();
            }
        }
        ArrayList<UpnpService> arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        int i = 0;
        while (arrayList2.size() < 64) {
            MatchResult open = serviceOpenTag.find(str, i);
            if (open == null) {
                break;
            }
            int i2 = open.getRange().getLast() + 1;
            MatchResult close = serviceCloseTag.find(str, i2);
            if (close == null) {
                break;
            }
            arrayList2.add(str.substring(open.getRange().getLast() + 1, close.getRange().getFirst()));
            i = close.getRange().getLast() + 1;
        }
        Iterator it = arrayList2.iterator();
        services:
        while (it.hasNext()) {
            String str2 = (String) it.next();
            String serviceType = findXmlValue(256, str2, "serviceType");
            String control = findXmlValue(512, str2, "controlURL");
            if (CollectionsKt.contains(wanServiceTypes, serviceType) && control != null && control.length() != 0) {
                HttpUrl resolved = NetworkUtils.resolveReference(controlUrl, control);
                if (resolved == null || !resolved.scheme.equals("http") || !Intrinsics.areEqual(resolved.host, location.host)) {
                    continue;
                }
                for (UpnpService upnpService : arrayList) {
                    if (Intrinsics.areEqual(upnpService.controlUrl.toUrlString(), resolved.toUrlString()) && upnpService.serviceType.equals(serviceType)) {
                        continue services;
                    }
                }
                arrayList.add(new UpnpService(resolved, serviceType));
            }
        }
        return CollectionsKt.sortedWith(arrayList, new SortKeyComparator(7));
    }

    public static PortMappingEntry getPortMappingEntry(GatewayEntry network, UpnpService service, int i, long j) throws IOException {
        if (i >= 0 && i < 65536) {
            LinkedHashMap answer = call(network, service, "GetGenericPortMappingEntry", CollectionsKt.listOf(new Pair("NewPortMappingIndex", Integer.valueOf(i))), outputArgumentNames, j);
            return parsePortMapping(answer);
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    /**
     * Sends one HTTP request from the network's local address and returns the status code and
     * the body text.
     */
    public static Pair sendHttpRequest(GatewayEntry network, HttpUrl url, String method, List headers, String body, long timeoutMillis, int bodyLimit) throws IOException {
        byte[] bytes;
        long deadline = nowMs() + timeoutMillis;
        String scheme = url.scheme;
        String host = url.host;
        int port = url.port;
        if (!scheme.equals("http") || !isIpv4(host)) {
            throw new IOException("not a router address");
        }
        if (body != null) {
            bytes = body.getBytes(Charsets.UTF_8);
        } else {
            bytes = null;
        }
        StringBuilder sb = new StringBuilder(method + " " + url.path + url.query + " HTTP/1.1\r\n");
        Iterator it = headers.iterator();
        while (it.hasNext()) {
            Pair header = (Pair) it.next();
            sb.append((String) header.getFirst()).append(": ").append((String) header.getSecond()).append("\r\n");
        }
        sb.append("Host: ");
        sb.append(Intrinsics.areEqual(((Map) HttpUrl.defaultPorts).get(scheme), Integer.valueOf(port)) ? host : host + ':' + port);
        sb.append("\r\nConnection: close\r\n");
        if (bytes != null) {
            sb.append("Content-Length: ");
            sb.append(bytes.length);
            sb.append("\r\n");
        }
        sb.append("\r\n");
        Socket socket = network.openSocket();
        try {
            socket.connect(new InetSocketAddress(InetAddress.getByAddress(ipToBytes(host)), port), toSocketTimeout(deadline));
            socket.setTcpNoDelay(true);
            OutputStream outputStream = socket.getOutputStream();
            outputStream.write(sb.toString().getBytes(Charsets.UTF_8));
            if (bytes != null) {
                outputStream.write(bytes);
            }
            outputStream.flush();
            return readHttpResponse(new ResponseReader(socket.getInputStream(), new SocketTimeoutSetter(socket, deadline)), bodyLimit);
        } catch (SocketTimeoutException unused) {
            throw new SocketTimeoutException("router did not answer in time");
        } finally {
            try {
                socket.close();
            } catch (IOException unused) {
            }
        }
    }

    public static final int toSocketTimeout(long deadlineMillis) throws SocketTimeoutException {
        long remaining = deadlineMillis - nowMs();
        if (remaining <= 0) {
            throw new SocketTimeoutException("router did not answer in time");
        }
        return (int) (remaining > 2147483647L ? 2147483647L : remaining);
    }

    public static byte[] ipToBytes(String str) {
        if (isIpv4(str)) {
            Iterable parts = StringsKt.split(str, new char[]{'.'}, false, 0);
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
            Iterator it = parts.iterator();
            while (it.hasNext()) {
                arrayList.add(Byte.valueOf((byte) Integer.parseInt((String) it.next())));
            }
            return CollectionsKt.toByteArray(arrayList);
        } else {
            throw new IllegalArgumentException("an IPv4 address is required");
        }
    }

    public static String clip(int limit, Object obj) {
        String text;
        if (obj == null || (text = obj.toString()) == null) {
            text = "";
        }
        StringBuilder printable = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char charAt = text.charAt(i);
            if (charAt < ' ' || charAt >= 127) {
                charAt = '?';
            }
            printable.append(charAt);
        }
        return JsCoercion.truncate(printable.toString(), limit);
    }

    public static List arguments(PortMappingArgs request) {
        return CollectionsKt.listOf(new Pair[]{new Pair("NewRemoteHost", ""), new Pair("NewExternalPort", request.externalPort), new Pair("NewProtocol", "UDP"), new Pair("NewInternalPort", request.internalPort), new Pair("NewInternalClient", request.internalAddress), new Pair("NewEnabled", 1), new Pair("NewPortMappingDescription", request.description), new Pair("NewLeaseDuration", request.lease)});
    }

    public static boolean isStopCondition(UpnpException error, int index, int anyAbandoned, UpnpException priorFailure) {
        int i = error.code;
        String str = error.action;
        return (str == null || str.equals("GetGenericPortMappingEntry")) && (CollectionsKt.listOf(new Integer[]{713, 714}).contains(Integer.valueOf(i)) || (i == 501 && index > 0) || (isRetryableEntryError(error) && index > 0 && anyAbandoned == 0 && Intrinsics.areEqual(priorFailure != null ? priorFailure.action : null, "GetGenericPortMappingEntry") && priorFailure.code != 401));
    }

    public static long nowMs() {
        return System.nanoTime() / 1000000;
    }

    public static PortMappingEntry parsePortMapping(Map map) {
        String remoteHost = (String) map.get("NewRemoteHost");
        if (remoteHost == null || (remoteHost.length() > 0 && !isIpv4(remoteHost))) {
            return null;
        }
        Integer externalPort = parsePort("NewExternalPort", map);
        if (externalPort == null) {
            return null;
        }
        Integer internalPort = parsePort("NewInternalPort", map);
        if (internalPort == null) {
            return null;
        }
        String protocol = (String) map.get("NewProtocol");
        if (protocol == null) {
            return null;
        }
        if (!protocol.equals("UDP") && !protocol.equals("TCP")) {
            return null;
        }
        String client = (String) map.get("NewInternalClient");
        if (client == null || !isIpv4(client)) {
            return null;
        }
        if (!CollectionsKt.contains(CollectionsKt.listOf(new String[]{"0", "1"}), map.get("NewEnabled"))) {
            return null;
        }
        String leaseText = (String) map.get("NewLeaseDuration");
        if (leaseText == null || !Pattern.compile("0|[1-9][0-9]{0,9}").matcher(leaseText).matches()) {
            return null;
        }
        Long parsedLease = StringsKt.toLongOrNull(leaseText, 10);
        long lease = parsedLease != null ? parsedLease.longValue() : Long.MAX_VALUE;
        if (lease > 4294967295L) {
            return null;
        }
        String description = (String) map.get("NewPortMappingDescription");
        if (description == null || description.length() > 256 || StringsKt.contains(description, (char) 0, false)
                || description.getBytes(Charsets.UTF_8).length > 256) {
            return null;
        }
        return new PortMappingEntry(remoteHost, externalPort.intValue(), protocol, internalPort.intValue(), client, description, lease, Intrinsics.areEqual(map.get("NewEnabled"), "1"));
    }

    public static final Integer parsePort(String key, Map properties) {
        String str = (String) properties.get(key);
        if (str != null && Pattern.compile("[1-9][0-9]{0,4}").matcher(str).matches()) {
            Integer parsed = StringsKt.toIntOrNull(str);
            if (parsed != null) {
                int intValue = parsed.intValue();
                if (1 <= intValue && intValue < 65536) {
                    return parsed;
                }
            }
        }
        return null;
    }

    public static SsdpAnswer parseResponse(int length, byte[] bArr) {
        if (length > 0 && length <= 2048 && length <= bArr.length) {
            String str = new String(bArr, 0, length, Charsets.ISO_8859_1);
            // Split the datagram into lines
            List lines = lineBreak.split(str, 0);
            if (okStatusLine.containsMatchIn((CharSequence) lines.get(0))) {
                HashMap hashMap = new HashMap();
                for (String line : (List<String>) lines.subList(1, Math.min(lines.size(), 33))) {
                    if (line.length() == 0) {
                        break;
                    }
                    MatchResult match = ssdpHeader.find(line, 0);
                    if (match != null) {
                        String name = ((String) match.getGroupValues().get(1)).toLowerCase(Locale.ROOT);
                        if (!printableText.matches((CharSequence) match.getGroupValues().get(2))) {
                            return null;
                        }
                        String value = JsCoercion.trimWhitespace((String) match.getGroupValues().get(2));
                        String earlier = (String) hashMap.get(name);
                        if (earlier == null || earlier.equals(value)) {
                            hashMap.put(name, value);
                        } else {
                            return null;
                        }
                    }
                }
                String st = (String) hashMap.get("st");
                if (st == null) {
                    st = "";
                }
                if (st.length() > 0 && !gatewayServiceNames.containsMatchIn(st)) {
                    return null;
                }
                String location = (String) hashMap.get("location");
                HttpUrl url = NetworkUtils.resolveReference(null, location != null ? location : "");
                if (url == null || !url.scheme.equals("http")) {
                    return null;
                }
                if (isIpv4(url.host)) {
                    return new SsdpAnswer(url, st);
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Reads one HTTP answer: informational answers are skipped, the body is read by its
     * Content-Length, chunk by chunk, or up to the end of the stream. The result pairs the status
     * code with the body text.
     */
    public static Pair readHttpResponse(ResponseReader reader, int bodyLimit) throws IOException {
        HashMap hashMap = new HashMap();
        int read = 0;
        Regex statusLine = new Regex("^HTTP/1\\.[01] ([0-9]{3})(?: .*)?$");
        loop0:
        while (true) {
            String line = reader.readLine(16384);
            if (line == null) {
                throw new IOException("router response aborted");
            }
            read = line.length() + 2 + read;
            if (read > 16384) {
                throw new IOException("router response too large");
            }
            MatchResult status = statusLine.matchEntire(line);
            if (status == null) {
                throw new IOException("router sent no HTTP answer");
            }
            int code = Integer.parseInt((String) status.getGroupValues().get(1));
            hashMap.clear();
            while (true) {
                String header = reader.readLine(16384);
                if (header == null) {
                    throw new IOException("router response aborted");
                }
                read += header.length() + 2;
                if (read > 16384) {
                    throw new IOException("router response too large");
                }
                if (header.length() == 0) {
                    // Informational answers are followed by another status line
                    if (100 <= code && code < 200) {
                        continue loop0;
                    }
                    String lengthText = (String) hashMap.get("content-length");
                    double length = lengthText != null ? JsCoercion.toNumber(lengthText) : Double.NaN;
                    if (Double.isFinite(length) && length > bodyLimit) {
                        throw new IOException("router response too large");
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    String encoding = (String) hashMap.get("transfer-encoding");
                    read:
                    {
                        if (encoding != null && StringsKt.contains(encoding.toLowerCase(Locale.ROOT), "chunked", false)) {
                            do {
                                String sizeLine = reader.readLine(1024);
                                if (sizeLine == null) {
                                    throw new IOException("router response aborted");
                                }
                                Long chunkSize = StringsKt.toLongOrNull(StringsKt.trim((CharSequence) StringsKt.substringBefore(sizeLine, ';', sizeLine)).toString(), 16);
                                if (chunkSize == null) {
                                    throw new IOException("router response aborted");
                                }
                                long size = chunkSize.longValue();
                                if (size == 0) {
                                    break read;
                                }
                                if (size > bodyLimit) {
                                    throw new IOException("router response too large");
                                }
                                for (int n = 0; n < (int) size; n++) {
                                    int b = reader.readByte();
                                    if (b < 0) {
                                        throw new IOException("router response aborted");
                                    }
                                    appendBodyByte(body, bodyLimit, b);
                                }
                            } while (reader.readLine(2) != null);
                            throw new IOException("router response aborted");
                        }
                        if (!Double.isFinite(length) || !(length >= 0.0d)) {
                            // No usable length: read until the connection closes
                            while (true) {
                                int b = reader.readByte();
                                if (b < 0) {
                                    break read;
                                }
                                appendBodyByte(body, bodyLimit, b);
                            }
                        }
                        for (int n = 0; n < (int) length; n++) {
                            int b = reader.readByte();
                            if (b < 0) {
                                throw new IOException("router response aborted");
                            }
                            appendBodyByte(body, bodyLimit, b);
                        }
                    }
                    return new Pair(Integer.valueOf(code), new String(body.toByteArray(), Charsets.UTF_8));
                }
                int colon = StringsKt.indexOf(header, ':', 0, false);
                if (colon > 0) {
                    String name = StringsKt.trim((CharSequence) header.substring(0, colon)).toString();
                    hashMap.put(name.toLowerCase(Locale.ROOT), StringsKt.trim((CharSequence) header.substring(colon + 1)).toString());
                }
            }
        }
    }

    public static final void appendBodyByte(ByteArrayOutputStream body, int limit, int value) throws IOException {
        body.write(value);
        if (body.size() > limit) {
            throw new IOException("router response too large");
        }
    }

    public static final boolean sendSearch(List targets, MulticastSocket multicastSocket, Ref.ObjectRef errorHolder) {
        boolean sent = false;
        for (Object target : targets) {
            InetSocketAddress address = (InetSocketAddress) target;
            Iterator it = gatewayDeviceTypes.iterator();
            while (it.hasNext()) {
                String type = (String) it.next();
                String host = address.getAddress().isMulticastAddress() ? "239.255.255.250:1900" : address.getAddress().getHostAddress() + ':' + address.getPort();
                byte[] bytes = CollectionsKt.joinToString(CollectionsKt.listOf(new String[]{"M-SEARCH * HTTP/1.1", "HOST: ".concat(host), "MAN: \"ssdp:discover\"", "MX: 2", "ST: ".concat(type), "", ""}), "\r\n", "", "", -1, "...", null).getBytes(Charsets.ISO_8859_1);
                try {
                    multicastSocket.send(new DatagramPacket(bytes, bytes.length, address));
                    sent = true;
                } catch (IOException e) {
                    errorHolder.element = e;
                }
            }
        }
        return sent;
    }

    public static LinkedHashMap call(GatewayEntry network, UpnpService service, String action, List arguments, List outputs, long timeoutMillis) throws IOException {
        HttpUrl url = service.controlUrl;
        String type = service.serviceType;
        String envelope = new StringBuilder("<?xml version=\"1.0\"?>\r\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:").append(action).append(" xmlns:u=\"").append(type).append("\">").append(CollectionsKt.joinToString(arguments, "", "", "", -1, "...", new ValueTransform(9))).append("</u:").append(action).append("></s:Body></s:Envelope>\r\n").toString();
        Pair answer = sendHttpRequest(network, url, "POST", CollectionsKt.listOf(new Pair[]{new Pair("Content-Type", "text/xml; charset=\"utf-8\""), new Pair("SOAPAction", "\"" + type + '#' + action + '\"')}), envelope, timeoutMillis, 16384);
        int status = ((Integer) answer.getFirst()).intValue();
        String body = (String) answer.getSecond();
        if (dtdPattern.containsMatchIn(body)) {
            throw new IOException("router XML declares a DTD");
        }
        if (status == 200) {
            LinkedHashMap values = new LinkedHashMap();
            Iterator it = outputs.iterator();
            while (it.hasNext()) {
                String name = (String) it.next();
                String value = findXmlValue(256, body, name);
                if (value != null) {
                    values.put(name, value);
                } else {
                    throw new IOException(action + " answer lacks " + name);
                }
            }
            return values;
        }
        String codeText = findXmlValue(8, body, "errorCode");
        double number = codeText != null ? JsCoercion.toNumber(codeText) : 0.0d;
        if (!Double.isFinite(number) || !(number > 0.0d) || !(number <= 2.147483647E9d)) {
            throw new IOException(action + " answered HTTP " + clip(3, Integer.valueOf(status)));
        }
        int code = (int) number;
        String description = (String) ((Map) errorMessages).get(Integer.valueOf(code));
        if (description == null) {
            String text = findXmlValue(256, body, "errorDescription");
            description = clip(64, text == null ? "unknown" : text);
        }
        throw new UpnpException(code, description, action);
    }

    public static PortMappingEntry getSpecificEntry(GatewayEntry network, UpnpService service, int port, String protocol, String remoteHost, long timeoutMillis) throws IOException {
        if (1 > port || port >= 65536 || !CollectionsKt.listOf(new String[]{"UDP", "TCP"}).contains(protocol) || (remoteHost.length() != 0 && !isIpv4(remoteHost))) {
            throw new IllegalArgumentException("Failed requirement.");
        } else {
            Map arguments = MapsKt.mapOf(new Pair[]{new Pair("NewRemoteHost", remoteHost), new Pair("NewExternalPort", String.valueOf(port)), new Pair("NewProtocol", protocol)});
            ArrayList outputs = new ArrayList();
            for (Object name : outputArgumentNames) {
                if (!arguments.containsKey((String) name)) {
                    outputs.add(name);
                }
            }
            ArrayList pairs = new ArrayList(arguments.size());
            for (Object item : arguments.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                pairs.add(new Pair(entry.getKey(), entry.getValue()));
            }
            LinkedHashMap answer = call(network, service, "GetSpecificPortMappingEntry", pairs, outputs, timeoutMillis);
            return parsePortMapping(MapsKt.plus(answer, arguments));
        }
    }

    public static boolean isRetryableEntryError(UpnpException upnpException) {
        return Intrinsics.areEqual(upnpException.action, "GetGenericPortMappingEntry") && !CollectionsKt.listOf(new Integer[]{401, 501, 713, 714}).contains(Integer.valueOf(upnpException.code));
    }

    /**
     * Buffered reader of an HTTP answer. Every refill first applies the time left before the
     * deadline to the socket.
     */
    public static final class ResponseReader {
        public final InputStream input;
        public final Function0 timeout;
        public final byte[] buffer = new byte[4096];
        public int position;
        public int limit;

        public ResponseReader(InputStream input, Function0 timeout) {
            this.input = input;
            this.timeout = timeout;
        }

        /**
         * Reads up to LF and drops one trailing CR before decoding as UTF-8. End of stream before
         * any byte gives null, while end of stream mid-line throws.
         */
        public String readLine(int maxLength) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            while (true) {
                int c = readByte();
                if (c < 0) {
                    if (line.size() != 0) {
                        throw new IOException("router response aborted");
                    }
                    return null;
                }
                if (c == 10) {
                    break;
                }
                line.write(c);
                // Up to maxLength bytes are allowed, counting any CR but not the LF.
                if (line.size() > maxLength) {
                    throw new IOException("router response too large");
                }
            }
            byte[] bytes = line.toByteArray();
            int end = bytes.length != 0 && bytes[bytes.length - 1] == 13 ? bytes.length - 1 : bytes.length;
            return new String(bytes, 0, end, Charsets.UTF_8);
        }

        public int readByte() throws IOException {
            if (this.position == this.limit) {
                this.timeout.invoke();
                int length = this.input.read(this.buffer);
                this.position = 0;
                // A read of zero or fewer bytes is treated as end of stream.
                if (length <= 0) {
                    this.limit = 0;
                    return -1;
                }
                this.limit = length;
            }
            // The mask returns 0 to 255, so -1 only ever signals end of stream.
            return this.buffer[this.position++] & 0xff;
        }
    }
}
