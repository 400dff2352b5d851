/*
 * Supplies a nanosecond time reading that can be swapped out through subclassing, with
 * systemTicker backed by System.nanoTime.
 */
package util.base;

public abstract class Ticker {
  private static final Ticker SYSTEM_TICKER = new Ticker() {
    @Override public long read() {
      // nanoTime has no fixed origin, so readings are meaningful only as differences between two
      // reads.
      return System.nanoTime();
    }
  };

  protected Ticker() {}

  public abstract long read();

  public static Ticker systemTicker() {
    return SYSTEM_TICKER;
  }
}
