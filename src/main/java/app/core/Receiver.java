/*
 * Generic interface with type parameter R and no methods.
 */
package app.core;

public interface Receiver<R> {
}
