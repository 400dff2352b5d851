/*
 * Holds three optional length-delimited fields (key, label and value) and converts them to and
 * from the wire format through CodedInputStream and CodedOutputStream. PARSER reaches the private
 * parsing constructor, which sets a presence bit in bitField0 for each field it reads.
 * AttachmentBuilder gathers fields through mergeFrom, and buildPartial copies them with their bits
 * into a new message. writeTo and getSerializedSize emit only fields whose bit is set, and both
 * take label through getLabelBytes.
 */
package app.messages2;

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

import lombok.SneakyThrows;

public final class Attachment extends GeneratedMessageLite implements MessageLiteOrBuilder {

  /**
   * Each parse builds a fresh Attachment. If the parse fails, the exception carries the part read
   * so far.
   */
  public static Parser PARSER = new AbstractParser() {
    @Override
    public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
       return new Attachment(input, extensionRegistry);
     }
   };
  /**
   * Shared empty message made by the no-arg constructor, so bitField0 stays 0 and no field counts
   * as present. Builders compare against it by identity to skip merging.
   */
  private static final Attachment DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Attachment();
    DEFAULT_INSTANCE.initFields();
  }
  private byte memoizedIsInitialized = -1;
  /**
   * Cached byte count from getSerializedSize. It uses -1 as the unset mark because 0 is a real
   * size for a message with nothing present.
   */
  private int memoizedSerializedSize = -1;
  /**
   * Presence bits: 1 for key, 2 for label, 4 for value.
   */
  int bitField0;
  // Either a String or its encoded ByteString form.
   private Object label;
   ByteString value;

  @SneakyThrows
  private Attachment(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    // Defaults are set first, so any field missing from the input reads as empty.
    initFields();
    try
       {
         boolean done = false;
         while (!done) {
           // A tag packs (field number << 3) | wire type, so 10, 18 and 26 are fields 1, 2 and 3
           // as length-delimited bytes, and 0 marks the end of input.
           int tag = input.readTag();
           switch (tag) {
             case 0:
               done = true;
               break;
             case 10:
               bitField0 |= 1;
               key = input.readBytes();
               break;
             case 18:
               bitField0 |= 2;
               // The label is stored as ByteString here; getLabelBytes returns it unchanged.
               label = input.readBytes();
               break;
             case 26:
               bitField0 |= 4;
               value = input.readBytes();
               break;
             default:
               // Any other tag goes to parseUnknownField. When it returns false, reading stops as
               // if the input had ended.
               if (parseUnknownField(input, extensionRegistry, tag))
                 break;
               done = true;
               break;
           }
         }
       } catch (InvalidProtocolBufferException e) {
         // The partly filled message travels with the exception, so AttachmentBuilder.mergeFrom
         // can still merge it.
         throw e.setUnfinishedMessage(this);
       } catch (IOException e) {
         throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
       } finally {
         makeExtensionsImmutable();
       }
  }
  ByteString key;
  public static final class AttachmentBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {

    private int bitField0;
    private ByteString key = ByteString.EMPTY;;
    private Object label = "";
    private ByteString value = ByteString.EMPTY;

    // Construct using Attachment.newBuilder()
    private AttachmentBuilder() {
    }

    /**
     * Values are copied whether or not their bit is set, so an unset field carries its default
     * into the message but stays absent from output. Only the set bits are transferred.
     */
    public Attachment buildPartial() {
      Attachment result = new Attachment(this);
      int from_bitField0_ = bitField0;
      int to_bitField0_ = 0;
      if ((from_bitField0_ & 0x00000001) == 0x00000001) {
        to_bitField0_ |= 0x00000001;
      }
      result.key = key;
      if ((from_bitField0_ & 0x00000002) == 0x00000002) {
        to_bitField0_ |= 0x00000002;
      }
      result.label = label;
      if ((from_bitField0_ & 0x00000004) == 0x00000004) {
        to_bitField0_ |= 0x00000004;
      }
      result.value = value;
      result.bitField0 = to_bitField0_;
      return result;
    }

    private AttachmentBuilder cloneBuilder() {
      // Goes through buildPartial, so the copy gets the same values and presence bits without this
      // builder being changed.
      return new AttachmentBuilder().mergeFrom(buildPartial());
    }

    @SneakyThrows
    public AttachmentBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      Attachment parsedMessage = null;

      try {
        // The stream is parsed into a separate message and then merged. The finally block merges
        // even the part read before an error, which is then rethrown.
        parsedMessage = (Attachment) Attachment.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (Attachment) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }


    public AttachmentBuilder mergeFrom(Attachment other) {
      // The shared default has no fields present, so merging it would change nothing.
      if (other == Attachment.getDefaultInstance()) {
        return this;
      }
      // Only fields present in other overwrite this builder. A null key or value throws
      // NullPointerException before its bit is set.
      if ((other.bitField0 & 0x00000001) == 0x00000001) {
        ByteString otherKey = other.key;
        if (otherKey == null) {
          throw new NullPointerException();
        }
        bitField0 |= 0x00000001;
        key = otherKey;
      }
      if ((other.bitField0 & 0x00000002) == 0x00000002) {
        bitField0 |= 0x00000002;
        // The label is copied in whichever form it holds, String or ByteString.
        label = other.label;
      }
      if ((other.bitField0 & 0x00000004) == 0x00000004) {
        ByteString otherValue = other.value;
        if (otherValue == null) {
          throw new NullPointerException();
        }
        bitField0 |= 0x00000004;
        value = otherValue;
      }
      return this;
    }
    @Override
    public final MessageLite build() {
      Attachment result = buildPartial();
      // isInitialized below checks no fields, so this returns the same message that buildPartial
      // made.
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }
    @Override
    public final Object clone() {
      return cloneBuilder();
    }
  }

  private Attachment(GeneratedMessageLite.Builder builder) {
    super(builder);
  }
  public static AttachmentBuilder newBuilder(Attachment prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public static Attachment getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  // Encodes the label once and caches the encoded form.
  private ByteString getLabelBytes() {
    // After the first call the field holds ByteString. Both getSerializedSize and a(...) then reuse the
    // same encoded bytes.
    Object ref = label;
    if (ref instanceof String) {

      ByteString b = ByteString.copyFromUtf8((String) ref);
      label = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  public static AttachmentBuilder newBuilder() {
    return new AttachmentBuilder();
  }
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // Computing the size first fills memoizedSerializedSize and turns a String label into its
    // encoded ByteString, which the label write below then reuses.
    int unused = getSerializedSize();
    if ((bitField0 & 0x00000001) == 0x00000001) {
      output.writeBytes(1, key);
    }
    if ((bitField0 & 0x00000002) == 0x00000002) {
      output.writeBytes(2, getLabelBytes());
    }
    if ((bitField0 & 0x00000004) == 0x00000004) {
      output.writeBytes(3, value);
    }
  }
  @Override
  public final Parser getParserForType() {
    return PARSER;
  }
  @Override
  public final int getSerializedSize() {
    // Example: with a 3-byte key and label "ab" present and value absent, the size is (1 tag + 1
    // length + 3) + (1 + 1 + 2) = 9 bytes.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if ((bitField0 & 0x00000001) == 0x00000001) {
      size += CodedOutputStream.computeBytesSize(1, key);
    }
    if ((bitField0 & 0x00000002) == 0x00000002) {
      size += CodedOutputStream.computeBytesSize(2, getLabelBytes());
    }
    if ((bitField0 & 0x00000004) == 0x00000004) {
      size += CodedOutputStream.computeBytesSize(3, value);
    }
    memoizedSerializedSize = size;
    return size;
  }
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    // No field is checked, so the first call records true.
    memoizedIsInitialized = 1;
    return true;
  }
  public AttachmentBuilder createBuilder() {
    // The new builder takes every present field and its bit from this message.
    return newBuilder().mergeFrom(this);
  }
  public final MessageLite.Builder toBuilder() {
    return createBuilder();
  }

  private Attachment() {
  }
  /**
   * Sets the empty defaults used by the parsing constructor and the shared default. bitField0 is
   * left alone, so the fields stay absent.
   */
  private void initFields() {
    key = ByteString.EMPTY;
    label = "";
    value = ByteString.EMPTY;
  }
}
