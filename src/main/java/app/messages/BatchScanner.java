/*
 * Resolves reputations for a batch of files and fills one result slot per input position. run
 * copies each record into a FileScanJob, computes its SHA-256 and asks the revoke controller what
 * to do. It then passes the remaining jobs to queryReputations, which uses local cache hits, sends
 * the rest to the ReputationClient, and may make a second pass after a revoke. Both methods write
 * into the shared results array by the job's list index, and buildErrorResult fills the slots of
 * files that fail.
 */
package app.messages;

import app.logging.Logger2;
import apk.info.FileUtils;
import apk.submit.FileRecord;
import app.classifier.ClassifierException;
import app.records3.Record;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BatchScanner {
    private ReputationClient session;
    private final List<FileRecord> jobs;
    /**
     * One slot per job, indexed like jobs. Slots are filled out of order by run and
     * queryReputations, and the array itself is what run returns.
     */
    private final Record[] results;
    private final ScannerConfig config;
    
    public BatchScanner(ScannerConfig config, ReputationClient session, List<FileRecord> jobs) {
        this.config = config;
        this.session = session;
        this.jobs = jobs;
        results = new Record[jobs.size()];
    }

    /**
     * Builds a reply with errorCode in field 1. The computed digest goes in field 100 only when a
     * cached file exists and sha2Matches() is false. Field 105, the job id, is copied so ScanTask
     * can match the reply back. The cached file is closed even if building fails.
     */
    private static ReputationEntry buildErrorResult(FileRecord fileTag, int errorCode) {
        byte[] sha2Checksum = null;
        FileScanJob fileScanJob = (FileScanJob) fileTag;
        CachedApkInfo cacheFile = fileScanJob.scanFile;
        ReputationEntry reply;
        try {
            if (cacheFile != null && !cacheFile.sha2Matches()) {
                sha2Checksum = cacheFile.getFileSha2();
            }
            reply = new ReputationEntry();
            reply.set(1, errorCode);
            reply.set(100, sha2Checksum);
            reply.set(105, fileTag.get(105));
        } finally {
            FileUtils.closeQuietly(cacheFile);
        }

        return reply;
    }

    /**
     * entries maps an Integer result index to its FileScanJob. Each pass preprocesses every entry.
     * Misses go to the server, and hits are written directly unless a revoke is in progress; then
     * they are held in cachedResults and their jobs kept in newEntries. If the revoke removed
     * rows, the loop runs again over just those held jobs with forceRevoke off, so they are
     * checked again against the pruned cache. Otherwise the held hits are published.
     */
    private void queryReputations(Map entries, boolean forceRevoke) {
        boolean retry;
        do {
            retry = false;
            // These maps are rebuilt on every pass, so a retry sees only the jobs carried over in
            // newEntries.
            Map queryByHash = new HashMap();
            Map newEntries = new HashMap();
            Map cachedResults = new HashMap();

            for (Object objectEntry : entries.entrySet()) {
                Map.Entry entry = (Map.Entry) objectEntry;
                FileScanJob current = (FileScanJob) entry.getValue();
                try {
                    ReputationEntry cached = FilePreprocessor.preprocess(current, config);
                    if (cached == null) {
                        Logger2.verbose("Preprocessing did not return reputation for file %s", current);
                        queryByHash.put(entry.getKey(), current);
                    } else {
                        if (!forceRevoke) {
                            Logger2.verbose("Preprocessing returned cached reputation for file %s and no revoke required", current);
                            results[((Integer) entry.getKey()).intValue()] = cached;
                        } else {
                            Logger2.verbose("Preprocessing returned cached reputation for file %s, but should wait for revoke", current);
                            cachedResults.put(entry.getKey(), cached);
                            newEntries.put(entry.getKey(), current);
                        }
                    }
                } catch (Exception e) {
                    Logger2.error("Preprocessing failed for file %s. Invalid file", e, current);
                    // Any preprocessing failure, including an unsupported file, becomes error code
                    // 1 for that slot, and the job is not queried.
                    results[((Integer) entry.getKey()).intValue()] = buildErrorResult(current, 1);
                }
            }

            try {
                // While a revoke is pending the server is called even when nothing missed the
                // cache, and forceRevoke is passed through.
                if(forceRevoke || queryByHash.size() > 0) {
                    for (Object responseObject : session.query(queryByHash, forceRevoke).entrySet()) {
                        Map.Entry response = (Map.Entry) responseObject;
                        // Responses are keyed by the same indexes as queryByHash, so each one
                        // lands in its job's slot.
                        results[((Integer) response.getKey()).intValue()] = (Record) response.getValue();
                    }
                }
            } catch (ClassifierException classifierException) {
                // A failed query marks every job sent in this pass with error code 2. Cached hits
                // written earlier are not touched.
                for (Object failedObject : queryByHash.entrySet()) {
                    Map.Entry failedEntry = (Map.Entry) failedObject;
                    results[((Integer) failedEntry.getKey()).intValue()] = buildErrorResult((FileRecord) failedEntry.getValue(), 2);
                }
            }
            if(forceRevoke) {
              // Example: three hits are held during a revoke that reports 5 rows. entries becomes
              // those three jobs, forceRevoke turns false, and the next pass preprocesses them
              // again.
              if (config.revokeManager.revokedRowCount > 0L) {
                  entries = newEntries;
                  forceRevoke = false;
                  retry = true;
              } else {
                for (Object cachedObject : cachedResults.entrySet()) {
                    Map.Entry cachedEntry = (Map.Entry) cachedObject;
                    results[((Integer) cachedEntry.getKey()).intValue()] = (Record) cachedEntry.getValue();
                }
              }
            }
        } while (retry);
    }

    
    public final List run() {
        boolean shouldWait;
        Map entries = new HashMap(jobs.size());
        FileRecord fileRecord;
        FileRecord fileCopy;
        byte[] sha256;
        for (int i = 0; i < jobs.size(); i++) {
            fileRecord = (FileRecord) jobs.get(i);
            // Works on a fresh FileScanJob holding only fields 1 to 5 and the job id in 105. The
            // caller's record never receives the scanFile or cacheable state.
            fileCopy = new FileScanJob();
            fileCopy.set(1, fileRecord.get(1));
            fileCopy.set(2, fileRecord.get(2));
            fileCopy.set(4, fileRecord.get(4));
            fileCopy.set(3, fileRecord.get(3));
            fileCopy.set(5, fileRecord.get(5));
            fileCopy.set(105, fileRecord.get(105));
            try {
                // Only files whose digest step succeeds are keyed by their index i. Failures get
                // an error slot right away and are not queried.
                sha256 = FilePreprocessor.computeSha256((FileScanJob) fileCopy, config);
                entries.put(i, fileCopy);
                // The digest, or null when sha2Matches() held, is written back into field 2 of the
                // caller's record.
                fileRecord.set(2, sha256);
            } catch (Exception e) {
                Logger2.error("SHA2 computation failed for file %s. Invalid file", e, fileCopy);
                results[i] = buildErrorResult(fileCopy, 1);
            }
        }
        Logger2.debug("Start processing %d files.", entries.size());

        RevokeController.RevokeAction action = config.revokeManager.checkRevoke();
        try {
            Logger2.info("Process Revoke option received is %s", action);
            if (action == RevokeController.RevokeAction.WAIT_FOR_REVOKE_COMPLETE) {
                try {
                    config.revokeManager.waitForRevokeComplete();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and goes on to query without waiting;
                    // ScanTask.bindJob interrupts the thread running this batch.
                    Thread.currentThread().interrupt();
                }
            }
            // Only PERFORM_REVOKE makes queryReputations hold back cache hits and pass the revoke
            // to the server.
            shouldWait = action == RevokeController.RevokeAction.PERFORM_REVOKE;
            queryReputations(entries, shouldWait);
        } finally {
            // The revoke lock is released only for PERFORM_REVOKE, and inside finally so that an
            // exception while querying cannot leave it held.
            if (action == RevokeController.RevokeAction.PERFORM_REVOKE) {
                config.revokeManager.releaseRevokeLock();
            }
        }
        // Arrays.asList gives a fixed-size view over results, in the same order as jobs.
        return Arrays.asList(results);
    }

}
