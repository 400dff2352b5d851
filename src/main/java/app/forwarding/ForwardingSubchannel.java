/*
 * A LoadBalancer.Subchannel that passes its addresses, attributes, logger, internal handle, start,
 * connection requests, address updates and shutdown to the Subchannel from delegate().
 * HealthCheckingSubchannel builds on it and changes only getAttributes and start, so the
 * underlying subchannel's lifecycle runs unchanged.
 */
package app.forwarding;

import com.google.common.base.MoreObjects;

import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;

import java.util.List;

public abstract class ForwardingSubchannel extends LoadBalancer.Subchannel {

  /**
   * Read on every call; HealthCheckingSubchannel returns a final field set in its constructor.
   */
  protected abstract LoadBalancer.Subchannel delegate();


  @Override
  public List<EquivalentAddressGroup> getAllAddresses() {
    return delegate().getAllAddresses();
  }


  @Override
  public io.grpc.Attributes getAttributes() {
    return delegate().getAttributes();
  }


  @Override
  public io.grpc.ChannelLogger getChannelLogger() {
    return delegate().getChannelLogger();
  }


  @Override
  public Object getInternalSubchannel() {
    return delegate().getInternalSubchannel();
  }


  @Override
  public void requestConnection() {
    delegate().requestConnection();
  }


  @Override
  public void shutdown() {
    delegate().shutdown();
  }


  @Override
  public void start(LoadBalancer.SubchannelStateListener listener) {
    delegate().start(listener);
  }


  @Override
  public void updateAddresses(List<EquivalentAddressGroup> addressGroups) {
    delegate().updateAddresses(addressGroups);
  }


  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("delegate", delegate())
        .toString();
  }
}
