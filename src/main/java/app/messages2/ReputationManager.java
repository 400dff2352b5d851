package app.messages2;

import app.logging.Logger2;
import android.os.Message;

import com.lanretro.starmobile.titan.manager.SignatureComputeManager;

import app.records3.BaseRecord;

/**
 * Answers reputation jobs from the cache where possible, otherwise passes them on toward a server
 * query.
 */
public final class ReputationManager
{
    /**
     * The query handler. This handles all reputation query including cache checks and queries to server.
     * 
     * @see MessageHandler#handleMessage(Message)
     */
    final class CacheQueryHandler
        extends MessageHandler
    {

        @Override
        public final boolean handleMessage(Message message)
        {
            switch (message.what)
            {
            // What 1 carries a MemberAlertsService job. Request key 8 is the file hash, 2 the
            // cookie and 105 the user cookie; responses echo the cookies under 100 and 105.
            case 1:
                // if this is a regular message
                MemberAlertsService job = (MemberAlertsService) message.obj;
                String fileSha2 = (String) job.request.get(8);
                byte[] cookie = (byte[]) job.request.get(2);
                Object usercookie = job.request.get(105);

                Logger2.debug("Trying to get cached reputation for %s", fileSha2);
                ReputationEntry entry = ReputationCache.queryReputation(DatabaseHelper.openDatabase(), fileSha2, ScanReporter.leastReputationByteVersion);

                if (entry != null)
                {
                    // the cached reputation is returned include cases reputation payload is null which is the case when there is no reputation
                    Logger2.debug("Returning the cached reputation for %s", fileSha2);

                    BaseRecord response = new BaseRecord();

                    // A cached entry with no payload records that no reputation exists, so it is
                    // answered with status 2 instead of querying again.
                    if (entry.reputationPayload == null)
                    {
                        Logger2.debug("No reputation payload found %s", cookie);

                        response.set(1, 2);
                        response.set(100, cookie);
                        response.set(105, usercookie);
                    } else
                    {
                        response.set(1, 0);

                        // the ttl is the number of hours left before expiration, a reputation that never expires maps to 65535
                        int ttl = entry.expirationTime == Long.MAX_VALUE ? 65535
                                : (int) ((entry.expirationTime - System.currentTimeMillis()) / 3600000L);
                        // Integer division truncates: 9,000,000 ms left gives 9000000 / 3600000 =
                        // 2 hours.
                        response.set(101, ttl);
                        response.set(104, entry.reputationPayload);
                        response.set(103, entry.formatVersion);
                        response.set(100, cookie);
                        response.set(105, usercookie);
                    }

                    job.response = response;
                } else if (!ScanReporter.allowNetworkTraffic)
                {
                    // With network traffic disallowed, a cache miss ends here with status 6, and
                    // no signature is computed or sent.
                    Logger2.info("Allow network traffic set to false and no cached reputation found for %s", fileSha2);

                    BaseRecord response = new BaseRecord();
                    response.set(1, 6);
                    response.set(100, cookie);
                    response.set(105, usercookie);

                    job.response = response;
                } else
                {
                    // reputation is not cached, look for a cached signature
                    if (job.canceled)
                    {
                        // ignore canceled job
                        Logger2.info("Job is canceled, jobID#%d", job.jobId);
                        // A canceled job is dropped here without a response being set.
                        break;
                    }
                    Logger2.debug("Trying to get cached signature for %s", fileSha2);
                    SignatureEntry signature = SignatureCache.querySignature(DatabaseHelper.openDatabase(), fileSha2, "1");

                    MessageHandler receiver;
                    Message outMessage;
                    // Without a cached signature the job goes to the signature manager first; with
                    // one it goes straight to the query handler, which only queues it until its
                    // trigger.
                    if (signature == null)
                    {
                        Logger2.debug("No signature found in cache for %s", fileSha2);

                        outMessage = Message.obtain(null, 1, job);
                        receiver = signatureManager.handler;
                    } else
                    {
                        Logger2.debug("Using cached signature to query for reputation for %s", fileSha2);

                        // set the signature entry to job and send it to reputation query handler
                        job.signature = signature;
                        outMessage = Message.obtain(null, 1, job);
                        receiver = queryManager.queryHandler;
                    }
                    // pass the job to the receiver
                    receiver.handleMessage(outMessage);
                }
                break;
            // Only the signature manager's handler is triggered from here; the query handler is
            // not.
            case -1:
                // if this is a triggering
                signatureManager.handler.trigger();
                break;
            default:
                // Unknown commands return false; every handled case returns true.
                Logger2.warn("Unknown command passed to CacheQueryManager: %s", message.what);
                return false;

            }
            return true;
        }
    }

    /**
     * The handler that checks the caches for reputation and signatures.
     */
    public MessageHandler cacheHandler = new CacheQueryHandler();

    /**
     * The signature manager used by reputation manager.
     */
    public SignatureComputeManager signatureManager;

    /**
     * The reputation query manager used by reputation manager.
     */
    public ReputationQueryManager queryManager;
}
