/*
 * The rules of the signed relay-node lists and the shared checks of signed manifests. A node list
 * is an envelope {"payload": base64, "signature": {"key": id, "value": base64}}; the signature is
 * Ed25519 over "node-list/v1\n", the list domain, "\n" and the payload bytes, made with one of the
 * trusted keys. The payload is a JSON object with schema 1, the domain, a serial, issuedAt, the
 * nodes and, in a key update, the keys to trust from then on. applyUpdate checks a list against a
 * NodeTrust and answers the trust to keep with a verdict.
 */
package app.net2

import java.util.Base64
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer

/** The keys node lists are checked against, the accepted list and how often the keys changed. */
class NodeTrust(val keys: List<KeyRecord>, val list: Map<String, Any?>?, val rotations: Long)

/** applyUpdate's answer: the trust to keep, the verdict, and for a refusal why and at which field. */
class NodeListUpdate(val state: NodeTrust, val verdict: String, val reason: String?, val field: String?)

object ManifestRules {
    const val keyCharset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
    val idPattern = Regex("^[a-z0-9][a-z0-9-]{0,31}$")
    val hostPattern = Regex("^[a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?(\\.[a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?)+$")
    val issuedAtPattern = Regex("^[0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9]{2}:[0-9]{2}:[0-9]{2}Z$")
    val pinPattern = Regex("^[0-9a-f]{64}$")

    /** Standard padded Base64 over [charset] that decodes to exactly [size] bytes. */
    fun isValidKey(key: String?, charset: String, size: Int): Boolean {
        if (key == null || key.isEmpty() || key.length % 4 != 0) return false
        val body = key.trimEnd('=')
        if (key.length - body.length > 2 || body.any { it !in charset }) return false
        return try {
            Base64.getDecoder().decode(key).size == size
        } catch (_: IllegalArgumentException) {
            false
        }
    }

    /** A UTC time to the second, like 2026-11-20T03:00:00Z, that is a real date and time. */
    fun isIssuedAt(value: Any?): Boolean {
        if (value !is String || !issuedAtPattern.matches(value)) return false
        return try {
            java.time.Instant.parse(value)
            true
        } catch (_: java.time.format.DateTimeParseException) {
            false
        }
    }

    fun isValidIssuedAt(value: String): Boolean = isIssuedAt(value)

    /** A whole number within the safe integer range, as a Long; null for anything else. */
    fun asInteger(value: Any?): Long? =
        if (JsCoercion.isSafeInteger(value)) JsCoercion.toNumber(value).toLong() else null

    /** Reads one JSON object from at most 65536 bytes of strict UTF-8; null otherwise. */
    fun decodeNodeList(bytes: ByteArray): java.io.Serializable? {
        if (bytes.isEmpty() || bytes.size > 65536) return null
        return ManifestVerifier.parseJsonObject(bytes) as? java.io.Serializable
    }

    /** The id a key goes by: the first 16 hex digits of the SHA-256 of its Base64 text. */
    fun keyId(publicKey: String): String = Hashing.digest(publicKey).substring(0, 16)

    /**
     * The built-in pair must be two different valid Ed25519 public keys; [trust], when given, must
     * hold each of them. Throws IllegalArgumentException otherwise.
     */
    fun validate(builtIn: BuiltInKeys, trust: NodeTrust?, domain: String) {
        require(hostPattern.matches(domain.removePrefix("."))) { "invalid node-list domain" }
        val daily = builtIn.daily
        val backup = builtIn.backup
        require(isValidKey(daily, keyCharset, 32)) { "the daily key is not an Ed25519 public key" }
        require(isValidKey(backup, keyCharset, 32)) { "the backup key is not an Ed25519 public key" }
        require(daily != backup) { "the daily and backup keys are the same" }
        if (trust != null) {
            require(trust.keys.any { it.publicKey == daily } && trust.keys.any { it.publicKey == backup }) {
                "the trust state does not hold the built-in keys"
            }
        }
    }

