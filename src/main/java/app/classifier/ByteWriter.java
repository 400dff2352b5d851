package app.classifier;

/** Incremental output return pipe. */
public interface ByteWriter {

    /** Append data onto the already available chunks. */
    void writeBytes(byte[] bytes) throws ClassifierException;
}
