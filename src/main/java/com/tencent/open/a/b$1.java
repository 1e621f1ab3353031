package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;

/**
 * Selects the per-day directories under the tracer's root; b() treats a name that is not a date
 * as expired, so every directory is taken.
 */
class b$1 implements FileFilter
{
  public boolean accept(File file)
  {
    return file.isDirectory();
  }
}
