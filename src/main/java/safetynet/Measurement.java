/*
 * Holds four optional fields, each with its own presence bit (0x1, 0x2, 0x4 and 0x8 in both the
 * message and its Builder): a count (field 1), a float ratio (field 2), a nested NamePair (field
 * 3) and an active flag (field 4). Parsing and Builder.mergeFrom treat the nested pair differently
 * from the scalar fields. A scalar from a later source replaces the earlier one, while a second
 * NamePair is merged into the first field by field through NamePair.builderFrom. writeTo and
 * getSerializedSize walk the fields in number order and emit only those whose bit is set.
 */
package safetynet;

import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.AbstractMessageLite;
import app.briravia.MessageLite;
import app.briravia.Parser;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;
import app.briravia.Initializable;
import java.io.IOException;

public final class Measurement extends GeneratedMessageLite implements Initializable {
  /**
   * A field holding its default, such as count 0, is still written when its bit is set.
   */
  int bitField0;

  /**
   * <code>optional int32 count = 1;</code>
   */
  int count;

  /**
   * <code>optional float ratio = 2;</code>
   */
  float ratio;

  /**
   * <code>optional NamePair nested_value = 3;</code>
   */
  NamePair nestedValue;

  /**
   * <code>optional bool active = 4;</code>
   */
  boolean active;

  private Measurement(GeneratedMessageLite.Builder builder) {
    super(builder);
  }

  private Measurement() {
  }

