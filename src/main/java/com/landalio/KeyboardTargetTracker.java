/*
 * Tracks keyboard targets, text changes, touches and window focus for each Android activity by
 * keeping one TargetMap per activity in a concurrent map, created lazily by either the lifecycle
 * callbacks or the keyboard-target calls. The lifecycle callbacks also count started activities,
 * so the map being started or stopped can be told when the app as a whole moves to foreground or
 * background. Configuration changes such as rotation are kept out of that count. The most recently
 * started or resumed map is held as currentTarget and receives touch and focus-loss events.
 * Configuration, connectors and web-field settings are passed straight to the static stores on
 * Tracker. stopCollection stops and drops every map and resets the shared counters.
 */
package com.landalio;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.landalio.android.ILandaLioChunkConnector;
import com.landalio.android.ILandaLioConnector;
import com.landalio.android.LogBridge;
import com.landalio.android.TargetMap;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

/**
 * Keyboard-target tracker. Implements {@link Tracker}.
 * <p>
 * Keeps one {@link TargetMap} per tracked activity, follows the activity lifecycle
 * callbacks and forwards keyboard targets, text changes and touch events to the
 * map of the activity concerned.
 */
public class KeyboardTargetTracker implements Tracker {

    /**
     * Tag string for this tracker, built once when the class loads from the key sources.
     */
    public static final String logTag = StringDecoder.decode("", (char) (FirstKeySource.key() ^ 0x5a0aef8c),
            (char) (SecondKeySource.key() ^ 0xd43d06c8));

    /** Current configuration. */
    public TrackerConfig config;
    /** Map of the most recently started or resumed activity. */
    public TargetMap currentTarget;
    /**
     * False until the first tracked activity with a map is started, so that very first start does
     * not fire onForeground.
     */
    private boolean hasStarted = false;
    /**
     * Number of tracked activities currently started; foreground and background transitions are
     * decided from its moves between 0 and 1.
     */
    private int startCount = 0;
    /**
     * Taken from the last stopped activity's isChangingConfigurations and kept until the next
     * stop, so it also covers the restart that follows a rotation.
     */
    private boolean changingConfig = false;
    /**
     * Set by startCollection and cleared by stopCollection, which returns at once while it is
     * false.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    /** Counters shared by all target maps. */
    public static class CounterState {
        /**
         * The only work in the constructor is one debug log line; all three counters start at 0.
         */
        public CounterState(){
            LogBridge.d(StringDecoder.decode("", (char) (ThirdKeySource.key() ^ 0x8f820cd8),
                    (char) (ThirdKeySource.key() ^ 0x8f820c63)),
                    StringDecoder.decode("", (char) (FourthKeySource.key() ^ 0x8e3f3e9d),
                    (char) (FirstKeySource.key() ^ 0x5a0aef7e)));
        }
        private int nextIdValue = 0;
        private int sequence = 0;
        private int counter = 0;
        /**
         * Each getter is synchronized and returns the value before incrementing, so every map
         * sharing this instance gets distinct ids 0, 1, 2 and so on, even across threads.
         */
        public synchronized int nextId() { return this.nextIdValue++; }
        public synchronized int nextSequence() { return this.sequence++; }
        public synchronized int nextCounter() { return this.counter++; }
        /**
         * Chained assignment sets all three counters to 0 under the same lock, so the next calls
         * return 0 again.
         */
        public synchronized void clearCounts() { this.nextIdValue = this.sequence = this.counter = 0; }
    }
    /** Counters shared by all target maps. */
    public final CounterState counters = new CounterState();
    /**
     * Id handed to the next TargetMap; it is reset to 0 by stopCollection.
     */
    private int nextMapId = 0;
    /** Target map per tracked activity. */
    public final ConcurrentHashMap<Activity,TargetMap> targetsByActivity = new ConcurrentHashMap<>();
    /** Callback proxy attached to started and resumed activities. */
    public final WindowCallbackProxy lifecycleCallbacks;

