package app.push2;

import android.content.Context;

import org.json.JSONObject;

public interface Credential
{
	/**
	 * Returns the credential type.
	 * @return the credential type.
	 */
	public abstract String getType();
	
	/**
	 * Returns the credential ID.
	 * @return the credential ID.
	 */
	public abstract String getCredentialId();
	
	
	
	/**
	 * Builds the stored JSON form of the credential using the given context.
	 */
	public JSONObject toJson(Context context) throws VipException;
}
