package com.belsavik.fields;

import java.util.HashMap;
import java.util.Map;

import com.belsavik.ticketing.fields.schema.model.FieldValue;

/**
 * Map from field index to field value.
 * @deprecated use {@link TicketField} instead.
 */
public class TicketFieldIndex {
    /**
     * Built once during class initialization and only read afterwards; class initialization makes
     * the finished map visible to every thread. It is declared first, so it is filled before the
     * int fields below are set, though none of them depends on it.
     */
    private static final Map<Integer, FieldValue> fieldMap = buildFieldMap();

    /**
     * Each value is the position of the constant in TicketField. ordinal() is a method call, not a
     * constant expression, so these ints are not inlined into other classes; callers read the
     * current order at runtime. Inserting or reordering constants in TicketField shifts these
     * numbers and the keys of fieldMap together.
     */
    @Deprecated
    public static final int unrecognized = TicketField.UNRECOGNIZED.ordinal();
    @Deprecated
    public static final int issuer = TicketField.ISSUER.ordinal();
    @Deprecated
    public static final int eTicketNumber = TicketField.E_TICKET_NUMBER.ordinal();
    @Deprecated
    public static final int productIdString = TicketField.PRODUCT_ID_STRING.ordinal();
    @Deprecated
    public static final int fromStationString = TicketField.FROM_STATION_STRING.ordinal();
    @Deprecated
    public static final int toStationString = TicketField.TO_STATION_STRING.ordinal();
    @Deprecated
    public static final int fromToStationString = TicketField.FROM_TO_STATION_STRING.ordinal();
    @Deprecated
    public static final int line = TicketField.LINE.ordinal();
    @Deprecated
    public static final int zone = TicketField.ZONE.ordinal();
    @Deprecated
    public static final int usesPermitted = TicketField.USES_PERMITTED.ordinal();
    @Deprecated
    public static final int departTime = TicketField.DEPART_TIME.ordinal();
    @Deprecated
    public static final int validityStartPackedDateTime = TicketField.VALIDITY_START_PACKED_DATE_TIME.ordinal();
    @Deprecated
    public static final int validityDurationDays = TicketField.VALIDITY_DURATION_DAYS.ordinal();
    @Deprecated
    public static final int purchasePackedDateTime = TicketField.PURCHASE_PACKED_DATE_TIME.ordinal();
    @Deprecated
    public static final int price = TicketField.PRICE.ordinal();
    @Deprecated
    public static final int discountCodeNumber = TicketField.DISCOUNT_CODE_NUMBER.ordinal();
    @Deprecated
    public static final int cardLastFourDigits = TicketField.CARD_LAST_FOUR_DIGITS.ordinal();
    @Deprecated
    public static final int cardholderName = TicketField.CARDHOLDER_NAME.ordinal();
    @Deprecated
    public static final int numOfPeople = TicketField.NUM_OF_PEOPLE.ordinal();
    @Deprecated
    public static final int rsaImpl = TicketField.RSA_IMPL.ordinal();
    @Deprecated
    public static final int ageType = TicketField.AGE_TYPE.ordinal();
    @Deprecated
    public static final int railcardName = TicketField.RAILCARD_NAME.ordinal();
    @Deprecated
    public static final int travelClassType = TicketField.TRAVEL_CLASS_TYPE.ordinal();
    @Deprecated
    public static final int travelDirection = TicketField.TRAVEL_DIRECTION.ordinal();
    @Deprecated
    public static final int purchaseUtcDateTime = TicketField.PURCHASE_UTC_DATE_TIME.ordinal();
    @Deprecated
    public static final int purchaseReference = TicketField.PURCHASE_REFERENCE.ordinal();
    @Deprecated
    public static final int passengerId = TicketField.PASSENGER_ID.ordinal();

