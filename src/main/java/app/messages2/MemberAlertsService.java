package app.messages2;

import apk.submit.IndexedRecord;

/**
 * One file's trip through the Europa reputation chain: the request (path 1, SHA-256 bytes 2 and
 * hex 8, job id 105), the signature computed or found in the cache, the reputation the server
 * answered and the response handed back to the scan engine.
 */
public final class MemberAlertsService
{
    final int jobId;
    public final IndexedRecord request;
    public SignatureEntry signature = new SignatureEntry();
    ReputationEntry reputation;
    IndexedRecord response;
    volatile boolean canceled;

    MemberAlertsService(int jobId, IndexedRecord request)
    {
        this.jobId = jobId;
        this.request = request;
    }
}
