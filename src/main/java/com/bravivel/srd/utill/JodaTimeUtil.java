package com.bravivel.srd.utill;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import timber.log.Timber;

/**
 * JodaTime Util class
 *
 */
public class JodaTimeUtil {
  private static JodaTimeUtil instance;
  private static final int MINUTES_PER_HOUR = 60;

  /**
   * Returns the reference to the JodaTimeUtil class instance
   *
   * @return instance
   */
  public static JodaTimeUtil getInstance() {
    if (instance == null) {
      instance = new JodaTimeUtil();
    }
    return instance;
  }

  /**
   * Runs once, on the first getInstance() call. It sets the Joda default zone to the device zone,
   * which then applies to every DateTime built without an explicit zone, such as today().
   */
  private JodaTimeUtil() {
    Calendar calendar = Calendar.getInstance();
    TimeZone timeZone = calendar.getTimeZone();
    String id = timeZone.getID();
    Timber.tag(JodaTimeUtil.class.getSimpleName()).d("System TimeZone ID :" + id);
    DateTimeZone.setDefault(DateTimeZone.forID(id));
  }

  /**
   * Check is today date
   *
   * @param milisec Represent the milisecond
   */
  public boolean isTodayDate(long milisec) {
    // Both instants are taken in UTC, so "today" means the current UTC calendar day, not the local
    // one.
    DateTime slotDateTime = new DateTime(milisec, DateTimeZone.UTC);
    DateTime today = new DateTime(DateTimeZone.UTC);
    return today.withTimeAtStartOfDay().equals(slotDateTime.withTimeAtStartOfDay());
  }

  /**
   * @param milliSec Represent the Time in miliseconds
   * @return Return true if the day of the provided time is after the current day
   */
  public boolean checkMilliSecIsLessThenCurrent(long milliSec) {
    DateTime timeSlotDateTime = new DateTime(milliSec, DateTimeZone.UTC);
    DateTime today = new DateTime(DateTimeZone.UTC);
    // Only the day starts are compared. This is true only when the given instant falls on a later
    // UTC day than today; the same day gives false.
    return today.withTimeAtStartOfDay().isBefore(timeSlotDateTime.withTimeAtStartOfDay());
  }


  private static final int TIME_INDICATE_HOUR = 2;


  /**
   * @param minMax     Represent the int minmax value
   * @param timeOption Represent the Time option will can be minutes or hour
   * @return If timeOption equal to {@link JodaTimeUtil#TIME_INDICATE_HOUR} then multiple by 60(1
   * hour)
   */
  public int convertMinuteIfTimeInHour(int minMax, int timeOption) {
    // Option 2 means the value is in hours, e.g. 3 becomes 180. Any other option returns the value
    // unchanged.
    if (timeOption == TIME_INDICATE_HOUR) {
      minMax = minMax * MINUTES_PER_HOUR;
    }

    return minMax;
  }


  /**
   * Convert the minute into the Hours+fraction format. example :: Value is 150 result
   * 2<sup>1</sup>/<sub>2</sub> hours
   *
   * @param minutes Totals minutes to be increase. not hours and minutes
   */
  public String convertIfMinuteInHour(int minutes) {
    // Under an hour, the plain count is returned, e.g. 45 gives "45", while 150 gives
    // "2<sup>1</sup>/<sub>2</sub>".
    return minutes >= MINUTES_PER_HOUR ? JodaTimeUtil.getInstance().minuteToHours(minutes)
      : String.valueOf(minutes);
  }

  /**
   * @param milliSec Represent the milisecond of the Date
   * @return Return DateTime object with increase one Hour.
   */
  public DateTime getDateTimeWithAddTimeSloteAndIncreaseOneHour(long milliSec) {
    DateTime timeSlotStartDate =
      new DateTime(milliSec, DateTimeZone.UTC);
    // Adding in UTC keeps this exactly sixty minutes, with no daylight-saving shift.
    return timeSlotStartDate.plusHours(1);
  }

  public void setDateTimeZone(final String timeZoneId) {
    // Replaces the process-wide Joda default zone, overriding the one set at construction.
    DateTimeZone.setDefault(DateTimeZone.forID(timeZoneId));
  }

  /**
   * Get the current date
   *
   * @return today
   */
  public DateTime today() {
    return new DateTime();
  }

