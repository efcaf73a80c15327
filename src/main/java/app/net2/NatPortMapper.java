/*
 * Talks to a gateway over UDP to request port mappings and gateway information, using either
 * NAT-PMP or PCP. Each request method lays out a big-endian packet with writeShort and
 * writeAddress and passes it to exchange together with a parser. exchange resends the packet once
 * per retry delay and returns the first reply the parser accepts, or throws MessageException. The
 * error tables and isOutOfResources interpret result codes carried by NatPmpResultException.
 */
package app.net2;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.control.PacketMapper;
import app.net.RequestDispatcher;

public final class NatPortMapper {
    public static final NatPortMapper INSTANCE = new NatPortMapper();
    /**
     * With this list as retryDelaysMs, exchange sends at most three times and waits no more than
     * 250 + 500 + 1000 = 1750 ms in total.
     */
    public static final List RETRY_DELAYS_MS = CollectionsKt.listOf(new Long[]{250L, 500L, 1000L});
    /**
     * NAT-PMP result codes 1 to 5 with their texts; isOutOfResources counts only code 4.
     */
    public static final Object NAT_PMP_ERRORS = MapsKt.mapOf(new Pair[]{new Pair(1, "unsupported version"), new Pair(2, "not authorized or refused"), new Pair(3, "network failure"), new Pair(4, "out of resources"), new Pair(5, "unsupported opcode")});
    /**
     * PCP result codes 1 to 13 with their texts; isOutOfResources counts 8 and 10.
     */
    public static final Object PCP_ERRORS = MapsKt.mapOf(new Pair[]{new Pair(1, "unsupported version"), new Pair(2, "not authorized"), new Pair(3, "malformed request"), new Pair(4, "unsupported opcode"), new Pair(5, "unsupported option"), new Pair(6, "malformed option"), new Pair(7, "network failure"), new Pair(8, "no resources"), new Pair(9, "unsupported protocol"), new Pair(10, "user quota exceeded"), new Pair(11, "cannot provide external"), new Pair(12, "address mismatch"), new Pair(13, "excessive remote peers")});

    public static PortMapping requestNatPmpMapping(GatewayEntry gatewayEntry, String gateway, int internalPort, int externalPort, long lifetime, int gatewayPort, List retryDelaysMs) throws IOException {
        // The 12-byte request has 0 at byte 0, opcode 1 at byte 1, bytes 2-3 zero, the internal
        // port at 4, the external port at 6 and the 32-bit lifetime at 8-11.
        byte opcode = (byte) 1;
        byte[] request = new byte[12];
        request[0] = (byte) 0;
        request[1] = opcode;
        writeShort(request, 4, internalPort);
        // A lifetime of 0 writes external port 0, whatever externalPort holds.
        writeShort(request, 6, lifetime == 0 ? 0 : externalPort);
        // The high half goes first: a lifetime of 7200 writes 0 at 8 and 7200 at 10. Bits above 32
        // are lost.
        writeShort(request, 8, (int) (lifetime >>> 16));
        writeShort(request, 10, (int) lifetime);
        // The result is cast to PortMapping, so a non-null value of any other type from the
        // PacketMapper (built from internalPort and 2) would fail the cast.
        return (PortMapping) exchange(gatewayEntry, gateway, gatewayPort, request, "NAT-PMP", retryDelaysMs, new PacketMapper(internalPort, 2));
    }

    public static int readShort(int offset, byte[] data) {
        // Big-endian unsigned read: the bytes 0x1F 0x90 give 8080. Masking with 255 keeps bytes
        // above 127 from turning negative.
        return (data[offset + 1] & 255) | ((data[offset] & 255) << 8);
    }

    public static long readUnsignedInt(int offset, byte[] data) {
        return ((long) readShort(offset + 2, data)) | (((long) readShort(offset, data)) << 16);
    }

    public static PcpMapping requestPcpMapping(GatewayEntry gatewayEntry, String gateway, int internalPort, int externalPort, long lifetime, byte[] nonce, int gatewayPort, List retryDelaysMs) throws IOException {
        String localAddress = (String) gatewayEntry.localAddress;
        // The nonce length is checked first, so any length other than 12 throws before a socket is
        // opened.
        if (nonce.length == 12) {
            byte version = (byte) 2;
            byte opcode = (byte) 1;
            byte[] request = new byte[60];
            request[0] = version;
            request[1] = opcode;
            writeShort(request, 4, (int) (lifetime >>> 16));
            writeShort(request, 6, (int) lifetime);
            writeAddress(8, localAddress, request);
            ArraysKt.copyInto(nonce, request, 24, 0, nonce.length);
            request[36] = (byte) 17;
            writeShort(request, 40, internalPort);
            writeShort(request, 42, lifetime == 0 ? 0 : externalPort);
            writeAddress(44, "0.0.0.0", request);
            return (PcpMapping) exchange(gatewayEntry, gateway, gatewayPort, request, "PCP", retryDelaysMs, new ResponseParser(internalPort, nonce));
        }
        throw new IllegalArgumentException("a 12-byte nonce is required");
    }

    public static void writeAddress(int offset, String address, byte[] data) {
        // Each address takes 16 bytes: zeros, then 0xFF at positions 10 and 11 (the IPv4-mapped
        // layout), with the address bytes starting at offset + 12.
        Arrays.fill(data, offset, offset + 16, (byte) 0);
        data[offset + 10] = -1;
        data[offset + 11] = -1;
        byte[] addressBytes = IpAddressUtils.parseBytes(address);
        ArraysKt.copyInto(addressBytes, data, offset + 12, 0, addressBytes.length);
    }

