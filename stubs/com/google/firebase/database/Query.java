// Stand-in for the Firebase Realtime Database (com.google.firebase.database): a query on a node of the
// in-memory tree. It orders the node's children (by key, or by a child's value in Firebase's value order with
// ties by key), keeps those between startAt/endAt (equalTo is both), then the first or last N; a snapshot of
// it lists the kept children in that order.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    private static final int ORDER_DEFAULT = 0;
    private static final int ORDER_KEY = 1;
    private static final int ORDER_CHILD = 2;

    final List<String> path;
    private int order = ORDER_DEFAULT;
    private List<String> orderChild;
    private boolean hasStart;
    private Object start;
    private boolean hasEnd;
    private Object end;
    private int limitFirst;
    private int limitLast;

    Query(List<String> path) {
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
    }

    private Query copy() {
        Query query = new Query(path);
        query.order = order;
        query.orderChild = orderChild;
        query.hasStart = hasStart;
        query.start = start;
        query.hasEnd = hasEnd;
        query.end = end;
        query.limitFirst = limitFirst;
        query.limitLast = limitLast;
        return query;
    }

    public Query orderByChild(String childPath) {
        Query query = copy();
        query.order = ORDER_CHILD;
        query.orderChild = DatabaseReference.split(childPath);
        return query;
    }

    public Query orderByKey() {
        Query query = copy();
        query.order = ORDER_KEY;
        return query;
    }

    public Query equalTo(String value) {
        Query query = copy();
        query.hasStart = true;
        query.start = value;
        query.hasEnd = true;
        query.end = value;
        return query;
    }

    public Query startAt(String value) {
        Query query = copy();
        query.hasStart = true;
        query.start = value;
        return query;
    }

    public Query limitToFirst(int limit) {
        Query query = copy();
        query.limitFirst = limit;
        return query;
    }

    public Query limitToLast(int limit) {
        Query query = copy();
        query.limitLast = limit;
        return query;
    }

    /** Calls the listener (later, on the main thread) with the current result and again on every change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Tree.listen(this, listener, false);
        return listener;
    }

    /** Calls the listener once (later, on the main thread) with the current result. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Tree.listen(this, listener, true);
    }

    /** Stops calls to a listener that addValueEventListener added on this location. */
    public void removeEventListener(ValueEventListener listener) {
        Tree.unlisten(path, listener);
    }

    DatabaseReference reference() {
        return new DatabaseReference(path);
    }

    /** The node's value, or for a query an ordered Map of the children it keeps (null when none). */
    Object evaluate() {
        Object node = Tree.get(path);
        if (order == ORDER_DEFAULT && !hasStart && !hasEnd && limitFirst == 0 && limitLast == 0) {
            return node;
        }
        if (!(node instanceof Map)) {
            return null;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, Object> child = (Map.Entry<String, Object>) entry;
            children.add(child);
        }
        if (order == ORDER_CHILD) {
            Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    int byValue = Tree.compareValues(orderValue(a), orderValue(b));
                    return byValue != 0 ? byValue : Tree.KEY_ORDER.compare(a.getKey(), b.getKey());
                }
            });
        }
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> child : children) {
            if (hasStart && compareToBound(child, start) < 0) {
                continue;
            }
            if (hasEnd && compareToBound(child, end) > 0) {
                continue;
            }
            kept.add(child);
        }
        if (limitFirst > 0 && kept.size() > limitFirst) {
            kept = kept.subList(0, limitFirst);
        }
        if (limitLast > 0 && kept.size() > limitLast) {
            kept = kept.subList(kept.size() - limitLast, kept.size());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : kept) {
            result.put(child.getKey(), child.getValue());
        }
        return result.isEmpty() ? null : result;
    }

    private Object orderValue(Map.Entry<String, Object> child) {
        return Tree.child(child.getValue(), orderChild);
    }

    private int compareToBound(Map.Entry<String, Object> child, Object bound) {
        if (order == ORDER_CHILD) {
            return Tree.compareValues(orderValue(child), bound);
        }
        if (bound == null) {
            return 1;
        }
        return Tree.KEY_ORDER.compare(child.getKey(), (String) bound);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(reference().toString());
        if (order == ORDER_KEY) {
            text.append(" orderByKey");
        } else if (order == ORDER_CHILD) {
            text.append(" orderByChild ").append(String.join("/", orderChild));
        }
        if (hasStart) {
            text.append(" from ").append(start);
        }
        if (hasEnd) {
            text.append(" to ").append(end);
        }
        if (limitFirst > 0) {
            text.append(" first ").append(limitFirst);
        }
        if (limitLast > 0) {
            text.append(" last ").append(limitLast);
        }
        return text.toString();
    }
}
