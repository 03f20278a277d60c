package app.datetimepicker;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every field can change after construction except micros. The defaults are sign "+" and zeros.
 * Prints as ExifTool's shift "Y:M:D h:m:s[.frac]": days 1, hours 2, minutes 3, seconds 4, millis 5 and
 * micros 6 print as "+0:0:1 2:3:4.005006".
 */
public final class TimeOffset {
    public String sign;
    public int days;
    public int hours;
    public int minutes;
    public int seconds;
    public int millis;
    public final int micros;

    public TimeOffset() {
        this(0);
    }

    // The argument is ignored; every field takes its default value
    public TimeOffset(int flags) {
        this(0, 0, 0, 0, "+", 0, 0);
    }

    public TimeOffset(int days, int hours, int minutes, int seconds, String sign, int millis, int micros) {
        Intrinsics.checkNotNullParameter(sign, "sign");
        this.sign = sign;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.millis = millis;
        this.micros = micros;
    }

    @Override
    public final String toString() {
        return this.sign + "0:0:" + this.days + " " + this.hours + ":" + this.minutes + ":" + this.seconds + (this.millis == 0 && this.micros == 0 ? "" : String.format(java.util.Locale.US, ".%03d%03d", this.millis, this.micros));
    }
}