    public static void writeShort(byte[] data, int offset, int value) {
        // Only the low 16 bits are kept, so 70000 is written as 0x11 0x70 and reads back as 4464.
        data[offset] = (byte) (value >>> 8);
        data[offset + 1] = (byte) value;
    }

    public static boolean isOutOfResources(Throwable th) {
        if (!(th instanceof NatPmpResultException)) {
            return false;
        }
        NatPmpResultException natPmpResultException = (NatPmpResultException) th;
        int resultCode = natPmpResultException.resultCode;
        String protocol = natPmpResultException.protocol;
        return Intrinsics.areEqual(protocol, "NAT-PMP") ? resultCode == 4 : Intrinsics.areEqual(protocol, "PCP") && (resultCode == 8 || resultCode == 10);
    }

    public final ExternalAddress requestExternalAddress(GatewayEntry gatewayEntry, String gateway, int gatewayPort, List retryDelaysMs) throws IOException {
        // The request is two zero bytes. The RequestDispatcher refers to parseExternalAddress on
        // this instance, and its result is cast to ExternalAddress.
        return (ExternalAddress) exchange(gatewayEntry, gateway, gatewayPort, new byte[]{0, 0}, "NAT-PMP", retryDelaysMs, new RequestDispatcher(1, this, NatPortMapper.class, "parseExternalAddress", "parseExternalAddress([B)Lcom/qualetro/protocol/NatPmp$ExternalAddress;", 0, 0, 6));
    }

    public final AnnouncedEvent requestPcpAnnounce(GatewayEntry gatewayEntry, String gateway, int gatewayPort, List retryDelaysMs) throws IOException {
        String localAddress = (String) gatewayEntry.localAddress;
        // 24-byte request with byte 0 set to 2, the opcode byte 1 left at 0, and the local address
        // at 8; every other byte is zero.
        byte[] request = new byte[24];
        request[0] = (byte) 2;
        writeAddress(8, localAddress, request);
        return (AnnouncedEvent) exchange(gatewayEntry, gateway, gatewayPort, request, "PCP", retryDelaysMs, new RequestDispatcher(1, this, NatPortMapper.class, "parsePcpAnnounce", "parsePcpAnnounce([B)Lcom/qualetro/protocol/NatPmp$Announced;", 0, 0, 7));
    }

    // Sends the request once per retry delay and waits up to that delay for a reply the parser accepts.
    public static Object exchange(GatewayEntry gatewayEntry, String gateway, int gatewayPort, byte[] request, String protocol, List retryDelaysMs, Function1 parser) throws IOException {
        // gateway must be a numeric address that IpAddressUtils.parseBytes accepts. Replies are
        // later matched against it as text, so it must be in the exact form getHostAddress
        // returns.
        InetAddress byAddress = InetAddress.getByAddress(IpAddressUtils.parseBytes(gateway));
        InetSocketAddress inetSocketAddress = new InetSocketAddress(byAddress, gatewayPort);
        DatagramSocket datagramSocket = new DatagramSocket((SocketAddress) null);
        Object reply = null;
        try {
            // bindSocket receives the socket while it is still unbound, before any send.
            gatewayEntry.bindSocket(datagramSocket);
            byte[] buffer = new byte[2048];
            Iterator it = retryDelaysMs.iterator();
            loop0:
            while (it.hasNext()) {
                long longValue = ((Number) it.next()).longValue();
                // Every delay begins with a fresh send and is the whole wait window for that send.
                datagramSocket.send(new DatagramPacket(request, request.length, inetSocketAddress));
                long deadline = UpnpClient.nowMs() + longValue;
                while (true) {
                    long remaining = deadline - UpnpClient.nowMs();
                    // The deadline is fixed per send, so rejected packets do not lengthen the
                    // wait.
                    if (remaining <= 0) {
                        break;
                    }
                    DatagramPacket datagramPacket = new DatagramPacket(buffer, 2048);
                    if (remaining > 2147483647L) {
                        remaining = 2147483647L;
                    }
                    try {
                        datagramSocket.setSoTimeout((int) remaining);
                        datagramSocket.receive(datagramPacket);
                    } catch (SocketTimeoutException unused) {
                        // A timeout ends this window and resends with the next delay; after the
                        // last delay, reply stays null.
                        continue loop0;
                    }
                    InetAddress address = datagramPacket.getAddress();
                    // Only datagrams from exactly the gateway's address and port, at most 1100
                    // bytes long, reach the parser. Others are ignored and waiting continues.
                    if (Intrinsics.areEqual(address == null ? null : address.getHostAddress(), gateway) && datagramPacket.getPort() == gatewayPort && datagramPacket.getLength() <= 1100) {
                        byte[] data = datagramPacket.getData();
                        // The copy is trimmed to the packet length, so the parser never sees bytes
                        // left in the reused buffer by an earlier, longer datagram.
                        byte[] copyOf = Arrays.copyOf(data, datagramPacket.getLength());
                        reply = parser.invoke(copyOf);
                        // A null from the parser rejects the packet but keeps waiting within the
                        // same window.
                        if (reply != null) {
                            break loop0;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Any throwable, including IOExceptions other than timeouts, is rethrown after
            // the socket is closed with the throwable.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(datagramSocket, th);
            }
        }
        datagramSocket.close();
        if (reply != null) {
            return reply;
        }
        throw new MessageException("no " + protocol + " answer from the gateway");
    }
}