    /**
     * Creates the tracker and its callback proxy.
     */
    public KeyboardTargetTracker() {
        LogBridge.d(StringDecoder.decodeExtended("", (char) (ThirdKeySource.key() ^ 0x8f820c52),
                (char) (FourthKeySource.key() ^ 0x8e3f3ee2), (char) (FourthKeySource.key() ^ 0x8e3f3ecc)),
                StringDecoder.decode("", (char) (SecondKeySource.key() ^ 0xd43d0669),
                (char) (SecondKeySource.key() ^ 0xd43d06cd)));
        // The proxy gets this tracker so it can call back into it once it is attached to an
        // activity.
        lifecycleCallbacks = new WindowCallbackProxy(this);
    }

    /**
     * Returns true when the activity must be ignored. Exclusion is checked first, so a class whose
     * simple name is in both lists is skipped. A non-empty include list acts as an allow list:
     * every activity not in it is skipped. Matching uses only getSimpleName, so classes with the
     * same simple name in different packages are treated alike.
     */
    private boolean shouldSkipActivity(Activity activity) {
        if (!Tracker.getExcludedActivities().isEmpty() && Tracker.getExcludedActivities().contains(activity.getClass().getSimpleName())) {
            LogBridge.v(StringDecoder.decode("", (char) (FourthKeySource.key() ^ 0x8e3f3ee6),
                    (char) (FirstKeySource.key() ^ 0x5a0aef78)),
                    String.format(StringDecoder.decodeExtended("", (char) (ThirdKeySource.key() ^ 0x8f820c62),
                    (char) (FourthKeySource.key() ^ 0x8e3f3e78), (char) (SecondKeySource.key() ^ 0xd43d06cc)), this, activity));
            return true;
        } else if (!Tracker.getIncludedActivities().isEmpty() && !Tracker.getIncludedActivities().contains(activity.getClass().getSimpleName())) {
            LogBridge.v(StringDecoder.decode("", (char) (FirstKeySource.key() ^ 0x5a0aef37),
                    (char) (ThirdKeySource.key() ^ 0x8f820c6f)),
                    String.format(StringDecoder.decodeExtended("", (char) (SecondKeySource.key() ^ 0xd43d062d),
                    (char) (ThirdKeySource.key() ^ 0x8f820c28), (char) (SecondKeySource.key() ^ 0xd43d06c8)), this, activity));
            return true;
        }
        return false;
    }

    private TargetMap createTargetMap(Activity activity) {
        LogBridge.d(StringDecoder.decode("", (char) (ThirdKeySource.key() ^ 0x8f820c85),
                (char) (FirstKeySource.key() ^ 0x5a0aef7d)),
                String.format(StringDecoder.decode("", (char) (ThirdKeySource.key() ^ 0x8f820c20),
                (char) (FirstKeySource.key() ^ 0x5a0aef77)), activity));
        // Post-increment gives the first map id 0 and the next id 1; all maps share the one
        // counters instance.
        TargetMap map = new TargetMap(activity, nextMapId++, counters);
        // put replaces any map already stored for the activity, so callers go through
        // getOrCreateTargetMap rather than calling this directly.
        targetsByActivity.put(activity, map);
        return map;
    }

    /**
     * Returns true only when this stop takes the count from 1 to 0 outside a configuration change,
     * meaning the app has just gone to background. The result is computed before clamping: a stop
     * at count 0 yields -1, which returns false and is then reset to 0.
     */
    private boolean decrementStartCount() {
        startCount--;
        boolean shouldSendData = (startCount == 0 && !changingConfig);
        if (startCount < 0) startCount = 0;
        LogBridge.d(StringDecoder.decodeExtended("", (char) (ThirdKeySource.key() ^ 0x8f820c3d),
                (char) (FourthKeySource.key() ^ 0x8e3f3eeb), (char) (ThirdKeySource.key() ^ 0x8f820c69)),
                String.format(StringDecoder.decode("", (char) (ThirdKeySource.key() ^ 0x8f820cdb),
                (char) (FirstKeySource.key() ^ 0x5a0aef7b)), shouldSendData, changingConfig, startCount));
        return shouldSendData;
    }

