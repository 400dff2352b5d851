/*
 * Merges the outcomes of two classifiers into one report: one outcome arrives wrapped as an
 * MseResult, the other as an IndexedRecord report. When only one side succeeded, reconcile returns
 * that side's report. When both succeeded, it builds the report from the MSE side and blends in
 * the manifest assessment from the other side. When both failed, it returns a bare record holding
 * a status code. On every successful path, greyware goes through reconcileResults, which pools
 * entries by lower-cased name with poolGreyware; processGreyware then has the engine filter and
 * detail each greyware's behaviors via refineBehaviors, and builds a second, deduplicated list of
 * all behaviors.
 */
package apk.submit;

import app.logging.Logger2;
import app.classifier.ClassifierException;
import app.classifier.ClassifierResult;
import app.records3.BaseRecord;
import app.records3.DetailRecord;
import app.records3.ListingRecord;
import app.records3.RankCalculator;
import app.records3.SnapshotRecord;
import apk.info.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Behavior reconciling
 */
public final class BehaviorReconciler
{
    /**
     * Source of the random suffixes that poolGreyware appends to unnamed greyware; the values only
     * serve to make pool keys unique.
     */
    private static Random random = new Random();

    /**
     * Refine behaviors for a list of greywares or for apk, by 
     * 1. remove those not in the given behavior name list
     * 2. fill name and content details for those kept, if requested
     * 3. dedup by combining behaviors with same name
     * @param behaviors behaviors to refine
     * @param behaviorNames names of the behaviors to keep
     * @param fillMetadata whether to fill behavior details from the engine
     * @param engine engine providing the behavior details
     * @return the refined behaviors
     */
    @SuppressWarnings("unchecked")
    private static List refineBehaviors(List behaviors, List behaviorNames,
            boolean fillMetadata, GreywareEngine engine) throws ClassifierException
    {
        Logger2.debug("Going to refine %d behaviors", behaviors.size());
        // Output list: a behavior is appended only when it passes the name filter and no kept
        // behavior with the same name has equal privacy details, so input order decides which
        // duplicate survives.
        List refinedBehaviors = new ArrayList();
        // Dedup behaviors by name check
        for (Iterator iterBehavior = behaviors.iterator(); iterBehavior.hasNext();)
        {
            GreywareBehavior behavior = (GreywareBehavior) iterBehavior.next();
            // Lower-cased before the contains check, so an entry in behaviorNames matches only if
            // it is itself lower case.
            String currentBehaviorName = FileUtils.lowerCase((String) behavior.get(1));
            Logger2.debug("dealing behavior with hashcode %d: %s", behavior.hashCode(), currentBehaviorName);
            
            // filter out those we don't want to report
            if (!behaviorNames.contains(currentBehaviorName))
            {
                Logger2.debug("discard behavior by behavior group: %s", currentBehaviorName);
                continue;
            }

            // fill out behavior details
            if (fillMetadata)
            {
                // Details are looked up by behavior name in the engine's configured language; the
                // returned map must hold an Integer under key 1, because it is unboxed to int
                // below, while keys 2 to 4 may be absent.
                Map behaviorMetadata = engine.getDetails((String) engine.getSetting("Language"), 
                        currentBehaviorName);
                
                int confidenceLevel = (Integer) behaviorMetadata.get(1);
                // Slot 2 takes the raw confidence and slot 3 its rank from
                // RankCalculator.rankByAmount, so both are rewritten together from the same value.
                behavior.set(2, confidenceLevel);
                behavior.set(3, 
                		                           RankCalculator.rankByAmount(confidenceLevel));
                behavior.set(7, behaviorMetadata.get(3));

                // An existing detail record in slot 8 is kept as is; a DetailRecord is created
                // only when there is none and the metadata has a value under key 4, so behaviors
                // lacking both stay without details and compare as privacy-equal to each other
                // below.
                ByteSequenceCheck detail = (ByteSequenceCheck) behavior.get(8);
                if (detail == null)
                {
                    Integer privacy = (Integer) behaviorMetadata.get(4);
                    if (privacy != null)
                    {
                        detail = new DetailRecord();
                        detail.set(1, privacy);
                        behavior.set(8, detail);
                    }
                }

                // populate confidence level name using confidence
                Integer pattern_produce_date = (Integer) behavior.get(5);
                // Slot 5 is ranked with rankByDays into slot 6; when slot 5 is null, slot 6 is
                // left untouched. Slot 5 is also the value merged on duplicates below.
                if (pattern_produce_date != null)
                {
                    behavior.set(6, RankCalculator.rankByDays(pattern_produce_date));
                }
                
                // fill out behavior name if not already
                String behaviorName = (String) behavior.get(4);
                // The metadata name is only a fallback; a name already in slot 4 is never
                // replaced.
                if (behaviorName == null)
                {
                    behaviorName = (String) behaviorMetadata.get(2);
                    behavior.set(4, behaviorName);
                }
            }
            
            // Whether or not to keep it
            boolean keepthisbehavior = true;
            
            // deduplication against already parsed behaviors
            for (Iterator iterKnown = refinedBehaviors.iterator(); iterKnown.hasNext();)
            {
                // Linear scan over the behaviors kept so far, so refining n behaviors takes up to
                // n squared comparisons.
                GreywareBehavior existingBehavior = (GreywareBehavior) iterKnown.next();
                // now compare
                Logger2.debug("Comparing %s to existing behavior %s", currentBehaviorName, existingBehavior.get(1));

                String knownBehaviorName = (String) existingBehavior.get(1);

                // Names in slot 1 are compared case-insensitively; behaviors with different names
                // are never merged, whatever their details.
                if (knownBehaviorName.equalsIgnoreCase((String) behavior.get(1)))
                {
                    ByteSequenceCheck p1 = (ByteSequenceCheck) existingBehavior.get(8);
                    ByteSequenceCheck p2 = (ByteSequenceCheck) behavior.get(8);

                    // equal only if both are missing, or both are present and match
                    boolean privacyEqual = (p1 == null) == (p2 == null);

                    // both are not null, need a deeper compare
                    if (privacyEqual && p1 != null)
                    {
                        // log privacy info for debugging purpose
                        logPrivacy("existed", p1);
                        logPrivacy("newcome", p2);

                        // compare obj id, file type and destination, stopping at the first difference

                        // compare object id
                        Integer objid1 = (Integer) p1.get(1);
                        // Reaching here means both records are non-null, since their nullness
                        // matched. Each of the three fields treats two nulls as equal and a null
                        // against a value as different; once a field differs, the privacyEqual
                        // guard skips the later fields.
                        Integer objid2 = (Integer) p2.get(1);
                         if (objid1 == null)
                         {
                             if ( objid2 != null)
                             {
                                 privacyEqual = false;
                                 Logger2.debug("leak obj id not equal, one is null but the other is not");
                             }
                         }
                         else if (!objid1.equals(objid2))
                         {
                             privacyEqual = false;
                             Logger2.debug("leak obj id not equal, %d vs %d", objid1, objid2);
                         }

                        // Compare file type
                        if (privacyEqual)
                        {
                         Integer filetype1 = (Integer) p1.get(2);
                         Integer filetype2 = (Integer) p2.get(2);
                         if (filetype1 == null)
                         {
                             if ( filetype2 != null)
                             {
                                 privacyEqual = false;
                                 Logger2.debug("leak type id not equal, one is null but the other is not");
                             }
                         }
                         else if (!filetype1.equals(filetype2))
                         {
                             privacyEqual = false;
                             Logger2.debug("leak type id not equal, %d vs %d", filetype1, filetype2);
                         }
                        }

                         // compare dest
                        if (privacyEqual)
                        {
                         // Destinations are compared ignoring case, unlike the two integer fields,
                         // so values differing only in letter case count as equal.
                         String dest1 = (String) p1.get(3);
                         String dest2 = (String) p2.get(3);
                         if (dest1 == null)
                         {
                             if ( dest2 != null)
                             {
                                 privacyEqual = false;
                                 Logger2.debug("leak destination not equal, one is null but the other is not");
                             }
                         }
                         else if (!dest1.equalsIgnoreCase(dest2))
                         {
                             privacyEqual = false;
                             Logger2.debug("leak destination not equal, %s vs %s", dest1, dest2);
                         }
                        }
                    }

                    // Merge example: the kept behavior has 3 in slot 5 and the new one has 7, so 7
                    // is copied over; a null new value leaves 3 in place, and a null kept value is
                    // replaced by the new one even if that is null too.
                    if (privacyEqual)
                    {
                        // merge confidence level
                        Integer lv1 = (Integer) existingBehavior.get(5);
                        Integer lv2 = (Integer) behavior.get(5);
                        if (lv1 == null || (lv2 != null && lv1 < lv2))
                        {
                            Logger2.debug("refine logic merge choose higher confidence for behavior %s as %d", knownBehaviorName, lv2);
                            existingBehavior.set(5, lv2);
                        }
                        
                        // dedup confirmed, stop search further, and move to work on next behavior
                        keepthisbehavior = false;
                        Logger2.debug("Duplicated behavior found, only one will be kept");
                        // The scan stops at the first matching kept behavior; if names match but
                        // details differ, the scan continues and the new behavior is kept when no
                        // other kept one matches.
                        break;
                    }
                    Logger2.debug("Two privacy details are not equal");
                }
            }
            if (keepthisbehavior)
            {
                // Add the behavior to the final list
                Logger2.debug("No duplicated behavior found, add this behavior to final result");
                refinedBehaviors.add(behavior);
            }
        }
        Logger2.debug("Refined behavior list size is %d", refinedBehaviors.size());
        // done with all
        return refinedBehaviors;
    }

