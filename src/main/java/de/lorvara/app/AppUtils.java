package de.lorvara.app;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AppUtils {

    /** Graph API times, e.g. 2015-05-01T18:30:00+0000. */
    public static final DateTimeFormatter facebookJsonParseFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    /** Date and time as shown before " Uhr", e.g. 01.05.2015, 20:30. */
    public static final DateTimeFormatter printFormatter = DateTimeFormat.forPattern("dd.MM.yyyy, HH:mm");
}
