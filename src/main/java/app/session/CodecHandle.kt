/*
 * The node-list manager's trust state: the signing keys, the accepted list and its key rotations,
 * restored from the cache map (or from the built-in keys alone) for one node domain.
 */
package app.session

import app.net2.BuiltInKeys
import app.net2.ManifestRules
import app.net2.NodeTrust

class CodecHandle(builtInKeys: BuiltInKeys, cache: Map<String, Any?>?, val domain: String) {
    var state: NodeTrust = ManifestRules.trustFrom(builtInKeys, cache, domain)
}
