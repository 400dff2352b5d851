/*
 * Receives the single final outcome of an UpdateManager run.
 */
package app.liveupdate;

public interface UpdateCallback {
    public void onFinished();
    public void onFailed();
}
