package com.belsavik.talrovo.sdk.internal.booking.model;

import java.util.List;

/**
 * The 3-D Secure versions the payer's app can handle; asking for any makes the backend answer with
 * a challenge.
 */
public class Supported3dsVersions {

    private final List<String> supported3dsVersions;

    public Supported3dsVersions(final List<String> supported3dsVersions) {
        this.supported3dsVersions = supported3dsVersions;
    }

    public List<String> getSupported3dsVersions() {
        return supported3dsVersions;
    }
}
