/*
 * Implements a transport that wraps each event into a TransactionHistoryAdapter, together with the
 * name, ToolBarButtons, Encoding and Transformer fixed at construction. It passes the result to an
 * EventDeliverer along with the caller's callback. The one-argument send reuses the two-argument
 * form with a callback that ignores its result.
 */
package transport;

import transportapi.Callback;
import transportapi.Encoding;
import transportapi.Event;
import transportapi.Transformer;
import transportapi.Transport;

final class EventSender<T> implements Transport<T> {

    private final ToolBarButtons encoding;

    private final String name;

    private final Encoding encoding2;

    private final Transformer<T, byte[]> transformer;

    private final EventDeliverer deliverer;

    EventSender(
            ToolBarButtons encoding,
            String name,
            Encoding encoding2,
            Transformer<T, byte[]> transformer,
            EventDeliverer deliverer) {
        this.encoding = encoding;
        this.name = name;
        this.encoding2 = encoding2;
        this.transformer = transformer;
        this.deliverer = deliverer;
    }

    @Override
    public void send(Event<T> event, Callback callback) {
        // A new adapter is built for every send, so the sender itself keeps no state between
        // calls.
        deliverer.deliver(
                TransactionHistoryAdapter.builder()
                        .setEncoding(encoding)
                        .setEvent(event)
                        .setName(name)
                        .setTransformer(transformer)
                        .setEncoding2(encoding2)
                        .build(),
                callback);
    }

    @Override
    public void send(Event<T> event) {
        send(event, unused -> {});
    }

    ToolBarButtons getContext() {
        return encoding;
    }
}
