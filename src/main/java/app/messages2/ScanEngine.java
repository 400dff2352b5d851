/*
 * Turns a batch of scan jobs into result records by asking a reputation pipeline about each file.
 * filterResults checks each job's file record, makes sure it carries the SHA-256 both as bytes and
 * as hex, and registers it with the dispatcher under the job id. It then sends it to the request
 * handler, waits for all requests to finish and collects the answers. buildResults pairs each
 * answer with its job by id and maps the decoded rating width to a reputation score. bindJob may
 * run on another thread while a scan is in progress: it cancels one pending request and interrupts
 * the scan thread, which is recorded in a field guarded by this object's lock.
 */
package app.messages2;

import app.briravia.InvalidProtocolBufferException;
import app.briravia.Internal;
import app.logging.Logger2;
import android.content.Context;
import android.os.Message;

import app.classifier.ClassifierException;
import app.classifier.Job;
import app.classifier.ResultFilter;
import apk.info.FileUtils;
import app.records3.BaseRecord;
import app.records3.KeyedRecord;
import app.records3.SummaryRecord;
import apk.submit.FileRecord;
import apk.submit.IndexedRecord;
import apk.submit.IndexedRecord;

import com.lanretro.starmobile.titan.manager.SignatureComputeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ScanEngine implements ResultFilter {
    /**
     * Wires the pipeline: the signature manager hands its work to the query manager, and the
     * reputation manager, which holds both, backs the dispatcher.
     */
    public ScanEngine(Context context, File files) {
        // Reputation query initialize.
        ReputationQueryManager queryManager = new ReputationQueryManager(context);

        // file signature initialize.
        SignatureComputeManager signatureManager = new SignatureComputeManager(files);
        signatureManager.workerHandler = queryManager;
        ReputationManager reputationManager = new ReputationManager();
        reputationManager.queryManager = queryManager;
        reputationManager.signatureManager = signatureManager;

        dispatcher = new RequestDispatcher(reputationManager);
    }

    private RequestDispatcher dispatcher = null;

    @Override
    public final List filterResults(List jobs) {

        // A null or empty batch returns an empty list at once and never reaches buildResults.
        if (jobs == null || jobs.isEmpty()) {
            Logger2.info("Empty job list for scanning.");
            return new ArrayList();
        }

        // Stays 2 unless the whole loop and collection succeed (0) or a ClassifierException
        // supplies its own code; a plain exception keeps 2.
        int errorCode = 2;
        List results = null;
        try {
            // Records the running thread so that bindJob can interrupt it; it is cleared in
            // finally.
            synchronized (this) {
                scanThread = Thread.currentThread();
            }

            for (Object jobObj : jobs) {
                Job job = (Job) jobObj;
                FileRecord request = (FileRecord) job.getTag();
                if (request == null) {
                    Logger2.warn("No file info for job ID:%d", job.getJobId());
                    continue;
                }

                // A bad path or digest only skips this job
                try {
                    // Index 1 of the file record holds the path. A missing path, or a digest that
                    // cannot be computed, only skips this job, because the inner catch continues
                    // the loop.
                    String path = (String) request.get(1);
                    if (path == null) {
                        String error = "Invalid file path";
                        Logger2.warn(error);
                        throw new ClassifierException(error, 1);
                    }

                    byte[] sha2Bytes = (byte[]) request.get(2);
                    String sha2Hex = (String) request.get(8);

                    // The file is hashed only when neither the byte form (index 2) nor the hex
                    // form (index 8) is present; otherwise the missing form is derived from the
                    // other.
                    if (sha2Bytes == null && sha2Hex == null) {
                        try {
                            sha2Bytes = FileUtils.digestFileByPath(path);
                        } catch (Exception e) {
                            String error = "Not able to calculate fileSha2 for file " + path;
                            Logger2.error(error, e);
                            throw new ClassifierException(error, 1);
                        }
                        Logger2.debug("File:%s, Sha2:%s", path, sha2Bytes);
                    }

                    if (sha2Bytes == null) {
                        sha2Bytes = FileUtils.parseHex(sha2Hex);
                    }
                    if (sha2Hex == null) {
                        sha2Hex = FileUtils.toHex(sha2Bytes);
                    }

                    // Both forms are written back, so later stages can rely on indexes 2 and 8
                    // being set.
                    request.set(2, sha2Bytes);
                    request.set(8, sha2Hex);
                } catch (ClassifierException e) {
                    Logger2.warn("Invalid file info for job ID:%d", job.getJobId());
                    continue;
                }

                // The job id stored at index 105 is the key that buildResults later matches
                // answers on.
                request.set(105, job.getJobId());
                Long jobId = (Long) request.get(105);
                // Each request gets a fresh id from the dispatcher counter and is registered under
                // its job id before it is sent, so bindJob can find and cancel it.
                MemberAlertsService requestor = new MemberAlertsService(dispatcher.nextRequestId++, request);
                dispatcher.pendingRequests.put(jobId, requestor);
                Message message = Message.obtain(null, 1, requestor);
                dispatcher.requestHandler.sendRequest(message);
            }

            // Signals that no more requests follow, then gathers the answers.
            dispatcher.requestHandler.finishRequests();
            results = dispatcher.collectResults();
            errorCode = 0;

        } catch (ClassifierException e) {
            errorCode = e.getErrorCode();
            Logger2.error("Stapler exception: %d", e, errorCode);
        } catch (Exception e) {
            Logger2.error("Unknown internal exception.", e);
        } finally {
            synchronized (this) {
                scanThread = null;
            }
        }

        return buildResults(jobs, errorCode, results);
    }

    /**
     * Builds one keyed result per job. If results is null because the scan failed, every job gets
     * the batch error code. Otherwise, a job with no matching answer is left out of the output
     * entirely.
     */
    private static List buildResults(List jobs, int errorCode, List results) {
        List scanResults = new ArrayList();

        for (Object jobObj : jobs) {
            Job job = (Job)jobObj;

            KeyedRecord scanResult = new KeyedRecord("Europa", 0, job.getJobId());

            IndexedRecord scanDetail = new BaseRecord();
            int jobErrorCode;

            if (results != null) {

                IndexedRecord match = null;
                for (Object messageObj : results) {
                    IndexedRecord message = (IndexedRecord) messageObj;
                    if ((Long) message.get(105) == job.getJobId()) {
                        match = message;
                        break;
                    }
                }

                // Internal error, the job is not in response.
                if (match == null) {
                    Logger2.warn("Internal error or job canceled, no result for job ID:%d", job.getJobId());
                    continue;
                }

                // Removing the match shrinks the list, so later jobs search fewer entries.
                results.remove(match);

                // Index 1 of an answer is its error code; only 0 leads to parsing the payload at
                // index 104.
                jobErrorCode = (Integer) match.get(1);

                if (jobErrorCode == 0) {
                    try {
                        int format = (Integer) match.get(103);

                        byte[] serializedPayload = (byte[]) match.get(104);
                        String path = (String) ((FileRecord)job.getTag()).get(1);
                        // Formats other than 3 are only logged, and the default parser still runs.
                        if (format != 3) {
                            Logger2.info("Unsupported reputation format : %d, try parse using default parser.", format);
                        }
                        Envelope3 envelope = Envelope3.parseFrom(serializedPayload);
                        if (envelope != null && envelope.hasHeader()) {
                            Configuration2 header = envelope.header;
                            IndexedRecord siRating = new SummaryRecord();
                            if (header.hasWidth()) {
                                int fileWidth = header.width;
                                siRating.set(1, fileWidth);
                                // Width maps to a score: 6 or more gives 20; 1 to 4 gives 10; 5
                                // and 0 give 0; -1 to -4 give -10; -5 or less gives -20. For
                                // example, width 5 skips the second branch and gets 0, while width
                                // -3 gets -10.
                                int reputation = fileWidth >= 6 ?
                                        20 :
                                        ((fileWidth > 0) && (fileWidth != 5) ?
                                                10 :
                                                ((fileWidth >= 0) ?
                                                        0 :
                                                        ((fileWidth >= -4) ?
                                                             -10 :
                                                             -20)));

                                // Any non-zero score, positive or negative, marks the result as
                                // locked.
                                if (reputation != 0) {
                                    scanResult.setLocked(true);
                                }

                                siRating.set(2, reputation);

                                if (reputation < 0) {
                                    Logger2.error("ES : " + path + " : H.");
                                }
                            }
                            // Set even when the header has no width, in which case the rating
                            // record is left empty.
                            scanDetail.set(2, siRating);
                        } else {
                            Logger2.warn("no security rating from AppInsight");
                        }
                    } catch (InvalidProtocolBufferException e) {
                        Logger2.error("Internal error.", e);
                        // An unparseable payload turns a successful answer into error 2.
                        jobErrorCode = 2; // should be an internal error
                    }
                }
            } else {
                jobErrorCode = errorCode;
            }

            scanDetail.set(1, jobErrorCode);

            // The error code is also used as the result's schema version.
            scanResult.setSchemaVersion(jobErrorCode);
            scanResult.putAttribute("payload", scanDetail);

            scanResults.add(scanResult);
        }

        return scanResults;
    }

    @Override
    public final void bindJob(Job job) {
        Logger2.debug("Cancel job#%d.", job.getJobId());
        MemberAlertsService requestor = (MemberAlertsService)dispatcher.pendingRequests.remove(job.getJobId());
        if (requestor != null) {
            requestor.canceled = true;
        }

        synchronized (this) {
            if (scanThread != null) {
                scanThread.interrupt();
            }
        }
    }

    private Thread scanThread;
}