    private boolean incrementStartCount() {
        startCount++;
        // True only on the 0 to 1 move. For example, A starts (count 1, true), B starts (count 2,
        // false), A stops (count 1), B stops (count 0, background).
        boolean shouldCollectData = (startCount == 1 && !changingConfig);
        LogBridge.d(StringDecoder.decode("", (char) (FourthKeySource.key() ^ 0x8e3f3ed7),
                (char) (FirstKeySource.key() ^ 0x5a0aef7d)),
                String.format(StringDecoder.decode("", (char) (FirstKeySource.key() ^ 0x5a0aef35),
                (char) (FirstKeySource.key() ^ 0x5a0aef78)), shouldCollectData, changingConfig, startCount));
        return shouldCollectData;
    }

    /**
     * Every keyboard-target call and resetData or sendData goes through here, so a map is created
     * on first use even if no lifecycle callback has yet been seen for the activity. This method
     * does not check the skip lists itself.
     */
    private TargetMap getOrCreateTargetMap(Activity activity) {
        TargetMap map = targetsByActivity.get(activity);
        if (map == null) map = createTargetMap(activity);
        return map;
    }

    /** {@inheritDoc} */
    @Override
    public void registerKeyboardTarget(String id, boolean useFocus, Activity activity) {
        LogBridge.d(StringDecoder.decode("", (char) (FourthKeySource.key() ^ 0x8e3f3ec8),
                (char) (SecondKeySource.key() ^ 0xd43d06cf)),
                String.format(StringDecoder.decodeExtended("", (char) (ThirdKeySource.key() ^ 0x8f820cac),
                (char) (FirstKeySource.key() ^ 0x5a0aef11), (char) (ThirdKeySource.key() ^ 0x8f820c68)), activity, id));
        TargetMap map = getOrCreateTargetMap(activity);
        // useFocus picks between the two focus modes passed on to the map: true gives FM, false
        // gives F.
        FocusModes.Mode mode = useFocus ? FocusModes.Mode.FM : FocusModes.Mode.F;
        map.registerTarget(id, mode);
    }

    /** {@inheritDoc} */
    @Override
    public void clearCurrentKeyboardTarget(String id, Activity activity) {
        LogBridge.d(StringDecoder.decode("", (char) (SecondKeySource.key() ^ 0xd43d06a2),
                (char) (FourthKeySource.key() ^ 0x8e3f3ec6)),
                String.format(StringDecoder.decodeExtended("", (char) (FourthKeySource.key() ^ 0x8e3f3ed9),
                (char) (SecondKeySource.key() ^ 0xd43d06d5), (char) (SecondKeySource.key() ^ 0xd43d06cd)), activity, id));
        getOrCreateTargetMap(activity).clearCurrentTarget(id);
    }

    /** {@inheritDoc} */
    @Override
    public void clearRegistrations(Activity activity) {
        LogBridge.d(StringDecoder.decode("", (char) (SecondKeySource.key() ^ 0xd43d0624),
                (char) (FirstKeySource.key() ^ 0x5a0aef7d)),
                String.format(StringDecoder.decodeExtended("", (char) (SecondKeySource.key() ^ 0xd43d060a),
                (char) (FourthKeySource.key() ^ 0x8e3f3e78), (char) (ThirdKeySource.key() ^ 0x8f820c69)), activity));
        getOrCreateTargetMap(activity).clearRegistrations();
    }

    /** {@inheritDoc} */
    @Override
    public void keyboardTargetTextChanged(String id, String eventName, String newValue, Activity activity) {
        LogBridge.d(StringDecoder.decode("", (char) (SecondKeySource.key() ^ 0xd43d064c),
                (char) (FourthKeySource.key() ^ 0x8e3f3ec9)),
                String.format(StringDecoder.decodeExtended("", (char) (FirstKeySource.key() ^ 0x5a0aef38),
                (char) (SecondKeySource.key() ^ 0xd43d06a5), (char) (SecondKeySource.key() ^ 0xd43d06cf)), activity, id));
        getOrCreateTargetMap(activity).targetTextChanged(id, eventName, newValue);
    }

