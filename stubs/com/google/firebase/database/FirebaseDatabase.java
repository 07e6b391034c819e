// Stand-in for the Firebase Realtime Database (com.google.firebase.database): the entry point to the one
// in-memory tree of the process (see Tree). The tree starts with the data that the backend is taken to hold
// already (stubs/firebase-database.json, the Planet EARTH entity), and StandIns.reset() puts it back so.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    static {
        resetStandIn();
    }

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }

    /** Stand-in only (see StandIns.reset): drops every listener and puts the tree back as it starts. */
    public static void resetStandIn() {
        Tree.reset();
        Tree.set(Collections.<String>emptyList(), plain(startData()));
    }

    private static Object startData() {
        try (Scanner in = new Scanner(FirebaseDatabase.class.getResourceAsStream("/firebase-database.json"), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        } catch (JSONException e) {
            throw new IllegalStateException("firebase-database.json can't be read", e);
        }
    }

    /** JSON as the tree's plain data: Maps, Lists and leaves. */
    private static Object plain(Object json) {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(plain(((JSONArray) json).opt(i)));
            }
            return list;
        }
        return json;
    }
}