    /**
     * Blank lines and grouping in this class are layout only. Every number comes solely from
     * TicketField's declaration order, not from where the name sits here.
     */
    @Deprecated
    public static final int routeCodeNumber = TicketField.ROUTE_CODE_NUMBER.ordinal();
    @Deprecated
    public static final int fareRestrictions = TicketField.FARE_RESTRICTIONS.ordinal();
    @Deprecated
    public static final int numRidersClientEncoded = TicketField.NUM_RIDERS_CLIENT_ENCODED.ordinal();
    @Deprecated
    public static final int activationStartUtcDateTime = TicketField.ACTIVATION_START_UTC_DATE_TIME.ordinal();
    @Deprecated
    public static final int deviceUtcDateTime = TicketField.DEVICE_UTC_DATE_TIME.ordinal();
    @Deprecated
    public static final int geoLatitude = TicketField.GEO_LATITUDE.ordinal();
    @Deprecated
    public static final int geoLongitude = TicketField.GEO_LONGITUDE.ordinal();
    @Deprecated
    public static final int usesLeft = TicketField.USES_LEFT.ordinal();
    @Deprecated
    public static final int validityExpiryPackedDateTime = TicketField.VALIDITY_EXPIRY_PACKED_DATE_TIME.ordinal();
    @Deprecated
    public static final int activationDurationMins = TicketField.ACTIVATION_DURATION_MINS.ordinal();
    @Deprecated
    public static final int activationExpiryUtcDateTime = TicketField.ACTIVATION_EXPIRY_UTC_DATE_TIME.ordinal();
    @Deprecated
    public static final int seatNumberString = TicketField.SEAT_NUMBER_STRING.ordinal();
    @Deprecated
    public static final int validityPeriodPackedDateTimes = TicketField.VALIDITY_PERIOD_PACKED_DATE_TIMES.ordinal();

    //User config fields
    @Deprecated
    public static final int configUsername = TicketField.CONFIG_USERNAME.ordinal();
    @Deprecated
    public static final int configPassword = TicketField.CONFIG_PASSWORD.ordinal();
    @Deprecated
    public static final int configBarcode = TicketField.CONFIG_BARCODE.ordinal();
    @Deprecated
    public static final int configBrand = TicketField.CONFIG_BRAND.ordinal();
    @Deprecated
    public static final int configTvdUrl = TicketField.CONFIG_TVD_URL.ordinal();
    @Deprecated
    public static final int configAuthUrl = TicketField.CONFIG_AUTH_URL.ordinal();
    @Deprecated
    public static final int configMetadataUrl = TicketField.CONFIG_METADATA_URL.ordinal();
    @Deprecated
    public static final int configLocation = TicketField.CONFIG_LOCATION.ordinal();
    @Deprecated
    public static final int configDirection = TicketField.CONFIG_DIRECTION.ordinal();
    @Deprecated
    public static final int configVehicleCode = TicketField.CONFIG_VEHICLE_CODE.ordinal();

