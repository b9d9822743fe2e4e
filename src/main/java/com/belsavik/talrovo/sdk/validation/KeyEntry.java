/*
 * Holds one key, its short sequence number and a label, copying the key array when stored and
 * again on each read so no caller can change the stored bytes. Equality and hashing compare the
 * key's contents, the sequence and the label.
 */
package com.belsavik.talrovo.sdk.validation;

import java.util.Arrays;

/**
 * Represents the key reference to use for each segment in a ticket.
 * 
 * @see KeyEntryProvider
 */
class KeyEntry {

    private byte[] key;
    private short sequence;
    private String label;

    /**
     * A null key throws NullPointerException here, because its length is read in order to copy it.
     */
    KeyEntry(final byte[] key, final short sequence, final String label) {
        this.key = Arrays.copyOf(key, key.length);
        this.sequence = sequence;
        this.label = label;
    }

    byte[] getKey() {
        return Arrays.copyOf(key, key.length);
    }

    short getSequence() {
        return sequence;
    }

    String getLabel() {
        return label;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final KeyEntry keyEntry = (KeyEntry) o;

        if (sequence != keyEntry.sequence) {
            return false;
        }
        // Keys are compared by content, so two entries built from equal byte arrays match even
        // though each holds its own copy.
        if (!Arrays.equals(key, keyEntry.key)) {
            return false;
        }
        return label != null ? label.equals(keyEntry.label) : keyEntry.label == null;
    }

    @Override
    public int hashCode() {
        // The hash mixes the same three fields that equals compares, so equal entries always
        // produce equal hashes.
        int result = Arrays.hashCode(key);
        result = 31 * result + (int) sequence;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }
}
