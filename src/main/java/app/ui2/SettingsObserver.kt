/*
 * Turns content-observer signals into a stream of animator duration scales. The observer is
 * registered before the loop and unregistered in finally, so closing the channel or cancelling
 * collection detaches it. Nothing is emitted until the first change arrives.
 */
package app.ui2

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsObserver(
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val observer: ContentObserver,
    private val changes: Channel<Unit>,
    private val context: Context
) : suspend (FlowCollector<Float>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Float>) {
        resolver.registerContentObserver(uri, false, observer)
        try {
            // Emit the current animator scale every time the observer signals a change.
            for (change in changes) {
                // Each Unit taken from changes causes one fresh read, falling back to 1.0 when the
                // setting is absent.
                collector.emit(
                    Settings.Global.getFloat(
                        context.contentResolver,
                        Settings.Global.ANIMATOR_DURATION_SCALE,
                        1.0f
                    )
                )
            }
        } finally {
            resolver.unregisterContentObserver(observer)
        }
    }
}
