/*
 * Sends messages to Android's debug log through writeLog. The class also declares two public
 * static lists of rows and cells, which start out null.
 */
package com.telretro.telretro.Module.ClassUtilities;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LogCreator implements Serializable {
    public static ArrayList<String> logRowCells;
    public static ArrayList<List<String>> logSheetRows;

    public static void writeLog(String tag, String message) {
        Log.d(tag, message);
    }

}
