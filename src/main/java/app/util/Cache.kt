package app.util

import cache.CacheManager

/**
 * One cached value for the services: it starts as [default] and, once set, stays valid for
 * [timeToLive] milliseconds (0 keeps it until it is invalidated or cleared).
 *
 * [invalidate] keeps the value but makes the next reader fetch again; [clear] also drops the value
 * back to [default].
 */
class Cache<T>(private val default: T, private val timeToLive: Long = 0) {

    private var value: T = default
    private var setAt = 0L
    private var isValueSet = false

    init {
        CacheManager.register(::clear)
    }

    /** The held value: the last one set, or [default]. */
    @Synchronized
    fun get(): T = value

    @Synchronized
    fun set(value: T) {
        this.value = value
        setAt = System.currentTimeMillis()
        isValueSet = true
    }

    /** Same as [set]. */
    fun put(value: T) = set(value)

    /** Whether a value was set and has not been invalidated. */
    @Synchronized
    fun isSet(): Boolean = isValueSet

    /** Whether a value was set, has not been invalidated and has not outlived [timeToLive]. */
    @Synchronized
    fun isValid(): Boolean =
        isValueSet && (timeToLive <= 0 || System.currentTimeMillis() - setAt < timeToLive)

    /** Same as [isValid]. */
    fun isCached(): Boolean = isValid()

    @Synchronized
    fun invalidate() {
        isValueSet = false
    }

    @Synchronized
    fun clear() {
        value = default
        isValueSet = false
    }
}
