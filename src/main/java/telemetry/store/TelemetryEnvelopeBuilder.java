/*
 * Collects an optional payload, session id and user id and builds a Document from them, placing
 * the payload as prefix bytes, the session id as title and the user id as subtitle; null fields
 * are skipped, and the subclass's populate runs last before the message is built.
 */
package telemetry.store;

import app.briravia.ByteString;
import app.briravia.GeneratedMessageLite;
import app.data2.Document;
import payload.Scanner;

public abstract class TelemetryEnvelopeBuilder implements Scanner {
  private byte[] payload = null;
  private String sessionId = null;
  private String userId = null;

  public GeneratedMessageLite build () {
    final Document.Builder builder = Document.newBuilder();
    if (payload != null) {
      builder.setPrefixBytes(ByteString.copyFrom(payload));
    }
    if (sessionId != null) {
      builder.setTitle(sessionId);
    }
    if (userId != null) {
      builder.setSubtitle(userId);
    }
    populate(builder);
    return builder.build();
  }

  public abstract void populate (final Document.Builder builder);

  public void setPayload (final byte[] payload) {
    this.payload = payload;
  }

  public void setSessionId (final String sessionId) {
    this.sessionId = sessionId;
  }

  public void setUserId (final String userId) {
    this.userId = userId;
  }
}
