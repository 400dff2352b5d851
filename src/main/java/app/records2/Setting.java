package app.records2;

import app.briravia.C_2;
import app.briravia.J_2;
import app.briravia.c_2;
import app.briravia.m_2;
import app.briravia.n_2;
import app.briravia.o_2;
import app.briravia.p_2;
import app.briravia.q_2;
import app.briravia.v_2;
import app.briravia.z_2;

import java.io.IOException;

/**
 * Immutable message with fields 1 to 7. Label, note and level must all be present for
 * isInitialized to pass, and so for build_2 to succeed.
 */
public final class Setting extends z_2 implements J_2 {
	private static final Setting defaultInstance;
	private byte memoizedIsInitialized;
	private int memoizedSerializedSize;
	private int extra;
	private boolean enabled;
	private int rank;
	private StringList detail;
	/**
	 * Presence bits follow field order: 0x1 label, 0x2 note, 0x4 level, 0x8 detail, 0x10 rank,
	 * 0x20 enabled, 0x40 extra. The Builder uses the same layout, so buildPartial copies each bit
	 * unchanged.
	 */
	private int bitField0;
	private int level;
	/**
	 * Label and note hold either a String or an o_2. The getters write the converted form back, so
	 * the field's type can change after construction.
	 */
	private Object label;
	private Object note;

