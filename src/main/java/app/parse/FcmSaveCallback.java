package app.parse;

import com.parse.PLog;
import com.parse.ParseException;
import com.parse.SaveCallback;

public final class FcmSaveCallback implements SaveCallback {

  @Override
  public final void done(ParseException parseException) {
    // Parse passes null here when the save succeeded. This is the Parse FCM module's own callback
    // (that module is not served from Maven Central): it logs the outcome.
    if (parseException == null) {
      PLog.d("ParseFCM", "FCM token saved to installation");
    } else {
      PLog.e("ParseFCM", "FCM token upload failed", parseException);
    }
  }
}
