package app.util

import cache.CacheManager

/**
 * Cached values by key for the services, each read as [default] while absent. The whole cache is
 * valid for [timeToLive] milliseconds after its last write (0: until cleared).
 */
class KeyedCache<K, V>(private val default: V, private val timeToLive: Long = 0) {

    private val values = HashMap<K, V>()
    private var setAt = 0L

    init {
        CacheManager.register(::clear)
    }

    @Synchronized
    operator fun get(key: K): V = values[key] ?: default

    @Synchronized
    fun put(key: K, value: V) {
        values[key] = value
        setAt = System.currentTimeMillis()
    }

    /** Same as [put]. */
    operator fun set(key: K, value: V) = put(key, value)

    @Synchronized
    fun containsKey(key: K): Boolean = values.containsKey(key)

    @Synchronized
    fun remove(key: K) {
        values.remove(key)
    }

    /** Whether something was written within [timeToLive]. */
    @Synchronized
    fun isValid(): Boolean =
        values.isNotEmpty() && (timeToLive <= 0 || System.currentTimeMillis() - setAt < timeToLive)

    @Synchronized
    fun clear() {
        values.clear()
    }
}
