package cache

/**
 * The answers of one request by key (such as transfer requests by status). It counts as populated
 * once it holds [maxCacheSize] keys, that is once every key has been answered.
 */
class RequestCache<K, V>(private val default: V, private val maxCacheSize: Int) {

    private val values = LinkedHashMap<K, V>()

    init {
        CacheManager.register(::clear)
    }

    @Synchronized
    fun get(key: K): V = values[key] ?: default

    @Synchronized
    fun put(key: K, value: V) {
        values[key] = value
    }

    /** A copy of what is held, in the order it was put. */
    @Synchronized
    fun asMap(): Map<K, V> = LinkedHashMap(values)

    @Synchronized
    fun isPopulated(): Boolean = values.size >= maxCacheSize

    @Synchronized
    fun clear() {
        values.clear()
    }
}
