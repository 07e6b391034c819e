package com.telretro.telretro;

/**
 * Settings kept out of the source. getApiKey() is the YouTube player API key, read from the
 * system property "telretro.youtube.apiKey"; it is empty unless that is set.
 */
public class Config {

    public static String getApiKey() {
        return System.getProperty("telretro.youtube.apiKey", "");
    }
}