    /** {@inheritDoc} */
    @Override
    public void setCurrentKeyboardTarget(String id, Activity activity) {
        LogBridge.d(StringDecoder.decode("", (char) (ThirdKeySource.key() ^ 0x8f820cfe),
                (char) (FirstKeySource.key() ^ 0x5a0aef7d)),
                String.format(StringDecoder.decode("", (char) (SecondKeySource.key() ^ 0xd43d0630),
                (char) (FirstKeySource.key() ^ 0x5a0aef77)), activity, id));
        getOrCreateTargetMap(activity).setCurrentTarget(id);
    }

    /** {@inheritDoc} */
    @Override
    public void setPageName(Activity activity, String name) {
        LogBridge.d(StringDecoder.decode("", (char) (FirstKeySource.key() ^ 0x5a0aefd7),
                (char) (FirstKeySource.key() ^ 0x5a0aef79)),
                String.format(StringDecoder.decode("", (char) (FirstKeySource.key() ^ 0x5a0aefb2),
                (char) (ThirdKeySource.key() ^ 0x8f820c6e)), activity, name));
        getOrCreateTargetMap(activity).setPageName(name);
    }

    @Override
    /** {@inheritDoc} */
    public synchronized void startCollection(Activity activity) {
        LogBridge.d(StringDecoder.decode("", (char) (ThirdKeySource.key() ^ 0x8f820c2e),
                (char) (FourthKeySource.key() ^ 0x8e3f3ece)),
                String.format(StringDecoder.decode("", (char) (0x8f820c2e ^ ThirdKeySource.key()),
                (char) (SecondKeySource.key() ^ 0xd43d06c2)), activity));
        // The flag is set before the skip check, so a later stopCollection still runs even if this
        // activity is skipped.
        running.set(true);

        if (shouldSkipActivity(activity)) return;
        //make sure it is started first
        onActivityCreated(activity,null);
        // Replays created and started for an activity that may already be running, so a map exists
        // and the start count includes it before collection starts.
        onActivityStarted(activity);

        // Looked up again because the calls above work on targetsByActivity; for a tracked
        // activity the map is always present here.
        TargetMap map = targetsByActivity.get(activity);
        if (map != null) {
            LogBridge.d(StringDecoder.decode("", (char) (SecondKeySource.key() ^ 0xd43d06a1),
                    (char) (ThirdKeySource.key() ^ 0x8f820c6b)),
                    String.format(StringDecoder.decodeExtended("", (char) (FourthKeySource.key() ^ 0x8e3f3ee4),
                    (char) (FirstKeySource.key() ^ 0x5a0aef4c), (char) (SecondKeySource.key() ^ 0xd43d06cf)), activity));
            map.startCollection();
        }
    }

    @Override
    /** {@inheritDoc} */
    public synchronized void stopCollection() {
        // Calling stop without a prior start, or calling it twice, does nothing.
        if (!running.get()) return;
        // Each map is stopped before the whole collection is cleared, and the counters and map ids
        // then restart at 0 for the next session.
        for (TargetMap map : targetsByActivity.values()) {
            map.stopCollection();
        }
        targetsByActivity.clear();
        counters.clearCounts();
        nextMapId = 0;
        running.set(false);
    }

    @Override
    /** {@inheritDoc} */
    public void resetCounters() {
        counters.clearCounts();
    }

    @Override
    /** {@inheritDoc} */
    public String getData(Activity activity) {
        // Returns an empty string both for skipped activities and for activities that have no map
        // yet.
        if (shouldSkipActivity(activity)) return "";
        JSONArray jsonArray = getTimingData(activity);
        if (jsonArray == null) return "";
        return jsonArray.toString();
    }

