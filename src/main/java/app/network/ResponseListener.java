/*
 * Callbacks for the start of a request and for its JSON response.
 */
package app.network;

import org.json.JSONObject;

public interface ResponseListener {

  void onStart();

  void onResponse(JSONObject response);
}
