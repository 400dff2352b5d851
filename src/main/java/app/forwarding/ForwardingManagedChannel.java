package app.forwarding;

import Qb.g_2;

import io.grpc.U_2;
import io.grpc.m0_2;

/**
 * Pass-through base for channel wrappers; override only what needs changing.
 */
public abstract class ForwardingManagedChannel extends U_2 {

  /**
   * Called on every forwarded method and must not return null.
   */
  protected abstract U_2 delegate();


  @Override
  public boolean b() {
    return delegate().b();
  }


  @Override
  public void c(m0_2 status) {
    delegate().c(status);
  }


  @Override
  public void d(U_2.h_2 listener) {
    delegate().d(listener);
  }


  @Override
  public void e() {
    delegate().e();
  }


  @Override
  public String toString() {
    return g_2.b(this)
        .d("delegate", delegate())
        .toString();
  }
}
