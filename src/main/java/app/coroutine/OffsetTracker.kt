/*
 * Keeps one source object, a float offset and an integer key, and works in one of two modes set by
 * the constructor. Wrapping a j_2, resolveOffset remembers the last resolved position under a key
 * built from the offset, its line-boundary status and which lookup was used. Wrapping an m2_2,
 * accumulate adds the numbers that source returns to offset. Each method casts source to the type
 * it needs, so calling the other mode's method throws ClassCastException.
 */
package app.coroutine

import f2.g_2
import f2.j_2
import app.update.m2_2

class OffsetTracker {
    @JvmField
    val source: Any

    constructor(textLayoutResult: j_2) {
        this.source = textLayoutResult
        // -1 never equals a key built from a non-negative offset (4 * offset plus 0..3), so the
        // first resolveOffset call on such an offset computes a fresh value.
        this.cachedKey = -1
    }

    constructor(cursorOffset: Int, valueSource: m2_2) {
        this.source = valueSource
        this.cachedKey = cursorOffset
    }

    @JvmField
    var offset: Float = 0f
    @JvmField
    var cachedKey: Int = 0

    /**
     * Resolves the position of a text offset from the wrapped text layout.
     *
     * The cache key is built from the offset, whether it sits at the start or end of its line, and [isTopLevel].
     * When the key matches the cached key, the cached value is returned; otherwise the value is computed and,
     * if [useCache] is `true`, stored as the new cached value.
     *
     * @param offset The character offset to resolve.
     * @param isOffsetAtBoundary Flag passed on to the line lookup and to the position lookup.
     * @param useCache `true` to store a newly computed value in the cache.
     * @param isTopLevel Selects which of the two position lookups of the layout is used.
     * @return The resolved position.
     */
    fun resolveOffset(offset: Int, isOffsetAtBoundary: Boolean, useCache: Boolean, isTopLevel: Boolean): Float {
        val wrapper = source as j_2
        // The line lookup only runs when isOffsetAtBoundary is true; otherwise the offset never
        // counts as being at a line boundary.
        val isLineBoundary = isOffsetAtBoundary && g_2.d(wrapper.f, offset, isOffsetAtBoundary).let {
            offset == wrapper.f.getLineStart(it) || offset == wrapper.f(it)
        }
        
        // Each offset has four keys, so different lookups never share a cache slot: offset 5 gives
        // 20 for top level at a line boundary, 21 for top level elsewhere, and 22 or 23 for the
        // other lookup.
        val prefix = 4 * offset
        val suffix = if (isTopLevel) {
            if (isLineBoundary) 0 else 1
        } else {
            if (isLineBoundary) 2 else 3
        }
        val cacheKey = prefix + suffix
        
        if (cachedKey != cacheKey) {
            val newOffset = if (isTopLevel) {
                wrapper.h(offset, isOffsetAtBoundary)
            } else {
                wrapper.i(offset, isOffsetAtBoundary)
            }
            
            // With useCache false the fresh value is returned, but the stored key and offset stay
            // as they were.
            if (useCache) {
                cachedKey = cacheKey
                this.offset = newOffset
            }
            return newOffset
        }
        
        return this.offset
    }

    /**
     * Passes [delta] to the wrapped source and adds the number it returns to [offset].
     *
     * @param delta The value handed to the wrapped source.
     */
    suspend fun accumulate(delta: Float) {
        val valueChangeAnimation = source as m2_2
        val changed = valueChangeAnimation.i(delta) as Number
        offset += changed.toFloat()
    }
}
