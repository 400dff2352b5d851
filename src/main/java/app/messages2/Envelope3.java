/*
 * Wraps a required Configuration2 header, optional Batch and EnvelopeConfig sub-messages and two
 * optional byte fields, and converts them to and from the tagged binary form. Bytes enter through
 * parseFrom or EnvelopeBuilder.mergeFrom, and both go through PARSER into the private stream
 * constructor. The builder combines instances with mergeFrom and produces new ones in buildPartial
 * or build. The presence of each field is a bit in bitField0_, and the bit order differs from the
 * field numbers, so writeTo and getSerializedSize must test matching bits in the same field order.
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

public final class Envelope3 extends GeneratedMessageLite implements MessageLiteOrBuilder {
  private Envelope3(GeneratedMessageLite.Builder builder) {
    super(builder);
  }
  private Envelope3(){}

  // bits: 0x1 header, 0x2 batch, 0x4 config, 0x8 label, 0x10 footer
  int bitField0_;

  /**
   * Public and reassignable; initFields sets it to the default Configuration2, so it is not null
   * after parsing or in the default instance.
   */
  public Configuration2 header;

  // required: header
  public boolean hasHeader() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  Batch batch;

  public boolean hasBatch() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  EnvelopeConfig config;

  public boolean hasConfig() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * label is field 1 under bit 0x8 and footer is field 3 under bit 0x10; neither has a has-method,
   * so their bits are tested directly.
   */
  ByteString label;
  ByteString footer;
  
  private static final Envelope3 defaultInstance;
  static {
    defaultInstance = new Envelope3();
    defaultInstance.initFields();
  }

  public static Envelope3 getDefaultInstance() {
    return defaultInstance;
  }
  public static Envelope3 parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return (Envelope3) PARSER.parseFrom(data);
  }
  private void initFields() {
    header = Configuration2.getDefaultInstance();
    batch = Batch.getDefaultInstance();
    config = EnvelopeConfig.getDefaultInstance();
    label = ByteString.EMPTY;
    footer = ByteString.EMPTY;
  }
  /**
   * Cache for isInitialized: -1 means not computed, 0 false, 1 true; it is never cleared, even if
   * header is later reassigned.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // header must be present and initialized. batch and config are checked only when present, and
    // label and footer never are, so an envelope with only a valid header passes.
    if (!hasHeader()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!header.isInitialized()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (hasBatch()) {
      if (!batch.isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasConfig()) {
      if (!config.isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    getSerializedSize();
    // Fields are written in field-number order 1 to 5, which is why the bit tests run 0x8, 0x1,
    // 0x10, 0x2, 0x4. Example: with header and footer set, bitField0_ is 0x11, and the output
    // holds field 2 and then field 3.
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeBytes(1, label);
    }
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeMessage(2, header);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeBytes(3, footer);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeMessage(4, batch);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeMessage(5, config);
    }
  }

  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Adds exactly the fields writeTo writes, under the same bit tests, so the cached size matches
    // the output.
    size = 0;
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream.computeBytesSize(1, label);
    }
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeMessageSize(2, header);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream.computeBytesSize(3, footer);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeMessageSize(4, batch);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream.computeMessageSize(5, config);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Parser PARSER = new AbstractParser() {
    public Object parsePartialFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        {
      return new Envelope3(input, extensionRegistry);
    }
  };

  @Override
  public Parser getParserForType() {
    return PARSER;
  }

  public static EnvelopeBuilder newBuilder() { return new EnvelopeBuilder(); }

  public MessageLite.Builder toBuilder() {
    return newBuilder().mergeFrom(this);
  }

  /**
   * Keeps builder-side copies of all five fields with the same presence bits as the message; unset
   * sub-messages start as their default instances so merges can detect them by identity.
   */
  public static final class EnvelopeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    private EnvelopeBuilder() {}

    private int bitField0_;

    private Configuration2 header = Configuration2.getDefaultInstance();

    private Batch batch = Batch.getDefaultInstance();

    private EnvelopeConfig config = EnvelopeConfig.getDefaultInstance();

    private ByteString label = ByteString.EMPTY;
    private ByteString footer = ByteString.EMPTY;

    /**
     * Parses one Envelope3 and merges it in. If parsing fails with InvalidProtocolBufferException,
     * the part already read is merged in the finally block and the exception is then rethrown.
     */
    public EnvelopeBuilder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        {
      try {
        Envelope3 parsedMessage = null;
        try {
          // keeps the checked catch clause below valid
          if (false) {
            throw (InvalidProtocolBufferException) null;
          }
          parsedMessage = (Envelope3) Envelope3.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Envelope3) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      } catch (Throwable undeclared) {
        throw sneakyThrow(undeclared);
      }
    }

    private EnvelopeBuilder copy() {
      return new EnvelopeBuilder().mergeFrom(buildPartial());
    }


    @Override
    public MessageLite build() {
      Envelope3 result = buildPartial();
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Object clone() {
      return copy();
    }


    /**
     * Copies all five presence bits and passes each field reference unchanged, so the builder and
     * the result share the same sub-message and ByteString objects.
     */
    public Envelope3 buildPartial() {
      Envelope3 result = new Envelope3(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.header = header;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.batch = batch;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.config = config;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.label = label;
      if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
        to_bitField0_ |= 0x00000010;
      }
      result.footer = footer;
      result.bitField0_ = to_bitField0_;
      return result;
    }
    public EnvelopeBuilder mergeFrom(Envelope3 other) {
      // Identity check only; any other instance, even an empty one, runs the merge steps below.
      if (other == Envelope3.getDefaultInstance()) return this;
      if (other.hasHeader()) {
        // When this builder already holds a non-default header, it is combined with the incoming
        // one through Configuration2.newBuilder(...).mergeFrom. Otherwise the incoming object
        // simply replaces it. batch and config follow the same rule.
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            header != Configuration2.getDefaultInstance()) {
          header =
            Configuration2.newBuilder(header).mergeFrom(other.header).buildPartial();
        } else {
          header = other.header;
        }
        bitField0_ |= 0x00000001;
      }
      if (other.hasBatch()) {
        if (((bitField0_ & 0x00000002) == 0x00000002) &&
            batch != Batch.getDefaultInstance()) {
          batch =
            Batch.newBuilder(batch).mergeFrom(other.batch).buildPartial();
        } else {
          batch = other.batch;
        }
        bitField0_ |= 0x00000002;
      }
      if (other.hasConfig()) {
        if (((bitField0_ & 0x00000004) == 0x00000004) &&
            config != EnvelopeConfig.getDefaultInstance()) {
          config =
            EnvelopeConfig.newBuilder(config).mergeFrom(other.config).buildPartial();
        } else {
          config = other.config;
        }
        bitField0_ |= 0x00000004;
      }
      // Byte fields are not combined: a label or footer set in other replaces the current value.
      if (((other.bitField0_ & 0x00000008) == 0x00000008)) {
        bitField0_ |= 0x00000008;
        label = other.label;

      }
      if (((other.bitField0_ & 0x00000010) == 0x00000010)) {
        bitField0_ |= 0x00000010;
        footer = other.footer;

      }
      return this;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  /**
   * Every field here is length-delimited, and its tag is the field number times 8 plus 2: 10
   * label, 18 header, 26 footer, 34 batch and 42 config. Reading stops at tag 0 or when
   * parseUnknownField returns false.
   */
  private Envelope3(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      {
    try {
      initFields();
      try {
        // keeps the checked catch clauses below valid
        if (false) {
          throw (InvalidProtocolBufferException) null;
        }
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // The default label runs only for tags that no case matches, wherever it stands in the
            // switch.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              bitField0_ |= 0x00000008;
              label = input.readBytes();
              break;
            }
            case 18: {
              // merges a repeated occurrence into the value read before
              Configuration2.Builder subBuilder = null;
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = Configuration2.newBuilder(header);
              }
              header = (Configuration2) input.readMessage(Configuration2.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(header);
                header = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
            case 26: {
              bitField0_ |= 0x00000010;
              footer = input.readBytes();
              break;
            }
            case 34: {
              // Equivalent to Batch.newBuilder(batch); a second field-4 entry is merged onto the
              // Batch read earlier rather than replacing it.
              Batch.BatchBuilder subBuilder = null;
              if (((bitField0_ & 0x00000002) == 0x00000002)) {
                subBuilder = batch.newBuilderForThis();
              }
              batch = (Batch) input.readMessage(Batch.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(batch);
                batch = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000002;
              break;
            }
            case 42: {
              EnvelopeConfig.Builder subBuilder = null;
              if (((bitField0_ & 0x00000004) == 0x00000004)) {
                subBuilder = EnvelopeConfig.newBuilder(config);
              }
              config = (EnvelopeConfig) input.readMessage(EnvelopeConfig.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(config);
                config = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000004;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled instance travels with the exception, so EnvelopeBuilder.mergeFrom can
        // still merge the fields read so far.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The erased cast lets the original throwable, checked or not, leave without being declared.
    throw (T) thrown;
  }
}
