/*
 * Holds the directories to monitor and two flags; the one-argument constructor sets complete to
 * true and leaves enabled at its default false.
 */
package safetynet;

import java.util.ArrayList;
import java.util.List;

public final class MonitorConfig{
    public List dirs = new ArrayList();
    public boolean enabled = false;
    public boolean complete;
    MonitorConfig(final List directories, final boolean monitorEnabled){
        this.dirs = directories;
        this.complete = false;
        this.enabled = monitorEnabled;
    }
    MonitorConfig(final List directories){
        this.dirs = directories;
        this.complete = true;
    }
}
