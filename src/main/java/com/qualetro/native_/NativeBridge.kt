/*
 * Declares the JNI entry points into the qualetro_native library, which loads when the object is
 * first used. nativeCreateSession returns a Long handle, and the other session calls take that
 * handle. Those calls cover starting, punching and probing, sending data, input and clipboard,
 * surface and audio control, settings and destruction. The native side reports back through the
 * Listener given at creation. In the longer overload it also asks the HevcOutput and an optional
 * Av1Decoder whether a format is supported.
 */
package com.qualetro.native_

import android.view.Surface

object NativeBridge {
    init {
        // Runs once in the object's initializer, so the library is loaded before any external call
        // here can run.
        System.loadLibrary("qualetro_native")
    }

    external fun nativeVersion(): String
    /**
     * Returns the handle that the calls below take. The settings array and the direct candidates
     * are handed over as they are.
     */
    external fun nativeCreateSession(
        identity: ByteArray,
        clientId: Int,
        hostId: String,
        peerHost: String,
        peerPort: Int,
        codecPreference: String,
        routeMode: Int,
        relayServer: String,
        relayNonce: String,
        relayTicket: String,
        settings: IntArray,
        listener: Listener,
        connectTimeoutMs: Long,
        audioChannels: Int,
        audioSampleRate: Int,
        pinnedHostIdentity: String,
        relayPublicKeys: Array<String>,
        stunServer: String,
        stunPort: Int,
        clientVersion: String,
        androidApi: Int,
        defaultNetworkHandle: Long,
        directCandidates: Array<NativePath>,
    ): Long

    /**
     * The same session with the decoders the native side may ask about: the AV1 decoder when one is
     * present, and the HEVC checker.
     */
    external fun nativeCreateSession(
        identity: ByteArray,
        clientId: Int,
        hostId: String,
        peerHost: String,
        peerPort: Int,
        codecPreference: String,
        routeMode: Int,
        relayServer: String,
        relayNonce: String,
        relayTicket: String,
        settings: IntArray,
        listener: Listener,
        connectTimeoutMs: Long,
        audioChannels: Int,
        audioSampleRate: Int,
        pinnedHostIdentity: String,
        relayPublicKeys: Array<String>,
        stunServer: String,
        stunPort: Int,
        clientVersion: String,
        androidApi: Int,
        defaultNetworkHandle: Long,
        directCandidates: Array<NativePath>,
        av1Decoder: Av1Decoder?,
        hevcOutput: HevcOutput,
        secure: Boolean,
    ): Long

    external fun nativeStart(handle: Long): Boolean
    external fun nativeDisconnect(handle: Long)
    external fun nativePreparePunchPlan(handle: Long, localPort: Int, peerPort: Int): Boolean
    external fun nativePrepareBirthdayPunchPlan(handle: Long, localPort: Int, peerPort: Int): Boolean
    /**
     * Unlike nativeSendProbe, which aims at one port, this takes a whole array of local ports for
     * one external address.
     */
    external fun sendPunch(handle: Long, externalIp: String, localPorts: IntArray): Boolean
    external fun nativeSendData(handle: Long, direction: Int, data: ByteArray, urgent: Boolean): Boolean

    external fun nativeSetSurface(handle: Long, surface: Surface)
    external fun nativeSetAudioMuted(handle: Long, muted: Boolean)
    external fun nativeSetVideoPaused(handle: Long, paused: Boolean)
    external fun nativeSendProbe(handle: Long, externalIp: String, port: Int, data: ByteArray): Boolean
    external fun nativeDestroy(handle: Long)
    /**
     * Unlike the other send calls, this returns an Int, and it also takes a stale count.
     */
    external fun nativeSendInput(handle: Long, data: ByteArray, stale: Int): Int
    external fun nativeSetMicrophone(handle: Long, enabled: Boolean)
    external fun nativeObservePeerAddress(handle: Long, localPort: Int, externalIp: String): Boolean
    /**
     * One direct route candidate passed in directCandidates; networkHandle is 0 when not given.
     */
    data class NativePath(
        val localAddress: String,
        val peerHost: String,
        val peerPort: Int,
        val sendEpoch: Int,
        val networkHandle: Long = 0,
    )
    external fun nativeSendUserData(handle: Long, channel: Int, value: String): Boolean
    external fun nativeUpdateSettings(handle: Long, values: IntArray)
    external fun nativeSendClipboard(handle: Long, png: ByteArray): Boolean
    /**
     * Text and keymap travel as raw bytes, and syncClipboard is passed through as an Int.
     */
    external fun nativePasteText(handle: Long, text: ByteArray, xKeymap: ByteArray, syncClipboard: Int): Boolean

    interface Listener {
        fun onEvent(type: String, message: String)
        /**
         * Receives the same direction Int that nativeSendData uses on the sending side, along with
         * the bytes.
         */
        fun onData(direction: Int, data: ByteArray)
    }

    /** Asked whether a named HEVC decoder takes a size and an optional frame rate. */
    interface HevcOutput {
        /**
         * A null frameRate asks about the size alone.
         */
        fun supportsFormat(canonicalCodec: String, width: Int, height: Int, frameRate: Double?): Boolean
    }

    /** An AV1 decoder the native side may use: its names, and whether it takes a size and rate. */
    interface Av1Decoder {
        val name: String
        val canonicalName: String
        /**
         * As with HevcOutput, a null frameRate leaves the rate out of the question.
         */
        fun supportsFormat(width: Int, height: Int, frameRate: Double?): Boolean
    }
}
