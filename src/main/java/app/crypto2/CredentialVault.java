package app.crypto2;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.push2.Credential;
import app.push2.CredentialRecord;
import app.push2.EventCredential;
import app.push2.ProtocolType;
import app.push2.PushCredential;
import app.push2.ServiceUrls;
import app.push2.VipCredential2;
import app.push2.VipException;

import sd.FileVault;
import sd.LegacyReader;

public class CredentialVault {

    private Context appContext = null;
    private static String storeFileName = "store";
    private static String jsonFileName = "jsonstore";
    private static CredentialVault instance = null;

    private CredentialVault(Context context) {
        this.appContext = context;
    }

    public static synchronized CredentialVault getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (CredentialVault.instance == null) {
            CredentialVault.instance = new CredentialVault(context);
        }
        if (CredentialVault.instance != null) {
            CredentialVault.instance.appContext = context;
        }
        return CredentialVault.instance;
    }

    private synchronized ArrayList readLegacyEntries(Context context) throws VipException {
        File file = new File(context.getFilesDir(), CredentialVault.storeFileName);
        if (!file.exists())
            throw new VipException(VipException.ErrorCode.E_FILE_IO_FILENOTFOUND);
        ArrayList to = new ArrayList();
        try {
            this.migrateLegacy(file, to);
            return to;
        } catch (Exception e) {
            throw new VipException(VipException.ErrorCode.E_FILE_GENERAL, e);
        }
    }

    private JSONObject buildEntryJson(Context context, byte[] m, boolean check_sum, String credential_id, String credential_type,
                                    String reg_data, String provisioning_url, byte[] secret, long serverTimeOffset,
                                    byte[] str_val, byte[] str_sval, int d, int l) throws VipException {
        JSONObject entry = null;

        // Secrets stored by older versions are converted to the current format
        if ((reg_data == null) || reg_data.contains("1.7") || reg_data.contains("1.0") || reg_data.contentEquals("1.0")) {
            byte[] cbcsval = encryptPayload(context, secret, str_val, str_sval);
            secret = decryptPayload(context, cbcsval, str_val, str_sval);
        }

        JSONObject data = new JSONObject();
        try {
            // Create the payload
            data.put("credentialId", credential_id);
            data.put("credentialType", credential_type);
            data.put("version", "2.2");
            data.put("securityCodeLength", l);
            data.put("secret", DeviceId.toHex(secret));
            data.put("str_val", DeviceId.toHex(str_val));
            data.put("str_sval", DeviceId.toHex(str_sval));
            data.put("prov_url", provisioning_url);

            byte[] iv = null, key = null;

            String m_string = DeviceId.sha256Hex(credential_id);
            iv = str_sval;
            if (credential_type.contains("OCRA")) {

                // Create the key
                key = this.makeShortKeyBytes(m_string);
            } else {

                // Create the key
                key = this.makeKeyBytes(m_string);
                data.put("serverTimeOffset", serverTimeOffset);
                data.put("timeStep", d);
            }


            CipherHelper cipher = new CipherHelper();
            byte[] encrypted = cipher.encryptCbc(data.toString().getBytes("UTF-8"), key, iv);
            entry = new JSONObject();
            entry.put("id", m_string);
            entry.put("type", credential_type);
            entry.put("sval", DeviceId.toHex(iv));
            entry.put("data", DeviceId.toHex(encrypted));
        } catch (JSONException e) {
            throw new VipException(VipException.ErrorCode.E_GENERAL_JSON_PARSE_INVALID_FIELD, e);
        } catch (VipException ex) {
            throw ex;
        } catch (UnsupportedEncodingException e) {
            throw new VipException(VipException.ErrorCode.E_CRYPTO_ENCRYPT_SECRET_GENERAL, e);
        } catch (Exception e) {
            throw new VipException(VipException.ErrorCode.E_GENERAL_CREDENTIAL_ENCODE, e);
        }

        return entry;
    }

    private Credential createEntry(JSONObject vault_element) throws VipException {
        String type;
        try {
            type = vault_element.getString("type");
        } catch (JSONException e) {
            throw new VipException(VipException.ErrorCode.E_GENERAL_JSON_PARSE_INVALID_FIELD, e);
        }

        if (type.contains("OCRA")) {
            return new VipCredential2(appContext,vault_element);
        } else if (type.contains("SIGN")) {
            return new PushCredential(appContext, vault_element);
        } else if( type.contains("EVENT")){
            return new EventCredential(appContext,vault_element);
        } else {
            return new CredentialRecord(appContext, vault_element);
        }
    }

    private void migrateLegacy(File f, ArrayList migrations) throws VipException {
        try {
            String file_name = f.getAbsolutePath();
            this.verifyFile(file_name);
            ArrayList<HashMap<String, byte[]>> legacyCreds = LegacyReader.readEntries();

            for (HashMap<String,byte[]> entry : legacyCreds) {
                String name = new String(entry.get("63"));
                String provUrl;
                byte[] salt, iv, key;
                byte[] stime;
                if (name.contains("OCRA")) {
                    // Get the fields
                    provUrl = new String(entry.get("64"));
                    salt = entry.get("6A");
                    iv = entry.get("69");
                    key = entry.get("68");
                    name = new String(entry.get("62"));
                    stime = null;
                }
                else { // it's a TOTP
                    // Get the fields
                    salt = entry.get("6B");
                    iv = entry.get("6A");
                    key = entry.get("67");
                    name = new String(entry.get("62"));
                    provUrl = new String(entry.get("64"));
                    stime = entry.get("68");
                }

                long st = 0;
                if (stime != null)
                    st = Long.parseLong(new String(stime));

                JSONObject migrate = this.buildEntryJson(appContext, null,
                        false, name, new String(entry.get("63")), provUrl, ServiceUrls.provisionUrl,
                        key, st, iv, salt, 30, 6);
                boolean isOcra = (new String(entry.get("63")).contains("OCRA"));
                Credential credential = (isOcra) ? new VipCredential2(appContext, migrate) :
                        new CredentialRecord(appContext, migrate);
                migrations.add(credential);
            }
        } catch (VipException e) {
            throw e;
        } catch (Exception e) {
            throw new VipException(VipException.ErrorCode.E_GENERAL_VAULT_MIGRATION_FAILED, e);
        }
    }

    private boolean migrateIfNeeded() throws VipException {
        File dir = appContext.getFilesDir();
        if ((!dir.exists()) && (!dir.mkdir()))
            throw new VipException(VipException.ErrorCode.E_FILE_IO_DIRCREATE);

        boolean migrationSuccess = true;
        ArrayList migrations;

        File file = new File(dir, CredentialVault.storeFileName);
        if (file.exists()) {
            migrationSuccess = false;
            migrations = this.readLegacyEntries(appContext);
            if (migrations != null) {
                JSONArray vault = new JSONArray();
                if (!migrations.isEmpty()) {
                    for (Object o : migrations)
                        vault = vault.put(((Credential) o).toJson(appContext));
                }
                migrationSuccess = migrations.isEmpty() || this.writeVault(vault);
            }

            if (migrationSuccess) {
                migrationSuccess = file.delete();
                if (!migrationSuccess)
                    throw new VipException(VipException.ErrorCode.E_FILE_IO);
            }
        }
        return migrationSuccess;
    }

    private void verifyFile(String filename) throws VipException {

        FileVault fv = null;

        fv = new FileVault(filename);

        fv.verify();
    }

    private byte[] makeKeyBytes(String m) throws VipException {
        DeviceId did = new DeviceId(appContext);
        String s = did.getStoredId();
        StringBuffer strb = new StringBuffer(m);

        if ((s != null) && !s.isEmpty() && (s.length() > 1)) {
            if (s.length() >= 14) {
                // Append the first 14 characters
                s = s.substring(0, 14);
                strb.append(s);
            } else if (s.length() % 2 != 0) {
                s = s.substring(0, s.length() - 1);
                strb.append(s);
            }
        }

        // Return the hex string in bytes
        return DeviceId.fromHex(strb.toString());
    }



    private static ObjectInputStream openInput(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        try {
            return new ObjectInputStream(fis);
        } catch (IOException e) {
            try { fis.close(); } catch (IOException ignored) { }
            throw e;
        }
    }

    private void wipe(byte[] lastSyncTime) {
        for (int i=0; i<lastSyncTime.length; i++)
            lastSyncTime[i] = '\u0000';
    }

    public synchronized boolean addEntries(ArrayList to_add) throws VipException {
        if ((this.appContext == null) || (to_add == null) || (to_add.size() < 1))
            throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_NULL_TOVAULT);

        if (to_add.size() > 20) {
            throw new VipException(VipException.ErrorCode.E_GENERAL_VAULT_LIMITEXCEEDED);
        }
        if (!this.migrateIfNeeded())
            return false;

        JSONArray vault = this.readVault();
        JSONArray updated_vault = new JSONArray();

        Credential cred;
        if (vault != null && vault.length() != 0) {
            if (vault.length() + to_add.size() > 20) {
                throw new VipException(VipException.ErrorCode.E_GENERAL_VAULT_LIMITEXCEEDED);
            }
            try {
                for(int i = 0; i < vault.length(); ++i) {
                    boolean ifFoundDuplication = false;
                    for(int j = 0; j < to_add.size(); ++j) {
                        cred = (Credential)to_add.get(j);
                        if (vault.getJSONObject(i).getString("id").equals(DeviceId.sha256Hex(cred.getCredentialId()))) {
                            String oldStoredType = vault.getJSONObject(i).getString("type");
                            String newToAddType = cred.getType();
                            if (oldStoredType.equals(newToAddType)) {
                                ifFoundDuplication = true;
                                break;
                            }

                            if (oldStoredType.equals(ProtocolType.AUTH.toString()) && newToAddType.equals(ProtocolType.AUTH_SIGN.toString())) {
                                ifFoundDuplication = true;
                                break;
                            }

                            if (oldStoredType.equals(ProtocolType.AUTH_SIGN.toString()) && newToAddType.equals(ProtocolType.AUTH.toString())) {
                                to_add.remove(j);
                            }
                            break;
                        }
                    }

                    if (!ifFoundDuplication) {
                        updated_vault = updated_vault.put(vault.getJSONObject(i));
                    }
                }
            } catch (JSONException e) {
                throw new VipException(VipException.ErrorCode.E_GENERAL_JSON_PARSE_INVALID_FIELD, e);
            }
        }

        Iterator it = to_add.iterator();

        while(it.hasNext()) {
            cred = (Credential)it.next();
            updated_vault = updated_vault.put(cred.toJson(this.appContext));
        }

        return this.writeVault(updated_vault);
    }

    private JSONArray readVault() throws VipException {
        File file = null;
        File dir = this.appContext.getFilesDir();
        if (!dir.exists() && !dir.mkdir())
            throw new VipException(VipException.ErrorCode.E_FILE_IO_DIRCREATE);
        file = new File(dir, jsonFileName);
        if (!file.exists()) {

            return null;
        }
        ObjectInputStream in = null;
        JSONArray vault = null;
        try {
            in = openInput(file);
            String json = in.readUTF();
            vault = new JSONArray(json);
        } catch (FileNotFoundException e) {
            throw new VipException(VipException.ErrorCode.E_FILE_IO_FILENOTFOUND, e);
        } catch (IOException e) {
            throw new VipException(VipException.ErrorCode.E_FILE_IO, e);
        } catch (JSONException e) {
            throw new VipException(VipException.ErrorCode.E_GENERAL_JSON_PARSE_INVALID_FIELD, e);
        } catch (Exception e) {
            throw new VipException(VipException.ErrorCode.E_FILE_GENERAL, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }

        }

        return vault;
    }

    private boolean writeVault(JSONArray toVault) throws VipException {
        if ((toVault == null) || (toVault.length() == 0))
            throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_NULL_TOVAULT);
        ObjectOutputStream os = null;
        File file = null;
        try {
            File dir = appContext.getFilesDir();
            if ((!dir.exists()) && (!dir.mkdir()))
                throw new VipException(VipException.ErrorCode.E_FILE_IO_DIRCREATE);
            file = new File(dir, CredentialVault.jsonFileName);
            if ((!file.exists()) && (!file.createNewFile()))
                throw new VipException(VipException.ErrorCode.E_FILE_IO_CREATE);
            os = new ObjectOutputStream(appContext.openFileOutput(CredentialVault.jsonFileName, Context.MODE_PRIVATE));
            String toVaultString = toVault.toString();
            os.writeUTF(toVaultString);
            return true;
        } catch (FileNotFoundException e) {
            throw new VipException(VipException.ErrorCode.E_FILE_IO_FILENOTFOUND, e);
        } catch (IOException e) {
            throw new VipException(VipException.ErrorCode.E_FILE_IO, e);
        } catch (Exception e) {
            throw new VipException(VipException.ErrorCode.E_FILE_GENERAL, e);
        } finally {
            if (os != null)
                try { os.close(); }
                catch (IOException e1) { }
        }
    }

    private byte[] encryptPayload(Context context, byte[] secret, byte[] str_val, byte[] str_sval) throws VipException {
        if ((context == null) || (secret == null)) {
            throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_INVALID);
        }

        final byte[] encrypted;
        int i;
        CryptoApi crypto = new CipherHelper();
        byte[] key_array = null;

        if (context != null) {
            DeviceId did = new DeviceId(context);
            String sn = did.readImei(context);
            did.setStoredId(sn);
            String[] ids = did.buildIdentifiers(str_val);
            key_array = ids[1].getBytes();

            byte[] tmp = new byte[key_array.length + str_val.length];
            System.arraycopy(key_array, 0, tmp, 0, key_array.length);
            for (i = 0; i < str_val.length; i++) {
                tmp[key_array.length + i] = str_val[i];
            }

            encrypted = crypto.decryptCbc(secret, tmp, str_sval);
            wipe(tmp);
            return encrypted;
        } else {
            return null;
        }


    }


    private byte[] decryptPayload(Context context, byte[] secret, byte[] str_val, byte[] str_sval) throws VipException {
        DeviceId did = new DeviceId(context);
        String[] ids = did.buildIdentifiers(str_val);
        CryptoApi crypto = new CipherHelper();
        byte[] key_array = ids[1].getBytes();

        byte[] tmp = new byte[key_array.length + str_val.length];
        System.arraycopy(key_array, 0, tmp, 0, key_array.length);
        for (int i = 0; i < str_val.length; i++) {
            tmp[key_array.length + i] = str_val[i];
        }
        byte[] tmp1 = new byte[secret.length];
        System.arraycopy(secret, 0, tmp1, 0, secret.length);

        final byte[] encrypted = crypto.encryptCbc(tmp1, tmp, str_sval);
        byte[] secret_byte = new byte[encrypted.length];
        System.arraycopy(encrypted, 0, secret_byte, 0, encrypted.length);
        return secret_byte;

    }

    private byte[] makeShortKeyBytes(String m) throws VipException {
        DeviceId did = new DeviceId(appContext);
        String s = did.getStoredId();
        StringBuffer strb = new StringBuffer(m);

        if ((s != null) && !s.isEmpty() && (s.length() > 1)) {
            if (s.length() >= 4) {
                // Append the first 4 characters
                s = s.substring(0, 4);
                strb.append(s);
            } else if (s.length() % 2 != 0) {
                s = s.substring(0, s.length() - 1);
                strb.append(s);
            }
        }

        // Return the hex string in bytes
        return DeviceId.fromHex(strb.toString());
    }

    public synchronized boolean removeEntry(String credentialId) throws VipException {
        {
            if ((credentialId == null) || (appContext == null)) {
                throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_NULL_TOVAULT);
            }

            /* If you want to remove all the entries */
            if(credentialId.contentEquals("ALL")){
                File serializedCredStore = null;
                File jsonCredStore = null;

                serializedCredStore = new File(appContext.getFilesDir(), CredentialVault.storeFileName);
                jsonCredStore = new File(appContext.getFilesDir(), CredentialVault.jsonFileName);

                if (serializedCredStore.exists()) {
                    serializedCredStore.delete();
                }
                if (jsonCredStore.exists()) {
                    jsonCredStore.delete();
                }

                return !(jsonCredStore.exists() || serializedCredStore.exists());
            }
        }

        // migrate if needed
        if (!this.migrateIfNeeded()) {
            return false;
        }
        // Create the new JSONArray
        JSONArray new_vault = new JSONArray();
        String credentialId_sha256 = DeviceId.sha256Hex(credentialId);
        // Remove that entry from the array and re-store it
        boolean found = false;
        try
        {
            // Read the JSON array from disk
            JSONArray vault = this.readVault();
            if ((vault != null))
            {
                for (int x=0; x < vault.length(); x++)
                {
                    // If it does not match the one being deleted, then get the contents and add it back into the array
                    if (!vault.getJSONObject(x).getString("id").equals(credentialId_sha256))
                        new_vault.put(vault.getJSONObject(x));
                    else
                        found = true;
                }
            }

            if (!found)
                throw new VipException(VipException.ErrorCode.E_GENERAL_CREDENTIALID_NOT_FOUND);

            //we should delete the json store if the vault is empty
            boolean write_res = false;
            File file = new File(appContext.getFilesDir(), CredentialVault.jsonFileName);
            if(new_vault.length()==0){
                if(file.delete()){
                    write_res = true;
                }else{
                    throw new VipException(VipException.ErrorCode.E_FILE_IO);
                }
            }else{
                vault = new_vault;
                // Re-store to the file
                write_res = this.writeVault(vault);
            }
            if (write_res)
                return true;
        }
        catch (VipException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new VipException(VipException.ErrorCode.E_FILE_IO, e);
        }

        // Failed somehow...
        return false;
    }

    public synchronized ArrayList getEntries(String credentialId) throws VipException {
        ArrayList ret = new ArrayList();
        if (appContext == null) {
            throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_NULL_TOVAULT);
        }
        if (!this.migrateIfNeeded()) {
            throw new VipException(VipException.ErrorCode.E_GENERAL_VAULT_MIGRATION_FAILED);
        }
        File file = null;

        File dir = appContext.getFilesDir();
        if ((!dir.exists()) && (!dir.mkdir()))
            throw new VipException(VipException.ErrorCode.E_FILE_IO_DIRCREATE);
        file = new File(dir, CredentialVault.jsonFileName);
        if (!file.exists()) {
            throw new VipException(VipException.ErrorCode.E_FILE_IO_FILENOTFOUND);
        }
        ObjectInputStream in = null;
        JSONArray vault = null;
        Credential credential = null;
        try {
            in = openInput(file);
            String json = in.readUTF();
            vault = new JSONArray(json);
            if (vault.length() == 0) {
                if (credentialId != null) {
                    throw new VipException(VipException.ErrorCode.E_GENERAL_VAULT_EMPTY);
                }
            } else if (credentialId != null) {
                String m_string = DeviceId.sha256Hex(credentialId);
                for (int i = 0; i < vault.length(); ++i) {
                    String id = vault.getJSONObject(i).getString("id");
                    if (m_string.equals(id)) {
                        credential = this.createEntry(vault.getJSONObject(i));
                        if (credential != null) {
                            ret.add(credential);
                        }
                        break;
                    }
                }
            } else {
                for (int i = 0; i < vault.length(); ++i) {
                    credential = this.createEntry(vault.getJSONObject(i));
                    if (credential != null) {
                        ret.add(credential);
                    }
                }
            }
        } catch (IOException e) {
            throw new VipException(VipException.ErrorCode.E_FILE_IO, e);
        } catch (JSONException e) {
            throw new VipException(VipException.ErrorCode.E_GENERAL_JSON_PARSE_INVALID_FIELD, e);
        } catch (VipException e) {
            throw e;
        } catch (Exception e) {
            throw new VipException(VipException.ErrorCode.E_FILE_GENERAL, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
        return ret;
    }

}
