/*
 * Gates one scanner's results behind remote module configuration for a single key. filterResults
 * checks MobConfigQueryApi flags, delegates to the wrapped BaseScanner, checks again, and then
 * either returns the scanner's list or replaces every input entry with a neutral, low-confidence
 * placeholder that carries the reason. A positive result from a scanner whose isSupported is false
 * triggers a fresh config query, and a switch-state or extra-version change then revokes the
 * results. Exceptions are caught and also end in placeholders.
 */
package safetynet;

import app.logging.Logger2;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.classifier.ByteWriter;
import app.classifier.ClassifierException;
import app.classifier.ClassifierResult;
import app.classifier.Job;
import app.classifier.ResultFilter;
import app.common.ConfigException;
import mobconfig.MobConfigQuery;
import mobconfig.MobConfigQueryApi;

public class CloudConfigWrapper
    implements ResultFilter
{
    /**
     * Codes returned by applyCloudSwitch: 2 when the module stays off under an unchanged version,
     * 3 otherwise.
     */
    public static final class Status2
    {

        protected Status2()
        {
        }

        public static final int OK = 2;
        public static final int REVOKED = 3;
        private static final int values[] = {
            1, 2, 3
        };

    }


    /**
     * The scanner receives the job and does the actual filtering; the key selects which module's
     * configuration every query reads.
     */
    public CloudConfigWrapper(Context context, BaseScanner baseScanner, String s)
    {
        config = baseScanner;
        configKey = s;
        cloudConfig = MobConfigQuery.getInstance(context);
    }

    /**
     * Stops at the first result whose class attribute equals "positive"; an empty list gives
     * false.
     */
    private static boolean containsPositive(List results)
    {
        ClassifierResult result;
        for (Iterator iterator = results.iterator(); iterator.hasNext();)
        {
            result = (ClassifierResult)iterator.next();
            if ("positive".equals(result.getAttribute("class")))
            {
                Logger2.debug("Checking for revocation of classifier %s due to positive result", new Object[] {
                    result.name()
                });
                return true;
            }
        }

        return false;
    }

    @Override
    public void bindJob(Job job)
    {
        config.bindJob(job);
    }

    @Override
    public List filterResults(List results)
    {
        try {
            // An expired entry is refreshed first; the returned status is ignored, since only the
            // refreshed flags below are read.
            if (cloudConfig.isExpired(configKey))
                applyCloudSwitch("neutral");
            // Revokes when the location report is whitelisted or when the module is neither off
            // nor on, e.g. off=false and on=false.
            if (cloudConfig.isWhitelisted(configKey, config.buildLocationReport()) || !(cloudConfig.isOff(configKey) || cloudConfig.isOn(configKey)))
            {
                return suppressResults(results, "ConfigWrapper, Revoked by cloud configuration: " + configKey);
            }
            if (!cloudConfig.isAvailable(configKey))
            {
                return suppressResults(results, "ConfigWrapper, stop scan by cloud configuration: " + configKey);
            }
            // The stored extra data is pushed into the scanner before it filters.
            applyCachedData();
            List<ClassifierResult> list = config.filterResults(results);
            // Short-circuit order means the query in applyCloudSwitch runs only for a positive
            // result from an unsupported scanner, and revokes only when it returns 3.
            if (containsPositive(list) && !config.isSupported() && applyCloudSwitch("positive") == 3)
            {
                return suppressResults(results, "ConfigWrapper, Revoked by cloud configuration: " + configKey);
            }
            // Telemetry is collected even when isReady below then hides the results.
            if (cloudConfig.isEnabled(configKey))
            {
                config.collectTelemetry();
            }
            if (cloudConfig.isReady(configKey))
            {
                return list;
            }
            return suppressResults(results, "ConfigWrapper, stop show by cloud configuration: " + configKey);
        }
        catch(ConfigException configException) {
            Logger2.error(configException.getMessage(), configException);
            return suppressResults(results, "ConfigWrapper, " + configException.getMessage() + ": " + configKey);
        }
        catch (Exception ex) {
            return suppressResults(results, "ConfigWrapper, " + ex.getMessage() + ": " + configKey);
        }
    }

    /**
     * Requeries the module and compares the extra version before and after. Mode "positive" uses
     * queryModuleWithMode with 0, any other mode uses queryModule. The result is 2 only if
     * afterwards the module is off, not on, not whitelisted and the version is unchanged; e.g. old
     * version 4 and new version 5 give 3 whatever the switch says.
     */
    protected final int applyCloudSwitch(String mode) throws ConfigException {
        int oldVersion = cloudConfig.getExtraVersion(configKey);
        if (mode.equals("positive"))
        {
            cloudConfig.queryModuleWithMode(configKey, config.scanType, 0, config.buildLocationReport());
        } else
        {
            cloudConfig.queryModule(configKey, config.scanType, config.buildLocationReport());
        }
        int newVersion = cloudConfig.getExtraVersion(configKey);
        if (cloudConfig.isOff(configKey) && oldVersion == newVersion && !cloudConfig.isOn(configKey) && !cloudConfig.isWhitelisted(configKey, config.buildLocationReport()))
        {
            return 2;
        } else
        {
            Logger2.info("Revoked by cloud configuration by switch off: %s or different version: %s", new Object[] {
                cloudConfig.isOff(configKey) ? "false" : "true", 
                oldVersion == newVersion ? "false" : "true"
            });
            return 3;
        }
    }

    /**
     * Builds one placeholder per input entry, reading each entry as a Job and using its job id as
     * the timestamp; rank is 0, state is 2 and the comment attribute holds the reason.
     */
    protected final List suppressResults(List results, String reason)
    {
        ArrayList arraylist = new ArrayList();
        ClassificationResult classificationresult;
        for (Iterator iterator = results.iterator(); iterator.hasNext(); arraylist.add(classificationresult))
        {
            Job job = (Job)iterator.next();
            Logger2.verbose("Suppressing the result of %s classifier because of classifier revoke", new Object[] {
                configKey
            });
            classificationresult = new ClassificationResult(configKey, 0, job.getJobId());
            classificationresult.setAttribute("class", "neutral");
            classificationresult.setAttribute("confidence", "low");
            classificationresult.setAttribute("comment", reason);
            classificationresult.state = 2;
            classificationresult.valid = true;
        }

        return arraylist;
    }

    protected final void applyCachedData()
        throws ClassifierException
    {
        // Only scanners that implement ByteWriter receive the bytes; other scanners are left as
        // they are.
        if (config instanceof ByteWriter)
        {
            byte cachedData[] = cloudConfig.getExtraData(configKey);
            ((ByteWriter)config).writeBytes(cachedData);
        }
    }

    protected BaseScanner config;
    protected MobConfigQueryApi cloudConfig;
    protected String configKey;
}
