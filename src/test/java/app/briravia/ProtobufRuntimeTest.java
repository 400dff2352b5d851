package app.briravia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import app.messages.LongValue;
import app.records2.KeyValue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * The protocol-buffer runtime that the security SDK's messages are read and written with, through
 * the SDK's own messages: unknown fields are skipped, required fields are enforced, and a
 * truncated input fails with the part read so far.
 */
public class ProtobufRuntimeTest {

    private static byte[] encode(String key, String value, boolean withUnknownField) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeBytes(1, ByteString.copyFromUtf8(key));
        if (withUnknownField) {
            out.writeInt32(9, -5);
        }
        if (value != null) {
            out.writeBytes(2, ByteString.copyFromUtf8(value));
        }
        out.flush();
        return bytes.toByteArray();
    }

    @Test
    public void unknownFieldIsSkippedAndTheMessageWritesItsOwnFields() throws Exception {
        KeyValue parsed = (KeyValue) KeyValue.PARSER.parseFrom(encode("engine", "europa", true));

        assertEquals("engine", parsed.getKey());
        assertEquals("europa", parsed.getValue());
        assertArrayEquals(encode("engine", "europa", false), parsed.toByteArray());
    }

    @Test
    public void missingRequiredFieldIsRefused() throws Exception {
        try {
            KeyValue.PARSER.parseFrom(encode("engine", null, false));
            fail("a KeyValue without its value was accepted");
        } catch (InvalidProtocolBufferException e) {
            assertEquals("engine", ((KeyValue) e.getUnfinishedMessage()).getKey());
        }
        try {
            LongValue.newBuilder().build();
            fail("a LongValue without its value was built");
        } catch (UninitializedMessageException expected) {
        }
    }

    @Test
    public void truncatedInputFailsWithThePartRead() throws Exception {
        byte[] whole = encode("engine", "europa", false);
        byte[] cut = java.util.Arrays.copyOf(whole, whole.length - 2);
        try {
            KeyValue.PARSER.parseFrom(cut);
            fail("a truncated message was accepted");
        } catch (InvalidProtocolBufferException e) {
            assertNotNull(e.getUnfinishedMessage());
            assertEquals("engine", ((KeyValue) e.getUnfinishedMessage()).getKey());
        }
    }
}
