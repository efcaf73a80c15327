/*
 * Checks the value DnsAnswerCallback resumes its coroutine with: the answer's addresses as dotted
 * strings, at most 32 of them in order, or an empty list for response code 3.
 */
package app.connection

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.InetAddress

class DnsAnswerCallbackTest {
    /**
     * runBlocking waits until onAnswer resumes the continuation, so the helper returns whatever
     * the callback passed on.
     */
    private fun answer(addresses: List<InetAddress>, rcode: Int): Any? = runBlocking {
        suspendCancellableCoroutine<Any?> { continuation -> DnsAnswerCallback(continuation).onAnswer(addresses, rcode) }
    }

    @Test
    fun answerKeepsTheFirst32HostAddresses() {
        val addresses = (1..40).map { InetAddress.getByAddress(byteArrayOf(10, 0, 0, it.toByte())) }
        val result = answer(addresses, 0) as List<*>
        assertEquals(32, result.size)
        assertEquals("10.0.0.1", result.first())
        assertEquals("10.0.0.32", result.last())
    }

    @Test
    fun failedAnswerGivesNoAddresses() {
        assertEquals(emptyList<String>(), answer(listOf(InetAddress.getByAddress(byteArrayOf(10, 0, 0, 1))), 3))
    }
}
