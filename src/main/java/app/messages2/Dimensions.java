/*
 * Holds an optional width, height and depth as a lite message that reads and writes them in the
 * protocol buffer wire format, with a bit mask recording which fields were set. Instances come
 * either from the stream constructor, reached through PARSER, or from DimensionsBuilder, whose
 * buildPartial copies its values and set bits into a new instance. getSerializedSize caches the
 * encoded byte count. writeTo fills that cache and then emits only the fields whose bit is set.
 * isInitialized holds only when both width and height are set, and build rejects anything else.
 */
package app.messages2;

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

public final class Dimensions extends GeneratedMessageLite implements Initializable {
	/**
	 * Bit 1 marks width, bit 2 height and bit 4 depth as present. Values of unset fields are still
	 * stored but are skipped on output.
	 */
	int bitField0;
	int depth;
	int height;
	int width;
	// -1 until computed, then 0 or 1
	private byte memoizedIsInitialized;
	// -1 until computed
	private int memoizedSerializedSize;

	private Dimensions(GeneratedMessageLite.Builder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	private Dimensions() {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	public final void writeTo(CodedOutputStream output) throws IOException {
		// Computes and caches the size before any bytes are written. The output itself does not
		// use the returned value.
		getSerializedSize();
		if ((this.bitField0 & 0x00000001) == 1) {
			// Width goes out as fixed32, four bytes whatever its value, while height and depth are
			// varints.
			output.writeFixed32(1, this.width);
		}
		if ((this.bitField0 & 0x00000002) == 2) {
			output.writeInt32(2, this.height);
		}
		if ((this.bitField0 & 0x00000004) == 4) {
			output.writeInt32(3, this.depth);
		}
	}

	public static Parser PARSER = new AbstractParser() {
		@Override
		public final Object parsePartialFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return new Dimensions(input, extensionRegistry);
		}
	};

	public final Parser getParserForType() {
		return PARSER;
	}

	public final int getSerializedSize() {
		int serializedSize = this.memoizedSerializedSize;
		if (serializedSize != -1) {
			return serializedSize;
		}
		// Worked example with width 7 and height 300 set: field 1 costs 1 tag byte plus 4 fixed
		// bytes, which is 5. Field 2 costs 1 tag byte plus 2 varint bytes for 300, which is 3. The
		// total is 8.
		serializedSize = 0;
		if ((this.bitField0 & 0x00000001) == 1) {
			serializedSize += CodedOutputStream.computeFixed32Size(1, this.width);
		}
		if ((this.bitField0 & 0x00000002) == 2) {
			serializedSize += CodedOutputStream.computeInt32Size(2, this.height);
		}
		if ((this.bitField0 & 0x00000004) == 4) {
			serializedSize += CodedOutputStream.computeInt32Size(3, this.depth);
		}
		this.memoizedSerializedSize = serializedSize;
		return serializedSize;
	}

	@Override
	public final boolean isInitialized() {
		byte isInitialized = this.memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		}
		// Width and height must both be set, and depth never affects the answer. The result is
		// stored as 1 or 0 so later calls skip the checks.
		if (!hasWidth()) {
			this.memoizedIsInitialized = (byte) 0;
			return false;
		} else if (hasHeight()) {
			this.memoizedIsInitialized = (byte) 1;
			return true;
		} else {
			this.memoizedIsInitialized = (byte) 0;
			return false;
		}
	}

	public final boolean hasWidth() {
		return (this.bitField0 & 0x00000001) == 1;
	}

	public final boolean hasHeight() {
		return (this.bitField0 & 0x00000002) == 2;
	}

	public static final class DimensionsBuilder extends GeneratedMessageLite.Builder implements Initializable {
		private int bitField0;
		private int depth;
		private int height;
		private int width;

		private DimensionsBuilder() {}

		public DimensionsBuilder mergeFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			// Stays null on success, so the finally block merges only the unfinished message
			// carried by a failed parse.
			Dimensions dimensions = null;
			try {
				Dimensions dimensions2 = (Dimensions) PARSER
						.parsePartialFrom(input, extensionRegistry);
				if (dimensions2 != null) {
					mergeFrom(dimensions2);
				}
				return this;
			} catch (InvalidProtocolBufferException e) {
				dimensions = (Dimensions) e.getUnfinishedMessage();
				throw e;
			} finally {
				// keep whatever was read before the failure
				if (dimensions != null) {
					mergeFrom(dimensions);
				}
			}
		}

