/*
 * Wraps acquire and release in one private lock, so only one thread at a time runs either.
 */
package pool

open class SynchronizedPool<T : Any>(maxSize: Int) : BoundedPool<T>(maxSize) {
    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    private val lock = Any()
}
