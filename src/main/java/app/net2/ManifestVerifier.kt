/*
 * Verifies signed release manifests and decides whether a newly fetched one should replace the
 * copy already held. applyManifest first re-checks the held record through verifyHeldCopy, then
 * checks the new bytes through verifyEnvelope. verifyEnvelope parses the envelope with
 * parseEnvelope, looks up the signing key, verifies an Ed25519 signature over a fixed prefix plus
 * the payload, then parses the payload with parseJsonObject and checks it with validateManifest.
 * Outcomes are status strings with a reason and field rather than exceptions; only an unknown
 * channel throws. androidUpdateFor and compareVersions read an accepted manifest to offer a newer
 * Android build.
 */
package app.net2

import java.util.Base64
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer

/** What applyManifest decided, with the record to hold and its manifest. */
class ManifestResult(
    val status: String,
    val reason: String?,
    val issuedAt: String?,
    val manifest: KeyRecord2?,
    val map: Map<String, Any?>?
)

/** What verifyEnvelope found: the status, why it failed, and on success the payload and its parts. */
class VerifyOutcome(
    val status: String,
    val reason: String?,
    val field: String?,
    val payload: ByteArray?,
    val map: Map<String, Any?>?,
    val keyId: String?,
    val serial: Long
)

// The release manifest carries an Ed25519 signature over the payload bytes;
// only UTF-8 JSON that fits the manifest contract is accepted.
object ManifestVerifier {
    /**
     * Every method here that takes a channel uses require against this list, so any other value
     * throws IllegalArgumentException instead of returning a status.
     */
    val channels = listOf("release", "test")
    val minimumPlatforms = listOf("windows", "macos", "android", "")
    /**
     * Platforms whose entries must carry version, url, size and sha256, checked in this order by
     * validateManifest.
     */
    val downloadPlatforms = listOf("windows", "macos", "android")
    val keyIdPattern = Regex("")
    val versionPattern = Regex("")
    val sha256Pattern = Regex("")

    /**
     * Returns "accepted" with a new record, "unchanged" or "rollback" with the held record, or the
     * failing status from verifyEnvelope; the held record and its map are carried in every
     * non-accepted result so the caller can keep them.
     */
    fun applyManifest(
        installed: KeyRecord2?,
        bytes: ByteArray,
        keys: List<KeyRecord>,
        channel: String
    ): ManifestResult {
        // The held copy is verified with retired keys allowed; if it is absent or no longer
        // verifies, held is null and it is treated as if nothing were installed.
        val held = verifyHeldCopy(installed, keys, channel)
        val r = verifyEnvelope(bytes, keys, channel, false)
        val serial = r.serial
        val manifest = r.map
        // A null map means the new bytes failed verification, so the outcome's status and reason
        // pass through and the held copy stays in place.
        if (manifest == null) return ManifestResult(r.status, r.reason, r.field, held?.first, held?.second)
        val current = held?.first?.timestamp ?: 0L
        // With a held serial of 7, an incoming serial of 6 is a rollback. With no held copy
        // current is 0, and validateManifest already demands a serial of at least 1, so this
        // branch never fires then.
        if (serial < current) {
            return ManifestResult(
                "rollback",
                "serial $serial is below $current",
                null,
                held?.first,
                held?.second
            )
        }
        // An equal serial is only "unchanged" when the payload bytes match exactly; a different
        // payload under the same serial is refused so a serial cannot be reused for new contents.
        if (held != null && serial == held.first.timestamp) {
            // Only the signed payloads are compared, so a re-signed envelope with the same payload
            // still counts as unchanged.
            val heldPayload = parseEnvelope(held.first.value as ByteArray).first?.first
            if (heldPayload != null && heldPayload.contentEquals(r.payload)) {
                return ManifestResult("unchanged", null, null, held.first, held.second)
            }
            return ManifestResult(
                "rollback",
                "serial $serial is the held one with other contents",
                null,
                held.first,
                held.second
            )
        }
        // keyId is set on every "accepted" outcome, which is the only way to reach this line.
        val key = r.keyId!!
        // The record keeps the serial in timestamp, the key id in key and a private copy of the
        // whole envelope, so later changes to the caller's array do not alter it.
        val copy = KeyRecord2(serial, key, bytes.copyOf())
        return ManifestResult("accepted", null, null, copy, manifest)
    }

