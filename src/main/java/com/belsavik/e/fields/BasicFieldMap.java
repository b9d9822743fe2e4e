package com.belsavik.e.fields;

import com.belsavik.eticket.model.FieldType;
import com.belsavik.fields.TicketField;

import java.util.Vector;

public class BasicFieldMap extends FieldMap {

    protected BasicFieldMap() {
        super(fieldDefinitions());
    }

    private static Vector fieldDefinitions() {
        Vector fields = new Vector();

        {
            fields.add(new TicketField(1, FieldType.ISSUER.ordinal())); // Issuer
            fields.add(new TicketField(2, FieldType.E_TICKET_NUMBER.ordinal())); // E-Ticket number
            fields.add(new TicketField(3, FieldType.PRODUCT_ID_STRING.ordinal())); // Product ID

            fields.add(new TicketField(6, FieldType.ZONE.ordinal())); // Zone
            fields.add(new TicketField(7, FieldType.USES_PERMITTED.ordinal())); // Number of uses permitted
            fields.add(new TicketField(8, FieldType.VALIDITY_START_PACKED_DATE_TIME.ordinal())); // Validity start, packed date & time
            fields.add(new TicketField(9, FieldType.VALIDITY_DURATION_DAYS.ordinal())); // Duration of validity, in days
            fields.add(new TicketField(10, FieldType.PURCHASE_PACKED_DATE_TIME.ordinal())); // Purchase, packed date & time

            fields.add(new TicketField(11, FieldType.PRICE.ordinal())); // Price
            fields.add(new TicketField(12, FieldType.DISCOUNT_CODE_NUMBER.ordinal())); // Discount code number
            fields.add(new TicketField(13, FieldType.CARD_LAST_FOUR_DIGITS.ordinal())); // Last four digits of card used to purchase e-ticket
            fields.add(new TicketField(14, FieldType.CARDHOLDER_NAME.ordinal())); // Cardholder name
            fields.add(new TicketField(15, FieldType.NUM_OF_PEOPLE.ordinal())); // Number of people
            fields.add(new TicketField(16, FieldType.ACTIVATION_DURATION_MINS.ordinal())); // Activation duration, in minutes
			
            fields.add(new TicketField(45, FieldType.NUM_RIDERS_CLIENT_ENCODED.ordinal())); // Number of riders
            fields.add(new TicketField(46, FieldType.ACTIVATION_START_UTC_DATE_TIME.ordinal())); // Start time of activation [UTC].
            fields.add(new TicketField(47, FieldType.DEVICE_UTC_DATE_TIME.ordinal())); // Device UTC time
            fields.add(new TicketField(48, FieldType.GEO_LATITUDE.ordinal())); // Latitude
            fields.add(new TicketField(49, FieldType.GEO_LONGITUDE.ordinal())); // Longitude
            fields.add(new TicketField(50, FieldType.USES_LEFT.ordinal())); // Ticket uses left
        }

        return fields;
    }

}
