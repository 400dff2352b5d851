/*
 * Wraps suppliers so that the first get computes and caches a value, and every later get returns
 * that cached value. It also provides a supplier fixed to one instance. memoize chooses a
 * serializable or non-serializable wrapper to match the supplier it is given.
 */
package util.base;

import java.io.Serializable;

public final class Suppliers {
  /**
   * Already-memoizing suppliers are returned as they are, so wrapping twice adds no extra layer or
   * lock.
   */
  public static <T> Supplier<T> memoize(Supplier<T> supplier) {
    if (supplier instanceof MemoizingNonSerializable) {
      return supplier;
    } else if (supplier instanceof MemoizingSerializable) {
      return supplier;
    } else if (supplier instanceof Serializable) {
      return new MemoizingSerializable<T>(supplier);
    } else {
      return new MemoizingNonSerializable<T>(supplier);
    }
  }

  /**
   * Returns a supplier which returns the same object each time it is called.
   */
  public static <T> Supplier<T> ofInstance(T instance) {
    return new SupplierOfInstance<T>(instance);
  }

  /**
   * Caches the first result using double-checked locking on the volatile delegate field.
   */
  static class MemoizingNonSerializable<T> implements Supplier<T> {
    private static final Supplier<Void> THROWING_SUPPLIER =
        new Supplier<Void>() {
      public Void get() {
        throw new IllegalStateException();
      }
    };

    // Replaced by THROWING_SUPPLIER once the value has been retrieved.
    private volatile Supplier<T> delegate;

    // The memoized value, valid once delegate is THROWING_SUPPLIER.
    private T value;

    MemoizingNonSerializable(Supplier<T> delegate) {
      this.delegate = com.google.common.base.Preconditions.checkNotNull(delegate);
    }

    /**
     * value is written before the volatile write of THROWING_SUPPLIER, so a reader that sees the
     * sentinel also sees the value. The delegate reference is dropped after use, and if
     * delegate.get() throws, the sentinel is never set and the next call retries.
     */
    public T get() {
      Supplier<T> input = delegate;
      if (input != THROWING_SUPPLIER) {
        synchronized (this) {
          if (delegate != THROWING_SUPPLIER) {
            value = delegate.get();
            delegate = (Supplier<T>) THROWING_SUPPLIER;
            return value;
          }
        }
      }
      return value;
    }

    @Override public String toString() {
      Object supplier = delegate;
      return new StringBuilder()
        .append("Suppliers.memoize(")
        .append(supplier == THROWING_SUPPLIER ? "<supplier that returned " + value + ">" : supplier)
        .append(")")
        .toString();
    }
  }

  static class MemoizingSerializable<T> implements Supplier<T>, Serializable {
    final Supplier<T> delegate;
    /**
     * Both fields are transient, so a deserialized copy starts uninitialized and recomputes
     * through the serialized delegate.
     */
    transient volatile boolean initialized;
    transient T value;

    MemoizingSerializable(Supplier<T> delegate) {
      this.delegate = com.google.common.base.Preconditions.checkNotNull(delegate);
    }

    public T get() {
      if (!initialized) {
        synchronized (this) {
          if (!initialized) {
            value = delegate.get();
            initialized = true;
            return value;
          }
        }
      }
      return value;
    }

    @Override public String toString() {
      return new StringBuilder()
        .append("Suppliers.memoize(")
        .append(initialized ? "<supplier that returned " + value + ">" : delegate)
        .append(")")
        .toString();
    }
  }

  /**
   * Two such suppliers are equal when their instances are equal, with null compared through
   * Objects.equal.
   */
  private static class SupplierOfInstance<T> implements Supplier<T>, Serializable {
    final T instance;

    SupplierOfInstance(T instance) { this.instance = instance; }

    public T get() {
      return instance;
    }

    @Override public boolean equals(Object obj) {
      if (obj instanceof SupplierOfInstance) {
        SupplierOfInstance<?> that = (SupplierOfInstance<?>) obj;
        return com.google.common.base.Objects.equal(instance, that.instance);
      }
      return false;
    }

    @Override public int hashCode() {
      return com.google.common.base.Objects.hashCode(instance);
    }

    @Override public String toString() {
      return "Suppliers.ofInstance(" + instance + ")";
    }
  }

}
