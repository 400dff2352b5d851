package app.parse;

import com.parse.ParseException;
import com.parse.SaveCallback;
import com.parse.c4_2;
import com.parse.fcm.ParseFCM;

public final class FcmSaveCallback implements SaveCallback {

  @Override
  public final void done(ParseException parseException) {
    // Parse passes null here when the save succeeded; ParseFCM receives it either way.
    ParseFCM.a(parseException);
  }

  @Override
  public void done(Throwable throwable) {
    c4_2.a(this, throwable);
  }
}
