/*
 * Turns Date and Calendar values into display strings: day-of-month ordinals, short and long
 * dates, clock times, time ranges, ISO stamps, relative day labels, elapsed-time phrases and ages.
 * Every formatter builds a fresh SimpleDateFormat in the device default locale and time zone, so
 * results follow the current locale and no formatter is shared between calls. Patterns that need
 * an ordinal put a quoted literal %s in the date pattern, format the date, then fill that %s with
 * getDaySuffix. Clock output has lowercase a.m./p.m. swapped for string resources. Static and
 * instance methods reach each other through the INSTANCE singleton, and the $default variants take
 * a bit mask that substitutes default arguments.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import com.elnono.tenants.lostcoffee.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;
import app.placeholder.Placeholder;

public final class DateFormatter {

    /**
     * Shared instance through which the static methods reach instance members such as getDaySuffix
     * and formatShortDate; the class has no other fields, so this one instance serves every
     * caller.
     */
    public static final DateFormatter INSTANCE = new DateFormatter();

    /**
     * Picks the ordinal suffix resource from the day of month (Calendar field 5). A last digit of
     * 1, 2 or 3 gets its own string unless the day is 11, 12 or 13; those days break out of the
     * switch to the shared "other" string, like every other day. For example, day 22 ends in 2 and
     * is not 12, so the second resource is returned, while day 12 ends in 2 but falls through to
     * "other".
     */
    public final String getDaySuffix(Calendar inputCal, Resources resources) {
        int mDayOfMonth = inputCal.get(5);
        switch (mDayOfMonth % 10) {
            case 1:
                if (mDayOfMonth == 11) {
                    break;
                } else {
                    String string = resources.getString(R.string.time_month_suffix_div_1_n_11);
                    Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…_month_suffix_div_1_n_11)");
                    return string;
                }
            case 2:
                if (mDayOfMonth == 12) {
                    break;
                } else {
                    String suffixTwo = resources.getString(R.string.time_moth_suffix_div_2_n_12);
                    Intrinsics.checkNotNullExpressionValue(suffixTwo, "resources.getString(R.st…e_moth_suffix_div_2_n_12)");
                    return suffixTwo;
                }
            case 3:
                if (mDayOfMonth != 13) {
                    String suffixThree = resources.getString(R.string.time_moth_suffix_div_3_n_13);
                    Intrinsics.checkNotNullExpressionValue(suffixThree, "resources.getString(R.st…e_moth_suffix_div_3_n_13)");
                    return suffixThree;
                }
                break;
        }
        // Reached for last digits 0 and 4 to 9, and for the teen days 11 to 13.
        String otherSuffix = resources.getString(R.string.time_moth_suffix_other);
        Intrinsics.checkNotNullExpressionValue(otherSuffix, "resources.getString(R.st….time_moth_suffix_other)");
        return otherSuffix;
    }

    // Bit 4 of the mask selects the default for showSeconds.
    public static String formatTime$default(Date date, Resources resources, boolean showSeconds, int mask, Object marker) {
        if ((mask & 4) != 0) {
            showSeconds = true;
        }
        return formatTime(date, resources, showSeconds);
    }

    // Bit 2 of the mask selects the default for useDaySuffix.
    public static String formatDate$default(Date date, boolean useDaySuffix, Resources resources, int mask, Object marker) {
        if ((mask & 2) != 0) {
            useDaySuffix = true;
        }
        return formatDate(date, useDaySuffix, resources);
    }

    /**
     * Formats as day and abbreviated month, adding the year only when the date's year (Calendar
     * field 1) differs from the current year. With useDaySuffix the pattern holds a quoted '%s',
     * which SimpleDateFormat emits literally and String.format then replaces with the ordinal. For
     * example, 3 March of this year becomes "3%s Mar", then 3 followed by the suffix resource and
     * " Mar".
     */
    public final String formatShortDate(Date date, boolean useDaySuffix, Resources resources) {
        String dateTimeString;
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(resources, "resources");
        Calendar cIn = new GregorianCalendar();
        cIn.setTime(date);
        SimpleDateFormat sdf;
        // Compares against a fresh calendar for now, so the same date starts to show its year once
        // the calendar year has changed.
        if (Calendar.getInstance().get(1) == cIn.get(1)) {
            if (useDaySuffix) {
                sdf = new SimpleDateFormat("d'%s' MMM", Locale.getDefault());
            } else {
                sdf = new SimpleDateFormat("d MMM", Locale.getDefault());
            }
        } else if (useDaySuffix) {
            sdf = new SimpleDateFormat("d'%s' MMM yyyy", Locale.getDefault());
        } else {
            sdf = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
        }
        if (useDaySuffix) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = sdf.format(date);
            Intrinsics.checkNotNullExpressionValue(format, "sdf.format(date)");
            // Exactly one argument is supplied because each suffix pattern holds a single %s.
            dateTimeString = String.format(format, Arrays.copyOf(new Object[]{getDaySuffix(cIn, resources)}, 1));
            Intrinsics.checkNotNullExpressionValue(dateTimeString, "java.lang.String.format(format, *args)");
        } else {
            String plainDate = sdf.format(date);
            Intrinsics.checkNotNullExpressionValue(plainDate, "sdf.format(date)");
            dateTimeString = plainDate;
        }
        return dateTimeString;
    }

    /**
     * Wraps both Dates in default-zone calendars and defers to isSameDay, so two instants match
     * when they fall on the same local calendar day.
     */
    public final boolean isSameDate(Date date1, Date date2) {
        Intrinsics.checkNotNullParameter(date1, "date1");
        Intrinsics.checkNotNullParameter(date2, "date2");
        Calendar calendar1 = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar1, "calendar1");
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar2, "calendar2");
        calendar2.setTime(date2);
        return isSameDay(calendar1, calendar2);
    }

    /**
     * Matches day of year (field 6) and year (field 1); checking both keeps the same day in two
     * different years apart. Time of day is ignored.
     */
    public static final boolean isSameDay(Calendar date1, Calendar date2) {
        Intrinsics.checkNotNullParameter(date1, "date1");
        Intrinsics.checkNotNullParameter(date2, "date2");
        return date1.get(6) == date2.get(6) && date1.get(1) == date2.get(1);
    }

    /**
     * Long form: full month name, day and four-digit year. The suffix path takes the same
     * literal-%s then String.format route as formatShortDate, placing the ordinal straight after
     * the day number.
     */
    public static final String formatDate(Date date, boolean useDaySuffix, Resources resources) {
        String formattedDate;
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(resources, "resources");
        if (useDaySuffix) {
            Calendar cIn = new GregorianCalendar();
            cIn.setTime(date);
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM d'%s' yyyy", Locale.getDefault());
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = sdf.format(date);
            Intrinsics.checkNotNullExpressionValue(format, "sdf.format(date)");
            formattedDate = String.format(format, Arrays.copyOf(new Object[]{INSTANCE.getDaySuffix(cIn, resources)}, 1));
            Intrinsics.checkNotNullExpressionValue(formattedDate, "java.lang.String.format(format, *args)");
        } else {
            String plainDate = new SimpleDateFormat("MMMM d yyyy", Locale.getDefault()).format(date);
            Intrinsics.checkNotNullExpressionValue(plainDate, "sdf.format(date)");
            formattedDate = plainDate;
        }
        return formattedDate;
    }

    /**
     * Builds the long date with its ordinal, the literal word "at" and a 12-hour clock with
     * seconds, then swaps the day-period marker. Only the exact lowercase texts "a.m." and "p.m."
     * are replaced, because ignoreCase is false, so locales whose marker prints as "AM" or "PM"
     * keep it unchanged.
     */
    public static final String formatDateTimeWithSuffix(Date date, Resources resources) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(resources, "resources");
        Calendar cIn = new GregorianCalendar();
        cIn.setTime(date);
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM d'%s' yyyy 'at' h:mm:ss a", Locale.getDefault());
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String format = sdf.format(date);
        Intrinsics.checkNotNullExpressionValue(format, "sdf.format(date)");
        String withSuffix = String.format(format, Arrays.copyOf(new Object[]{INSTANCE.getDaySuffix(cIn, resources)}, 1));
        Intrinsics.checkNotNullExpressionValue(withSuffix, "java.lang.String.format(format, *args)");
        String string = resources.getString(R.string.time_am);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.time_am)");
        String withAm = StringsKt.replace(withSuffix, "a.m.", string, false);
        String pmString = resources.getString(R.string.time_pm);
        Intrinsics.checkNotNullExpressionValue(pmString, "resources.getString(R.string.time_pm)");
        return StringsKt.replace(withAm, "p.m.", pmString, false);
    }

    /**
     * Formats only the clock time, h:mm with optional seconds plus the day-period marker. It then
     * maps lowercase "a.m." and "p.m." to the time_am and time_pm resources, the same way
     * formatDateTimeWithSuffix does.
     */
    public static final String formatTime(Date date, Resources resources, boolean showSeconds) {
        String string;
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(resources, "resources");
        Calendar now = new GregorianCalendar();
        now.setTime(date);
        String pattern = showSeconds ? "h:mm:ss a" : "h:mm a";
        String format = new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        Intrinsics.checkNotNullExpressionValue(format, "sdf.format(date)");
        String amString = resources.getString(R.string.time_am);
        Intrinsics.checkNotNullExpressionValue(amString, "resources.getString(R.string.time_am)");
        String withAm = StringsKt.replace(format, "a.m.", amString, false);
        string = resources.getString(R.string.time_pm);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.time_pm)");
        return StringsKt.replace(withAm, "p.m.", string, false);
    }

    /**
     * Joins two formatTime results with " - ", both using the same seconds setting; the two dates
     * keep the order given and are not compared.
     */
    public static final String formatDateRange(Date first, Date second, boolean showSeconds, Resources resources) {
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(second, "second");
        Intrinsics.checkNotNullParameter(resources, "resources");
        StringBuilder sb = new StringBuilder();
        sb.append(formatTime(first, resources, showSeconds));
        sb.append(" - " );
        sb.append(formatTime(second, resources, showSeconds));
        return sb.toString();
    }

    /**
     * Year-month-day in the default time zone with no offset, so the day shown is the local one.
     */
    public final String formatIsoDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"yyyy-M…etDefault()).format(date)");
        return format;
    }

    /**
     * Full timestamp with milliseconds and a numeric zone offset from the Z letter, such as +0100,
     * so the local time can be mapped back to an instant.
     */
    public static final String formatIsoTimestamp(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        String format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).format(date);
        Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"yyyy-M…etDefault()).format(date)");
        return format;
    }

    // Bit 4 of the mask selects the default for abbreviate.
    public static String formatRelativeDate$default(Date date, Resources resources, boolean abbreviate, int mask, Object marker) {
        if ((mask & 4) != 0) {
            abbreviate = false;
        }
        return formatRelativeDate(date, resources, abbreviate);
    }

    /**
     * Converts the Date into a default-zone calendar and hands it to formatRelativeDay.
     */
    public static final String formatRelativeDate(Date date, Resources resources, boolean abbreviate) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(resources, "resources");
        Calendar cIn = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(cIn, "calendar");
        cIn.setTime(date);
        return formatRelativeDay(cIn, resources, abbreviate);
    }

    // Bit 4 of the mask selects the default for abbreviate.
    public static String formatRelativeDay$default(Calendar calendar, Resources resources, boolean abbreviate, int mask, Object marker) {
        if ((mask & 4) != 0) {
            abbreviate = false;
        }
        return formatRelativeDay(calendar, resources, abbreviate);
    }

    /**
     * Chooses among three labels: the today resource when the date falls on the current day; a
     * weekday name (short "E" when abbreviate, full "EEEE" otherwise) when the date is in the
     * current year and its day of year minus today's is under 7; otherwise formatShortDate without
     * an ordinal. For example, with today as day 100, a date on day 104 of the same year yields
     * its weekday, while day 110 falls through to the short date.
     */
    public static final String formatRelativeDay(Calendar date, Resources resources, boolean abbreviate) {
        String order;
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(resources, "resources");
        Calendar now = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(now, "now");
        if (INSTANCE.isSameDay(date, now)) {
            String string = resources.getString(R.string.preorder_timeslot_today);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st….preorder_timeslot_today)");
            return string;
        } else if (now.get(1) == date.get(1) && date.get(6) - now.get(6) < 7) {
            String pattern = abbreviate ? "E" : "EEEE";
            // Builds a Date from the calendar's millisecond value so SimpleDateFormat can format
            // it.
            order = new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(date.getTimeInMillis()));
        } else {
            order = INSTANCE.formatShortDate(new Date(date.getTimeInMillis()), false, resources);
        }
        Intrinsics.checkNotNullExpressionValue(order, "if (now[Calendar.YEAR] =…lse, resources)\n        }");
        return order;
    }

    /**
     * Phrases the time between pastDate and now in the largest whole unit that fits: years,
     * months, weeks, days, hours, minutes, else seconds. A pastDate after now returns the just-now
     * resource. For example, 90,000 ms elapsed gives 0 for years through hours, then 90,000 /
     * 60,000 = 1, so the minute plural is chosen for quantity 1 and the count text is "1".
     */
    @SuppressLint({"StringFormatMatches"})
    public static final String formatTimeAgo(Date pastDate, Resources resources) {
        String quantityString;
        Intrinsics.checkNotNullParameter(pastDate, "pastDate");
        Intrinsics.checkNotNullParameter(resources, "resources");
        Date date = new Date();
        if (pastDate.after(date)) {
            String string = resources.getString(R.string.time_just_now);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.time_just_now)");
            return string;
        }
        // Elapsed milliseconds; a year counts as 12 months of 4 weeks.
        long elapsed = date.getTime() - pastDate.getTime();
        long count = elapsed / 29030400000L;
        if (count > 0L) {
            quantityString = resources.getQuantityString(R.plurals.time_unit_year_plural, (int) count);
            Intrinsics.checkNotNullExpressionValue(quantityString, "resources.getQuantityStr…ar_plural, count.toInt())");
        } else {
            count = elapsed / 2419200000L;
            if (count > 0L) {
                quantityString = resources.getQuantityString(R.plurals.time_unit_month_plural, (int) count);
                Intrinsics.checkNotNullExpressionValue(quantityString, "resources.getQuantityStr…th_plural, count.toInt())");
            } else {
                // The divisors from here down are exact: 7 days, 1 day, 1 hour and 1 minute in
                // milliseconds.
                count = elapsed / 604800000L;
                if (count > 0L) {
                    quantityString = resources.getQuantityString(R.plurals.time_unit_week_plural, (int) count);
                    Intrinsics.checkNotNullExpressionValue(quantityString, "resources.getQuantityStr…ek_plural, count.toInt())");
                } else {
                    count = elapsed / 86400000L;
                    if (count > 0L) {
                        quantityString = resources.getQuantityString(R.plurals.time_unit_day_plural, (int) count);
                        Intrinsics.checkNotNullExpressionValue(quantityString, "resources.getQuantityStr…ay_plural, count.toInt())");
                    } else {
                        count = elapsed / 3600000L;
                        if (count > 0L) {
                            quantityString = resources.getQuantityString(R.plurals.time_unit_hour_plural, (int) count);
                            Intrinsics.checkNotNullExpressionValue(quantityString, "resources.getQuantityStr…ur_plural, count.toInt())");
                        } else {
                            count = elapsed / 60000L;
                            if (count > 0L) {
                                quantityString = resources.getQuantityString(R.plurals.time_unit_minute_plural, (int) count);
                                Intrinsics.checkNotNullExpressionValue(quantityString, "resources.getQuantityStr…te_plural, count.toInt())");
                            } else {
                                // This branch is taken even when count is 0, that is, when under
                                // one second has elapsed, and it then asks the plural resource for
                                // quantity 0.
                                count = elapsed / 1000L;
                                quantityString = resources.getQuantityString(R.plurals.time_unit_second_plural, (int) count);
                                Intrinsics.checkNotNullExpressionValue(quantityString, "resources.getQuantityStr…nd_plural, count.toInt())");
                            }
                        }
                    }
                }
            }
        }
        String countText = String.valueOf(count);
        String unitName = quantityString;
        Placeholder.Companion companion = Placeholder.Companion;
        // The pattern receives two arguments, the count text and the pluralised unit name, each
        // passed through a Placeholder.Companion helper. The SuppressLint above turns off lint's
        // StringFormatMatches check for this call.
        String result = resources.getString(R.string.time_ago_placeholder, Arrays.copyOf(new Object[]{companion.withCount(countText), companion.withUnitName(unitName)}, 2));
        Intrinsics.checkNotNullExpressionValue(result, "resources.getString(R.st…rData.unitName(unitName))");
        return result;
    }

    /**
     * Returns whole years from birthDate to now: the difference in years, minus one when the
     * left-hand day-of-year test holds or when this year's birthday has not yet arrived, judged by
     * month (field 2) and then day of month (field 5). A birth date after now throws
     * IllegalArgumentException.
     */
    public final int getAge(Calendar birthDate) {
        Intrinsics.checkNotNullParameter(birthDate, "birthDate");
        Calendar now = Calendar.getInstance();
        if (!birthDate.after(now)) {
            int age = now.get(1) - birthDate.get(1);
            if (birthDate.get(6) - now.get(6) > 3 || birthDate.get(2) > now.get(2) || (birthDate.get(2) == now.get(2) && birthDate.get(5) > now.get(5))) {
                return age - 1;
            }
            return age;
        }
        throw new IllegalArgumentException("Can't be born in the future".toString());
    }
}
