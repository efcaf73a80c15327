package app.net

import h5.r_2
import kotlinx.coroutines.CoroutineScope

// A coroutine block that calls h0 on the captured owner and yields its result.
fun probeSuspend(owner: r_2): suspend CoroutineScope.() -> Any? = { owner.h0() }
