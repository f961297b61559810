/*
 * Base for the tests: run sends typed lines to a ConsoleHost in a fresh temporary plugins folder
 * and returns all console output printed meanwhile, which has and hasNot then search.
 */
package de.fendetro.elevator;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleHost;

/** Runs the plug-in on the stand-in server (stubs/) with typed lines. */
abstract class ServerTest {
    /** Two floors at x = 0, z = 0, owned by alice, who stands on the lower one. */
    static final String[] ELEVATOR = {"join alice", "join bob", "place alice 0 64 0 DAYLIGHT_DETECTOR Aufzug-Modul",
            "place alice 0 70 0 DAYLIGHT_DETECTOR Aufzug-Modul", "tp alice 0.5 65 0.5"};

    @TempDir
    File plugins;
    private ConsoleHost host;

    String run(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Everything the stubs print lands in this buffer until finally puts System.out back.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            if (host == null) host = new ConsoleHost(plugins);
            // A line that returns false drops the host, so the next run starts a new one on the
            // same folder, as after stop.
            for (String line : lines) if (!host.run(line)) host = null;
        } finally {
            System.setOut(console);
        }
        return out.toString("UTF-8");
    }

    static void has(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), part + " not in:\n" + out);
    }

    static void hasNot(String out, String... parts) {
        for (String part : parts) assertTrue(!out.contains(part), part + " in:\n" + out);
    }
}
