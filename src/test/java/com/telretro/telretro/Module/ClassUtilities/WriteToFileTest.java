/*
 * Robolectric tests of WriteToFile's CSV output, read back from telretro/media/files/ under
 * external storage: every cell is wrapped in double quotes, cells are joined by commas and each
 * row ends with a newline.
 */
package com.telretro.telretro.Module.ClassUtilities;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WriteToFileTest {

    private static String read(String name) throws Exception {
        // Reads the whole file as UTF-8 from the folder WriteToFile writes to.
        File f = new File(Environment.getExternalStorageDirectory(), "telretro/media/files/" + name);
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void reportRowsBecomeQuotedCsvLines() throws Exception {
        ArrayList<List<String>> rows = new ArrayList<>();
        rows.add(Arrays.asList("Name", "Score"));
        rows.add(Arrays.asList("Asha", "7"));
        WriteToFile.writeToCSV(rows, "report.csv");
        assertEquals("\"Name\",\"Score\"\n\"Asha\",\"7\"\n", read("report.csv"));

        // append keeps what is there; plain write starts the file anew
        WriteToFile.writeToCSVAppend(rows, "report.csv");
        // Appending the same two rows gives four lines, and a plain write then leaves two; split
        // drops the empty piece after the last newline, so the count equals the rows.
        assertEquals(4, read("report.csv").split("\n").length);
        WriteToFile.writeToCSV(rows, "report.csv");
        assertEquals(2, read("report.csv").split("\n").length);
    }

    @Test
    public void aCellWithHashOrEmptyCellsKeepTheirColumns() throws Exception {
        ArrayList<List<String>> rows = new ArrayList<>();
        // A cell with # and empty cells are quoted like any other, so both rows keep three
        // columns.
        rows.add(Arrays.asList("Flat #4", "", ""));
        rows.add(Arrays.asList("Asha", "7", "9"));
        WriteToFile.writeToCSV(rows, "cells.csv");
        assertEquals("\"Flat #4\",\"\",\"\"\n\"Asha\",\"7\",\"9\"\n", read("cells.csv"));
    }
}
