/*
 * One step of a Coil image-loading chain: execute takes an environment holding the image request
 * and size, and yields an ImageResult through a Kotlin continuation.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import coil.request.ImageRequest;
import coil.request.ImageResult;
import app.layout2.Size;

public interface Interactor {

  Object execute(Environment environment, Continuation<? super ImageResult> continuation);

  interface Environment {

    ImageRequest getSession();

    Size getConfig();
  }
}
