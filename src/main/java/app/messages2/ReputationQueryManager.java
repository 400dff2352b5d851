/*
 * Batches reputation lookups for jobs and sends them to a reputation server. QueryHandler queues
 * jobs delivered with message code 1, keyed by job ID. A trigger (code -1) then builds one request
 * holding the host package name, version code, device-derived bytes and partner key, plus one
 * section per job that has a signature. It posts the request with up to three attempts and fills
 * in every job's response. Server records are matched to jobs by checksum, cached in
 * TitanReputation and turned into response records; unanswered jobs are failed with a numeric
 * code. The handler keeps the pending jobs, reused builders, callback and failure flag across
 * calls without synchronization.
 */
package app.messages2;

import app.briravia.ByteString;
import app.logging.Logger2;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.util.SparseArray;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apk.info.DeviceIdProvider;
import apk.info.FileUtils;
import apk.info.PartnerKeyHolder;
import network.UrlConnection;
import app.records3.BaseRecord;

public final class ReputationQueryManager
{
    /**
     * The message receiver that handles query messages and composes them into a request to the reputation server
     */
    final class QueryHandler
        extends MessageHandler
    {
        /**
         * Pending jobs keyed by job ID.
         */
        private final SparseArray pendingJobs = new SparseArray();

        /**
         * Builder used for constructing a request.
         */
        private final Page.PageBuilder requestBuilder = Page.newBuilder();

        /**
         * Builder for a single request entry. An entry includes all information needed for querying reputation for a single blob.
         */
        private final Page.Section.SectionBuilder entryBuilder = Page.Section.newBuilder();

        /**
         * Response reader we use to receive and store response from server.
         */
        private final ResponseCallback responseHandler = new ResponseCallback();

        /**
         * Whether the server failed to respond after all retries. Once set, a failing query is not retried.
         */
        private boolean serverFailed = false;

        /**
         * Code 1 only queues a job; nothing is sent until a -1 trigger arrives. Only unknown codes
         * make this return false.
         */
        @Override
        public final boolean handleMessage(Message message)
        {
            switch (message.what)
            {
            case 1:
                // if this is a regular message
                MemberAlertsService job = (MemberAlertsService) message.obj;
                // Keyed by jobId. A later job with the same ID replaces the earlier one, because
                // SparseArray.append falls back to put for an existing key.
                pendingJobs.append(job.jobId, job);
                break;
            case -1:
                // if this is a triggering, first set up request
                requestBuilder.resetFields();
                // The same builder serves every trigger, so it is reset before the header fields
                // are filled in again.
                requestBuilder.setKind(1);
                requestBuilder.setPayload(appSignature);
                // title_, summary_ and label_ are written directly, so their presence bits (4,
                // 0x10 and 0x80) are set by hand next to each assignment.
                requestBuilder.bitField0_ |= 4;
                requestBuilder.title_ = packageName;

                requestBuilder.setCount(versionCode);
                requestBuilder.bitField0_ |= 0x10;
                requestBuilder.summary_ = "Europa_6.2.2019011001";
                String label = PartnerKeyHolder.getKey();
                requestBuilder.bitField0_ |= 0x80;
                requestBuilder.label_ = label;

                // iterate backwards so entries can be removed by index
                for (int i = pendingJobs.size() - 1; i >= 0; i--)
                {
                    // The loop runs from the end so that removeAt shifts only entries already
                    // visited. For example, with three entries, removing index 2 leaves indexes 0
                    // and 1 pointing at the same jobs.
                    job = (MemberAlertsService) pendingJobs.valueAt(i);
                    // A canceled job is dropped without being given any response.
                    if (job.canceled)
                    {
                        // ignore canceled job
                        pendingJobs.removeAt(i);
                        Logger2.info("Job is canceled, jobID#%d", job.jobId);
                        continue;
                    }
                    SignatureEntry signature = job.signature;
                    // A job with none of the three signatures gets response code 1 at once. It is
                    // removed, so it is neither sent nor counted.
                    if (signature.methodSignature == null && signature.manifestSignature == null && signature.resourceSignature == null)
                    {
                        // there is no need neither to query for reputation nor cache it
                        pendingJobs.removeAt(i);
                        failJob(job, 1);
                        Logger2.warn("No valid signature found. Ignore jobID#%d", job.jobId);
                        continue;
                    }
                    entryBuilder.resetFields();
                    // The key is the cookie bytes from request field 2. The rank carries the job
                    // ID, which processResponse expects back as each record's checksum.
                    entryBuilder.setKey(ByteString.copyFrom((byte[]) job.request.get(2)));
                    entryBuilder.setRank(job.jobId);
                    byte[] sig = job.signature.methodSignature;

                    // Each signature is copied only when present; an absent one leaves its field
                    // unset in the section.
                    if (sig != null)
                    {
                        entryBuilder.setStart(ByteString.copyFrom(job.signature.methodSignature));
                    }
                    sig = job.signature.manifestSignature;

                    if (sig != null)
                    {
                        entryBuilder.setEnd(ByteString.copyFrom(job.signature.manifestSignature));
                    }
                    sig = job.signature.resourceSignature;

                    if (sig != null)
                    {
                        entryBuilder.setAnchor(ByteString.copyFrom(job.signature.resourceSignature));
                    }
                    // set notes to be empty
                    entryBuilder.bitField0_ |= 2;
                    // notes_ is set directly, with presence bit 2 set by hand just before.
                    entryBuilder.notes_ = "";

                    // sections_ is appended to directly, so it first has to be made mutable.
                    requestBuilder.ensureSectionsIsMutable();
                    requestBuilder.sections_.add(entryBuilder.buildChecked());
                }
                // Counted after the removals, so only jobs that actually became sections are
                // included.
                int count = pendingJobs.size();
                if (count == 0)
                {
                    // nothing is done if no entry is valid
                    Logger2.debug("Dropped all entries. Nothing to query.");
                } else
                {
                    Logger2.debug("Querying for reputation of %d entries.", count);
                    sendQuery();
                    // By this point sendQuery has given every remaining job a response or a
                    // failure code. Clearing empties the batch for the next trigger.
                    pendingJobs.clear();
                }
                break;
            default:
                Logger2.warn("Unknown command passed to ReputationQueryManager: %s", message.what);
                return false;
            }

            return true;
        }

        /**
         * This will send a request to server composed from existing entries in the builder.
         */
        private void sendQuery()
        {
            Logger2.debug("Querying for reputation to Server: %s", ScanReporter.serverUrl);
            // At most three attempts. The request is serialized again on each attempt.
            int currentRetry = 0;
            // retry three times
            while (currentRetry < 3)
            {
                try
                {
                    byte[] content = requestBuilder.buildChecked().toByteArray();
                    int contentLength = content.length;

                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/x-protobuf");
                    headers.put("Content-Length", Integer.toString(contentLength));
                    headers.put("Accept", "application/x-protobuf");

                    // Resetting the callback keeps an earlier attempt's or batch's result from
                    // being processed. consumed stays false if onResponse is never called.
                    responseHandler.consumed = false;
                    responseHandler.response = null;
                    responseHandler.responseCode = Integer.MIN_VALUE;

                    // ConnectionFactory reuses one connection for as long as the server URL is
                    // unchanged.
                    UrlConnection connection = ConnectionFactory.getConnection(ScanReporter.serverUrl);
                    connection.post(content, headers, responseHandler);

                    // Reached only when post returns without an IOException. Any HTTP status,
                    // including an error, ends the loop with no retry.
                    processResponse();
                    return;
                } catch (MalformedURLException e)
                {
                    // A malformed URL cannot succeed on a retry, so every pending job fails with
                    // code 8 straight away.
                    Logger2.error("The Server URL is invalid. Not going to retry.", e);
                    failPendingJobs(8);
                    return;
                } catch (IOException e)
                {
                    Logger2.error("IOException caught while querying for reputation.", e);
                    // After a batch has used up all three attempts, serverFailed stays set. Later
                    // batches then fail with code 8 on their first IOException: if batch A fails
                    // three times, batch B gives up after one.
                    if (serverFailed)
                    {
                        Logger2.info("Reputation Query is already failing. Will not retry.");
                        failPendingJobs(8);
                        return;
                    }
                }
                ++currentRetry;
            }
            // Reached only when all three attempts threw IOException.
            Logger2.warn("Failed querying even after %d tries.", 3);
            failPendingJobs(8);
            serverFailed = true;
        }

        private void failPendingJobs(int responseCode)
        {
            // Jobs are not removed here; the trigger branch clears the array after sendQuery
            // returns.
            final int count = pendingJobs.size();
            for (int i = 0; i < count; ++i)
            {
                MemberAlertsService job = (MemberAlertsService) pendingJobs.valueAt(i);
                failJob(job, responseCode);
            }
        }

        /**
         * The failure response copies the request's cookie (field 2) into field 100 and field 105
         * into 105, so the caller can match it to its request.
         */
        private static void failJob(MemberAlertsService job, int responseCode)
        {
            BaseRecord response = new BaseRecord();
            response.set(1, responseCode);
            response.set(100, job.request.get(2));
            response.set(105, job.request.get(105));
            job.response = response;
        }

        /**
         * Processes the response returned by the server. Each good response is cached as a reputation. If not all answers are received,
         * the remaining jobs are failed.
         */
        private void processResponse()
        {
            // If the callback was never invoked, control falls through to the final failure with
            // code 2.
            if (!responseHandler.consumed)
            {
                Logger2.info("Asked to process the returned response without consuming it.");
            } else
            {
                Logger2.debug("Reputation query responseCode: %d", responseHandler.responseCode);
                // On 200 the envelope is parsed. The four listed codes fail every job with code 2
                // without reading it. Any other code falls through, but onResponse leaves response
                // null for every non-200 status, so those batches end at the code-2 failure below.
                switch (responseHandler.responseCode)
                {
                case 200:
                    Logger2.debug("Reputation query was successful. Trying to parse the response.");
                    break;
                case 400:
                    Logger2.warn("Reputation query returned bad request.");
                    failPendingJobs(2);
                    return;
                case 411:
                    Logger2.warn("Reputation query returned Content Length required response code. Strange!!!");
                    failPendingJobs(2);
                    return;
                case 413:
                    Logger2.warn("Reputation query returned request too large.");
                    failPendingJobs(2);
                    return;
                case 500:
                    Logger2.warn("Reputation query returned internal server error");
                    failPendingJobs(2);
                    return;
                default:
                    Logger2.info("Unknown response code returned from Reputation Query. Will try to parse results anyway.");
                }

                Envelope envelope = responseHandler.response;
                if (envelope == null)
                {
                    Logger2.warn("The response from server is null or ill-formatted.");
                } else
                {
                    List records = envelope.records;

                    ReputationEntry entry;
                    long currentTime = System.currentTimeMillis();
                    for (Envelope.Record entryTOrRecord: (List<Envelope.Record>) records)
                    {
                        entry = new ReputationEntry();
                        int cookie = entryTOrRecord.checksum;
                        // A checksum must equal a pending job ID. An unknown checksum, or a
                        // repeated one whose job was already removed, is skipped.
                        MemberAlertsService job = (MemberAlertsService) pendingJobs.get(cookie);
                        if (job == null)
                        {
                            // this is a reputation without the signature we queried?
                            Logger2.info("Got a reputation for unexpected cookie: %d", cookie);
                            continue;
                        }
                        pendingJobs.remove(cookie);
                        // offset counts hours: an offset of 24 at time T gives T + 86,400,000 ms.
                        // The same raw offset is put into response field 101.
                        entry.expirationTime = currentTime + ((long) entryTOrRecord.offset) * 3600000L;
                        entry.reputationPayload = entryTOrRecord.data.toByteArray();
                        entry.formatVersion = entryTOrRecord.length;
                        entry.fileSha2 = (String) job.request.get(8);
                        job.reputation = entry;

                        // A failed insert is only logged; the job still receives its successful
                        // response.
                        SQLiteDatabase database = DatabaseHelper.openDatabase();
                        try
                        {
                            ContentValues values = new ContentValues();
                            values.put("fileSha2", entry.fileSha2);
                            values.put("expirationTime", entry.expirationTime);
                            values.put("formatVersion", entry.formatVersion);
                            values.put("reputationPayload", entry.reputationPayload);
                            database.insertOrThrow("TitanReputation", null, values);

                            Logger2.debug("Successfully cached the reputation: %s", entry);
                        } catch (Exception e)
                        {
                            Logger2.error("Exception while inserting reputation information.", e);
                        }
                        int day = entryTOrRecord.offset;

                        BaseRecord response = new BaseRecord();
                        response.set(1, 0);
                        response.set(105, job.request.get(105));
                        response.set(100, job.request.get(2));
                        response.set(104, job.reputation.reputationPayload);
                        response.set(103, job.reputation.formatVersion);
                        response.set(101, day);
                        job.response = response;
                    }
                    // Jobs the server did not answer stay pending and are failed with code 6.
                    if (pendingJobs.size() != 0)
                    {
                        // if not all items were answered
                        Logger2.debug("Didn't get the reputation for %d files.", pendingJobs.size());
                        failPendingJobs(6);
                    }
                    return;
                }
            }
            // Reached when the callback was not consumed or the envelope was null.
            failPendingJobs(2); // default server error if we did not get the server to reply with expected.
        }

        final class ResponseCallback
            implements UrlConnection.ResponseCallback
        {
            /**
             * Integer.MIN_VALUE means no status has been received yet.
             */
            int responseCode = Integer.MIN_VALUE;
            boolean consumed = false;

            Envelope response;

            private ResponseCallback()
            {
            }

            public final void onResponse(int responseCode, InputStream content) throws IOException
            {
                this.responseCode = responseCode;
                // Only a 200 body is parsed; any other body is passed to FileUtils.drain. An
                // IOException from parseFrom leaves consumed false.
                if (responseCode == 200)
                {
                    response = Envelope.parseFrom(content);
                } else
                {
                    response = null;
                    FileUtils.drain(content);
                }
                consumed = true;
            }

            public final Map getHeaders()
            {
                return null;
            }
        }
    }

    /**
     * The message receiver that handles query messages.
     */
    public MessageHandler queryHandler = new QueryHandler();

    /**
     * The package name of the host application that uses our library. We need this to send to reputation server.
     */
    final String packageName;

    /**
     * The version code of the host application that uses our library. We need this to send to reputation server.
     */
    final int versionCode;

    /**
     * The device ID of the client. We need this to send to reputation server.
     */
    final ByteString appSignature;

    /**
     * @param context
     *            The context in which we run.
     */
    public ReputationQueryManager(Context context)
    {
        // The device ID string is parsed as hex, and those bytes become the payload of every
        // request this manager builds.
        String deviceId = DeviceIdProvider.getDeviceId(context);
        byte[] bytes = FileUtils.parseHex(deviceId);
        appSignature = ByteString.copyFrom(bytes);

        packageName = context.getPackageName();
        // If the package lookup throws, the version code stays 0 and construction continues.
        int versionCode = 0;
        try
        {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e)
        {
            Logger2.error("Unable to get the version code of host application", e);
        }
        this.versionCode = versionCode;
    }

}
