/*
 * Caches the first object a wrapped javax.inject Provider returns and hands that object out on
 * every later get. get reads the volatile instance without locking; only while it still holds the
 * UNINITIALIZED sentinel does it lock, recheck, call the factory, record the result through
 * resolve and drop the factory.
 */
package app.di.scoped;

import javax.inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {

    /**
     * A private sentinel instead of null, so a factory that returns null is cached like any other
     * result.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider<T> factory;
    private volatile Object instance = UNINITIALIZED;

    private ScopedProvider(Provider<T> provider) {
        this.factory = provider;
    }

    public static <P extends Provider<T>, T> Provider<T> of(P provider) {
        dagger.internal.Preconditions.checkNotNull(provider);
        // A provider that is already scoped is returned as is, so wrapping twice never adds a
        // second cache layer.
        return provider instanceof ScopedProvider ? provider : new ScopedProvider(provider);
    }

    /**
     * An instance is already stored here only when the factory re-entered get on this thread under
     * the reentrant lock; the same object is accepted, a different one throws.
     */
    private static Object resolve(Object currentInstance, Object newInstance) {
        Object uninitialized = UNINITIALIZED;
        if (currentInstance == uninitialized) {
            return newInstance;
        }
        if (currentInstance == newInstance) {
            return newInstance;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Scoped provider was invoked recursively returning different results: ");
        sb.append(currentInstance);
        sb.append(" & ");
        sb.append(newInstance);
        sb.append(". ");
        sb.append("This is likely due to a circular dependency.");
        throw new IllegalStateException(sb.toString());
    }

    @Override
    public T get() {
        T result = (T) this.instance;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                result = (T) this.instance;
                if (result == uninitialized) {
                    // If the factory throws, instance and factory stay unchanged, so a later get
                    // tries again.
                    result = this.factory.get();
                    this.instance = resolve(this.instance, result);
                    this.factory = null;
                }
            }
        }
        return result;
    }
}
