/*
 * Reads, builds and writes a two-field message: field 1 holds a ScanReporter and field 2 holds a
 * Record, and both are length-delimited. PARSER sends stream input to the private constructor,
 * which fills the fields and sets bitField0 bit 1 or 2 for each field it sees. EnvelopeBuilder
 * builds instances by merging parsed or existing messages and then copying its fields out in
 * buildPartial. bitField0 alone records which fields are present: header and body are never null,
 * but writeTo and getSerializedSize emit a field only when its bit is set.
 */
package safetynet;

import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.AbstractMessageLite;
import app.briravia.MessageLite;
import app.briravia.MessageLiteOrBuilder;
import app.briravia.Parser;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;
import java.io.IOException;

public final class Envelope extends GeneratedMessageLite implements MessageLiteOrBuilder {
  /**
   * The instance returned here may be partial, since parsePartialFrom never calls isInitialized.
   */
  public static Parser PARSER = new AbstractParser() {

    @Override
    public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      return new Envelope(input, extensionRegistry);
    }
  };

  /**
   * Reads tags until the input ends, storing known fields and handing the rest to
   * parseUnknownField. Every failure carries this half-filled object as the unfinished message, so
   * parseAndMerge can still keep what was read.
   */
  private Envelope(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
    try {
      // Both fields start at their shared default instances, so a field missing from the stream
      // reads as a default rather than null.
      initFields();
      boolean done = false;
      try {
        while (!done) {
          try {
            int tag = input.readTag();
            // A tag is the field number times eight plus the wire type: 10 is field 1 and 18 is
            // field 2, both length-delimited, and 0 means the input is exhausted.
            switch (tag) {
              case 0:
                done = true;
                break;
              default:
                {
                   // A false return ends the loop just as tag 0 does.
                   if (!parseUnknownField(input, extensionRegistry, tag)) {
                    done = true;
                   }
                   break;
                }
              case 10:
                {
                   ScanReporter.ScanReportBuilder headerBuilder_ = null;
                   // If field 1 already appeared earlier in this stream, the new occurrence is
                   // merged into the earlier header through the builder instead of replacing it.
                   if ((bitField0 & 1)
==
1) {
                     headerBuilder_ = header.builder();
                   }
                   header
=
(ScanReporter) input.readMessage(ScanReporter.PARSER, extensionRegistry);
                   if (headerBuilder_ != null) {
                     headerBuilder_.mergeFrom(header);
                     header
=
headerBuilder_.buildPartial();
                   }
                   bitField0
|=
1;
                   break;
                }
              case 18:
                {
                   Record.RecordBuilder bodyBuilder_ = null;
                   // Same repeat-and-merge rule for field 2: a second body entry is merged into
                   // the first through Record's builder rather than overwriting it.
                   if ((bitField0 & 2)
==
2) {
                     bodyBuilder_ = Record.newBuilderFrom(body);
                   }
                   body
=
(Record) input.readMessage(Record.PARSER, extensionRegistry);
                   if (bodyBuilder_ != null) {
                     bodyBuilder_.mergeFrom(body);
                     body
=
bodyBuilder_.buildPartial();
                   }
                   bitField0
|=
2;
                   break;
                }
            }
          } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
          } catch (IOException e) {
            // IOException is rethrown as InvalidProtocolBufferException with the same message, so this loop only lets InvalidProtocolBufferException
            // out.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
          }
        }
      } finally {
        // Runs on success and on failure, so even an unfinished message has its extensions made
        // immutable.
        makeExtensionsImmutable();
      }
    } catch (Throwable t) {
      // Rethrows without wrapping, so an InvalidProtocolBufferException reaches the caller
      // unchanged even though no checked exception is declared.
      throw sneakyThrow(t);
    }
  }

  private Envelope(GeneratedMessageLite.Builder builder) {
    super(builder);
  }

  private Envelope() {
  }

  public static Envelope getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Envelope DEFAULT_INSTANCE;

  static {
    // The shared default has bitField0 zero, so it serializes to zero bytes, and mergeFrom
    // recognises it by identity and skips it.
    DEFAULT_INSTANCE = new Envelope();
    DEFAULT_INSTANCE.initFields();
  }

  /**
   * Bit 1 marks header present and bit 2 marks body present.
   */
  int bitField0;
  ScanReporter header;
  Record body;

  private void initFields() {
    header = ScanReporter.getDefaultInstance();
    body = Record.getDefaultInstance();
  }

  /**
   * -1 means not yet computed; with no required fields, the check always settles on true.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // Computes and caches the sizes first, so the nested length values are ready before any bytes
    // are written.
    getSerializedSize();
    if ((bitField0 & 1) == 1) {
      output.writeMessage(1, header);
    }
    if ((bitField0 & 2) == 2) {
      output.writeMessage(2, body);
    }
  }

  private int memoizedSerializedSize = -1;

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    // Example: with only body set and a body encoding to 5 bytes, the result is 1 tag byte + 1
    // length byte + 5 = 7, which is then reused on every later call.
    if (size != -1) return size;

    size = 0;
    if ((bitField0 & 1) == 1) {
      size += CodedOutputStream.computeMessageSize(1, header);
    }
    if ((bitField0 & 2) == 2) {
      size += CodedOutputStream.computeMessageSize(2, body);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static EnvelopeBuilder newBuilder() {
    return new EnvelopeBuilder();
  }

  @Override
  public final Parser getParserForType() {
    return PARSER;
  }

  public final MessageLite.Builder toBuilder() {
    return new EnvelopeBuilder().mergeFrom(this);
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Mutable counterpart: its public fields start at the defaults and its bitField0 uses the same
   * bit meanings as the message.
   */
  public static final class EnvelopeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    private EnvelopeBuilder() {
    }

    public int bitField0;

    public ScanReporter header = ScanReporter.getDefaultInstance();
    public Record body = Record.getDefaultInstance();

    private EnvelopeBuilder parseAndMerge(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      try {
        Envelope parsedMessage = null;
        try {
          parsedMessage = (Envelope) Envelope.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On failure, the object from e.getUnfinishedMessage(), if not null, is still merged by the finally block
          // before the exception propagates. Fields read before the error are kept.
          parsedMessage = (Envelope) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    }

    public final EnvelopeBuilder mergeFrom(Envelope other) {
      // Merging the shared default changes nothing, and each field of other is taken only when its
      // bit is set there.
      if (other == Envelope.getDefaultInstance()) return this;
      if ((other.bitField0 & 1) == 1) {
        ScanReporter otherHeader = other.header;
       // Merges into the current header only when one is set and is not the shared default;
       // otherwise other's header is adopted by reference.
       if ((bitField0 & 1) == 1
&&
         header
!=
ScanReporter.getDefaultInstance()) {
          header
=
ScanReporter.newBuilder(header).mergeFrom(otherHeader).buildPartial();
        } else {
          header
=
otherHeader;
        }
        bitField0
|=
1;
      }
      if ((other.bitField0 & 2) == 2) {
        Record otherBody = other.body;
       // Same rule for body: merge into an existing non-default body, else take other's by
       // reference.
       if ((bitField0 & 2) == 2
&&
         body
!=
Record.getDefaultInstance()) {
          body
=
Record.newBuilderFrom(body).mergeFrom(otherBody).buildPartial();
        } else {
          body
=
otherBody;
        }
        bitField0
|=
2;
      }
      return this;
    }

    public final Envelope build() {
      // Envelope.isInitialized always returns true, so this returns buildPartial's result
      // unchanged.
      Envelope result = buildPartial();
      if (!result.isInitialized()) throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      return result;
    }

    public Envelope buildPartial() {
      Envelope result = new Envelope(this);
      // Only bits 1 and 2 pass to the result; header and body are assigned whatever the bits say,
      // so an unset field carries its default.
      int from_bitField0 = bitField0;
      int to_bitField0 = 0;
      if ((from_bitField0 & 1) == 1) {
        to_bitField0 |= 1;
      }
      result.header = header;
      if ((from_bitField0 & 2) == 2) {
        to_bitField0 |= 2;
      }
      result.body = body;
      result.bitField0 = to_bitField0;
      return result;
    }



    @Override
    public final Object clone() {
      // Cloning round-trips through buildPartial, giving a new builder that holds the same field
      // references.
      return copy();
    }

    @Override
    public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      // Stream input goes through parseAndMerge, so parsed fields are merged into this builder
      // rather than replacing its state.
      return parseAndMerge(input, extensionRegistry);
    }

    private EnvelopeBuilder copy() {
      return new EnvelopeBuilder().mergeFrom(buildPartial());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
