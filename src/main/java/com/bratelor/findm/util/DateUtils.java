/*
 * Date helpers: parsing text with a pattern, and counting whole calendar days between two dates.
 */
package com.bratelor.findm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

  public static Date parseDate(String dateStr, String pattern) {
    SimpleDateFormat format = new SimpleDateFormat(pattern);
    Date date = null;
    try {
      // On a parse failure, including null text, the trace is printed and null is returned.
      date = format.parse(dateStr);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return date;
  }

  /**
   * 返回两个时间相差的天数
   */
  public static int daysBetween(Date start, Date end) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    try {
      // Formatting then parsing as yyyy-MM-dd drops the time of day, so 23:00 on one day and 01:00
      // on the next count as one day apart.
      start = sdf.parse(sdf.format(start));
      end = sdf.parse(sdf.format(end));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    Calendar cal = Calendar.getInstance();
    cal.setTime(start);
    long time1 = cal.getTimeInMillis();
    cal.setTime(end);
    long time2 = cal.getTimeInMillis();
    // Rounding absorbs a 23- or 25-hour day at a daylight-saving change; for example, 23 h gives
    // 0.958, which rounds to 1.
    long between_days = Math.round((time2 - time1) / (1000 * 3600 * 24d));
    return Integer.parseInt(String.valueOf(between_days));
  }
}
