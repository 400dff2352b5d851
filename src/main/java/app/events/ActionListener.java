/*
 * Single callback with no arguments and no result, fired through onAction.
 */
package app.events;

public interface ActionListener {
    void onAction();
}
