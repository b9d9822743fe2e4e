/*
 * Offers ticket payment operations, mostly asynchronous. Each method gets a factory or task from
 * the service locator, builds a job from the given uid, basket or key, and gives it to
 * CallbackDispatcher with the callback. getReceipt and getSettings instead run their work on the
 * calling thread and wrap the JobResult in an ApiResult. Every job is built before dispatch, so
 * its arguments are fixed at call time.
 */
package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.activation.commands.EntitledActivationCommand;
import com.belsavik.talrovo.sdk.job.activation.commands.SettingsCommand;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeLookup;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeRequestTask;
import com.belsavik.talrovo.sdk.tickets.RefundCommand;
import com.belsavik.talrovo.sdk.tickets.TicketRetrievalCommand;
import com.belsavik.talrovo.sdk.ticketdata.TicketLookupTask;
import com.belsavik.talrovo.sdk.receipt.ResendReceiptCommand;
import com.belsavik.talrovo.sdk.validation.PatternResult;
import com.belsavik.talrovo.sdk.validation.ValidatePatternTask;
import com.belsavik.talrovo.sdk.keys.ResourceKey;
import com.belsavik.talrovo.sdk.ticket.model.Basket;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;

/**
 * Payment facade: the tickets (details, activation, validation colours, barcode, receipt and
 * refund).
 */
public class PaymentFacade {

    private final ServiceLocator serviceLocator;
    private final CallbackDispatcher dispatcher;

    PaymentFacade(final ServiceLocator locator, final CallbackDispatcher dispatcher) {
        this.serviceLocator = locator;
        this.dispatcher = dispatcher;
    }

    /**
     * Builds a ResendReceiptCommand job for the uid. With a Void result type onResult carries no
     * data, so the callback only tells success from failure.
     */
    public void submitPayment(String uid, ResultCallback<Void> callback) {
        final ResendReceiptCommand.ResendReceiptFactory factory =
                serviceLocator.get(ResendReceiptCommand.ResendReceiptFactory.class);
        dispatcher.dispatchCall(factory.create(uid), callback);
    }

    public void fetchPaymentStatus(String uid, ResultCallback<Basket> callback) {
        final TicketRetrievalCommand.TicketRetrievalFactory factory =
                serviceLocator.get(TicketRetrievalCommand.TicketRetrievalFactory.class);
        dispatcher.dispatchCall(factory.create(uid), callback);
    }

    public void refundPayment(final Basket basket, final ResultCallback<Void> callback) {
        final RefundCommand.RefundCommandFactory factory =
                serviceLocator.get(RefundCommand.RefundCommandFactory.class);
        dispatcher.dispatchCall(factory.create(basket), callback);
    }

    public void fetchReceipt(String uid, ResultCallback<Ticket> callback) {
        final TicketLookupTask task = serviceLocator.get(TicketLookupTask.class);
        // The task is resolved now, but fetchTicket runs only when the executor runs the lambda,
        // with the uid captured as given here.
        final ExecutableJob<Ticket> call = () -> lookupReceipt(task, uid);
        dispatcher.dispatchCall(call, callback);
    }

    /**
     * Returns fetchTicket's JobResult unchanged, so a failure it reports reaches the callback's
     * onError through the dispatcher.
     */
    private static JobResult<Ticket> lookupReceipt(final TicketLookupTask task, final String uid) {
        return task.fetchTicket(uid);
    }

    /**
     * Unlike fetchReceipt, the lookup runs on the calling thread until fetchTicket returns.
     * Failures show through ApiResult.hasError rather than through a callback.
     */
    public ApiResult<Ticket> getReceipt(String uid) {
        final JobResult<Ticket> result = serviceLocator.get(TicketLookupTask.class).fetchTicket(uid);
        return new ApiResult<>(result);
    }

    public void fetchInvoice(String uid, ResultCallback<BarcodeLookup> callback) {
        final BarcodeRequestTask.BarcodeRequestTaskFactory factory =
                serviceLocator.get(BarcodeRequestTask.BarcodeRequestTaskFactory.class);
        dispatcher.dispatchCall(factory.create(uid), callback);
    }

    /**
     * The isReversed flag goes with the uid into the ValidatePatternTask factory, and the
     * resulting PatternResult is delivered to the callback.
     */
    public void updateSettings(
            final String uid,
            final boolean isReversed,
            final ResultCallback<PatternResult> callback) {
        final ValidatePatternTask.ValidatePatternTaskFactory factory =
                serviceLocator.get(ValidatePatternTask.ValidatePatternTaskFactory.class);
        dispatcher.dispatchCall(factory.create(uid, isReversed), callback);
    }

    public ApiResult<ResourceKey> getSettings(final String uid) {
        final SettingsCommand.SettingsCommandFactory factory =
                serviceLocator.get(SettingsCommand.SettingsCommandFactory.class);
        // execute is called directly, so the SettingsCommand runs on the calling thread and not
        // through the executor.
        final JobResult<ResourceKey> result = factory.create(uid).execute();
        return new ApiResult<>(result);
    }

    /**
     * The ResourceKey given here becomes an EntitledActivationCommand job whose result type is
     * Void.
     */
    public void saveSettings(final ResourceKey key, final ResultCallback<Void> callback) {
        final EntitledActivationCommand.Factory factory =
                serviceLocator.get(EntitledActivationCommand.Factory.class);
        dispatcher.dispatchCall(factory.create(key), callback);
    }
}
