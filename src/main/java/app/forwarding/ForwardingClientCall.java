/*
 * A gRPC ClientStreamTracer that passes every stream event it receives to the tracer returned by
 * delegate(), with the same arguments and in the same order. A subclass supplies delegate() and
 * overrides only the callbacks it wants to intercept, calling super to keep the delegate informed.
 * The class holds no state of its own. Each callback fetches the delegate again, so whatever
 * delegate() returns at that moment receives the event.
 */
package app.forwarding;

import com.google.common.base.MoreObjects;

import io.grpc.Metadata;

public abstract class ForwardingClientCall extends io.grpc.ClientStreamTracer {

  /**
   * Must return a non-null tracer, since every override here calls a method on the result without
   * a check; null would throw NullPointerException on the first event.
   */
  protected abstract io.grpc.ClientStreamTracer delegate();


  @Override
  public void inboundMessage(int numMessages) {
    delegate().inboundMessage(numMessages);
  }


  @Override
  public void inboundMessageRead(int responseId, long responseSize, long uncompressedResponseSize) {
    delegate().inboundMessageRead(responseId, responseSize, uncompressedResponseSize);
  }


  @Override
  public void inboundUncompressedSize(long responseSize) {
    delegate().inboundUncompressedSize(responseSize);
  }


  @Override
  public void inboundWireSize(long messageId) {
    delegate().inboundWireSize(messageId);
  }


  @Override
  public void outboundMessage(int messageId) {
    delegate().outboundMessage(messageId);
  }


  @Override
  public void outboundMessageSent(int responseId, long messageSize, long uncompressedMessageSize) {
    delegate().outboundMessageSent(responseId, messageSize, uncompressedMessageSize);
  }


  @Override
  public void outboundUncompressedSize(long messageSize) {
    delegate().outboundUncompressedSize(messageSize);
  }


  @Override
  public void outboundWireSize(long messageSize) {
    delegate().outboundWireSize(messageSize);
  }


  @Override
  public void createPendingStream() {
    delegate().createPendingStream();
  }


  @Override
  public void inboundHeaders() {
    delegate().inboundHeaders();
  }


  @Override
  public void inboundHeaders(Metadata headers) {
    delegate().inboundHeaders(headers);
  }


  @Override
  public void outboundHeaders() {
    delegate().outboundHeaders();
  }


  @Override
  public void streamCreated(io.grpc.Attributes status, Metadata trailers) {
    delegate().streamCreated(status, trailers);
  }


  @Override
  public void inboundTrailers(Metadata trailers) {
    delegate().inboundTrailers(trailers);
  }


  @Override
  public void streamClosed(io.grpc.Status status) {
    delegate().streamClosed(status);
  }


  @Override
  public String toString() {
    // Nests the delegate's own toString, as in SimpleName{delegate=...}, so a chain of wrappers
    // prints as nested braces.
    return MoreObjects.toStringHelper(this)
        .add("delegate", delegate())
        .toString();
  }
}
