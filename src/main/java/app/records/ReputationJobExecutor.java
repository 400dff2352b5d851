package app.records;

import app.logging.Logger2;
import apk.submit.IndexedProperties;
import apk.submit.IndexedRecord;
import app.classifier.Job;
import app.classifier.ResultFilter;
import app.client.QueryClient;
import app.records3.KeyedRecord;
import database.DatabaseSchema;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns scheduler jobs into reputation queries and maps the responses back to one KeyedRecord per
 * job.
 */
public final class ReputationJobExecutor implements ResultFilter {

    private final QueryClient queryClient;
    private final DatabaseSchema reputationSource;
    private Thread currentThread;

    public ReputationJobExecutor(QueryClient client,
                                 DatabaseSchema source) {
        this.queryClient = client;
        this.reputationSource = source;
    }

    /**
     * Filter the jobs using the reputation information.
     *
     * @param jobs A list of jobs from the job scheduler.
     * @return A list of result records, or null on failure.
     */
    @Override
    public final List filterResults(List jobs) {
        List<ApQueryResponse> results;
        int code = 0;
        try {
            // The thread is recorded so bindJob can interrupt a running query. It is cleared in
            // finally so a later bind cannot interrupt unrelated work on this thread.
            synchronized (this) {
                currentThread = Thread.currentThread();
            }
            List<ApQueryRequest> queries = new ArrayList<>();
            for (Job job : (List<Job>) jobs) {
                // Jobs with a null tag get no query. buildResults still visits them, finds no
                // response and leaves them out.
                IndexedRecord reputationInfo = (ReputationEntry) job.getTag();
                if (reputationInfo == null) {
                    Logger2.warn("No ap info for job ID : %d, Ignore job.", job.getJobId());
                    continue;
                }
                ApQueryRequest query = new ApQueryRequest();
                // Fields 1 to 5 are copied unchanged. Field 104 carries the job ID so responses
                // can be matched back to jobs.
                query.set(1, reputationInfo.get(1));
                query.set(2, reputationInfo.get(2));
                query.set(5, reputationInfo.get(5));
                query.set(4, reputationInfo.get(4));
                query.set(3, reputationInfo.get(3));
                query.set(104, job.getJobId());
                queries.add(query);
            }

            ApQueryExecutor executor = new ApQueryExecutor(queryClient, reputationSource, queries);
            results = executor.execute();
        } catch (Exception e) {
            // Any failure, including an interruption from bindJob, results in code 2 and a null
            // result list.
            Logger2.error("Unable to process the job list", e);
            code = 2;
            results = null;
        } finally {
            synchronized (this) {
                currentThread = null;
            }
        }

        return buildResults(jobs, code, results);
    }

    @Override
    public final void bindJob(Job job) {
        synchronized (this) {
            // Interrupts only while filterResults is running, and does nothing when idle.
            if (currentThread != null) {
                currentThread.interrupt();
            }
        }
    }

    /**
     * Returns null on any failure, otherwise one record per job that has a matching response.
     */
    private static List<KeyedRecord> buildResults(final List<Job> jobs,
                                                           int code,
                                                           final List<ApQueryResponse> results) {

        if (code != 0) {
            Logger2.warn("scan failed and got error code: " + code);
            return null;
        } else if (results == null) {
            Logger2.warn("got empty reputation result error.");
            return null;
        }

        List<KeyedRecord> entries = new ArrayList<>();
        for (Job j : jobs) {
            KeyedRecord result = new KeyedRecord("AccessPoint", 0, j.getJobId());

            ApQueryResult apResult = new ApQueryResult();
            Logger2.debug("scan result at populateResult() : " + code);
            IndexedProperties queryResult = null;
            for (ApQueryResponse apQueryResponse : results) {
                // Responses are matched on field 104, and the first match wins.
                if ((Long) apQueryResponse.get(104) == j.getJobId()) {
                    queryResult = apQueryResponse;
                    break;
                }
            }

            if (queryResult == null) {
                // Jobs without a query result are left out.
                Logger2.warn("the reputation value is null.");
                continue;
            }

            Integer queryStatus = (Integer) queryResult.get(21);
            // Unboxing throws NullPointerException for a response that lacks field 21.
            int statusCode = queryStatus;
            Logger2.debug("result code of repu: " + statusCode);
            if (statusCode == 0) {
                // Only the known suggestion codes are kept; anything else becomes 0.
                int pbStatus = (Integer) queryResult.get(22);
                // For example, 110, -110 and -50 pass through, while 25 becomes 0.
                switch (pbStatus) {
                    case 110:
                        pbStatus = 110;
                        break;
                    case -110:
                        pbStatus = -110;
                        break;
                    case -50:
                        pbStatus = -50;
                        break;
                    default:
                        pbStatus = 0;
                        break;
                }

                apResult.set(22, pbStatus);
                apResult.set(23, queryResult.get(23));
                apResult.set(24, queryResult.get(24));
                Logger2.debug(queryResult.get(22) + ", " + queryResult.get(23));
            }
            apResult.set(21, queryStatus);
            // The status code also becomes the record's schema version.
            result.setSchemaVersion(statusCode);
            result.putAttribute("payload", apResult);
            entries.add(result);
        }
        return entries;
    }
}
