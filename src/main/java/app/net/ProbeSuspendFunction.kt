package app.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

// A coroutine block that awaits the captured owner and yields its result.
fun probeSuspend(owner: Deferred<*>): suspend CoroutineScope.() -> Any? = { owner.await() }
