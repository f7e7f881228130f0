/*
 * Command-line entry that runs AppSnapshot through JUnitCore, prints each failure's stack trace to
 * stderr and exits with status 0 on success or 1 otherwise, so scripts can check the result.
 */
package com.cylerix.aiyou.wawa;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app for a person, with no emulator: the stand-in server, then the manifest's launcher
 * (or -Dactivity=...) under Robolectric; prints the screen's view tree and writes a PNG of it
 * (-Dout=...). Run it with: mvn -q test-compile exec:exec@run-app
 */
public class RunApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppSnapshot.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
