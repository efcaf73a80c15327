package app.session;

import android.net.Network;

import app.connection.VectorIconUtils;
import app.network.SocketBinder;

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
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads and changes port mappings on the local router.
 *
 * Discovery follows the classic UPnP path: SSDP M-SEARCH to find the
 * gateway's device description, then SOAP actions on the gateway's WAN service.
 */
public final class UpnpPortMapper {
    // Search targets sent in SSDP M-SEARCH requests
    public static final List gatewayDeviceTypes = i4.n_2.b0(new String[]{"urn:schemas-upnp-org:device:InternetGatewayDevice:1", "urn:schemas-upnp-org:device:InternetGatewayDevice:2", "urn:schemas-upnp-org:service:WANIPConnection:1"});
    public static final List wanServiceTypes = i4.n_2.b0(new String[]{"urn:schemas-upnp-org:service:WANIPConnection:2", "urn:schemas-upnp-org:service:WANIPConnection:1", "urn:schemas-upnp-org:service:WANPPPConnection:1"});
    public static final Object errorMessages = i4.y_2.m0(new h4.f_2[]{new h4.f_2(401, "invalid action"), new h4.f_2(402, "invalid arguments"), new h4.f_2(501, "action failed"), new h4.f_2(606, "action not authorized"), new h4.f_2(713, "mapping array exhausted"), new h4.f_2(714, "no such entry"), new h4.f_2(716, "wildcard not permitted in external port"), new h4.f_2(718, "conflict in mapping entry"), new h4.f_2(724, "same port values required"), new h4.f_2(725, "only permanent leases supported"), new h4.f_2(726, "remote host only supports wildcard"), new h4.f_2(727, "external port only supports wildcard"), new h4.f_2(728, "no port maps available"), new h4.f_2(729, "conflict with other mechanisms"), new h4.f_2(732, "wildcard not permitted in internal port")});
    public static final d5.f_2 okStatusLine = new d5.f_2("^HTTP/1\\.[01] 200(?: |\\z)");
    public static final d5.f_2 ssdpHeader;

    static {
        // Combine the option flags; ignoring case also turns on Unicode case folding
        int flags = 0;
        for (d5.g_2 option : (Set<d5.g_2>) i4.a0_2.Z(new d5.g_2[]{d5.g_2.IGNORE_CASE, d5.g_2.DOT_MATCHES_ALL})) {
            flags |= option.d;
        }
        Pattern pattern = Pattern.compile("^(location|st)[ \\t]*:[ \\t]*(.*)\\z", (flags & 2) != 0 ? flags | 0x40 : flags);
        ssdpHeader = new d5.f_2(pattern);
    }

    public static final d5.f_2 printableText = new d5.f_2("[\\x20-\\x7e]{0,512}");
    public static final d5.f_2 gatewayServiceNames = new d5.f_2("InternetGatewayDevice|WANIPConnection|WANPPPConnection");
    public static final d5.f_2 lineBreak = new d5.f_2("\r?\n");
    public static final d5.f_2 dtdPattern = new d5.f_2("<!DOCTYPE|<!ENTITY", 0);
    public static final d5.f_2 bareAmpersand = new d5.f_2("&(?!(?:amp|lt|gt|quot|apos);)");
    public static final d5.f_2 xmlEntity = new d5.f_2("&(amp|lt|gt|quot|apos);");
    public static final Object xmlEntities = i4.y_2.m0(new h4.f_2("amp", "&"), new h4.f_2("lt", "<"), new h4.f_2("gt", ">"), new h4.f_2("quot", "\""), new h4.f_2("apos", "'"));
    public static final ConcurrentHashMap patternCache = new ConcurrentHashMap();
    // Opening and closing tags of a <service> element, with an optional namespace prefix
    public static final d5.f_2 serviceOpenTag = new d5.f_2("<(?:[A-Za-z0-9_-]{1,32}:)?service(?:[\\t\\n\\u000B\\f\\r \\u00A0\\u1680\\u2000-\\u200A\\u2028\\u2029\\u202F\\u205F\\u3000\\uFEFF][^>]{0,256})?>");
    public static final d5.f_2 serviceCloseTag = new d5.f_2("</(?:[A-Za-z0-9_-]{1,32}:)?service[\\t\\n\\u000B\\f\\r \\u00A0\\u1680\\u2000-\\u200A\\u2028\\u2029\\u202F\\u205F\\u3000\\uFEFF]*>");
    public static final List outputArgumentNames = i4.n_2.b0(new String[]{"NewRemoteHost", "NewExternalPort", "NewProtocol", "NewInternalPort", "NewInternalClient", "NewEnabled", "NewPortMappingDescription", "NewLeaseDuration"});

