package app.messages2;

import app.briravia.I_2;
import app.briravia.J_2;

import java.io.IOException;

/**
 * Envelope with a required header (field 2) and optional batch, config, label and footer. Presence
 * bits follow declaration order, not field numbers: label is field 1 but uses bit 0x8.
 */
public final class Envelope3 extends eb.z_2 implements J_2 {
  private Envelope3(eb.z_2.a_2 builder) {
    super(builder);
  }
  private Envelope3(){}

  // bits: 0x1 header, 0x2 batch, 0x4 config, 0x8 label, 0x10 footer
  int bitField0_;

  /**
   * Reassigning this after isInitialized or getSerializedSize has run leaves their cached results
   * stale.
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

  ErrorMessageUtils config;

  public boolean hasConfig() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  eb.o_2 label;
  eb.o_2 footer;
  
  private static final Envelope3 defaultInstance;
  static {
    defaultInstance = new Envelope3();
    defaultInstance.initFields();
  }

  public static Envelope3 getDefaultInstance() {
    return defaultInstance;
  }
  public static Envelope3 parseFrom(byte[] data) {
    return (Envelope3) PARSER.a(data);
  }
  /**
   * Unset message fields start as their type's default instance rather than null, so isInitialized
   * and merges can read them directly.
   */
  private void initFields() {
    header = Configuration2.getDefaultInstance();
    batch = Batch.getDefaultInstance();
    config = ErrorMessageUtils.getDefaultInstance();
    label = eb.o_2.a;
    footer = eb.o_2.a;
  }
  private byte memoizedIsInitialized = -1;
  @Override
  public boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // header is required and must itself be initialized. batch and config are checked only when
    // present, and label and footer are not checked at all.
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
  public void a(eb.q_2 output)
                      throws IOException {
    getSerializedSize();
    // Written in field-number order: label (1), header (2), footer (3), batch (4), config (5).
    // This is why the presence bits are tested out of order.
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.p(1, label);
    }
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.U(2, header);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.p(3, footer);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.U(4, batch);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.U(5, config);
    }
  }

  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Must test the same bits in the same way as a(); any mismatch makes the cached size disagree
    // with the bytes written.
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += eb.q_2
        .P(1, label);
    }
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += eb.q_2
        .p0(2, header);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += eb.q_2
        .P(3, footer);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += eb.q_2
        .p0(4, batch);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += eb.q_2
        .p0(5, config);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static eb.c_2 PARSER = new eb.n_2() {
    @Override
    public Object d(
        eb.p_2 input,
        eb.v_2 extensionRegistry)
        {
      return new Envelope3(input, extensionRegistry);
    }
  };

  @Override
  public eb.c_2 getParserForType() {
    return PARSER;
  }

  public static EnvelopeBuilder newBuilder() { return new EnvelopeBuilder(); }

  @Override
  public I_2.a_2 toBuilder_2() {
    return newBuilder().mergeFrom(this);
  }

  public static final class EnvelopeBuilder extends eb.z_2.a_2 implements J_2 {
    private EnvelopeBuilder() {}

    private int bitField0_;

    private Configuration2 header = Configuration2.getDefaultInstance();

    private Batch batch = Batch.getDefaultInstance();

    private ErrorMessageUtils config = ErrorMessageUtils.getDefaultInstance();

    private eb.o_2 label = eb.o_2.a;
    private eb.o_2 footer = eb.o_2.a;

    /**
     * On a parse failure, the message the exception yields is still merged in the finally block
     * before the exception propagates.
     */
    private EnvelopeBuilder mergeFrom(
        eb.p_2 input,
        eb.v_2 extensionRegistry)
        {
      try {
        Envelope3 parsedMessage = null;
        try {
          // keeps the checked catch clause below valid
          if (false) {
            throw (app.briravia.C_2) null;
          }
          parsedMessage = (Envelope3) Envelope3.PARSER.d(input, extensionRegistry);
        } catch (app.briravia.C_2 e) {
          parsedMessage = (Envelope3) e.b();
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
    public I_2.a_2 A0(eb.p_2 input, eb.v_2 extensionRegistry) {
      return mergeFrom(input, extensionRegistry);
    }

    @Override
    public I_2 build_2() {
      Envelope3 result = buildPartial();
      if (!result.isInitialized()) {
        throw eb.m_2.a_2.f(result);
      }
      return result;
    }

    @Override
    public Object clone() {
      return copy();
    }

    @Override
    public eb.m_2.a_2 e(eb.p_2 input, eb.v_2 extensionRegistry) {
      return mergeFrom(input, extensionRegistry);
    }

    /**
     * All five presence bits are copied. The submessages and byte fields are shared by reference
     * with the new message.
     */
    private Envelope3 buildPartial() {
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
      if (other == Envelope3.getDefaultInstance()) return this;
      // When header is already set and is not the default instance, the two are merged field by
      // field. Otherwise other's header is taken by reference.
      if (other.hasHeader()) {
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            header != Configuration2.getDefaultInstance()) {
          header =
            Configuration2.newBuilder(header).mergeFrom(other.header).buildPartial();
        } else {
          header = other.header;
        }
        bitField0_ |= 0x00000001;
      }
      // Merging batches concatenates their items lists, and count comes from other when it is set
      // there. Example: items [a] merged with [b] gives [a, b].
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
            config != ErrorMessageUtils.getDefaultInstance()) {
          config =
            ErrorMessageUtils.newBuilder(config).mergeFrom(other.config).buildPartial();
        } else {
          config = other.config;
        }
        bitField0_ |= 0x00000004;
      }
      // label and footer are replaced outright, never merged.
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

  private Envelope3(
      eb.p_2 input,
      eb.v_2 extensionRegistry)
      {
    try {
      // Parses until a 0 tag or a false result from e. There are no list fields here, so the
      // finally block only calls d().
      initFields();
      try {
        // keeps the checked catch clauses below valid
        if (false) {
          throw (app.briravia.C_2) null;
        }
        boolean done = false;
        while (!done) {
          int tag = input.c();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!e(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 is field 1, wire type 2 (1 << 3 | 2). Tags 18, 26, 34 and 42 are fields 2 to
            // 5, all with wire type 2.
            case 10: {
              bitField0_ |= 0x00000008;
              label = input.B();
              break;
            }
            case 18: {
              // merges a repeated occurrence into the value read before
              Configuration2.Builder subBuilder = null;
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = Configuration2.newBuilder(header);
              }
              header = (Configuration2) input.g(Configuration2.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(header);
                header = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
            case 26: {
              bitField0_ |= 0x00000010;
              footer = input.B();
              break;
            }
            case 34: {
              // A second batch occurrence appends its items to the first, so [a] then [b] gives
              // [a, b], and its count wins when set.
              Batch.BatchBuilder subBuilder = null;
              if (((bitField0_ & 0x00000002) == 0x00000002)) {
                subBuilder = batch.newBuilderForThis();
              }
              batch = (Batch) input.g(Batch.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(batch);
                batch = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000002;
              break;
            }
            case 42: {
              // A second config occurrence is merged into the first rather than replacing it.
              ErrorMessageUtils.Builder subBuilder = null;
              if (((bitField0_ & 0x00000004) == 0x00000004)) {
                subBuilder = ErrorMessageUtils.newBuilder(config);
              }
              config = (ErrorMessageUtils) input.g(ErrorMessageUtils.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(config);
                config = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000004;
              break;
            }
          }
        }
      } catch (app.briravia.C_2 e) {
        throw e.a(this);
      } catch (IOException e) {
        throw new app.briravia.C_2(e.getMessage()).a(this);
      } finally {
        d();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
