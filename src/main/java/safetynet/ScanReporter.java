/*
 * Protocol-buffer lite message with six optional scalar or message fields and one repeated message
 * field. Parsing runs through PARSER into the private stream constructor, which decodes tags in a
 * loop and records which fields were seen in presence bits. Serialization reads the same bits, so
 * only fields that were seen or set are written, and sizes are cached on first computation. The
 * nested builder mirrors the fields, merges from other messages or streams, and produces messages
 * through buildPartial. The builder and its built message share one unmodifiable entries list, and
 * a later add to the builder copies that list first.
 */
package safetynet;

import app.briravia.ByteString;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScanReporter extends GeneratedMessageLite implements MessageLiteOrBuilder {
  /**
   * Each parse creates a new message by running the stream constructor, which may return a partial
   * message attached to an InvalidProtocolBufferException.
   */
  public static Parser PARSER = new AbstractParser() {
    @Override
    public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      return new ScanReporter(input, extensionRegistry);
    }
  };
  /**
   * Its fields are filled with defaults by the static initializer at the end of the class.
   * mergeFrom checks identity against this instance to skip work.
   */
  private static final ScanReporter DEFAULT_INSTANCE = new ScanReporter();
  /**
   * -1 means not yet computed, and 1 means initialized.
   */
  private byte memoizedIsInitialized = (byte)-1;
  /**
   * -1 means not yet computed. Once set, the value is reused, so changing fields after the first
   * size call would leave the cached size stale.
   */
  private int memoizedSerializedSize = -1;
  /**
   * Repeated field 7, parsed with LogRequest.PARSER. It is unmodifiable once parsing or building
   * finishes.
   */
  private List entries;
  /**
   * Presence bits: 1 timestamp, 2 text, 4 item, 8 scaleX, 16 scaleY, 32 score. The entries field
   * has no bit here, and its presence is a non-empty list.
   */
  int bitField0;
  float score;
  double scaleY;
  double scaleX;
  ItemRecord item;
  /**
   * Holds either a String (builder default) or a ByteString (after parsing). getTextBytes converts
   * a String on first use.
   */
  private Object text;
  long timestamp;

  private ScanReporter() {
  }

  public static ScanReporter.ScanReportBuilder newBuilder() {
    return new ScanReporter.ScanReportBuilder();
  }

  /**
   * Encodes a String as UTF-8 once and stores the ByteString back, so later size and write calls
   * reuse the same bytes.
   */
  private ByteString getTextBytes() {
    Object current = this.text;
    if (current instanceof String) {
      ByteString bytes = ByteString.copyFromUtf8((String)current);
      this.text = bytes;
      return bytes;
    } else {
      return (ByteString)current;
    }
  }

  public static ScanReporter.ScanReportBuilder newBuilder(ScanReporter prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public static ScanReporter getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Resets every field to its protobuf default. The shared immutable empty list stands in for
   * entries until the first element arrives.
   */
  private void initFields() {
    this.timestamp = 0L;
    this.text = "";
    this.item = ItemRecord.getDefaultInstance();
    this.scaleX = 0.0D;
    this.scaleY = 0.0D;
    this.score = 0.0F;
    this.entries = Collections.EMPTY_LIST;
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    this.getSerializedSize();
    if ((this.bitField0 & 1) == 1) {
      output.writeInt64(1, this.timestamp);
    }

    if ((this.bitField0 & 2) == 2) {
      output.writeBytes(2, this.getTextBytes());
    }

    if ((this.bitField0 & 4) == 4) {
      output.writeMessage(3, this.item);
    }

    if ((this.bitField0 & 8) == 8) {
      output.writeDouble(4, this.scaleX);
    }

    if ((this.bitField0 & 16) == 16) {
      output.writeDouble(5, this.scaleY);
    }

    if ((this.bitField0 & 32) == 32) {
      output.writeFloat(6, this.score);
    }

    for(int i = 0; i < this.entries.size(); ++i) {
      output.writeMessage(7, (MessageLite)this.entries.get(i));
    }

  }

  @Override
  public final Parser getParserForType() {
    return PARSER;
  }

  @Override
  public final int getSerializedSize() {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    } else {
      int i = this.bitField0 & 1;
      size = 0;
      if (i == 1) {
        size = 0 + CodedOutputStream.computeInt64Size(1, this.timestamp);
      }

      if ((this.bitField0 & 2) == 2) {
        size += CodedOutputStream.computeBytesSize(2, this.getTextBytes());
      }

      if ((this.bitField0 & 4) == 4) {
        size += CodedOutputStream.computeMessageSize(3, this.item);
      }

      if ((this.bitField0 & 8) == 8) {
        size += CodedOutputStream.computeDoubleSize(4, this.scaleX);
      }

      if ((this.bitField0 & 16) == 16) {
        size += CodedOutputStream.computeDoubleSize(5, this.scaleY);
      }

      if ((this.bitField0 & 32) == 32) {
        size += CodedOutputStream.computeFloatSize(6, this.score);
      }

      for(i = 0; i < this.entries.size(); ++i) {
        size += CodedOutputStream.computeMessageSize(7, (MessageLite)this.entries.get(i));
      }

      this.memoizedSerializedSize = size;
      return size;
    }
  }

  @Override
  public final boolean isInitialized() {
    byte initialized = this.memoizedIsInitialized;
    if (initialized != -1) {
      return initialized == 1;
    } else {
      this.memoizedIsInitialized = 1;
      return true;
    }
  }

  /**
   * Starts a new builder and copies every present field of this message into it.
   */
  public final ScanReporter.ScanReportBuilder builder() {
    return newBuilder().mergeFrom(this);
  }

  public final MessageLite.Builder toBuilder() {
    return this.builder();
  }

  /**
   * Reads until readTag returns 0 at end of input, or until parseUnknownField returns false. A
   * field seen more than once keeps its last scalar value, while repeated item occurrences are
   * merged.
   */
  private ScanReporter(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
    try {
      this.initFields();
      boolean done = false;
      int mutableBits = 0;

      try {
        while(!done) {
          try {
            // keeps the checked catch clauses below legal
            if (false) {
              throw (InvalidProtocolBufferException)null;
            }
            // A tag is field number shifted left three bits, OR wire type. For example, 33 is
            // 4<<3|1, which is field 4 as a 64-bit double, and 58 is 7<<3|2, which is
            // length-delimited field 7.
            int tag = input.readTag();
            if (tag != 0) {
              ItemRecord.Builder itemBuilder;
              if (tag != 8) {
                if (tag == 18) {
                  this.bitField0 |= 2;
                  this.text = input.readBytes();
                } else if (tag != 26) {
                  if (tag == 33) {
                    this.bitField0 |= 8;
                    this.scaleX = input.readDouble();
                  } else if (tag != 41) {
                    if (tag == 53) {
                      this.bitField0 |= 32;
                      this.score = input.readFloat();
                    } else if (tag == 58) {
                      // Bit 64 in the local mask records that entries was replaced by a fresh
                      // ArrayList, so the shared empty list is never modified.
                      if ((mutableBits & 64) != 64) {
                        this.entries = new ArrayList();
                        mutableBits |= 64;
                      }

                      this.entries.add(input.readMessage(LogRequest.PARSER, extensionRegistry));
                    } else if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                      done = true;
                    }
                  } else {
                    this.bitField0 |= 16;
                    this.scaleY = input.readDouble();
                  }
                } else {
                  // A second occurrence of field 3 merges the new item into the earlier one
                  // instead of replacing it.
                  if ((this.bitField0 & 4) == 4) {
                    itemBuilder = this.item.copyToBuilder();
                  } else {
                    itemBuilder = null;
                  }

                  this.item = (ItemRecord)input.readMessage(ItemRecord.parser, extensionRegistry);
                  if (itemBuilder != null) {
                    itemBuilder.mergeFrom(this.item);
                    this.item = itemBuilder.buildPartial();
                  }

                  this.bitField0 |= 4;
                }
              } else {
                this.bitField0 |= 1;
                this.timestamp = input.readInt64();
              }
            } else {
              done = true;
            }
          } catch (InvalidProtocolBufferException ex) {
            // Attaches the partly filled message so callers such as parseAndMerge can still merge
            // what was read.
            throw ex.setUnfinishedMessage(this);
          } catch (IOException ex) {
            // Wraps plain I/O failures so callers see one exception type carrying the partial
            // message.
            throw (new InvalidProtocolBufferException(ex.getMessage())).setUnfinishedMessage(this);
          }
        }
      } finally {
        // Runs even on failure, so the partial message handed out with the exception also has an
        // unmodifiable list.
        if ((mutableBits & 64) == 64) {
          this.entries = Collections.unmodifiableList(this.entries);
        }

        this.makeExtensionsImmutable();
      }
    } catch (Throwable t) {
      // Rethrows the caught exception unchanged, including checked parse errors, without declaring
      // it.
      throw sneakyThrow(t);
    }

  }

  /**
   * Leaves fields unset; buildPartial copies the builder's values in right after construction.
   */
  private ScanReporter(GeneratedMessageLite.Builder builder) {
    super(builder);
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    // Runs after DEFAULT_INSTANCE is created, giving it the protobuf defaults.
    DEFAULT_INSTANCE.initFields();
  }

  /**
   * Bits 1 to 32 mirror the message's presence bits. Bit 64 means entries is a private ArrayList
   * owned by this builder that can be changed in place.
   */
  public static final class ScanReportBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    private float score;
    public int bitField0;
    private long timestamp;
    private double scaleX;
    private double scaleY;
    public Object text = "";
    public ItemRecord item;
    public List entries;

    private ScanReportBuilder() {
      this.item = ItemRecord.getDefaultInstance();
      this.entries = Collections.EMPTY_LIST;
    }


    @Override
    public final MessageLite build() {
      return this.buildChecked();
    }

    @Override
    public final Object clone() {
      return this.copy();
    }

    @Override
    public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      return this.parseAndMerge(input, extensionRegistry);
    }

    /**
     * Parses a whole message from the stream and merges it into this builder. On a parse error,
     * the finally block merges the partial message before the exception propagates.
     */
    private ScanReporter.ScanReportBuilder parseAndMerge(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      try {
        ScanReporter unfinished = null;
        ScanReporter parsed;

        try {
          // keeps the checked catch clause below legal
          if (false) {
            throw (InvalidProtocolBufferException)null;
          }
          parsed = (ScanReporter)ScanReporter.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException ex) {
          unfinished = (ScanReporter)ex.getUnfinishedMessage();
          throw ex;
        } finally {
          if (unfinished != null) {
            this.mergeFrom(unfinished);
          }

        }

        if (parsed != null) {
          this.mergeFrom(parsed);
        }

        return this;
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    }

    /**
     * Builds a snapshot of this builder and merges it into a new builder, so the two share the now
     * unmodifiable entries list until either adds to it.
     */
    private ScanReporter.ScanReportBuilder copy() {
      return (new ScanReporter.ScanReportBuilder()).mergeFrom(this.buildPartial());
    }

    public final ScanReporter.ScanReportBuilder setScaleX(double value) {
      this.bitField0 |= 8;
      this.scaleX = value;
      return this;
    }

    public final ScanReporter.ScanReportBuilder setScore(float value) {
      this.bitField0 |= 32;
      this.score = value;
      return this;
    }

    public final ScanReporter.ScanReportBuilder setTimestamp(long value) {
      this.bitField0 |= 1;
      this.timestamp = value;
      return this;
    }

    /**
     * Only fields present in other overwrite this builder's values. Items are merged field by
     * field when both sides have a non-default one. Entries are appended: [a] merged with [b, c]
     * gives [a, b, c].
     */
    public final ScanReporter.ScanReportBuilder mergeFrom(ScanReporter other) {
      if (other == ScanReporter.getDefaultInstance()) {
        return this;
      } else {
        if ((other.bitField0 & 1) == 1) {
          this.setTimestamp(other.timestamp);
        }

        if ((other.bitField0 & 2) == 2) {
          this.bitField0 |= 2;
          this.text = other.text;
        }

        if ((other.bitField0 & 4) == 4) {
          ItemRecord otherItem = other.item;
          if ((this.bitField0 & 4) == 4 && this.item != ItemRecord.getDefaultInstance()) {
            this.item = ItemRecord.newBuilder(this.item).mergeFrom(otherItem).buildPartial();
          } else {
            this.item = otherItem;
          }

          this.bitField0 |= 4;
        }

        if ((other.bitField0 & 8) == 8) {
          this.setScaleX(other.scaleX);
        }

        if ((other.bitField0 & 16) == 16) {
          this.setScaleY(other.scaleY);
        }

        if ((other.bitField0 & 32) == 32) {
          this.setScore(other.score);
        }

        if (!other.entries.isEmpty()) {
          if (this.entries.isEmpty()) {
            // Shares the other list instead of copying it. Clearing bit 64 makes the next add copy
            // it first.
            this.entries = other.entries;
            this.bitField0 &= -65;
          } else {
            this.ensureEntriesIsMutable();
            this.entries.addAll(other.entries);
          }
        }

        return this;
      }
    }

    public final ScanReporter buildChecked() {
      ScanReporter result = this.buildPartial();
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      } else {
        return result;
      }
    }

    /**
     * Copy-on-write: the first change after sharing or building copies the list into a new
     * ArrayList and sets bit 64.
     */
    public final void ensureEntriesIsMutable() {
      if ((this.bitField0 & 64) != 64) {
        this.entries = new ArrayList(this.entries);
        this.bitField0 |= 64;
      }

    }

    public final ScanReporter.ScanReportBuilder setScaleY(double value) {
      this.bitField0 |= 16;
      this.scaleY = value;
      return this;
    }

    /**
     * Copies values into a new message and freezes entries so both sides can share the list
     * safely. Only bits 1 to 32 carry over, so builder bits 65 (timestamp set plus a mutable list)
     * give the message bits 1.
     */
    public final ScanReporter buildPartial() {
      ScanReporter result = new ScanReporter(this);
      int fromBits = this.bitField0;
      result.timestamp = this.timestamp;
      result.text = this.text;
      result.item = this.item;
      result.scaleX = this.scaleX;
      result.scaleY = this.scaleY;
      result.score = this.score;
      if ((this.bitField0 & 64) == 64) {
        this.entries = Collections.unmodifiableList(this.entries);
        this.bitField0 &= -65;
      }

      result.entries = this.entries;
      result.bitField0 = (fromBits & 1) == 1 ? 1 : 0;
      if ((fromBits & 2) == 2) {
        result.bitField0 |= 2;
      }

      if ((fromBits & 4) == 4) {
        result.bitField0 |= 4;
      }

      if ((fromBits & 8) == 8) {
        result.bitField0 |= 8;
      }

      if ((fromBits & 16) == 16) {
        result.bitField0 |= 16;
      }

      if ((fromBits & 32) == 32) {
        result.bitField0 |= 32;
      }

      return result;
    }
  }
}
