/*
 * Builds a TransportRuntime from five providers: wall clock, monotonic clock, event store, work
 * scheduler and initializer. The constructor and create only store the providers. get asks each
 * provider for a value and passes them, in that order, to newInstance, which calls the
 * TransportRuntime constructor and so runs the initializer.
 */
package transport;

import inject.Provider;
import app.inject.ScopedBinding;
import persistence.EventStore;
import scheduling.Initializer;
import scheduling.WorkScheduler;
import time.Clock;

public final class TransportRuntimeFactory implements ScopedBinding<TransportRuntime> {
  /**
   * Both clock providers have the same type, so their order in the constructor and in create
   * decides which becomes the wall clock and which the monotonic clock.
   */
  private final Provider<Clock> wallClockProvider;

  private final Provider<Clock> monotonicClockProvider;

  private final Provider<EventStore> eventStoreProvider;

  private final Provider<WorkScheduler> schedulerProvider;

  private final Provider<Initializer> initializerProvider;

  public TransportRuntimeFactory(
      Provider<Clock> wallClockProvider,
      Provider<Clock> monotonicClockProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<WorkScheduler> schedulerProvider,
      Provider<Initializer> initializerProvider) {
    this.wallClockProvider = wallClockProvider;
    this.monotonicClockProvider = monotonicClockProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.schedulerProvider = schedulerProvider;
    this.initializerProvider = initializerProvider;
  }

  public static TransportRuntimeFactory create(
      Provider<Clock> wallClockProvider,
      Provider<Clock> monotonicClockProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<WorkScheduler> schedulerProvider,
      Provider<Initializer> initializerProvider) {
    return new TransportRuntimeFactory(
        wallClockProvider, monotonicClockProvider, eventStoreProvider, schedulerProvider, initializerProvider);
  }

  public static TransportRuntime newInstance(
      Clock wallClock,
      Clock monotonicClock,
      EventStore eventStore,
      WorkScheduler scheduler,
      Initializer initializer) {
    return new TransportRuntime(wallClock, monotonicClock, eventStore, scheduler, initializer);
  }

  @Override
  public TransportRuntime get() {
    // Each call builds a new TransportRuntime from whatever the providers return at that moment.
    return newInstance(
        wallClockProvider.get(),
        monotonicClockProvider.get(),
        eventStoreProvider.get(),
        schedulerProvider.get(),
        initializerProvider.get());
  }
}