    /**
     * Picks or builds the report from the two results and returns it; any exception is logged and
     * null is returned. A null result, or one without a payload attribute, is replaced by a
     * placeholder with code 2, so that side counts as failed.
     */
    public static IndexedRecord reconcile(GreywareEngine engine, long customSwitch, long flags,
            ClassifierResult mseResult, ClassifierResult berylliumResult)
    {
        MseResult mseResultWrapper = null;
        if (mseResult != null)
        {
            mseResultWrapper = (MseResult) mseResult.getAttribute("payload");
        }
        if (mseResultWrapper == null)
        {
            // Dummy report in compatible mode
            mseResultWrapper = new MseResult(2, null);
        }
        
        IndexedRecord berylliumReport = null;
        if (berylliumResult != null)
        {
            berylliumReport = (IndexedRecord) berylliumResult.getAttribute("payload");
        }
        if (berylliumReport == null)
        {
            // Dummy report in compatible mode
            berylliumReport = new BaseRecord();
            berylliumReport.set(1, 2);
        }

        // Narrowed to int for bit tests, which drops bits above the low 32. Bit 1 skips the
        // manifest blending below, bit 2 drops greyware output in reconcileResults, and bit 4
        // clears slot 6 of the merged report.
        int switches = (int) customSwitch;
        IndexedRecord report = null;
        try
        {
            int result;
            result = (Integer) berylliumReport.get(1);
            
            Logger2.info("mse result code is %d, beryllium result code is %d", mseResultWrapper.resultCode, result);

            // Only-MSE case: the report comes from createReport and greyware comes solely from the
            // MSE side; applySecurityRating is not run on this path.
            if (mseResultWrapper.resultCode == 0 && result != 0)
            {
                // if only mse succeeded, we use mse result
                report = mseResultWrapper.createReport();

                // sum upp greywares and dedup
                reconcileResults(mseResultWrapper, null, report, engine, switches);

                return report;
            }

            // Only-other-side case: the existing report object is updated in place, with its code
            // set to 0 and its own slot 3 greyware pooled back into slots 3 and 4.
            if ((mseResultWrapper.resultCode != 0 && result == 0))
            {
                // if only beryllium succeeded, we use beryllium result
                berylliumReport.set(1, 0);

                // sum upp greywares and dedup
                reconcileResults(null, berylliumReport, berylliumReport, engine, switches);
                
                applySecurityRating(berylliumReport);

                return berylliumReport;
            }

            // here both results succeeded or both failed
            Logger2.info("mse result code is %d, beryllium result code is %d.",
            		mseResultWrapper.resultCode, result);

            int overallstatus;

            // At this point both sides succeeded or both failed. Status examples: codes 0 and 0
            // give 0; an MSE code of 3 is reported as is; an MSE code of 2, 5, 6 or 7 defers to
            // the other side, so MSE 2 with other 4 gives 4.
            if ((mseResultWrapper.resultCode == 0 && result == 0))
               overallstatus = 0;
            else
                if ((mseResultWrapper.resultCode != 2 &&
                     mseResultWrapper.resultCode != 5 &&
                     mseResultWrapper.resultCode != 6 &&
                     mseResultWrapper.resultCode != 7))
                    overallstatus = mseResultWrapper.resultCode;
                else
                    overallstatus = result;

            if (overallstatus == 0)
            {
                // assume mse result is always non-null
                report = mseResultWrapper.createReport();

                IndexedRecord manifestCheck = null;

                // With bit 1 clear, slot 2 of the other report is read as the manifest check and
                // may be swapped for the MSE assessment; with bit 1 set, slot 2 of the result
                // stays null.
                if ((switches & 1) == 0)
                {
                    manifestCheck = (ManifestCheck) berylliumReport.get(2);
                    Integer rating;
                    Integer mi_rating;

                    // The MSE assessment always takes slots 3 and 5 to 8 from the manifest check,
                    // so only slots 1 and 2 can differ from it afterwards.
                    IndexedRecord mse_assessment = mseResultWrapper.createAssessment();
                    
                    // always use flag details from manifest intelligence
                    mse_assessment.set(3, manifestCheck.get(3));
                    mse_assessment.set(6, manifestCheck.get(6));
                    mse_assessment.set(5, manifestCheck.get(5));
                    mse_assessment.set(7, manifestCheck.get(7));
                    mse_assessment.set(8, manifestCheck.get(8));

                    rating = (Integer) mse_assessment.get(1);
                    mi_rating = (Integer) manifestCheck.get(1);

                    Logger2.info("mse is %d, mi is %d", rating, mi_rating);
                    
                    // With detections, the assessment is always used, and the manifest rating
                    // replaces the MSE rating unless the MSE rating is -111 and the manifest
                    // rating's magnitude is below 111. For example, MSE -111 with manifest 50
                    // keeps -111, while manifest -200 replaces it.
                    if (mseResultWrapper.detectionCount > 0)
                    {
                        /*
                         * Use mi rating, unless mse rating is -111
                         * and mi rating is less extreme
                         */
                        if (   rating != -111 || 
                              Math.abs(mi_rating) >= Math.abs(-111))
                        {
                            mse_assessment.set(1, mi_rating);
                            mse_assessment.set(2, RankCalculator.rankByMargin(mi_rating));
                        }
                        manifestCheck = mse_assessment;
                    }
                    else if (   mi_rating != 120)
                    {
                        // Without detections and with a manifest rating other than 120, the
                        // assessment is used only if the manifest rating is below 111 or the MSE
                        // side has behaviors; otherwise slot 2 keeps the manifest check. An MSE
                        // rating of -111 is overwritten only by a manifest rating below -111.
                        if (mi_rating < Math.abs(-111) ||
                                 mseResultWrapper.hasBehaviors())
                        {
                            if   (rating != -111 || 
                                    mi_rating < -111)
                            {
                                mse_assessment.set(1, mi_rating);
                                mse_assessment.set(2, RankCalculator.rankByMargin(mi_rating));
                            }
                            manifestCheck = mse_assessment;
                        }
                    }
                }
                
                report.set(2, manifestCheck);

                // Greyware from both sides is pooled after slot 2 is set and before
                // applySecurityRating, which reads slot 2.
                reconcileResults(mseResultWrapper, berylliumReport, report, engine, switches);

                if ((switches & 4) != 0)
                {
                    report.set(6, null);
                }
                else
                {
                    report.set(6, berylliumReport.get(6));
                }
                
                applySecurityRating(report);
                
                return report;
            }
            else
            {
            	// Both-failed path: a fresh record with only slot 1 set, so callers get the status
            	// code but no greyware or assessment.
            	BaseRecord baseReport = new BaseRecord();
            	baseReport.set(1, overallstatus);
                return baseReport;
            }
        }
        catch (Exception e)
        {
            // Exceptions from any step, such as a ClassifierException from refinement or a cast or
            // null error on payload slots, end here, and the method returns null instead of a
            // partial report.
            Logger2.error("Exception while reconcile job: %d.", flags, e);
        }
        return null;
    }

