/*
 * Stand-in for Firebase's Kotlin entry object (com.google.firebase.Firebase, firebase-common), because
 * the real Firebase can't start here without a google-services configuration. Its services hang off it
 * as extensions (Firebase.analytics).
 */
package com.google.firebase

object Firebase
