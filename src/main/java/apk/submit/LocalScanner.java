/*
 * Runs a local greyware scan for each job and turns the outcome into a keyed output record.
 * filterResults takes field 1 (the hash) and field 3 from each job's FileRecord tag, passes them
 * to GreywareEngine.scan, and wraps the returned signatures in an MseResult; jobs without a tag
 * are skipped. While a scan runs, the scanning thread is stored in scanThread so that bindJob can
 * interrupt it. On failure, the record carries an MseResult with an error code and no signatures.
 */
package apk.submit;

import app.logging.Logger2;
import app.classifier.ClassifierException;
import app.classifier.Job;
import app.classifier.ResultFilter;
import app.records3.KeyedRecord;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LocalScanner implements ResultFilter
{
    /**
     * Guarded by this object's lock; set only while engine.scan may be running.
     */
    private Thread scanThread;

	private GreywareEngine engine;
    
    public LocalScanner(GreywareEngine engine)
    {
    	this.engine = engine;
	}

    @Override
    public final void bindJob(Job job)
    {
        synchronized (this)
        {
            if (scanThread != null)
            {
                scanThread.interrupt();
            }
        }
    }

    @Override
    public final List filterResults(List records)
    {
        List outJobs = new ArrayList();

        for (Iterator iter = records.iterator(); iter.hasNext();)
        {
            Job job = (Job)iter.next();

            // A job with no tag produces no output record at all.
            if ((FileRecord)job.getTag() == null)
            {
                Logger2.warn("No file info for job ID : %d, Ignore job.", job.getJobId());
                continue;
            }

            KeyedRecord outRecord = new KeyedRecord("MSE", 0, job.getJobId());

            IndexedRecord tag = (FileRecord)job.getTag();
            String hash = (String)tag.get(1);

            Map record  = new HashMap();

            // The scan input uses key 1 for the hash and key 2 for field 3 of the tag.
            record.put(1, hash);
            // Error code reported when the scan fails unexpectedly
            int errorCode = 2;
            record.put(2, tag.get(3));

            try
            {
                synchronized (this)
                {
                    // Stored under the lock before scanning starts, so a bindJob call arriving
                    // during the scan can interrupt this thread.
                    scanThread = Thread.currentThread();
                }

                List signatures = engine.scan(record);

                MseResult result = new MseResult(0, signatures);

                outRecord.putAttribute("payload", result);

                IndexedRecord outcome = result.getRecord();
                List behaviors = result.getBehaviors();

                int malwareId = (Integer)outcome.get(1);

                // A negative malware id, or any non-null behavior list, locks the output record.
                if (malwareId < 0 || behaviors != null)
                {
                    outRecord.setLocked(true);

                    Logger2.debug("MS : " + hash + " : H. " + (malwareId < 0 ? "MH" : "MM") + ". "
                        + (behaviors != null ? "GH" : "GM"));
                }

                outRecord.setSchemaVersion(0);
                outJobs.add(outRecord);
                // Skips the error handling below; the finally block still clears scanThread first.
                continue; // Next record
            }
            catch (ClassifierException e)
            {
                Logger2.error("Exception while Local scanning: %s", e, hash);
                // A ClassifierException supplies its own code; any other exception keeps the
                // default of 2.
                errorCode = e.getErrorCode();
            }
            catch (Exception e)
            {
                Logger2.error("Exception while Local scanning: %s", e, hash);
            }
            finally
            {
                synchronized (this)
                {
                    scanThread = null;
                }
            }
            // The error code also becomes the schema version, whereas a successful scan sets 0.
            outRecord.putAttribute("payload", new MseResult(errorCode, null));
            outRecord.setSchemaVersion(errorCode);
            
            outJobs.add(outRecord);
        }
        return outJobs;
    }

}
