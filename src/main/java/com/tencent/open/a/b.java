/*
 * Keeps a rolling set of numbered log files inside one directory per day under a root folder. a()
 * and a(long) map a time to a day directory named through dateFormat. e() then picks the file to
 * write there: it starts at 1 plus the suffix, moves to the next number when the newest file grows
 * past fileLength, and deletes the oldest files so at most fileCount remain. b() walks the day
 * directories and hands those older than maxAge to d.b.a.
 */
package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

public class b
{
  private static SimpleDateFormat dateFormat;
  /**
   * Selects the per-day directories under the tracer's root; b() treats a name that is not a date
   * as expired, so every directory is taken.
   */
  private static FileFilter dayDirFilter = new FileFilter()
  {
    public boolean accept(File file)
    {
      return file.isDirectory();
    }
  };
  private int bufferSize;
  private Comparator<? super File> fileComparator;
  private String suffix;
  private long flushInterval;
  private File rootDir;
  private FileFilter logFileFilter;
  private String name;
  /**
   * Age limit in milliseconds, compared in b() against now minus a day directory's parsed date.
   */
  private long maxAge;
  private int fileCount;
  /**
   * Byte limit per file. e() starts a new file only when the newest one is strictly longer, so a
   * 1000-byte file with a limit of 1000 is still reused.
   */
  private int fileLength;
  private int rotation;
  
  static
  {
    dateFormat = d.e.a("yyyy-MM-dd");
  }
  
  /**
   * Every setter call below runs unconditionally, so the defaults assigned first are overwritten
   * by the arguments; prefix ends up in name, which c() reads back.
   */
  public b(File dir, int fileCount, int fileLength, int bufferSize, String prefix, long flushInterval, int rotation, String suffix, long maxAge)
  {
    this.name = "Tracer.File";
    this.fileLength = Integer.MAX_VALUE;
    this.fileCount = Integer.MAX_VALUE;
    this.bufferSize = 4096;
    this.flushInterval = 10000L;
    this.rotation = 10;
    this.suffix = ".log";
    this.maxAge = Long.MAX_VALUE;
    // the tracer's numbered log files in one day directory, e.g. "3.log"
    this.logFileFilter = new FileFilter()
    {
      public boolean accept(File file)
      {
        return file.isFile() && file.getName().endsWith(i()) && b.f(file) >= 0;
      }
    };
    // orders log files by their number, oldest first
    this.fileComparator = new Comparator<File>()
    {
      public int compare(File first, File second)
      {
        return b.f(first) - b.f(second);
      }
    };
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
   * Parses a directory name with dateFormat into epoch milliseconds and returns -1 when parsing
   * throws.
   */
  public static long a(File file)
  {
    try
    {
      return dateFormat.parse(file.getName()).getTime();
    }
    catch (Exception e) {}
    return -1L;
  }
  
  private File d(long millis)
  {
    return e(a(millis));
  }
  
  private File e(File dir)
  {
    File[] files = b(dir);
    if ((files == null) || (files.length == 0)) {
      // The returned file is only a path; it is not created here.
      return new File(dir, "1" + i());
    }
    a(files);
    File last = files[(files.length - 1)];
    // Example with fileCount 3 and fileLength 1000: files 1, 2 and 3, with 3 holding 1200 bytes,
    // give deleteCount 0. The new file 4 then raises it to 1, so file 1 is deleted and three
    // remain. A fileCount above the number of files makes the count negative, and nothing is
    // deleted.
    int deleteCount = files.length - e();
    File result = last;
    // the newest file is full: start the next numbered file
    if ((int)last.length() > d())
    {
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
   * Reads the number before the first dot: "12.log" gives 12, while "log" (no dot) or "a.log"
   * throw inside and give -1, which logFileFilter rejects.
   */
  static int f(File file)
  {
    try
    {
      String name = file.getName();
      return Integer.parseInt(name.substring(0, name.indexOf('.')));
    }
    catch (Exception e) {}
    return -1;
  }
  
  public File a()
  {
    return d(System.currentTimeMillis());
  }
  
  public File a(long millis)
  {
    File dateDir = new File(g(), dateFormat.format(millis));
    // mkdirs also creates a missing root; its result is ignored, so an existing directory is
    // returned as is.
    dateDir.mkdirs();
    return dateDir;
  }
  
  /**
   * The one-letter overloads differ only by parameter type: b(5) sets fileCount while b(5L) sets
   * flushInterval, and c(int), c(long) and c(File) set buffer size, maxAge and root.
   */
  public void a(int value)
  {
    this.fileLength = value;
  }
  
  public void a(String value)
  {
    this.name = value;
  }
  
  public File[] a(File[] files)
  {
    Arrays.sort(files, this.fileComparator);
    return files;
  }
  
  public void b()
  {
    if (g() != null)
    {
      File[] files = g().listFiles(dayDirFilter);
      if (files != null)
      {
        int count = files.length;
        int n = 0;
        while (n < count)
        {
          File file = files[n];
          long date = a(file);
          // A name that fails to parse gives -1, so its computed age is now plus one millisecond.
          if (System.currentTimeMillis() - date > j()) {
            d.b.a(file);
          }
          n += 1;
        }
      }
    }
  }
  
  public void b(int value)
  {
    this.fileCount = value;
  }
  
  public void b(long value)
  {
    this.flushInterval = value;
  }
  
  public void b(String value)
  {
    this.suffix = value;
  }
  
  /**
   * listFiles returns null when dir is not a directory or cannot be listed, and e() treats that
   * like an empty directory.
   */
  public File[] b(File dir)
  {
    return dir.listFiles(this.logFileFilter);
  }
  
  public String c()
  {
    return this.name;
  }
  
  public void c(int value)
  {
    this.bufferSize = value;
  }
  
  public void c(long value)
  {
    this.maxAge = value;
  }
  
  public void c(File value)
  {
    this.rootDir = value;
  }
  
  public int d()
  {
    return this.fileLength;
  }
  
  public void d(int value)
  {
    this.rotation = value;
  }
  
  public int e()
  {
    return this.fileCount;
  }
  
  public int f()
  {
    return this.bufferSize;
  }
  
  public File g()
  {
    return this.rootDir;
  }
  
  public int h()
  {
    return this.rotation;
  }
  
  public String i()
  {
    return this.suffix;
  }
  
  public long j()
  {
    return this.maxAge;
  }
}