    /** Returns the timing data of the activity's map, or null when the activity is not tracked. */
    public JSONArray getTimingData(Activity activity) {
        LogBridge.d(StringDecoder.decodeExtended("", (char) (FirstKeySource.key() ^ 0x5a0aef03),
                (char) (FirstKeySource.key() ^ 0x5a0aefde), (char) (FourthKeySource.key() ^ 0x8e3f3ec9)),
                new StringBuilder().append(StringDecoder.decode("", (char) (ThirdKeySource.key() ^ 0x8f820ca4),
                (char) (SecondKeySource.key() ^ 0xd43d06cf))).append(activity).toString());
        // Unlike the keyboard calls, this lookup never creates a map.
        TargetMap map = targetsByActivity.get(activity);
        return (map != null) ? map.getTimingData() : null;
    }

    @Override
    /** {@inheritDoc} */
    public void resetData(Activity activity) {
        // Skipped activities are ignored here; otherwise a map is created if needed before
        // resetting.
        if (shouldSkipActivity(activity)) return;
        getOrCreateTargetMap(activity).resetData();
    }

    @Override
    /** {@inheritDoc} */
    public void sendData(Activity activity) {
        // Same guard as resetData; sending for an activity seen for the first time creates an
        // empty map and sends from it.
        if (shouldSkipActivity(activity)) return;
        getOrCreateTargetMap(activity).sendData();
    }

    @Override
    /** {@inheritDoc} */
    public void setConfig(TrackerConfig config) {
        // The config must not be null: it is stored first and then read, so a null value is stored
        // before the call throws NullPointerException.
        this.config = config;
        Tracker.storeConfig(config);

        boolean doInjection = config.injectJavascriptCollector();
        // Both field lists are turned into JSON array text, for example two names a and b become
        // ["a","b"], before being stored.
        String normalFields  = new JSONArray(config.getNormalFields()).toString();
        String maskedFields   = new JSONArray(config.getMaskedFields()).toString();

        setInjectJavaScriptCollector(doInjection, normalFields , maskedFields ,config.getWebFieldIdentifierAttribute());
    }

    /** {@inheritDoc} */
    @Override
    public void setConnector(ILandaLioConnector connector) {
        Tracker.storeConnector(connector);
    }

    /** {@inheritDoc} */
    @Override
    public void setChunkConnector(ILandaLioChunkConnector connector) {
        Tracker.storeChunkConnector(connector);
    }

    @Override
    /** {@inheritDoc} */
    public TrackerConfig getConfig() { return this.config; }

    /**
     * Stores the injection flag, both JSON field lists and the field identifier attribute on
     * Tracker. setConfig calls it with values from the config, and it can also be called on its
     * own.
     */
    public void setInjectJavaScriptCollector(boolean enable, String normalFields, String maskedFields, String fieldIdAttribute) {
        Tracker.storeInjectJavascriptCollector(enable);
        Tracker.storeNormalFields(normalFields);
        Tracker.storeMaskedFields(maskedFields);
        Tracker.storeWebFieldIdentifierAttribute(fieldIdAttribute);
    }

    @Override
    /** {@inheritDoc} */
    public void setJourneyId(String newJourneyId) {
        LogBridge.v(StringDecoder.decodeExtended("", (char) (SecondKeySource.key() ^ 0xd43d06ec),
                (char) (SecondKeySource.key() ^ 0xd43d06da), (char) (FourthKeySource.key() ^ 0x8e3f3ecf)),
                String.format(StringDecoder.decodeExtended("", (char) (FourthKeySource.key() ^ 0x8e3f3e64),
                (char) (FirstKeySource.key() ^ 0x5a0aefc4), (char) (SecondKeySource.key() ^ 0xd43d06c8)), this, newJourneyId));
        ILandaLioConnector connector = Tracker.getStoredConnector();
        // With no stored connector, the new journey id is dropped without error.
        if (connector != null) { connector.setNewJourneyId(newJourneyId); }
    }

