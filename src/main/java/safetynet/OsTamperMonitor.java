/*
 * Detects tampering with system files by comparing a fresh walk of chosen directories against a
 * stored snapshot. takeSnapshot clears the fileMetaData and osProperty tables and stores the
 * current OS, kernel and security patch versions. It then keeps the requested directories whose
 * combined file count fits within 8000, walks them with snapshotWalker inside one database
 * transaction, and saves the accepted and requested sets to preferences. findChangedFiles later
 * reads the accepted set back, walks it again into fileWalker's in-memory cache, loads the stored
 * metadata and hands added, modified and removed paths to an AttackJob. A snapshot must therefore
 * exist before findChangedFiles runs, and both methods rely on the static database held by
 * SystemInfo.
 */
package safetynet;

import app.logging.Logger2;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.classifier.ClassifierException;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OsTamperMonitor {
	/**
	 * Its visit override fills only its in-memory cache, keyed by path, and findChangedFiles
	 * reuses this cache on every call.
	 */
	private FileMetaDataCacher fileWalker;
	public SystemInfo systemInfo;
	public SharedPreferences prefs;
	/**
	 * Keeps the base cacher's own visit behaviour and is used only by takeSnapshot.
	 */
	private FileMetaDataCacher snapshotWalker;
	public static final List systemRoots = new ArrayList() {{
		this.add("/system");
	}};
	private Context context;

	/**
	 * Keys for the rows takeSnapshot writes to osProperty; each toString returns the same text as
	 * the constant's name.
	 */
	public enum PropertyKey
	{
		OS_VERSION("OS_VERSION"),
		KERNEL_VERSION("KERNEL_VERSION"),
		SECURITY_PATCH_VERSION("SECURITY_PATCH_VERSION");

		private String text;

		public String toString() {
			return text;
		}

		PropertyKey(String s) {
			this.text = s;
		}
	}

	public OsTamperMonitor(final Context context) throws ClassifierException {
		// Must come first: the SystemInfo constructor creates the shared static database helper
		// when none exists, and both cachers below are built from SystemInfo.dbHelper.
		this.systemInfo = new SystemInfo(context);
		this.context = context;
		this.prefs = this.context.getSharedPreferences("dendrite-preferences", Context.MODE_PRIVATE);
		// Records the metadata of each visited file in the cache
		this.fileWalker = new FileMetaDataCacher(SystemInfo.dbHelper) {
			@Override
			public final void visit(final File file) {
				// findChangedFiles compares only path, lastModified and size; the name and
				// permission flags are recorded but never compared.
				final FileMetaData metaData = new FileMetaData();
				metaData.size = file.length();
				metaData.path = file.getPath();
				metaData.name = file.getName();
				metaData.lastModified = file.lastModified();
				metaData.readable = file.canRead();
				metaData.writable = file.canWrite();
				metaData.executable = file.canExecute();
				cache.put(metaData.path, metaData);
			}
		};
		this.snapshotWalker = new FileMetaDataCacher(SystemInfo.dbHelper);
	}

	/**
	 * Returns 0 for a missing path and 1 for a plain file; otherwise it sums over the children
	 * without counting directories themselves. A directory that listFiles returns null for counts
	 * 0. Example: two files plus a subdirectory holding three files gives 5.
	 */
	private long countFiles(final String s) {
		final File file = new File(s);
		if (!file.exists()) {
			Logger2.debug("empty directory/ or not exist file: " + s);
			return 0L;
		}
		if (file.isFile()) {
			return 1L;
		}
		long n = 0L;
		final File[] listFiles = file.listFiles();
		if (listFiles != null && listFiles.length > 0) {
			for (final File file2 : listFiles) {
				if (file2.isDirectory()) {
					n += this.countFiles(file2.getPath());
				}
				else if (file2.exists()) {
					++n;
				}
			}
		}
		return n;
	}

	/**
	 * Synchronized because fileWalker's cache is instance state that every call clears and
	 * refills. It returns true once any difference is found. It throws ClassifierException when no
	 * accepted directories are stored, when the stored snapshot has more than 8000 rows or none,
	 * or when the walk finds no files.
	 */
	public final synchronized boolean findChangedFiles(final AttackJob attackJob) throws ClassifierException {
		boolean b = false;
		final Set<String> stringSet = this.prefs.getStringSet("os_tamper_real_dirs", null);
		if (stringSet != null && stringSet.size() != 0) {
			final List added = new ArrayList();
			final List removed = new ArrayList();
			final List<String> modifiedList = new ArrayList();
			final Map<String, FileMetaData> _files = this.fileWalker.cache;
			if (_files == null) {
				throw new ClassifierException("files already closed, null object reference", 2);
			}
			// Clearing first keeps files from an earlier call from being counted as current.
			_files.clear();
			// Abort if the stored snapshot is too large
			if (SystemInfo.dbHelper.countSnapshots() > 8000L) {
				throw new ClassifierException("OSTamper too many files to be scanned.");
			}
			final Map oldFiles = FileMetaDataQueries.loadFileMetaData(
					SystemInfo.dbHelper.database);
			if (oldFiles.size() == 0) {
				throw new ClassifierException("Empty previous file list, fatal error, we should have snapthot before doing this.");
			}
			// Walks only the accepted directories that the stored snapshot was built from, so
			// skipped directories cannot show up as added.
			this.snapshotDirs(stringSet, this.fileWalker);
			if (this.fileWalker.cache == null) {
				this.fileWalker.cache = new HashMap<>();
			}
			final Map newFiles = this.fileWalker.cache;
			if (newFiles.size() == 0) {
				throw new ClassifierException("Empty current file list, fatal error, no permission to read system partition?");
			}
			// The union lets each path be classified exactly once: present only now means added,
			// present only in the snapshot means removed, and present in both with a different
			// lastModified or size means modified.
			final HashSet<String> set = new HashSet<>();
			set.addAll(newFiles.keySet());
			set.addAll(oldFiles.keySet());
			Logger2.debug("OSTamper Current size: " + newFiles.size());
			boolean diffFound = false; // Found at least 1 diff
			boolean maxLimitReached = false;
			int diffCount = 0;
			for (String key : set) {
				if (!oldFiles.containsKey(key)) {
					diffFound = true;
					diffCount++;
					added.add(key);
				} else if (!newFiles.containsKey(key)) {
					diffFound = true;
					diffCount++;
					removed.add(key);
				} else {
					FileMetaData currentMD = (FileMetaData) newFiles.get(key);
					FileMetaData oldMD = (FileMetaData) oldFiles.get(key);
					boolean equals = currentMD.path.equals(oldMD.path)
							&& currentMD.lastModified == oldMD.lastModified
							&& currentMD.size == oldMD.size;
					if (!equals) {
						diffFound = true;
						diffCount++;
						modifiedList.add(key);
					}
				}
				// Stops at 100 differences. Example: with 150 new files, only the first 100 in
				// HashSet iteration order are reported and the remaining keys are not examined.
				if (diffCount >= 100) {
					maxLimitReached = true;
					break;
				}
			}
			if (diffFound || maxLimitReached) {
				b = true;
			}
			// Slots 1, 2 and 3 receive the added, modified and removed lists; they are set,
			// possibly empty, even when nothing changed.
			attackJob.set(1, added);
			attackJob.set(2, modifiedList);
			attackJob.set(3, removed);
			return b;
		}
		throw new ClassifierException("invalid monitor dir list when fetching current files");
	}

	/**
	 * Returns the MonitorPaths list by reference, so a change made by one caller is seen by every
	 * later caller.
	 */
	public static List getSystemRoots() {
		return MonitorPaths.monitoredPaths;
	}

	/**
	 * Throws on a null or empty collection; each path gets its own fresh AtomicBoolean(false), so
	 * no flag state carries from one directory's walk to the next.
	 */
	private static void snapshotDirs(final Collection collection, final FileWalker.FileVisitor fileVisitor) throws ClassifierException {
		if (collection == null || collection.size() == 0) {
			throw new ClassifierException("invalid monitor dir list when doing snapshot");
		}
		for (final String s : (Collection<String>) collection) {
			FileWalker.walkFiles(
					new File(s), fileVisitor, new AtomicBoolean(false), Boolean.FALSE);
		}
	}

	/**
	 * A failed table delete is only logged, so the method continues. If a version getter below
	 * throws, the tables are already cleared and no new snapshot is written. The string argument
	 * is only logged.
	 */
	public final void takeSnapshot(final List monitorDirs, final String s) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, ClassifierException {
		// Reset snapshots list before any new job
		Logger2.debug(s);
		OstamperDatabase database = SystemInfo.dbHelper;
		SQLiteDatabase writableDatabase = database.database;
		try {
			writableDatabase.delete("fileMetaData", null, null);
		} catch (Exception ex) {
			Logger2.error("Exception while clearing fileMetaData table", ex);
		}
		writableDatabase = database.database;
		try {
			writableDatabase.delete("osProperty", null, null);
		} catch (Exception ex) {
			Logger2.error("Exception while clearing osProperty table", ex);
		}
		final String osVersion = SystemInfo.getOsVersion();
		final String kernelVersion = SystemInfo.getKernelVersion();
		final String securityPatch = SystemInfo.getSecurityPatch();
		final long currentTimeMillis = System.currentTimeMillis();
		database = SystemInfo.dbHelper;
		if (!TextUtils.isEmpty(osVersion)) {
			database.insertOsProperty(new OsProperty(PropertyKey.OS_VERSION.toString(), osVersion, currentTimeMillis));
		}
		if (!TextUtils.isEmpty(kernelVersion)) {
			database.insertOsProperty(new OsProperty(PropertyKey.KERNEL_VERSION.toString(), kernelVersion, currentTimeMillis));
		}
		if (!TextUtils.isEmpty(securityPatch)) {
			database.insertOsProperty(new OsProperty(PropertyKey.SECURITY_PATCH_VERSION.toString(), securityPatch, currentTimeMillis));
		}
		database = SystemInfo.dbHelper;
		final List acceptedDirs = new ArrayList();
		long totalFiles = 0L;
		for (final String dir : (List<String>) monitorDirs) {
			// Count files in each directory
			long fileCount = this.countFiles(dir);
			// Directories are accepted greedily in list order while the running total stays at or
			// below 8000. Example: counts 5000, 4000 and 2000 accept the first and the third for
			// 7000, skipping the 4000 one. A count of 0 is always rejected.
			if (fileCount != 0L && fileCount + totalFiles <= 8000L) {
				// add directory to processing list
				acceptedDirs.add(dir);
				totalFiles += fileCount;
			}
		}
		if (acceptedDirs.size() == 0) {
			throw new ClassifierException("invalid monitor dir, empty monitor dir size after the validation, this might caused by too large file list on the device");
		}
		// Begun only here, so that the throw above leaves no transaction holding the database.
		database.database.beginTransaction();
		try {
			// If the walk throws, setTransactionSuccessful is never reached, so endTransaction in
			// finally rolls the snapshot back; the error is rethrown as ClassifierException.
			this.snapshotDirs(acceptedDirs, this.snapshotWalker);
			SystemInfo.dbHelper.database.setTransactionSuccessful();
		} catch (Exception ex) {
			throw new ClassifierException("unexpected error met when creating snapshot, abort.", ex);
		}
		finally {
			SystemInfo.dbHelper.database.endTransaction();
		}
		// Save the validated and the requested directories
		SharedPreferences.Editor editor = prefs.edit();
		// findChangedFiles reads os_tamper_real_dirs back; os_tamper_monitor_dirs keeps the
		// original request. apply updates the in-memory preferences at once and writes to disk in
		// the background.
		editor.putStringSet("os_tamper_real_dirs", new HashSet(acceptedDirs));
		editor.putStringSet("os_tamper_monitor_dirs", new HashSet(monitorDirs));
		editor.apply();
	}
}
