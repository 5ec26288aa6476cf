// Stand-in for MMKV (com.tencent.mmkv): a named key-value store kept in SharedPreferences. Its native
// library does not load here; the called members keep their meaning (absent keys read as null/false/0).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context sContext;
    private static final Map<String, MMKV> sInstances = new HashMap<>();

    private final SharedPreferences mPrefs;

    private MMKV(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    /** Returns the folder the stores live in. */
    public static String initialize(Context context) {
        synchronized (sInstances) {
            sContext = context.getApplicationContext();
            sInstances.clear();
        }
        return sContext.getApplicationInfo().dataDir + "/shared_prefs";
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", SINGLE_PROCESS_MODE);
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        synchronized (sInstances) {
            if (sContext == null) throw new IllegalStateException("MMKV.initialize(context) has not run");
            MMKV kv = sInstances.get(mmapID);
            if (kv == null) {
                kv = new MMKV(sContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
                sInstances.put(mmapID, kv);
            }
            return kv;
        }
    }

    /** A null value removes the key. */
    public boolean encode(String key, String value) {
        if (value == null) mPrefs.edit().remove(key).apply();
        else mPrefs.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
        return true;
    }

    public String decodeString(String key) {
        return mPrefs.getString(key, null);
    }

    public boolean decodeBool(String key) {
        return mPrefs.getBoolean(key, false);
    }

    public int decodeInt(String key) {
        return mPrefs.getInt(key, 0);
    }
}
