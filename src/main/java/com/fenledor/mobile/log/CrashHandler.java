/*
 * A lazily created single instance becomes the process's default uncaught exception handler
 * through init. init also stores the Context whose files directory the log is written under.
 */
package com.fenledor.mobile.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Keeps the stack trace of an uncaught exception in files/fenledor_crash.log, then hands the
 * exception on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler previous;
    private Context context;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Skipping a repeat install keeps previous from pointing at this handler, which would make
        // the hand-on call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // Opened in append mode, so each crash adds a block after the earlier ones.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "fenledor_crash.log"), true))) {
            out.println(System.currentTimeMillis() + " " + thread.getName());
            e.printStackTrace(out);
        } catch (IOException io) {
            Log.e("fenledor", "crash log not written", io);
        }
        // With no earlier handler, nothing runs after the log is written.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