    /**
     * Debug helper called before comparing detail records; a null record logs nothing.
     */
    private static void logPrivacy(String identity, ByteSequenceCheck privacy)
    {
        if (privacy == null)
        {
            return;
        }
        else
        {
        	Logger2.debug("%s privacy: obj: %d, type: %d, dest: %s", identity,
                    (Integer)
                    privacy.get(1),
                    (Integer)
                    privacy.get(2),
                    (String) privacy.get(3));
        }
    }

    /**
     * Adds a SnapshotRecord built from each behavior to result, in input order; processGreyware
     * feeds these to its second refinement pass.
     */
    @SuppressWarnings("unchecked")
    private static void wrapBehaviors(List behaviors, List result)
    {
        for (Iterator iterBehavior = behaviors.iterator(); iterBehavior.hasNext();)
        {
            GreywareBehavior behavior = (GreywareBehavior) iterBehavior.next();
            GreywareBehavior wrapedBehavior = new SnapshotRecord(behavior);
            result.add(wrapedBehavior);
        }
    }
    
    /**
     * Runs two refinement passes. The first works per greyware: it keeps the behaviors that
     * filterBehaviors accepts and fills in details from the engine. The second works across all
     * greyware: it deduplicates the wrapped behaviors against the union of accepted names, without
     * refilling details. Slot 3 gets the greyware list, or null when empty; slot 4 is set only
     * when some behavior survived the first pass.
     */
    private static void processGreyware(List greywares, IndexedRecord report, GreywareEngine engine)
    	throws ClassifierException
    {
        List allBehaviors = new ArrayList();
        List epfs = new ArrayList();
        //loop greyware hits to refine behaviors
        //meanwhile obtain behaviors for engine to determine reporting strategy
        // and store epfs for final summary check
        for (Iterator iterGreyware = greywares.iterator(); iterGreyware.hasNext();)
        {
            ScanRecord greyware = (ScanRecord) iterGreyware.next();

            List behaviors = (List)greyware.get(5);
            // Greyware without a behavior list is skipped here but still appears in slot 3 of the
            // report.
            if (behaviors == null)
            {
                Logger2.debug("Greyware %s has no behavior, skipped", greyware.get(1));
                continue;
            }
            
            List names = new ArrayList();
            // Names are collected in input order, duplicates included, as the input to
            // filterBehaviors.
            for (Iterator iterBehavior = behaviors.iterator(); iterBehavior.hasNext();)
            {
                GreywareBehavior behavior = (GreywareBehavior) iterBehavior.next();
                names.add((String) behavior.get(1));
            }
            
            // pickup those we want to report
            List finalBehaviors = engine.filterBehaviors(names);
            // pick up those reported items if they are further confirmed by engine view
            List refinedBehaviors = refineBehaviors(behaviors, finalBehaviors, true, engine);
            
            // The greyware's own list is replaced with the refined one, so slot 3 shows only
            // filtered, detailed behaviors.
            greyware.set(5, refinedBehaviors);
            // Accepted names gathered across all greyware, possibly repeated, become the name
            // filter of the second pass.
            epfs.addAll(finalBehaviors);
            wrapBehaviors(refinedBehaviors, allBehaviors);
        }

        //first output greyware items
        report.set(3, greywares.isEmpty() ? null : greywares);

        //then output behavior items
        if (allBehaviors.size() > 0)
        {
        	Logger2.debug("Overall behaviors number before refine is %d", allBehaviors.size());
        	// second form overall behaviors, and dedup EPF behaviors
            report.set(4, refineBehaviors(allBehaviors, epfs, false, engine));
        }
    }
    
