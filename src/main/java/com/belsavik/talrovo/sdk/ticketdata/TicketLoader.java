/*
 * Loads one booking by id and enriches it before returning it. The booking is read and checked to
 * belong to the current device serial or wallet account. Activation metadata and version keys are
 * then read and folded into the booking's restrictions, and a time validity check runs when the
 * activation count is above zero. Any failure in these steps travels as a TicketException and
 * becomes an error result. After that, the usage report and the state, status, expiry and
 * fare-policy updaters run in a fixed order, and a booking with no update time at the end is
 * rejected with code 111.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.ActivationTimestamps;
import com.belsavik.talrovo.sdk.model.PaymentDetails;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.device.load.AppIdLoader;
import com.belsavik.talrovo.sdk.account.fetch.AccountFileReader;
import com.belsavik.talrovo.sdk.job.activation.reading.ActivationRecordReader;
import com.belsavik.talrovo.sdk.j.p.ticketaccess.TicketStateResolver;
import com.belsavik.talrovo.sdk.ticket.validity.TicketStatusCalculator;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;
import com.belsavik.talrovo.sdk.ticket.model.TicketDisplayConfig;
import com.belsavik.talrovo.sdk.keys.VersionKey;
import com.belsavik.talrovo.sdk.helper.CollectionUtils;

import java.util.List;

/**
 * Loads ticket then enhances it.
 */
public class TicketLoader {

    private final TicketStatusCalculator timeValidator;
    private final TicketRepository ticketRepository;
    private final TicketStateResolver ticketStateResolver;
    /**
     * Creates a per-ticket job whose result is the ActivationTimestamps folded into the
     * restrictions by applyMetadata.
     */
    private final BackupReadTask.BackupReadTaskFactory ticketMetadataFetcher;
    /**
     * Creates a per-ticket job returning the VersionKey list. An empty list marks the booking
     * disabled, and each key's timestamp feeds applyTicketList.
     */
    private final ActivationRecordReader.Factory ticketListFetcher;
    private final TicketUsageReporter ticketUsageReporter;
    /**
     * Each of these four updaters writes one value into the booking's PaymentDetails;
     * applyMetadata and applyTicketList decide which value goes to which.
     */
    private final ValueIncrementer localTicketStore;
    private final MaxValueSetter ticketAccessLogger;
    private final TicketNotifier ticketNotifier;
    private final EarliestTimeSetter ticketCounter;
    private final StatusUpdater ticketStateUpdater;
    private final ValidityResolver ticketDeviceUpdater;
    private final TicketPolicyApplier ticketPolicy;
    private final AccountFileReader deviceIdProvider;
    private final AppIdLoader accountProvider;

    @SuppressWarnings("checkstyle:ParameterNumber")
    public TicketLoader(final TicketStatusCalculator ticketTimeValidator,
                        final TicketRepository ticketRepository,
                        final TicketStateResolver ticketStateResolver,
                        final BackupReadTask.BackupReadTaskFactory ticketMetadataFetcher,
                        final ActivationRecordReader.Factory ticketListFetcher,
                        final TicketUsageReporter ticketUsageReporter,
                        final ValueIncrementer localTicketStore,
                        final MaxValueSetter ticketAccessLogger,
                        final TicketNotifier ticketNotifier,
                        final EarliestTimeSetter ticketCounter,
                        final StatusUpdater ticketStateUpdater,
                        final ValidityResolver ticketDeviceUpdater,
                        final TicketPolicyApplier ticketPolicy,
                        final AccountFileReader deviceIdProvider,
                        final AppIdLoader accountProvider) {
        this.timeValidator = ticketTimeValidator;
        this.ticketRepository = ticketRepository;
        this.ticketStateResolver = ticketStateResolver;
        this.ticketMetadataFetcher = ticketMetadataFetcher;
        this.ticketListFetcher = ticketListFetcher;
        this.ticketUsageReporter = ticketUsageReporter;
        this.localTicketStore = localTicketStore;
        this.ticketAccessLogger = ticketAccessLogger;
        this.ticketNotifier = ticketNotifier;
        this.ticketCounter = ticketCounter;
        this.ticketStateUpdater = ticketStateUpdater;
        this.ticketDeviceUpdater = ticketDeviceUpdater;
        this.ticketPolicy = ticketPolicy;
        this.deviceIdProvider = deviceIdProvider;
        this.accountProvider = accountProvider;
    }