    fun verifyHeldCopy(
        record: KeyRecord2?,
        keys: List<KeyRecord>,
        channel: String
    ): Pair<KeyRecord2, Map<String, Any?>>? {
        if (record == null) return null
        val stored = record.key as String
        val bytes = record.value as ByteArray
        val r = verifyEnvelope(bytes, keys, channel, true)
        val serial = r.serial
        val manifest = r.map
        // The held copy is dropped unless its serial and signing key id still match what the
        // record claims, guarding against a record whose fields were changed apart from its bytes.
        if (manifest == null || serial != record.timestamp || r.keyId != stored) return null
        val copy = KeyRecord2(serial, stored, bytes.copyOf())
        return Pair(copy, manifest)
    }

    // Unknown keys are never trusted; retired keys only verify when
    // allowRetired is set, as for the held copy.
    fun verifyEnvelope(
        bytes: ByteArray,
        keys: List<KeyRecord>,
        channel: String,
        allowRetired: Boolean
    ): VerifyOutcome {
        require(channel in channels) { "unknown release channel $channel" }
        val parsed = parseEnvelope(bytes)
        // A parse failure reports the envelope field and rule from parseEnvelope, with serial 0
        // and no payload.
        val parts = parsed.first ?: return VerifyOutcome(
            "invalid",
            parsed.third ?: "",
            parsed.second,
            null,
            null,
            null,
            0L
        )
        val keyId = parts.second
        val payload = parts.first
        val signature = parts.third
        // Keys are matched by id and the first match wins; a key id not in the list is never
        // trusted.
        val key = keys.firstOrNull { it.id == keyId }
            ?: return VerifyOutcome(
                "unknown-key",
                "key " + keyId + " is not trusted",
                null,
                null,
                null,
                null,
                0L
            )
        // Retired keys pass only for allowRetired, which verifyHeldCopy sets and applyManifest's
        // fresh check does not, so new manifests need an active key.
        val active = key.status == "active" || (allowRetired && key.status == "retired")
        if (!active) {
            return VerifyOutcome(
                "inactive-key",
                "key " + keyId + "" + key.status,
                null,
                null,
                null,
                null,
                0L
            )
        }
        val signatureValid = try {
            // The stored public key must pass ManifestRules.isValidKey and the signature must be
            // 64 bytes before any cryptographic work is done.
            if (!ManifestRules.isValidKey(key.publicKey, ManifestRules.keyCharset, 32)) false
            else if (signature.size != 64) false
            else {
                // The signature covers this fixed prefix followed by the raw payload bytes,
                // binding it to release manifests; a signature over the payload alone does not
                // verify.
                val entry = ("exampleapp-release-manifest/v1\n").toByteArray(Charsets.UTF_8)
                val signedBytes = entry + payload
                val verifier = Ed25519Signer()
                val publicKey = try {
                    Base64.getDecoder().decode(key.publicKey.trim())
                } catch (_: IllegalArgumentException) {
                    null
                } ?: throw IllegalArgumentException("invalid base64")
                val params = Ed25519PublicKeyParameters(publicKey, 0)
                verifier.init(false, params)
                verifier.update(signedBytes, 0, signedBytes.size)
                verifier.verifySignature(signature)
            }
        } catch (_: Exception) {
            false
        }
        if (!signatureValid) {
            return VerifyOutcome(
                "bad-signature",
                "the signature does not verify with key " + keyId,
                null,
                null,
                null,
                null,
                0L
            )
        }
        // The payload is parsed as JSON only after its signature checks out, so unsigned content
        // never reaches validateManifest.
        val manifest = parseJsonObject(payload)
        if (manifest == null) {
            return VerifyOutcome(
                "invalid",
                "the signed payload is not a UTF-8 JSON object",
                "payload",
                null,
                null,
                null,
                0L
            )
        }
        val v = validateManifest(manifest, channel)
        if (!v.ok) return VerifyOutcome("invalid", v.reason, v.fieldName, null, null, null, 0L)
        // validateManifest has already rejected a missing or non-positive serial, so the non-null
        // assertion holds here.
        val serial = asSafeLong(manifest["serial"])!!
        return VerifyOutcome("accepted", null, null, payload, manifest, keyId, serial)
    }

