package analytics;

/**
 * Interface of an event-sink that can consume messages and events
 */
public interface EventSink {

    /**
     * Handles a message
     *
     * @param message string to be processed
     */
    void onMessage(String message);

    /**
     * Handles the tracking of an event
     *
     * @param category a string representing the type of event
     * @param action a string describing the event
     * @param detail a string with some details about the event
     */
    void onEvent(String category, String action, String detail);
}