    /**
     * Fetches ticket information, in combination with the ticket metadata.
     *
     * @return ticket with collected metadata, or an {@link ErrorCause} if it failed to be fetched
     */
    public JobResult<Booking> loadTicket(final String ticketId) {
        // Declared outside the try so the steps after the catch can use it. The catch always
        // returns, so the booking is set whenever those steps run.
        final Booking booking;
        try {
            booking = fetchTicket(ticketId);
            final ActivationTimestamps ticketMetadata = fetchTicketMetadata(ticketId);
            final List<VersionKey> versionKeys = fetchTicketList(ticketId);
            // A booking with no version keys is marked disabled but still goes through the rest of
            // the checks.
            booking.setEnabled(!CollectionUtils.isEmpty(versionKeys));

            // Metadata and version keys are applied before the validity check, which reads the
            // restrictions' activation count.
            applyMetadata(booking.getRestrictions(), ticketMetadata);
            applyTicketList(booking.getRestrictions(), versionKeys);

            checkTicketValidity(booking);
        } catch (TicketException e) {
            return mapTicketException(e);
        }

        // This runs only after every check passed. It reports the restrictions with the policy's
        // valid-until value, which checkTicketValidity may have just set.
        ticketUsageReporter.report(booking.getRestrictions(), booking.getPolicy().getValidUntil());

        // These updates run only for bookings that passed every check above. The state is set
        // before status, expiry and policy are applied.
        attachTicketData(booking);
        ticketStateUpdater.applyStatus(booking);
        ticketDeviceUpdater.resolveExpiry(booking);
        ticketPolicy.apply(booking.getFareRules());

        // The update time is checked only after all updaters ran. If it is null, the booking is
        // not returned and a diagnostic error is built instead.
        if (booking.getUpdatedAt() == null) {
            return formatTicketError(booking);
        }

        return new JobResult<>(booking, null);
    }

    private void checkTicketValidity(final Booking booking) throws TicketException {
        // A count of zero or less skips the time check, so such bookings keep their stored
        // timestamp and valid-until values.
        final boolean ticketUsed = booking.getRestrictions().getActivations() <= 0;
        if (ticketUsed) {
            return;
        }

        final JobResult<TicketDisplayConfig> ticketValidityResult = timeValidator.getStatus(booking);

        // A failure from the status calculator is wrapped with the validity-check-failed code and
        // thrown, which stops loadTicket before any update runs.
        if (ticketValidityResult.hasFailure()) {
            final TicketAccessError ticketError = new TicketAccessError(
                    TicketAccessError.errorCodeValidityCheckFailed,
                    ticketValidityResult.getFailure()
            );
            throw new TicketException(ticketError);
        }

        final TicketDisplayConfig ticketValidity = ticketValidityResult.getResult();
        final boolean valid = ticketValidity.isInUsagePeriod();
        // Only a booking inside its usage period gets the expiry date's getTime() value, written
        // to both its timestamp and its policy valid-until. Outside the period, both are left
        // unchanged.
        if (valid) {
            final Long timestamp = ticketValidity.getExpiryDate().getTime();
            booking.setTimestamp(timestamp);
            booking.getPolicy().setValidUntil(timestamp);
        }
    }

    private JobResult<Booking> mapTicketException(final TicketException exception) {
        final ErrorCause errorCause = exception.getError();
        // Errors already in the ticket.access domain are returned as they are. An error from any
        // other domain is wrapped under the unexpected code, with the original error as cause.
        final boolean errorIsPassed = "ticket.access".equals(
                errorCause.getDomain());
        if (errorIsPassed) {
            return new JobResult<>(null, errorCause);
        }

        return errorResult(
                TicketAccessError.errorCodeUnexpected,
                "Unexpected error",
                errorCause
        );
    }

    private JobResult<Booking> errorResult(final Integer errorCode,
                                           final String failureMessage,
                                           final ErrorCause cause) {
        final TicketAccessError error = new TicketAccessError(
                errorCode,
                failureMessage,
                cause
        );
        return new JobResult<>(null, error);
    }

