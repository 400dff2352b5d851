/*
 * A LoadBalancer that hands name-resolution results and errors, the empty-address-list query and
 * connection requests to the LoadBalancer from delegate(). Subclasses provide delegate() and
 * override the calls they want to intercept.
 */
package app.forwarding;

import com.google.common.base.MoreObjects;

import io.grpc.LoadBalancer;
import io.grpc.Status;

public abstract class ForwardingManagedChannel extends LoadBalancer {

  /**
   * Consulted on every call; must not return null.
   */
  protected abstract LoadBalancer delegate();


  @Override
  public boolean canHandleEmptyAddressListFromNameResolution() {
    return delegate().canHandleEmptyAddressListFromNameResolution();
  }


  @Override
  public void handleNameResolutionError(Status status) {
    delegate().handleNameResolutionError(status);
  }


  @Override
  public void handleResolvedAddresses(LoadBalancer.ResolvedAddresses listener) {
    delegate().handleResolvedAddresses(listener);
  }


  @Override
  public void requestConnection() {
    delegate().requestConnection();
  }


  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("delegate", delegate())
        .toString();
  }
}
