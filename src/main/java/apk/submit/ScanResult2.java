package apk.submit;

import java.util.Map;

/**
 * One detection of the APK scanner: the definition's id, name and description and what the scan
 * found out about it (whether it was detected and blocks the app, is greyware with behaviours
 * and a severity, or is left out of the reported results).
 */
public class ScanResult2 {
    public final int id;
    public final String name;
    public final String description;
    public boolean detected;
    public boolean blocking;
    public boolean critical;
    public boolean greyware;
    public boolean detailed;
    public boolean hidden;
    public boolean enabled;
    public Integer severity;
    public Map behaviors;
    public Object cachedMatch;

    public ScanResult2(int id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }
}
