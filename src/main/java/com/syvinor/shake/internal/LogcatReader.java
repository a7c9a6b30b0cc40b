package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.ConsoleLogEvent;
import com.syvinor.shake.internal.utils.Logger;
import com.syvinor.shake.internal.utils.StringUtils;
import com.syvinor.shake.internal.utils.TimeUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads recent entries from logcat in long format and converts each entry to a ConsoleLogEvent
 * with a UTC timestamp.
 */
public class LogcatReader {

    /**
     * SimpleDateFormat and Calendar are not thread-safe, so one instance must not be used from
     * several threads at once.
     */
    private final SimpleDateFormat dateFormat;
    private final Calendar calendar;

    public LogcatReader() {
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }

    /**
     * Returns null for empty input, for a chunk without a newline (header only, no message) or on
     * any parse error.
     */
    private ConsoleLogEvent parseLogLine(String logLine) {
        try {
            if (StringUtils.isNullOrEmpty(logLine)) {
                return null;
            }

            // Get sections in a log line formatted like:
            // [ 07-23 10:34:20.705  4504: 4504 D/Surface ]
            // Split on the first newline to separate the info part from the log message,
            // because the final log message could also include whitespaces
            String[] logLineSections = logLine.split("\\n", 2);

            // A chunk with only one section has no message and is dropped.
            if (logLineSections.length > 1) {
                String tagInformation = logLineSections[0];
                String message = logLineSections[1];

                // Remove brackets and all useless space from log info
                tagInformation = tagInformation.replaceAll("^\\[\\s+","");
                tagInformation = tagInformation.replaceAll("\\s+\\]$","");
                // Remove any leading or trailing whitespace from log message
                message = message.replaceAll("^\\s+","");
                message = message.replaceAll("\\s+$","");

                // Limit log message to 5000 characters
                if (message.length() > 5000) message = message.substring(0, 5000);

                // Missing parts stay empty, so the message can start with " : " when nothing
                // matched.
                String timestamp = "";
                String additionalText = "";
                String level = "";

                // tagInformation contains date, process id, thread id, level and the rest
                // first match only date
                Pattern timestampRegexp = Pattern.compile("[0-9]+-[0-9]+ [0-9]+:[0-9]+:[0-9]+.[0-9]+");
                Matcher timestampMatcher = timestampRegexp.matcher(tagInformation);
                if (timestampMatcher.find()) {
                    String year = String.valueOf(this.calendar.get(Calendar.YEAR));
                    String dateText = timestampMatcher.group();
                    // Remove date from tagInformation so it is not matched with another regexp
                    tagInformation = tagInformation.replace(dateText, "");
                    // Convert date to a UTC timestamp
                    timestamp = this.formatTimestamp(year + "-" + dateText);
                }
                // now match process id & thread id
                Pattern additionalTextRegexp = Pattern.compile("\\s*[0-9]*\\s*:\\s*[0-9]*\\s*");
                Matcher additionalTextMatcher = additionalTextRegexp.matcher(tagInformation);
                if (additionalTextMatcher.find()) {
                    additionalText = additionalTextMatcher.group();
                    // Remove any leading or trailing whitespace
                    additionalText = additionalText.replaceAll("^\\s+","");
                    additionalText = additionalText.replaceAll("\\s+$","");
                }

                // now match level
                Pattern levelRegexp = Pattern.compile("[^0-9]\\/.*");
                Matcher levelMatcher = levelRegexp.matcher(tagInformation);
                if (levelMatcher.find()) {
                    level = levelMatcher.group();
                    // Remove any leading or trailing whitespace
                    level = level.replaceAll("^\\s+","");
                    level = level.replaceAll("\\s+$","");
                }

                ConsoleLogEvent consoleLogEvent = new ConsoleLogEvent();
                // Example result: "4504: 4504 D/Surface: message text".
                consoleLogEvent.setMessage(additionalText + " " + level + ": " + message);
                consoleLogEvent.setTimestamp(timestamp);
                return consoleLogEvent;
            }
        } catch (Exception e) {
            Logger.error("Failed to parse console logs", e);
        }

        return null;
    }

    private String readLogcat() {
        // This value must be identical to the one in readConsoleLogs, which splits on it.
        String separator = "NUcUDJtM2Z6GuQQnG4PordFwXDdLWQo3FjDubsMUmcwQi3U8s";

        StringBuilder logcatOutput = new StringBuilder();
        try {
            // -t 1000 - gets last 1000 entries and exits
            // -v long - enables multi-line formatting of logs
            Process logcat = Runtime.getRuntime().exec("logcat -v long -t 1000");
            InputStreamReader inputStreamReader = new InputStreamReader(logcat.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Skips logcat's "--------- beginning of" buffer banner lines.
                if (line.startsWith("---")) {
                    continue;
                }

                // A header line opens a new entry, so the separator goes in front of it and every
                // entry becomes one chunk.
                if (Pattern.compile("^\\[ .* \\]\\s*$").matcher(line).find()) {
                    // Multiline log format makes it hard to split on '\n' when parsing so
                    // firstly add separator between two logs:
                    //   log1
                    //   separator
                    //   log2
                    logcatOutput.append(separator);
                    logcatOutput.append("\n");
                }

                logcatOutput.append(line);
                logcatOutput.append("\n");
            }
        } catch (Exception e) {
            Logger.error("Failed to get logcat output", e);
        }

        return logcatOutput.toString();
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss.SSS" in device local time; returns an empty string if it cannot
     * be parsed.
     */
    public String formatTimestamp(String timestamp) {
        try {
            Date date = this.dateFormat.parse(timestamp);
            if (date != null) {
                return TimeUtils.formatTimestamp(date.getTime(), TimeZone.getTimeZone("UTC"));
            }
        } catch (ParseException e) {
            Logger.error("Failed parsing date", e );
        }

        return "";
    }

    public List<ConsoleLogEvent> readConsoleLogs() {
        String separator = "NUcUDJtM2Z6GuQQnG4PordFwXDdLWQo3FjDubsMUmcwQi3U8s";

        List<ConsoleLogEvent> consoleLogs = new ArrayList<>();
        try {
            String logcatOutput = this.readLogcat();
            // Split all logs by generated separator
            String[] logLines = logcatOutput.split(separator + "\\n");
            for (String l : logLines) {
                ConsoleLogEvent consoleLogEvent = parseLogLine(l);
                if (consoleLogEvent != null) {
                    consoleLogs.add(consoleLogEvent);
                }
            }
        } catch (Exception e) {
            Logger.error("Failed to parse console logs", e);
        }

        return consoleLogs;
    }

}