    public static void deletePortMapping(SocketBinder binder, ServiceDescriptor service, int port, String protocol, String remoteHost, long deadlineMillis) throws IOException {
        if (1 > port || port >= 65536 || !i4.n_2.b0(new String[]{"UDP", "TCP"}).contains(protocol) || remoteHost.length() != 0 && !IpAddressUtils.isIpv4(remoteHost)) {
            throw new IllegalArgumentException("Failed requirement.");
        } else {
            callSoapAction(binder, service, "DeletePortMapping", i4.n_2.b0(new h4.f_2[]{new h4.f_2("NewRemoteHost", remoteHost), new h4.f_2("NewExternalPort", Integer.valueOf(port)), new h4.f_2("NewProtocol", protocol)}), i4.u_2.d, deadlineMillis);
        }
    }

    public static String findXmlValue(int limit, String xml, String localName) {
        String key = localName + '/' + limit;
        Object regex = patternCache.get(key);
        if (regex == null) {
            regex = new d5.f_2("<(?:[A-Za-z0-9_-]{1,32}:)?" + localName + "(?:[\\t\\n\\u000B\\f\\r \\u00A0\\u1680\\u2000-\\u200A\\u2028\\u2029\\u202F\\u205F\\u3000\\uFEFF][^>]{0,256})?(?:/>|>([^<]{0," + limit + "})</(?:[A-Za-z0-9_-]{1,32}:)?" + localName + "[\\t\\n\\u000B\\f\\r \\u00A0\\u1680\\u2000-\\u200A\\u2028\\u2029\\u202F\\u205F\\u3000\\uFEFF]*>)");
            Object existing = patternCache.putIfAbsent(key, regex);
            if (existing != null) {
                regex = existing;
            }
        }
        d5.e_2 match = ((d5.f_2) regex).b(xml, 0);
        if (match == null) {
            return null;
        }
        String s = (String) ((d5.d_2) match.a()).get(1);
        if (s != null && !bareAmpersand.a(s)) {
            CallbackRouter callbackRouter = new CallbackRouter(2);
            return ScriptValues.trim(xmlEntity.f(s, callbackRouter));
        }
        return null;
    }

    public static MappingTable enumeratePortMappings(SocketBinder binder, ServiceDescriptor service, long minDurationMillis, long maxDurationMillis, u4.a_2 cb) throws UpnpException {
        ArrayList arrayList = new ArrayList();
        HashSet hashSet = new HashSet();
        // A failed index is held back until the next index shows whether the table ended there
        h4.f_2 intPair = null;
        boolean z = false;
        for (int i = 0; i < 256; i++) {
            long min = Math.min(maxDurationMillis, minDurationMillis - nowMillis());
            if (!((Boolean) cb.a()).booleanValue() || min <= 0) {
                break;
            }
            MappingEntry portMappingEntry;
            try {
                portMappingEntry = getPortMappingEntry(binder, service, i, min);
                if (intPair != null) {
                    intPair = null;
                    z = true;
                }
            } catch (UpnpException e) {
                if (intPair != null && isStopCondition((UpnpException) intPair.d, ((Number) intPair.e).intValue(), z ? 1 : 0, e)) {
                    return new MappingTable(arrayList, true);
                }
                if (intPair != null) {
                    intPair = null;
                    z = true;
                }
                if (isStopCondition(e, i, z ? 1 : 0, null)) {
                    return new MappingTable(arrayList, !z);
                }
                if (e.code == 401) {
                    throw e;
                }
                if (isRetryableEntryError(e) && i > 0 && !z) {
                    intPair = new h4.f_2(e, Integer.valueOf(i));
                    continue;
                }
                z = true;
                continue;
            } catch (IOException e2) {
                intPair = null;
                z = true;
                continue;
            }
            if (portMappingEntry != null && hashSet.add(new h4.k_2(portMappingEntry.remoteHost, portMappingEntry.externalPort, portMappingEntry.protocol))) {
                arrayList.add(portMappingEntry);
                continue;
            }
            z = true;
        }
        return new MappingTable(arrayList, false);
    }

