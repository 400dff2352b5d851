/*
 * Runs a LiveUpdate download for each package listed by the device scanner's engine and its
 * classifiers, restores what was downloaded, and reports one outcome. start does setup and loading
 * on a worker thread, then messages a main-looper Handler, which calls startDownloads to launch
 * one run per component. Each run's observer callback spawns a thread that, under LOCK, removes
 * the component from pendingComponents, records failures in finishedComponents and deletes the
 * patch folder. The callback that empties pendingComponents reports onFailed if any failure was
 * recorded, and onFinished otherwise. getInstance hands out one shared manager.
 */
package app.liveupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.classifier.ClassifierException;
import app.classifier.ClassifierMetadata;

import app.push2.VipException;

import app.devicehealth.DeviceScanner;

import liveupdate.LiveUpdate;

public class UpdateManager {
    private Context context;
    private DeviceScanner storage;
    /**
     * Components loaded by the latest start call. It is null until then, which makes the handler
     * skip startDownloads.
     */
    private List<UpdateComponent> components;
    /**
     * Components whose restore threw or whose LiveUpdate run failed; any entry here turns the
     * final callback into onFailed.
     */
    private List<UpdateComponent> finishedComponents;
    /**
     * Components whose observer has not yet called back; filled in startDownloads and drained
     * under LOCK.
     */
    private Deque<UpdateComponent> pendingComponents;
    private UpdateCallback listener;
    /**
     * Main-looper handler created in initialize; its message runs startDownloads on the main
     * thread.
     */
    Handler handler;
    /**
     * LiveUpdate settings passed to every run, built by buildSettings.
     */
    private HashMap settings;

    static private UpdateManager instance;
    /**
     * Guards pendingComponents and finishedComponents across the observer worker threads and
     * hasPendingDownloads.
     */
    static private final Object LOCK = new Object();

    private UpdateManager() {

    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls share one
     * object.
     */
    synchronized static public UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }

