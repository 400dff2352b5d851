/*
 * Keeps one process-wide runtime that turns delivered events into stored records. initialize must
 * run before getInstance: it builds a TransportRuntimeComponent once, and getInstance asks that
 * component for the runtime. newFactory wraps a backend's name, extras and encodings into a
 * factory that is handed this runtime as its deliverer. deliver stamps each event with both clock
 * readings and its retry settings, then passes it to the event store.
 */
package transport;

import android.content.Context;

import transportapi.Callback;
import transportapi.Encoding;
import transportapi.TransportFactory;

import java.util.Collections;
import java.util.Set;

import persistence.EventStore;
import scheduling.Initializer;
import scheduling.WorkScheduler;
import time.Clock;

public class TransportRuntime implements EventDeliverer {

    /**
     * volatile, so a component published by initialize is seen fully built by threads that read it
     * without the lock.
     */
    private static volatile TransportRuntimeComponent instance = null;

    private final Clock wallClock;

    private final Clock monotonicClock;

    private final EventStore eventStore;

    private final WorkScheduler workScheduler;

    TransportRuntime(
            Clock wallClock,
            Clock monotonicClock,
            EventStore eventStore,
            WorkScheduler workScheduler,
            Initializer initializer) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        // Construction itself runs the initializer, so every new runtime triggers it once.
        initializer.initialize();
    }

    private CoroutineContextProvider createJobInfo(TransactionHistoryAdapter event) {
        CoroutineContextProvider.Builder builder = CoroutineContextProvider.builder()
                .setWallClock(wallClock.now())
                .setMonotonicClock(monotonicClock.now())
                .setTransportName(event.getTransportName())
                .setEventCode(
                        new AccountOpenRenameBinding(event.getPayload(), event.getEncoding()))
                .setBackoff(event.getRetryPolicy().getBackoff());
        // Extras are set only when both the holder and its value are non-null. Otherwise the
        // builder keeps its default.
        if (event.getRetryPolicy().getExtras() != null
                && event.getRetryPolicy().getExtras().getValue() != null) {
            builder.setExtras(event.getRetryPolicy().getExtras().getValue());
        }
        // release is called only after every value has been read from the retry policy.
        event.getRetryPolicy().release();
        return builder.build();
    }

    public static TransportRuntime getInstance() {
        TransportRuntimeComponent localRef = instance;
        if (localRef == null) {
            throw new IllegalStateException("Not initialized!");
        } else {
            return localRef.getTransportRuntime();
        }
    }

    private static Set<Encoding> getEncodings(ConfigProvider config) {
        if (config instanceof AccountSettingsView) {
            return Collections.unmodifiableSet(
                    ((AccountSettingsView) config).getSupportedEncodings());
        } else {
            // Backends that do not list encodings get only "proto".
            return Collections.singleton(Encoding.of("proto"));
        }
    }

    public static void initialize(Context applicationContext) {
        // Double-checked locking: the unlocked check skips the lock once the instance is set, and
        // the check inside the lock stops two racing callers from building two components. Later
        // calls ignore their context.
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                if (instance == null) {
                    instance =
                        AccountSourceViewHolder.builder()
                            .setApplicationContext(applicationContext)
                            .build();
                }
            }
        }
    }

    @Override
    public void deliver(
        TransactionHistoryAdapter event,
        Callback callback) {
      // The callback is passed straight to the event store along with the stamped event.
      eventStore.persist(
        event.getEvent().withCode(event.getRetryPolicy().getCode()),
        createJobInfo(event),
        callback);
    }

    public WorkScheduler getWorkScheduler() {
        return workScheduler;
    }

    public TransportFactory newFactory(ConfigProvider backend) {
        return new PaymentPresenter(
                getEncodings(backend),
                ToolBarButtons.builder()
                        .setName(backend.getName())
                        .setExtras(backend.getExtras())
                        .build(),
                this);
    }
}
