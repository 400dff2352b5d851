/*
 * Uploads stored telemetry files in zipped batches on a background HandlerThread. enqueue, holding
 * lock, starts the thread when needed and posts one delayed upload message plus a later stop
 * message; the handler runs upload for the first and, for the second, quits the thread if no
 * upload is pending. upload repeatedly lets zipFiles pack the next batch, bounded by getMaxZipSize
 * and getMaxFilesPerUpload, sends it through sendZip, and deletes the batch from storage only on a
 * success status, returning the files it uploaded.
 */
package telemetry.store;

import app.logging.Logger2;
import apk.info.FileUtils;
import network.UrlConnection;
import http.HttpStatus;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class ZipTelemetryUploader implements TelemetryUploader {
  /**
   * The what value of an upload message; the stop message uses -1.
   */
  private static final int MSG_UPLOAD = 1001;

  private final Context context;

  private Handler handler;
  private HandlerThread handlerThread;
  /**
   * Guards handler and handlerThread, which both enqueue and the handler thread's stop path
   * change.
   */
  private final Lock lock = new ReentrantLock();
  private final String threadName;

  /**
   * Keeps only the status code; the response body is drained and discarded.
   */
  private final class ResponseCapture implements UrlConnection.ResponseCallback {
    int responseCode;

    @Override
    public final Map getHeaders () {
      // Ignore response headers.
      return null;
    }

    @Override
    public final void onResponse (int code, InputStream body) {
      this.responseCode = code;
      FileUtils.drain(body);
    }
  }

  private File zipFiles (final List files, final List processedFiles, final long dataLimit, final int fileLimit) throws IOException {
    // A non-positive file limit yields no batch before any temp file is created.
    if (fileLimit <= 0) return null;
    File zipFile = null;
    FileOutputStream fos = null;
    ZipOutputStream zos = null;
    try {
      zipFile = File.createTempFile("starping", ".zip", context.getCacheDir());
      fos = new FileOutputStream(zipFile);
      zos = new ZipOutputStream(fos);
      zos.setLevel(getCompressionLevel());
      long zipSize = 0;
      for (final Iterator iterator = files.iterator(); iterator.hasNext();) {
        File file = (File)iterator.next();

        Logger2.debug("file to upload: " + file.getName() + ", size " + file.length());
        FileInputStream fis = openFileStream(file);
        if (fis == null) {
          Logger2.debug("invalid file to upload, can't read");
          iterator.remove();
          continue;
        }
        try {
          // The limit compares summed uncompressed lengths. With dataLimit 100 and files of 60 and
          // 50 bytes, the first is zipped, while the second would reach 110, so it ends the batch
          // and stays in files for the next one; a 150-byte file met while the batch is still
          // empty is dropped from files so it cannot block every batch.
          if (zipSize + file.length() > dataLimit) {
            Logger2.debug("file size has zipped: " + zipSize + ", limit is " + dataLimit);
            if (processedFiles.isEmpty()) {
              // This is a super big file. Yank it out.
              Logger2.debug("Ignored a super big file as " + file.length());
              iterator.remove();
              continue;
            } else {
              break;
            }
          }
          zos.putNextEntry(new ZipEntry(file.getName()));
          FileUtils.copy(fis, zos);
          zos.closeEntry();
        } finally {
          FileUtils.closeQuietly(fis);
        }

        zipSize += file.length();
        processedFiles.add(file);
        // Removing the entry lets the next call continue with the files that remain.
        iterator.remove();
        if (processedFiles.size() >= fileLimit) {
          Logger2.debug("Remaining upload quota reached.");
          break;
        }
      }

      // No bytes added means no batch; the empty zip is deleted and null tells upload to stop.
      if (zipSize <= 0) {
        FileUtils.closeQuietly(zos);
        FileUtils.closeQuietly(fos);
        FileUtils.deleteQuietly(zipFile);
        return null;
      }
      return zipFile;
    } catch (IOException e) {
      FileUtils.closeQuietly(zos);
      FileUtils.closeQuietly(fos);
      FileUtils.deleteQuietly(zipFile);
      throw e;
    } finally {
      // ensure zos closed before sending files to preserve zip CDR.
      FileUtils.closeQuietly(zos);
      FileUtils.closeQuietly(fos);
    }
  }

  private static FileInputStream openFileStream(File file) {
    try {
      // Non-regular or unreadable files, and ones that vanish before opening, give null and are
      // skipped by zipFiles.
      return (file.isFile() && file.canRead()) ? new FileInputStream(file) : null;

    } catch (FileNotFoundException e) {
      return null;
    }
  }

  private final class UploadHandler extends Handler {
    public UploadHandler (Looper looper) {
      super(looper);
    }

    /**
     * Clears the shared fields so the next enqueue creates a fresh thread and handler; it runs
     * with lock held.
     */
    private void quitThread() {
      handler = null;
      handlerThread = null;
      getLooper().quit();
    }

    @Override
    public final void handleMessage (final Message msg) {
      try {
        lock.lock();
        if (msg.what == -1) {
          // A stop message is ignored while an upload is pending, since the enqueue that posted
          // that upload also posted its own later stop message.
          if (super.hasMessages(MSG_UPLOAD) == false) {
            // No new upload task, clean up.
            quitThread();
            Logger2.info("telemetry upload handler thread quited");
            return;
          }
        }
      } finally {
        lock.unlock();
      }
      // The upload itself runs without holding the lock.
      if (msg.what == MSG_UPLOAD) {
        // The array holds uploader, storage and client in the order enqueue packs them.
        Object[] params = (Object[])msg.obj;
        TelemetryUploader uploader = (TelemetryUploader)params[0];
        uploader.upload( (TelemetryStorage)params[1], (UrlConnection)params[2]);
      }
    }
  }

  private boolean startHandler () {
    // Thread and handler are created lazily and created again after quitThread cleared them.
    if (handlerThread == null) {
      handlerThread = new HandlerThread(threadName);
      try {
        handlerThread.start();
      } catch (IllegalThreadStateException e) {
        Logger2.warn("failed to start upload handler thread: " + e);
        return false;
      }
    }

    if (handler == null) {
      handler = new UploadHandler(handlerThread.getLooper());
    }

    return true;
  }

  protected ZipTelemetryUploader (Context context, final String threadName) {
    this.context = context;
    this.threadName = threadName;
  }

  @Override
  public boolean enqueue (final TelemetryStorage storage, final UrlConnection client) {
    try {
      lock.lock();
      if (!isEnabled()) {
        return false;
      }
      if (!startHandler()) {
        Logger2.warn("failed to start upload handler thread");
        return false;
      }

      // At most one upload waits at a time; extra enqueue calls while one is pending just return
      // true.
      if (!handler.hasMessages(MSG_UPLOAD)) {
        final Message msg = handler.obtainMessage(MSG_UPLOAD);
        msg.obj = new Object[] { this, storage, client };
        if (!handler.sendMessageDelayed(msg, getRetryDelay())) {
          return false;
        }

        // The stop message lands retryTimeout after the upload is due, so a delay of 5000 and a
        // timeout of 60000 put it at 65000 ms.
        Message stopMsg = handler.obtainMessage(-1);
        handler.sendMessageDelayed(stopMsg, getRetryDelay() + getRetryTimeout());
      }
      return true;
    } finally {
      lock.unlock();
    }
  }

  /**
   * Upload telemetry files as soon as possible.
   */
  @Override
  public List upload (final TelemetryStorage storage, final UrlConnection client) {
    List files = storage.list();
    if (files == null || files.isEmpty()) {
      return Collections.emptyList();
    }
    final long dataLimit = getMaxZipSize();

    // Files that were successfully uploaded.
    List processedFiles = new ArrayList(files.size());
    // Files that are waiting for upload.
    List batchFiles = new ArrayList();
    // Each pass takes the next batch out of files whether its send succeeds or not, so a failed
    // batch is not retried in this call but stays in storage.
    while (!files.isEmpty() && isEnabled()) {
      File zipFile = null;
      try {
        batchFiles.clear();
        zipFile = zipFiles(files, batchFiles, dataLimit, getMaxFilesPerUpload());
        if (zipFile == null) {
          Logger2.debug("nothing to upload");
          break;
        }

        // Storage files are deleted only after a success status; on failure they remain for a
        // later upload.
        if (sendZip(zipFile, client)) {
          storage.delete(batchFiles);
          recordUploaded(batchFiles.size());
          processedFiles.addAll(batchFiles);
          // The batch cannot be empty here, because zipFiles returns a zip only after at least one
          // file added bytes.
          Logger2.debug("uploaded " + batchFiles.size() + " files, " + ((File)batchFiles.get(0)).getName());
          // Clear the list after a successful request; each pass also starts with an empty list.
          batchFiles.clear();
        }

      } catch (IOException e) {
        Logger2.warn("failed to upload file, " + e);
      } finally {
        Logger2.info("deleted file " + zipFile);
        FileUtils.deleteQuietly(zipFile);
      }

    }
    return processedFiles;
  }

  private boolean sendZip(File zipFile, UrlConnection client) throws IOException {
    ResponseCapture callback = new ResponseCapture();
    Map headers = new HashMap();
    headers.put("Content-Type", "application/zip");
    headers.put("Content-Length", Long.toString(zipFile.length()));
    try {
      client.upload(zipFile, headers, callback);
    } catch (EOFException e) {
      Logger2.error("EOFException most likely caused by trying to reusing a stale connection.", e);
      throw e;
    }

    // The result is HttpStatus.isSuccess applied to the code that ResponseCapture recorded.
    return HttpStatus.isSuccess(callback.responseCode);
  }
}
