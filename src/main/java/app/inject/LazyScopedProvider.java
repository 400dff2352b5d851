/*
 * Wraps a provider so that its value is created on the first get and the same value is returned on
 * every later call, using double-checked locking over volatile fields. The UNINITIALIZED sentinel
 * marks the not-yet-created state, so null is cached like any other value.
 */
package app.inject;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class LazyScopedProvider<T> implements Provider<T> {
  private static final Object UNINITIALIZED = new Object();

  private volatile Provider<T> provider;
  private volatile Object instance = UNINITIALIZED;

  private LazyScopedProvider(Provider<T> provider) {
    this.provider = provider;
  }

  public static <P extends Provider<T>, T> Provider<T> wrap(P provider) {
    Preconditions.checkNotNull(provider);
    if (provider instanceof LazyScopedProvider) {
      // Already wrapped.
      return provider;
    }
    return new LazyScopedProvider<T>(provider);
  }

  @Override public T get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Read again under the lock, because another thread may have stored the value between the
        // first check and taking the monitor.
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          // If provider.get() re-entered get and already stored a value, checkReentrant keeps it
          // only when it is the same object and throws otherwise; the wrapped provider is then
          // dropped.
          instance = checkReentrant(instance, result);
          provider = null;
        }
      }
      return (T) result;
    }
    return (T) result;
  }

  private static Object checkReentrant(Object instance, Object provided) {
    if (instance != UNINITIALIZED && instance != provided) {
      throw new IllegalStateException("Scoped provider was invoked recursively returning "
          + "different results: " + instance + " & " + provided + ". This is likely due "
          + "to a circular dependency.");
    }
    return provided;
  }
}
