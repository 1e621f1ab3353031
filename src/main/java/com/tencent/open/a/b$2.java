package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;

/**
 * Selects the tracer's numbered log files in one day directory, e.g. "3.log".
 */
class b$2 implements FileFilter
{
  private final b a;
  
  b$2(b tracer)
  {
    this.a = tracer;
  }
  
  public boolean accept(File file)
  {
    return file.isFile() && file.getName().endsWith(this.a.i()) && b.f(file) >= 0;
  }
}
