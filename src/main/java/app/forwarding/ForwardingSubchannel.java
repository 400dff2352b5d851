package app.forwarding;

import Qb.g_2;

import io.grpc.U_2;
import io.grpc.y_2;

import java.util.List;

/**
 * Pass-through base for subchannel wrappers; every method reaches delegate() unless overridden.
 */
public abstract class ForwardingSubchannel extends U_2.i_2 {

  protected abstract U_2.i_2 delegate();


  @Override
  public List<y_2> b() {
    return delegate().b();
  }


  @Override
  public io.grpc.a_2 c() {
    return delegate().c();
  }


  @Override
  public io.grpc.f_2 d() {
    return delegate().d();
  }


  @Override
  public Object e() {
    return delegate().e();
  }


  @Override
  public void f() {
    delegate().f();
  }


  @Override
  public void g() {
    delegate().g();
  }


  /**
   * Overriding this is how a wrapper sees every state update sent to the caller's listener.
   */
  @Override
  public void h(U_2.k_2 listener) {
    delegate().h(listener);
  }


  @Override
  public void i(List<y_2> addressGroups) {
    delegate().i(addressGroups);
  }


  @Override
  public String toString() {
    return g_2.b(this)
        .d("delegate", delegate())
        .toString();
  }
}
