package com.belsavik.talrovo.sdk.brand;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.cache.ProductStore;
import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.storage.catalog.FareProduct;
import com.belsavik.talrovo.sdk.storage.catalog.ProductCatalog;
import com.belsavik.talrovo.sdk.storage.catalog.TicketConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Answers the station questions from the catalog held in the ProductStore. A journey can start at
 * any station that a fare product serves, and go to any other station that a fare product serving
 * its origin also serves. Lists keep the catalog's station order.
 */
public class StationFinder {

    private final ProductStore productStore;

    public StationFinder(final ProductStore productStore) {
        this.productStore = productStore;
    }

    public JobResult<List<Charge>> getOriginStations() {
        final ProductCatalog catalog = productStore.getCatalog();
        final Set<Integer> served = new HashSet<>();
        for (final FareProduct product : catalog.getFareProducts()) {
            addCodes(served, product);
        }
        return new JobResult<>(stations(catalog, served), null);
    }

    /**
     * An origin that isn't in the catalog ends in STATION_NOT_FOUND.
     */
    public JobResult<List<Charge>> getDestinationStations(final Integer originStationId) {
        final JobResult<TicketConfig> origin = productStore.findTicketConfig(originStationId);
        if (origin.hasFailure()) {
            return new JobResult<>(null, origin.getFailure());
        }
        final ProductCatalog catalog = productStore.getCatalog();
        final Set<Integer> reachable = new HashSet<>();
        for (final FareProduct product : catalog.getFareProducts()) {
            if (product.getCodes() != null && product.getCodes().contains(originStationId)) {
                addCodes(reachable, product);
            }
        }
        reachable.remove(originStationId);
        return new JobResult<>(stations(catalog, reachable), null);
    }

    /**
     * The station whose id of the given type (e.g. a national station code) is externalId, or
     * STATION_NOT_FOUND.
     */
    public JobResult<Charge> getStationWithExternalId(final String externalId, final String externalIdType) {
        for (final TicketConfig station : productStore.getCatalog().getTicketConfigs()) {
            if (externalId != null && externalId.equals(station.getAttributes().get(externalIdType))) {
                return new JobResult<>(station.toDetails(), null);
            }
        }
        return new JobResult<>(null, new BrandDataException(BrandDataException.STATION_NOT_FOUND,
                "No station with " + externalIdType + " id " + externalId));
    }

    private static void addCodes(final Set<Integer> ids, final FareProduct product) {
        if (product.getCodes() != null) {
            ids.addAll(product.getCodes());
        }
    }

    private static List<Charge> stations(final ProductCatalog catalog, final Set<Integer> ids) {
        final List<Charge> stations = new ArrayList<>();
        for (final TicketConfig station : catalog.getTicketConfigs()) {
            if (ids.contains(station.getNumber())) {
                stations.add(station.toDetails());
            }
        }
        return stations;
    }
}
