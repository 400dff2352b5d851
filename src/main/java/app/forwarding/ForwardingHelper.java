/*
 * A LoadBalancer.Helper that forwards each overridden call, and its return value, to the Helper
 * from delegate(). A subclass replaces only the calls it needs to change, as HealthCheckingHelper
 * does with createSubchannel. It inherits pass-through behaviour for logging, scheduling, the
 * synchronization context, name-resolution refresh, balancing-state updates, out-of-band channels
 * and the authority.
 */
package app.forwarding;

import com.google.common.base.MoreObjects;

import io.grpc.ConnectivityState;
import io.grpc.LoadBalancer;
import io.grpc.SynchronizationContext;

import java.util.concurrent.ScheduledExecutorService;

public abstract class ForwardingHelper extends LoadBalancer.Helper {

  /**
   * Read on every forwarded call, so it must return a non-null Helper for as long as this object
   * is used.
   */
  protected abstract LoadBalancer.Helper delegate();


  @Override
  public io.grpc.ChannelLogger getChannelLogger() {
    return delegate().getChannelLogger();
  }


  @Override
  public ScheduledExecutorService getScheduledExecutorService() {
    return delegate().getScheduledExecutorService();
  }


  @Override
  public SynchronizationContext getSynchronizationContext() {
    return delegate().getSynchronizationContext();
  }


  @Override
  public void refreshNameResolution() {
    delegate().refreshNameResolution();
  }


  @Override
  public void updateBalancingState(ConnectivityState newAddressGroups, LoadBalancer.SubchannelPicker newState) {
    delegate().updateBalancingState(newAddressGroups, newState);
  }


  @Override
  public LoadBalancer.Subchannel createSubchannel(LoadBalancer.CreateSubchannelArgs args) {
    return delegate().createSubchannel(args);
  }


  // The two abstract members of the served Helper, forwarded like the rest.
  @Override
  public io.grpc.ManagedChannel createOobChannel(io.grpc.EquivalentAddressGroup eag, String authority) {
    return delegate().createOobChannel(eag, authority);
  }


  @Override
  public String getAuthority() {
    return delegate().getAuthority();
  }


  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("delegate", delegate())
        .toString();
  }
}
