package com.belsavik.talrovo.sdk.validation;

import com.belsavik.crypto.AesCcmCipher;
import com.belsavik.crypto.BlockCipherFactory;
import com.belsavik.datetime.DatePacker;
import com.belsavik.io.Channel;
import com.belsavik.talrovo.sdk.helper.CalendarProvider;
import com.belsavik.talrovo.sdk.model.Booking;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The ColourPattern is responsible for the work of calculating a series of colours that can be used for visual validation.
 * 
 * A ColourPatternFactory can create the ColourPattern
 * 
 */
public class ColourPattern {

    /**
     * The periods across which we blend colours as time progresses: in seconds.
     */
    private static final int[] PERIODS = {60 * 60 * 24, 60 * 60, 60 * 15};

    /**
     * The number of different periods we're using.
     */
    private static final int PERIOD_COUNT = PERIODS.length;

    /**
     * The base colours we use for blending.
     */
    private static final int[] COLOURS = {0xff0000, 0xffaa00, 0xfffc00, 0xbdff00, 0x00ff03, 0xaa013f, 0x7f00c0, 0x6465f2,
        0x25008d, 0x0003ff, 0xff00fc, 0x008081, 0x7f7f7f, 0xc95f00, 0x00cccc};

    private final CalendarProvider clock;
    private final Channel cipher;
    private final KeyEntry[] keyEntries;
    private final boolean reversed;
    private final int[] colours;
    /**
     * Scratch instance reused by alignedCalendar. It is overwritten on every call, so nothing may
     * hold it across calls.
     */
    private final Calendar calendar;

    /**
     * Slots 0 to PERIOD_COUNT-1 hold current-period values and the next PERIOD_COUNT slots hold
     * next-period values, keyed by aligned time in milliseconds.
     */
    private long[] cachedTimes;
    private int[] cachedValues;

    /**
     * Construct a ColourPattern instance using the given cipher.
     * 
     * @param clock The clock to query for the time.
     * @param cipher The synchronous encryption provider used to create values.
     * @param keyEntries The key entries to use.
     * @param reversed Whether the fade from white runs in both directions over each second.
     */
    ColourPattern(final CalendarProvider clock,
        final Channel cipher,
        final KeyEntry[] keyEntries,
        final boolean reversed) {

        this.cachedTimes = new long[PERIOD_COUNT * 2];
        this.cachedValues = new int[PERIOD_COUNT * 2];

        this.clock = clock;
        this.cipher = cipher;
        this.keyEntries = keyEntries;
        this.reversed = reversed;
        this.colours = new int[PERIOD_COUNT];
        calendar = clock.newCalendar();
    }

    /**
     * Get a list of colours calculated for the current time.
     * 
     * @return The calculated colours.
     */
    List<Integer> getColours() {
        // Mutates the scratch calendar, cipher, cache and colours array, so calls on one instance
        // must not overlap.
        final Calendar now = clock.newCalendar();

        if (cachedTimes == null) {
            cachedTimes = new long[PERIOD_COUNT * 2];
        }

        if (cachedValues == null) {
            cachedValues = new int[PERIOD_COUNT * 2];
        }

        updateColours(now);

        final List<Integer> colours = new ArrayList<Integer>();
        for (int colour : this.colours) {
            // Sets the alpha byte to fully opaque, giving ARGB values; 0xff0000 becomes
            // 0xffff0000, which is negative as an int.
            colours.add(colour | 0xff000000);
        }

        return colours;
    }

    /**
     * Populate the array of colours for the given time.
     * 
     * @param time The time for which to calculate colours.
     */
    private void updateColours(final Calendar time) {
        final int FULL = 1 << 10; // Fixed point value of 1.0 == full value in each period

        // Fixed point value which works it's way from 0.0 to 1.0 over the course of a second.
        final int fraction = (int) ((time.getTimeInMillis() % 1000) << 10) / 1000;

        // For each period, blend between the current and the next period's value, then fade from white.
        for (int p = 0; p < colours.length; p++) {
            // Get the colours for this and the next periods.
            final int p1 = periodValue(p, time, false);
            // p2 is the value for the next aligned boundary, the same aligned time p1 uses once
            // the period rolls over.
            final int p2 = periodValue(p, time, true);

            // Get how far we're through this period.
            final int f = fractionOfPeriod(p, time);

            // Blend between each period's value over the fixed point value in f.
            colours[p] = blend(p1, p2, f);

            // Fade from white over a second, its progress controlled by "fraction".
            if (reversed) {
                // With reversed, the colour is whitest at mid-second. At 0 ms the magnitude is
                // 1024 and the colour is full; 500 ms gives fraction 512 and a half-white mix; 999
                // ms gives magnitude 1022.
                if (fraction >= 512) {
                    colours[p] = blend(0xffffff, colours[p], fraction);
                } else {
                    colours[p] = blend(0xffffff, colours[p], 1024 - fraction);
                }
            } else {
                // Without reversed the fade runs one way: white at 0 ms, reaching the full colour
                // as the second ends.
                colours[p] = blend(0xffffff, colours[p], fraction);
            }
        }
    }

