package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.brand.StationCatalogLoader;
import com.belsavik.talrovo.sdk.brand.StationFinder;
import com.belsavik.talrovo.sdk.cache.loaders.TicketFaceLookup;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.model.station.Charge;

import java.util.List;

/**
 * The brand's stations: set from the app's station catalog, then listed and looked up. Failures
 * are BrandDataExceptions.
 */
public class BrandDataFacade {

    private final ServiceLocator serviceLocator;
    private final CallbackDispatcher dispatcher;

    BrandDataFacade(final ServiceLocator locator, final CallbackDispatcher dispatcher) {
        this.serviceLocator = locator;
        this.dispatcher = dispatcher;
    }

    /**
     * Replaces the stations and fare products with the catalog given as JSON, on the calling
     * thread.
     */
    public ApiResult<Void> setInitialStations(final String stationsJson) {
        return new ApiResult<>(serviceLocator.get(StationCatalogLoader.class).load(stationsJson));
    }

    public void getOriginStations(final ResultCallback<List<Charge>> callback) {
        dispatcher.dispatchCall(serviceLocator.get(StationFinder.class)::getOriginStations, callback);
    }

    public void getDestinationStations(final Integer originStationId, final ResultCallback<List<Charge>> callback) {
        final StationFinder finder = serviceLocator.get(StationFinder.class);
        dispatcher.dispatchCall(() -> finder.getDestinationStations(originStationId), callback);
    }

    public void getStationWithExternalId(final String externalId, final String externalIdType,
                                         final ResultCallback<Charge> callback) {
        final StationFinder finder = serviceLocator.get(StationFinder.class);
        dispatcher.dispatchCall(() -> finder.getStationWithExternalId(externalId, externalIdType), callback);
    }

    /**
     * Looks the station up on the calling thread.
     */
    public ApiResult<Charge> getStationWithInternalId(final int internalId) {
        return new ApiResult<>(serviceLocator.get(TicketFaceLookup.class).getFace(internalId));
    }
}
