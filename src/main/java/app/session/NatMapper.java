/*
 * Asks a local gateway over UDP for port mappings with NAT-PMP or PCP, or for its external address
 * with NAT-PMP. Each request method builds a fixed-size big-endian packet with writeShort and
 * putIpv4Mapped. It then passes the packet, a protocol label and a response parser to
 * exchangeWithGateway. That method uses one socket per call. It sends the packet once per retry
 * delay, listens for up to that delay, and returns the first non-null parse result or throws
 * NatPmpException.
 */
package app.session;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;

public final class NatMapper {
    // Descriptions of the NAT-PMP result codes.
    public static final Object natPmpErrors = i4.y_2.m0(new h4.f_2[]{new h4.f_2(1, "unsupported version"), new h4.f_2(2, "not authorized or refused"), new h4.f_2(3, "network failure"), new h4.f_2(4, "out of resources"), new h4.f_2(5, "unsupported opcode")});
    // Descriptions of the PCP result codes.
    public static final Object pcpErrors = i4.y_2.m0(new h4.f_2[]{new h4.f_2(1, "unsupported version"), new h4.f_2(2, "not authorized"), new h4.f_2(3, "malformed request"), new h4.f_2(4, "unsupported opcode"), new h4.f_2(5, "unsupported option"), new h4.f_2(6, "malformed option"), new h4.f_2(7, "network failure"), new h4.f_2(8, "no resources"), new h4.f_2(9, "unsupported protocol"), new h4.f_2(10, "user quota exceeded"), new h4.f_2(11, "cannot provide external"), new h4.f_2(12, "address mismatch"), new h4.f_2(13, "excessive remote peers")});
    /**
     * Three attempts by default: send and wait 250 ms, resend and wait 500 ms, resend and wait
     * 1000 ms, so a silent gateway costs about 1750 ms.
     */
    public static final List defaultRetryDelaysMs = i4.n_2.b0(new Long[]{250L, 500L, 1000L});
    public static final NatMapper INSTANCE = new NatMapper();

    public static MappedPort requestNatPmpMapping(s5.SocketBinder socketBinder, String gateway, int internalPort, int requestedExternal, long lifetimeSeconds, int gatewayPort, List retryDelaysMs) throws IOException {
        v4.j_2.e(gateway, "gateway");
        v4.j_2.e(retryDelaysMs, "retryDelaysMs");
        // Twelve bytes: byte 0 stays zero and byte 1 is set to 1. The internal port goes at 4, the
        // requested external port at 6, and the 32-bit lifetime at 8 to 11. A zero lifetime forces
        // the external port to 0.
        byte[] request = new byte[12];
        request[1] = 1;
        writeShort(4, internalPort, request);
        if (lifetimeSeconds == 0) {
            requestedExternal = 0;
        }
        writeShort(6, requestedExternal, request);
        // writeShort keeps only the low 16 bits, so these two calls store the lifetime big-endian.
        // For example, 7200 seconds (0x1C20) becomes bytes 00 00 1C 20. Bits above 32 are dropped.
        writeShort(8, (int) (lifetimeSeconds >>> 16), request);
        writeShort(10, (int) (4294967295L & lifetimeSeconds), request);
        return (MappedPort) exchangeWithGateway(socketBinder, gateway, gatewayPort, request, "NAT-PMP", retryDelaysMs, new app.input.NatPmpReader(internalPort, 2));
    }

    public static PcpMapped requestPcpMapping(s5.SocketBinder socketBinder, String gateway, int internalPort, int requestedExternal, long lifetimeSeconds, byte[] nonce, int gatewayPort, List retryDelaysMs) throws IOException {
        v4.j_2.e(gateway, "gateway");
        v4.j_2.e(retryDelaysMs, "retryDelaysMs");
        String localAddress = (String) socketBinder.localAddress;
        v4.j_2.e(localAddress, "localAddress");
        if (nonce.length != 12) {
            throw new IllegalArgumentException("a 12-byte nonce is required");
        }
        // Sixty bytes: byte 0 is 2, byte 1 is 1, and the lifetime sits at 4 to 7. The local
        // address goes at 8 to 23 in IPv4-mapped form, and byte 36 is set to 17. The ports go at
        // 40 and 42, then an all-zero address at 44 to 59. Since 44 + 16 = 60, that address ends
        // the buffer exactly.
        byte[] request = new byte[60];
        request[0] = 2;
        request[1] = 1;
        writeShort(4, (int) (lifetimeSeconds >>> 16), request);
        writeShort(6, (int) (lifetimeSeconds & 4294967295L), request);
        putIpv4Mapped(8, localAddress, request);
        i4.l_2.z0(24, 0, 0, 12, nonce, request);
        request[36] = 17;
        writeShort(40, internalPort, request);
        writeShort(42, requestedExternal, request);
        putIpv4Mapped(44, "0.0.0.0", request);
        return (PcpMapped) exchangeWithGateway(socketBinder, gateway, gatewayPort, request, "PCP", retryDelaysMs, new PcpResponseParser(internalPort, nonce));
    }

