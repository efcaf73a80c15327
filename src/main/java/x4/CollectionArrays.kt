/*
 * Copies a collection into an Object array, treating the reported size only as a hint while the
 * iterator decides the real count. If more elements arrive than expected, the array grows; if
 * fewer arrive, it is trimmed. Either way the result holds exactly what was iterated. The second
 * form reuses the caller's array when it fits.
 */
package x4

import java.lang.reflect.Array as ReflectArray

/**
 * This one shared instance is returned for every empty result.
 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY_ARRAY
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any?>(size)
    var count = 0
    while (true) {
        result[count++] = iterator.next()
        if (count >= result.size) {
            if (!iterator.hasNext()) return result
            // Grow by about half when the collection had more elements than its size reported
            var newSize = (count * 3 + 1) ushr 1
            // Normally the size grows by half, for example count 10 gives 15. If count * 3 + 1
            // wraps past Int range, the shifted value is not above count, so the size jumps to the
            // fixed cap. Once count has reached that cap, the function throws instead.
            if (newSize <= count) {
                newSize = 2147483645
                if (count >= 2147483645) throw OutOfMemoryError()
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // When fewer elements arrived than the reported size, the array is trimmed to the
            // count actually read.
            return result.copyOf(count)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // For an empty collection the caller's array is returned with only its first slot nulled.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    // The caller's array is reused when it fits. Otherwise a new array of the same component type
    // is made, so a typed array stays typed.
    var result: Array<Any?> = if (size <= array.size) {
        array
    } else {
        ReflectArray.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var count = 0
    while (true) {
        result[count++] = iterator.next()
        if (count >= result.size) {
            if (!iterator.hasNext()) return result
            var newSize = (count * 3 + 1) ushr 1
            if (newSize <= count) {
                newSize = 2147483645
                if (count >= 2147483645) throw OutOfMemoryError()
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // A caller-supplied array gets a null terminator after the last element
            if (result === array) {
                array[count] = null
                return array
            }
            return result.copyOf(count)
        }
    }
}
