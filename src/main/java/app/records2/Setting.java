/*
 * Immutable message with seven optional fields: text label and note (fields 1 and 2), int level
 * (3), nested StringList detail (4), int rank (5), boolean enabled (6) and int extra (7). PARSER
 * reads tags from a CodedInputStream into a new instance; Builder sets values or merges them from
 * another Setting or a stream, and buildPartial copies them into a new message. Each field's
 * presence is one bit of bitField0, in the same positions on message and builder. Parsed text is
 * kept as raw bytes and converted by the getters on demand; isInitialized and getSerializedSize
 * cache their results after the first run.
 */
package app.records2;

import app.briravia.ByteString;
import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.AbstractMessageLite;
import app.briravia.MessageLiteOrBuilder;
import app.briravia.Parser;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Immutable message with fields 1 to 7. Label, note and level must all be present for
 * isInitialized to pass, and so for build to succeed.
 */
public final class Setting extends GeneratedMessageLite implements MessageLiteOrBuilder {
	/**
	 * Shared empty instance; mergeFromRecord skips it by identity.
	 */
	private static final Setting defaultInstance;
	private byte memoizedIsInitialized;
	private int memoizedSerializedSize;
	private int extra;
	private boolean enabled;
	private int rank;
	private StringList detail;
	/**
	 * Bits 0x1 to 0x40 mark fields 1 to 7 as present, one bit per field in number order; the has
	 * methods test them and writeTo emits only present fields.
	 */
	private int bitField0;
	private int level;
	/**
	 * Label and note hold either a String or an ByteString. The getters write the converted form back, so
	 * the field's type can change after construction.
	 */
	private Object label;
	/**
	 * Holds a String or ByteString, like label.
	 */
	private Object note;