    /**
     * Merges greyware into the pool under its lower-cased name, so entries whose names differ only
     * in case collapse into the first one seen. A null list adds nothing.
     */
    @SuppressWarnings("unchecked")
    private static void poolGreyware(Map greywarePool, List greywares)
    {
        // pool and merge greyware
        if (greywares != null)
        {
            for (Iterator iterGreyware = greywares.iterator(); iterGreyware.hasNext();)
            {
                ScanRecord gw = (ScanRecord) iterGreyware.next();
                String gwname = (String) gw.get(1);
                // Unnamed greyware gets a random temporary key, retried until unused, so unnamed
                // entries never merge with each other; the record itself keeps its null name.
                if (gwname == null)
                {
                	do
                	{
                	    gwname = "temp_name_for_null_" + random.nextInt();
                	} 
                	while (greywarePool.containsKey(gwname));
                	Logger2.debug("Construct temp greyware name as %s", gwname);
                }
                
                gwname = FileUtils.lowerCase(gwname);
                
                if (greywarePool.containsKey(gwname))
                {
                    // merge with the previously reported one
                	Logger2.debug("Merge behaviors for two greyware with same name %s", gwname);
                    
                    // let's take highest confidence level and first description
                    ScanRecord greyware = (ScanRecord) greywarePool.get(gwname);
                    
                	// Slots 2 and 3 keep the first non-null value. Slot 4 keeps the larger value:
                	// pooled 2 and incoming 5 give 5, and an incoming null never overwrites a
                	// value.
                	if ((Integer) greyware.get(2) == null)
                	{
                		greyware.set(2, gw.get(2));
                	}

                	if ((String) greyware.get(3) == null)
                	{
                		greyware.set(3, gw.get(3));
                	}
                	
                	Integer lv1 = (Integer) greyware.get(4);
                	Integer lv2 = (Integer) gw.get(4);
                	
                	if (lv1 == null || (lv2 != null && lv2 > lv1))
                	{
                		greyware.set(4, lv2);
                	}
                	
                	// The incoming behaviors are appended to the pooled record's list, mutating
                	// that list; if the pooled list is null, the incoming list object itself is
                	// adopted.
                	List behaviors1 = (List) greyware.get(5);
                    List behaviors2 = (List) gw.get(5);

                    if (behaviors1 == null)
                    {
                        behaviors1 = behaviors2;
                    }
                    else
                    {
                        if (behaviors2 != null)
                        {
                            behaviors1.addAll(behaviors2);
                        }
                    }
                    greyware.set(5, behaviors1);
                    greywarePool.put(gwname, greyware);
                }
                else
                {
                    Logger2.debug("Add greyware into pool for merge: %s", gwname);
                    greywarePool.put(FileUtils.lowerCase(gwname), gw);
                }
            }
        }
    }

