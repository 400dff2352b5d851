package cache

/**
 * Knows every data cache the services hold (app.util.Cache, KeyedCache, [MapCache],
 * [RequestCache]: each registers itself when made) so that logging out can empty them all.
 */
object CacheManager {

    private val clearActions = ArrayList<() -> Unit>()

    /** Adds a cache, by its clear action. */
    @Synchronized
    fun register(clear: () -> Unit) {
        clearActions.add(clear)
    }

    /** Empties every registered cache. */
    @Synchronized
    fun clearAll() {
        clearActions.forEach { it() }
    }
}
