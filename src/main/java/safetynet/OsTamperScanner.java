/*
 * Decides whether watched system files have changed since a stored snapshot. writeBytes parses a
 * config envelope and, when it lists directories, replaces the monitored list that performScan
 * later reads. performScan chooses the directory list and takes a fresh snapshot through the
 * monitor when none exists, when an OS, kernel or security patch property is reported changed, or
 * when the directory set differs from the one in preferences. It then asks the monitor for changed
 * files and writes the inherited status: POSITIVE with the changed-file list as payload, NEGATIVE,
 * or NEUTRAL when an exception is caught.
 */
package safetynet;

import app.logging.Logger2;
import android.content.Context;

import app.classifier.ByteWriter;
import app.classifier.ClassifierException;
import proto.ConfigProto;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class OsTamperScanner
        extends BaseScanner
        implements ByteWriter{
    private OsTamperMonitor monitor;
    /**
     * Starts empty and is replaced only by writeBytes; while it is empty, performScan falls back
     * to the default roots.
     */
    private List monitoredDirs;
    private Context context;


    OsTamperScanner(final Context context, OsTamperMonitor monitor) {
        super(context);
        this.context = context;
        monitoredDirs= new ArrayList();
        this.monitor = monitor;

        this.scanTag = "OSTamper";
        this.scanType = 0;
    }

    @Override
    public final void writeBytes(final byte[] bytes)
            throws ClassifierException
    {
        // Null or empty input is ignored and leaves the current list unchanged.
        if(bytes == null || bytes.length == 0) {
            return;
        }
        try {
            final ConfigProto.Envelope envelope = ConfigProto.Envelope.parseFrom(bytes);
            ConfigProto.Extras extras = envelope.getExtras();
            // An envelope with no directories keeps the previous list instead of clearing it.
            if(extras.getDirsCount() > 0){
                monitoredDirs = extras.getDirsList();
            }
        } catch (final Throwable throwable) {
            // Every parse failure, checked or not, is rethrown as a ClassifierException carrying
            // code 12.
            throw new ClassifierException(
                    throwable,
                    12
                    );
        }
    }

    @Override
    public final void performScan() {
        Logger2.debug("OS Tamper scan");
        // Handed to findChangedFiles and attached as the payload only when that call reports a
        // change.
        DefaultNetworkListener tamperedFileList = new DefaultNetworkListener();
        try {
            //check if the list of monitored dirs has changed
            final OsTamperMonitor monitor = this.monitor;
            List dirList = monitoredDirs;
            // Fallback order: the configured list, then getSystemRoots(), then the systemRoots
            // field.
            if(dirList.size() == 0){
                Logger2.debug("Empty config files, using default list.");
                dirList = OsTamperMonitor.getSystemRoots();
            }

            if( dirList.size() == 0){
                Logger2.debug("Neither mobconfig nor default list contains any directory, scan whole system dir.");
                dirList = OsTamperMonitor.systemRoots;
            }
            // Reached only when all three sources give an empty list.
            if( dirList.size() == 0){
                throw new ClassifierException("No directory/files to be monitored.");
            }

            final Set<String> oldDirList = monitor.prefs.getStringSet(
                    "os_tamper_monitor_dirs", new HashSet<String>());
            // Both sides are sets, so order and duplicates don't matter: a list of /system,
            // /vendor, /system becomes {/system, /vendor}, which equals a stored {/vendor,
            // /system}.
            final Set<String> newDirList = new HashSet<>(dirList);
            Logger2.debug("OSTamper old monitor dir list size " + oldDirList.size());
            Logger2.debug("OSTamper new monitor dir list size " + newDirList.size());

            // Get the number of snapshot data saved before
            final long totalCacheData = SystemInfo.dbHelper
                    .countSnapshots();

            // With no snapshot cache
            if (totalCacheData == 0) {
                final StringBuilder message = new StringBuilder()
                        .append("OSTamper take snapshot")
                        .append(" as never having any snapshot before");
                monitor.takeSnapshot(dirList, message.toString());
            } else {
                // check os version
                String osVersion = SystemInfo.getOsVersion();
                // Also reached when the count is -1 from a failed query, since only exactly 0
                // takes the first-snapshot branch. The checks run in the order OS version, kernel
                // version, security patch, directory set; the first that reports a change triggers
                // one snapshot and the later checks are not evaluated.
                if(SystemInfo.isPropertyChanged(OsTamperMonitor.PropertyKey.OS_VERSION.toString(), osVersion)){
                    final StringBuilder message = new StringBuilder()
                            .append("OSTamper take snapshot")
                            .append(" as OS property changed");
                    monitor.takeSnapshot(dirList, message.toString());
                }
                else {
                    String kernelVersion = SystemInfo.getKernelVersion();
                    if(SystemInfo.isPropertyChanged(OsTamperMonitor.PropertyKey.KERNEL_VERSION.toString(), kernelVersion)){
                        final StringBuilder message = new StringBuilder()
                                .append("OSTamper take snapshot")
                                .append(" as OS property changed");
                        monitor.takeSnapshot(dirList, message.toString());
                    }
                    else {
                        String securityPatch = SystemInfo.getSecurityPatch();
                        if(SystemInfo.isPropertyChanged(OsTamperMonitor.PropertyKey.SECURITY_PATCH_VERSION.toString(), securityPatch)){
                            final StringBuilder message = new StringBuilder()
                                    .append("OSTamper take snapshot")
                                    .append(" as OS property changed");
                            monitor.takeSnapshot(dirList, message.toString());
                        }
                        else if(!oldDirList.equals(newDirList)){
                            // OS version no change, but monitor list has
                            // changes
                            final StringBuilder message = new StringBuilder()
                                    .append("OSTamper take snapshot")
                                    .append(" as monitor directory list change");
                            // When preferences hold no set, the empty default never equals
                            // newDirList, which is non-empty here, so this branch takes a
                            // snapshot.
                            monitor.takeSnapshot(dirList, message.toString());
                        } else {
                            // OS version no change and monitor list no change
                            // do nothing
                            Logger2.debug("OSTamper no need to take snapshot");
                        }
                    }
                }
            }

            // find changed file
            boolean changedOsFile = this.monitor.findChangedFiles(tamperedFileList);

            // findChangedFiles runs on every scan, whether or not a snapshot was just taken.
            if (changedOsFile) {
                status.message = "System file modified";
                status.resultClass = ResultClass.POSITIVE;

                status.payload = tamperedFileList;
            } else {
                status.message = "System file not modified";
                status.resultClass = ResultClass.NEGATIVE;
            }
        } catch (Exception e) {
            Logger2.error("Exception met when try to get OS tamper info", e);

            // Any exception in choosing directories, snapshotting or comparing leaves an undecided
            // result rather than a positive or negative one.
            status.resultClass = ResultClass.NEUTRAL;
            status.message = "unclear if the system file modified";
        }
    }
}
