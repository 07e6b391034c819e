package com.telretro.telretro.Module.ClassUtilities;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;

public class Json {

    /**
     * A missing file or text that is not a JSON array yields an empty JSONArray. Callers cannot
     * tell this from an empty file.
     */
    public static JSONArray readFromFile(Context context, String filename) {
        try {
            // Load the JSONArray from the assets folder
            AssetManager assetManager = context.getAssets();
            try (InputStream inputStream = assetManager.open(filename)) {
                return readFromInputStream(inputStream);
            }
        } catch (Exception e) {
            // Fall back to an empty array on any failure
            return new JSONArray();
        }
    }

    public static JSONArray readFromResources(Context context, int resourceId) {
        try {
            // Load the JSONArray from the raw resources folder
            try (InputStream inputStream = context.getResources().openRawResource(resourceId)) {
                return readFromInputStream(inputStream);
            }
        } catch (Exception e) {
            // Fall back to an empty array on any failure
            return new JSONArray();
        }
    }

    private static JSONArray readFromInputStream(InputStream inputStream) throws JSONException {
        // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        // Lines are joined with no separator. Valid JSON still parses, since a line break can only
        // fall between tokens.
        String jsonString = reader.lines().collect(Collectors.joining());
        // The top level must be an array. An object throws JSONException.
        return new JSONArray(jsonString);
    }

}
