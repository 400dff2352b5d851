/*
 * Mutable holder for one MobConfig row; MobConfigTable fills it from a cursor and packs its three
 * throttle flags into one integer column when saving.
 */
package app.storage;

public class MobConfigEntry {
    /**
     * Key for lookup and delete; the table compares it case-insensitively.
     */
    private String moduleName;
    private int moduleStatus;
    private int extraDataVersion;
    /**
     * Kept and returned by reference with no copy, so a caller changing the array changes the
     * entry.
     */
    private byte[] extraDataBytes;
    private long expiration;
    /**
     * The throttle flags map to bits 0 (enabled), 1 (suspended) and 2 (limited) of the throttling
     * column.
     */
    private boolean throttleLimited;
    private boolean throttleSuspended;
    private boolean throttleEnabled;
    private String opsStatus;

    public long getExpiration() {
        return expiration;
    }

    public byte[] getExtraDataBytes() {
        return extraDataBytes;
    }

    public int getExtraDataVersion() {
        return extraDataVersion;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleStatus() {
        return moduleStatus;
    }

    public String getOpsStatus() {
        return opsStatus;
    }

    public boolean isThrottleSuspended() {
        return throttleSuspended;
    }

    public boolean isThrottleLimited() {
        return throttleLimited;
    }

    public boolean isThrottleEnabled() {
        return throttleEnabled;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public void setExtraDataBytes(byte[] extraDataBytes) {
        this.extraDataBytes = extraDataBytes;
    }

    public void setExtraDataVersion(int extraDataVersion) {
        this.extraDataVersion = extraDataVersion;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModuleStatus(int moduleStatus) {
        this.moduleStatus = moduleStatus;
    }

    public void setOpsStatus(String opsStatus) {
        this.opsStatus = opsStatus;
    }

    public void setThrottleSuspended(boolean throttleSuspended) {
        this.throttleSuspended = throttleSuspended;
    }

    public void setThrottleLimited(boolean throttleLimited) {
        this.throttleLimited = throttleLimited;
    }

    public void setThrottleEnabled(boolean throttleEnabled) {
        this.throttleEnabled = throttleEnabled;
    }
}