	private Setting(GeneratedMessageLite.Builder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	private Setting() {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	private Setting(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
		try {
			initFields();

			boolean done = false;
			try {
				int tag;
				// readTag returns 0 at end of input. Tags 10 and 18 are fields 1 and 2 as
				// length-delimited bytes, 24, 40, 48 and 56 are fields 3, 5, 6 and 7 as varints (3
				// << 3 | 0 = 24), and 34 is the nested field 4.
				while (!done && (tag = input.readTag()) != 0) {

					StringList.StringListBuilder subBuilder;

					switch (tag) {
					case 10: {
						this.bitField0 |= 1;
						// Kept as the raw ByteString; decoding to a String waits until getLabel.
						this.label = input.readBytes();
					}
						continue;
					case 18: {
						this.bitField0 |= 2;
						this.note = input.readBytes();
					}
						continue;
					case 24: {
						this.bitField0 |= 4;
						this.level = input.readInt32();
					}
						continue;
					case 34: {
						// A repeated field 4 is merged into the detail read earlier instead of
						// replacing it.
						subBuilder = ((this.bitField0 & 0x8) == 8) ? this.detail.toBuilder() : null;
						this.detail = ((StringList) input.readMessage(StringList.PARSER, extensionRegistry));
						if (subBuilder != null) {
							subBuilder.mergeFrom(this.detail);
							this.detail = subBuilder.buildPartial();
						}
						this.bitField0 |= 8;
					}
						continue;
					case 40: {
						this.bitField0 |= 16;
						this.rank = input.readInt32();
					}
						continue;
					case 48: {
						this.bitField0 |= 32;
						this.enabled = input.readBool();
					}
						continue;
					case 56: {
						this.bitField0 |= 64;
						this.extra = input.readInt32();
					}
						continue;
					}
					// unknown field: handed to the base class, false ends the message
					if (!parseUnknownField(input, extensionRegistry, tag)) {
						done = true;
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Attaches the partly filled message so Builder.mergeFrom can still merge what was
				// read before the failure.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				makeExtensionsImmutable();
			}
		} catch (Throwable cause) {
			// Rethrows whatever escaped, checked or not, unchanged.
			throw rethrow(cause);
		}
	}

	private void initFields() {
		// Defaults reported while a field's bit is clear; text fields start as empty Strings.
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

	public Builder toBuilder() {
		return newBuilder(this);
	}

	public static Setting getDefaultInstance() {
		return defaultInstance;
	}

	public boolean hasLabel() {
		return (this.bitField0 & 0x1) == 1;
	}

	/**
	 * Returns the String form, decoding a stored ByteString as UTF-8 when needed.
	 */
	public String getLabel() {
		Object ref = this.label;
		if ((ref instanceof String)) {
			return (String) ref;
		}
		ByteString bs = (ByteString) ref;
		String s = bs.toStringUtf8();
		// The String is cached only when bs.isValidUtf8() is true. Otherwise each call converts again and
		// the field keeps the ByteString.
		if (bs.isValidUtf8())
			this.label = s;
		return s;
	}

	/**
	 * Returns the bytes form, encoding a stored String as UTF-8 on first use.
	 */
	public ByteString getLabelBytes() {
		Object ref = this.label;
		if ((ref instanceof String)) {
			ByteString b = ByteString.copyFromUtf8((String) ref);

			// The ByteString form is kept so that later writes and size calculations reuse it instead of
			// converting again.
			this.label = b;
			return b;
		}
		return (ByteString) ref;
	}

	public boolean hasNote() {
		return (this.bitField0 & 0x2) == 2;
	}

	/**
	 * Same on-demand conversion and caching as getLabel.
	 */
	public String getNote() {
		Object ref = this.note;
		if ((ref instanceof String)) {
			return (String) ref;
		}
		ByteString bs = (ByteString) ref;
		String s = bs.toStringUtf8();
		if (bs.isValidUtf8())
			this.note = s;
		return s;
	}

	/**
	 * Same conversion as getLabelBytes.
	 */
	public ByteString getNoteBytes() {
		Object ref = this.note;
		if ((ref instanceof String)) {
			ByteString b = ByteString.copyFromUtf8((String) ref);

			this.note = b;
			return b;
		}
		return (ByteString) ref;
	}

	public boolean hasLevel() {
		return (this.bitField0 & 0x4) == 4;
	}

	public int getLevel() {
		return this.level;
	}

	@Override
	public Parser getParserForType() {
		return PARSER;
	}

	@Override
	public boolean isInitialized() {
		// -1 means not yet checked; a cached 0 or 1 is returned without rechecking.
		byte isInitialized = this.memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		}
		// For example bitField0 0x3 lacks level (0x4) and fails, while 0x7 passes.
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
	public void writeTo(CodedOutputStream output) throws IOException {
		// Sizes are computed before writing; fields follow in number order 1 to 7.
		getSerializedSize();
		if ((this.bitField0 & 0x1) == 1) {
			// Writing goes through the getter, which replaces a String label in the field with its
			// ByteString form.
			output.writeBytes(1, getLabelBytes());
		}

		if ((this.bitField0 & 0x2) == 2) {
			output.writeBytes(2, getNoteBytes());
		}

		if ((this.bitField0 & 0x4) == 4) {
			output.writeInt32(3, this.level);
		}

		if ((this.bitField0 & 0x8) == 8) {
			output.writeMessage(4, this.detail);
		}

		if ((this.bitField0 & 0x10) == 16) {
			output.writeInt32(5, this.rank);
		}

		if ((this.bitField0 & 0x20) == 32) {
			output.writeBool(6, this.enabled);
		}

		if ((this.bitField0 & 0x40) == 64)
			output.writeInt32(7, this.extra);
	}

	@Override
	public int getSerializedSize() {
		// Sizing reads text through getLabelBytes and getNoteBytes, so this call may also switch
		// String fields to their ByteString form.
		int size = this.memoizedSerializedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		if ((this.bitField0 & 0x1) == 1) {
			size += CodedOutputStream.computeBytesSize(1, getLabelBytes());
		}

		if ((this.bitField0 & 0x2) == 2) {
			size += CodedOutputStream.computeBytesSize(2, getNoteBytes());
		}

		if ((this.bitField0 & 0x4) == 4) {
			size += CodedOutputStream.computeInt32Size(3, this.level);
		}

		if ((this.bitField0 & 0x8) == 8) {
			size += CodedOutputStream.computeMessageSize(4, this.detail);
		}

		if ((this.bitField0 & 0x10) == 16) {
			size += CodedOutputStream.computeInt32Size(5, this.rank);
		}

		if ((this.bitField0 & 0x20) == 32) {
			size += CodedOutputStream.computeBoolSize(6, this.enabled);
		}

		if ((this.bitField0 & 0x40) == 64) {
			size += CodedOutputStream.computeInt32Size(7, this.extra);
		}

		this.memoizedSerializedSize = size;
		return size;
	}

	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
		throw (T) cause;
	}

	static {
		// The no-arg constructor leaves fields unset until initFields supplies the defaults.
		defaultInstance = new Setting();

		defaultInstance.initFields();
	}

	public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
		/**
		 * Same bit layout as the message, so buildPartial copies each bit one to one.
		 */
		private int bitField0;
		private Object label;
		private Object note;
		private int level;
		private StringList detail;
		private int rank;
		private boolean enabled;
		private int extra;

		/**
		 * level, rank, enabled and extra keep the Java defaults 0 and false, matching initFields.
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
			// Builds the current state and merges it into a fresh builder.
			return create().mergeFromRecord(buildPartial());
		}

		@Override
		public Setting build() {
			Setting result = buildPartial();
			// Throws unless label, note and level are all marked present.
			if (!result.isInitialized()) {
				throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
			}

			return result;
		}

		public Setting buildPartial() {
			Setting result = new Setting(this, (byte) 0);
			int from_bitField0_ = this.bitField0;
			int to_bitField0_ = 0;
			// Each bit copies across unchanged, e.g. builder bits 0x45 give message bits 0x45.
			if ((from_bitField0_ & 0x1) == 1) {
				to_bitField0_ |= 1;
			}

			// label and note objects pass over as stored, String or ByteString; the message
			// converts them when read.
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
			// An existing non-default detail is merged field by field with the value; otherwise
			// the value replaces it.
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


		/**
		 * The partial message from a failed parse is still merged before the exception propagates,
		 * so fields read before the error are kept.
		 */
		public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
			try {
				Setting parsedMessage = null;
				try {
					parsedMessage = (Setting) Setting.PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (Setting) e.getUnfinishedMessage();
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
				// label and note are copied as stored objects, so a ByteString stays undecoded;
				// the remaining fields go through their setters, which also set the bits.
				if (other.hasLabel()) {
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

				// detail is merged into the current one, not replaced.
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

	Setting(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte byte0) {
		this(input, extensionRegistry);
	}

	Setting(GeneratedMessageLite.Builder builder, byte byte0) {
		this(builder);
	}

	/**
	 * Each parse creates a new Setting through the stream constructor.
	 */
	public static Parser PARSER = new AbstractParser() {
		@Override
		public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
			return new Setting(input, extensionRegistry, (byte) 0);
		}
	};
}
