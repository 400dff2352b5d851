package app.messages;

import app.briravia.ByteString;
import app.briravia.CodedInputStream;

import java.io.IOException;

/**
 * One extra of a report's file information: its value (field 1).
 */
final class ExtraEntry {
    String value;

    ExtraEntry(ByteString encoded) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(encoded.toByteArray());
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            if (tag == 10) {
                this.value = in.readString();
            } else {
                in.skipField(tag);
            }
        }
    }
}
