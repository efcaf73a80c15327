/*
 * Runs one of two jobs chosen by t, reusing the same constructor slots with different types for
 * each. For kind 0, conn is a Prober and prom an AtomicReference. For kind 1, conn is a Registry
 * and prom a Session.
 */
package app.net

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import model.Entry
import model.Options
import model.Probe

/** Kind 0 stores a probe result (or null on failure) in an [AtomicReference]; kind 1 refreshes a [Session] after a delay. */
class ResolveJob(private var t: Int, private var millis: Long, private var conn: Any?, private var nic: Any?, private var target: Any?, private var prom: Any?) {

    suspend operator fun invoke(scope: CoroutineScope) {
        if (t == 0) { resolveProbe(scope) } else { resolveNode(scope) }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun resolveProbe(scope: CoroutineScope) {
        val reference = prom as AtomicReference<Long?>
        val prober = conn as Prober
        val probe = target as Probe
        // Any Exception from measure becomes null, so a null stored in the reference marks a
        // failed probe.
        val result = try {
            Prober.measure(prober, probe, millis) as Long?
        } catch (e: Exception) {
            null
        }
        reference.set(result)
    }

    private suspend fun resolveNode(scope: CoroutineScope) {
        val session = prom as Session
        val state = session.state
        // Nothing is selected until the delay ends, and the session is checked only after it,
        // because its flags may change while waiting.
        delay(millis)
        if (session.running && !session.closed && session.current == null) {
            val registry = conn as Registry
            val key = (target as Entry).key
            val options = nic as Options
            // A key other than "@seed" that the registry cannot find is replaced by a key picked
            // from the current state, while "@seed" or a known key is resolved as given.
            session.select(
                if (key != "@seed" && registry.find(key) == null)
                    Session.resolve(registry, registry.pick(state.value.current()).key, options)
                else Session.resolve(registry, key, options),
                state.value,
            )
        }
    }
}
