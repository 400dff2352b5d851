/*
 * Package-private singleton whose current() builds a new KotlinVersion 2.1.21 on every call.
 */
package app.core;

final class VersionInfo {
    public static final VersionInfo INSTANCE = new VersionInfo();

    private VersionInfo() {
    }

    public static final kotlin.KotlinVersion current() {
        return new kotlin.KotlinVersion(2, 1, 21);
    }
}
