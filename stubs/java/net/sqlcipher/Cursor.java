/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (the library's native code does not load on the JVM).
 * A plain android.database.Cursor.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
