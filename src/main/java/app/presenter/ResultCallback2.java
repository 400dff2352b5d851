/*
 * Reports a single success or failure outcome through one boolean callback.
 */
package app.presenter;

public interface ResultCallback2 {
    public void onResult(boolean success);
}
