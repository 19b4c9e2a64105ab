/*
 * Extends java.util.Date with Cocoa-style operations whose intervals are double seconds, while the
 * underlying Date stores long milliseconds. The two static converters sit between these units and
 * are used by every constructor and interval method. The reference-date interval is computed
 * against midnight GMT on 1 January 2001.
 */
package com.welnotra.util.ns;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A Date with Cocoa-style helpers. Time intervals are measured in seconds.
 */
public class NSDate extends Date {
    private static final long serialVersionUID = 6203488883212496944L;

    /**
     * Returns the ascending order, ordered ascending.
     */
    final public static int NSOrderedAscending = -1;

    /**
     * Returns the same order, ordered same.
     */
    final public static int NSOrderedSame = 0;

    /**
     * Returns the descending order, ordered descending.
     */
    final public static int NSOrderedDescending = 1;

    /**
     * Returns an NSDate instance initialized to the current date and time.
     */
    public NSDate() {
        super();
    }

    /**
     * Returns an NSDate instance initialized to the current date and time,
     * offset by interval (measured in seconds) seconds.
     */
    public NSDate(double timeIntervalSinceNow) {
        // Adds the offset to a freshly taken current time, so positive values give a future date
        // and negative values a past one.
        super(new NSDate().getTime() + timeIntervalToMilliseconds(timeIntervalSinceNow));
    }

    /**
     * Returns an NSDate instance initialized to another date instance offset by a specified number of seconds.
     */
    public NSDate(double timeIntervalSinceReferenceDate, Date date) {
        // Despite the parameter name, the offset is applied to the given date, not to the
        // reference date; dateByAddingTimeInterval relies on this.
        super(date.getTime() + timeIntervalToMilliseconds(timeIntervalSinceReferenceDate));
    }

    /**
     * Returns the time interval between the reference date and the current date and time.
     */
    public static double currentTimeIntervalSinceReferenceDate() {
        return new NSDate().timeIntervalSinceReferenceDate();
    }

    public static double millisecondsToTimeInterval(long millisecond) {
        // Divides by 1000 as a double, so 1500 ms becomes 1.5 seconds without losing the fraction.
        return millisecond / 1000D;
    }

    public static long timeIntervalToMilliseconds(double timeInterval) {
        // The cast truncates toward zero, so 1.2349 s becomes 1234 ms and -0.0005 s becomes 0.
        return (long) (timeInterval * 1000D);
    }

    /**
     * Compares the receiver with another date.
     */
    public int compare(Date other) {
        // Returns -1 when the receiver is earlier, 1 when later and 0 when both hold the same
        // millisecond.
        if (before(other)) {
            return NSOrderedAscending;
        } else if (after(other)) {
            return NSOrderedDescending;
        } else {
            return NSOrderedSame;
        }
    }

    /**
     * Returns a new date calculated by adding a time interval to the receiver’s time.
     */
    public NSDate dateByAddingTimeInterval(double timeIntervalSinceNow) {
        return new NSDate(timeIntervalSinceNow, this);
    }

    /**
     * Returns the earlier of the receiver and another given date.
     */
    public NSDate earlierDate(NSDate anotherDate) {
        // A null argument, or a date at the same instant, yields the receiver.
        if (anotherDate != null) {
            if (this.after(anotherDate)) {
                return anotherDate;
            } else {
                return this;
            }
        } else {
            return this;
        }
    }

    /**
     * Returns true if the receiving date represents the same time as another given date, false otherwise.
     */
    public boolean isEqualToDate(Date other) {
        return this.equals(other);
    }

    /**
     * Returns the later of the receiver and another given date.
     */
    public NSDate laterDate(NSDate anotherDate) {
        // Mirrors earlierDate: null or equal times return the receiver.
        if (anotherDate != null) {
            if (this.before(anotherDate)) {
                return anotherDate;
            } else {
                return this;
            }
        } else {
            return this;
        }
    }

    /**
     * Returns the time interval between the receiver and another given date.
     */
    public double timeIntervalSinceDate(Date anotherDate) {
        long thisTime = this.getTime();
        long otherTime = anotherDate.getTime();
        // Positive when the receiver is later; e.g. a receiver 90 500 ms after the other date
        // yields 90.5.
        long diff = thisTime - otherTime;
        return millisecondsToTimeInterval(diff);
    }

    /**
     * Returns the time interval between now and the receiver.
     */
    public double timeIntervalSinceNow() {
        return this.timeIntervalSinceDate(new NSDate());
    }

    /**
     * Returns the time interval between the reference date (GMT, year 2001) and the receiver.
     */
    public double timeIntervalSinceReferenceDate() {
        // The calendar is pinned to GMT, so the result does not depend on the device's default
        // time zone.
        GregorianCalendar date = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        date.set(2001, 0, 1, 0, 0, 0);
        // set(year, month, ...) leaves milliseconds at the current clock value, so they are
        // cleared here to land exactly on 2001-01-01 00:00:00.000 GMT; month 0 is January.
        date.set(GregorianCalendar.MILLISECOND, 0);
        return this.timeIntervalSinceDate(date.getTime());
    }
}
