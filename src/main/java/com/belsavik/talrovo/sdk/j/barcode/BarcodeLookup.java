package com.belsavik.talrovo.sdk.j.barcode;

/**
 * Allows developers to search for barcodes in the ticket. All barcodes returned by this API are
 * populated with the barcode payload and can be displayed.
 */
public class BarcodeLookup {

    private final BarcodeFinder finder;

    /**
     * All lookups delegate to the finder and share its ticket and encoder.
     */
    BarcodeLookup(final BarcodeFinder finder) {
        this.finder = finder;
    }

    /**
     * Searches for the first barcode marked as "default" in the ticket
     *
     * @return a {@link BarcodeResult}
     */
    public BarcodeResult findDefault() {
        return finder.findDefaultBarcode();
    }

    /**
     * Searches for the first barcode found with the provided name in the ticket
     *
     * @param name the name of the target barcode
     * @return a {@link BarcodeResult}
     */
    public BarcodeResult findByName(final String name) {
        // The name must not be null. Matching is exact and case-sensitive, and a miss gives error
        // 105.
        return finder.findBarcodeByName(name);
    }
}