    /**
     * The trust to start from: the built-in keys, then what a cache written from an earlier trust
     * holds ({"version": 2, "list", "rotations", "keys"}), as far as it checks out.
     */
    fun trustFrom(builtIn: BuiltInKeys, cache: Map<String, Any?>?, domain: String): NodeTrust {
        val keys = ArrayList<KeyRecord>()
        for ((key, role) in listOf(builtIn.daily to "daily", builtIn.backup to "backup")) {
            if (key != null && isValidKey(key, keyCharset, 32)) keys.add(KeyRecord(keyId(key), key, role, "active", 0L))
        }
        if (cache == null || asInteger(cache["version"]) != 2L) return NodeTrust(keys, null, 0L)
        for (entry in (cache["keys"] as? List<*>).orEmpty().take(16)) {
            val map = entry as? Map<*, *> ?: continue
            val publicKey = map["publicKey"] as? String ?: continue
            val status = map["status"] as? String ?: continue
            val lastSerial = asInteger(map["lastSerial"]) ?: continue
            if (!isValidKey(publicKey, keyCharset, 32) || status !in listOf("active", "retired")) continue
            val index = keys.indexOfFirst { it.publicKey == publicKey }
            val record = KeyRecord(keyId(publicKey), publicKey, map["role"] as? String ?: "rotated", status, lastSerial)
            if (index >= 0) keys[index] = KeyRecord(record.id, publicKey, keys[index].role, keys[index].status, lastSerial)
            else keys.add(record)
        }
        @Suppress("UNCHECKED_CAST")
        val list = (cache["list"] as? Map<String, Any?>)?.takeIf { checkPayload(it, domain) == null }
        return NodeTrust(keys, list, asInteger(cache["rotations"]) ?: 0L)
    }

    /**
     * Verdicts: "accepted", "unchanged", "invalid", "unknown-key", "inactive-key",
     * "bad-signature" and "rollback". Only an accepted list changes the trust.
     */
    fun applyUpdate(state: NodeTrust, list: Any?, domain: String): NodeListUpdate {
        fun refuse(verdict: String, reason: String, field: String?) = NodeListUpdate(state, verdict, reason, field)
        val envelope = list as? Map<*, *> ?: return refuse("invalid", "the list is not an object", "envelope")
        val payload = ManifestVerifier.decodeStrictBase64(envelope["payload"])
            ?: return refuse("invalid", "standard base64 of the payload bytes", "payload")
        val signature = envelope["signature"] as? Map<*, *>
            ?: return refuse("invalid", "an object with key and value", "signature")
        val keyId = signature["key"] as? String ?: return refuse("invalid", "a key id", "signature.key")
        val value = ManifestVerifier.decodeStrictBase64(signature["value"])
        if (value == null || value.size != 64) return refuse("invalid", "an Ed25519 signature: 64 bytes in base64", "signature.value")
        val key = state.keys.firstOrNull { it.id == keyId } ?: return refuse("unknown-key", "key $keyId is not trusted", null)
        if (key.status != "active") return refuse("inactive-key", "key $keyId is ${key.status}", null)
        val signed = "node-list/v1\n$domain\n".toByteArray(Charsets.UTF_8) + payload
        val verifier = Ed25519Signer()
        verifier.init(false, Ed25519PublicKeyParameters(Base64.getDecoder().decode(key.publicKey), 0))
        verifier.update(signed, 0, signed.size)
        if (!verifier.verifySignature(value)) return refuse("bad-signature", "the signature does not verify with key $keyId", null)
        val map = ManifestVerifier.parseJsonObject(payload)
            ?: return refuse("invalid", "the signed payload is not a UTF-8 JSON object", "payload")
        checkPayload(map, domain)?.let { (field, rule) -> return refuse("invalid", rule, field) }
        val serial = asInteger(map["serial"])!!
        if (state.list != null && state.list == map) return NodeListUpdate(state, "unchanged", null, null)
        val current = asInteger(state.list?.get("serial")) ?: 0L
        if (serial <= current || serial <= key.lastSerial) {
            return refuse("rollback", "serial $serial is not above ${maxOf(current, key.lastSerial)}", "serial")
        }
        var keys = state.keys.map { if (it.id == key.id) KeyRecord(it.id, it.publicKey, it.role, it.status, serial) else it }
        var rotations = state.rotations
        val newKeys = map["keys"] as? List<*>
        if (newKeys != null) {
            // A key update keeps the built-in pair and trusts exactly the listed keys besides it.
            val listed = newKeys.map { entry ->
                val publicKey = (entry as Map<*, *>)["publicKey"] as String
                keys.firstOrNull { it.publicKey == publicKey }
                    ?.let { KeyRecord(it.id, it.publicKey, it.role, entry["status"] as String, it.lastSerial) }
                    ?: KeyRecord(keyId(publicKey), publicKey, "rotated", entry["status"] as String, 0L)
            }
            keys = keys.filter { it.role == "daily" || it.role == "backup" } +
                listed.filter { it.role != "daily" && it.role != "backup" }
            rotations += 1
        }
        // A key update without nodes keeps the list that was held.
        val kept = if (map["nodes"] != null) map else state.list
        return NodeListUpdate(NodeTrust(keys, kept, rotations), "accepted", null, null)
    }

