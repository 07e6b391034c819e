// Stand-in for the Firebase Realtime Database (com.google.firebase.database): the one in-memory JSON tree of
// the process and its value listeners. Nodes are sorted Maps (keys in Firebase's key order) or leaves
// (String, Long, Double, Boolean); a node is never changed after it is made, so snapshots can keep it.
// Every write tells the listeners whose node or query result it changed, on the main Looper.
package com.google.firebase.database;

import com.google.firebase.standin.StandIns;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Tree {

    /** Firebase's key order: keys that are 32-bit integers first, by value, then the others as text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer intA = intKey(a);
            Integer intB = intKey(b);
            if (intA != null && intB != null) {
                return intA.compareTo(intB);
            }
            if (intA != null) {
                return -1;
            }
            if (intB != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private static Object root;
    private static final List<Registration> registrations = new ArrayList<>();
    private static int generation;

    private Tree() {
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final int generation;
        Object last;
        boolean removed;

        Registration(Query query, ValueEventListener listener, int generation) {
            this.query = query;
            this.listener = listener;
            this.generation = generation;
        }
    }

    static synchronized Object get(List<String> path) {
        return child(root, path);
    }

    static Object child(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Puts the value (plain data, see BeanMapper.toPlain) at the path; null removes the node. */
    static void set(List<String> path, Object plainValue) {
        Object value = normalize(plainValue);
        synchronized (Tree.class) {
            root = setIn(root, path, 0, value);
            for (Registration registration : registrations) {
                if (overlaps(registration.query.path, path)) {
                    Object now = registration.query.evaluate();
                    if (now == null ? registration.last != null : !now.equals(registration.last)) {
                        registration.last = now;
                        deliver(registration, now);
                    }
                }
            }
        }
    }

    static synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(query, listener, generation);
        registration.last = query.evaluate();
        if (!once) {
            registrations.add(registration);
        }
        deliver(registration, registration.last);
    }

    static synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.query.path.equals(path)) {
                registration.removed = true;
                registrations.remove(i);
            }
        }
    }

    static synchronized void reset() {
        root = null;
        registrations.clear();
        generation++;
    }

    private static void deliver(final Registration registration, final Object value) {
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                synchronized (Tree.class) {
                    if (registration.generation != generation || registration.removed) {
                        return;
                    }
                }
                // This stub only ever calls onDataChange; unlike Firebase, which calls onCancelled
                // when the server refuses a read, it never calls onCancelled.
                registration.listener.onDataChange(new DataSnapshot(registration.query.reference(), value));
            }
        });
    }

    private static boolean overlaps(List<String> a, List<String> b) {
        int common = Math.min(a.size(), b.size());
        return a.subList(0, common).equals(b.subList(0, common));
    }

    private static Object setIn(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                copy.put((String) entry.getKey(), entry.getValue());
            }
        }
        String key = path.get(index);
        Object child = setIn(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** Plain data as tree nodes: Lists become children "0", "1", ...; nulls and empty Maps disappear. */
    private static Object normalize(Object value) {
        if (value instanceof Map || value instanceof List) {
            TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    Object child = normalize(entry.getValue());
                    if (child != null) {
                        node.put((String) entry.getKey(), child);
                    }
                }
            } else {
                List<?> list = (List<?>) value;
                for (int i = 0; i < list.size(); i++) {
                    Object child = normalize(list.get(i));
                    if (child != null) {
                        node.put(String.valueOf(i), child);
                    }
                }
            }
            return node.isEmpty() ? null : node;
        }
        return value;
    }

    private static Integer intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) {
            return null;
        }
        long number = Long.parseLong(key);
        if (number < Integer.MIN_VALUE || number > Integer.MAX_VALUE) {
            return null;
        }
        return (int) number;
    }

    /** Firebase's value order: null, false, true, numbers, strings, then objects. */
    static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return rankA < rankB ? -1 : 1;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        return 5;
    }
}
