package com.tencent.open.a;

import java.io.File;
import java.util.Comparator;

/**
 * Orders log files by their number, oldest first.
 */
class b$3 implements Comparator<File>
{
  b$3(b tracer) {}
  
  public int compare(File first, File second)
  {
    return b.f(first) - b.f(second);
  }
}
