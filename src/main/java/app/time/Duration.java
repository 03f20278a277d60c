/*
 * Wraps a packed long duration. Its lowest bit picks nanoseconds or milliseconds, the other bits
 * hold the signed amount, and two sentinels mark positive and negative infinity. Static helpers
 * work on the raw long: convert rescales it to any DurationUnit, compare orders two raws across
 * units, and toString renders it as days, hours, minutes and seconds or as a sub-second unit.
 */
package app.time;

import kotlin.time.DurationUnit;

import kotlin.text.StringsKt;

public final class Duration implements Comparable {
    /**
     * Equality and hashing use this raw value, so one millisecond stored as nanoseconds and one
     * stored as milliseconds give unequal objects.
     */
    public final long value;
    @Override
    public int compareTo(Object other) {
        return Duration.compare(value, ((Duration) other).value);
    }
    /**
     * Returns the given stored duration as a whole number of the specified unit.
     * The infinite durations map to {@link Long#MAX_VALUE} and {@link Long#MIN_VALUE}.
     */
    public static final long convert(long duration, DurationUnit unit) {
        if (duration == INFINITE) {
            return Long.MAX_VALUE;
        }
        if (duration == NEG_INFINITE) {
            return Long.MIN_VALUE;
        }
        DurationUnit sourceUnit = ((int) duration & 1) == 0 ? DurationUnit.NANOSECONDS : DurationUnit.MILLISECONDS;
        // The right shift drops the unit bit and keeps the sign, and TimeUnit.convert truncates
        // toward zero. Example: raw 7 is 3 ms, which gives 0 in SECONDS and 3000 in MICROSECONDS.
        return unit.getTimeUnit$kotlin_stdlib().convert(duration >> 1, sourceUnit.getTimeUnit$kotlin_stdlib());
    }
    /*
     * The lowest bit of the stored value selects the unit (0: nanoseconds, 1: milliseconds),
     * the remaining bits hold the signed amount in that unit.
     */
    public Duration(long value) {
        this.value = value;
    }

    public static int compare(long duration, long other) {
        // The sign bit of the XOR is clear when both raws have the same sign, and its low bit is
        // set when their units differ.
        long bits = duration ^ other;
        // same sign but different units: the millisecond value has the larger magnitude
        if (bits >= 0 && ((int) bits & 1) != 0) {
            // The result is +1 when duration is the millisecond value. For negative values the order is
            // reversed, since the larger magnitude is then the smaller duration.
            int i = ((int) duration & 1) - ((int) other & 1);
            return duration < 0 ? -i : i;
        }
        // With equal units or opposite signs, the raw longs already sort like the durations they
        // hold.
        return duration < other ? -1 : duration == other ? 0 : 1;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Duration && value == ((Duration) obj).value;
    }

    public static final boolean isInfinite(long duration) {
        return duration == INFINITE || duration == NEG_INFINITE;
    }

    @Override
    public int hashCode() {
        long raw = value;
        return (int) (raw ^ raw >>> 32);
    }

