/*
 * Every put opens a fresh editor and calls commit, which writes before returning, so two puts in a
 * row are two separate writes; gets return defValue when the key is absent.
 */
package net.alrolin.openvpn;

import android.content.Context;
import android.content.SharedPreferences;

/** 按名称读写 SharedPreferences 文件，写入即保存 */
public class PreferencesUtils {
    private SharedPreferences sp;

    public PreferencesUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }
}