    /**
     * Get the colour at the given index in COLOURS.
     * 
     * @param value The value at which to look, which may extend beyond the range of COLOURS.
     * @return The colour value from COLOURS.
     */
    private int colourAt(final int value) {
        // For a non-negative value this picks one of the 15 base colours; 17 maps to index 2.
        return COLOURS[value % COLOURS.length];
    }

    /**
     * Pad the given string to the cipher's expected block size.
     * 
     * @param source The string to pad.
     * @return The padded string.
     */
    private byte[] padToBlock(final String source) {
        // A null label yields 16 zero bytes.
        if (source == null) {
            return new byte[16];
        }

        final int length = source.length();
        final byte[] result = new byte[16];
        // Uses the platform default charset. A 12-character label "ABCDEFGHIJKL" becomes
        // "ABCDEFGHIJKLABCD", its first four characters repeated to fill 16 bytes.
        final byte[] sourceBytes = source.getBytes();
        for (int i = 0; i < 16 && length > 0; i++) {
            result[i] = sourceBytes[i % length];
        }

        return result;
    }

    /**
     * Xor a pair of equal length byte arrays and return the result.
     * 
     * @param a The first byte array.
     * @param b The second byte array.
     * @return The result of Xor'ing -- a byte[] of the same length as the inputs, or null if the lengths differ.
     */
    private byte[] xor(final byte[] a, final byte[] b) {
        // A key that is not 16 bytes long fails this check, and deriveKey then returns null, so no
        // key is used.
        if (a.length != b.length) {
            return null;
        }

        final byte[] result = new byte[a.length];

        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) (a[i] ^ b[i]);
        }

        return result;
    }

    /**
     * Derive a key from the key entries for the supplied sequence number.
     * 
     * @param sequenceNumber The sequence number to look up.
     * @return The key xor'ed with the padded label, or null if no entry is found.
     */
    private byte[] deriveKey(final short sequenceNumber) {
        final KeyEntry entry = findKeyEntry(sequenceNumber);
        if (entry == null) {
            return null;
        }

        // The padded label is always 16 bytes, so a non-null result is 16 bytes, which concat
        // relies on.
        return xor(entry.getKey(), padToBlock(entry.getLabel()));
    }

    /**
     * Find the last key entry whose sequence does not come after the requested sequence number.
     * 
     * @param sequenceNumber The sequence number, as required.
     * @return The key entry, or null, if not found.
     */
    private KeyEntry findKeyEntry(final short sequenceNumber) {
        if (keyEntries == null || keyEntries.length == 0) {
            return null;
        }

        // Entries are scanned in array order and the scan stops at the first later sequence, so
        // they must be in ascending sequence order. Null entries are skipped.
        KeyEntry result = null;
        for (final KeyEntry maybe : keyEntries) {
            if (maybe != null) {
                final int c = DatePacker.compareInts(maybe.getSequence(), sequenceNumber);
                if (c > 0) {
                    return result;
                }
                result = maybe;
            }
        }
        return result;
    }

    /**
     * Encrypt the given input -- assumed to be 32 bytes long -- in two 16-byte blocks.
     * 
     * @param input The input to encrypt.
     * @return The absolute value of the cipher's output.
     */
    private int encryptBlock(final byte[] input) {
        // One cipher instance serves every period value, so it is flushed before each pair of
        // writes.
        cipher.flush();
        final byte[] encryptedBlock = new byte[16];
        System.arraycopy(input, 0, encryptedBlock, 0, 16);
        cipher.write(encryptedBlock);
        System.arraycopy(input, 16, encryptedBlock, 0, 16);
        cipher.write(encryptedBlock);

        return Math.abs(cipher.available());
    }

    /**
     * Get the fixed point value of how far through the current period of the given duration we currently are.
     * 
     * @param p The index of the period we're checking, as an index in PERIODS.
     * @param c The calendar for which to get the value.
     * @return The fixed point value between 0 (0.0) and 1024 (1.0).
     */
    private int fractionOfPeriod(final int p, final Calendar c) {
        // At 10:30:00 in the hourly period, seconds is 37800; 37800 % 3600 is 1800, and (1800 <<
        // 10) / 3600 gives 512. The daily maximum, 86399 << 10, is about 88 million and fits an
        // int. Only whole seconds count, so the value steps once per second.
        final int seconds = (c.get(Calendar.HOUR_OF_DAY) * 60 * 60) + (c.get(Calendar.MINUTE) * 60) + c.get(Calendar.SECOND);
        return ((seconds % PERIODS[p]) << 10) / PERIODS[p];
    }

    /**
     * Get a Calendar instance for the given time, aligned to the period specified.
     * 
     * @param p The index of the period within PERIODS -- 0 is a day, 1 an hour, 2 fifteen minutes.
     * @param time The time base to align to the nearest period boundary (last, or next).
     * @param future If true, align to the next period boundary.
     * @return A calendar instance where HOUR, MINUTE, SECOND, and MILLISECOND are aligned to the start of the period.
     */
    private Calendar alignedCalendar(final int p, final Calendar time, final boolean future) {
        if (future) {
            // The int product peaks at 86,400,000 ms for a day, which fits.
            calendar.setTime(new Date(time.getTimeInMillis() + (PERIODS[p] * 1000)));

        } else {
            calendar.setTime(new Date(time.getTimeInMillis()));
        }
        final int seconds = (calendar.get(Calendar.HOUR_OF_DAY) * 3600) + (calendar.get(Calendar.MINUTE) * 60)
            + calendar.get(Calendar.SECOND);
        final int extra = seconds % PERIODS[p];
        // 10:40:12 in the 15-minute period is 38412 seconds; extra is 612, aligning to 37800,
        // which is 10:30:00. With future the base is 10:55:12, which aligns to 10:45:00.
        final int alignedSeconds = seconds - extra;

        calendar.set(Calendar.HOUR_OF_DAY, alignedSeconds / 3600);
        calendar.set(Calendar.MINUTE, (alignedSeconds % 3600) / 60);
        calendar.set(Calendar.SECOND, alignedSeconds % 60);
        calendar.set(Calendar.MILLISECOND, 0);

        // Returns the shared scratch calendar, not a new one.
        return calendar;
    }

    /**
     * Pack the date/time for the given calendar into a byte[].
     * 
     * @param time The time to get date/time information from.
     * @return The packed date/time -- 2 bytes year, 1 byte month, 1 byte DOM, 1 byte hour, 1 byte minute, 1 byte second (7 bytes
     *         total).
     */
    private byte[] dateBytes(final Calendar time) {
        // MONTH is Calendar's zero-based month, so January packs as 0.
        return packDate(time.get(Calendar.YEAR),
            time.get(Calendar.MONTH),
            time.get(Calendar.DATE),
            time.get(Calendar.HOUR_OF_DAY),
            time.get(Calendar.MINUTE),
            time.get(Calendar.SECOND));
    }

    /**
     * Pack the date/time given into a 7-byte byte[].
     * 
     * @param year The year to pack.
     * @param month The month to pack.
     * @param day The day of month to pack.
     * @param hour The hour to pack.
     * @param minute The minute to pack.
     * @param second The second to pack.
     * @return The packed date/time -- 2 bytes year, 1 byte month, 1 byte DOM, 1 byte hour, 1 byte minute, 1 byte second.
     */
    private byte[] packDate(final int year,
        final int month,
        final int day,
        final int hour,
        final int minute,
        final int second) {

        final byte[] packed = new byte[7];

        // The year is stored high byte first. The other fields keep only their low 8 bits, which
        // covers their normal ranges.
        packed[0] = (byte) ((year >> 8) & 0xff);
        packed[1] = (byte) (year & 0xff);
        packed[2] = (byte) month;
        packed[3] = (byte) day;
        packed[4] = (byte) hour;
        packed[5] = (byte) minute;
        packed[6] = (byte) second;

        return packed;
    }

    /**
     * Create the input for encryption by concatenating the name, date/time, and period index value.
     * 
     * @param name The 16-byte name.
     * @param time The 7-byte packed aligned date/time.
     * @param p The period index.
     * @return A 32-byte array ready for encryption.
     */
    private byte[] concat(final byte[] name, final byte[] time, final int p) {
        final byte[] bytes = new byte[32]; // Only 16+7+1 bytes are used, but the cipher reads 32.

        System.arraycopy(name, 0, bytes, 0, name.length);
        System.arraycopy(time, 0, bytes, name.length, time.length);
        // Layout: name at 0-15, packed time at 16-22, period index at 23; bytes 24-31 stay zero.
        bytes[name.length + time.length] = (byte) p;

        return bytes;
    }

    /**
     * Get the value for the given period at the time indicated.
     * 
     * @param p The period value -- an index in PERIODS.
     * @param time The time for which to get the value.
     * @param future If true, get the value for the next period rather than the current one.
     * @return The colour, as a 24 bit integer.
     */
    private int periodValue(final int p, final Calendar time, final boolean future) {
        final Calendar alignedTime = alignedCalendar(p, time, future);
        // With three periods, the next-hour value uses slot 4.
        final int index = (future ? PERIOD_COUNT : 0) + p;
        final long timeInMillis = alignedTime.getTimeInMillis();

        // Reuse the cached value if this aligned time was already calculated.
        if (cachedTimes != null && timeInMillis == cachedTimes[index]) {
            return cachedValues[index];
        }

        // The key is chosen from the aligned time, so it can only change at a period boundary.
        final byte[] name = deriveKey(DatePacker.packDate(alignedTime));

        if (name == null) {
            // With no key the colour is 0, black once made opaque. It is not cached, so the lookup
            // repeats on each call.
            return 0;
        }

        final byte[] input = concat(name, dateBytes(alignedTime), p);
        int hash = encryptBlock(input);

        final int result = colourAt(hash);
        if (cachedTimes != null && cachedValues != null) {
            cachedTimes[index] = timeInMillis;
            cachedValues[index] = result;
        }

        return result;
    }

    /**
     * Blend between two colours, returning the result.
     * 
     * @param c1 The first colour.
     * @param c2 The second colour.
     * @param magnitude A fixed point value representing how much of each colour to use. 0 (0.0) to 1024 (1.0).
     * @return A colour blended somewhere between c1 and c2 depending on magnitude.
     */
    private int blend(final int c1, final int c2, final int magnitude) {
        // Adding 512 before shifting rounds the fixed point result.

        final int blue1 = c1 & 0xff;
        final int green1 = (c1 >> 8) & 0xff;
        final int red1 = (c1 >> 16) & 0xff;

        final int blue2 = c2 & 0xff;
        final int green2 = (c2 >> 8) & 0xff;
        final int red2 = (c2 >> 16) & 0xff;

        // Blending red 0 toward 255 at magnitude 512 gives (255*512 + 512) >> 10 = 128. The
        // reverse pair gives 255 + (-130048 >> 10) = 128 too, since >> rounds down.
        final int blue = blue1 + (((blue2 - blue1) * magnitude + 512) >> 10) & 0xff;
        final int green = green1 + (((green2 - green1) * magnitude + 512) >> 10) & 0xff;
        final int red = red1 + (((red2 - red1) * magnitude + 512) >> 10) & 0xff;

        return blue | (green << 8) | (red << 16);
    }

    /**
     * Each create call builds a new cipher and fetches the ticket's key entries, so patterns never
     * share cipher state.
     */
    public static class ColourPatternFactory {

        private final CalendarProvider clock;
        private final KeyEntryProvider keyProvider;

        public ColourPatternFactory(
            final CalendarProvider clock,
            final KeyEntryProvider keyProvider) {

            this.clock = clock;
            this.keyProvider = keyProvider;
        }

        public ColourPattern create(
            final Booking ticket,
            final boolean reversed) {

            final AesCcmCipher cipher = BlockCipherFactory.create(true);
            final KeyEntry[] keyEntries = keyProvider.getKeyEntries(ticket);

            return new ColourPattern(clock, cipher, keyEntries, reversed);
        }
    }
}
