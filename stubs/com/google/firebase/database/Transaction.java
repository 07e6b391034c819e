// Stand-in for the Firebase Realtime Database (com.google.firebase.database): a transaction's handler and its
// result. The in-memory tree has one writer, so DatabaseReference.runTransaction runs the handler once on the
// node's current value and stores what it leaves there.
package com.google.firebase.database;

public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final MutableData data;

        Result(MutableData data) {
            this.data = data;
        }
    }

    public static Result success(MutableData data) {
        return new Result(data);
    }
}
