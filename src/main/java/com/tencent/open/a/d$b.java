package com.tencent.open.a;

import java.io.File;

class d$b
{
  /**
   * Deletes a file, or a directory with everything in it.
   */
  public static boolean a(File file)
  {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        a(child);
      }
    }
    return file.delete();
  }
}
