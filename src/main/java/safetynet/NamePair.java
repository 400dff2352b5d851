/*
 * Holds two optional text fields, first_name (field 1) and second_name (field 2), each stored as
 * an Object that is either a String or a ByteString. Parsing stores the ByteString read from the
 * input. The private byte getters used by writeTo and getSerializedSize convert a String to UTF-8
 * once and keep the bytes in the field, so later calls reuse them. Builder.mergeFrom copies
 * presence bits and stored objects. builderFrom is how Measurement merges a second pair into a
 * first.
 */
package safetynet;

import app.briravia.ByteString;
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

public final class NamePair extends GeneratedMessageLite implements Initializable {
  /**
   * Bit 0x1 marks first_name present and 0x2 second_name; Builder uses the same values.
   */
  int bitField0;
  // each holds either a String or its ByteString encoding
  private Object firstName;
  private Object secondName;

  private NamePair(GeneratedMessageLite.Builder builder) {
    super(builder);
  }

  private NamePair() {}

  private static final NamePair DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new NamePair();
    DEFAULT_INSTANCE.initFields();
  }

  public static NamePair getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private void initFields() {

    // Defaults are Strings; they are converted to bytes only if a present field is written or
    // sized.
    firstName = "";
    secondName = "";
  }

  private NamePair(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    initFields();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 and tag 18 is field 2, (2 << 3) | 2, both length-delimited; the
          // bytes are stored as read, without decoding to a String.
          case 10:
            {
              bitField0 |= 0x00000001;
              firstName = input.readBytes();
              break;
            }
          case 18:
            {
              bitField0 |= 0x00000002;
              secondName = input.readBytes();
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

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {

    // Fills the size cache, which also converts any present String name to bytes through the
    // getters.
    getSerializedSize();
    if ((bitField0 & 0x00000001) == 0x00000001) {
      output.writeBytes(1, getFirstNameBytes());
    }

    if ((bitField0 & 0x00000002) == 0x00000002) {
      output.writeBytes(2, getSecondNameBytes());
    }
  }

  public static Parser PARSER =
      new AbstractParser() {
        @Override
        public final Object parsePartialFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return new NamePair(input, extensionRegistry);
        }
      };

  @Override
  public final Parser getParserForType() {
    return PARSER;
  }

  /**
   * Converts a String with UTF-8 once and replaces the field with the bytes; a ByteString is
   * returned as is. The write path and the size path both call this, so the second call reuses the
   * bytes.
   */
  private ByteString getFirstNameBytes() {
    final Object ref = this.firstName;
    if (ref instanceof java.lang.String) {
      ByteString bytes = ByteString.copyFromUtf8((String) ref);
      this.firstName = bytes;
      return bytes;
    }
    return (ByteString) ref;
  }

  private ByteString getSecondNameBytes() {
    final Object ref = this.secondName;
    if (ref instanceof java.lang.String) {
      ByteString bytes = ByteString.copyFromUtf8((String) ref);
      this.secondName = bytes;
      return bytes;
    }
    return (ByteString) ref;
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

    // An unset name adds nothing to the size even though its field still holds the empty String
    // default.
    size = 0;
    if ((bitField0 & 0x00000001) == 0x00000001) {
      size +=
          CodedOutputStream.computeBytesSize(
              1, getFirstNameBytes());
    }

    if ((bitField0 & 0x00000002) == 0x00000002) {
      size +=
          CodedOutputStream.computeBytesSize(
              2, getSecondNameBytes());
    }

    memoizedSerializedSize = size;
    return size;
  }

  public final MessageLite.Builder toBuilder() {
    return newBuilder().mergeFrom(this);
  }

  /**
   * Starts a builder holding dup's present names; Measurement uses it to merge a later pair into
   * an earlier one.
   */
  public static Builder builderFrom(NamePair dup) {
    return newBuilder().mergeFrom(dup);
  }

  public static final class Builder
    extends GeneratedMessageLite.Builder implements Initializable {
    private int bitField0;

    /**
     * <code>optional string first_name = 1;</code>
     *
     */
    private java.lang.Object firstName = "";

    /** <code>optional string second_name = 2;</code> */
    private java.lang.Object secondName = "";
    private Builder() {}


    public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      NamePair parsedMessage = null;
      try {
        parsedMessage = (NamePair) PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (NamePair) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    public final NamePair buildPartial() {
      // Bits and stored objects pass straight across; a name unset in this builder still carries
      // the empty String into the message but is not written there.
      NamePair result = new NamePair(this);
      int from_bitField0 = bitField0;
      int to_bitField0 = 0;
      if ((from_bitField0 & 0x00000001) == 0x00000001) {
        to_bitField0 |= 0x00000001;
      }
      result.firstName = firstName;
      if ((from_bitField0 & 0x00000002) == 0x00000002) {
        to_bitField0 |= 0x00000002;
      }
      result.secondName = secondName;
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
     * Always succeeds because isInitialized is always true; it is declared to return MessageLite,
     * so callers cast.
     */
    public final MessageLite build() {
      NamePair result = buildPartial();
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public final Builder mergeFrom(NamePair other) {
      // Identity check against the shared default, which has no bits set and so would add nothing.
      if (other == NamePair.getDefaultInstance()) return this;
      // Names are copied as stored, String or ByteString, without conversion. Only names present
      // in other overwrite.
      if ((other.bitField0 & 0x00000001) == 0x00000001) {
        bitField0 |= 0x00000001;
        firstName = other.firstName;
      }
      if ((other.bitField0 & 0x00000002) == 0x00000002) {
        bitField0 |= 0x00000002;
        secondName = other.secondName;
      }
      return this;
    }
  }
}
