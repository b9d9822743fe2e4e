package com.belsavik.datetime;

import java.util.Calendar;

public class DateTimePacker {

	/**
	 * @param cal a calendar set to the date and time [UTC] you wish to pack.
	 * @return 4 byte packed UTC date and time, up to minute resolution.
	 */
	public static final int packDateTime(Calendar cal) {
		
		if (cal == null)
			System.err.println("DateTimeUtils.packDate() ERROR - Attempt to pack a null date!");
		
		// How many bits are stored for the date field?
		final int noDateBits = DatePacker.DATE_FIELD_LENGTH_BITS;
		
		// The time component needs to be shifted to allow the date
		// to be logically OR'ed to the lower bits.
		final int packedTimeField = TimePacker.packTime(cal) << noDateBits;
		
		// For the date field we need to fill the lower bits
		final int packedDateField = DatePacker.packDate(cal) & 0xFFFF;
		
		// Pack the date and time fields into the same 4 byte (32 bit) field!
		return packedTimeField | packedDateField;		
	}			
}
