/*
 * Splits request.input into the ranges between successive matches, lazily. When limit is positive,
 * it stops after limit pieces. state is -1 when nothing is computed yet, 1 when a range is ready,
 * and 0 when the input is exhausted. hasNext and next compute at most one range ahead.
 */
package text.search

internal class MatchIterator(
    private val request: MatchRequest
) : Iterator<IntRange> {
    private var start = 0.coerceIn(0, request.input.length)
    private var end = start
    private var state = -1
    private var range: IntRange? = null
    private var count = 0

    fun advance() {
        val input = request.input
        if (end < 0) {
            state = 0
            range = null
        } else {
            val limit = request.limit
            // With limit 2, the second advance reaches count 2, so the rest of the input becomes
            // the last range.
            if ((limit > 0 && ++count >= limit) || end > input.length) {
                range = IntRange(start, input.lastIndex)
                end = -1
            } else {
                // m.first is used as the match index and m.second as its length. A match at 1 of
                // length 1 in "a,b" yields 0..0, and the search resumes at 2.
                val m = request.nextMatch(input, end)
                if (m == null) {
                    // Empty input still yields one range, 0..-1, which is empty.
                    range = IntRange(start, input.lastIndex)
                    end = -1
                } else {
                    range = start until m.first
                    start = m.first + m.second
                    end = start
                    // An empty match must still move the search forward.
                    if (m.second == 0) {
                        end += 1
                    }
                }
            }
            state = 1
        }
    }

    override fun hasNext(): Boolean {
        if (state == -1) {
            advance()
        }
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1) {
            advance()
        }
        if (state == 0) {
            throw NoSuchElementException()
        }
        val answer = range as IntRange
        range = null
        state = -1
        return answer
    }
}
