package com.belsavik.talrovo.sdk.jobs.ticket.face;

/**
 * A ticket's face could not be made.
 */
public class TicketFaceException extends Exception {

    public TicketFaceException(final String message) {
        super(message);
    }
}
