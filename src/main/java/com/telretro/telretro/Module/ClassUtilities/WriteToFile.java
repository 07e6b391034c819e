/*
 * Writes CSV rows or plain text into the telretro/media/files folder on external storage. Each
 * method builds the same folder path, creates the folder if it is missing, and writes only if it
 * then exists as a directory; IO errors are logged and not passed on. writeToCSVAppend adds rows
 * to the end of the file, while writeToCSV and writeStringAsTxtFile replace its contents.
 */
package com.telretro.telretro.Module.ClassUtilities;

import android.os.Environment;

import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WriteToFile {

    /**
     * Appends rows to a CSV file in telretro/media/files on external storage. If the folder
     * cannot be made, nothing is written and nothing is reported.
     */
    public static void writeToCSVAppend(ArrayList<List<String>> rows, String fileName) {

        File file = null;
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/telretro/media/files";
        file = new File(root);
        // mkdirs returns false when the folder already exists, so the isDirectory check lets
        // writing go ahead in that case too.
        if (file.mkdirs() || file.isDirectory()){
            // The FileWriter opens in append mode, so rows from earlier calls are kept;
            // try-with-resources closes the writer, which flushes the rows, even on error.
            try (CSVWriter csvWriter = new CSVWriter(new FileWriter(file + "/"+ fileName, true))) {
                // Example: rows [[a, b], [c]] give two lines, the first with two fields and the
                // second with one.
                for (int k = 0; k < rows.size(); k++) {
                    // One column per cell, as it is: a cell may hold "#" or be empty.
                    String[] nextLine = new String[rows.get(k).size()];
                    for (int lc = 0; lc < rows.get(k).size(); lc++) {
                        LogCreator.writeLog("ffxg xls", "" + k + ":" + lc + ":" + rows.get(k).get(lc));
                        nextLine[lc] = rows.get(k).get(lc);
                    }
                    csvWriter.writeNext(nextLine);
                }
            } catch (IOException e) {
                LogCreator.writeLog("ffsg", "chat:_________________________________writing....error: " + e);
            }
        }

    }

    /**
     * Same steps as writeToCSVAppend, except the file is truncated first, so only these rows
     * remain.
     */
    public static void writeToCSV(ArrayList<? extends List<String>> rows, String fileName) {

        File file = null;
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/telretro/media/files";
        file = new File(root);
        if (file.mkdirs() || file.isDirectory()){
            try (CSVWriter csvWriter = new CSVWriter(new FileWriter(file + "/"+fileName))) {
                for (int k = 0; k < rows.size(); k++) {
                    // One column per cell, as it is: a cell may hold "#" or be empty.
                    String[] nextLine = new String[rows.get(k).size()];
                    for (int lc = 0; lc < rows.get(k).size(); lc++) {
                        LogCreator.writeLog("ffxg xls", "" + k + ":" + lc + ":" + rows.get(k).get(lc));
                        nextLine[lc] = rows.get(k).get(lc);
                    }
                    csvWriter.writeNext(nextLine);
                }
            } catch (IOException e) {
                LogCreator.writeLog("ffsg", "chat:_________________________________writing....error: " + e);
            }
        }

    }


    public static void writeStringAsTxtFile(final String fileContents, String fileName) {

        LogCreator.writeLog("MESSGFL", "chat:_________________________________writing.... \n" + fileName + "\n" + fileContents );

        File file = null;
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/telretro/media/files";
        file = new File(root);
        if (file.mkdirs() || file.isDirectory()){
            try {

                // Replaces any earlier contents of fileName in the folder; the inner finally
                // closes the writer even when write fails, and a failure from either step is
                // logged by the outer catch.
                FileWriter out = new FileWriter(new File(file.getPath(), fileName ));
                try {
                    out.write(fileContents);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                LogCreator.writeLog("ffsg", "chat:_________________________________writing....error: " + e);
            }
        }

    }

}
