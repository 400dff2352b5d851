package app.forwarding;

import Qb.g_2;

import io.grpc.U_2;
import io.grpc.q0_2;
import io.grpc.q_2;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Pass-through base for helper wrappers; subclasses override selected methods and the rest reach
 * delegate().
 */
public abstract class ForwardingHelper extends U_2.e_2 {

  protected abstract U_2.e_2 delegate();


  @Override
  public io.grpc.f_2 b() {
    return delegate().b();
  }


  @Override
  public ScheduledExecutorService c() {
    return delegate().c();
  }


  @Override
  public q0_2 d() {
    return delegate().d();
  }


  @Override
  public void e() {
    delegate().e();
  }


  @Override
  public void f(q_2 newAddressGroups, U_2.j_2 newState) {
    delegate().f(newAddressGroups, newState);
  }


  /**
   * Subclasses override this to wrap or inspect the subchannels they create.
   */
  @Override
  public U_2.i_2 a(U_2.b_2 args) {
    return delegate().a(args);
  }


  @Override
  public String toString() {
    return g_2.b(this)
        .d("delegate", delegate())
        .toString();
  }
}
