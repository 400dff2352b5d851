/*
 * Computes a value once from a receiver-taking initializer and caches it, using double-checked
 * locking so that concurrent resolve calls share one result.
 */
package lazy

public class SynchronizedLazy<P, T>(
    private var initializer: (P.() -> T)?
) {
    @Volatile
    private var value: Any? = UNINITIALIZED

    /**
     * After the first success, any receiver passed in is ignored and the cached value is returned.
     */
    public fun resolve(receiver: P): T {
        if (value !== UNINITIALIZED) {
            return value as T
        }
        return synchronized(this) {
            if (value !== UNINITIALIZED) {
                value as T
            } else {
                val initializerLocal = initializer!!
                // If this throws, value stays unset and the initializer is kept, so a later call
                // retries.
                val newValue = receiver.initializerLocal()
                value = newValue
                // free resources so the garbage collector can collect them
                initializer = null
                newValue
            }
        }
    }
}
