/*
 * Loads four build settings, bid, channel, btype and bmode, into a map on the first getValue call
 * and answers later lookups from memory. On a first install it parses key=value lines from the
 * asset config.ini; otherwise, or if that yields nothing, it decrypts a JSON file, preferring the
 * storage-root copy over the bundled asset. After a load from config.ini or the bundled asset,
 * saveConfigFile writes the settings encrypted to the storage root unless a file is already there,
 * so later starts read that copy.
 */
package com.alrivik.packageinfo;

import com.uc.framework.resources.ResourceFile;
import com.alrivik.config.StoragePaths;
import com.alrivik.util.endecode.CipherUtil;
import com.alrivik.util.debug.AssertUtil;
import com.alrivik.util.version.VersionState;
import com.ucweb.common.util.file.FileUtils;
import com.ucweb.common.util.io.IOUtils;
import com.ucweb.common.util.io.StreamUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigInfo {

    /**
     * Empty means nothing has loaded yet; getValue retries every source on each call until some
     * load leaves entries here.
     */
    private HashMap<String, String> configMap = new HashMap<String, String>();

    ConfigInfo() {
    }

    /**
     * 读取配置文件
     * Returns true only when the bundled config was read and decrypted.
     */
    private boolean loadConfigFile() {
        // Only the bundled-asset branch sets this to true, so reading the storage-root copy never
        // makes getValue write it back.
        boolean isParsed = false;
        byte[] data = null;
        if (new File(StoragePaths.getRootDir() + "configinfo").exists()) {
            data = StreamUtils.readBytes(new ResourceFile(StoragePaths.getRootDir() + "configinfo").openStream());
        } else {
            isParsed = true;
            data = StreamUtils.readBytes(new ResourceFile("AlriVik/config/configinfo").openStream());
        }
        if (data != null && data.length > 0) {
            // Uses the same CONFIG_KEY as saveConfigFile, so a file written there decrypts here.
            data = CipherUtil.decrypt(data, CipherUtil.CONFIG_KEY);
            if (data != null && data.length > 0) {
                // Cleared only after a non-empty decrypt, so an unreadable source leaves the map
                // unchanged.
                configMap.clear();
                String dataJson = new String(data);
                try {
                    JSONObject configJson = new JSONObject(dataJson);
                    // optString gives an empty string for a missing key, so after a good parse all
                    // four keys exist, some possibly empty.
                    configMap.put("bid", configJson.optString("bid"));
                    configMap.put("channel", configJson.optString("channel"));
                    configMap.put("btype", configJson.optString("btype"));
                    configMap.put("bmode", configJson.optString("bmode"));
                } catch (JSONException ex) {
                    // On a parse error the map stays empty, so the next getValue call tries every
                    // source again.
                    AssertUtil.assertFailure(ex.toString());
                }
            } else {
                isParsed = false;
            }
        } else {
            isParsed = false;
        }
        return isParsed;
    }

    /**
     * 保存配置文件
     */
    private void saveConfigFile() {
        // An existing storage-root file is never overwritten, so settings are written there at
        // most once.
        if (new File(StoragePaths.getRootDir() + "configinfo").exists()) {
            return;
        }
        File configFile = FileUtils.createFile(StoragePaths.getRootDir() + "configinfo");
        JSONObject configJson = new JSONObject();
        FileOutputStream out = null;
        try {
            // putOpt leaves out keys whose map value is null, such as one missing from config.ini;
            // reading back turns them into empty strings through optString.
            configJson.putOpt("bid", configMap.get("bid"));
            configJson.putOpt("channel", configMap.get("channel"));
            configJson.putOpt("btype", configMap.get("btype"));
            configJson.putOpt("bmode", configMap.get("bmode"));
            byte[] encrypted = CipherUtil.encrypt(configJson.toString().getBytes(), CipherUtil.CONFIG_KEY);
            if (encrypted != null && encrypted.length > 0) {
                out = new FileOutputStream(configFile);
                out.write(encrypted);
                // Closing here lets a failing close reach the catch; closeQuietly below still
                // releases the stream when write throws.
                out.close();
            }
        } catch (Exception ex) {
            AssertUtil.assertFailure(ex.toString());
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * Returns the value for the given key, or an empty string if it is not set.
     */
    public final String getValue(final String key) {
        if (configMap.size() <= 0) {
            // On a first install, config.ini lines of the form key=value are tried first, and its "ch"
            // key is stored as "channel".
            if (VersionState.isFirstInstall()) {
                InputStream configInfoStream = (new ResourceFile("AlriVik/config.ini")).openStream();
                if (configInfoStream != null) {
                    configMap.clear();
                    BufferedReader br = null;
                    InputStreamReader isr = null;
                    try {
                        isr = new InputStreamReader(configInfoStream, "utf-8");
                        br = new BufferedReader(isr);
                        String line = null;
                        while ((line = br.readLine()) != null) {
                            // Splits on every '=': "bid=7=2" gives three parts and stores "7",
                            // while "bid=" gives one part and is skipped; neither side is trimmed.
                            String[] parts = line.split("=");
                            if (parts != null && parts.length >= 2) {
                                if ("bid".equals(parts[0])) {
                                    configMap.put("bid", parts[1]);
                                } else if ("ch".equals(parts[0])) {
                                    configMap.put("channel", parts[1]);
                                } else if ("btype".equals(parts[0])) {
                                    configMap.put("btype", parts[1]);
                                } else if ("bmode".equals(parts[0])) {
                                    configMap.put("bmode", parts[1]);
                                }
                            }
                        }
                        br.close();
                        isr.close();
                        configInfoStream.close();
                    } catch (Exception ex) {
                        AssertUtil.assertFailure(ex.toString());
                    } finally {
                        IOUtils.closeQuietly(br);
                        IOUtils.closeQuietly(isr);
                        IOUtils.closeQuietly(configInfoStream);
                    }
                }
                // Entries from config.ini take precedence: the encrypted file is not read, and
                // saveConfigFile persists them only if no storage-root file exists yet.
                if (configMap.size() > 0) {
                    saveConfigFile();
                    return configMap.containsKey(key) ? configMap.get(key) : "";
                }
            }
            // True only for the bundled asset, so its settings are copied to the storage root for
            // later starts.
            if (loadConfigFile()) {
                saveConfigFile();
            }
        }
        // Unknown keys, or a map still empty after all sources, give an empty string rather than
        // null.
        return configMap.containsKey(key) ? configMap.get(key) : "";
    }
}
