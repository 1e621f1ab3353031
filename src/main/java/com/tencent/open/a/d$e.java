package com.tencent.open.a;

import java.text.SimpleDateFormat;
import java.util.Locale;

class d$e
{
  public static SimpleDateFormat a(String pattern)
  {
    return new SimpleDateFormat(pattern, Locale.US);
  }
}