    /**
     * Adds one ListingRecord to slot 4 of the manifest check when its slot 2 rating is -10 or
     * lower and slot 4 is null or empty; a non-empty list and a null slot 2 record are left alone.
     */
    private static void applySecurityRating(IndexedRecord report) 
    {
        ManifestCheck mi_report = (ManifestCheck) report.get(2);
        if (mi_report != null)
        {
        	Integer security_rating = (Integer) mi_report.get(2);
        	
        	if (security_rating <= -10)
        	{
                List reputations = (List) mi_report.get(4);
                
                if (reputations == null || reputations.isEmpty()) 
                {
                	List repList = new ArrayList();
                	IndexedRecord reputation = new ListingRecord();
                	
                	// Ratings -10, -20 and -30 each select a fixed id and name; any other rating
                	// at or below -10 is logged, and the record is still added with only slot 3
                	// set.
                	switch (security_rating)
                	{
                	       case -10:
                        	   {
                        		   reputation.set(1, 42806);
                                   reputation.set(2, "Android.Reputation.3");
                        	   }
                        	
                        	break;
                	       case -20:
                	       {
                               reputation.set(1, 42805);
                               reputation.set(2, "Android.Reputation.2");
                	       }
                	      break;
                           case -30:
                          {
                             reputation.set(1, 42804);
                             reputation.set(2, "Android.Reputation.1");
                          }
                         break;
                	       default:
                	    	   Logger2.error("unknown security rating %d", security_rating);
                	}
                	
                    
                    // Slot 3 gets the same value in every case.
                    reputation.set(3, "Other");
                    repList.add(reputation);
                    mi_report.set(4, repList);
                }
        	}
        }
    }
    
