package com.telretro.telretro;

/**
 * Settings kept out of the source. getApiKey() is the YouTube player API key, read from the
 * system property "telretro.youtube.apiKey"; it is empty unless that is set. getSmsGateway gives
 * the base URL of the SMS gateway that notices, attendance and fee reminders are sent through:
 * the system property "telretro.sms.gateway" where it is set, else the URL the caller names.
 */
public class Config {

    public static String getApiKey() {
        return System.getProperty("telretro.youtube.apiKey", "");
    }

    public static String getSmsGateway(String urlInCode) {
        return System.getProperty("telretro.sms.gateway", urlInCode);
    }
}
