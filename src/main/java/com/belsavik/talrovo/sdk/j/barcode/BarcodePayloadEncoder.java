/*
 * Builds sealed barcode payloads by writing a list of numeric fields into a SecureMessageWriter
 * and sealing them around payload bytes. encodeText seals a resource key's UTF-8 value together
 * with the current device time only. encodeBarcodePayload first checks the ticket state and the
 * encoding type, then decodes the barcode's stored payload and adds ticket-derived fields from
 * buildFields. Each field ID is mapped to a wire tag through the CodeResolver schema before it is
 * written. Every call builds its own writer, and encodeFields closes it when it finishes.
 */
package com.belsavik.talrovo.sdk.j.barcode;

import com.belsavik.e.secure.SecureMessageWriter;
import com.belsavik.fields.CodeResolver;
import com.belsavik.fields.TicketFieldIndex;
import com.belsavik.ticketing.fields.schema.model.FieldValue;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketValidationError;
import com.belsavik.talrovo.sdk.helper.TimeProvider;
import com.belsavik.talrovo.sdk.helpers.encoding.PayloadDecoder;
import com.belsavik.talrovo.sdk.model.api.barcode.ResourceKey;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.PaymentDetails;
import com.belsavik.talrovo.sdk.model.Barcode;
import com.belsavik.talrovo.sdk.job.JobResult;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BarcodePayloadEncoder {

    private final TimeProvider sessionProvider;
    private final PayloadDecoder decoder;
    private final SecureMessageWriter.Builder encoderFactory;
    private final CodeResolver schema;
    /**
     * Written as the value of the extraFieldSchemaVersion field in every ticket payload built by
     * buildFields.
     */
    private final int validityTime;

    public BarcodePayloadEncoder(
            final TimeProvider sessionProvider,
            final PayloadDecoder decoder,
            final SecureMessageWriter.Builder encoderFactory,
            final CodeResolver schema,
            final int validityTime) {
        this.sessionProvider = sessionProvider;
        this.decoder = decoder;
        this.encoderFactory = encoderFactory;
        this.schema = schema;
        this.validityTime = validityTime;
    }

    /**
     * Encodes a {@link ResourceKey} into a String payload that can be used to generate a barcode
     * bitmap.
     *
     * <p>This method uses the ResourceKey's value as the payload field of the barcode.
     *
     * @return a {@link JobResult<String>}, which could either contain the encoded barcode payload
     * or an error explaining the failure.
     */
    public JobResult<String> encodeText(final ResourceKey resource) {
        final byte[] payload = resource.getValue().getBytes(StandardCharsets.UTF_8);
        // A fresh writer is built for each call and closed by encodeFields once sealing finishes
        // or fails.
        final SecureMessageWriter writer = encoderFactory.build(false);
        final EncodedField utcDateTime = new EncodedField(
                TicketFieldIndex.deviceUtcDateTime,
                sessionProvider.currentMillis());

        final List<EncodedField> fields = new ArrayList<>();
        fields.add(utcDateTime);

        return encodeFields(fields, writer, payload);
    }

    /**
     * Encodes a {@link Booking} into a String payload that can be used to generate a barcode
     * bitmap.
     *
     * @return a {@link JobResult<String>}, which could either contain the encoded barcode payload
     * or an error explaining the failure.
     */
    public JobResult<String> encodeBarcodePayload(
            final Barcode barcode,
            final Booking mTicket) {
        // Checks run in a fixed order: ticket state (101), then encoding type (106), then field
        // building; the first failure found is the one returned.
        if (!mTicket.getDetails().isActiveOrPendingActive()) {
            return errorResult(
                    101,
                    "Ticket is not in an active or pending active state");
        }

        // Only encoding types whose name begins with "FT" can be generated dynamically; any other
        // type gets error 106.
        if (!barcode.getEncodingType().startsWith("FT")) {
            return errorResult(
                    106,
                    "See the 'Handling Errors from the SDK' page "
                            + "(https://docs.example/wiki/spaces/SDK/pages/57455398) "
                            + "for information about this error.");
        }

        final String dynamicProtectedPayload = barcode.getPayload();
        // The stored payload is decoded to raw bytes, and those bytes become the sealed message
        // body.
        final byte[] decodedPayload = decoder.decode(dynamicProtectedPayload);
        final SecureMessageWriter writer = encoderFactory.build(false);

        try {
            // buildFields throws EncodingException when restrictions or the activation start are
            // missing; that exception becomes an unexpected-error result here.
            return encodeFields(buildFields(mTicket), writer, decodedPayload);
        } catch (final EncodingException e) {
            final String errorMessage = "Exception thrown while encoding payload: " + e.getMessage();
            return errorResult(TicketValidationError.CODE_UNEXPECTED_ERROR.intValue(), errorMessage);
        }
    }

    /**
     * Writes the fields in list order and then seals the payload; the sealed bytes are turned into
     * a String as UTF-8. An IOException from writing or sealing becomes an unexpected-error
     * result, and the finally block closes the writer in every outcome of this method.
     */
    JobResult<String> encodeFields(
            final List<EncodedField> fields,
            final SecureMessageWriter writer,
            final byte[] payload) {
        try {
            for (final EncodedField field : fields) {
                writeField(field, writer);
            }
            final byte[] rawData = writer.seal(payload);
            final String encodedData = new String(rawData, StandardCharsets.UTF_8);
            return new JobResult<>(encodedData, null);
        } catch (final IOException e) {
            final String errorMessage = "Exception thrown while encoding payload: " + e.getMessage();
            return errorResult(TicketValidationError.CODE_UNEXPECTED_ERROR.intValue(), errorMessage);
        } finally {
            writer.close();
        }
    }

    private JobResult<String> errorResult(final int causeIdentifier, final String message) {
        final ErrorCause error =
                new TicketValidationError(
                        causeIdentifier,
                        message);
        return new JobResult<>(null, error);
    }

    /**
     * The field order is fixed: schema version value, device time, activation start, uses count,
     * then an optional use-period expiry, and the writer receives them in that order. Missing
     * restrictions or a missing activation start throws EncodingException. A null ticket timestamp
     * only leaves out the expiry field, giving four fields instead of five.
     */
    private List<EncodedField> buildFields(final Booking ticket) throws EncodingException {
        final List<EncodedField> fields = new ArrayList<>();

        fields.add(new EncodedField(
                TicketFieldIndex.extraFieldSchemaVersion,
                (long) validityTime));
        fields.add(new EncodedField(
                TicketFieldIndex.deviceUtcDateTime,
                sessionProvider.currentMillis()));

        final PaymentDetails details = ticket.getRestrictions();

        if (details == null) {
            throw new EncodingException(
                    "Cannot encode dynamic fields: ticket activation details are missing");
        }

        final Long activationStartTime = details.getActivationStartTimestamp();

        if (activationStartTime == null) {
            throw new EncodingException(
                    "Cannot encode dynamic field: no activation start timestamp available in ticket");
        }

        fields.add(new EncodedField(
                TicketFieldIndex.activationStartUtcDateTime,
                activationStartTime));

        final Integer usesCount = details.getActivations();
        fields.add(new EncodedField(
                TicketFieldIndex.usesCount,
                (long) usesCount));

        final Long usePeriodExpiry = ticket.getTimestamp();
        if (usePeriodExpiry != null) {
            fields.add(new EncodedField(
                    TicketFieldIndex.usePeriodExpiryUtcDateTime,
                    usePeriodExpiry));
        }

        return fields;
    }

    private void writeField(
            final EncodedField field,
            final SecureMessageWriter tokenWriter) throws IOException {
        // The field ID is mapped to a wire ID (the field's tag) through the schema. The schema's
        // fields carry no type; the fields written here are all numeric.
        final FieldValue schemaField = schema.lookup(field.getFieldId());

        // An unknown field ID throws IllegalArgumentException, which is unchecked, so
        // encodeFields' IOException handler does not turn it into an error result.
        if (schemaField == null) {
            throw new IllegalArgumentException(
                    "No schema field found for provided ID: unable to encode property.");
        }

        tokenWriter.writeChunk(schemaField.getTag(), field.getValue());
    }

    /**
     * Pairs a TicketFieldIndex ID with the numeric value to write; the wire tag is not stored here
     * but looked up from the schema at write time.
     */
    static class EncodedField {

        private final int fieldId;
        private final Long value;

        EncodedField(final int fieldId, final Long value) {
            this.fieldId = fieldId;
            this.value = value;
        }

        int getFieldId() {
            return fieldId;
        }

        Long getValue() {
            return value;
        }
    }
}
