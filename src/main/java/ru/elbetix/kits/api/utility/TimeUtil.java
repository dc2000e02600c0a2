package ru.elbetix.kits.api.utility;

/**
 * Formats a span of seconds in Russian, for example "5 ч. 59 мин. 58 сек.".
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    public static String getTime(int seconds) {
        // Hours and minutes are left out while they are zero.
        String time = seconds % 60 + " сек.";

        if (seconds >= 60) {
            time = seconds / 60 % 60 + " мин. " + time;
        }

        if (seconds >= 3600) {
            time = seconds / 3600 + " ч. " + time;
        }

        return time;
    }

}