    /** The first field of a payload that breaks the rules, with the rule; null when it is sound. */
    fun checkPayload(map: Map<String, Any?>, domain: String): Pair<String, String>? {
        if (asInteger(map["schema"]) != 1L) return "schema" to "must be 1"
        if (map["domain"] != domain) return "domain" to "must be $domain"
        if ((asInteger(map["serial"]) ?: 0L) < 1L) return "serial" to "a positive safe integer"
        if (!isIssuedAt(map["issuedAt"])) return "issuedAt" to "a UTC time to the second"
        val keys = map["keys"]
        if (keys != null) {
            if (keys !is List<*> || keys.size > 8) return "keys" to "a list of at most 8 keys"
            for ((i, entry) in keys.withIndex()) {
                val key = entry as? Map<*, *> ?: return "keys[$i]" to "an object with publicKey and status"
                if (!isValidKey(key["publicKey"] as? String, keyCharset, 32)) return "keys[$i].publicKey" to "an Ed25519 public key in base64"
                if (key["status"] !in listOf("active", "retired")) return "keys[$i].status" to "active or retired"
            }
        }
        val nodes = map["nodes"]
        if (nodes == null && keys == null) return "nodes" to "a list of nodes"
        if (nodes == null) return null
        if (nodes !is List<*> || nodes.size > 64) return "nodes" to "a list of at most 64 nodes"
        val ids = HashSet<String>()
        for ((i, entry) in nodes.withIndex()) {
            val field = "nodes[$i]"
            val node = entry as? Map<*, *> ?: return field to "an object"
            val id = node["id"] as? String
            if (id == null || !idPattern.matches(id) || !ids.add(id)) return "$field.id" to "a unique id of lowercase letters, digits and hyphens"
            val region = node["region"] as? Map<*, *>
            if (region == null || region["en"] !is String || region["zh-CN"] !is String) return "$field.region" to "names in en and zh-CN"
            val host = node["host"] as? String
            if (host == null || host.length > 253 || !hostPattern.matches(host)) return "$field.host" to "a host name"
            val port = asInteger(node["port"])
            if (port == null || port < 1 || port > 65535) return "$field.port" to "a port from 1 to 65535"
            val pins = node["spkiSha256"] as? List<*>
            if (pins == null || pins.isEmpty() || pins.size > 4 || pins.any { it !is String || !pinPattern.matches(it) }) {
                return "$field.spkiSha256" to "1 to 4 SHA-256 pins in lowercase hex"
            }
            if (node["enabled"] !is Boolean) return "$field.enabled" to "true or false"
            val weight = asInteger(node["weight"])
            if (weight == null || weight < 0 || weight > 1000) return "$field.weight" to "a weight from 0 to 1000"
        }
        return null
    }
}
