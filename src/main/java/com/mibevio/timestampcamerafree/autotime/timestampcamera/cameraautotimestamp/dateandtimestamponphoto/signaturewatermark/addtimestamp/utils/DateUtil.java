package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date patterns of the date/time stamp.
 */
public class DateUtil {
    private static final String[] PATTERNS = {"MMM dd,yyyy hh:mm:ss a", "dd/MM/yyyy HH:mm:ss", "MM/dd/yyyy hh:mm a",
            "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm", "EEE, d MMM yyyy"};

    /**
     * The current date and time in the given pattern.
     */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * The rows of the date format dialog, each "example\npattern", the default pattern first.
     */
    public List<String> getDateFormatList() {
        List<String> list = new ArrayList<>();
        for (String pattern : PATTERNS) {
            list.add(format(pattern) + "\n" + pattern);
        }
        return list;
    }
}