    /**
     * The booking passes when its label equals the device serial or the wallet id. For example,
     * label "A1" with serial "A1" passes, while serial null and wallet id "W9" fails with code
     * 110. Device info and wallet id are both read before the comparison, and a failure of either
     * read aborts with that failure.
     */
    private Booking fetchTicket(String ticketId) throws TicketException {
        final JobResult<Booking> ticketLoadResult = ticketRepository.getTicket(ticketId);
        if (ticketLoadResult.hasFailure()) {
            throw new TicketException(ticketLoadResult.getFailure());
        }
        final JobResult<DeviceInfo> deviceInfoResult = deviceIdProvider.read();
        if (deviceInfoResult.hasFailure()) {
            throw new TicketException(deviceInfoResult.getFailure());
        }
        String serial = null;
        // Null device info is tolerated and leaves serial null, so only the wallet id can match.
        if (deviceInfoResult.getResult() != null) {
            serial = deviceInfoResult.getResult().getSerial();
        }
        final JobResult<String> accountIdResult = accountProvider.getWalletId();
        if (accountIdResult.hasFailure()) {
            throw new TicketException(accountIdResult.getFailure());
        }
        final String accountId = accountIdResult.getResult();
        final Booking ticketLoadResultResult = ticketLoadResult.getResult();
        if ((serial == null || !serial.equals(ticketLoadResultResult.getLabel()))
                && !accountId.equals(ticketLoadResultResult.getLabel())) {
            final TicketAccessError error = new TicketAccessError(
                    Integer.valueOf(110),
                    "The ticket does not belong to this device/account");
            throw new TicketException(error);
        }
        return ticketLoadResult.getResult();
    }

    private ActivationTimestamps fetchTicketMetadata(final String ticketId) throws TicketException {
        final JobResult<ActivationTimestamps> metadataResult = ticketMetadataFetcher
                .create(ticketId)
                .execute();
        // Metadata read failures are passed on unchanged here; mapTicketException later decides
        // whether to wrap them.
        if (metadataResult.hasFailure()) {
            throw new TicketException(metadataResult.getFailure());
        }
        return metadataResult.getResult();
    }

    private List<VersionKey> fetchTicketList(final String ticketId) throws TicketException {
        final JobResult<List<VersionKey>> versionsResult = ticketListFetcher
                .create(ticketId)
                .execute();
        if (versionsResult.hasFailure()) {
            throw new TicketException(versionsResult.getFailure());
        }
        return versionsResult.getResult();
    }

    /**
     * Activation start goes to the notifier, first activation to the earliest-time setter, and the
     * activation count to setIfGreater on the access setter.
     */
    private void applyMetadata(final PaymentDetails details, final ActivationTimestamps metadata) {
        ticketNotifier.record(details, metadata.getActivationStartTimestamp());
        ticketCounter.setEarliest(details, metadata.getFirstActivationTimestamp());
        ticketAccessLogger.setIfGreater(details, metadata.getActivationCount());
    }

    /**
     * Each version key's timestamp goes through the same notifier and earliest-time setters as the
     * metadata. The number of keys is then passed to increment, so three keys pass 3.
     */
    private void applyTicketList(final PaymentDetails details, final List<VersionKey> versionKeys) {
        for (final VersionKey versionKey : versionKeys) {
            ticketNotifier.record(details, versionKey.getTimestamp());
            ticketCounter.setEarliest(details, versionKey.getTimestamp());
        }

        localTicketStore.increment(details, versionKeys.size());
    }

    /**
     * Sets the booking's details from the state resolver. This must come before applyStatus and
     * before formatTicketError, which reads getDetails().name().
     */
    private void attachTicketData(Booking booking) {
        booking.setDetails(ticketStateResolver.resolveState(booking));
    }

    private JobResult<Booking> formatTicketError(final Booking booking) {
        // The message lists id, state name, created-at, valid-until, activation count, max
        // activations and activation start, for diagnosis.
        final String message = String.format(
                "id = %s; s = %s; f = %s; ve = %s; a = %s; ma = %s; ae = %s",
                booking.getIdentifier(),
                booking.getDetails().name(),
                booking.getCreatedAt(),
                booking.getPolicy().getValidUntil(),
                booking.getRestrictions().getActivations(),
                booking.getRestrictions().getMaxActivations(),
                booking.getRestrictions().getActivationStartTimestamp()
        );
        return errorResult(
                Integer.valueOf(111),
                message,
                null
        );
    }

    /**
     * Carries an ErrorCause from the private fetch and check steps to the single catch in
     * loadTicket. Its message is taken from the cause.
     */
    private static class TicketException extends Exception {

        private final ErrorCause error;

        TicketException(final ErrorCause error) {
            super(error.getMessage());
            this.error = error;
        }

        public ErrorCause getError() {
            return error;
        }
    }

}
