package com.calnolor.heepay.util;

import android.util.Log;

public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Builds the message, a colon, then one frame per line; a null message prints as "null".
     */
    public static String getStackTraceString(Exception e) {
        String traceString = e.getMessage() + ":\n";
        StackTraceElement[] traceStrings = e.getStackTrace();
        for (int index = 0; index < traceStrings.length; index++) {
            traceString += traceStrings[index].toString() + "\n";
        }
        return traceString;
    }

    public static void logException(Exception e, String string) {
        String exceptionMsg = getStackTraceString(e);
        String temp = string + "产生了例外：" + exceptionMsg;
        Log.e("Exception", temp);
    }
}
