package app.push2;

import org.json.JSONObject;

/**
 * Receives a request's outcome, either as parsed JSON or as a VipException.
 */
public interface ResponseCallback {

	
	/* 
	 * @param jsonResponse response that we got back
	 */
	void onSuccess(JSONObject jsonResponse);
	
	void onError(VipException e);

}
