package app.forwarding;

import Qb.g_2;

import io.grpc.b0_2;

/**
 * Base for wrappers around a client call; subclasses override only the methods they change, and
 * every other method passes straight through.
 */
public abstract class ForwardingClientCall extends io.grpc.k_2 {

  /**
   * Called on every forwarded method, so it should be cheap and must not return null.
   */
  protected abstract io.grpc.k_2 delegate();


  @Override
  public void a(int numMessages) {
    delegate().a(numMessages);
  }


  @Override
  public void b(int responseId, long responseSize, long uncompressedResponseSize) {
    delegate().b(responseId, responseSize, uncompressedResponseSize);
  }


  @Override
  public void c(long responseSize) {
    delegate().c(responseSize);
  }


  @Override
  public void d(long messageId) {
    delegate().d(messageId);
  }


  @Override
  public void e(int messageId) {
    delegate().e(messageId);
  }


  @Override
  public void f(int responseId, long messageSize, long uncompressedMessageSize) {
    delegate().f(responseId, messageSize, uncompressedMessageSize);
  }


  @Override
  public void g(long messageSize) {
    delegate().g(messageSize);
  }


  @Override
  public void h(long messageSize) {
    delegate().h(messageSize);
  }


  @Override
  public void j() {
    delegate().j();
  }


  @Override
  public void k() {
    delegate().k();
  }


  @Override
  public void l(b0_2 headers) {
    delegate().l(headers);
  }


  @Override
  public void m() {
    delegate().m();
  }


  @Override
  public void n(io.grpc.a_2 status, b0_2 trailers) {
    delegate().n(status, trailers);
  }


  /**
   * Includes the delegate, so wrapped calls show their whole chain.
   */
  @Override
  public String toString() {
    return g_2.b(this)
        .d("delegate", delegate())
        .toString();
  }
}
