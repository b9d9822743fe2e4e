package com.belsavik.e.fields;

import com.belsavik.eticket.model.FieldType;
import com.belsavik.fields.TicketField;

import java.util.Vector;

public class ExtendedFieldMap extends FieldMap {

    protected ExtendedFieldMap() {
        super(fieldDefinitions());
    }

    private static Vector fieldDefinitions() {
        Vector fields = new Vector();

        {
            fields.add(new TicketField(1, FieldType.EXTRA_FIELD_SCHEMA_VERSION.ordinal()));
            fields.add(new TicketField(45, FieldType.NUM_RIDERS_CLIENT_ENCODED.ordinal())); // Number of riders
            fields.add(new TicketField(46, FieldType.ACTIVATION_START_UTC_DATE_TIME.ordinal())); // Start time of activation [UTC].
            fields.add(new TicketField(47, FieldType.DEVICE_UTC_DATE_TIME.ordinal())); // Device UTC time
            fields.add(new TicketField(48, FieldType.GEO_LATITUDE.ordinal())); // Latitude
            fields.add(new TicketField(49, FieldType.GEO_LONGITUDE.ordinal())); // Longitude
            fields.add(new TicketField(50, FieldType.USES_LEFT.ordinal())); // Ticket uses left
            fields.add(new TicketField(51, FieldType.USES_COUNT.ordinal())); // Ticket uses count
            fields.add(new TicketField(52, FieldType.USE_PERIOD_EXPIRY_UTC_DATE_TIME.ordinal())); // UTC date & time the use period expires at
        }

        return fields;
    }

}
