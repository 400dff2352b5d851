/*
 * Carries a required integer code and an optional nested Attachment as a lite message, with
 * presence recorded in bitField0 (bit 1 code, bit 2 metadata). Instances come from the stream
 * constructor behind PARSER or from EnvelopeBuilder.buildPartial. Both paths merge an incoming
 * metadata into one already present instead of replacing it. getSerializedSize caches the byte
 * count, writeTo fills that cache before emitting each set field, and isInitialized accepts any
 * instance with code set.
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

public final class Envelope2 extends GeneratedMessageLite implements Initializable {
	int bitField0;
	int code;
	/**
	 * Holds Attachment's default instance rather than null when unset, so the merge checks can
	 * compare it by identity.
	 */
	Attachment metadata;
	// -1 until computed, then 0 or 1
	private byte memoizedIsInitialized; 
	// -1 until computed
	private int memoizedSerializedSize; 

	private Envelope2(GeneratedMessageLite.Builder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	private Envelope2() {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	public final void writeTo(CodedOutputStream output) throws IOException {
		// Fills this message's size cache before writing. The nested metadata is written
		// length-delimited, prefixed by its own size.
		getSerializedSize();
		if((this.bitField0 & 0x00000001) == 1) {
			output.writeInt32(1, this.code);
		}
		if((this.bitField0 & 0x00000002) == 2) {
			output.writeMessage(2, this.metadata);
		}
	}

	public static Parser PARSER = new AbstractParser() {
		@Override
		public final Object parsePartialFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return new Envelope2(input, extensionRegistry);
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
			serializedSize += CodedOutputStream.computeInt32Size(1, this.code);
		}
		if ((this.bitField0 & 0x00000002) == 2) {
			// Counts the tag, the length prefix and the metadata's own size. Code 1, by contrast,
			// costs 1 tag byte plus 1 value byte, which is 2.
			serializedSize += CodedOutputStream.computeMessageSize(2, this.metadata);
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
		// Only code is required, and the metadata's own isInitialized is not consulted here.
		if (!hasCode()) {
			this.memoizedIsInitialized = (byte) 0;
			return false;
		}
		this.memoizedIsInitialized = (byte) 1;
		return true;
	}

	public final boolean hasCode() {
		return (this.bitField0 & 0x00000001) == 1;
	}

	public static final class EnvelopeBuilder extends GeneratedMessageLite.Builder implements Initializable {
		private int bitField0;
		private int code;
		private Attachment metadata = Attachment.getDefaultInstance();

		private EnvelopeBuilder() {}

		public EnvelopeBuilder mergeFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			// Remains null on the success path, so the finally block merges only an unfinished
			// message recovered from a parse error.
			Envelope2 envelope2 = null;
			try {
				Envelope2 envelope22 = (Envelope2) Envelope2.PARSER.parsePartialFrom(input,
						extensionRegistry);
				if (envelope22 != null) {
					mergeFrom(envelope22);
				}
				return this;
			} catch (InvalidProtocolBufferException e) {
				envelope2 = (Envelope2) e.getUnfinishedMessage();
				throw e;
			} finally {
				// keep whatever was read before the failure
				if (envelope2 != null) {
					mergeFrom(envelope2);
				}
			}
		}

		private EnvelopeBuilder copy() {
			// Copies by building a partial message and merging it into a fresh builder.
			return new EnvelopeBuilder().mergeFrom(buildPartial());
		}


		public final MessageLite build() {
			// Throws when code was never set, whatever the metadata holds.
			Envelope2 result = buildPartial();
			if (result.isInitialized()) {
				return result;
			}
			throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
		}

		public Envelope2 buildPartial() {
			Envelope2 envelope2 = new Envelope2(this);
			int from_bitField0 = this.bitField0;
			int to_bitField0 = 0;
			if ((from_bitField0 & 0x00000001) == 1) {
				to_bitField0 = 0 | 0x00000001;
			}
			envelope2.code = this.code;
			if ((from_bitField0 & 0x00000002) == 2) {
				to_bitField0 |= 0x00000002;
			}
			// The metadata reference is handed over as is even when bit 2 is clear. It is then the
			// default instance or whatever an earlier merge left.
			envelope2.metadata = this.metadata;
			envelope2.bitField0 = to_bitField0;
			return envelope2;
		}

		@Override
		public final Object clone() {
			return copy();
		}


		public final EnvelopeBuilder mergeFrom(Envelope2 envelope2) {
			// Merging the default instance would change nothing, so it returns at once.
			if (envelope2 == Envelope2.getDefaultInstance()) {
				return this;
			}
			if (envelope2.hasCode()) {
				this.code = envelope2.code;
				this.bitField0 |= 0x00000001;
			}
			if ((envelope2.bitField0 & 0x00000002) == 2) {
				// Takes the incoming metadata outright when this builder has none or only the
				// default. Otherwise it merges through an Attachment builder, so values set here
				// but absent from the incoming one survive.
				if ((this.bitField0 & 0x00000002) != 2
						|| this.metadata == Attachment.getDefaultInstance()) {
					this.metadata = envelope2.metadata;
				} else {
					this.metadata = Attachment.newBuilder(this.metadata).mergeFrom(envelope2.metadata)
							.buildPartial();
				}
				this.bitField0 |= 0x00000002;
			}
			return this;
		}
	}

	private static final Envelope2 DEFAULT_INSTANCE;

	static {
		DEFAULT_INSTANCE = new Envelope2();
		DEFAULT_INSTANCE.initFields();
	}

	public static EnvelopeBuilder newBuilder() {
		return new EnvelopeBuilder();
	}

	private Envelope2(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		this.memoizedIsInitialized = (byte) -1;
		this.memoizedSerializedSize = -1;
		initFields();
		boolean done = false;
		try {
			while (!done) {
				int tag = input.readTag();
				if (tag != 0) {
					// Tag 8 is field 1 as a varint, and 18 is field 2 as a length-delimited
					// message.
					if (tag == 8) {
						this.bitField0 |= 0x00000001;
						this.code = input.readInt32();
					} else if (tag == 18) {
						Attachment.AttachmentBuilder subBuilder = null;
						// A second occurrence of field 2 is merged into the metadata read before,
						// not substituted for it.
						if ((this.bitField0 & 0x00000002) == 2) {
							subBuilder = this.metadata.createBuilder();
						}
						this.metadata = (Attachment) input.readMessage(Attachment.PARSER, extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(this.metadata);
							this.metadata = subBuilder.buildPartial();
						}
						this.bitField0 |= 0x00000002;
					} else if (!parseUnknownField(input, extensionRegistry, tag)) {
						done = true;
					}
				} else {
					done = true;
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Attaches this partly filled instance so the builder can merge what was read before
			// the failure.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e2) {
			throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
		} finally {
			makeExtensionsImmutable();
		}
	}

	private void initFields() {
		this.code = 0;
		// Gives metadata the default instance, so a message without field 2 never holds null.
		this.metadata = Attachment.getDefaultInstance();
	}

	public final MessageLite.Builder toBuilder() {
		return newBuilder().mergeFrom(this);
	}

	public static Envelope2 getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
}