  /**
   * Parse the date into format date format (MMM dd, YYY). :
   *
   * @param: dateText should be dd/MM/yy (i.e 24/02/17)
   */
  public String parseOrderDetailDate(String dateText) {
    // Expects e.g. "24/02/17" and throws IllegalArgumentException on any mismatch. The month name
    // follows the default locale, e.g. "Feb 24, 2017" in English.
    DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yy");
    return formatter.parseDateTime(dateText).toString("MMM dd, YYY");
  }


  /**
   * Parse the date to string format
   *
   * @param: milisecond
   */
  public String parseOrderDetailDate(long milisecond) {
    DateTimeFormat.forPattern("dd/MM/yyyy");
    // Uses the Joda default zone, so the printed day depends on it.
    DateTime dateTime = new DateTime(milisecond);
    return dateTime.toString("dd-MM-yyyy");
  }

  /**
   * Parse the date into format date format (MM/dd/YYY). :
   *
   * @param: dateText should be MM/dd/yyyy (i.e 01/22/2017)
   */
  public String parseCheckoutDate(String dateText) {
    DateTimeFormatter formatter = DateTimeFormat.forPattern("MM/dd/yyyy");
    return formatter.parseDateTime(dateText).toString("MM/dd/YYY");
  }


  public String parseSimpleDate(String dateText) {
    // Locale.US lets the AM/PM marker parse whatever the device locale is.
    DateTimeFormatter formatter = DateTimeFormat.forPattern("MM/dd/yyyy HH:mm a")
      .withLocale(Locale.US);
    return formatter.parseDateTime(dateText).toString("MM/dd/YYY");
  }

  /**
   * Turns a decimal into a reduced fraction using the digits of its string form, e.g. 0.25 gives
   * 25/100, then 1/4.
   */
  private class Fraction {
    private int numerator;
    private int denominator;

    Fraction(double decimal) {

      String numberAsString = String.valueOf(decimal);
      // Counts digits after the point: "0.25" gives 4 - 1 - 1 = 2.
      int numberOfDecimals = numberAsString.length() - 1 - numberAsString.indexOf('.');

      int denominatorTemp = 1;

      for (int i = 0; i < numberOfDecimals; ++i) {
        decimal *= 10;
        denominatorTemp *= 10;
      }

      int numeratorTemp = (int) Math.round(decimal);

      // For a zero value, "0.0" gives 0/10, and gcf(0, 10) = 10 reduces it to 0/1.
      int gcf = greatestCommonFactor(numeratorTemp, denominatorTemp);
      numerator = numeratorTemp / gcf;
      denominator = denominatorTemp / gcf;
    }

    /**
     * The reduced form of numeratorTemp/denominatorTemp, e.g. 20/60 gives 1/3, which no decimal
     * digit string holds exactly.
     */
    Fraction(int numeratorTemp, int denominatorTemp) {
      int gcf = greatestCommonFactor(numeratorTemp, denominatorTemp);
      numerator = numeratorTemp / gcf;
      denominator = denominatorTemp / gcf;
    }

    /**
     * Compute the greatest common factor between two numbers
     *
     * @param first first number
     * @param second second number
     * @return greatest common factor between two numbers, returns the first parameter if second
     * parameter is 0
     */
    private int greatestCommonFactor(int first, int second) {
      // Euclid's algorithm, e.g. gcf(25, 100) goes to gcf(100, 25), then gcf(25, 0), giving 25.
      return second != 0 ? greatestCommonFactor(second, first % second) : first;
    }
  }

  public String minuteToHours(int minute) {
    String html; // <sup></sup>/<sub></sub>
    // Whole hours and leftover minutes, e.g. 150 gives 2 and 30, and 30/60 reduces to 1/2.
    int integerPart = (int) TimeUnit.MINUTES.toHours(minute);
    int adjustedMinutes = minute - (int) TimeUnit.HOURS.toMinutes(integerPart);
    Fraction fractionDecimal = new Fraction(adjustedMinutes, MINUTES_PER_HOUR);
    // A zero numerator means whole hours, so no fraction markup is added.
    if (fractionDecimal.numerator == 0) {
      html = String.valueOf(integerPart);
    } else {
      html = String.format(Locale.US, "%d<sup>%d</sup>/<sub>%d</sub>", integerPart,
        fractionDecimal.numerator, fractionDecimal.denominator);
    }
    return html;
  }
}
