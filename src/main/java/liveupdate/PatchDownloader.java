/*
 * Runs one live-update pass for a component. It builds the catalog archive name from product id,
 * version and language, downloads it over HTTP into a freshly emptied verify folder, unzips it,
 * and has LiveUpdateSecurity load guard files and verify the catalog. It then parses the catalog
 * for the item with the highest sequence number; if that number is above the stored one, the named
 * patch is downloaded into the content folder, verified and unzipped there. Progress and status go
 * to the observer as Messages carrying a HashMap in a Bundle, with percentages scaled by the
 * offset and weight that callers set before runUpdate. The write lock keeps observer replacement
 * from overlapping progress reporting, and the cancel checker is polled between downloaded chunks.
 */
package liveupdate;

import app.logging.Logger2;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.conn.ConnectTimeoutException;

import liveupdate.security.LiveUpdateSecurity;
import apk.info.FileUtils;

/**
 * Keeps progress, observer, sequence and security state in fields shared by all its methods;
 * runUpdate resets the per-run ones at its start.
 */
final class PatchDownloader {
    private static final String TAG = "PatchDownloader";

    /**
     * A catalog line starting with either marker opens a new sequence item, which later key lines
     * fill.
     */
    private static final String EXITEM = "[ExItem";
    private static final String ITEM = "[Item";
    /**
     * Keys read from catalog lines; the value starts one character after the key.
     */
    private static final String ITEM_SEQ_NAME = "ItemSeqName";
    private static final String FILE_NAME = "FileName";
    private static final String ITEM_SEQ_DATA = "ItemSeqData";

    /**
     * Keys of the HashMap placed in each observer message Bundle; the state type tells progress
     * messages apart from status messages.
     */
    private static final String REPORT_TAG_STATE_TYPE = "lu.observer.liveupdate_state_type";
    private static final String REPORT_TAG_STATUS_NAME = "lu.observer.component_status";
    private static final String REPORT_TAG_PROGRESS_PERCENT = "lu.observer.component_progress_percent";
    private static final String REPORT_TAG_MESSAGE_HASH = "lu.status.report.hashmap";
    private static final String REPORT_TYPE_STATUS = "lu.observer.liveupdate_state_type_status";
    private static final String REPORT_TYPE_PROGRESS = "lu.observer.liveupdate_state_type_progress";
    private static final String REPORT_TAG_DESCRIPTION = "lu.observer.component_description";

    /**
     * Timeouts in milliseconds, kept as strings and parsed when a download starts; they apply when
     * settings give no value or an unparsable one.
     */
    private static final String DEFAULT_CONNECT_TIME_OUT_VALUE = "30000";
    private static final String DEFAULT_SOCKET_TIME_OUT_VALUE = "30000";

    /**
     * Ends every catalog archive name, and marks catalog URLs when a 404 is classified.
     */
    private static final String TRI_FILE_SUFFIX = "_livetri.zip";

    /**
     * Limits for unzip: at most 1024 entries, directories included, and 100 MiB of extracted bytes
     * summed over all entries.
     */
    private static final int MAX_ZIP_ENTRIES = 1024;
    // 100M
    private static final int MAX_UNZIPPED_SIZE = 100 * 1024 * 1024;

    /**
     * Buffer size, in characters, for the catalog reader.
     */
    private static final int MAX_STRING_SIZE = 8 * 1024;

    /**
     * The overall percent sent to the observer is progressOffset plus progressWeight scaled by
     * progressPercent, which runUpdate moves through 0, 5, 10 and 100; e.g. offset 20, weight 50
     * and percent 10 give 20 + 500/100 = 25.
     */
    private int progressWeight = 0;
    private int progressPercent = 0;
    private int progressOffset = 0;
    private LiveUpdate.ReportHandler statusObserver;
    /**
     * Sequence number parsed from the newest catalog item of the current run; null until one is
     * parsed.
     */
    private Long sequenceNumber = null;
    /**
     * The write lock guards statusObserver and the progress fields while a progress message is
     * built, and setStatusObserver takes it to swap the observer.
     */
    private ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private Lock writeLock = rwLock.writeLock();
    private UpdateSession.Cancellable cancelChecker = null;
    /**
     * Last failure text from a cancel, download or unzip; cleared at the start of runUpdate.
     */
    private String errorMessage;

