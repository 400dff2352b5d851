package safetynet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScanReporter extends eb.z_2 implements app.briravia.J_2 {
  public static eb.c_2 PARSER = new eb.n_2() {
    @Override
    public final Object d(eb.p_2 input, eb.v_2 extensionRegistry) {
      return new ScanReporter(input, extensionRegistry);
    }
  };
  private static final ScanReporter DEFAULT_INSTANCE = new ScanReporter();
  private byte memoizedIsInitialized = (byte)-1;
  private int memoizedSerializedSize = -1;
  private List entries;
  int bitField0;
  float score;
  double scaleY;
  double scaleX;
  ItemRecord item;
  private Object text;
  long timestamp;

  private ScanReporter() {
  }

  public static ScanReporter.ScanReportBuilder newBuilder() {
    return new ScanReporter.ScanReportBuilder();
  }

  private eb.o_2 getTextBytes() {
    Object current = this.text;
    if (current instanceof String) {
      eb.o_2 bytes = eb.o_2.e((String)current);
      this.text = bytes;
      return bytes;
    } else {
      return (eb.o_2)current;
    }
  }

  public static ScanReporter.ScanReportBuilder newBuilder(ScanReporter prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public static ScanReporter getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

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
  public final void a(eb.q_2 output) throws IOException {
    this.getSerializedSize();
    if ((this.bitField0 & 1) == 1) {
      output.o(1, this.timestamp);
    }

    if ((this.bitField0 & 2) == 2) {
      output.p(2, this.getTextBytes());
    }

    if ((this.bitField0 & 4) == 4) {
      output.U(3, this.item);
    }

    if ((this.bitField0 & 8) == 8) {
      output.l(4, this.scaleX);
    }

    if ((this.bitField0 & 16) == 16) {
      output.l(5, this.scaleY);
    }

    if ((this.bitField0 & 32) == 32) {
      output.m(6, this.score);
    }

    for(int i = 0; i < this.entries.size(); ++i) {
      output.U(7, (app.briravia.I_2)this.entries.get(i));
    }

  }

  @Override
  public final eb.c_2 getParserForType() {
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
        size = 0 + eb.q_2.i0(1, this.timestamp);
      }

      if ((this.bitField0 & 2) == 2) {
        size += eb.q_2.P(2, this.getTextBytes());
      }

      if ((this.bitField0 & 4) == 4) {
        size += eb.q_2.p0(3, this.item);
      }

      if ((this.bitField0 & 8) == 8) {
        size += eb.q_2.B(4, this.scaleX);
      }

      if ((this.bitField0 & 16) == 16) {
        size += eb.q_2.B(5, this.scaleY);
      }

      if ((this.bitField0 & 32) == 32) {
        size += eb.q_2.C(6, this.score);
      }

      for(i = 0; i < this.entries.size(); ++i) {
        size += eb.q_2.p0(7, (app.briravia.I_2)this.entries.get(i));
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

  public final ScanReporter.ScanReportBuilder builder() {
    return newBuilder().mergeFrom(this);
  }

  @Override
  public final app.briravia.I_2.a_2 toBuilder_2() {
    return this.builder();
  }

  private ScanReporter(eb.p_2 input, eb.v_2 extensionRegistry) {
    try {
      this.initFields();
      boolean done = false;
      int mutableBits = 0;

      try {
        while(!done) {
          try {
            // keeps the checked catch clauses below legal
            if (false) {
              throw (app.briravia.C_2)null;
            }
            int tag = input.c();
            if (tag != 0) {
              ItemRecord.Builder itemBuilder;
              if (tag != 8) {
                if (tag == 18) {
                  this.bitField0 |= 2;
                  this.text = input.B();
                } else if (tag != 26) {
                  if (tag == 33) {
                    this.bitField0 |= 8;
                    this.scaleX = input.n();
                  } else if (tag != 41) {
                    if (tag == 53) {
                      this.bitField0 |= 32;
                      this.score = input.p();
                    } else if (tag == 58) {
                      if ((mutableBits & 64) != 64) {
                        this.entries = new ArrayList();
                        mutableBits |= 64;
                      }

                      this.entries.add(input.g(LogRequest.PARSER, extensionRegistry));
                    } else if (!this.e(input, extensionRegistry, tag)) {
                      done = true;
                    }
                  } else {
                    this.bitField0 |= 16;
                    this.scaleY = input.n();
                  }
                } else {
                  if ((this.bitField0 & 4) == 4) {
                    itemBuilder = this.item.copyToBuilder();
                  } else {
                    itemBuilder = null;
                  }

                  this.item = (ItemRecord)input.g(ItemRecord.parser, extensionRegistry);
                  if (itemBuilder != null) {
                    itemBuilder.mergeFrom(this.item);
                    this.item = itemBuilder.buildPartial();
                  }

                  this.bitField0 |= 4;
                }
              } else {
                this.bitField0 |= 1;
                this.timestamp = input.q();
              }
            } else {
              done = true;
            }
          } catch (app.briravia.C_2 ex) {
            throw ex.a(this);
          } catch (IOException ex) {
            throw (new app.briravia.C_2(ex.getMessage())).a(this);
          }
        }
      } finally {
        if ((mutableBits & 64) == 64) {
          this.entries = Collections.unmodifiableList(this.entries);
        }

        this.d();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }

  }

  private ScanReporter(eb.z_2.a_2 builder) {
    super(builder);
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    DEFAULT_INSTANCE.initFields();
  }

  public static final class ScanReportBuilder extends eb.z_2.a_2 implements app.briravia.J_2 {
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
    public final app.briravia.I_2.a_2 A0(eb.p_2 input, eb.v_2 extensionRegistry) {
      return this.parseAndMerge(input, extensionRegistry);
    }

    @Override
    public final app.briravia.I_2 build_2() {
      return this.buildChecked();
    }

    @Override
    public final Object clone() {
      return this.copy();
    }

    @Override
    public final eb.m_2.a_2 e(eb.p_2 input, eb.v_2 extensionRegistry) {
      return this.parseAndMerge(input, extensionRegistry);
    }

    private ScanReporter.ScanReportBuilder parseAndMerge(eb.p_2 input, eb.v_2 extensionRegistry) {
      try {
        ScanReporter unfinished = null;
        ScanReporter parsed;

        try {
          // keeps the checked catch clause below legal
          if (false) {
            throw (app.briravia.C_2)null;
          }
          parsed = (ScanReporter)ScanReporter.PARSER.d(input, extensionRegistry);
        } catch (app.briravia.C_2 ex) {
          unfinished = (ScanReporter)ex.b();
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
        throw eb.m_2.a_2.f(result);
      } else {
        return result;
      }
    }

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
