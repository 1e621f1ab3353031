/*
 * Two static helpers: a recursive delete of a file tree, and a date-format factory pinned to the
 * US locale.
 */
package com.tencent.open.a;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

class d
{
  static class b
  {
    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean a(File file)
    {
      File[] children = file.listFiles();
      if (children != null) {
        for (File child : children) {
          // Children go first, because File.delete fails on a directory that still holds entries.
          a(child);
        }
      }
      return file.delete();
    }
  }

  static class e
  {
    public static SimpleDateFormat a(String pattern)
    {
      return new SimpleDateFormat(pattern, Locale.US);
    }
  }
}