  private static final Measurement DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new Measurement();
    DEFAULT_INSTANCE.initFields();
  }

  public static Measurement getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private void initFields() {
    count = 0;
    ratio = 0F;
    // Starts at the shared NamePair default instance rather than null, so nestedValue is never
    // null before parsing fills it.
    nestedValue = NamePair.getDefaultInstance();
    active = false;
  }

  private Measurement(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    initFields();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 8 is field 1 as a varint, (1 << 3) | 0. Below, tag 21 is field 2 as a 32-bit
          // value, (2 << 3) | 5; tag 26 is field 3 length-delimited; tag 32 is field 4 as a
          // varint.
          case 8:
            {
              bitField0 |= 0x00000001;
              count = input.readInt32();
              break;
            }
          case 21:
            {
              bitField0 |= 0x00000002;
              ratio = input.readFloat();
              break;
            }
          case 26:
            {
              // a repeated occurrence is merged into the value read before
              NamePair.Builder subBuilder = null;
              // The pair read earlier is copied into a builder before nestedValue is overwritten
              // by the new read.
              if (((bitField0 & 0x00000004) == 0x00000004)) {
                subBuilder = NamePair.builderFrom(nestedValue);
              }
              nestedValue = (NamePair) input.readMessage(NamePair.PARSER, extensionRegistry);
              if (subBuilder != null) {
                // Names present in the new pair replace those read before, while absent ones keep
                // the earlier value; {first_name a} followed by {second_name b} yields both names.
                subBuilder.mergeFrom(nestedValue);
                nestedValue = subBuilder.buildPartial();
              }
              // Set after the merge check so the first occurrence is taken as is.
              bitField0 |= 0x00000004;
              break;
            }
          case 32:
            {
              bitField0 |= 0x00000008;
              active = input.readBool();
              break;
            }
          default:
            {
              if (parseUnknownField(input, extensionRegistry, tag)) {
                break;
              }
              done = true;
              break;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
    } finally {
      makeExtensionsImmutable();
    }
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public final void writeTo(CodedOutputStream output) throws IOException {
    // Fills the size cache before any bytes are written.
    getSerializedSize();
    if ((bitField0 & 0x00000001) == 0x00000001) {
      output.writeInt32(1, count);
    }
    if ((bitField0 & 0x00000002) == 0x00000002) {
      output.writeFloat(2, ratio);
    }
    if ((bitField0 & 0x00000004) == 0x00000004) {
      // The nested pair is written as one length-delimited field-3 entry.
      output.writeMessage(3, nestedValue);
    }
    if ((bitField0 & 0x00000008) == 0x00000008) {
      output.writeBool(4, active);
    }
  }

  public static Parser PARSER =
    new AbstractParser() {
      @Override
      public final Object parsePartialFrom(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new Measurement(input, extensionRegistry);
      }
    };

  @Override
  public final Parser getParserForType() {
    return PARSER;
  }

  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) {
      return isInitialized == 1;
    }

    memoizedIsInitialized = 1;
    return true;
  }

  private int memoizedSerializedSize = -1;

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    // Sums each present field's tagged size. The result is cached and reused, which holds because
    // fields are assigned only before the message is handed out.
    size = 0;
    if ((bitField0 & 0x00000001) == 0x00000001) {
      size += CodedOutputStream.computeInt32Size(1, count);
    }
    if ((bitField0 & 0x00000002) == 0x00000002) {
      size += CodedOutputStream.computeFloatSize(2, ratio);
    }
    if ((bitField0 & 0x00000004) == 0x00000004) {
      size += CodedOutputStream.computeMessageSize(3, nestedValue);
    }
    if ((bitField0 & 0x00000008) == 0x00000008) {
      size += CodedOutputStream.computeBoolSize(4, active);
    }

    memoizedSerializedSize = size;
    return size;
  }

  public final MessageLite.Builder toBuilder() {
    return newBuilder().mergeFrom(this);
  }

  public static final class Builder
    extends GeneratedMessageLite.Builder implements Initializable {
    private int bitField0;

    /**
     * <code>optional int32 count = 1;</code>
     */
    private int count;

    /**
     * <code>optional float ratio = 2;</code>
     */
    private float ratio;

    /**
     * <code>optional bool active = 4;</code>
     */
    private boolean active;

    /**
     * <code>optional NamePair nested_value = 3;</code>
     */
    private NamePair nestedValue = NamePair.getDefaultInstance();

    private Builder() {
    }


    public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      Measurement parsedMessage = null;
      try {
        parsedMessage = (Measurement) PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (Measurement) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    public Measurement buildPartial() {
      // Presence bits map one to one between builder and message, so copying them bit by bit gives
      // the same mask.
      Measurement result = new Measurement(this);
      int from_bitField0 = bitField0;
      int to_bitField0 = 0;
      if ((from_bitField0 & 0x00000001) == 0x00000001) {
        to_bitField0 |= 0x00000001;
      }
      result.count = count;
      if ((from_bitField0 & 0x00000002) == 0x00000002) {
        to_bitField0 |= 0x00000002;
      }
      result.ratio = ratio;
      if ((from_bitField0 & 0x00000004) == 0x00000004) {
        to_bitField0 |= 0x00000004;
      }
      // The NamePair reference is shared with the built message, not copied.
      result.nestedValue = nestedValue;
      if ((from_bitField0 & 0x00000008) == 0x00000008) {
        to_bitField0 |= 0x00000008;
      }
      result.active = active;
      result.bitField0 = to_bitField0;
      return result;
    }


    private Builder copy() {
      return new Builder().mergeFrom(buildPartial());
    }

    @Override
    public final Object clone() {
      return copy();
    }

    /**
     * Declared to return MessageLite, so callers needing Measurement must cast; isInitialized is
     * always true, so this never throws.
     */
    public final MessageLite build() {
      Measurement result = buildPartial();
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public final Builder mergeFrom(Measurement other) {
      // Scalar fields present in other overwrite; absent ones leave this builder unchanged.
      if (other == Measurement.getDefaultInstance()) return this;
      if ((other.bitField0 & 0x00000001) == 0x00000001) {
        bitField0 |= 0x00000001;
        count = other.count;
      }
      if ((other.bitField0 & 0x00000002) == 0x00000002) {
        bitField0 |= 0x00000002;
        ratio = other.ratio;
      }
      if ((other.bitField0 & 0x00000004) == 0x00000004) {
        NamePair value = other.nestedValue;
        // Merges name by name only when this builder already holds a pair that is not the default
        // instance; otherwise other's pair is taken as is. Example: held {first_name a,
        // second_name b} merged with {second_name c} gives {a, c}.
        if (((bitField0 & 0x00000004) == 0x00000004)
          && nestedValue != NamePair.getDefaultInstance()) {
          nestedValue =
            NamePair.builderFrom(nestedValue).mergeFrom(value).buildPartial();
        } else {
          nestedValue = value;
        }
        // The bit is set in both branches, so after merging a present pair this builder reports
        // field 3 present.
        bitField0 |= 0x00000004;
      }
      if ((other.bitField0 & 0x00000008) == 0x00000008) {
        bitField0 |= 0x00000008;
        active = other.active;
      }
      return this;
    }
  }
}
