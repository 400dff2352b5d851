package app.messages2;

import android.os.Message;

import app.classifier.ClassifierException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands the scan engine's requests to the reputation manager's cache handler, which answers them
 * from the caches or passes them on to the signature and query handlers; the trigger after the
 * last request sends the query for every job still waiting. Requests are keyed by job id.
 */
final class RequestDispatcher
{
    final ReputationManager reputationManager;
    int nextRequestId;
    final Map pendingRequests = new ConcurrentHashMap();
    final RequestHandler requestHandler = new RequestHandler();

    RequestDispatcher(ReputationManager reputationManager)
    {
        this.reputationManager = reputationManager;
    }

    /** The responses of the requests not canceled; the requests are done with afterwards. */
    List collectResults()
    {
        List results = new ArrayList();
        for (Object requestor : pendingRequests.values())
        {
            if (((MemberAlertsService) requestor).response != null)
            {
                results.add(((MemberAlertsService) requestor).response);
            }
        }
        pendingRequests.clear();
        return results;
    }

    final class RequestHandler
    {
        void sendRequest(Message message)
        {
            reputationManager.cacheHandler.handleMessage(message);
        }

        /** A scan whose job was canceled (its thread interrupted) fails as a whole. */
        void finishRequests() throws ClassifierException
        {
            reputationManager.cacheHandler.trigger();
            if (Thread.interrupted())
            {
                throw new ClassifierException("Scan interrupted", 2);
            }
        }
    }

}
