/*
 * Computes APK signatures through a native call and caches them in the TitanSignature table, then
 * passes the request on to the query handler held by workerHandler. Requests arrive as what=1
 * messages whose obj is a MemberAlertsService. The file path and SHA come from its IndexedRecord,
 * and its SignatureEntry is filled in and stored. A what=-1 message only triggers the query
 * handler. workerHandler must be set before any message arrives, because both branches dereference
 * it.
 */
package com.lanretro.starmobile.titan.manager;

import app.logging.Logger2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import java.io.File;

import apk.submit.IndexedRecord;

import app.messages2.DatabaseHelper;
import app.messages2.MemberAlertsService;
import app.messages2.MessageHandler;
import app.messages2.ReputationQueryManager;
import app.messages2.SignatureEntry;

public final class SignatureComputeManager
{
  /**
   * Parsed once at class load, giving 1; it is written into every cached entry.
   */
  static final int formatVersion = Integer.parseInt("1");
  public MessageHandler handler = new SignatureHandler();
  public ReputationQueryManager workerHandler;
  private final File tempFile;

  public SignatureComputeManager(File filesDir)
  {
    tempFile = new File(filesDir, "TempFile.tmp");
  }

  final class SignatureHandler extends MessageHandler
  {
    private MemberAlertsService request;

    SignatureHandler()
    {
    }

    @Override
    public final boolean handleMessage(Message msg)
    {
      switch (msg.what) {
      case -1:
        workerHandler.queryHandler.trigger();
        return true;
      case 1:
        request = ((MemberAlertsService)msg.obj);
        IndexedRecord resource = request.request;
        // Fields are read by position: index 1 holds the APK path and index 8 its SHA-2.
        String filePath = (String)resource.get(1);
        String fileSha = (String)resource.get(8);
        // No time-based expiry for this cached entry.
        request.signature.expirationTime = Long.MAX_VALUE;
        request.signature.fileSha2 = fileSha;
        request.signature.formatVersion = SignatureComputeManager.formatVersion;

        Logger2.debug("Calling native compute signatures for %s", fileSha);
        // The native code is given the shared temp file path as its output location.
        parseAPKFile(filePath, tempFile.getAbsolutePath());
        Logger2.debug("Native signatures computation completed for %s", fileSha);
        SQLiteDatabase db = DatabaseHelper.openDatabase();
        SignatureEntry entry = request.signature;
        try {
          ContentValues values = new ContentValues();
          values.put("fileSha2", entry.fileSha2);
          values.put("expirationTime", entry.expirationTime);
          values.put("formatVersion", entry.formatVersion);
          values.put("methodSignature", entry.methodSignature);
          values.put("manifestSignature", entry.manifestSignature);
          values.put("resourceSignature", entry.resourceSignature);
          db.insertOrThrow("TitanSignature", null, values);
          Logger2.debug("Successfully cached the signature: %s", entry);
        } catch (Exception e) {
          // An insert failure, such as a constraint conflict, is only logged, and the request
          // still goes on to the query handler.
          Logger2.error("Exception while inserting signature: %s.", e, new Object[] { entry });
        }
        Message msgNext = Message.obtain(null, 1, request);

        // This calls handleMessage directly instead of sending the message, so the query step runs
        // on this thread before this method returns.
        workerHandler.queryHandler.handleMessage(msgNext);
        return true;
      }
      Logger2.warn("Unknown command passed to SignatureComputeManager: %s", msg.what);
      return false;
    }

    public final native void parseAPKFile(String apkPath, String outputPath);
  }
}
