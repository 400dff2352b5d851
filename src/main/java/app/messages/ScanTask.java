/*
 * Runs a batch of classifier jobs through BatchScanner and turns the replies into one KeyedRecord
 * per job. filterResults stamps each job's FileRecord with its job id and runs the batch on the
 * calling thread. It records that thread so bindJob can interrupt it. buildResults then matches
 * replies back by that id and, for replies with status 0, decodes the reputation header into a
 * SummaryRecord and report entries. If the batch throws, every job gets status 2.
 */
package app.messages;

import app.briravia.ByteString;
import app.briravia.InvalidProtocolBufferException;
import app.briravia.Internal;
import app.logging.Logger2;
import app.classifier.ClassifierException;
import app.classifier.Job;
import app.classifier.ResultFilter;
import app.records3.BaseRecord;
import app.records3.KeyedRecord;
import app.records3.RankCalculator;
import app.records3.Record;
import app.records3.SummaryRecord;
import apk.submit.FileRecord;

import java.util.ArrayList;
import java.util.List;

public final class ScanTask implements ResultFilter {
    private final ReputationClient session;
    private final ScannerConfig config;
    /**
     * The thread currently inside filterResults, or null; read and written only while holding
     * this.
     */
    private Thread worker;

    public ScanTask(ScannerConfig config, ReputationClient session) {
        this.config = config;
        this.session = session;
    }

    /**
     * batchResults is null only when the batch threw, and then each job gets errorStatus alone.
     * Otherwise each job takes its status from field 1 of its own reply. A job with no matching
     * reply is logged and left out of the result list.
     */
    private static List buildResults(List jobs, int errorStatus, List batchResults) {
        List result = new ArrayList();

        for (Object objectJob : jobs) {
            Job job = (Job) objectJob;
            KeyedRecord keyedRecord = new KeyedRecord("Beryllium", 0, job.getJobId());
            BaseRecord baseRecord = new BaseRecord();
            Record serverResponse = null;
            Header header = null;
            String fileName;
            ReputationReply replyMessage;

            if (batchResults != null) {
                for (Object record : batchResults) {
                    // Linear search on the job id written into field 105, so the cost grows with
                    // jobs times replies.
                    if ((Long) ((Record) record).get(105) == job.getJobId()) {
                        serverResponse = (Record) record;
                        break;
                    }
                }

                if (serverResponse == null) {
                    Logger2.error("Internal error, no result for job %d", job.getJobId());
                    continue;
                } else {
                    errorStatus = (Integer) serverResponse.get(1);

                    if (errorStatus == 0) {
                        try {
                            fileName = (String) ((FileRecord) job.getTag()).get(1);

                            Integer reputationVersion = (Integer) serverResponse.get(103);
                            byte[] responseData = (byte[]) serverResponse.get(104);
                            // Any version other than 3 only triggers a warning, and parsing is
                            // still attempted.
                            if (reputationVersion != 3) {
                                Logger2.warn("Unsupported reputation format : %d, try parse using default parser.", reputationVersion);
                            }
                            try {
                                header = Header.parseFrom(responseData);
                            } catch (InvalidProtocolBufferException ex) {
                                Logger2.error(new StringBuilder().append("InvalidProtocolBufferException while parse AppInsight reputation bytes: ").append(ex).toString());
                                // A parse failure reaches the catch below and gives this job
                                // status 2, skipping the summary and the report mapping.
                                throw new ClassifierException(ex, 2);
                            }
                            // Without a header the summary is skipped, but the report mapping
                            // below still runs.
                            if (!header.hasHeader()) {
                                Logger2.error("no security rating from AppInsight");
                            } else {
                                replyMessage = header.header;
                                SummaryRecord record = new SummaryRecord();

                                if (replyMessage.hasValue()) {
                                    record.set(1, replyMessage.value);
                                    // A non-zero grade locks the keyed record, and a negative
                                    // grade is also logged.
                                    int recordGrade = RankCalculator.rankByMargin(replyMessage.value);
                                    if (recordGrade != 0) {
                                        keyedRecord.setLocked(true);
                                    }
                                    record.set(2, recordGrade);
                                    if (recordGrade < 0) {
                                        Logger2.debug("BS : " + fileName + " : H.");
                                    }
                                }
                                if (replyMessage.hasMetadata()) {
                                    LongValue metadata = replyMessage.metadata;
                                    if (metadata.hasValue()) {
                                        record.set(3, metadata.value);
                                    }
                                }
                                if (replyMessage.hasDetails()) {
                                    Coordinates details = replyMessage.details;
                                    ServerResponse pairRecord = new ServerResponse();
                                    if (details.hasValueOne()) {
                                        pairRecord.set(1, details.valueOne);
                                    }
                                    if (details.hasValueTwo()) {
                                        pairRecord.set(2, details.valueTwo);
                                    }
                                    if (details.hasValueThree()) {
                                        pairRecord.set(3, details.valueThree);
                                    }
                                    record.set(6, pairRecord);
                                }
                                if (replyMessage.hasScoreInfo()) {
                                    Verdict scoreInfo = replyMessage.scoreInfo;
                                    ConfigMessage statusMessage = new ConfigMessage();
                                    if (scoreInfo.hasType()) {
                                        statusMessage.set(1, scoreInfo.type);
                                    }
                                    if (scoreInfo.hasValue()) {
                                        statusMessage.set(2, scoreInfo.value);
                                    }
                                    record.set(5, statusMessage);
                                }
                                if (replyMessage.hasPrimaryText()) {
                                    Object primaryText = replyMessage.primaryText;
                                    String value;

                                    // The text is either a String or a ByteString. Once decoding
                                    // succeeds, the String is stored back so later reads skip
                                    // decoding.
                                    if ((primaryText instanceof String)) {
                                        value = (String) primaryText;
                                    } else {
                                        ByteString primaryString = (ByteString) primaryText;
                                        value = primaryString.toStringUtf8();
                                        if (primaryString.isValidUtf8()) replyMessage.primaryText = value;
                                    }
                                    record.set(7, value);
                                }
                                // Decoded the same way as the primary text above.
                                if (replyMessage.hasSecondaryText()) {
                                    Object secondaryText = replyMessage.secondaryText;
                                    String value;

                                    if ((secondaryText instanceof String)) {
                                        value = (String) secondaryText;
                                    } else {
                                        ByteString secondaryString = (ByteString) secondaryText;
                                        value = secondaryString.toStringUtf8();
                                        if (secondaryString.isValidUtf8()) replyMessage.secondaryText = value;
                                    }
                                    record.set(8, value);
                                }
                                // The summary is stored as field 2 of the payload.
                                baseRecord.set(2, record);
                            }

                            // Both mappers receive the file name from field 1 of the job's tag and
                            // may add to baseRecord and keyedRecord.
                            ScanReportConverter.mapGreywareReport(fileName, baseRecord, header, keyedRecord);
                            ScanReportConverter.mapFileInfo(baseRecord, header, keyedRecord);
                        } catch (ClassifierException e) {
                            Logger2.error("Unable to parse reputation bytes", e);
                            errorStatus = 2;
                        }
                    }
                }
            }

            // The final status is stored both in payload field 1 and as the keyed record's schema
            // version.
            baseRecord.set(1, errorStatus);
            keyedRecord.setSchemaVersion(errorStatus);
            keyedRecord.putAttribute("payload", baseRecord);
            result.add(keyedRecord);
        }

        return result;
    }

