// Stand-in for the realtime-database client: a read that failed.
package com.firebase.client;

/**
 * Empty here; the real error carries a code and a message.
 */
public class FirebaseError {
}