    @Override
    public String toString() {
        long raw = value;
        if (raw == 0L) {
            return "0s";
        }
        if (raw == INFINITE) {
            return "Infinity";
        }
        if (raw == NEG_INFINITE) {
            return "-Infinity";
        }
        StringBuilder sb = new StringBuilder();
        int sign = raw < 0 ? 1 : 0;
        if (sign != 0) {
            sb.append('-');
        }
        // negate the amount while keeping the unit bit
        long duration = raw < 0 ? ((int) raw & 1) + (-(raw >> 1) << 1) : raw;
        long days = convert(duration, DurationUnit.DAYS);
        int hours;
        int minutes;
        int seconds;
        int nanoseconds;
        if (isInfinite(duration)) {
            hours = 0;
            minutes = 0;
            seconds = 0;
            nanoseconds = 0;
        } else {
            hours = (int) (convert(duration, DurationUnit.HOURS) % 24);
            minutes = (int) (convert(duration, DurationUnit.MINUTES) % 60);
            seconds = (int) (convert(duration, DurationUnit.SECONDS) % 60);
            // A millisecond raw keeps its amount modulo 1000, scaled by one million, and a
            // nanosecond raw keeps its amount modulo one billion. For example, raw 7 gives
            // 3000000.
            nanoseconds = (int) (((int) duration & 1) == 1
                    ? (duration >> 1) % 1_000 * 1_000_000
                    : (duration >> 1) % 1_000_000_000);
        }
        boolean hasDays = days != 0;
        boolean hasHours = hours != 0;
        boolean hasMinutes = minutes != 0;
        boolean hasSeconds = seconds != 0 || nanoseconds != 0;
        // Counts the parts written so far. Every part after the first gets a leading space, and a
        // count above one later brings parentheses for negatives.
        int components = 0;
        if (hasDays) {
            sb.append(days);
            sb.append('d');
            components++;
        }
        // Zero hours still print between a day count and a later part, so 1 day and 5 seconds
        // renders as "1d 0h 0m 5s".
        if (hasHours || (hasDays && (hasMinutes || hasSeconds))) {
            components++;
            if (components > 1) sb.append(' ');
            sb.append(hours);
            sb.append('h');
        }
        if (hasMinutes || (hasSeconds && (hasHours || hasDays))) {
            components++;
            if (components > 1) sb.append(' ');
            sb.append(minutes);
            sb.append('m');
        }
        if (hasSeconds) {
            components++;
            if (components > 1) sb.append(' ');
            long secondsLong;
            String unit;
            String unitName;

            // Whole seconds are used when any larger part exists; otherwise the largest sub-second
            // unit with a nonzero count is chosen. For example, 1500000 ns gives 1 ms with 500000
            // ns left over.
            if (seconds != 0 || hasDays || hasHours || hasMinutes) {
                secondsLong = seconds;
                unit = "s";
            } else if (nanoseconds >= 1_000_000) {
                secondsLong = nanoseconds / 1_000_000;
                nanoseconds %= 1_000_000;
                unit = "ms";
            } else if (nanoseconds >= 1_000) {
                secondsLong = nanoseconds / 1_000;
                nanoseconds %= 1_000;
                unit = "us";
            } else {
                secondsLong = nanoseconds;
                nanoseconds = 0;
                unit = "ns";
            }
            sb.append(secondsLong);
            if (nanoseconds != 0) {
                sb.append('.');
                // The fraction is padded to 9, 6 or 3 digits for s, ms and us, so the leftover
                // 500000 under ms becomes "500000", trims to "5" and prints "1.5ms".
                unitName = StringsKt.padStart(String.valueOf(nanoseconds), unit.equals("s") ? 9 :
                        (unit.equals("ms") ? 6 : 3), '0');
                int end = unitName.length();
                while (end > 0 && unitName.charAt(end - 1) == '0') {
                    end--;
                }
                // the fraction is shown in groups of three digits
                if (end >= 3) {
                    // Example: "123400000" under s trims to 4 digits and rounds up to 6, printing
                    // "123400"; a fraction shorter than 3 digits keeps its length.
                    end = (end + 2) / 3 * 3;
                }
                sb.append(unitName, 0, end);
            }
            sb.append(unit);
        }
        if (sign != 0 && components > 1) {
            // The parentheses go right after the minus sign, as in "-(1h 30m)", while a single
            // part stays as "-5s".
            sb.insert(1, '(').append(')');
        }

        return sb.toString();
    }

    public static final int NONE = 0;
    public static final long INFINITE;
    public static final long NEG_INFINITE;
    static {
        // Both sentinels come from kotlin.time's toDuration applied to one millisecond amount with
        // opposite signs. convert, isInfinite and toString test raws against them.
        INFINITE = kotlin.time.DurationKt.toDuration(4611686018427387903L, DurationUnit.MILLISECONDS);
        NEG_INFINITE = kotlin.time.DurationKt.toDuration(-4611686018427387903L, DurationUnit.MILLISECONDS);
    }
}