    @Override
    public final void bindJob(Job job) {
        // Interrupts a batch in progress, for example one blocked waiting for a revoke to finish;
        // does nothing when no batch is running.
        synchronized (this) {
            if (worker != null) {
                worker.interrupt();
            }
        }
    }

    @Override
    public final List filterResults(List jobs) {
        List batchResults = null;
        int errorStatus = 0;
        try {
            synchronized (this) {
                // Set under the lock so that bindJob sees the current worker.
                worker = Thread.currentThread();
            }
            List<FileRecord> files = new ArrayList();
            for (Object objectJob : jobs) {
                Job job = (Job) objectJob;
                FileRecord file = (FileRecord) job.getTag();
                // Jobs without a tag are not scanned; buildResults later finds no reply for them
                // and leaves them out.
                if (file == null) {
                    Logger2.error("No file info for job ID : %d, Ignore job.", job.getJobId());
                } else {
                    // The job id stamped here is copied into the reply and used to match it back
                    // to this job.
                    file.set(105, job.getJobId());
                    files.add(file);
                }
            }
            batchResults = new BatchScanner(config, session, files).run();
        } catch (Exception e) {
            // Any exception, including one from BatchScanner, gives status 2 to every job.
            Logger2.error("Unable to process the Job list", e);
            errorStatus = 2;
        } finally {
            synchronized (this) {
                // Cleared in finally so a later bindJob cannot interrupt this thread after the
                // batch is done.
                worker = null;
            }
        }
        return buildResults(jobs, errorStatus, batchResults);
    }
}
