package snapshot;

/**
 * Entry of the payload-format registry in PayloadFormatV2, one per format version.
 */
public class SnapshotBuilder {
}