    public final ExternalAddressResult requestExternalAddress(s5.SocketBinder socketBinder, String gateway, int gatewayPort, List retryDelaysMs) throws IOException {
        v4.j_2.e(gateway, "gateway");
        v4.j_2.e(retryDelaysMs, "retryDelaysMs");
        return (ExternalAddressResult) exchangeWithGateway(socketBinder, gateway, gatewayPort, new byte[]{0, 0}, "NAT-PMP", retryDelaysMs, new f5.ParseExternalAddressRef(1, this, NatMapper.class, "parseExternalAddress", "parseExternalAddress([B)Lcom/qualetro/protocol/NatPmp$ExternalAddress;", 0, 0, 1));
    }

    // Writes the address as an IPv4-mapped IPv6 address (::ffff:a.b.c.d).
    public static void putIpv4Mapped(int offset, String ip, byte[] buffer) {
        Arrays.fill(buffer, offset, offset + 16, (byte) 0);
        buffer[offset + 10] = -1;
        buffer[offset + 11] = -1;
        List list = NetUtils.gatewayDeviceTypes;
        i4.l_2.z0(offset + 12, 0, 0, 12, NetUtils.ipToBytes(ip), buffer);
    }

    public static void writeShort(int offset, int value, byte[] buffer) {
        // Big-endian, and only the low 16 bits of value survive. For example, 51413 (0xC8D5)
        // becomes 0xC8, 0xD5, while 65536 becomes 0x00, 0x00.
        buffer[offset] = (byte) (value >>> 8);
        buffer[offset + 1] = (byte) value;
    }

    public static int readUnsignedShort(int offset, byte[] buffer) {
        // Masking each byte with 255 undoes sign extension, so 0xC8, 0xD5 reads back as 51413
        // rather than a negative number.
        return (buffer[offset + 1] & 255) | ((buffer[offset] & 255) << 8);
    }

    public static Object exchangeWithGateway(s5.SocketBinder socketBinder, String gateway, int gatewayPort, byte[] request, String protocol, List retryDelaysMs, u4.c_2 parse) throws IOException {
        v4.j_2.e(gateway, "gateway");
        v4.j_2.e(retryDelaysMs, "retryDelaysMs");
        List list = NetUtils.gatewayDeviceTypes;
        InetAddress byAddress = InetAddress.getByAddress(NetUtils.ipToBytes(gateway));
        InetSocketAddress inetSocketAddress = new InetSocketAddress(byAddress, gatewayPort);
        // Created unbound so that socketBinder can bind it before the first send.
        DatagramSocket datagramSocket = new DatagramSocket((SocketAddress) null);
        Object result = null;
        try {
            socketBinder.bind(datagramSocket);
            byte[] buffer = new byte[2048];
            attempts:
            for (Number delay : (List<Number>) retryDelaysMs) {
                long delayMs = delay.longValue();
                datagramSocket.send(new DatagramPacket(request, request.length, inetSocketAddress));
                List startList = NetUtils.gatewayDeviceTypes;
                long deadline = NetUtils.nowMillis() + delayMs;
                // Wait for a usable answer until this attempt's delay has passed.
                while (true) {
                    List nowList = NetUtils.gatewayDeviceTypes;
                    long remaining = deadline - NetUtils.nowMillis();
                    // Checked before receive because setSoTimeout(0) would mean wait forever.
                    // Values above Integer.MAX_VALUE are clamped below, since the timeout is an
                    // int.
                    if (remaining <= 0L) {
                        break;
                    }
                    DatagramPacket datagramPacket = new DatagramPacket(buffer, 2048);
                    if (remaining > 2147483647L) {
                        remaining = 2147483647L;
                    }
                    try {
                        datagramSocket.setSoTimeout((int) remaining);
                        datagramSocket.receive(datagramPacket);
                    } catch (SocketTimeoutException e) {
                        // A timeout ends only this attempt; the outer loop resends with the next
                        // delay.
                        break;
                    }
                    InetAddress address = datagramPacket.getAddress();
                    // Only packets from the gateway's address and port, of bounded size, are parsed.
                    if (v4.j_2.a(address != null ? address.getHostAddress() : null, gateway) && datagramPacket.getPort() == gatewayPort && datagramPacket.getLength() <= 1100) {
                        byte[] data = datagramPacket.getData();
                        v4.j_2.d(data, "getData(...)");
                        // The 2048-byte buffer is reused, and copying to the packet length gives
                        // the parser exactly the received bytes. A null parse result keeps
                        // listening within the same window.
                        byte[] response = Arrays.copyOf(data, datagramPacket.getLength());
                        v4.j_2.d(response, "copyOf(...)");
                        result = parse.h(response);
                        if (result != null) {
                            break attempts;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                r.Closeables.closeFinally(datagramSocket, e);
            }
        }
        // On normal exit the socket is closed here, before a missing result becomes a
        // NatPmpException.
        datagramSocket.close();
        if (result != null) {
            return result;
        }
        throw new NatPmpException(androidx.lifecycle.n0_2.o("no ", protocol, " answer from the gateway"));
    }
}
