/*
 * Thin wrappers over android.util.Log: debug messages, plus error logs that include an exception's
 * message and its stack frames.
 */
package com.calnolor.heepay.util;

import android.util.Log;

public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static String getStackTraceString(Exception e) {
        // Starts with the message, which prints as "null" if absent, followed by ":" and a
        // newline, then adds one stack frame per line.
        String traceString = e.getMessage() + ":\n";
        StackTraceElement[] stackTrace = e.getStackTrace();
        for (int index = 0; index < stackTrace.length; index++) {
            traceString += stackTrace[index].toString() + "\n";
        }
        return traceString;
    }

    public static void logException(Exception e, String source) {
        Log.e("Exception", source + "产生了例外：" + getStackTraceString(e));
    }
}
