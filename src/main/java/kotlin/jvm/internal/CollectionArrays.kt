/*
 * Copies a collection's elements into an array. The array is sized from collection.size, grows if
 * the iterator yields more elements and is trimmed if it yields fewer. a returns a new Object
 * array, or the shared empty array. b fills the caller's array when it is large enough, or else a
 * new array of the same component type.
 */
@file:JvmName("j_2")

package kotlin.jvm.internal

@ie.a_2
fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return a
    val it = collection.iterator()
    if (!it.hasNext()) return a
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // Grows by about half, so i=4 gives (13 ushr 1)=6. If the result does not exceed i,
            // the size is capped at Int.MAX_VALUE-2, or OutOfMemoryError is thrown once that cap
            // is reached.
            val newSize = ((i * 3 + 1) ushr 1).takeIf { it > i } ?: run {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            if (!it.hasNext()) {
                // An iterator that yields fewer elements than size reported, such as 3 of 5, gives
                // an array of length 3.
                return result.copyOf(i)
            }
        }
    }
}

@ie.a_2
fun b(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // For an empty collection, the first slot is nulled so the caller can see where the
        // elements end.
        if (array.size > 0) array[0] = null
        return array
    }

    val it = collection.iterator()
    if (!it.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }

    // newInstance keeps the runtime component type, so the result can be cast to the caller's
    // array type.
    var typeAwareArray = if (size <= array.size) array else array.size.let {
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }

    var i = 0
    while (true) {
        typeAwareArray[i++] = it.next()
        if (i >= typeAwareArray.size) {
            if (!it.hasNext()) return typeAwareArray
            val newSize = ((i * 3 + 1) ushr 1).takeIf { it > i } ?: run {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                Int.MAX_VALUE - 2
            }
            typeAwareArray = typeAwareArray.copyOf(newSize)
        } else if (!it.hasNext()) {
            if (typeAwareArray === array) {
                // This null marks the end of the copied elements inside the caller's larger array.
                array[i] = null // array.size > i here
                return array
            }
            return typeAwareArray.copyOf(i)
        }
    }
}

/**
 * Every empty input to a returns this same zero-length array.
 */
private val a = arrayOfNulls<Any?>(0)
