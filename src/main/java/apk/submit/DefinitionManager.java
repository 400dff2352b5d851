/*
 * Holds one loaded definition file and parses its sections lazily on first use: threat signatures,
 * localized string tables and greyware behaviors. loadDefinitions must run first, and because
 * setDefinitions calls reset, each cached section, flag and stored error from an earlier file is
 * dropped. Each lazy loader is synchronized, returns early once its loaded flag is set, and
 * rethrows a remembered ClassifierException on later calls, so a failed section is not parsed
 * again. IOException maps to error code 4 and DefinitionException to code 2.
 */
package apk.submit;

import app.logging.Logger2;
import app.classifier.ClassifierException;
import app.definitions.BehaviorDefinitions;
import app.definitions.DefinitionFile;
import definitions.ListType;
import definitions.RequirementDefinition;
import definitions.StringTables;
import lombok.SneakyThrows;
import errors.DefinitionException;
import app.records2.Record3;
import app.records2.Setting;
import apk.info.FileUtils;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DefinitionManager
{
    private DefinitionFile definitions; // Loaded definitions

    /**
     * Filled by loadThreatDefinitions in the file's record order, which puts exclusions first.
     */
    ThreatEntry [] threatEntries; // List of all signatures and associated expression for a definition file
    private StringTables stringTables; // Table of all translated strings in a definition file
    private BehaviorDefinitions greywareBehaviors; 

    /**
     * Maps behavior keys to compiled Rule expressions; a behavior with no expression, or whose
     * build throws, gets no entry.
     */
    Map requirements; // This requirements are for greyware.
    PackageMatcher threatContext; // Context for threat expressions.
    FileInfoNode requirementContext; // Context for BehaviorRequirement expressions
    /**
     * Set by loadThreatDefinitions to the opposite of the flag passed to each ThreatEntry: false
     * for response and custom block lists, true for other list types.
     */
    boolean allowMode; // List type is allow.

    /**
     * Cached from the file's build time by getVersion.
     */
    private Long version; // Definition version

    private List pending;

    // Flags to keep track of which sections have been loaded.
    private boolean threatsLoaded, stringsLoaded, greywareLoaded;
    /**
     * Remembered failure for each section; once set, the matching loader rethrows it until reset
     * clears it.
     */
    private ClassifierException threatLoadError, stringLoadError, greywareLoadError;

    /**
     * Filled lazily from the file's string keys by getLanguages.
     */
    private Set languages; // List of languages supported by this file
    /**
     * reset sets this to true and no method in this class sets it to false, so loadStringTables
     * takes the filtered path.
     */
    private boolean filterByLanguage; // Whether to load only the requested languages

    /**
     * Starts in the same empty state that reset produces; loadDefinitions must be called before
     * any section can load.
     */
    public DefinitionManager()
    {
        reset();
    }

    /**
     * Caches the file's string keys on the first call and returns a read-only view; throws
     * IllegalStateException if no file is loaded.
     */
    private synchronized Set getLanguages() throws IOException
    {
        if (languages == null)
        {
            if (definitions == null)
            {
            	throw new IllegalStateException("Definitions not loaded");
            }
            languages = definitions.getStringKeys();
        }
        
        // Return a read-only view to protect the original
        return Collections.unmodifiableSet(languages);
    }

    /**
     * Resetting first ensures that no section parsed from an earlier file stays next to the new
     * one.
     */
    private synchronized void setDefinitions(DefinitionFile definitions)
    {
        reset();
        this.definitions = definitions;
    }

    /**
     * With filtering on, StringTables.update decides whether the requested languages need loading,
     * and only then are those tables read; without filtering, every table is read once and
     * stringsLoaded is set so later calls return at once. SneakyThrows lets the checked
     * ClassifierException escape without a throws clause.
     */
    @SneakyThrows
    private synchronized void loadStringTables(Set languagesToLoad)
    {
        try
        {
            if (stringsLoaded)
            {
                return;
            }
            if (stringLoadError != null)
            {
                throw stringLoadError;
            }
            
            // Kept across calls so that tables for several languages build up in one object.
            if (stringTables == null)
            {
                stringTables = new StringTables();
            }

            Set languages = getLanguages(); 
            boolean added = false;
            boolean allLanguages = false;

            if (!filterByLanguage)
            {
                allLanguages = true;
                languagesToLoad = null;
                added = true;
            }
            else
            {
                added = stringTables.update(languagesToLoad, languages);
            }

            if (added)
            {
                if (definitions == null)
                {
                    throw new IllegalStateException("Definitions not loaded");
                }


                List loadList = definitions.getStrings(languagesToLoad);

                // A false result is only logged, and loading carries on.
                if (!stringTables.addTables(loadList))
                {
                    Logger2.warn("Definition files contains conflicting string tables");
                }

                Logger2.info("Loaded string tables count %d", stringTables.getTables().size());

                // Only the unfiltered path marks the strings as fully loaded; filtered loads stay
                // open so later calls can add more languages.
                if (allLanguages)
                {
                    stringsLoaded = true;
                }
            }
        }
        catch (IOException e)
        {
            // Storing the wrapped error makes every later call fail the same way without reading
            // the file again.
            throw stringLoadError = new ClassifierException(e, 4);
        }
        catch (DefinitionException e)
        {
            throw stringLoadError = new ClassifierException(e, 2);
        }
        catch (ClassifierException e)
        {
            throw stringLoadError = e;
        }
    }

    /**
     * Compiles each greyware behavior's requirement expression against one shared FileInfoNode
     * context; it does nothing while greywareBehaviors is null, so loadGreyware calls it only
     * after assigning that field.
     */
    private void buildRequirements()
    {
        if (greywareBehaviors!= null)
        {
            requirementContext = new FileInfoNode();
            requirements = new HashMap();
            
            Set<Map.Entry> behaviorSet = greywareBehaviors.getBehaviors().entrySet();
            
            for (Map.Entry entry: behaviorSet)
            {
                if (((RequirementDefinition)entry.getValue()).getExpression() != null)
                {
                    try
                    {
                        Rule expression = ExpressionBuilder.build(((RequirementDefinition)entry.getValue()).getExpression(), requirementContext);
                        requirements.put(entry.getKey(), expression);
                    }
                    catch (Exception e)
                    {
                        // A bad expression is logged and skipped, so one broken behavior does not
                        // stop the others from loading.
                        Logger2.error("Exception while create requirement expression during loading definition.", e);
                    }
                }
            }
        }
    }

    /**
     * Get the version of the currently loaded definition file
     *
     * @return definition version
     */
    public synchronized final long getVersion()
    {
        // Once read, the value is cached until reset; throws IllegalStateException when no file is
        // loaded.
        if (version != null)
        {
            return version;
        }

        if (definitions == null)
        {
            throw new IllegalStateException("Definitions not loaded");
        }

        version = definitions.getBuildTime();
        return version;
    }

    /**
     * Get the currently loaded file's greyware definitions
     *
     * @return metadata definitions as <code>BehaviorDefinitions</code>
     */
    public final BehaviorDefinitions getGreywareBehaviors() throws ClassifierException
    {
        // Not synchronized itself, but loadGreyware is, so the behaviors are parsed at most once
        // per loaded file.
        loadGreyware();
        return greywareBehaviors;
    }

    /**
     * Get localized string from a definitions table
     *
     * @param language locale identifier
     * @param id identifier of the string requested
     * @return localized string corresponding to "id" for the specified locale
     */
    public synchronized final String getLocalizedString(final String language, final String id) throws ClassifierException
    {
        // Default to English
        loadStringTables(Collections.singleton("en"));

        // The English load above is not guarded, so a failure there propagates; loading the
        // requested language is best effort, and a failure there is only logged.
        String lang = FileUtils.lowerCase(language);

        // Requests both the lowercased tag and the language StringTables.languageOf derives from
        // it.
        Set languages = new HashSet(Arrays.asList(new String[] {lang, StringTables.languageOf(lang)}));
        try
        {
            loadStringTables(languages);
        }
        catch (Exception e)
        {
            Logger2.error("Exception to load string table for %s", e);
        }
        return stringTables.lookup(lang, id);
    }

    /**
     * Reset this class for a new use
     */
    public synchronized final void reset()
    {
        // Clears every cached section, loaded flag and stored error, so each section is parsed
        // afresh from the next file.
        definitions = null;
        threatEntries = null;
        stringTables = null;
        greywareBehaviors = null;
        requirements = null;

        threatContext = null;
        requirementContext = null;

        allowMode = false;

        version = null;
        pending = null;

        threatsLoaded = false;
        stringsLoaded = false;
        greywareLoaded = false;

        threatLoadError = null;
        stringLoadError = null;
        greywareLoadError = null;
        
        languages = null;
        // Filtering is on again after reset, so string tables load per requested language.
        filterByLanguage = true;
    }

    /**
     * Load the definition file from the specified directory
     *
     * @param path directory containing the definition file
     * @throws ClassifierException if problems occur during loading
     */
    public synchronized final void loadDefinitions(File path) throws ClassifierException
    {
        try
        {
            // The file name is fixed; only the directory changes between calls.
            File defFile = new File(path, "malwaredefs.bin");

            setDefinitions(new DefinitionFile(defFile));
        }
        catch (IOException e)
        {
            throw new ClassifierException(e, 4);
        }
        catch (DefinitionException e)
        {
            throw new ClassifierException(e, 2);
        }
    }

    /**
     * Load threat signatures from current definition file
     *
     */
    @SneakyThrows
    synchronized final void loadThreatDefinitions()
    {
        // Builds every threat rule against one PackageMatcher context and publishes the entries,
        // context and mode together only after the loop succeeds, so a failure leaves those fields
        // as they were.
        try
        {
            if (threatsLoaded)
            {
                return;
            }
            if (threatLoadError != null)
            {
                throw threatLoadError;
            }
            if (definitions == null)
            {
                throw new IllegalStateException("Definitions not loaded");
            }

            PackageMatcher context = new PackageMatcher();
            boolean allowMode = false;
            List records = definitions.getProtobufItems();

            ListType listType = definitions.getFileType();
            
            // Entries from response and custom block lists get true as their allowMode flag; all
            // other list types get false.
            if (listType.equals(ListType.RESPONSE_BLOCK_LIST)
                || (listType.equals(ListType.CUSTOM_BLOCK_LIST)))
            {
                allowMode = true;
            }
            else
            {
                allowMode = false;
            }
                
            ThreatEntry[] entryList = new ThreatEntry[records.size()];
            boolean invertAllow = !allowMode;
            
            boolean isResponseList = false;
            if (listType.equals(ListType.RESPONSE_BLOCK_LIST))
                isResponseList = true;
            
            // Becomes true at the first non-exclusion record; an exclusion seen after that point
            // is rejected with error code 2.
            boolean inRules = false;
            
            int entryIndex = 0;
            for (Iterator iter = records.iterator(); iter.hasNext();)
            {
                Record3 tuple = (Record3)iter.next();
                
                Setting setting = (Setting) tuple.getFirst();
                // Exclusions must all come before any other definition
                if (DefinitionFile.isExclusion(setting.getNote()))
                {
                    if (inRules)
                    {
                        records.clear();
                        throw new ClassifierException("Threat definitions are out of order: "
                            + "exclusion definition was not at the front of the list",
                            2);
                    }
                }
                else
                    inRules = true;

                Rule expression = ExpressionBuilder.build(tuple.getSecond(), context);
                entryList[entryIndex] = new ThreatEntry(setting, expression, allowMode, isResponseList);
                // Each record is removed from the list getProtobufItems returned as soon as it is
                // converted.
                iter.remove();
                entryIndex++;
            }

            Logger2.info("Loaded threat definitions count %d", entryList.length);
            
            // Called once, after all rules are built and before the context is stored.
            context.finalizePropertyPairs();

            this.threatEntries = entryList;
            this.threatContext = context;
            this.allowMode = invertAllow;
            threatsLoaded = true;
        }
        catch (IOException e)
        {
            throw threatLoadError = new ClassifierException(e, 4);
        }
        catch (DefinitionException e)
        {
            throw threatLoadError = new ClassifierException(e, 2);
        }
        catch (ClassifierException e)
        {
            throw threatLoadError = e;
        }
    }

    /**
     * Load the greyware definitions
     *
     */
    @SneakyThrows
    synchronized final void loadGreyware()
    {
        // A file with no metadata items still gives an empty BehaviorDefinitions and counts as
        // loaded.
        try
        {
            if (greywareLoaded)
            {
                return;
            }
            if (greywareLoadError != null)
            {
                throw greywareLoadError;
            }
            if (definitions == null)
            {
                throw new IllegalStateException("Definitions not loaded");
            }

            BehaviorDefinitions behaviors = new BehaviorDefinitions();
            List records = definitions.getMetadataItems();

            if (records != null)
            {
                behaviors.addBehaviors(records);

                Logger2.info("Loaded greyware behaviros count %d", behaviors.getBehaviors().size());
            }
            greywareBehaviors = behaviors;
            // Must follow the assignment above, because buildRequirements reads greywareBehaviors.
            buildRequirements();
            greywareLoaded = true;
        }
        catch (IOException e)
        {
            throw greywareLoadError = new ClassifierException(e, 4);
        }
        catch (DefinitionException e)
        {
            throw greywareLoadError = new ClassifierException(e, 2);
        }
        catch (ClassifierException e)
        {
            throw greywareLoadError = e;
        }
    }

    /**
     * Pairs one signature setting with its compiled rule and the list-type flags from
     * loadThreatDefinitions; isBlockList holds the allowMode argument as passed in.
     */
    public static final class ThreatEntry
    {
        final Setting signature;
        final Rule expression;
        final boolean isBlockList;
        final boolean isResponse;

        public ThreatEntry(Setting signature, Rule expression, boolean allowMode, boolean isResponse)
        {
            this.signature = signature;
            this.expression = expression;
            this.isBlockList = allowMode;
            this.isResponse = isResponse;
        }
    }

}
