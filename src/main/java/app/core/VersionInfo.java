package app.core;

final class VersionInfo {
    public static final VersionInfo INSTANCE = new VersionInfo();

    private VersionInfo() {
    }

    public static final Version current() {
        return new Version(2, 1, 21);
    }
}
