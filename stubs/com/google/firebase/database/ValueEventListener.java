// Stand-in for the Firebase Realtime Database (com.google.firebase.database): what a value listener is told.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