    /** {@inheritDoc} */
    @Override
    public boolean setOverlayViewGroup(Activity parent, ViewGroup overlayRoot) {
        // Reports success without storing or changing anything; dismissOverlayViewGroup below does
        // the same.
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean dismissOverlayViewGroup(Activity parent) {
        return true;
    }

    /**
     * Touches go only to currentTarget, the map of the activity last started or resumed. With no
     * such map, for example after it was destroyed, the event is dropped.
     */
    public void dispatchTouchEvent(MotionEvent event) {
        LogBridge.d(StringDecoder.decode("", (char) (ThirdKeySource.key() ^ 0x8f820cb3),
                (char) (SecondKeySource.key() ^ 0xd43d06c8)),
                StringDecoder.decodeExtended("", (char) (FirstKeySource.key() ^ 0x5a0aefc3),
                (char) (FourthKeySource.key() ^ 0x8e3f3e9f), (char) (ThirdKeySource.key() ^ 0x8f820c6a)));
        if (currentTarget != null) {
            currentTarget.dispatchTouchEvent(event);
        }

    }


    @Override
    public void onActivityCreated(Activity activity, Bundle b) {
        LogBridge.d(StringDecoder.decode("", (char) (ThirdKeySource.key() ^ 0x8f820c15),
                (char) (FirstKeySource.key() ^ 0x5a0aef7c)),
                String.format(StringDecoder.decodeExtended("", (char) (SecondKeySource.key() ^ 0xd43d06d0),
                (char) (FirstKeySource.key() ^ 0x5a0aef57), (char) (ThirdKeySource.key() ^ 0x8f820c69)), activity, b));

        // For an activity already holding a map, for instance when startCollection replays this
        // callback, the map is only marked created. For a new activity a map is created and not
        // marked here.
        if (shouldSkipActivity(activity)) return;
        TargetMap map = targetsByActivity.get(activity);
        if (map != null) {
            LogBridge.d(StringDecoder.decode("", (char) (ThirdKeySource.key() ^ 0x8f820cb5),
                    (char) (FourthKeySource.key() ^ 0x8e3f3eca)),
                    String.format(StringDecoder.decodeExtended("", (char) (FirstKeySource.key() ^ 0x5a0aef2b),
                    (char) (ThirdKeySource.key() ^ 0x8f820c66), (char) (ThirdKeySource.key() ^ 0x8f820c6d)), activity));
            map.markCreated(true);
        } else {
            getOrCreateTargetMap(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogBridge.d(StringDecoder.decodeExtended("", (char) (SecondKeySource.key() ^ 0xd43d06dc),
                (char) (FirstKeySource.key() ^ 0x5a0aef85), (char) (SecondKeySource.key() ^ 0xd43d06c8)),
                StringDecoder.decode("", (char) (ThirdKeySource.key() ^ 0x8f820cb8),
                (char) (FirstKeySource.key() ^ 0x5a0aef7f)) + activity);
        TargetMap map = targetsByActivity.get(activity);
        if (map == null) return;
        // currentTarget is cleared before the map is destroyed, so later touch and focus events
        // are not sent to a destroyed map.
        if (currentTarget == map) {
            currentTarget = null;
        }
        map.destroy();
        // Removing the entry means that a later call for the same activity creates a fresh map
        // with a new id.
        targetsByActivity.remove(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogBridge.d(StringDecoder.decode("", (char) (FourthKeySource.key() ^ 0x8e3f3e9f),
                (char) (FirstKeySource.key() ^ 0x5a0aef76)),
                new StringBuilder().append(StringDecoder.decodeExtended("", (char) (ThirdKeySource.key() ^ 0x8f820c72),
                (char) (SecondKeySource.key() ^ 0xd43d067c), (char) (FirstKeySource.key() ^ 0x5a0aef7f)))
                .append(activity).toString());

        // Skipped activities get no map update and no proxy attachment; tracked ones are attached
        // even if no map exists yet.
        if (shouldSkipActivity(activity)) return;
        TargetMap map = targetsByActivity.get(activity);
        if (map != null) {
            map.onResume();
            // Resuming makes this map the one that receives touch and focus events.
            currentTarget = map;
        }

        lifecycleCallbacks.attachToActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogBridge.d(StringDecoder.decodeExtended("", (char) (ThirdKeySource.key() ^ 0x8f820c19),
                (char) (FourthKeySource.key() ^ 0x8e3f3eca), (char) (ThirdKeySource.key() ^ 0x8f820c6a)),
                String.format(StringDecoder.decode("", (char) (FourthKeySource.key() ^ 0x8e3f3e64),
                (char) (SecondKeySource.key() ^ 0xd43d06c9)), activity));

        // The start count only moves for activities that have a map.
        if (shouldSkipActivity(activity)) return;
        TargetMap map = targetsByActivity.get(activity);
        if (map != null) {
            map.onStart();
            currentTarget = map;
            // onForeground fires only on the 0 to 1 move, outside a configuration change, and
            // never on the very first tracked start. For example: first launch gives count 1 but
            // hasStarted is false, so nothing fires. Going to background and back gives count 1
            // with hasStarted true, so onForeground fires. After a rotation, changingConfig is
            // still true from the stop, so nothing fires.
            if (incrementStartCount() && hasStarted) {
                map.onForeground();
            }
            hasStarted = true;
        }
        lifecycleCallbacks.attachToActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogBridge.d(StringDecoder.decodeExtended("", (char) (FirstKeySource.key() ^ 0x5a0aef35),
                (char) (FourthKeySource.key() ^ 0x8e3f3e3c), (char) (SecondKeySource.key() ^ 0xd43d06c8)),
                StringDecoder.decodeExtended("", (char) (SecondKeySource.key() ^ 0xd43d06d2),
                (char) (FirstKeySource.key() ^ 0x5a0aef79), (char) (FirstKeySource.key() ^ 0x5a0aef7d)) + activity);

        if (shouldSkipActivity(activity)) return;
        TargetMap map = targetsByActivity.get(activity);
        if (map != null) {
            map.onPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogBridge.d(StringDecoder.decodeExtended("", (char) (SecondKeySource.key() ^ 0xd43d06da),
                (char) (ThirdKeySource.key() ^ 0x8f820c03), (char) (FourthKeySource.key() ^ 0x8e3f3ecd)),
                String.format(StringDecoder.decodeExtended("", (char) (ThirdKeySource.key() ^ 0x8f820c94),
                (char) (FourthKeySource.key() ^ 0x8e3f3e90), (char) (FourthKeySource.key() ^ 0x8e3f3ec8)), activity));
        //Keep in mind orientation changes will trigger onActivityStopped too
        changingConfig = activity.isChangingConfigurations();

        if (shouldSkipActivity(activity)) return;
        TargetMap map = targetsByActivity.get(activity);
        if (map != null) {
            map.onStop();
            // onBackground goes to the map of the last activity stopped when the count reaches 0.
            // During a rotation the count can reach 0 but decrementStartCount returns false.
            if (decrementStartCount()) {
                map.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle b) {
        // Only logs the callback; the bundle is not read or written.
        LogBridge.d(StringDecoder.decode("", (char) (FourthKeySource.key() ^ 0x8e3f3e9a),
                (char) (ThirdKeySource.key() ^ 0x8f820c6c)),
                String.format(StringDecoder.decode("", (char) (SecondKeySource.key() ^ 0xd43d06d2),
                (char) (FourthKeySource.key() ^ 0x8e3f3ec6)), activity, b));
        //currently not handled
    }

    /**
     * Tells the current map when its window loses focus.
     *
     * @param hasFocus focus gained
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        LogBridge.d(StringDecoder.decode("", (char) (SecondKeySource.key() ^ 0xd43d0626),
                (char) (SecondKeySource.key() ^ 0xd43d06ca)),
                StringDecoder.decode("", (char) (ThirdKeySource.key() ^ 0x8f820c44),
                (char) (FirstKeySource.key() ^ 0x5a0aef7b)) + hasFocus);
        // Only focus loss is passed on, to the current map; gaining focus and having no current
        // map both do nothing beyond logging.
        if (currentTarget != null) {
            if (!hasFocus) currentTarget.onFocusLost();
        }
    }
}
