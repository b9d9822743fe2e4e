package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.brand.BrandDataException;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.model.station.Charge;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The station jobs through TalrovoSDK: a catalog of three stations is set, then listed and looked
 * up.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandDataTest {

    private final BackendStandIn backend = new BackendStandIn();
    private BrandDataFacade stations;

    @Before
    public void start() throws Exception {
        backend.start();
        stations = TestSdk.start(TestSdk.tryConfig(backend).toString()).getBrandDataFacade();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void stationsAreSetListedAndLookedUp() throws Exception {
        final JSONObject catalog = new JSONObject()
                .put("stations", new JSONArray()
                        .put(station(1, "Alder Street", "NR", "ALD"))
                        .put(station(2, "Birch Park", "NR", "BIR"))
                        .put(station(3, "Cedar Quay", "TRAM", "CED")))
                .put("fareProducts", new JSONArray()
                        .put(new JSONObject().put("id", 10).put("name", "Rail").put("stationIds", new JSONArray("[1,2]"))));
        assertEquals(false, stations.setInitialStations(catalog.toString()).hasError());

        assertEquals(List.of(1, 2), ids(TestSdk.await(stations::getOriginStations)));
        assertEquals(List.of(2), ids(TestSdk.await(
                (ResultCallback<List<Charge>> cb) -> stations.getDestinationStations(1, cb))));
        final Charge cedar = (Charge) TestSdk.await(
                (ResultCallback<Charge> cb) -> stations.getStationWithExternalId("CED", "TRAM", cb));
        assertEquals("Cedar Quay", cedar.getName());
        assertEquals("Cedar Quay (long)", cedar.getLongName());
        assertEquals(new BigDecimal("51.5"), cedar.getLat());
        final Charge birch = stations.getStationWithInternalId(2).getValue();
        assertEquals("Birch Park", birch.getName());
        assertTrue(birch.isImportant());
    }

    @Test
    public void unknownStationsAndInvalidCatalogsAreErrors() throws Exception {
        stations.setInitialStations(new JSONObject().put("stations", new JSONArray().put(station(1, "A", "NR", "A")))
                .toString());

        assertNotFound(stations.getStationWithInternalId(9).getError());
        assertNotFound((ErrorCause) TestSdk.await(
                (ResultCallback<Charge> cb) -> stations.getStationWithExternalId("A", "TRAM", cb)));
        assertNotFound((ErrorCause) TestSdk.await(
                (ResultCallback<List<Charge>> cb) -> stations.getDestinationStations(9, cb)));
        assertEquals(BrandDataException.STATIONS_INVALID, stations.setInitialStations("[1").getError().getCode());
        assertEquals("A", stations.getStationWithInternalId(1).getValue().getName());
    }

    private static void assertNotFound(final ErrorCause error) {
        assertEquals("brand_data", error.getDomain());
        assertEquals(BrandDataException.STATION_NOT_FOUND, error.getCode());
    }

    private static JSONObject station(final int id, final String name, final String idType, final String externalId)
            throws Exception {
        return new JSONObject().put("stationId", id).put("name", name).put("longName", name + " (long)")
                .put("shortName", externalId).put("zoneId", "1").put("lat", 51.5).put("lon", -0.1)
                .put("hidden", false).put("important", id == 2)
                .put("externalIds", new JSONObject().put(idType, externalId));
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> ids(final Object stations) {
        final List<Integer> ids = new ArrayList<>();
        for (final Charge station : (List<Charge>) stations) {
            ids.add(station.getStationId());
        }
        return ids;
    }
}
