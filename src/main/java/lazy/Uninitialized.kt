package lazy

/** Marks a [SynchronizedLazy] whose initializer has not run yet. */
internal object UNINITIALIZED