	private Setting(z_2.a_2 builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	private Setting() {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	private Setting(p_2 input, v_2 extensionRegistry) {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
		try {
			initFields();

			boolean done = false;
			try {
				int tag;
				// Tags are field number × 8 + wire type: 10 = 1 × 8 + 2 is label, 24 = 3 × 8 + 0
				// is level, and 56 = 7 × 8 + 0 is extra.
				while (!done && (tag = input.c()) != 0) {

					StringList.StringListBuilder subBuilder;

					switch (tag) {
					case 10: {
						this.bitField0 |= 1;
						this.label = input.B();
					}
						continue;
					case 18: {
						this.bitField0 |= 2;
						this.note = input.B();
					}
						continue;
					case 24: {
						this.bitField0 |= 4;
						this.level = input.C();
					}
						continue;
					case 34: {
						// When detail repeats, it is merged into the earlier value instead of
						// replacing it.
						subBuilder = ((this.bitField0 & 0x8) == 8) ? this.detail.toBuilder_2() : null;
						this.detail = ((StringList) input.g(StringList.PARSER, extensionRegistry));
						if (subBuilder != null) {
							subBuilder.mergeFrom(this.detail);
							this.detail = subBuilder.buildPartial();
						}
						this.bitField0 |= 8;
					}
						continue;
					case 40: {
						this.bitField0 |= 16;
						this.rank = input.C();
					}
						continue;
					case 48: {
						this.bitField0 |= 32;
						this.enabled = input.z();
					}
						continue;
					case 56: {
						this.bitField0 |= 64;
						this.extra = input.C();
					}
						continue;
					}
					// unknown field: handed to the base class, false ends the message
					if (!e(input, extensionRegistry, tag)) {
						done = true;
					}
				}
			} catch (C_2 e) {
				throw e.a(this);
			} catch (IOException e) {
				throw new C_2(e.getMessage()).a(this);
			} finally {
				d();
			}
		} catch (Throwable cause) {
			throw rethrow(cause);
		}
	}

	private void initFields() {
		// These defaults match the Builder's: empty strings, zero ints, false, and the StringList
		// default instance.
		this.label = "";
		this.note = "";
		this.level = 0;
		this.detail = StringList.getDefaultInstance();
		this.rank = 0;
		this.enabled = false;
		this.extra = 0;
	}

	public static Builder newBuilder() {
		return Builder.create();
	}

	public static Builder newBuilder(Setting prototype) {
		return newBuilder().mergeFromRecord(prototype);
	}

	@Override
	public Builder toBuilder_2() {
		return newBuilder(this);
	}

	public static Setting getDefaultInstance() {
		return defaultInstance;
	}

	public boolean hasLabel() {
		return (this.bitField0 & 0x1) == 1;
	}

	public String getLabel() {
		Object ref = this.label;
		if ((ref instanceof String)) {
			return (String) ref;
		}
		o_2 bs = (o_2) ref;
		String s = bs.r();
		// The String is cached only when bs.s() is true. Otherwise each call converts again and
		// the field keeps the o_2.
		if (bs.s())
			this.label = s;
		return s;
	}

	public o_2 getLabelBytes() {
		Object ref = this.label;
		if ((ref instanceof String)) {
			o_2 b = o_2.e((String) ref);

			// The o_2 form is kept so that later writes and size calculations reuse it instead of
			// converting again.
			this.label = b;
			return b;
		}
		return (o_2) ref;
	}

	public boolean hasNote() {
		return (this.bitField0 & 0x2) == 2;
	}

	public String getNote() {
		Object ref = this.note;
		if ((ref instanceof String)) {
			return (String) ref;
		}
		o_2 bs = (o_2) ref;
		String s = bs.r();
		if (bs.s())
			this.note = s;
		return s;
	}

	public o_2 getNoteBytes() {
		Object ref = this.note;
		if ((ref instanceof String)) {
			o_2 b = o_2.e((String) ref);

			this.note = b;
			return b;
		}
		return (o_2) ref;
	}

	public boolean hasLevel() {
		return (this.bitField0 & 0x4) == 4;
	}

	public int getLevel() {
		return this.level;
	}

	@Override
	public c_2 getParserForType() {
		return PARSER;
	}

	@Override
	public boolean isInitialized() {
		byte isInitialized = this.memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		}
		// Only label, note and level are checked here. Detail is never checked, even when present.
		if (!hasLabel()) {
			this.memoizedIsInitialized = 0;
			return false;
		}

		if (!hasNote()) {
			this.memoizedIsInitialized = 0;
			return false;
		}

		if (!hasLevel()) {
			this.memoizedIsInitialized = 0;
			return false;
		}

		this.memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void a(q_2 output) throws IOException {
		// The call fills the size cache before anything is written, and its result is not used
		// here.
		getSerializedSize();
		if ((this.bitField0 & 0x1) == 1) {
			// Writing goes through the getter, which replaces a String label in the field with its
			// o_2 form.
			output.p(1, getLabelBytes());
		}

		if ((this.bitField0 & 0x2) == 2) {
			output.p(2, getNoteBytes());
		}

		if ((this.bitField0 & 0x4) == 4) {
			output.S(3, this.level);
		}

		if ((this.bitField0 & 0x8) == 8) {
			output.U(4, this.detail);
		}

		if ((this.bitField0 & 0x10) == 16) {
			output.S(5, this.rank);
		}

		if ((this.bitField0 & 0x20) == 32) {
			output.r(6, this.enabled);
		}

		if ((this.bitField0 & 0x40) == 64)
			output.S(7, this.extra);
	}

	@Override
	public int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		if ((this.bitField0 & 0x1) == 1) {
			size += q_2.P(1, getLabelBytes());
		}

		if ((this.bitField0 & 0x2) == 2) {
			size += q_2.P(2, getNoteBytes());
		}

		if ((this.bitField0 & 0x4) == 4) {
			size += q_2.y0(3, this.level);
		}

		if ((this.bitField0 & 0x8) == 8) {
			size += q_2.p0(4, this.detail);
		}

		if ((this.bitField0 & 0x10) == 16) {
			size += q_2.y0(5, this.rank);
		}

		if ((this.bitField0 & 0x20) == 32) {
			size += q_2.E(6, this.enabled);
		}

		if ((this.bitField0 & 0x40) == 64) {
			size += q_2.y0(7, this.extra);
		}

		this.memoizedSerializedSize = size;
		return size;
	}

	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
		throw (T) cause;
	}

	static {
		defaultInstance = new Setting();

		defaultInstance.initFields();
	}

	public static final class Builder extends z_2.a_2 implements J_2 {
		private int bitField0;
		private Object label;
		private Object note;
		private int level;
		private StringList detail;
		private int rank;
		private boolean enabled;
		private int extra;

		/**
		 * Level, rank, enabled and extra rely on Java's zero defaults, which match initFields.
		 */
		private Builder() {
			this.label = "";

			this.note = "";

			this.detail = StringList.getDefaultInstance();
		}

		private static Builder create() {
			return new Builder();
		}

		@Override
		public Builder clone() {
			return create().mergeFromRecord(buildPartial());
		}

		@Override
		public Setting build_2() {
			Setting result = buildPartial();
			// This throws when label, note or level was never set. Use buildPartial to get an
			// incomplete message.
			if (!result.isInitialized()) {
				throw m_2.a_2.f(result);
			}

			return result;
		}

