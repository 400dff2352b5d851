/*
 * Holds the fixed list of candidate paths under /system, returned by
 * OsTamperMonitor.getSystemRoots: four single files followed by nine directories, each built by
 * joining "/system" with the platform separator.
 */
package safetynet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface MonitorPaths {
    /**
     * As an interface field it is implicitly public static final, but the list itself stays
     * mutable; the anonymous subclass's instance initializer fills it once, when the interface is
     * first initialized.
     */
    List monitoredPaths = new ArrayList() {
        {
            this.add("/system" + File.separator + "build.prop");
            this.add("/system" + File.separator + "manifest.xml");
            this.add("/system" + File.separator + "recovery-from-boot.p");
            this.add("/system" + File.separator + "compatibility_matrix.xml");

            this.add("/system" + File.separator + "etc");
            this.add("/system" + File.separator + "bin");
            this.add("/system" + File.separator + "lib");
            this.add("/system" + File.separator + "xbin");
            this.add("/system" + File.separator + "app");
            this.add("/system" + File.separator + "priv-app");
            this.add("/system" + File.separator + "vendor");
            this.add("/system" + File.separator + "framework");
            this.add("/system" + File.separator + "frameworks");
        }
    };
}
