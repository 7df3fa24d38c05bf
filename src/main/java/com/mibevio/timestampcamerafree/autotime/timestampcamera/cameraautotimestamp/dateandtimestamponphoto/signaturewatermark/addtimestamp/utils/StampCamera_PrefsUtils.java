/*
 * Thin static wrappers that open the same private preferences file on every call and read or write
 * one typed value, so any Context of the app sees the same settings. Writes use apply: a read
 * right after sees the new value at once, while the disk write happens later. Bitmaps pass through
 * PNG compression and Base64 to fit in a string entry.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Every setting of the app, kept in one SharedPreferences file. A bitmap is kept as Base64 text of
 * its PNG.
 */
public class StampCamera_PrefsUtils {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("StampCameraPrefs", Context.MODE_PRIVATE);
    }

    public static boolean containsKey(Context context, String key) {
        return getPrefs(context).contains(key);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * The returned set belongs to SharedPreferences. Callers should copy it before changing it, as
     * putList does on the write side.
     */
    public static Set<String> getList(Context context, String key, Set<String> defaultValue) {
        return getPrefs(context).getStringSet(key, defaultValue);
    }

    public static void putList(Context context, String key, Set<String> value) {
        // A copy, since SharedPreferences must not hold a set that the caller goes on changing.
        getPrefs(context).edit().putStringSet(key, new HashSet<>(value)).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static Bitmap getBitmap(Context context, String key) {
        String encoded = getString(context, key, null);
        if (encoded == null) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on text that is not Base64.
        // decodeByteArray returns null when the bytes are not an image, so a caller can get null
        // even when the key is present.
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void putBitmap(Context context, String key, Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored and the image comes back unchanged,
        // alpha included.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        putString(context, key, Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
    }
}
