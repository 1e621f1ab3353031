/*
 * Tests for class b run against a JUnit temporary folder. Each case builds an instance with the
 * same constructor arguments and writes files of set sizes into the folders the instance names. It
 * then asserts which file a() returns next, or which folders are left after b().
 */
package com.tencent.open.a;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TracerFileTest {
    /**
     * One day in milliseconds (86,400,000). It sets the last constructor argument to seven days
     * and dates folders six and eight days back.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    @Test
    public void writesInTodaysDirectoryAndStartsTheNextFileWhenTheNewestIsFull() throws Exception {
        b tracer = new b(root.getRoot(), 3, 10, 4096, "Tracer.File", 10000L, 10, ".log", 7 * DAY);
        // Rebuilds today's folder name as yyyy-MM-dd in the default time zone, so the asserts
        // compare full paths.
        File today = new File(root.getRoot(), new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        assertEquals(new File(today, "1.log"), tracer.a());
        write(new File(today, "1.log"), 10);
        assertEquals(new File(today, "1.log"), tracer.a());
        // A 10-byte 1.log still comes back, while an 11-byte one makes the next call expect 2.log.
        // This pins the switch point between 10 and 11 bytes.
        write(new File(today, "1.log"), 11);
        assertEquals(new File(today, "2.log"), tracer.a());
    }

    @Test
    public void aDirectoryPastItsFileCountKeepsTheNewestByNumber() throws Exception {
        b tracer = new b(root.getRoot(), 3, 10, 4096, "Tracer.File", 10000L, 10, ".log", 7 * DAY);
        File today = tracer.a(System.currentTimeMillis());
        // Five full logs, 8.log to 12.log, plus a notes.txt of the same size that does not follow
        // the naming.
        for (int n = 8; n <= 12; n++) {
            write(new File(today, n + ".log"), 11);
        }
        write(new File(today, "notes.txt"), 11);
        // The expected listing shows the three lowest-numbered logs removed, notes.txt untouched,
        // and 13.log not yet created on disk.
        assertEquals(new File(today, "13.log"), tracer.a());
        String[] left = today.list();
        Arrays.sort(left);
        assertArrayEquals(new String[]{"11.log", "12.log", "notes.txt"}, left);
    }

    @Test
    public void pruningDeletesExpiredDayDirectoriesWithTheirFiles() throws Exception {
        b tracer = new b(root.getRoot(), 3, 10, 4096, "Tracer.File", 10000L, 10, ".log", 7 * DAY);
        // Folders dated eight and six days back straddle the seven-day argument. After b(), only
        // the older one is expected gone, even though it still holds a file.
        File old = tracer.a(System.currentTimeMillis() - 8 * DAY);
        write(new File(old, "1.log"), 11);
        File recent = tracer.a(System.currentTimeMillis() - 6 * DAY);
        tracer.b();
        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    /**
     * Creates or truncates the file and fills it with the given number of zero bytes.
     */
    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
