/*
 * Declares how the runtime and its local event store are obtained, built from an application
 * context. Closing the component closes that event store.
 */
package transport;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

import storage.LocalEventStore;

abstract class TransportRuntimeComponent implements Closeable {

    abstract TransportRuntime getTransportRuntime();

    abstract LocalEventStore getEventStore();

    interface Builder {

        Builder setApplicationContext(Context context);

        TransportRuntimeComponent build();
    }

    @Override
    public void close() throws IOException {
        getEventStore().close();
    }
}