    @Deprecated
    public static final int validityDurationMins = TicketField.VALIDITY_DURATION_MINS.ordinal();
    @Deprecated
    public static final int usePeriodSpecificationByteArray = TicketField.USE_PERIOD_SPECIFICATION_BYTE_ARRAY.ordinal();
    @Deprecated
    public static final int fromStationNumber = TicketField.FROM_STATION_NUMBER.ordinal();
    @Deprecated
    public static final int viaStationNumber = TicketField.VIA_STATION_NUMBER.ordinal();
    @Deprecated
    public static final int toStationNumber = TicketField.TO_STATION_NUMBER.ordinal();
    @Deprecated
    public static final int emailAddress = TicketField.EMAIL_ADDRESS.ordinal();
    @Deprecated
    public static final int usesCount = TicketField.USES_COUNT.ordinal();
    @Deprecated
    public static final int numRidersServerEncoded = TicketField.NUM_RIDERS_SERVER_ENCODED.ordinal();
    @Deprecated
    public static final int numTicketsInPurchasedProduct = TicketField.NUM_TICKETS_IN_PURCHASED_PRODUCT.ordinal();
    @Deprecated
    public static final int parentProductIdString = TicketField.PARENT_PRODUCT_ID_STRING.ordinal();
    @Deprecated
    public static final int productIdNumber = TicketField.PRODUCT_ID_NUMBER.ordinal();
    @Deprecated
    public static final int modeOfTransport = TicketField.MODE_OF_TRANSPORT.ordinal();
    @Deprecated
    public static final int identityInformation = TicketField.IDENTITY_INFORMATION.ordinal();
    @Deprecated
    public static final int usePeriodExpiryUtcDateTime = TicketField.USE_PERIOD_EXPIRY_UTC_DATE_TIME.ordinal();
    @Deprecated
    public static final int uniqueUserIdString = TicketField.UNIQUE_USER_ID_STRING.ordinal();
    @Deprecated
    public static final int validityStartUtcDateTime = TicketField.VALIDITY_START_UTC_DATE_TIME.ordinal();
    @Deprecated
    public static final int validityExpiryUtcDateTime = TicketField.VALIDITY_EXPIRY_UTC_DATE_TIME.ordinal();
    @Deprecated
    public static final int validityPeriodUtcDateTimes = TicketField.VALIDITY_PERIOD_UTC_DATE_TIMES.ordinal();
    @Deprecated
    public static final int serviceNumberString = TicketField.SERVICE_NUMBER_STRING.ordinal();
    @Deprecated
    public static final int couponTypeNumber = TicketField.COUPON_TYPE_NUMBER.ordinal();
    @Deprecated
    public static final int customerProductReferenceString = TicketField.CUSTOMER_PRODUCT_REFERENCE_STRING.ordinal();
    @Deprecated
    public static final int fromStationExternalString = TicketField.FROM_STATION_EXTERNAL_STRING.ordinal();
    @Deprecated
    public static final int toStationExternalString = TicketField.TO_STATION_EXTERNAL_STRING.ordinal();

    //User config fields
    @Deprecated
    public static final int configNetworkInterfaceName = TicketField.CONFIG_NETWORK_INTERFACE_NAME.ordinal();
    @Deprecated
    public static final int configNetworkInterfaceEnabled = TicketField.CONFIG_NETWORK_INTERFACE_ENABLED.ordinal();
    @Deprecated
    public static final int configDhcp = TicketField.CONFIG_DHCP.ordinal();
    @Deprecated
    public static final int configIpAddress = TicketField.CONFIG_IP_ADDRESS.ordinal();
    @Deprecated
    public static final int configNetmask = TicketField.CONFIG_NETMASK.ordinal();
    @Deprecated
    public static final int configNetworkBridged = TicketField.CONFIG_NETWORK_BRIDGED.ordinal();
    @Deprecated
    public static final int configNetworkRoutePriority = TicketField.CONFIG_NETWORK_ROUTE_PRIORITY.ordinal();
    @Deprecated
    public static final int configAccessPointName = TicketField.CONFIG_ACCESS_POINT_NAME.ordinal();
    @Deprecated
    public static final int configAccessPointUsername = TicketField.CONFIG_ACCESS_POINT_USERNAME.ordinal();
    @Deprecated
    public static final int configAccessPointPassword = TicketField.CONFIG_ACCESS_POINT_PASSWORD.ordinal();
    @Deprecated
    public static final int configSsid = TicketField.CONFIG_SSID.ordinal();
    @Deprecated
    public static final int configWifiPassword = TicketField.CONFIG_WIFI_PASSWORD.ordinal();
    @Deprecated
    public static final int configWifiHotspot = TicketField.CONFIG_WIFI_HOTSPOT.ordinal();
    @Deprecated
    public static final int configSsidHidden = TicketField.CONFIG_SSID_HIDDEN.ordinal();
    @Deprecated
    public static final int configDefaultGateway = TicketField.CONFIG_DEFAULT_GATEWAY.ordinal();
    @Deprecated
    public static final int configDnsServer1 = TicketField.CONFIG_DNS_SERVER_1.ordinal();
    @Deprecated
    public static final int configDnsServer2 = TicketField.CONFIG_DNS_SERVER_2.ordinal();
    @Deprecated
    public static final int configSearchDomain = TicketField.CONFIG_SEARCH_DOMAIN.ordinal();

