/*
 * Prepares one FileScanJob for a reputation lookup. computeSha256 runs first: it attaches a
 * CachedApkInfo to the job if none exists, checks that the base file is a regular file, and reads
 * its SHA-256. preprocess then looks in the local database for a cached reputation that has not
 * expired and is new enough. On a hit it returns a ready reply; otherwise it stores the digest,
 * package name and signatures on the job for a server query. Both methods close the CachedApkInfo
 * before returning.
 */
package app.messages;

import app.logging.Logger2;
import apk.info.FileUtils;
import apk.info.ResourceTypes;
import apk.submit.FileRecord;
import app.classifier.ClassifierException;

import java.io.File;
import java.io.IOException;
import java.util.List;

final class FilePreprocessor {

    static ReputationEntry preprocess(FileRecord fileTag, ScannerConfig config) throws ClassifierException {
        FileScanJob fileScanJob = (FileScanJob) fileTag;
        // scanFile is set by computeSha256, which BatchScanner.run calls before this method.
        CachedApkInfo cacheFile = fileScanJob.scanFile;
        ReputationEntry reply = null;
        try {
            File fileObject = (File) cacheFile.tryGetProperty(ResourceTypes.ID_BASE);
            byte[] sha256Checksum = cacheFile.getFileSha2();
            if (sha256Checksum != null) {
                ReputationDbHelper databaseHelper = config.database;
                String checksumHex = FileUtils.toHex(sha256Checksum);
                ReputationRecord fileRecord = FileReputationDao.queryReputation(databaseHelper.database, checksumHex);
                if (fileRecord != null) {
                    long expirationTime = fileRecord.expiration;
                    // An expired record is deleted and treated as a miss, so the job falls through
                    // to a server query.
                    if (System.currentTimeMillis() >= expirationTime) {
                      FileReputationDao.deleteReputation(config.database.database, fileRecord);
                    } else {
                      int formatVersion = fileRecord.formatVersion;
                      // A record is accepted if its format is at least the latest queried version
                      // or at least the configured minimum. Otherwise it counts as a miss but
                      // stays in the database.
                      if (formatVersion >= config.formatVersion || formatVersion >= config.leastReputationVersion) {
                        reply = new ReputationEntry();
                        // A stored record with no reputation bytes gives status 2 instead of a
                        // reputation.
                        if (fileRecord.reputation == null) {
                            reply.set(1, 2);
                        } else {
                            reply.set(1, 0);
                            if (expirationTime == Long.MAX_VALUE) {
                              reply.set(101, 65535);
                            } else {
                              // Whole hours left, truncated. An expiration 2.5 hours ahead gives
                              // 9,000,000 ms / 3,600,000 = 2, and a record that never expires
                              // reports 65535.
                              reply.set(101, (int)((expirationTime - System.currentTimeMillis()) / 3600000L));
                            }
                            reply.set(103, fileRecord.formatVersion);
                            reply.set(104, fileRecord.reputation);
                        }
                      }
                    }
                }
            }
            if (reply != null) {
                // The digest is attached only when sha2Matches() is false, the same case in which
                // computeSha256 returns it.
                if (!cacheFile.sha2Matches()) {
                    reply.set(100, sha256Checksum);
                }
                // Field 105 carries the job id so ScanTask can match the reply to its job.
                reply.set(105, fileTag.get(105));
                Logger2.debug("Return cached reputation for: %s", fileObject);
            } else {
                String packageName = cacheFile.getPackageName();
                List signatures = cacheFile.getSignatures();
                // A digest counts only if it is non-empty and sha2Matches() is false.
                boolean hasFileDigest = (sha256Checksum != null && sha256Checksum.length > 0) && !cacheFile.sha2Matches();
                boolean hasPackageName = packageName != null && packageName.length() > 0;
                boolean hasSignatures = signatures != null && !signatures.isEmpty();
                Logger2.verbose("has file sha2 to query = %s, has package name to query = %s, has signer keys to query = %s",
                        hasFileDigest, hasPackageName, hasSignatures);
                if (hasFileDigest) {
                    fileTag.set(2, sha256Checksum);
                }
                if (hasPackageName) {
                    fileTag.set(4, packageName);
                }
                if (hasSignatures) {
                    fileTag.set(5, signatures);
                }
                // A query needs either the digest or both a package name and signatures. For
                // example, a package name with no signatures and no usable digest is rejected with
                // code 1, which BatchScanner turns into an error result.
                if (!hasFileDigest && (!hasPackageName || !hasSignatures)) {
                    Logger2.info("Unsupported file: %s", fileObject);
                    throw new ClassifierException("Unsupported file" + fileObject, 1);
                }
                Logger2.debug("Query new reputation for: %s", fileObject);
            }
        } finally {
            try {
              cacheFile.close();
          } catch (IOException e) {
              Logger2.warn("Failed to cache file hash. Reputation will not be cached.");
              // If closing fails the job is marked not cacheable, and any reply already built is
              // still returned.
              fileScanJob.cacheable = false;
          }
        }
        return reply;
    }

    static byte[] computeSha256(FileScanJob fileScanJob, ScannerConfig config) throws ClassifierException {
        byte[] sha256Checksum;
        CachedApkInfo cacheFile = fileScanJob.scanFile;
        // Creates the CachedApkInfo once and keeps it on the job for preprocess and
        // buildErrorResult.
        if (cacheFile == null) {
            cacheFile = new CachedApkInfo(config, CachedApkInfo.buildFieldMap(fileScanJob));
            fileScanJob.scanFile = cacheFile;
        }
        try {
            File fileObject = (File) cacheFile.tryGetProperty(ResourceTypes.ID_BASE);
            // A missing or non-regular base file is rejected with code 1.
            if (fileObject != null && fileObject.isFile()) {
                sha256Checksum = cacheFile.getFileSha2();
                // Returns null instead of the digest when sha2Matches() is true.
                if (cacheFile.sha2Matches()) {
                    sha256Checksum = null;
                }
            } else {
                Logger2.info("Invalid file to scan: %s", fileObject);
                throw new ClassifierException("Invalid file to scan" + fileObject, 1);
            }
        } finally {
            try {
                // Close failures are ignored here, unlike in preprocess.
                cacheFile.close();
            } catch (IOException e) {}
        }
        return sha256Checksum;
    }
}