    /**
     * Returns (parts, field, rule): on success parts holds payload, key id and signature with the
     * other two null; on failure parts is null and field and rule say what was wrong.
     */
    fun parseEnvelope(bytes: ByteArray): Triple<Triple<ByteArray, String, ByteArray>?, String?, String?> {
        // The size bound is checked before any decoding, so oversized input is rejected without
        // parsing.
        if (bytes.isEmpty() || bytes.size > 65536) return envelopeError("envelope", "1 to 65536 bytes")
        val envelope = parseJsonObject(bytes)
            ?: return envelopeError("envelope", "a JSON object")
        if (!envelope.containsKey("payload")) return envelopeError("payload", "missing")
        // A missing, non-string, non-canonical or empty payload all give the same error.
        val payload = decodeStrictBase64(envelope["payload"])
        if (payload == null || payload.isEmpty()) {
            return envelopeError("payload", "standard base64 of the payload bytes")
        }
        // Any non-object value under signature makes the safe cast yield null.
        val signature = envelope["signature"] as? Map<String, Any?>
        if (signature == null) {
            return envelopeError("signature", "an object with key, alg and value")
        }
        if (signature[""] != "") {
            return envelopeError("signature.alg", "must be Ed25519")
        }
        var keyId = signature["key"]
        if (keyId !is String || !keyIdPattern.matches(keyId)) {
            return envelopeError("signature.key", "a key id: 16 lowercase hex digits")
        }
        // The signature value must decode strictly and be exactly 64 bytes, the Ed25519 signature
        // size.
        val value = decodeStrictBase64(signature["value"])
        if (value == null || value.size != 64) {
            return envelopeError("signature.value", "an Ed25519 signature: 64 bytes in base64")
        }
        return Triple(Triple(payload, keyId, value), null, null)
    }

    fun envelopeError(field: String, rule: String): Triple<Triple<ByteArray, String, ByteArray>?, String?, String?> {
        return Triple(null, field, rule)
    }