		public Setting buildPartial() {
			Setting result = new Setting(this, (byte) 0);
			int from_bitField0_ = this.bitField0;
			int to_bitField0_ = 0;
			if ((from_bitField0_ & 0x1) == 1) {
				to_bitField0_ |= 1;
			}

			result.label = this.label;
			if ((from_bitField0_ & 0x2) == 2) {
				to_bitField0_ |= 2;
			}

			result.note = this.note;
			if ((from_bitField0_ & 0x4) == 4) {
				to_bitField0_ |= 4;
			}

			result.level = this.level;
			if ((from_bitField0_ & 0x8) == 8) {
				to_bitField0_ |= 8;
			}

			result.detail = this.detail;
			if ((from_bitField0_ & 0x10) == 16) {
				to_bitField0_ |= 16;
			}

			result.rank = this.rank;
			if ((from_bitField0_ & 0x20) == 32) {
				to_bitField0_ |= 32;
			}

			result.enabled = this.enabled;
			if ((from_bitField0_ & 0x40) == 64) {
				to_bitField0_ |= 64;
			}

			result.extra = this.extra;
			result.bitField0 = to_bitField0_;
			return result;
		}

		public Builder setLevel(int value) {
			this.bitField0 |= 4;
			this.level = value;

			return this;
		}

		public Builder mergeDetail(StringList value) {
			// The value is merged only into a detail that was set and is not the default instance.
			// Otherwise it replaces the detail.
			if (((this.bitField0 & 0x8) == 8) && (this.detail != StringList.getDefaultInstance())) {
				this.detail = StringList.newBuilder(this.detail).mergeFrom(value).buildPartial();
			} else {
				this.detail = value;
			}

			this.bitField0 |= 8;

			return this;
		}

		public Builder setRank(int value) {
			this.bitField0 |= 16;
			this.rank = value;

			return this;
		}

		public Builder setEnabled(boolean value) {
			this.bitField0 |= 32;
			this.enabled = value;

			return this;
		}

		public Builder setExtra(int value) {
			this.bitField0 |= 64;
			this.extra = value;

			return this;
		}

		@Override
		public m_2.a_2 e(p_2 input, v_2 extensionRegistry) {
			return A0(input, extensionRegistry);
		}

		@Override
		public Builder A0(p_2 input, v_2 extensionRegistry) {
			try {
				Setting parsedMessage = null;
				try {
					parsedMessage = (Setting) Setting.PARSER.d(input, extensionRegistry);
				} catch (C_2 e) {
					// If parsing fails, whatever partial message is obtained is still merged in
					// the finally block before the exception propagates.
					parsedMessage = (Setting) e.b();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFromRecord(parsedMessage);
					}
				}
			} catch (Throwable cause) {
				throw rethrow(cause);
			}

			return this;
		}

		public Builder mergeFromRecord(Setting other) {
			if (other != Setting.getDefaultInstance()) {
				if (other.hasLabel()) {
					// The raw field is copied instead of calling getLabel, so whichever form the
					// other message holds is kept without conversion.
					this.bitField0 |= 1;
					this.label = other.label;
				}

				if (other.hasNote()) {
					this.bitField0 |= 2;
					this.note = other.note;
				}

				if (other.hasLevel()) {
					setLevel(other.getLevel());
				}

				if (other.hasDetail()) {
					mergeDetail(other.getDetail());
				}

				if (other.hasRank()) {
					setRank(other.getRank());
				}

				if (other.hasEnabled()) {
					setEnabled(other.getEnabled());
				}

				if (other.hasExtra()) {
					setExtra(other.getExtra());
				}

			}

			return this;
		}
	}

	public boolean hasDetail() {
		return (this.bitField0 & 0x8) == 8;
	}

	public StringList getDetail() {
		return this.detail;
	}

	public boolean hasRank() {
		return (this.bitField0 & 0x10) == 16;
	}

	public int getRank() {
		return this.rank;
	}

	public boolean hasEnabled() {
		return (this.bitField0 & 0x20) == 32;
	}

	public boolean getEnabled() {
		return this.enabled;
	}

	public boolean hasExtra() {
		return (this.bitField0 & 0x40) == 64;
	}

	public int getExtra() {
		return this.extra;
	}

	Setting(p_2 input, v_2 extensionRegistry, byte byte0) {
		this(input, extensionRegistry);
	}

	Setting(z_2.a_2 builder, byte byte0) {
		this(builder);
	}

	/**
	 * PARSER is assigned after the static block that creates the default instance. That block
	 * never uses the parser, so the order does not affect it.
	 */
	public static c_2 PARSER = new n_2() {
		@Override
		public final Object d(p_2 input, v_2 extensionRegistry) {
			return new Setting(input, extensionRegistry, (byte) 0);
		}
	};
}
