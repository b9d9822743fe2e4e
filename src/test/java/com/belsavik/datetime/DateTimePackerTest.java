package com.belsavik.datetime;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateTimePackerTest {

    @Test
    public void packsTimeAboveDate() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.clear();
        cal.set(2024, Calendar.MARCH, 9, 17, 45);

        int packed = DateTimePacker.packDateTime(cal);

        assertEquals((17 << 6) | 45, packed >>> 16);
        assertEquals(DatePacker.packYearMonthDay(24, 2, 9), (short) (packed & 0xFFFF));
    }
}
