package cache

/**
 * Cached values by key, each read as [default] while absent; [invalidate] forgets them all.
 */
class MapCache<K, V>(private val default: V) {

    private val values = HashMap<K, V>()

    init {
        CacheManager.register(::invalidate)
    }

    @Synchronized
    fun get(key: K): V = values[key] ?: default

    @Synchronized
    fun put(key: K, value: V) {
        values[key] = value
    }

    /** Whether a value is held for [key]. */
    @Synchronized
    fun isValid(key: K): Boolean = values.containsKey(key)

    @Synchronized
    fun invalidate() {
        values.clear()
    }
}