    @Deprecated
    public static final int configResetCredentials = TicketField.CONFIG_RESET_CREDENTIALS.ordinal();
    @Deprecated
    public static final int configDeviceType = TicketField.CONFIG_DEVICE_TYPE.ordinal();
    @Deprecated
    public static final int configOperatingMode = TicketField.CONFIG_OPERATING_MODE.ordinal();
    @Deprecated
    public static final int configUseMtaIntegrationBoard = TicketField.CONFIG_USE_MTA_INTEGRATION_BOARD.ordinal();
    @Deprecated
    public static final int configAvlEndpoint = TicketField.CONFIG_AVL_ENDPOINT.ordinal();

    @Deprecated
    public static final int freeUseString = TicketField.FREE_USE_STRING.ordinal();

    @Deprecated
    public static final int extraFieldSchemaVersion = TicketField.EXTRA_FIELD_SCHEMA_VERSION.ordinal();

    @Deprecated
    public static final int railcardCode = TicketField.RAILCARD_CODE.ordinal();
    @Deprecated
    public static final int railcardNumber = TicketField.RAILCARD_NUMBER.ordinal();
    @Deprecated
    public static final int sellingMachineType = TicketField.SELLING_MACHINE_TYPE.ordinal();
    @Deprecated
    public static final int sellingStationString = TicketField.SELLING_STATION_STRING.ordinal();
    @Deprecated
    public static final int sellingMachineNumber = TicketField.SELLING_MACHINE_NUMBER.ordinal();
    @Deprecated
    public static final int sellingTransactionNumber = TicketField.SELLING_TRANSACTION_NUMBER.ordinal();
    @Deprecated
    public static final int issueVersionNumber = TicketField.ISSUE_VERSION_NUMBER.ordinal();

    @Deprecated
    public static final int mediaChannel = TicketField.MEDIA_CHANNEL.ordinal();
    @Deprecated
    public static final int usePeriodStartUtcDateTime = TicketField.USE_PERIOD_START_UTC_DATE_TIME.ordinal();
    @Deprecated
    public static final int operator = TicketField.OPERATOR.ordinal();
    @Deprecated
    public static final int interop = TicketField.INTEROP.ordinal();

    @Deprecated
    public static final int binInAcceptedRange = TicketField.BIN_IN_ACCEPTED_RANGE.ordinal();
    @Deprecated
    public static final int configScreenRotation = TicketField.CONFIG_SCREEN_ROTATION.ordinal();

    @Deprecated
    public static final int schemaVersion = TicketField.SCHEMA_VERSION.ordinal();

    @Deprecated
    public static final int emvTransactionSuccess = TicketField.EMV_TRANSACTION_SUCCESS.ordinal();

    /**
     * Returns the FieldValue stored under an ordinal. An idx with no entry, including a negative
     * one or one past the last TicketField, returns null instead of throwing. A stored null value
     * looks the same.
     */
    @Deprecated
    public static FieldValue fieldAt(int idx) {
        return fieldMap.get(idx);
    }

    /**
     * Package-private, and it returns a new map on every call, so a caller can change the result
     * without touching fieldMap. Keys are the ordinals 0 to values().length - 1, each exactly
     * once, since ordinals are unique.
     */
    static Map<Integer, FieldValue> buildFieldMap() {
        final Map<Integer, FieldValue> map = new HashMap<Integer, FieldValue>();
        // Every TicketField gets an entry, UNRECOGNIZED included.
        for (final TicketField ticketField : TicketField.values()) {
            // Whatever getFieldValue returns is stored. A null is kept as a null value, which
            // HashMap allows.
            map.put(ticketField.ordinal(), ticketField.getFieldValue());
        }
        return map;
    }
}