    /**
     * Pools the greywares of both reports, refines their behaviors
     * and puts the result into the report
     * 
     * @param mseResult mse result, may be null
     * @param berylliumReport beryllium report, may be null
     * @param report report to fill
     * @param engine engine used to refine behaviors
     * @param customSwitch: custom setting for various parts, like 2 -- disable greyware report generation
     */
    @SuppressWarnings("unchecked")
    private static void reconcileResults(MseResult mseResult, IndexedRecord berylliumReport, IndexedRecord report, 
    		GreywareEngine engine, Integer customSwitch) 
    		throws ClassifierException
    {
        // Bit 2 clears both greyware slots before any pooling, so the engine is not consulted.
        if ((customSwitch & 2) != 0)
        {
            // disable greyware report
            report.set(3, null);
            report.set(4, null);
        }
        else
        {
            // process mse report
            List greywares;
            if (mseResult == null)
            {
                greywares = null;
            }
            else
            {
                greywares = mseResult.getGreywares();
            }
            
            List greywares2;
            if (berylliumReport == null)
            {
            	greywares2 = null;
            }
            else
            {
            	greywares2 = (List) berylliumReport.get(3);
            }
            
            // MSE greyware is pooled first, so on name collisions its slot 2 and 3 values win and
            // its behaviors come first in the merged list.
            Map<String, ScanRecord> greywarePool = new LinkedHashMap<String, ScanRecord>();
            poolGreyware(greywarePool, greywares);
            poolGreyware(greywarePool,  greywares2);

            // processGreyware gets a new list of the pooled records: one per distinct lower-cased
            // name, plus one per unnamed entry.
            processGreyware(new ArrayList<ScanRecord>(greywarePool.values()), report, engine);
        }
    }
}
