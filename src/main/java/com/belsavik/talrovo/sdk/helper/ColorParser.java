package com.belsavik.talrovo.sdk.helper;

/**
 * Parse color strings to the Android type-safe RGB format.
 *
 */
public class ColorParser {


    /**
     * Parse a {@code String} color to an integer representation.
     * The supported color formats are:
     * <ul>
     *     <li>#RRGGBB - full opacity</li>
     *     <li>#AARRGGBB - partial opacity</li>
     * </ul>
     *
     * @param color the {@code String}
     * @return the integer value for the color
     * @throws ColorFormatException if the {@code String} color is not in the right format.
     */
    public static int parseColor(String color) throws ColorFormatException {
        long alpha;

        if (color.charAt(0) != '#') {
            throw new ColorFormatException("The Hex color String is missing the '#' prefix: " + color);
        }

        try {
            // The hex is parsed before the length is checked, so a non-hex string fails here
            // whatever its length. A lone "#" also fails here.
            alpha = Long.parseLong(color.substring(1), 16);
        } catch (NumberFormatException e) {
            throw new ColorFormatException("Failed parsing string to long: "
                    + color,
                    e);
        }
        // Seven characters means #RRGGBB, so the alpha byte is forced to FF. For example,
        // "#336699" becomes 0xFF336699.
        if (color.length() == 7) {
            alpha |= 0xffffffffff000000L;
        } else if (color.length() != 9) {
            throw new ColorFormatException("Unknown color: " + color);
        }

        // Keeps the low 32 bits as ARGB. For example, "#80FF0000" gives 0x80FF0000, which is a
        // negative int.
        return (int) alpha;

    }

}
