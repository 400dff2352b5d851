package app.forwarding;

import Qb.m_2;

import io.grpc.U_2;
import io.grpc.r_2;

public final class HealthCheckingHelper extends ForwardingHelper {
  private final U_2.e_2 delegate;

  public HealthCheckingHelper(U_2.e_2 helper) {
    this.delegate = m_2.o(helper, "helper");
  }


  @Override
  public U_2.i_2 a(U_2.b_2 args) {
    // The health listener, if any, is read from the creation arguments before the subchannel is
    // built.
    U_2.k_2 healthListener = args.c(U_2.c);
    U_2.i_2 subchannel = super.a(args);
    // Wraps only when the subchannel lacks the U_2.d attribute, so a layer that already set it is
    // not wrapped twice.
    if (healthListener != null && subchannel.c().b(U_2.d) == null) {
      return new HealthCheckingSubchannel(subchannel, healthListener);
    }
    return subchannel;
  }


  @Override
  protected U_2.e_2 delegate() {
    return delegate;
  }

  static final class HealthCheckingSubchannel extends ForwardingSubchannel {
    private final U_2.i_2 delegate;
    private final U_2.k_2 healthListener;

    HealthCheckingSubchannel(U_2.i_2 delegate, U_2.k_2 healthListener) {
      this.delegate = m_2.o(delegate, "delegate");
      this.healthListener = m_2.o(healthListener, "healthListener");
    }

    /**
     * Marks these attributes with U_2.d = TRUE, which the check in a() relies on.
     */
    @Override
    public io.grpc.a_2 c() {
      return super.c().d()
          .d(U_2.d, Boolean.TRUE)
          .a();
    }


    @Override
    public void h(final U_2.k_2 listener) {
      delegate.h(new U_2.k_2() {
        @Override
        public void a(r_2 update) {
          // The caller's listener gets each update first, then the health listener.
          listener.a(update);
          healthListener.a(update);
        }
      });
    }


    @Override
    public U_2.i_2 delegate() {
      return delegate;
    }
  }

}
