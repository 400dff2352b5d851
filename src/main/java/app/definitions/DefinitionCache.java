package app.definitions;

import app.records2.Batch;
import app.records2.RecordList;
import definitions.ListType;

import java.util.List;

/**
 * What DefinitionFile last loaded with its cache flag set: threat entries, their list type,
 * strings and metadata.
 */
public class DefinitionCache {
    private List entries;
    private ListType fileType;
    private List strings;
    private RecordList metadata;

    /** The list type a threat batch declares through its version field. */
    public static ListType typeOf(Batch batch) {
        return ListType.fromCode(batch.getVersion());
    }

    public void setEntries(List entries) {
        this.entries = entries;
    }

    public void setFileType(ListType fileType) {
        this.fileType = fileType;
    }

    public void setStrings(List strings) {
        this.strings = strings;
    }

    public void setMetadata(RecordList metadata) {
        this.metadata = metadata;
    }
}
