/*
 * Stand-in for Firebase's entry object (com.google.firebase.Firebase in firebase-common), because
 * the Firebase parts here are stand-ins too: the app hangs its "Firebase.analytics" extension on it.
 */
package com.google.firebase

object Firebase
