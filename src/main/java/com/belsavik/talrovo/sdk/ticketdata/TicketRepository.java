package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;

/**
 * Reads a ticket as stored: its file in the tickets folder, named by the ticket id.
 */
public class TicketRepository {

    private final FileStore fileStore;
    private final JsonMapper jsonMapper;

    public TicketRepository(final FileStore fileStore, final JsonMapper jsonMapper) {
        this.fileStore = fileStore;
        this.jsonMapper = jsonMapper;
    }

    /**
     * A ticket that allows no activation, or whose validity period is missing or ends before it
     * starts, is refused with its own code so that a sync can leave it out.
     */
    public JobResult<Booking> getTicket(final String ticketId) {
        final Result<byte[]> read = fileStore.read(StorageFolders.getTicketsFolder(), ticketId);
        if (read.hasError() || read.getValue() == null) {
            return failure(TicketAccessError.errorCodeUnexpected, "No ticket stored with id " + ticketId,
                    read.getError());
        }
        final Booking booking;
        try {
            booking = jsonMapper.fromJson(new String(read.getValue(), StandardCharsets.UTF_8), Booking.class);
        } catch (JSONException e) {
            return failure(TicketAccessError.errorCodeUnexpected, "Failed reading ticket " + ticketId,
                    new JsonException(e.getMessage()));
        }
        if (booking.getRestrictions() == null) {
            return failure(TicketAccessError.errorCodeUnexpected, "The ticket has no activation details", null);
        }
        if (Integer.valueOf(0).equals(booking.getRestrictions().getMaxActivations())) {
            return failure(TicketAccessError.errorCodeZeroMaxUses, "The ticket allows no activation", null);
        }
        final Long validFrom = booking.getPolicy() == null ? null : booking.getPolicy().getValidFromTimestamp();
        final Long validTo = booking.getPolicy() == null ? null : booking.getPolicy().getValidToTimestamp();
        if (validFrom == null || validTo == null || validTo <= validFrom) {
            return failure(TicketAccessError.errorCodeTicketIsOver, "The ticket has no validity period", null);
        }
        return new JobResult<>(booking, null);
    }

    private static JobResult<Booking> failure(final Integer code, final String message, final ErrorCause cause) {
        return new JobResult<>(null, new TicketAccessError(code, message, cause));
    }
}
