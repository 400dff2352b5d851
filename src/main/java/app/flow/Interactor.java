package app.flow;

import kotlin.coroutines.Continuation;
import s3.f_2;
import s3.i_2;
import app.layout2.g_2;

public interface Interactor {

  Object execute(Environment environment, Continuation<? super i_2> continuation);

  /**
   * Supplies the session and config that an interactor runs against.
   */
  interface Environment {

    f_2 getSession();

    g_2 getConfig();
  }
}
