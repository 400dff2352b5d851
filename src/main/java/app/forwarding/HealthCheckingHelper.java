/*
 * Hooks a health listener onto the subchannels a load balancer creates through this helper.
 * createSubchannel lets the wrapped helper build the subchannel. If the arguments carry a health
 * consumer listener, it then wraps the result so that each connectivity update reaches both the
 * caller's listener and that health listener. The wrapper reports the health producer attribute,
 * so an outer HealthCheckingHelper stacked over this one returns it unchanged. Every other Helper
 * call passes straight through.
 */
package app.forwarding;

import com.google.common.base.Preconditions;

import io.grpc.ConnectivityStateInfo;
import io.grpc.LoadBalancer;

public final class HealthCheckingHelper extends ForwardingHelper {
  private final LoadBalancer.Helper delegate;

  public HealthCheckingHelper(LoadBalancer.Helper helper) {
    this.delegate = Preconditions.checkNotNull(helper, "helper");
  }


  @Override
  public LoadBalancer.Subchannel createSubchannel(LoadBalancer.CreateSubchannelArgs args) {
    // When this option is absent, the delegate's subchannel is returned as is.
    LoadBalancer.SubchannelStateListener healthListener = args.getOption(LoadBalancer.HEALTH_CONSUMER_LISTENER_ARG_KEY);
    LoadBalancer.Subchannel subchannel = super.createSubchannel(args);
    // Wraps only when the subchannel lacks the HAS_HEALTH_PRODUCER_LISTENER_KEY attribute, so a layer that already set it is
    // not wrapped twice.
    if (healthListener != null && subchannel.getAttributes().get(LoadBalancer.HAS_HEALTH_PRODUCER_LISTENER_KEY) == null) {
      return new HealthCheckingSubchannel(subchannel, healthListener);
    }
    return subchannel;
  }


  @Override
  protected LoadBalancer.Helper delegate() {
    return delegate;
  }

  static final class HealthCheckingSubchannel extends ForwardingSubchannel {
    private final LoadBalancer.Subchannel delegate;
    private final LoadBalancer.SubchannelStateListener healthListener;

    /**
     * Both arguments are required; checkNotNull throws NullPointerException naming whichever one
     * is missing.
     */
    HealthCheckingSubchannel(LoadBalancer.Subchannel delegate, LoadBalancer.SubchannelStateListener healthListener) {
      this.delegate = Preconditions.checkNotNull(delegate, "delegate");
      this.healthListener = Preconditions.checkNotNull(healthListener, "healthListener");
    }

    /**
     * Marks these attributes with HAS_HEALTH_PRODUCER_LISTENER_KEY = TRUE, which the check in createSubchannel() relies on.
     */
    @Override
    public io.grpc.Attributes getAttributes() {
      return super.getAttributes().toBuilder()
          .set(LoadBalancer.HAS_HEALTH_PRODUCER_LISTENER_KEY, Boolean.TRUE)
          .build();
    }


    @Override
    public void start(final LoadBalancer.SubchannelStateListener listener) {
      // The caller's listener sees each update before the health listener. If the caller's
      // listener throws, the health listener misses that update.
      delegate.start(new LoadBalancer.SubchannelStateListener() {
        @Override
        public void onSubchannelState(ConnectivityStateInfo update) {
          listener.onSubchannelState(update);
          healthListener.onSubchannelState(update);
        }
      });
    }


    @Override
    public LoadBalancer.Subchannel delegate() {
      return delegate;
    }
  }

}
