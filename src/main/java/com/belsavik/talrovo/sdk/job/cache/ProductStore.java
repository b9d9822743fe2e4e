package com.belsavik.talrovo.sdk.job.cache;

import com.belsavik.talrovo.sdk.brand.BrandDataException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.storage.catalog.TicketConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The brand's stations known to the SDK, looked up by station id. It starts empty; the brand data
 * jobs fill it.
 */
public class ProductStore {

    private final List<TicketConfig> stations = new CopyOnWriteArrayList<>();

    public JobResult<TicketConfig> findTicketConfig(final int stationId) {
        for (final TicketConfig station : stations) {
            if (station.getNumber() != null && station.getNumber() == stationId) {
                return new JobResult<>(station, null);
            }
        }
        return new JobResult<>(null, new BrandDataException(BrandDataException.STATION_NOT_FOUND,
                "No station with id " + stationId));
    }
}
