/*
 * Mutable holder for a stored result's name, version, path and timestamp. Each setter overwrites
 * one field, and the matching getter returns it unchanged.
 */
package app.classifier;

/** Plain holder of classifier metadata. */
public final class ClassifierMetadataImpl
    implements ClassifierMetadata {

  private String name;
  private String path;
  /**
   * Reads as 0 until setTimestamp runs, just as the string fields read as null until they are set.
   */
  private long timestamp;
  private String version;

  @Override
  public final String getName() {
    return name;
  }

  @Override
  public final String getPath() {
    return path;
  }

  @Override
  public final String getVersion() {
    return version;
  }

  @Override
  public final long getTimestamp() {
    return timestamp;
  }

  @Override
  public final void setName(String val) {
    name = val;
  }

  @Override
  public final void setPath(String val) {
    path = val;
  }

  @Override
  public final void setVersion(String val) {
    version = val;
  }

  @Override
  public final void setTimestamp(long val) {
    timestamp = val;
  }
}
