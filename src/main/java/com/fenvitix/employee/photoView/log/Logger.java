/*
 * Logging contract of five method names, each with two overloads: tag and message, or tag, message
 * and Throwable. Every method returns an int.
 */
package com.fenvitix.employee.photoView.log;

public interface Logger {
    int d(String tag, String msg, Throwable tr);

    int i(String tag, String msg, Throwable tr);

    int v(String tag, String msg, Throwable tr);

    int w(String tag, String msg, Throwable tr);

    int e(String tag, String msg, Throwable tr);

    int d(String tag, String msg);

    int i(String tag, String msg);

    int v(String tag, String msg);

    int w(String tag, String msg);

    int e(String tag, String msg);
}