        return instance;
    }

    /**
     * Any failure while getting the scanner or starting its engine is rethrown as VipException
     * with the general device hygiene code, before the lists and handler exist.
     */
    private void initialize(Context context) throws VipException {
        this.context = context;
        try {
            this.storage = DeviceScanner.getInstance(this.context);
            if(this.storage.getEngine() == null)
            {
            	this.storage.initEngine();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new VipException(VipException.ErrorCode.E_DEVICE_HYGIENE_GENERAL_FAILED, e);
        }
        
        this.context = context;

        finishedComponents = new LinkedList<>();
        pendingComponents = new ArrayDeque<>();
        // start posts to this handler, so the handler must exist before that post.
        createHandler();
    }

    /**
     * Directories are deleted recursively. exists is read before delete so that a failed delete
     * reports FileNotFoundException for a missing file and IOException otherwise.
     */
    public static void deleteFile(File file) throws IOException {
        if (file.isDirectory()) {
            deleteDirectory(file);
        } else {
            boolean filePresent = file.exists();
            if (!file.delete()) {
                if (!filePresent) {
                    throw new FileNotFoundException("File does not exist: " + file);
                }
                String message = "Unable to delete file: " + file;
                throw new IOException(message);
            }
        }
    }

    /**
     * A missing directory is ignored. Its contents go first because File.delete only removes empty
     * directories.
     */
    public static void deleteDirectory(File directory) throws IOException {
        if (!directory.exists()) {
            return;
        }

        deleteDirectoryContents(directory);

        if (!directory.delete()) {
            String message =
                    "Unable to delete directory " + directory + ".";
            throw new IOException(message);
        }
    }

    /**
     * Throws IllegalArgumentException when the path is missing or is not a directory. It keeps
     * deleting after a child fails and rethrows only the last IOException once all children were
     * tried, through sneakyThrow, since no throws clause is declared.
     */
    public static void deleteDirectoryContents(File directory) {
        try {
            IOException exception = null;
            if (!directory.exists()) {
                throw new IllegalArgumentException(directory + " does not exist");
            }

            if (!directory.isDirectory()) {
                throw new IllegalArgumentException(directory + " is not a directory");
            }

            File[] files = directory.listFiles();
            if (files == null) {
                // null if security restricted
                throw new IOException("Failed to list contents of " + directory);
            }

            for (int i = 0; i < files.length; ++i) {
                File file = files[i];
                try {
                    deleteFile(file);
                } catch (IOException ioe) {
                    exception = ioe;
                }
            }

            if (null != exception) {
                throw exception;
            }
        } catch (Throwable t) {
            // Argument errors and the checked IOException both leave unchanged through
            // sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception passes without wrapping; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    private void createHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message content is ignored; nothing happens until start has loaded
                // components.
                if (components == null) {

                } else {
                    startDownloads();
                }

                super.handleMessage(msg);
            }
        };
    }

    private void startDownloads() {
        // Registration map for one component, cleared and refilled for each.
        HashMap reg = new HashMap();

        // buildSettings returns five entries, so this condition rebuilds settings on every call,
        // not only the first.
        if (settings == null || !settings.isEmpty())
            settings = buildSettings();

        // With no packages, success is reported at once and no run starts.
        if (components.isEmpty()) {
            if (listener != null)
                listener.onFinished();
            return;
        }

        // Every component is queued as pending before any LiveUpdate run starts.
        synchronized (LOCK) {
            // Queuing all of them first keeps an early callback from finding an empty deque and
            // reporting completion while later runs have not started yet.
            pendingComponents.addAll(components);
        }

        for (UpdateComponent comp : components) {
            reg.clear();

            
            // Product name and product id both carry the metadata path, while the language key
            // carries getName.
            reg.put("lu.registration.component_product_name",
                    comp.getInfo().getPath());

            reg.put("lu.registration.component_product_version",
                    comp.getInfo().getVersion());

            reg.put("lu.registration.component_product_language",
                    comp.getInfo().getName());

            reg.put("lu.registration.component_product_id",
                    comp.getInfo().getPath());

            reg.put("lu.registration.component_need_upgrade", "true");
            // The stored timestamp goes out as the sequence number; the observer overwrites it
            // with the downloaded one.
            reg.put("lu.registration.component_sequence_number",
                    Long.toString(comp.getInfo().getTimestamp()));

            // Created and run from the handler's main thread; each result comes back through this
            // observer.
            new LiveUpdate(context, reg, settings)
                    .run(new UpdateStatusObserver(comp) {
                        @Override
                        public void onInstalled(final UpdateComponent component, final String patchFolder) {
                            // Installs the downloaded package on a worker thread;
                            // pendingComponents is only touched while holding LOCK here.
                            Thread t = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (LOCK) {
                                        // A null or empty folder means no finished download was
                                        // reported, so the component is only dropped from pending.
                                        if (patchFolder != null && !patchFolder.isEmpty()) {
                                            // remove matches by identity, since UpdateComponent
                                            // does not override equals.
                                            pendingComponents.remove(component);

                                            File dir = new File(patchFolder);

                                            try {

                                                try {
                                                    if(storage.getEngine() == null)
                                                    {
                                                        storage.initEngine();
                                                    }
                                                    // Source "stapler", in any letter case, restores
                                                    // through the engine; any other source restores
                                                    // through the classifier of that name.
                                                    if(component.getSource().equalsIgnoreCase("stapler")) {
                                                        storage.getEngine().restoreMetadata(component.getInfo(), dir);
                                                    } else {
                                                        storage.getEngine().getClassifier(component.getSource()).restore(component.getInfo(), dir);
                                                    }

                                                } catch (ClassifierException e) {
                                                    e.printStackTrace();
                                                    // A failed restore counts as a failure, but the
                                                    // component has already left pending, so the run can
                                                    // still complete.
                                                    finishedComponents.add(component);

                                                } catch (VipException e) {
                                                    e.printStackTrace();
                                                    finishedComponents.add(component);
                                                }

                                            } finally {
                                                try {
                                                    // The downloaded folder is removed whether or not
                                                    // the restore succeeded.
                                                    deleteDirectory(dir);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {
                                            pendingComponents.remove(component);
                                        }

                                        // Notify the listener once no component is pending.
                                        if (pendingComponents.isEmpty()) {
                                        	// The listener runs on this worker thread while LOCK
                                        	// is held.
                                        	if (finishedComponents != null && !finishedComponents.isEmpty())
                                        	{
                                        		listener.onFailed();
                                        	}
                                        	else
                                        	{
                                                listener.onFinished();
                                        	}
                                        }
                                    }
                                }
                            });
                            t.start();
                        }

						@Override
						public void onFailed(UpdateComponent component,
								String patchFolder) {
	                        // A failed run follows the same pending and reporting steps as
	                        // onInstalled. Here the second argument carries the observer's error
	                        // status.
	                        Thread t = new Thread(new Runnable() {
	                            @Override
	                            public void run() {
                                    synchronized (LOCK) {
	                                    pendingComponents.remove(component);
	                                    finishedComponents.add(component);
	                                    if (pendingComponents.isEmpty()) {
		                                    if (finishedComponents != null && !finishedComponents.isEmpty())
		                                    {
		                                		listener.onFailed();
		                                    }
		                                    else
		                                    {
		                                        listener.onFinished();
		                                    }
	                                    }
                                    }
	                            }
	                        });
	                        t.start();
						}
                    });
        }
    }

    /**
     * wifi_only, check_update_only and enable_roaming are off, internal_storage_only is on, and
     * the battery threshold level is 0.2.
     */
    private HashMap buildSettings() {
        HashMap settings = new HashMap();

        settings.put("lu.settings.wifi_only", "false");
        settings.put("lu.settings.check_update_only", "false");
        settings.put("lu.settings.battery_threshold_level", "0.2");
        settings.put("lu.settings.enable_roaming", "false");
        settings.put("lu.settings.internal_storage_only", "true");

        return settings;
    }

    /**
     * Returns at once; setup, loading and the handler message happen on a new thread. initialize
     * runs while storage or handler is missing; later calls reuse them and clear both lists.
     */
    public void start(UpdateCallback callback, final Context context) {
        listener = callback;

        // do this in a background thread
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (storage == null || handler == null) {
                        initialize(context);
                    } else {
                        if (pendingComponents != null)
                            pendingComponents.clear();
                        if (finishedComponents != null)
                            finishedComponents.clear();
                    }

                    // Replaced on each start; the handler then reads it on the main thread.
                    components = loadComponents();

                    handler.sendEmptyMessage(0);

                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        // Any setup or load failure is reported as onFinished, not onFailed, and
                        // no download starts.
                        listener.onFinished();
                    }
                }
            }
        });
        t.start();
    }

    /**
     * Engine-wide packages come first, tagged "stapler", then each result source's packages tagged
     * with that source. Any exception, including a NullPointerException from a null list, is
     * rethrown as VipException with the general device hygiene code.
     */
    public List<UpdateComponent> loadComponents() throws VipException {

        List<UpdateComponent> result = new ArrayList<>();

        try {
        	if(storage.getEngine() == null)
        	{
        		storage.initEngine();
        	}
            List<ClassifierMetadata> defaultLiveUpdateClassifiers =
            		(List<ClassifierMetadata>) storage.getEngine().getSetting("LiveUpdatePackages");

            if(defaultLiveUpdateClassifiers.size() > 0) {
                for (ClassifierMetadata metadata : defaultLiveUpdateClassifiers) {
                    result.add(new UpdateComponent(metadata, "stapler"));
                }
            }

            // The results are read as source names, each naming a classifier queried below.
            List<String> sources = (List<String>) (List) storage.getEngine().getResultsSince(1L);
            for (String source : sources) {
                // "AccessPoint", in any letter case, contributes no packages.
                if(source.equalsIgnoreCase("AccessPoint"))
                {
                    continue;
                }

                List<ClassifierMetadata> sourceLiveUpdateClassifiers =
                		(List<ClassifierMetadata>) storage.getEngine().getClassifier(source).getOption("LiveUpdatePackages");

                if(sourceLiveUpdateClassifiers.size() > 0)
                {
                    for (ClassifierMetadata metadata : sourceLiveUpdateClassifiers) {
                        result.add(new UpdateComponent(metadata, source));
                    }
                }
            }

        } catch (ClassifierException e) {
            throw new VipException(VipException.ErrorCode.E_DEVICE_HYGIENE_GENERAL_FAILED, e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new VipException(VipException.ErrorCode.E_DEVICE_HYGIENE_GENERAL_FAILED, e);
        }

        return result;
    }

    /**
     * False before the first initialize, while the deque is still null.
     */
    public boolean hasPendingDownloads() {
        synchronized (LOCK) {
            return (pendingComponents != null && !pendingComponents.isEmpty());
        }
    }
}
