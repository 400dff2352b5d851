/*
 * Lets callers log a chunk and find the chunk that follows it.
 */
package manifest.binary;

public interface ChunkInfo {
    String describe();

    int getEndOffset();
}
