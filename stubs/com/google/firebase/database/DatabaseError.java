// Stand-in for Firebase Realtime Database (not served): the error given to onCancelled/onComplete; nothing in the stand-in fails, so none is made.
package com.google.firebase.database;

public class DatabaseError {
}
