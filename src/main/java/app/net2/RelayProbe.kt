/*
 * The UDP probe a relay node answers. A probe starts with NODE_CHALLENGE, the relay magic and
 * version 1, and carries its nonce at byte 16; an answer starts with the magic of EMPTY_SALT.
 * No file of the program names the relay's magic, so it follows the other links' "OD.." headers.
 */
@file:JvmName("RelayProbe")

package app.net2

/** The magic a relay node's answer starts with. */
@JvmField
val EMPTY_SALT: ByteArray = "ODRP".toByteArray(Charsets.US_ASCII)

/** The head of a node probe: the magic, then version 1 and three zero bytes. */
@JvmField
val NODE_CHALLENGE: ByteArray = EMPTY_SALT + byteArrayOf(1, 0, 0, 0)