    private LiveUpdateSecurity securityVerifier = null;
    /**
     * Result code of the last security call; runUpdate treats 0 as success and any other value as
     * failure.
     */
    private int securityStatus = 0;

    PatchDownloader(boolean securityOff) {
        // Initialize the security subsystem
        securityVerifier = new LiveUpdateSecurity();
        // setSecurityOff is applied before init so init runs with that flag; the init code is only
        // logged here and is replaced by loadFromDirectory in runUpdate.
        securityVerifier.setSecurityOff(securityOff);
        securityStatus = securityVerifier.init();
        Logger2.debug(TAG, "Complete initializing LUSecurity: " + securityStatus);
    }

    /**
     * Copies the HTTP body to saveTo in 8 KiB chunks, polls for cancellation after each written
     * chunk and sends throttled progress. Returns OK, or EES_ABORT with a partial file left on
     * disk; both streams are closed in finally, and I/O exceptions propagate to downloadFile.
     */
    private LiveUpdateResult streamToFile(HttpURLConnection conn, String saveTo,
            String statusMessage) throws IOException {

        InputStream input = null;
        FileOutputStream output = null;

        try {
            input = conn.getInputStream();
            // This is -1 when the server sends no length, which turns off per-chunk progress
            // below.
            int contentSize = conn.getContentLength();
            String message = "Successfully opens network input stream";
            Logger2.debug(TAG, message);
            output = new FileOutputStream(new File(saveTo));
            int bytesRead = -1;
            int totalRead = 0;
            int buffer_size = 8 * 1024;
            byte[] buffer = new byte[buffer_size];
            // Last percentage of this file that was reported, so updates are sent only every 5
            // points.
            int patchPercentage = 0;
            LiveUpdateResult result = LiveUpdateResult.OK;
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
                totalRead += bytesRead;
                // Checked after the chunk is written, so a cancelled file keeps the bytes read so
                // far.
                if (cancelChecker != null && cancelChecker.isCancelled()) {
                    message = "User canceled the session";
                    errorMessage = message;
                    result = LiveUpdateResult.EES_ABORT;
                    break;
                }
                writeLock.lock();
                try {
                    // Per-chunk progress is sent only once runUpdate has set progressPercent to
                    // 10, so it covers the patch download and not the catalog.
                    if ((statusObserver != null) && (progressPercent >= 10) && (contentSize > 0)) {
                        // Widened to long so that totalRead * 100 cannot overflow for large files.
                        int newPercentage = (int) ((totalRead * 100L) / contentSize);
                        int currentPercentage = patchPercentage + 5;
                        if (newPercentage >= currentPercentage) {
                            patchPercentage = newPercentage;
                            // The first tenth of the weight counts as already done and the rest
                            // spans the download: offset 20, weight 50 and 40 percent received
                            // give 20 + 5 + 0.9*50*40/100 = 43.
                            double basePercentage = progressOffset + (progressWeight / 10);
                            newPercentage = (int) (basePercentage + ((0.9 * progressWeight * patchPercentage) / 100));
                            // A what value of 2 marks a progress message; notifyStatus uses 1.
                            Message msg = statusObserver.obtainMessage(2);
                            Bundle data = new Bundle();
                            HashMap<String, String> stateData = new HashMap<String, String>();
                            stateData.put(REPORT_TAG_STATE_TYPE, REPORT_TYPE_PROGRESS);
                            stateData.put(REPORT_TAG_STATUS_NAME, statusMessage);
                            stateData.put(REPORT_TAG_PROGRESS_PERCENT, String.valueOf(newPercentage));
                            data.putSerializable(REPORT_TAG_MESSAGE_HASH, stateData);
                            msg.setData(data);
                            statusObserver.sendMessage(msg);
                        }
                    }
                } finally {
                    writeLock.unlock();
                }
            }
            return result;
        } finally {
            FileUtils.closeQuietly(input);
            FileUtils.closeQuietly(output);

        }
    }


    /**
     * Resolves fileName canonically and returns it only if it lies inside root's canonical
     * directory; otherwise throws IllegalStateException. unzip uses this to keep entry names such
     * as ../x from writing outside the target folder.
     */
    private String canonicalPathWithin(String fileName, String root) throws IOException {
        String canonicalId;
        String canonicalFileId;
        canonicalFileId = new File(fileName).getCanonicalPath();
        canonicalId = new File(root).getCanonicalPath();
        // A trailing '.' on the canonical root is dropped before the prefix is built.
        if (!TextUtils.isEmpty(canonicalId) && canonicalId.charAt(canonicalId.length() - 1) == '.') {
            Logger2.debug(TAG, "find a un-format canonicalID = " + canonicalId);
            canonicalId = canonicalId.substring(0, canonicalId.length() - 1);
        }

        // Adding the separator on both sides lets the root itself pass, while a sibling such as
        // /data/lu2 fails against root /data/lu.
        String rootPrefix = canonicalId.endsWith(File.separator) ? canonicalId : canonicalId + File.separator;
        if (!(canonicalFileId + File.separator).startsWith(rootPrefix)) {
            Logger2.error(TAG, "canonical file path = " + canonicalFileId);
            Logger2.error(TAG, "canonical directory = " + canonicalId);
            throw new IllegalStateException("File is outside extraction target directory.");
        } else {
            Logger2.debug(TAG, "canonical file path = " + canonicalFileId);
            Logger2.debug(TAG, "canonical directory = " + canonicalId);
            return canonicalFileId;
        }
    }

    /**
     * Scans the catalog line by line and returns a list holding only the item with the largest
     * sequence value above 0, or an empty list if no such item is complete; I/O errors become
     * LiveUpdateException.
     */
    private List<SequenceItem> readSequenceItems(File tri)
            throws LiveUpdateException {
        List<SequenceItem> sequenceItems = new ArrayList<SequenceItem>();
        BufferedReader br = null;

        try {
            // Highest sequence value seen so far; an item must be strictly greater, so ties keep
            // the earlier item and a value of 0 is never chosen.
            Long msd = Long.valueOf("0");
            SequenceItem item = null;
            SequenceItem newestItem = null;
            String line = null;
            br = new BufferedReader(new FileReader(tri), MAX_STRING_SIZE);
            while ((line = br.readLine()) != null) {
                // Each new marker replaces the current item, and key lines before the first marker
                // are ignored.
                if (line.startsWith(ITEM) || line.startsWith(EXITEM)) {
                    item = new SequenceItem();
                }
                if (item != null) {
                    // each key is followed by one separator character before its value
                    if (line.startsWith(ITEM_SEQ_NAME)) {
                        item.sequenceName = line.substring(ITEM_SEQ_NAME.length() + 1);
                    } else if (line.startsWith(ITEM_SEQ_DATA)) {
                        item.sequenceData = line.substring(ITEM_SEQ_DATA.length() + 1);
                    } else if (line.startsWith(FILE_NAME)) {
                        item.fileName = line.substring(FILE_NAME.length() + 1);
                    }
                    // Only complete items compete; a non-numeric sequence value throws
                    // NumberFormatException, which is not wrapped.
                    if (item.sequenceData != null
                            && item.fileName != null
                            && item.sequenceName != null) {
                        if (Long.parseLong(item.sequenceData) > msd) {
                            msd = Long.parseLong(item.sequenceData);
                            newestItem = item;
                        }
                    }

                }
            }
            if (newestItem != null) {
                sequenceItems.add(newestItem);
            }
        } catch (FileNotFoundException fnfe) {
            Logger2.error(TAG, fnfe.toString());
            throw new LiveUpdateException(fnfe);
        } catch (IOException ioe) {
            Logger2.error(TAG, ioe.toString());
            throw new LiveUpdateException(ioe);
        } finally {
            FileUtils.closeQuietly(br);
        }

        return sequenceItems;
    }

    /**
     * Sends the coarse stage percentage: offset 20, weight 50 and progressPercent 5 give 20 +
     * 250/100 = 22. Does nothing without an observer.
     */
    private void notifyProgress(String status) {
        writeLock.lock();
        try {
            if (statusObserver != null) {
                int percentage = progressOffset + ((progressWeight * progressPercent) / 100);
                Bundle data = new Bundle();
                HashMap<String, String> states = new HashMap<String, String>();
                Message msg = statusObserver.obtainMessage(2);
                states.put(REPORT_TAG_STATUS_NAME, status);
                states.put(REPORT_TAG_STATE_TYPE, REPORT_TYPE_PROGRESS);
                states.put(REPORT_TAG_PROGRESS_PERCENT, String.valueOf(percentage));
                data.putSerializable(REPORT_TAG_MESSAGE_HASH, states);
                msg.setData(data);
                statusObserver.sendMessage(msg);
            }
        } finally {
            writeLock.unlock();
        }
    }

    private void notifyStatus(String status, Bundle des) {
        // Nothing is sent when the status is empty or des is null.
        if (TextUtils.isEmpty(status) || des == null) {
            return;
        } else {
            Message msg = statusObserver.obtainMessage(1);
            HashMap<String, String> states = new HashMap<String, String>();
            states.put(REPORT_TAG_STATUS_NAME, status);
            states.put(REPORT_TAG_STATE_TYPE, REPORT_TYPE_STATUS);
            des.putSerializable(REPORT_TAG_MESSAGE_HASH, states);
            // A copy is sent so runUpdate can clear and refill its description bundle afterwards
            // without changing queued messages.
            msg.setData(new Bundle(des));
            statusObserver.sendMessage(msg);
        }
    }

    /**
     * Returns null if any part is null. Otherwise it lowercases each part, rewrites underscores
     * and spaces in the id as $5f and $20, and joins the parts with underscores; e.g. My_App, 1.0
     * and EN give my$5fapp_1.0_en_livetri.zip.
     */
    private String buildTriFileName(String productID, String productVersion,
            String productLanguage) {
        String triFileName = null;
        if (productID != null && productLanguage != null && productVersion != null) {
            String localProductId = productID.toLowerCase(Locale.US)
                    .replace("_", "$5f")
                    .replace(" ", "$20");
            triFileName = new StringBuffer(localProductId)
                    .append("_")
                    .append(productVersion.toLowerCase(Locale.US))
                    .append("_")
                    .append(productLanguage.toLowerCase(Locale.US))
                    .append(TRI_FILE_SUFFIX).toString();
        }
        return triFileName;
    }

    /**
     * Extracts every entry of zipName under unzipFolder and returns true on success. Returns false
     * past the entry or size limits or on IOException, with streams and the zip closed in finally;
     * an entry path that escapes the folder throws IllegalStateException out of this method.
     */
    private boolean unzip(String zipName, String unzipFolder) {
        ZipFile zipFile = null;
        int entryCount = 0;
        int totalSizeUnzipped = 0;
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            zipFile = new ZipFile(zipName);
            Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
            byte[] buffer = new byte[8192];
            while (zipEntries.hasMoreElements()) {
                // Counted before the entry is read, so the 1025th entry fails even if it is a
                // directory.
                entryCount++;
                if (entryCount > MAX_ZIP_ENTRIES) {
                    return false;
                }
                ZipEntry entry = zipEntries.nextElement();
                in = zipFile.getInputStream(entry);

                // The entry path is resolved and checked before any file or directory is created.
                String canonicalId = canonicalPathWithin(new File(unzipFolder, entry.getName()).getPath(), unzipFolder);
                File file = new File(canonicalId);
                if (entry.isDirectory()) {
                    file.mkdirs();
                    FileUtils.closeQuietly(in);
                    continue;
                }
                // Entries can arrive without their directory entries, so parent folders are
                // created as needed.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                out = new BufferedOutputStream(new FileOutputStream(file));
                int bytesRead = 0;
                while ((bytesRead = in.read(buffer)) != -1) {
                    // The running total spans all entries, so the limit applies to the whole
                    // archive; files written before the limit is reached stay on disk.
                    totalSizeUnzipped += bytesRead;
                    if (totalSizeUnzipped > MAX_UNZIPPED_SIZE) {
                        return false;
                    }
                    out.write(buffer, 0, bytesRead);
                }
                out.flush();
                FileUtils.closeQuietly(in);
                FileUtils.closeQuietly(out);
                Logger2.debug(TAG, "Entry " + entry.getName()
                        + " has been unzipped successfully!");
                // Cleared so that finally does not close the last entry's stream a second time.
                out = null;
            }
            if (entryCount > MAX_ZIP_ENTRIES || totalSizeUnzipped > MAX_UNZIPPED_SIZE) {
                return false;
            }
        } catch (IOException e) {
            Logger2.error(TAG, e.getMessage());
            errorMessage = e.getLocalizedMessage();
            return false;
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    Logger2.error(TAG, "Close stream error:" + e.getMessage());
                }
            }
        }
        return true;
    }

    /**
     * Fetches url with a GET into downloadTo and maps the outcome: OK or EES_ABORT from
     * streamToFile on 200, catalog or content not-found on 404, and EES_DOWNLOAD_ERROR on any
     * other status. Network-type I/O errors give EES_CONNECT_FAILURE, other I/O errors
     * EES_DOWNLOAD_ERROR, and a malformed URL is thrown as LiveUpdateException.
     */
    LiveUpdateResult downloadFile(
            String downloadTo,
            String url,
            HashMap<String, String> settings,
            String statusMessage)
            throws LiveUpdateException {
        LiveUpdateResult rst = LiveUpdateResult.EES_DOWNLOAD_ERROR;
        Logger2.info(TAG, "Downloading: " + url);
        HttpURLConnection conn = null;
        try {
            String connectionTimeOutStr = settings.get("lu.settings.connection_time_out");
            // An unparsable setting is logged and the 30000 ms default stays in effect.
            int connectionTimeOutValue = Integer.parseInt(DEFAULT_CONNECT_TIME_OUT_VALUE);
            if (connectionTimeOutStr != null) {
                try {
                    connectionTimeOutValue = Integer.parseInt(connectionTimeOutStr);
                } catch (NumberFormatException e) {
                    String msg = "Failed to parse connection time out value."
                            + " Using default connection time out value."
                            + " Exception: " + e.getMessage();
                    Logger2.error(TAG, msg);
                }
            }
            String socketTimeOutStr = settings.get("lu.settings.socket_time_out");
            int socketTimeOutValue = Integer.parseInt(DEFAULT_SOCKET_TIME_OUT_VALUE);
            if (socketTimeOutStr != null) {
                try {
                    socketTimeOutValue = Integer.parseInt(socketTimeOutStr);
                } catch (NumberFormatException e) {
                    String msg = "Failed to parse socket time out alue."
                            + " Using default socket time out value."
                            + " Exception: " + e.getMessage();
                    Logger2.error(TAG, msg);
                }
            }
            URL urlObj = new URL(url);
            // The connection is wrapped by Firebase Performance monitoring before it is
            // configured.
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(
                    urlObj.openConnection());
            //set up the time out values
            conn.setReadTimeout(socketTimeOutValue);
            conn.setConnectTimeout(connectionTimeOutValue);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            int status = conn.getResponseCode();
            switch (status) {
                case HttpURLConnection.HTTP_OK:
                    rst = streamToFile(conn, downloadTo, statusMessage);
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    // The URL suffix decides which not-found code is returned.
                    if (url.toLowerCase(Locale.US).endsWith(TRI_FILE_SUFFIX)) {
                        rst = LiveUpdateResult.EES_TRI_FILE_NOT_FOUND;
                    } else {
                        rst = LiveUpdateResult.EES_CONTENT_FILE_NOT_FOUND;
                    }
                    break;
            }
            return rst;
        } catch (MalformedURLException e) {
            Logger2.error(TAG, "MalformedURLException: " + e.getMessage());
            throw new LiveUpdateException(e);
        } catch (IOException e) {
            Logger2.error(TAG, "Failed to download with error: " + e.getMessage());
            Logger2.error(TAG, "Cause: " + e.getClass().getName());
            errorMessage = e.getLocalizedMessage();
            // SocketTimeoutException is listed on its own because it does not extend
            // SocketException.
            if ((e instanceof SocketException)
                    || (e instanceof SocketTimeoutException)
                    || (e instanceof UnknownHostException)
                    || (e instanceof ConnectTimeoutException)) {
                return LiveUpdateResult.EES_CONNECT_FAILURE;
            }
            Logger2.error(TAG, e.toString());
            return LiveUpdateResult.EES_DOWNLOAD_ERROR;
        } finally {
            // Disconnect runs on every return and exception path.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Runs one full update: catalog download, unzip and verification, the newest-sequence check,
     * then patch download, verification and unzip into contentFolder. Returns a LiveUpdateResult
     * at each stop, HAS_UPDATE when check_update_only is true, and OK once the patch is unzipped.
     */
    LiveUpdateResult runUpdate(HashMap<String, String> componentInfo,
                                              String url, String contentFolder, HashMap<String, String> settings)
            throws LiveUpdateException {
        LiveUpdateResult rst = LiveUpdateResult.OK;
        // Per-run state is reset so that getSequenceNumber and progress do not carry over from an
        // earlier run.
        progressPercent = 0;
        errorMessage = null;
        sequenceNumber = null;
        String tmp = "lu.registration.component_product_id";
        String productID = componentInfo.get(tmp);
        String productVersion = componentInfo.get("lu.registration.component_product_version");
        String productLanguage = componentInfo.get("lu.registration.component_product_language");
        String triFileName = buildTriFileName(productID, productVersion, productLanguage);
        // A missing id, version or language means no catalog name can be built.
        if (triFileName == null) {
            return LiveUpdateResult.EES_TRI_FILE_NOT_FOUND;
        } else {
            // The verify folder is emptied and recreated, so only this run's catalog files are
            // verified.
            String verifyFolder = prepareFolder(contentFolder, productID, productVersion);
            Logger2.debug(TAG, "verifyFolder = " + verifyFolder);
            String triFile = verifyFolder + triFileName;
            progressPercent = 5;
            Bundle description = new Bundle();
            tmp = "lu.registration.component_product_description";
            description.putString(REPORT_TAG_DESCRIPTION, componentInfo.get(tmp));
            String status = "lu.observer.status.component_start_download";
            notifyStatus(status, description);
            notifyProgress("lu.observer.status.component_start_download");
            // A trailing slash is ensured because the catalog and patch names are appended
            // directly.
            if (!url.endsWith("/")) {
                url = url + "/";
            }
            String triDownloadingMsg = "lu.observer.status.component_downloading_catalog";
            rst = downloadFile(triFile, url + triFileName, settings, triDownloadingMsg);
            Logger2.debug(TAG, "Download TRI file completes....");
            if (LiveUpdateResult.OK != rst) {
                Logger2.debug(TAG, "LiveUpdateStatus : " + rst);
                return rst;
            } else if (!unzip(triFile, verifyFolder)) {
                return LiveUpdateResult.EES_UNABLE_TO_UNZIP_TRI_FILE;
            } else {
                Logger2.debug(TAG, "Unzip tri file success! Start verifying it...");

                // Guard files from the unzipped catalog must load before the catalog itself can be
                // verified.
                securityStatus = securityVerifier.loadFromDirectory(new File(verifyFolder));
                Logger2.debug(TAG,
                                     "Loading grd/sig pairs from: "
                                             + verifyFolder
                                             + " Security status: "
                                             + securityStatus);
                if (securityStatus != 0) {
                    return LiveUpdateResult.EES_UNTRUSTED_GUARD;
                }

                // liveupdt.tri is expected inside the catalog archive; it is verified here and
                // parsed below.
                securityStatus = securityVerifier.verifyPackage(new File(
                        verifyFolder + "liveupdt.tri"));

                Logger2.debug(TAG,
                                     "Complete verifying tri file: "
                                             + verifyFolder
                                             + "liveupdt.tri"
                                             + " Security status: "
                                             + securityStatus);

                if (securityStatus != 0) {
                    return LiveUpdateResult.EES_UNTRUSTED_TRI;
                }

                description.clear();
                tmp = "lu.registration.component_product_description";
                description.putString(REPORT_TAG_DESCRIPTION, componentInfo.get(tmp));
                status = "lu.observer.status.component_prepares_update_list";
                notifyStatus(status, description);
                // From here on, streamToFile sends per-chunk progress.
                progressPercent = 10;
                File sequenceFile = new File(verifyFolder + "liveupdt.tri");
                Logger2.debug(TAG, "Getting sequence data from:" + sequenceFile.getPath());
                List<SequenceItem> sequenceItems = readSequenceItems(sequenceFile);
                // No complete item with a positive sequence is treated like an unreadable catalog.
                if (sequenceItems.size() == 0) {
                    return LiveUpdateResult.EES_UNABLE_TO_UNZIP_TRI_FILE;
                }
                if (sequenceItems.size() == 1) {
                    SequenceItem sequenceItem = sequenceItems.get(0);
                    Logger2.debug(TAG, "New sequence number: "
                            + sequenceItem.sequenceData + ", old sequence number: "
                            + componentInfo.get("lu.registration.component_sequence_number")
                            + ", sequence type: " + sequenceItem.sequenceName);
                    // Stored before the comparison, so getSequenceNumber returns the catalog value
                    // even when EES_NO_UPDATE is returned.
                    sequenceNumber = Long.parseLong(sequenceItem.sequenceData);
                    // The stored number is parsed from componentInfo; an equal or lower catalog
                    // value, such as 42 against a stored 42, means nothing newer.
                    if (sequenceNumber <= Long.valueOf(componentInfo
                            .get("lu.registration.component_sequence_number"))) {
                        return LiveUpdateResult.EES_NO_UPDATE;
                    }
                    // Only an explicit true stops here; any other value goes on to the download.
                    if (settings.get("lu.settings.check_update_only") != null) {
                        if (Boolean.parseBoolean(settings.get("lu.settings.check_update_only"))) {
                            return LiveUpdateResult.HAS_UPDATE;
                        }
                    }
                    tmp = sequenceItem.fileName;
                    String patchName = tmp;
                    tmp = contentFolder;
                    // contentFolder and the patch name are joined with no separator added.
                    String destination = tmp + patchName;
                    description.clear();
                    tmp = "lu.registration.component_product_description";
                    description.putString(REPORT_TAG_DESCRIPTION, componentInfo.get(tmp));
                    String msg = "lu.observer.status.component_downloading_update";
                    notifyStatus(msg, description);
                    String msgStatus = "lu.observer.status.component_downloading_update";
                    notifyProgress(msgStatus);
                    tmp = url;
                    url = tmp + patchName;
                    rst = downloadFile(destination, url, settings, msgStatus);
                    if (LiveUpdateResult.OK != rst) {
                        return rst;
                    } else {

                        // The patch is verified with the guards loaded from the catalog, and they
                        // are unloaded right after this check.
                        securityStatus = securityVerifier.verifyPackage(new File(destination));

                        Logger2.debug(TAG,
                                             "Complete verifying patch file: "
                                                     + destination
                                                     + " Security status: "
                                                     + securityStatus);
                        securityVerifier.unloadGuards();
                        if (securityStatus != 0) {
                            return LiveUpdateResult.EES_UNTRUSTED_PACKAGE;
                        }

                        // The patch is extracted straight into contentFolder with the same entry,
                        // size and path checks as the catalog.
                        if (!unzip(destination, contentFolder)) {
                            return LiveUpdateResult.EES_UNZIP_READ_FAILURE;
                        } else {
                            progressPercent = 100;
                            return rst;
                        }
                    }

                } else {
                    Logger2.debug(TAG, "Not implemented yet.");
                    rst = LiveUpdateResult.EES_INVALID_TRI_FILE;
                }
            }
        }
        return rst;
    }

    /**
     * Builds base + lowercased id + underscore + version + separator, deletes it if present,
     * recreates it and returns its absolute path with a trailing separator; e.g. /data/lu/, Maps
     * and 2 give /data/lu/maps_2/. The version is not lowercased here, unlike in the catalog name.
     */
    String prepareFolder(String base, String componentId, String version) {
        String path = new StringBuilder(base).
                append(componentId.toLowerCase(Locale.US)).append('_').
                append(version).append(File.separator).toString();
        String result;
        File tmp = new File(path);
        if (tmp.exists()) {
            FileUtils.deleteQuietly(tmp);
        }
        tmp.mkdirs();
        path = tmp.getAbsolutePath();
        result = path + File.separator;
        return result;
    }

    /**
     * Start of this component's share of the overall progress.
     */
    void setProgressOffset(int progressOffset) {
        this.progressOffset = progressOffset;
    }

    void setStatusObserver(LiveUpdate.ReportHandler h) {
        writeLock.lock();
        try {
            statusObserver = h;
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * A null argument keeps the previous checker.
     */
    void setCancelChecker(UpdateSession.Cancellable c) {
        if (c != null) {
            cancelChecker = c;
        }
    }

    /**
     * Size of this component's share; the progress fields show how it scales.
     */
    void setProgressWeight(int progressWeight) {
        this.progressWeight = progressWeight;
    }

    /**
     * Null until a catalog item is parsed in the current run.
     */
    public Long getSequenceNumber() {
        return sequenceNumber;
    }
}
