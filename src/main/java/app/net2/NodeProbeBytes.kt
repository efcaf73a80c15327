/*
 * The fixed bytes of a relay node's UDP reachability probe (NodeProber.measureUdpProbe). A probe
 * datagram starts with NODE_CHALLENGE (byte 4 carries the probe version, 1) and holds its 16-byte
 * nonce at offset 16; the node's 24-byte answer starts with the first four bytes of EMPTY_SALT, the
 * version and three zero bytes, and echoes the nonce at offset 8.
 */
package app.net2

/** 32 zero bytes; its first four open a probe answer. */
@JvmField val EMPTY_SALT = ByteArray(32)

/** The 16-byte header of a probe datagram: the magic "QNPR", the version slot and zeros. */
@JvmField val NODE_CHALLENGE = byteArrayOf(0x51, 0x4e, 0x50, 0x52, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
