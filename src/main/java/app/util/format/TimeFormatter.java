/*
 * Turns a count of seconds into text that lists hours, minutes and seconds, each followed by a
 * decoded unit label.
 */
package app.util.format;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class TimeFormatter {

    // Splits a number of seconds into hours, minutes and seconds and joins them with the unit labels.
    public static String formatDuration(int durationInSeconds) {
        String result;
        int minute;
        int second = 0;
        int hour = 0;

        int remainder = durationInSeconds % 3600;

        // For example, 3725 gives hour 1 and a remainder of 125, which splits into minute 2 and
        // second 5; a remainder under 60, such as 3630, leaves minute 0 and second 30.
        if (durationInSeconds >= 3600) {
            hour = durationInSeconds / 3600;
            remainder = durationInSeconds % 3600;
            minute = 0;
            if (remainder != 0) {
                if (remainder >= 60) {
                    minute = remainder / 60;
                    remainder = remainder % 60;
                    if (remainder != 0) {
                        second = remainder;
                    }
                } else {
                    second = remainder;
                }
            }
        } else {
            // Under an hour, hour stays 0; for example, 125 gives minute 2 and second 5. Negative
            // input truncates toward zero, so -65 gives minute -1 and second -5.
            minute = durationInSeconds / 60;
            remainder = durationInSeconds % 60;
            if (remainder != 0) {
                second = remainder;
            }
        }
        // All three numbers are always written, zeros included, so 60 produces 0, 1 and 0 with
        // their labels.
        result = (new StringBuilder()).append(hour).append(StringDecoder2.decode(new byte[]{}, 134)).append(minute).append(StringDecoder2.decode(new byte[]{}, 61)).append(second).append(StringDecoder.decode(new byte[]{}, 173)).toString();
        return result;

    }

}
