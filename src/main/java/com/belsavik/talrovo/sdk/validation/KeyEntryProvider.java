package com.belsavik.talrovo.sdk.validation;

import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.Seed;

import java.util.List;

/**
 * Provides KeyEntry objects complete with keys for a Booking.
 */
public class KeyEntryProvider {

    /**
     * Get key entries for the given ticket, one for each of its segments.
     * 
     * @param ticket The ticket for which to grab the keys.
     * 
     * @return An array of KeyEntry objects with Keys, Sequences, and Labels in segment order.
     */
    KeyEntry[] getKeyEntries(final Booking ticket) {

        // A null ticket or segment list gives an empty array, which leaves ColourPattern with no
        // key and every colour 0.
        if (ticket == null || ticket.getSegments() == null) {
            return new KeyEntry[0];
        }

        KeyEntry[] entries;
        entries = new KeyEntry[ticket.getSegments().size()];
        for (int i = 0; i < entries.length; i++) {
            final Seed segment = ticket.getSegments().get(i);
            final byte[] key = toBytes(segment.getSeed());
            // shortValue keeps only the low 16 bits of the sequence.
            final short sequence = segment.getStarts().shortValue();
            final String identifier = ticket.getIdentifier();
            // Every entry gets the ticket identifier as its label, so entries differ only by key
            // and sequence.
            entries[i] = new KeyEntry(key, sequence, identifier);
        }
        return entries;
    }

    private byte[] toBytes(final List<Integer> key) {
        final byte[] bytes = new byte[key.size()];
        for (int i = 0; i < bytes.length; i++) {
            // byteValue keeps the low 8 bits, so 255 becomes -1 (0xff).
            bytes[i] = key.get(i).byteValue();
        }
        return bytes;
    }

}