		private DimensionsBuilder copy() {
			// Goes through a built message, so the copy gets the same values and set bits but does
			// not follow this builder's later changes.
			return new DimensionsBuilder().mergeFrom(buildPartial());
		}


		public final MessageLite build() {
			Dimensions result = buildPartial();
			// Fails with an uninitialized-message exception when width or height is unset, for
			// example for a builder holding only depth.
			if (result.isInitialized()) {
				return result;
			}
			throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
		}

		public final Dimensions buildPartial() {
			Dimensions dimensions = new Dimensions(this);
			// Values are copied whether or not their bit is set, but only set bits carry over. A
			// builder with only width 5 yields bitField0 1, width 5 and height 0.
			int from_bitField0 = this.bitField0;
			int to_bitField0 = 0;
			if ((from_bitField0 & 0x00000001) == 1) {
				to_bitField0 = 0 | 0x00000001;
			}
			dimensions.width = this.width;
			if ((from_bitField0 & 0x00000002) == 2) {
				to_bitField0 |= 0x00000002;
			}
			dimensions.height = this.height;
			if ((from_bitField0 & 0x00000004) == 4) {
				to_bitField0 |= 0x00000004;
			}
			dimensions.depth = this.depth;
			dimensions.bitField0 = to_bitField0;
			return dimensions;
		}

		@Override
		public final Object clone() {
			return copy();
		}


		public final DimensionsBuilder mergeFrom(Dimensions dimensions) {
			// The default instance has no bits set, so merging it would change nothing, and the
			// identity check skips the work.
			if (dimensions == Dimensions.getDefaultInstance()) {
				return this;
			}
			// Only fields set on the argument overwrite this builder's values. Unset ones leave
			// earlier values and bits in place.
			if (dimensions.hasWidth()) {
				this.width = dimensions.width;
				this.bitField0 |= 0x00000001;
			}
			if (dimensions.hasHeight()) {
				this.height = dimensions.height;
				this.bitField0 |= 0x00000002;
			}
			if ((dimensions.bitField0 & 0x00000004) == 4) {
				this.depth = dimensions.depth;
				this.bitField0 |= 0x00000004;
			}
			return this;
		}
	}

	private static final Dimensions DEFAULT_INSTANCE;

	static {
		// Built with zeroed fields and no bits set, so each has check on it is false.
		DEFAULT_INSTANCE = new Dimensions();
		DEFAULT_INSTANCE.initFields();
	}

	public static DimensionsBuilder newBuilder() {
		return new DimensionsBuilder();
	}

	private Dimensions(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		this.memoizedIsInitialized = (byte) -1;
		this.memoizedSerializedSize = -1;
		initFields();
		boolean done = false;
		try {
			while (!done) {
				// In the wire format a tag is the field number times 8 plus the wire type: 13 is
				// field 1 as fixed32, and 16 and 24 are fields 2 and 3 as varints. A tag of zero
				// ends the input.
				int tag = input.readTag();
				if (tag != 0) {
					if (tag == 13) {
						// A repeated field simply overwrites the value read earlier.
						this.bitField0 |= 0x00000001;
						this.width = input.readFixed32();
					} else if (tag == 16) {
						this.bitField0 |= 0x00000002;
						this.height = input.readInt32();
					} else if (tag == 24) {
						this.bitField0 |= 0x00000004;
						this.depth = input.readInt32();
					} else if (!parseUnknownField(input, extensionRegistry, tag)) {
						done = true;
					}
				} else {
					done = true;
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Attaches this partly filled instance so a caller such as the builder's mergeFrom can
			// keep what was read.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e2) {
			// Other I/O failures are rewrapped the same way, so callers see only
			// InvalidProtocolBufferException.
			throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
		} finally {
			makeExtensionsImmutable();
		}
	}

	private void initFields() {
		this.width = 0;
		this.height = 0;
		this.depth = 0;
	}

	public static DimensionsBuilder newBuilderFrom(Dimensions prototype) {
		// Starts from an empty builder, so only fields set on prototype get their bits.
		return newBuilder().mergeFrom(prototype);
	}

	public final DimensionsBuilder toBuilder() {
		return newBuilder().mergeFrom(this);
	}


	public static Dimensions getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
}
