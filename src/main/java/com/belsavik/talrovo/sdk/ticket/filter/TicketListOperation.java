package com.belsavik.talrovo.sdk.ticket.filter;

/**
 * Common base type of the ticket list operations.
 */
abstract class TicketListOperation {
}