    public static String getExternalIp(SocketBinder binder, ServiceDescriptor service, long deadlineMillis) throws IOException {
        List outputs = w5.k_2.E("NewExternalIPAddress");
        String str = (String) i4.y_2.i0("NewExternalIPAddress", callSoapAction(binder, service, "GetExternalIPAddress", i4.u_2.d, outputs, deadlineMillis));
        if (IpAddressUtils.isIpv4(str)) {
            return str;
        }
        throw new IOException("the router reported no IPv4 external address");
    }

    public static List discoverServices(SocketBinder binder, ControlUrl location, long deadlineMillis) throws IOException {
        ControlUrl controlUrl = location;
        JsonParser sendHttpRequest = sendHttpRequest(binder, location, "GET", i4.u_2.d, null, deadlineMillis, 65536);
        if (sendHttpRequest.status != 200) {
            throw new IOException("device description answered HTTP ".concat(sanitizeAndTruncate(3, Integer.valueOf(sendHttpRequest.status))));
        }
        String str = sendHttpRequest.body;
        if (dtdPattern.a(str)) {
            throw new IOException("router XML declares a DTD");
        }
        String findXmlValue2 = findXmlValue(256, str, "URLBase");
        if (findXmlValue2 != null && findXmlValue2.length() != 0) {
            controlUrl = VectorIconUtils.resolveUrl(location, findXmlValue2);
            if (controlUrl == null) {
                return i4.u_2.d;
            }
        }
        ArrayList<ServiceDescriptor> arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        int i = 0;
        while (arrayList2.size() < 64) {
            d5.e_2 matchAt = serviceOpenTag.b(str, i);
            if (matchAt == null) {
                break;
            }
            int i2 = matchAt.b().e + 1;
            d5.e_2 matchAt2 = serviceCloseTag.b(str, i2);
            if (matchAt2 == null) {
                break;
            }
            arrayList2.add(str.substring(matchAt.b().e + 1, matchAt2.b().d));
            i = matchAt2.b().e + 1;
        }
        Iterator it = arrayList2.iterator();
        services:
        while (it.hasNext()) {
            String str2 = (String) it.next();
            String findXmlValue3 = findXmlValue(256, str2, "serviceType");
            String findXmlValue4 = findXmlValue(512, str2, "controlURL");
            if (i4.m_2.o0(wanServiceTypes, findXmlValue3) && findXmlValue4 != null && findXmlValue4.length() != 0) {
                ControlUrl resolved = VectorIconUtils.resolveUrl(controlUrl, findXmlValue4);
                if (resolved == null || !resolved.scheme.equals("http") || !v4.j_2.a(resolved.host, location.host)) {
                    continue;
                }
                for (ServiceDescriptor serviceDescriptor : arrayList) {
                    if (v4.j_2.a(serviceDescriptor.controlUrl.canonical(), resolved.canonical()) && serviceDescriptor.serviceType.equals(findXmlValue3)) {
                        continue services;
                    }
                }
                arrayList.add(new ServiceDescriptor(resolved, findXmlValue3));
            }
        }
        return i4.m_2.E0(arrayList, new MultiComparator(5));
    }