    /**
     * Accepts only standard, padded base64 whose encoding is exactly canonical, returning null for
     * anything else.
     */
    fun decodeStrictBase64(value: Any?): ByteArray? {
        if (value !is String) return null
        // Input such as "===" has its two padding characters removed and the remaining "=" fails
        // the alphabet check below.
        if (value.length % 4 != 0) return null
        var padding = 0
        if (value.endsWith("==")) padding = 2
        else if (value.endsWith("=")) padding = 1
        val characters = value.substring(0, value.length - padding)
        for (i in characters.indices) {
            if (("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(
                    characters[i]
                ) < 0)
            ) return null
        }
        val decoded: ByteArray? = try {
            Base64.getDecoder().decode(value.trim())
        } catch (_: IllegalArgumentException) {
            null
        }
        if (decoded == null) return null
        // Re-encoding the decoded bytes and comparing with the input rejects any string the
        // decoder tolerates but that is not the one canonical encoding of those bytes.
        val canonical = Base64.getEncoder().encodeToString(decoded)
        if (canonical != value) return null
        return decoded
    }

    fun manifestUrl(channel: String): String {
        // The test channel has its own manifest location; every other known channel uses the
        // release one.
        require(channel in channels) { "unknown release channel $channel" }
        return if (channel == "test") {
            "https://download.exampleapp.example/update/test-manifest.json"
        } else {
            "https://download.exampleapp.example/update/manifest.json"
        }
    }

    // The Android platform entry when its version is newer than the running one.
    fun androidUpdateFor(
        manifest: Map<String, Any?>?,
        runningVersion: String
    ): LinkedHashMap<String, Any?>? {
        // Returns a copy of the entry, so callers cannot change the manifest map through it; null
        // means no manifest, no Android entry, an uncomparable version or one not newer than the
        // running build.
        if ("android" !in minimumPlatforms) return null
        val platforms = manifest?.get("platforms") as? Map<String, Any?> ?: return null
        val android = platforms["android"] as? Map<String, Any?> ?: return null
        val version = android["version"] as? String ?: return null
        // Example: manifest version 1.10.0 against running 1.9.3 compares the second component by
        // length, 2 digits against 1, so it returns 1 and the update is offered.
        val comparison = compareVersions(version, runningVersion) ?: return null
        if (comparison <= 0) return null
        return LinkedHashMap(android)
    }

    /**
     * Returns null when either side is not a valid version string, otherwise 1, -1 or 0 comparing
     * the first three components.
     */
    fun compareVersions(left: String, right: String): Int? {
        if (!(isVersionString(left) && isVersionString(right))) return null
        val leftParts = left.split(*charArrayOf())
        val rightParts = right.split(*charArrayOf())
        for (i in 0 until 3) {
            // For digit strings without leading zeroes, a longer component is the larger number,
            // and equal lengths compare correctly as strings.
            if (leftParts[i].length != rightParts[i].length) {
                return if (leftParts[i].length > rightParts[i].length) 1 else -1
            }
            if (leftParts[i] == rightParts[i]) continue
            return if ((leftParts[i] > rightParts[i])) {
                1
            } else {
                -1
            }
        }
        return 0
    }

    // Checks the manifest contract and reports the first field that fails it.
    private fun validateManifest(m: Map<String, Any?>, channel: String): Validation2 {
        // Checks run in a fixed order and the first failure is returned, so the reported field is
        // always the earliest broken one.
        require(channel in channels) { "unknown release channel $channel" }
        val schema = asSafeLong(m["schema"])
        if (schema == null || schema != 1L) return failCheck("schema", "must be 1")
        if (m["channel"] != channel) {
            return failCheck("channel", "must be \"$channel\" for this build")
        }
        val serial = asSafeLong(m["serial"])
        // A missing or non-integer serial is read as 0 and fails along with zero and negatives.
        if ((serial ?: 0L) < 1L) return failCheck("serial", "a positive safe integer")
        if (!ManifestRules.isIssuedAt(m["issuedAt"])) {
            return failCheck("issuedAt", "a UTC time to the second, like 2026-11-20T03:00:00Z")
        }
        val platforms = m["platforms"] as? Map<String, Any?>
            ?: return failCheck("platforms", "an object of optional platform entries")
        for (platform in downloadPlatforms) {
            // Absent platform entries are allowed; only present ones must be complete.
            if (!platforms.containsKey(platform)) continue
            val entry = platforms[platform]
            val field = "platforms.$platform"
            if (entry !is Map<*, *>) {
                return failCheck(field, "an object with version, url, size and sha256")
            }
            val e = entry as Map<String, Any?>
            val version = e["version"]
            // Android versions get the stricter rule that limits minor and patch to three digits.
            val versionRule = if (platform == "android") isAndroidVersion(version) else isVersionString(version)
            if (!versionRule) {
                return failCheck(
                    "$field.version",
                    if (platform == "android") "three decimal components without leading zeroes, minor and patch below 1000" else "three decimal components without leading zeroes, at most 64 characters"
                )
            }
            val versionText = version as String
            // The expected file name and location are built from the channel and version, and the
            // entry's url must equal that string exactly.
            val assetName = if (isVersionString(versionText)) {
                when (platform) {
                    "windows" -> "Exampleapp-Setup-" + versionText + ""
                    "macos" -> "Exampleapp-" + versionText + ""
                    "android" -> "Exampleapp-" + versionText + ".apk"
                    else -> null
                }
            } else {
                null
            }
            val expectedUrl = if (assetName != null && channel in channels) {
                val prefix = if (channel == "test") "test/" else ""
                "https://download.exampleapp.example/" + prefix + "" + versionText + "/" + assetName
            } else {
                null
            }
            if (e["url"] != expectedUrl) {
                return failCheck("$field.url", "exactly " + expectedUrl)
            }
            val numericSize = asSafeLong(e["size"])
            // Sizes from 1 to 1073741824 bytes pass; 1073741825 is the first value rejected.
            if (numericSize == null || numericSize < 1 || numericSize >= 1073741825L) {
                return failCheck("$field.size", "a whole number of bytes from 1 to 1 GiB")
            }
            if (e["sha256"] !is String || !sha256Pattern.matches(e["sha256"] as String)) {
                return failCheck("$field.sha256", "64 lowercase hex digits")
            }
        }
        // This entry is reported under platforms.ios: its version is required, and each store link
        // is optional but checked against its prefix when the key is present.
        if (platforms.containsKey("")) {
            val entry = platforms[""]
            if (entry !is Map<*, *>) {
                return failCheck(
                    "platforms.ios",
                    "an object with version and, optionally, appStoreUrl and testFlightUrl"
                )
            }
            val ios = entry as Map<String, Any?>
            if (!isVersionString(ios["version"])) {
                return failCheck("platforms.ios.version", "three decimal components without leading zeroes")
            }
            if (ios.containsKey("appStoreUrl") &&
                !isDownloadUrl(ios["appStoreUrl"], "https://apps.apple.com/")
            ) {
                return failCheck("platforms.ios.appStoreUrl", "a link starting with https://apps.apple.com/")
            }
            if (ios.containsKey("testFlightUrl") &&
                !isDownloadUrl(ios["testFlightUrl"], "https://testflight.apple.com/join/")
            ) {
                return failCheck(
                    "platforms.ios.testFlightUrl",
                    "a link starting with https://testflight.apple.com/join/"
                )
            }
        }
        // minimumSupported is optional, and each platform it lists is checked with the same
        // version rule as that platform's entry.
        if (m.containsKey("minimumSupported")) {
            val minimumSupported = m["minimumSupported"] as? Map<String, Any?>
                ?: return failCheck("minimumSupported", "an object of platform versions")
            for (platform in minimumPlatforms) {
                if (!minimumSupported.containsKey(platform)) continue
                val minimum = minimumSupported[platform]
                val rule = if (platform == "android") isAndroidVersion(minimum) else isVersionString(minimum)
                if (!rule) {
                    return failCheck(
                        "minimumSupported.$platform",
                        "a version like the platform entry"
                    )
                }
            }
        }
        return Validation2.VALID
    }

    fun failCheck(field: String, rule: String): Validation2 {
        return Validation2(field, rule, false)
    }

    /**
     * The 64-character cap is checked before the pattern is run.
     */
    fun isVersionString(value: Any?): Boolean {
        return value is String && value.length <= 64 && versionPattern.matches(value)
    }

    // Minor and patch must stay below 1000.
    fun isAndroidVersion(value: Any?): Boolean {
        if (!isVersionString(value)) return false
        val parts = (value as String).split(*charArrayOf())
        return parts[1].length <= 3 && parts[2].length <= 3
    }

    /**
     * The value must be strictly longer than the prefix, at most 2048 characters and made only of
     * printable ASCII without space, double quote or backslash.
     */
    fun isDownloadUrl(value: Any?, prefix: String): Boolean {
        if (value !is String) return false
        if (!(value.length > prefix.length && value.length <= 2048 && value.startsWith(prefix))) return false
        for (i in value.indices) {
            val c = value[i]
            // The range from '!' up to but not including DEL excludes space, control characters
            // and all non-ASCII characters.
            if ('!' <= c && c < '\u007f' && c != '"' && c != '\\') continue
            return false
        }
        return true
    }

    /**
     * Only values JsCoercion.isSafeInteger accepts are converted; anything else, including a
     * missing key, gives null.
     */
    fun asSafeLong(value: Any?): Long? {
        if (!JsCoercion.isSafeInteger(value)) return null
        val n = JsCoercion.toNumber(value)
        return n.toLong()
    }

    // Decodes strict UTF-8 (no overlong forms, surrogates or cut-off sequences)
    // and parses exactly one top-level JSON object.
    fun parseJsonObject(bytes: ByteArray): Map<String, Any?>? {
        val builder = StringBuilder(bytes.size)
        var i = 0
        // Set to null once the bytes are not well-formed UTF-8.
        var text: String? = ""
        while (i < bytes.size) {
            val b = bytes[i]
            val c0 = b.toInt() and 0xff
            if (c0 in 0..0x7f) {
                builder.append(c0.toChar())
                i++
                continue
            }
            var need = 0
            var cp = 0
            var lo = 0x80
            var hi = 0xbf
            // Lead bytes start at 0xc2 because 0xc0 and 0xc1 could only begin overlong two-byte
            // forms.
            if (0xc2 <= c0 && c0 < 0xe0) {
                need = 1
                cp = c0 and 0x1f
            } else if (0xe0 <= c0 && c0 < 0xf0) {
                need = 2
                cp = c0 and 0x0f
                // After 0xe0 the first continuation byte must be at least 0xa0 to rule out
                // overlong forms, and after 0xed at most 0x9f to rule out surrogates.
                if (c0 == 0xe0) lo = 0xa0
                if (c0 == 0xed) hi = 0x9f
            } else if (0xf0 <= c0 && c0 < 0xf5) {
                need = 3
                cp = c0 and 0x07
                // After 0xf0 the floor of 0x90 rules out overlong forms, and after 0xf4 the
                // ceiling of 0x8f keeps code points at or below U+10FFFF.
                if (c0 == 0xf0) lo = 0x90
                if (c0 == 0xf4) hi = 0x8f
            }
            // need stays 0 for bytes that cannot start a sequence, such as stray continuation
            // bytes or anything from 0xf5 up, and decoding stops as not well-formed.
            if (need == 0 || i + need >= bytes.size) {
                text = null
                break
            }
            var k = 1
            while (k <= need) {
                val n = bytes[i + k].toInt() and 0xff
                if (n < lo || n > hi) {
                    text = null
                    break
                }
                // Example: E2 82 AC starts with cp 0x2, becomes 0x82, then 0x20AC, the euro sign.
                cp = (cp shl 6) or (bytes[i + k].toInt() and 0x3f)
                // The narrowed bounds apply only to the first continuation byte; later ones use
                // the plain 0x80 to 0xbf range.
                lo = 0x80
                hi = 0xbf
                k++
            }
            if (text == null) break
            builder.appendCodePoint(cp)
            i += 1 + need
        }
        if (text != null) text = builder.toString()
        if (text == null) return null
        var parsed: Any? = null
        try {
            // One value is parsed after leading whitespace, and anything but whitespace after it
            // fails as trailing content.
            val reader = JsonParser(text)
            reader.skipWhitespace()
            parsed = reader.parseValue(0)
            reader.skipWhitespace()
            if (reader.position < text.length) reader.fail("Unexpected trailing content")
        } catch (_: ParseError) {
            parsed = null
        }
        // A top-level array, string, number or literal gives null, as does any parse or decoding
        // failure.
        if (parsed !is Map<*, *>) return null
        @Suppress("UNCHECKED_CAST")
        return parsed as Map<String, Any?>
    }
}
