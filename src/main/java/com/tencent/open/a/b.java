package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

public class b
{
  private static SimpleDateFormat a;
  private static FileFilter b_3 = new b$1();
  private int f;
  private Comparator<? super File> m;
  private String j;
  private long g;
  private File h;
  private FileFilter l;
  private String c;
  private long k;
  private int e_2;
  private int d_2;
  private int i;
  
  static
  {
    a = d$e.a("yyyy-MM-dd");
  }
  
  public b(File dir, int fileCount, int fileLength, int bufferSize, String prefix, long flushInterval, int rotation, String suffix, long maxAge)
  {
    this.c = "Tracer.File";
    this.d_2 = Integer.MAX_VALUE;
    this.e_2 = Integer.MAX_VALUE;
    this.f = 4096;
    this.g = 10000L;
    this.i = 10;
    this.j = ".log";
    this.k = Long.MAX_VALUE;
    this.l = new b$2(this);
    this.m = new b$3(this);
    c(dir);
    b(fileCount);
    a(fileLength);
    c(bufferSize);
    a(prefix);
    b(flushInterval);
    d(rotation);
    b(suffix);
    c(maxAge);
  }
  
  /**
   * Parses the file name with the "yyyy-MM-dd" format, so only a date-named directory yields a
   * time; any parse failure returns -1.
   */
  public static long a(File file)
  {
    try
    {
      long time = a.parse(file.getName()).getTime();
      return time;
    }
    catch (Exception e) {}
    return -1L;
  }
  
  private File d(long millis)
  {
    return e(a(millis));
  }
  
  /**
   * Returns the file to write in a date directory, pruning the oldest numbered files so at most
   * e() remain after any rollover.
   */
  private File e(File dir)
  {
    File[] files = b(dir);
    if ((files == null) || (files.length == 0)) {
      return new File(dir, "1" + i());
    }
    a(files);
    File last = files[(files.length - 1)];
    // Surplus beyond the e() limit, e.g. 12 files with a limit of 10 deletes the first 2 after
    // sorting.
    int deleteCount = files.length - e();
    File result = last;
    // the newest file is full: start the next numbered file
    if ((int)last.length() > d())
    {
      // The next name is one past the newest index, e.g. "3.log" becomes "4.log"; a one-slot
      // deletion keeps the count within limit.
      int index = f(last) + 1;
      result = new File(dir, index + i());
      deleteCount += 1;
    }
    int n = 0;
    while (n < deleteCount)
    {
      files[n].delete();
      n += 1;
    }
    return result;
  }
  
  /**
   * Reads the number before the first dot, so "7.log" gives 7; names without a dot or number give
   * -1.
   */
  static int f(File file)
  {
    try
    {
      String name = file.getName();
      int index = Integer.parseInt(name.substring(0, name.indexOf('.')));
      return index;
    }
    catch (Exception e) {}
    return -1;
  }
  
  public File a()
  {
    return d(System.currentTimeMillis());
  }
  
  /**
   * Creates the date directory under g() on every call; mkdirs does nothing if it already exists.
   */
  public File a(long millis)
  {
    File dateDir = new File(g(), a.format(Long.valueOf(millis)));
    dateDir.mkdirs();
    return dateDir;
  }
  
  public void a(int value)
  {
    this.d_2 = value;
  }
  
  public void a(String value)
  {
    this.c = value;
  }
  
  public File[] a(File[] files)
  {
    Arrays.sort(files, this.m);
    return files;
  }
  
  /**
   * Deletes date directories older than j() milliseconds; names that fail to parse give -1 and so
   * always count as expired.
   */
  public void b()
  {
    if (g() != null)
    {
      File[] files = g().listFiles(b_3);
      if (files != null)
      {
        int count = files.length;
        int n = 0;
        while (n < count)
        {
          File file = files[n];
          long date = a(file);
          // With the default j() of Long.MAX_VALUE the difference never exceeds it, so nothing is
          // removed.
          if (System.currentTimeMillis() - date > j()) {
            d$b.a(file);
          }
          n += 1;
        }
      }
    }
  }
  
  public void b(int value)
  {
    this.e_2 = value;
  }
  
  public void b(long value)
  {
    this.g = value;
  }
  
  public void b(String value)
  {
    this.j = value;
  }
  
  public File[] b(File dir)
  {
    return dir.listFiles(this.l);
  }
  
  public String c()
  {
    return this.c;
  }
  
  public void c(int value)
  {
    this.f = value;
  }
  
  public void c(long value)
  {
    this.k = value;
  }
  
  public void c(File value)
  {
    this.h = value;
  }
  
  public int d()
  {
    return this.d_2;
  }
  
  public void d(int value)
  {
    this.i = value;
  }
  
  public int e()
  {
    return this.e_2;
  }
  
  public int f()
  {
    return this.f;
  }
  
  public File g()
  {
    return this.h;
  }
  
  public int h()
  {
    return this.i;
  }
  
  public String i()
  {
    return this.j;
  }
  
  public long j()
  {
    return this.k;
  }
}
