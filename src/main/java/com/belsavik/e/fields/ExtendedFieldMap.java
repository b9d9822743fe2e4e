package com.belsavik.e.fields;

import com.belsavik.ticketing.fields.schema.model.FieldValue;
import com.belsavik.fields.TicketField;

import java.util.Vector;

public class ExtendedFieldMap extends FieldMap {

    protected ExtendedFieldMap() {
        super(fieldDefinitions());
    }

    private static Vector fieldDefinitions() {
        Vector fields = new Vector();

        {
            fields.add(new FieldValue(1, TicketField.EXTRA_FIELD_SCHEMA_VERSION.ordinal()));
            fields.add(new FieldValue(45, TicketField.NUM_RIDERS_CLIENT_ENCODED.ordinal())); // Number of riders
            fields.add(new FieldValue(46, TicketField.ACTIVATION_START_UTC_DATE_TIME.ordinal())); // Start time of activation [UTC].
            fields.add(new FieldValue(47, TicketField.DEVICE_UTC_DATE_TIME.ordinal())); // Device UTC time
            fields.add(new FieldValue(48, TicketField.GEO_LATITUDE.ordinal())); // Latitude
            fields.add(new FieldValue(49, TicketField.GEO_LONGITUDE.ordinal())); // Longitude
            fields.add(new FieldValue(50, TicketField.USES_LEFT.ordinal())); // Ticket uses left
            fields.add(new FieldValue(51, TicketField.USES_COUNT.ordinal())); // Ticket uses count
            fields.add(new FieldValue(52, TicketField.USE_PERIOD_EXPIRY_UTC_DATE_TIME.ordinal())); // UTC date & time the use period expires at
        }

        return fields;
    }

}
