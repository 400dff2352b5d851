package safetynet;

import app.briravia.ByteString;
import app.logging.Logger2;
import android.content.Context;
import android.location.Location;

import app.classifier.Job;
import app.classifier.ResultFilter;
import proto.ConfigProto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base for scanners used as a ResultFilter. filterResults runs performScan once and turns the
 * single shared status into one Result per job.
 */
public abstract class BaseScanner implements ResultFilter {

    protected Object extra;
    protected final AtomicBoolean resultReceived = new AtomicBoolean(false);
    protected boolean telemetryEnabled = false;
    protected int scanType = 0;
    protected String scanTag = "";
    protected Context appContext;
    protected ScanStatus status;

    /**
     * Subclasses that can run on this device override this.
     */
    public boolean isSupported() {
        return false;
    }

    /**
     * Records its outcome in status through setStatus or setError. Any exception thrown here
     * becomes error code 2.
     */
    public abstract void performScan();

    public BaseScanner(Context context) {
        this.appContext = context;
        this.status = new ScanStatus();
    }

    @Override
    public void bindJob(Job job) {
        this.resultReceived.set(true);
    }

    /**
     * All jobs get the same status, because one scan serves them all. Error results stay invalid
     * and carry no class or payload.
     */
    @Override
    public List filterResults(List jobs) {
        try {
            performScan();
        } catch (Exception e) {
            Logger2.error("Scan failed", e);
            status.setError(2, "Scan failed of exception: " + e.getMessage());
        }
        List results = new ArrayList<>();
        for (Job job : (List<Job>) jobs) {
            ClassificationResult result = new ClassificationResult(scanTag, scanType, job.getJobId());
            results.add(result);
            result.setAttribute("comment", status.message);
            int errorCode = status.errorCode;
            // state mirrors the error code, and 0 means success.
            result.state = errorCode;
            if (errorCode != 0) {
                Logger2.verbose("%s : Returned error : %d, details : %s", scanTag, errorCode, status.message);
                continue;
            }
            result.valid = true;
            result.setAttribute("confidence", "high");
            String resultClass = getResultClassName();
            result.setAttribute("class", resultClass);
            result.setAttribute("payload", status.payload);
            Logger2.verbose("%s : Returned result : %s, details : %s", scanTag, resultClass, status.message);
        }
        Logger2.debug("%s scan finished.", scanTag);
        return results;
    }