    public static MappingEntry getPortMappingEntry(SocketBinder socketBinder, ServiceDescriptor serviceDescriptor, int i, long j) throws IOException {
        if (i >= 0 && i < 65536) {
            LinkedHashMap callSoapAction = callSoapAction(socketBinder, serviceDescriptor, "GetGenericPortMappingEntry", w5.k_2.E(new h4.f_2("NewPortMappingIndex", Integer.valueOf(i))), outputArgumentNames, j);
            return parsePortMapping(callSoapAction);
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    public static JsonParser sendHttpRequest(SocketBinder socketBinder, ControlUrl controlUrl, String str, List list, String str2, long j, int i) throws IOException {
        byte[] bytes;
        long nowMillis = nowMillis() + j;
        String str3 = controlUrl.scheme;
        String str4 = controlUrl.host;
        int i2 = controlUrl.port;
        if (!str3.equals("http") || !IpAddressUtils.isIpv4(str4)) {
            throw new IOException("not a router address");
        }
        if (str2 != null) {
            bytes = str2.getBytes(d5.a_2.a);
        } else {
            bytes = null;
        }
        StringBuilder sb = new StringBuilder(str + " " + controlUrl.path + " HTTP/1.1\r\n");
        Iterator it = list.iterator();
        while (it.hasNext()) {
            h4.f_2 header = (h4.f_2) it.next();
            androidx.lifecycle.n0_2.z(sb, (String) header.d, ": ", (String) header.e, "\r\n");
        }
        sb.append("Host: ");
        sb.append(v4.j_2.a(((Map) ControlUrl.defaultPorts).get(str3), Integer.valueOf(i2)) ? str4 : str4 + ':' + i2);
        sb.append("\r\nConnection: close\r\n");
        if (bytes != null) {
            sb.append("Content-Length: ");
            sb.append(bytes.length);
            sb.append("\r\n");
        }
        sb.append("\r\n");
        Socket createSocket = ((Network) socketBinder.network).getSocketFactory().createSocket();
        try {
            createSocket.bind(new InetSocketAddress(InetAddress.getByName((String) socketBinder.localAddress), 0));
        } catch (Exception e) {
            createSocket.close();
            throw e;
        }
        try {
            createSocket.connect(new InetSocketAddress(InetAddress.getByAddress(ipToBytes(str4)), i2), toSocketTimeout(nowMillis));
            createSocket.setTcpNoDelay(true);
            OutputStream outputStream = createSocket.getOutputStream();
            String sb2 = sb.toString();
            byte[] bytes2 = sb2.getBytes(d5.a_2.a);
            outputStream.write(bytes2);
            if (bytes != null) {
                outputStream.write(bytes);
            }
            outputStream.flush();
            InputStream inputStream = createSocket.getInputStream();
            SocketTimeoutTask timeoutTask = new SocketTimeoutTask(createSocket, nowMillis);
            LineBufferedQueue queue = new LineBufferedQueue();
            queue.input = inputStream;
            queue.timeout = timeoutTask;
            queue.buffer = new byte[4096];
            return readHttpResponse(queue, i);
        } catch (SocketTimeoutException unused) {
            throw new SocketTimeoutException("router did not answer in time");
        } finally {
            try {
                createSocket.close();
            } catch (IOException unused) {
            }
        }
    }

    public static final int toSocketTimeout(long deadlineMillis) throws SocketTimeoutException {
        long nowMillis = deadlineMillis - nowMillis();
        if (nowMillis <= 0) {
            throw new SocketTimeoutException("router did not answer in time");
        }
        return (int) (nowMillis > 2147483647L ? 2147483647L : nowMillis);
    }

    public static byte[] ipToBytes(String str) {
        if (IpAddressUtils.isIpv4(str)) {
            Iterable parts = d5.h_2.T0(str, new char[]{'.'});
            ArrayList arrayList = new ArrayList(i4.o_2.h0(parts));
            Iterator it = parts.iterator();
            while (it.hasNext()) {
                arrayList.add(Byte.valueOf((byte) Integer.parseInt((String) it.next())));
            }
            return i4.m_2.G0(arrayList);
        } else {
            throw new IllegalArgumentException("an IPv4 address is required");
        }
    }

    public static String sanitizeAndTruncate(int limit, Object obj) {
        String obj2;
        if (obj == null || (obj2 = obj.toString()) == null) {
            obj2 = "";
        }
        ArrayList arrayList = new ArrayList(obj2.length());
        for (int i = 0; i < obj2.length(); i++) {
            char charAt = obj2.charAt(i);
            if (charAt < ' ' || charAt >= 127) {
                charAt = '?';
            }
            arrayList.add(Character.valueOf(charAt));
        }
        return ScriptValues.truncate(i4.m_2.x0(arrayList, "", null, null, null, 62), limit);
    }

    public static List buildMappingArguments(PortMappingRequest request) {
        return i4.n_2.b0(new h4.f_2[]{new h4.f_2("NewRemoteHost", ""), new h4.f_2("NewExternalPort", request.externalPort), new h4.f_2("NewProtocol", "UDP"), new h4.f_2("NewInternalPort", request.internalPort), new h4.f_2("NewInternalClient", request.internalClient), new h4.f_2("NewEnabled", 1), new h4.f_2("NewPortMappingDescription", request.description), new h4.f_2("NewLeaseDuration", request.leaseDuration)});
    }

    public static boolean isStopCondition(UpnpException error, int index, int anyAbandoned, UpnpException priorFailure) {
        int i = error.code;
        String str = error.action;
        return (str == null || str.equals("GetGenericPortMappingEntry")) && (i4.n_2.b0(new Integer[]{713, 714}).contains(Integer.valueOf(i)) || (i == 501 && index > 0) || (isRetryableEntryError(error) && index > 0 && anyAbandoned == 0 && v4.j_2.a(priorFailure != null ? priorFailure.action : null, "GetGenericPortMappingEntry") && priorFailure.code != 401));
    }

    public static long nowMillis() {
        return System.nanoTime() / 1000000;
    }

    public static MappingEntry parsePortMapping(LinkedHashMap linkedHashMap) {
        String str = (String) linkedHashMap.get("NewRemoteHost");
        if (str == null || (str.length() > 0 && !IpAddressUtils.isIpv4(str))) {
            return null;
        }
        Integer parsePort = parsePort("NewExternalPort", linkedHashMap);
        if (parsePort == null) {
            return null;
        }
        int intValue = parsePort.intValue();
        Integer parsePort2 = parsePort("NewInternalPort", linkedHashMap);
        if (parsePort2 == null) {
            return null;
        }
        int intValue2 = parsePort2.intValue();
        String str2 = (String) linkedHashMap.get("NewProtocol");
        if (str2 == null) {
            return null;
        }
        if (!str2.equals("UDP") && !str2.equals("TCP")) {
            str2 = null;
        }
        if (str2 == null) {
            return null;
        }
        String str3 = (String) linkedHashMap.get("NewInternalClient");
        if (str3 == null) {
            return null;
        }
        if (!IpAddressUtils.isIpv4(str3)) {
            str3 = null;
        }
        if (str3 == null) {
            return null;
        }
        if (!i4.m_2.o0(i4.n_2.b0(new String[]{"0", "1"}), linkedHashMap.get("NewEnabled"))) {
            return null;
        }
        String str4 = (String) linkedHashMap.get("NewLeaseDuration");
        if (str4 == null || !Pattern.compile("0|[1-9][0-9]{0,9}").matcher(str4).matches()) {
            return null;
        }
        Long parsedLease = d5.o_2.D0(str4, 10);
        long longValue = parsedLease != null ? parsedLease.longValue() : Long.MAX_VALUE;
        if (longValue > 4294967295L) {
            return null;
        }
        String str5 = (String) linkedHashMap.get("NewPortMappingDescription");
        if (str5 == null) {
            return null;
        }
        String str6 = (str5.length() > 256 || d5.h_2.F0(str5, (char) 0)) ? null : str5;
        String str7 = null;
        if (str6 != null) {
            byte[] bytes = str6.getBytes(d5.a_2.a);
            str7 = bytes.length <= 256 ? str6 : null;
        }
        MappingEntry mappingEntry = null;
        if (str7 != null) {
            mappingEntry = new MappingEntry(str, intValue, str2, intValue2, str3, str7, longValue, v4.j_2.a(linkedHashMap.get("NewEnabled"), "1"));
        }
        return mappingEntry;
    }

    public static final Integer parsePort(String key, LinkedHashMap properties) {
        String str = (String) properties.get(key);
        if (str != null && Pattern.compile("[1-9][0-9]{0,4}").matcher(str).matches()) {
            Integer parsed = d5.o_2.C0(str);
            if (parsed != null) {
                int intValue = parsed.intValue();
                if (1 <= intValue && intValue < 65536) {
                    return parsed;
                }
            }
        }
        return null;
    }

    public static SsdpAnswer parseSsdpResponse(int length, byte[] bArr) {
        if (length > 0 && length <= 2048 && length <= bArr.length) {
            String str = new String(bArr, 0, length, d5.a_2.c);
            // Split the datagram into lines
            Matcher matcher = lineBreak.d.matcher(str);
            List lines;
            if (!matcher.find()) {
                lines = w5.k_2.E(str);
            } else {
                ArrayList parts = new ArrayList(10);
                int start = 0;
                do {
                    parts.add(str.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                parts.add(str.subSequence(start, str.length()).toString());
                lines = parts;
            }
            if (okStatusLine.a((CharSequence) lines.get(0))) {
                HashMap hashMap = new HashMap();
                for (String str2 : (List<String>) lines.subList(1, Math.min(lines.size(), 33))) {
                    if (str2.length() == 0) {
                        break;
                    }
                    d5.e_2 matchAt = ssdpHeader.b(str2, 0);
                    if (matchAt != null) {
                        String lowerCase = ((String) ((d5.d_2) matchAt.a()).get(1)).toLowerCase(Locale.ROOT);
                        if (!printableText.d((CharSequence) ((d5.d_2) matchAt.a()).get(2))) {
                            return null;
                        }
                        String value = ScriptValues.trim((String) ((d5.d_2) matchAt.a()).get(2));
                        String str3 = (String) hashMap.get(lowerCase);
                        if (str3 == null || str3.equals(value)) {
                            hashMap.put(lowerCase, value);
                        } else {
                            return null;
                        }
                    }
                }
                String str4 = (String) hashMap.get("st");
                if (str4 == null) {
                    str4 = "";
                }
                if (str4.length() > 0 && !gatewayServiceNames.a(str4)) {
                    return null;
                }
                String str5 = (String) hashMap.get("location");
                ControlUrl resolveUrl = VectorIconUtils.resolveUrl(null, str5 != null ? str5 : "");
                if (resolveUrl == null || !resolveUrl.scheme.equals("http")) {
                    return null;
                }
                if (IpAddressUtils.isIpv4(resolveUrl.host)) {
                    return new SsdpAnswer(resolveUrl, str4);
                }
                return null;
            }
        }
        return null;
    }

    public static JsonParser readHttpResponse(LineBufferedQueue queue, int bodyLimit) throws IOException {
        Double number;
        HashMap hashMap = new HashMap();
        int i2 = 0;
        loop0:
        while (true) {
            Pattern compile = Pattern.compile("^HTTP/1\\.[01] ([0-9]{3})(?: .*)?$");
            String readLine = queue.readLine(16384);
            if (readLine == null) {
                throw new IOException("router response aborted");
            }
            i2 = readLine.length() + 2 + i2;
            if (i2 > 16384) {
                throw new IOException("router response too large");
            }
            Matcher statusMatcher = compile.matcher(readLine);
            d5.e_2 matchEntire = l1.c_2.n(statusMatcher, 0, readLine);
            if (matchEntire == null) {
                throw new IOException("router sent no HTTP answer");
            }
            int parseInt = Integer.parseInt((String) ((d5.d_2) matchEntire.a()).get(1));
            hashMap.clear();
            while (true) {
                String readLine2 = queue.readLine(16384);
                if (readLine2 == null) {
                    throw new IOException("router response aborted");
                }
                i2 += readLine2.length() + 2;
                if (i2 > 16384) {
                    throw new IOException("router response too large");
                }
                if (readLine2.length() == 0) {
                    // Informational answers are followed by another status line
                    if (100 <= parseInt && parseInt < 200) {
                        continue loop0;
                    }
                    String str3 = (String) hashMap.get("content-length");
                    if (str3 != null) {
                        number = ScriptValues.toNumber(str3);
                    } else {
                        number = null;
                    }
                    if (number != null && Math.abs(number.doubleValue()) <= Double.MAX_VALUE && number.doubleValue() > bodyLimit) {
                        throw new IOException("router response too large");
                    }
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    String str4 = (String) hashMap.get("transfer-encoding");
                    body:
                    {
                        if (str4 != null) {
                            String lowerCase = str4.toLowerCase(Locale.ROOT);
                            if (d5.h_2.E0(lowerCase, "chunked", false)) {
                                do {
                                    String readLine3 = queue.readLine(1024);
                                    if (readLine3 == null) {
                                        throw new IOException("router response aborted");
                                    }
                                    Long chunkSize = d5.o_2.D0(d5.h_2.a1(d5.h_2.X0(readLine3, ';')).toString(), 16);
                                    if (chunkSize == null) {
                                        throw new IOException("router response aborted");
                                    }
                                    long longValue = chunkSize.longValue();
                                    if (longValue == 0) {
                                        break body;
                                    }
                                    if (longValue > bodyLimit) {
                                        throw new IOException("router response too large");
                                    }
                                    int i3 = (int) longValue;
                                    for (int n = 0; n < i3; n++) {
                                        int readByte = queue.readByte();
                                        if (readByte < 0) {
                                            throw new IOException("router response aborted");
                                        }
                                        appendBodyByte(byteArrayOutputStream, bodyLimit, readByte);
                                    }
                                } while (queue.readLine(2) != null);
                                throw new IOException("router response aborted");
                            }
                        }
                        if (number == null || !(Math.abs(number.doubleValue()) <= Double.MAX_VALUE) || !(number.doubleValue() >= 0.0d)) {
                            // No usable length: read until the connection closes
                            while (true) {
                                int readByte = queue.readByte();
                                if (readByte < 0) {
                                    break body;
                                }
                                appendBodyByte(byteArrayOutputStream, bodyLimit, readByte);
                            }
                        }
                        int intValue = (int) number.doubleValue();
                        for (int i5 = 0; i5 < intValue; i5++) {
                            int readByte = queue.readByte();
                            if (readByte < 0) {
                                throw new IOException("router response aborted");
                            }
                            appendBodyByte(byteArrayOutputStream, bodyLimit, readByte);
                        }
                    }
                    return new JsonParser(new String(byteArrayOutputStream.toByteArray(), d5.a_2.a), parseInt);
                }
                int colon = d5.h_2.M0(readLine2, ':', 0, 6);
                if (colon > 0) {
                    String obj2 = d5.h_2.a1(readLine2.substring(0, colon)).toString();
                    String lowerCase3 = obj2.toLowerCase(Locale.ROOT);
                    hashMap.put(lowerCase3, d5.h_2.a1(readLine2.substring(colon + 1)).toString());
                }
            }
        }
    }

    public static final void appendBodyByte(ByteArrayOutputStream byteArrayOutputStream, int i, int value) throws IOException {
        byteArrayOutputStream.write(value);
        if (byteArrayOutputStream.size() > i) {
            throw new IOException("router response too large");
        }
    }

    public static final boolean sendSearchRequests(ArrayList list, MulticastSocket multicastSocket, v4.u_2 errorHolder) {
        int size = list.size();
        boolean z = false;
        int i = 0;
        while (i < size) {
            Object obj = list.get(i);
            i++;
            InetSocketAddress inetSocketAddress = (InetSocketAddress) obj;
            Iterator it = gatewayDeviceTypes.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                String str2 = inetSocketAddress.getAddress().isMulticastAddress() ? "239.255.255.250:1900" : inetSocketAddress.getAddress().getHostAddress() + ':' + inetSocketAddress.getPort();
                byte[] bytes = i4.m_2.x0(i4.n_2.b0(new String[]{"M-SEARCH * HTTP/1.1", "HOST: ".concat(str2), "MAN: \"ssdp:discover\"", "MX: 2", "ST: ".concat(str), "", ""}), "\r\n", null, null, null, 62).getBytes(d5.a_2.c);
                try {
                    multicastSocket.send(new DatagramPacket(bytes, bytes.length, inetSocketAddress));
                    z = true;
                } catch (IOException e) {
                    errorHolder.d = e;
                }
            }
        }
        return z;
    }

    public static LinkedHashMap callSoapAction(SocketBinder binder, ServiceDescriptor service, String action, List list, List list2, long j) throws IOException {
        ControlUrl url = service.controlUrl;
        String str = service.serviceType;
        JsonParser sendHttpRequest = sendHttpRequest(binder, url, "POST", i4.n_2.b0(new h4.f_2[]{new h4.f_2("Content-Type", "text/xml; charset=\"utf-8\""), new h4.f_2("SOAPAction", "\"" + str + '#' + action + '\"')}), v2.a_2.e("<?xml version=\"1.0\"?>\r\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:", action, " xmlns:u=\"", str, "\">").append(i4.m_2.x0(list, "", null, null, new CallbackRouter(1), 30)).append("</u:").append(action).append("></s:Body></s:Envelope>\r\n").toString(), j, 16384);
        int i = sendHttpRequest.status;
        String str2 = sendHttpRequest.body;
        if (dtdPattern.a(str2)) {
            throw new IOException("router XML declares a DTD");
        }
        if (i == 200) {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            Iterator it = list2.iterator();
            while (it.hasNext()) {
                String str3 = (String) it.next();
                String findXmlValue = findXmlValue(256, str2, str3);
                if (findXmlValue != null) {
                    linkedHashMap.put(str3, findXmlValue);
                } else {
                    throw new IOException(v2.a_2.d(action, " answer lacks ", str3));
                }
            }
            return linkedHashMap;
        }
        String findXmlValue2 = findXmlValue(8, str2, "errorCode");
        double number;
        if (findXmlValue2 != null) {
            number = ScriptValues.toNumber(findXmlValue2);
        } else {
            number = 0.0d;
        }
        if (!ScriptValues.isFinite(number) || !(number > 0.0d) || !(number <= 2.147483647E9d)) {
            throw new IOException(v2.a_2.d(action, " answered HTTP ", sanitizeAndTruncate(3, Integer.valueOf(i))));
        }
        int intValue = (int) number;
        String str4 = (String) ((Map) errorMessages).get(Integer.valueOf(intValue));
        if (str4 == null) {
            String findXmlValue3 = findXmlValue(256, str2, "errorDescription");
            str4 = sanitizeAndTruncate(64, findXmlValue3 == null ? "unknown" : findXmlValue3);
        }
        throw new UpnpException(intValue, str4, action);
    }

    public static MappingEntry getSpecificPortMapping(SocketBinder socketBinder, ServiceDescriptor serviceDescriptor, int i, String str, String str2, long j) throws IOException {
        if (1 > i || i >= 65536 || !i4.n_2.b0(new String[]{"UDP", "TCP"}).contains(str) || (str2.length() != 0 && !IpAddressUtils.isIpv4(str2))) {
            throw new IllegalArgumentException("Failed requirement.");
        } else {
            Map arguments = i4.y_2.m0(new h4.f_2[]{new h4.f_2("NewRemoteHost", str2), new h4.f_2("NewExternalPort", String.valueOf(i)), new h4.f_2("NewProtocol", str)});
            ArrayList arrayList = new ArrayList();
            Iterator it = outputArgumentNames.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (!arguments.containsKey((String) next)) {
                    arrayList.add(next);
                }
            }
            Iterable iterable = (Iterable) arguments.entrySet();
            ArrayList arrayList2 = new ArrayList(i4.o_2.h0(iterable));
            Iterator it2 = iterable.iterator();
            while (it2.hasNext()) {
                Map.Entry entry = (Map.Entry) it2.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                arrayList2.add(new h4.f_2(key, value));
            }
            LinkedHashMap callSoapAction = callSoapAction(socketBinder, serviceDescriptor, "GetSpecificPortMappingEntry", arrayList2, arrayList, j);
            return parsePortMapping(i4.y_2.n0(callSoapAction, arguments));
        }
    }

    public static boolean isRetryableEntryError(UpnpException upnpException) {
        return v4.j_2.a(upnpException.action, "GetGenericPortMappingEntry") && !i4.n_2.b0(new Integer[]{401, 501, 713, 714}).contains(Integer.valueOf(upnpException.code));
    }
}
