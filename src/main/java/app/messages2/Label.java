/*
 * Holds a required string name, a required integer index and an optional nested Measurement as a
 * lite message, with presence in bitField0: bit 1 name, bit 2 detail, bit 4 index. The name is an
 * Object that is a String, such as the builder's empty default, or a ByteString read from the
 * wire, and getNameBytes gives bytes on demand for sizing and writing. The stream constructor
 * behind PARSER and LabelBuilder both merge a repeated or existing detail into the earlier one.
 * isInitialized needs name and index, and if detail is present it must itself be initialized.
 */
package app.messages2;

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

public final class Label extends GeneratedMessageLite implements Initializable {
	/**
	 * Bit 4 marks index although index is field 3, because bit 2 belongs to detail.
	 */
	private int bitField0;
	Measurement detail;
	int index;
	// either a String or its encoded ByteString form
	private Object name;
	// -1 until computed, then 0 or 1
	private byte memoizedIsInitialized;
	// -1 until computed
	private int memoizedSerializedSize;

	private Label(GeneratedMessageLite.Builder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	private Label() {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	// Converts the name to its encoded form once and caches it in place of the String.
	private ByteString getNameBytes() {
		Object ref = this.name;
		// A name read from the wire is already a ByteString and is returned as is. A String is
		// encoded on first use and the field then holds the encoded form.
		if (ref instanceof String) {
			ByteString byteString = ByteString.copyFromUtf8((String) ref);
			this.name = byteString;
			return byteString;
		}
		return (ByteString) ref;
	}

	public final void writeTo(CodedOutputStream output) throws IOException {
		// Fills the size cache first. The nested detail is written length-delimited after its own
		// size.
		getSerializedSize();
		if ((this.bitField0 & 0x00000001) == 1) {
			output.writeBytes(1, getNameBytes());
		}
		if ((this.bitField0 & 0x00000002) == 2) {
			output.writeMessage(2, this.detail);
		}
		if ((this.bitField0 & 0x00000004) == 4) {
			output.writeInt32(3, this.index);
		}
	}

	public static Parser PARSER = new AbstractParser() {
		@Override
		public final Object parsePartialFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return new Label(input, extensionRegistry);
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
		serializedSize = 0;
		if ((this.bitField0 & 0x00000001) == 1) {
			// Counts the tag, the length prefix and the bytes, so a 3-byte name costs 1 + 1 + 3 =
			// 5. This call may also swap a String name for its encoded form.
			serializedSize += CodedOutputStream.computeBytesSize(1, getNameBytes());
		}
		if ((this.bitField0 & 0x00000002) == 2) {
			serializedSize += CodedOutputStream.computeMessageSize(2, this.detail);
		}
		if ((this.bitField0 & 0x00000004) == 4) {
			serializedSize += CodedOutputStream.computeInt32Size(3, this.index);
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
		// With name and index set and no detail, the result is 1. Adding a detail whose
		// isInitialized is false makes it 0, and the answer is cached either way.
		if (!hasName()) {
			this.memoizedIsInitialized = (byte) 0;
			return false;
		} else if (!hasIndex()) {
			this.memoizedIsInitialized = (byte) 0;
			return false;
		} else if (!hasDetail() || this.detail.isInitialized()) {
			this.memoizedIsInitialized = (byte) 1;
			return true;
		} else {
			this.memoizedIsInitialized = (byte) 0;
			return false;
		}
	}

	public final boolean hasName() {
		return (this.bitField0 & 0x00000001) == 1;
	}

	public final boolean hasDetail() {
		return (this.bitField0 & 0x00000002) == 2;
	}

	public final boolean hasIndex() {
		return (this.bitField0 & 0x00000004) == 4;
	}

	public static final class LabelBuilder extends GeneratedMessageLite.Builder implements Initializable {
		private int bitField0;
		private int index;
		/**
		 * Starts as an empty String. buildPartial hands this reference to the message, which
		 * encodes it on first use.
		 */
		private Object name = "";
		private Measurement detail = Measurement.getDefaultInstance();

		private LabelBuilder() {}

		public LabelBuilder mergeFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			// Null on success, so the finally block merges only an unfinished message taken from a
			// parse error.
			Label label = null;
			try {
				Label label2 = (Label) PARSER.parsePartialFrom(input, extensionRegistry);
				if (label2 != null) {
					mergeFrom(label2);
				}
				return this;
			} catch (InvalidProtocolBufferException e) {
				label = (Label) e.getUnfinishedMessage();
				throw e;
			} finally {
				// keep whatever was read before the failure
				if (label != null) {
					mergeFrom(label);
				}
			}
		}

		private LabelBuilder copy() {
			return new LabelBuilder().mergeFrom(buildPartial());
		}


		public final MessageLite build() {
			// Throws when name or index is missing or a present detail is not initialized.
			Label result = buildPartial();
			if (result.isInitialized()) {
				return result;
			}
			throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
		}

		public Label buildPartial() {
			Label label = new Label(this);
			// Values are always copied but only set bits carry over, so a builder with only index
			// 2 gives bitField0 4.
			int from_bitField0 = this.bitField0;
			int to_bitField0 = 0;
			if ((from_bitField0 & 0x00000001) == 1) {
				to_bitField0 = 0 | 0x00000001;
			}
			// The name reference is shared in whichever form it holds, String or ByteString.
			label.name = this.name;
			if ((from_bitField0 & 0x00000002) == 2) {
				to_bitField0 |= 0x00000002;
			}
			label.detail = this.detail;
			if ((from_bitField0 & 0x00000004) == 4) {
				to_bitField0 |= 0x00000004;
			}
			label.index = this.index;
			label.bitField0 = to_bitField0;
			return label;
		}

		@Override
		public final Object clone() {
			return copy();
		}


		public final LabelBuilder mergeFrom(Label other) {
			// The default instance has no bits set, so merging it is skipped.
			if (other != Label.getDefaultInstance()) {
				if (other.hasName()) {
					this.bitField0 |= 0x00000001;
					// Shares the reference, so a name read from the wire stays a ByteString in
					// this builder.
					this.name = other.name;
				}
				if (other.hasDetail()) {
					// Takes the incoming detail outright when none is held here or only the
					// default. Otherwise it merges through a Measurement builder, so fields set
					// only here are kept.
					if ((this.bitField0 & 0x00000002) != 2
							|| this.detail == Measurement.getDefaultInstance()) {
						this.detail = other.detail;
					} else {
						this.detail = Measurement.newBuilder(this.detail).mergeFrom(other.detail)
								.buildPartial();
					}
					this.bitField0 |= 0x00000002;
				}
				if (other.hasIndex()) {
					this.index = other.index;
					this.bitField0 |= 0x00000004;
				}
			}
			return this;
		}
	}

	private static final Label DEFAULT_INSTANCE;

	static {
		DEFAULT_INSTANCE = new Label();
		DEFAULT_INSTANCE.initFields();
	}

	public static LabelBuilder newBuilder() {
		return new LabelBuilder();
	}

	private Label(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		this.memoizedIsInitialized = (byte) -1;
		this.memoizedSerializedSize = -1;
		initFields();
		boolean done = false;
		try {
			while (!done) {
				int tag = input.readTag();
				if (tag != 0) {
					// Tag 10 is field 1 and 18 is field 2, both length-delimited, and 24 is field
					// 3 as a varint.
					if (tag == 10) {
						this.bitField0 |= 0x00000001;
						// Kept as raw bytes, which getNameBytes later returns without re-encoding.
						this.name = input.readBytes();
					} else if (tag == 18) {
						Measurement.Builder subBuilder = null;
						// A repeated field 2 is merged into the detail read before rather than
						// replacing it.
						if ((this.bitField0 & 0x00000002) == 2) {
							subBuilder = Measurement.newBuilder(this.detail);
						}
						this.detail = (Measurement) input.readMessage(Measurement.PARSER, extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(this.detail);
							this.detail = subBuilder.buildPartial();
						}
						this.bitField0 |= 0x00000002;
					} else if (tag == 24) {
						this.bitField0 |= 0x00000004;
						this.index = input.readInt32();
					} else if (!parseUnknownField(input, extensionRegistry, tag)) {
						done = true;
					}
				} else {
					done = true;
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Attaches the partly read label so a builder can keep what arrived before the error.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e2) {
			throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
		} finally {
			makeExtensionsImmutable();
		}
	}

	private void initFields() {
		// Defaults the name to an empty String and detail to Measurement's default instance, so
		// neither is null.
		this.name = "";
		this.detail = Measurement.getDefaultInstance();
		this.index = 0;
	}

	public final MessageLite.Builder toBuilder() {
		return newBuilder().mergeFrom(this);
	}

	public static Label getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
}