    /**
     * Runs only when telemetry is enabled and the result is not neutral. setError always makes the
     * result neutral, so failed scans never write telemetry. Data goes to a temporary file that
     * takes the .ping name in place of .tmp only after it is fully written and closed.
     */
    public final void collectTelemetry() {
        String resultClassName = getResultClassName();
        if (this.telemetryEnabled && this.status.resultClass != ResultClass.NEUTRAL) {
            Logger2.debug("collect telemetry for %s", this.scanTag);
            TelemetryCollector instance = TelemetryCollector.getInstance(this.appContext);
            String scanTag = this.scanTag;
            Object extra = this.extra;
            File telemetryDir = TelemetryCollector.telemetryDir;
            if (TelemetryCollector.prepareDir(telemetryDir)) {
                String tempFilePath = TelemetryCollector.createTempFilePath(telemetryDir.getPath());
                if (tempFilePath != null) {
                    FileOutputStream fileOutputStream = null;
                    File file = null;
                    try {
                        file = new File(tempFilePath);
                        fileOutputStream = new FileOutputStream(file);
                        Envelope.EnvelopeBuilder envelopeBuilder = Envelope.newBuilder();
                        String telemetryType = TelemetryCollector.getTelemetryType(scanTag);
                        // The type picks the envelope part: "device" fills the body (bit 2) and
                        // "apping" fills the header (bit 1).
                        if (telemetryType.equals("device")) {
                            long currentTimeMillis = System.currentTimeMillis();
                            Logger2.debug("collecting telemetry data for %s as a result of %s.", scanTag, resultClassName);
                            Record.RecordBuilder recordBuilder = Record.newBuilder();
                            recordBuilder.number(currentTimeMillis);
                            recordBuilder.bitField0 |= 2;
                            recordBuilder.text = "1.0";
                            Tag params = TelemetryCollector.buildTag(scanTag, resultClassName, extra);
                            if (params == null) {
                                // This is not an IOException, so it leaves the method. The finally
                                // block still removes the temporary file.
                                throw new NullPointerException();
                            }
                            recordBuilder.ensureItemsIsMutable();
                            recordBuilder.items.add(params);
                            Record record = recordBuilder.build();
                            if (record != null) {
                                envelopeBuilder.body = record;
                                envelopeBuilder.bitField0 |= 2;
                            }
                        } else if (telemetryType.equals("apping")) {
                            long currentTimeMillis2 = System.currentTimeMillis();
                            Logger2.debug("collecting telemetry data for %s as a result of %s.", scanTag, resultClassName);
                            ScanReporter.ScanReportBuilder builder = ScanReporter.newBuilder();
                            builder.setTimestamp(currentTimeMillis2);
                            builder.bitField0 |= 2;
                            builder.text = "1.0";
                            Location location = instance.getLocation(currentTimeMillis2);
                            if (location != null) {
                                builder.setScaleX(location.getLatitude());
                                builder.setScaleY(location.getLongitude());
                                builder.setScore(location.getAccuracy());
                            }
                            ItemRecord itemRecord = instance.getItemRecord(currentTimeMillis2);
                            if (itemRecord != null) {
                                builder.item = itemRecord;
                                builder.bitField0 |= 4;
                            }
                            LogRequest value = instance.buildLogRequest(scanTag, resultClassName, extra);
                            if (value == null) {
                                throw new NullPointerException();
                            }
                            builder.ensureEntriesIsMutable();
                            builder.entries.add(value);
                            ScanReporter scanReport = (ScanReporter) builder.build();
                            if (scanReport != null) {
                                envelopeBuilder.header = scanReport;
                                envelopeBuilder.bitField0 |= 1;
                            }
                        } else {
                            Logger2.warn("Unknown telemetry data type : %s", scanTag);
                        }
                        int bitField0 = envelopeBuilder.bitField0;
                        // Written only if a header or body was set. An unknown type still gets an
                        // empty file that is renamed.
                        if ((bitField0 & 1) == 1 || (bitField0 & 2) == 2) {
                            envelopeBuilder.build().writeTo(fileOutputStream);
                        }
                        // Closed before the rename and nulled so finally does not close it again.
                        fileOutputStream.close();
                        fileOutputStream = null;
                        if (file.renameTo(new File(tempFilePath.replace(".tmp", ".ping")))) {
                            // Nulling keeps the renamed file. If the rename fails, finally deletes
                            // the temporary file.
                            file = null;
                        } else {
                            Logger2.error("Failed to rename file : %s", file);
                        }
                    } catch (IOException e2) {
                        Logger2.error("Failed to populate %s telemetry data.", e2, scanTag);
                    } finally {
                        // Remove the temporary file unless it was renamed
                        try {
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                            if (file != null) {
                                file.delete();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
    }

    private String getResultClassName() {
        int i = this.status.resultClass;
        if (i == ResultClass.NEGATIVE) {
            return "negative";
        }
        // Any value other than NEGATIVE or POSITIVE maps to "neutral".
        return i == ResultClass.POSITIVE ? "positive" : "neutral";
    }

    /**
     * Returns the unbuilt settings builder, or null when there is no item record. Location fields
     * are set only when a location is known.
     */
    public final Object buildLocationReport() {
        TelemetryCollector instance = TelemetryCollector.getInstance(this.appContext);
        long currentTimeMillis = System.currentTimeMillis();
        ConfigProto.Settings2.SettingsBuilder settingsBuilder = ConfigProto.Settings2.newBuilder();
        ItemRecord itemRecord = instance.getItemRecord(currentTimeMillis);
        if (itemRecord == null) {
            return null;
        }
        Object name = itemRecord.name;
        String nameText;
        // The name is either a String or a ByteString. The decoded text is stored back only when
        // the bytes are valid UTF-8, so invalid names are decoded again on each call.
        if (name instanceof String) {
            nameText = (String) name;
        } else {
            ByteString lazyName = (ByteString) name;
            nameText = lazyName.toStringUtf8();
            if (lazyName.isValidUtf8()) {
                itemRecord.name = nameText;
            }
        }
        settingsBuilder.setValue(TelemetryCollector.encodeValue(nameText));
        settingsBuilder.setLabel(itemRecord.getLabel());
        Location location = instance.getLocation(currentTimeMillis);
        if (location != null) {
            settingsBuilder.setRatio(location.getLatitude());
            settingsBuilder.setScore(location.getLongitude());
            settingsBuilder.setWeight(location.getAccuracy());
        }
        return settingsBuilder;
    }

    public static final class ResultClass {

        public static final int NEUTRAL = 1;

        public static final int NEGATIVE = 2;

        public static final int POSITIVE = 3;

        private static final int[] VALUES = {1, 2, 3};

        protected ResultClass() {
        }
    }

    /**
     * Defaults to neutral, error code 0 and a generic message until a scanner sets it.
     */
    public static final class ScanStatus {

        public Object payload;

        public String message = "Cannot detect the status";

        public int resultClass = ResultClass.NEUTRAL;

        public int errorCode = 0;

        public final void setStatus(int resultClass, String message) {
            this.errorCode = 0;
            this.resultClass = resultClass;
            this.message = message;
        }

        /**
         * An error always resets the result class to NEUTRAL.
         */
        public final void setError(int errorCode, String message) {
            this.errorCode = errorCode;
            this.resultClass = ResultClass.NEUTRAL;
            this.message = message;
        }
    }
}
