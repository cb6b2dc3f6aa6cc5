/*
 * Logs an error that a call to Dart ended with.
 */
package errors;

import android.util.Log;

public final class ErrorLogger {
    public static void report(String code, String message, String details) {
        Log.e("ErrorLogger", code + ": " + message + " " + details);
    }
}
