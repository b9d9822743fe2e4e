package com.belsavik.e.fields;

import com.belsavik.ticketing.fields.schema.model.FieldValue;
import com.belsavik.fields.TicketField;

import java.util.Vector;

public class BasicFieldMap extends FieldMap {

    protected BasicFieldMap() {
        super(fieldDefinitions());
    }

    private static Vector fieldDefinitions() {
        Vector fields = new Vector();

        {
            fields.add(new FieldValue(1, TicketField.ISSUER.ordinal())); // Issuer
            fields.add(new FieldValue(2, TicketField.E_TICKET_NUMBER.ordinal())); // E-Ticket number
            fields.add(new FieldValue(3, TicketField.PRODUCT_ID_STRING.ordinal())); // Product ID

            fields.add(new FieldValue(6, TicketField.ZONE.ordinal())); // Zone
            fields.add(new FieldValue(7, TicketField.USES_PERMITTED.ordinal())); // Number of uses permitted
            fields.add(new FieldValue(8, TicketField.VALIDITY_START_PACKED_DATE_TIME.ordinal())); // Validity start, packed date & time
            fields.add(new FieldValue(9, TicketField.VALIDITY_DURATION_DAYS.ordinal())); // Duration of validity, in days
            fields.add(new FieldValue(10, TicketField.PURCHASE_PACKED_DATE_TIME.ordinal())); // Purchase, packed date & time

            fields.add(new FieldValue(11, TicketField.PRICE.ordinal())); // Price
            fields.add(new FieldValue(12, TicketField.DISCOUNT_CODE_NUMBER.ordinal())); // Discount code number
            fields.add(new FieldValue(13, TicketField.CARD_LAST_FOUR_DIGITS.ordinal())); // Last four digits of card used to purchase e-ticket
            fields.add(new FieldValue(14, TicketField.CARDHOLDER_NAME.ordinal())); // Cardholder name
            fields.add(new FieldValue(15, TicketField.NUM_OF_PEOPLE.ordinal())); // Number of people
            fields.add(new FieldValue(16, TicketField.ACTIVATION_DURATION_MINS.ordinal())); // Activation duration, in minutes
			
            fields.add(new FieldValue(45, TicketField.NUM_RIDERS_CLIENT_ENCODED.ordinal())); // Number of riders
            fields.add(new FieldValue(46, TicketField.ACTIVATION_START_UTC_DATE_TIME.ordinal())); // Start time of activation [UTC].
            fields.add(new FieldValue(47, TicketField.DEVICE_UTC_DATE_TIME.ordinal())); // Device UTC time
            fields.add(new FieldValue(48, TicketField.GEO_LATITUDE.ordinal())); // Latitude
            fields.add(new FieldValue(49, TicketField.GEO_LONGITUDE.ordinal())); // Longitude
            fields.add(new FieldValue(50, TicketField.USES_LEFT.ordinal())); // Ticket uses left
        }

        return fields;
    }

}
