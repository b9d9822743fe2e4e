/*
 * Moves device, account, token, entitlement and preference data from one MigrationData snapshot
 * into the SDK's stores as a job that returns no value. execute first checks the data-migration
 * entitlement and the shape of the supplied device account, user account and token. It then uses
 * three loaders to confirm that none of these already exists on the device; any failed check
 * returns a DataMigrationException. Only then does it write the device account, then the user
 * account and token when their conditions hold, then the entitlement records, and finally the
 * preferences. Factory holds the shared collaborators and builds one task per MigrationData.
 */
package com.belsavik.talrovo.sdk.migration2;

import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;
import com.belsavik.talrovo.sdk.model.account.AuthToken;
import com.belsavik.talrovo.sdk.model.account.DeviceAccount;
import com.belsavik.talrovo.sdk.model.migration.MigrationData;
import com.belsavik.talrovo.sdk.keys.VersionKey;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.migration.DataMigrationException;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.ContactDetails;
import com.belsavik.talrovo.sdk.model.EntitlementRecord;
import com.belsavik.talrovo.sdk.model.PaymentDetails;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.AccountFileReader;
import com.belsavik.talrovo.sdk.account.logout.AccountLogout;
import com.belsavik.talrovo.sdk.writeaccount.AccountFileWriter.AccountFileWriterFactory;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.job.device.create.AuthTokenCreator;
import com.belsavik.talrovo.sdk.job.device.create.DeviceAccountCreator.DeviceAccountCreatorFactory;
import com.belsavik.talrovo.sdk.job.device.load.AuthTokenLoader;
import com.belsavik.talrovo.sdk.job.device.load.DeviceAccountLoader;
import com.belsavik.talrovo.sdk.job.activation.update.PreferenceWriter.PreferenceWriterFactory;
import com.belsavik.talrovo.sdk.ticket.delete.DeleteLocalTicketsCommand;
import com.belsavik.talrovo.sdk.storage.SaveTicketsCommand.SaveTicketsFactory;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Performs a migration of device data into the current storage format.
 */
public class DataMigrationTask implements Job<Void> {

    /**
     * Decodes each entitlement JSON element twice, once into a Booking and once into an
     * EntitlementRecord, in migrateEntitlements.
     */
    private final JsonMapper deserializer;
    private final DeviceAccountLoader deviceAccountLoader;
    private final DeviceAccountCreatorFactory deviceAccountCreatorFactory;
    private final AccountFileReader userAccountLoader;
    private final AccountFileWriterFactory userAccountCreatorFactory;
    private final AuthTokenCreator authTokenCreator;
    private final AuthTokenLoader authTokenLoader;
    /**
     * recordStore builds the command that saves the filtered EntitlementRecord list, and
     * syncScheduler is executed once before that save.
     */
    private final SaveTicketsFactory recordStore;
    private final DeleteLocalTicketsCommand syncScheduler;
    private final PreferenceWriterFactory preferenceWriterFactory;
    private final Entitlements entitlements;
    /**
     * Invoked only when the token write fails after a user-account write was attempted.
     */
    private final AccountLogout cacheClearer;
    /**
     * The per-task input; it is the only field that differs between tasks built by the same
     * Factory.
     */
    private final MigrationData migrationData;

    /**
     * Package-private, so tasks are built through Factory.create. Here entitlements comes before
     * cacheClearer, the reverse of the Factory constructor; create passes them in this
     * constructor's order.
     */
    DataMigrationTask(
        final JsonMapper deserializer,
        final DeviceAccountLoader deviceAccountLoader,
        final DeviceAccountCreatorFactory deviceAccountCreatorFactory,
        final AccountFileReader userAccountLoader,
        final AccountFileWriterFactory userAccountCreatorFactory,
        final AuthTokenLoader authTokenLoader,
        final AuthTokenCreator authTokenCreator,
        final SaveTicketsFactory recordStore,
        final DeleteLocalTicketsCommand syncScheduler,
        final PreferenceWriterFactory preferenceWriterFactory,
        final Entitlements entitlements,
        final AccountLogout cacheClearer,
        final MigrationData migrationData) {

        this.deserializer = deserializer;
        this.deviceAccountLoader = deviceAccountLoader;
        this.deviceAccountCreatorFactory = deviceAccountCreatorFactory;
        this.userAccountLoader = userAccountLoader;
        this.userAccountCreatorFactory = userAccountCreatorFactory;
        this.authTokenCreator = authTokenCreator;
        this.authTokenLoader = authTokenLoader;
        this.recordStore = recordStore;
        this.syncScheduler = syncScheduler;
        this.preferenceWriterFactory = preferenceWriterFactory;
        this.entitlements = entitlements;
        this.cacheClearer = cacheClearer;
        this.migrationData = migrationData;
    }

    /**
     * Fails if account data already exists on the device. A user account, auth token, entitlements or preferences
     * that cannot be migrated are skipped without failing the task.
     */
    @Override
    public JobResult<Void> execute() {

        // Checked before any input validation, so a caller without the entitlement gets
        // MISSING_ENTITLEMENT even when migrationData is also invalid.
        if (!entitlements.isDataMigration()) {
            return failedResult(DataMigrationException.MISSING_ENTITLEMENT, "The data-migration entitlement is required");
        }

        // Mandatory data: Device Account
        if (migrationData.getDeviceAccount() == null) {
            return failedResult(
                DataMigrationException.MISSING_DEVICE_ACCOUNT,
                "Migration data does not contain device account");
        }

        // Must stay after the null check above, because isDeviceAccountIncomplete dereferences the
        // device account without guarding it.
        if (isDeviceAccountIncomplete()) {
            return failedResult(
                DataMigrationException.INCOMPLETE_DEVICE_ACCOUNT,
                "The device account is missing fields");
        }

        // Empty user account is acceptable
        if (isUserAccountIncomplete()) {
            return failedResult(
                DataMigrationException.INCOMPLETE_USER_ACCOUNT,
                "The user account is missing fields");
        }

        // Empty auth token is acceptable
        if (isAuthTokenIncomplete()) {
            return failedResult(
                DataMigrationException.INCOMPLETE_AUTH_TOKEN,
                "The authentication token is missing field");
        }


        // Check that user-data doesn't already exist on the device
        final JobResult<DeviceAccount> deviceAccountJobResult = deviceAccountLoader.execute();
        // A loader failure is reported as UNEXPECTED_ERROR with the loader's cause attached, while
        // a non-null result means the data already exists and stops with a specific code. All
        // three existence checks run before any write, so a rejected migration writes nothing.
        if (deviceAccountJobResult.hasFailure()) {
            return unexpectedErrorResult(deviceAccountJobResult.getFailure());
        }

        if (deviceAccountJobResult.getResult() != null) {
            return failedResult(
                DataMigrationException.DEVICE_ACCOUNT_EXISTS,
                "Device account exists already");
        }

        final JobResult<DeviceInfo> userAccountJobResult = userAccountLoader.read();
        if (userAccountJobResult.hasFailure()) {
            return unexpectedErrorResult(userAccountJobResult.getFailure());
        }

        if (userAccountJobResult.getResult() != null) {
            return failedResult(
                DataMigrationException.USER_ACCOUNT_EXISTS,
                "User account exists already");
        }

        final JobResult<AuthToken> authTokenJobResult = authTokenLoader.load();
        if (authTokenJobResult.hasFailure()) {
            return unexpectedErrorResult(authTokenJobResult.getFailure());
        }

        if (authTokenJobResult.getResult() != null) {
            return failedResult(
                DataMigrationException.AUTH_TOKEN_EXISTS,
                "Authentication token exists already");
        }

        // Migrate the device account
        final JobResult<Void> deviceAccountResult = deviceAccountCreatorFactory.create(
            migrationData.getDeviceAccount().getId(),
            migrationData.getDeviceAccount().getKey())
            .execute();

        // A failed device-account write returns before any other write. Later write failures in
        // this method never fail the task.
        if (deviceAccountResult.hasFailure()) {
            return unexpectedErrorResult(deviceAccountResult.getFailure());
        }

        // Stays null when no user-account write is attempted, and both the token branch and
        // shouldMigrateAccounts read null as "not attempted". Example: a user account with a null
        // token causes no user-account write at all.
        JobResult<Void> userAccountResult = null;
        if (migrationData.getUserAccount() != null && migrationData.getAuthToken() != null) {
            // Migrate the user account (only if an auth token exists as well)
            userAccountResult = userAccountCreatorFactory.create(migrationData.getUserAccount()).execute();
        }

        JobResult<Void> authTokenResult = null;
        // The token is written when it is present and either no user-account write was attempted
        // or that write succeeded. A failed user-account write therefore skips the token.
        if (migrationData.getAuthToken() != null && (userAccountResult == null || !userAccountResult.hasFailure())) {
            // Migrate the authToken
            authTokenResult = authTokenCreator.create(migrationData.getAuthToken());
            // At this point a non-null userAccountResult has already succeeded, so logout runs
            // only when a user account was written but its token was not.
            if (authTokenResult.hasFailure() && userAccountResult != null) {
                // Log out of SDK if the auth token fails to be migrated after the user account was
                cacheClearer.logout();
            }
        }

        // Entitlements depend on the account outcomes, while the preferences below are written on
        // every path that reaches this point.
        if (shouldMigrateAccounts(userAccountResult, authTokenResult)) {
            migrateEntitlements();
        }

        migrateUserPreferences();

        return new JobResult<>(null, null);
    }

    /**
     * An absent token is allowed and returns false. A present token needs a non-empty token string
     * and a non-null timestamp, so a token whose timestamp is null counts as incomplete even when
     * its string is set.
     */
    private boolean isAuthTokenIncomplete() {
        if (migrationData.getAuthToken() == null) {
            return false;
        }
        final String token = migrationData.getAuthToken().getToken();
        final Long timestamp = migrationData.getAuthToken().getTimestamp();
        return token == null || token.isEmpty() || timestamp == null;
    }

    /**
     * Same rule as the token: absent is allowed, but a present account needs a non-empty name and
     * a non-empty serial.
     */
    private boolean isUserAccountIncomplete() {
        if (migrationData.getUserAccount() == null) {
            return false;
        }
        final String name = migrationData.getUserAccount().getName();
        final String sup = migrationData.getUserAccount().getSerial();
        return name == null || name.isEmpty() || sup == null || sup.isEmpty();
    }

    /**
     * Both key and id must be non-null and non-empty. The method assumes getDeviceAccount() is
     * non-null, which execute checks before calling it.
     */
    private boolean isDeviceAccountIncomplete() {
        final DeviceAccount account = migrationData.getDeviceAccount();
        final String udid = account.getKey();
        final String info = account.getId();
        return udid == null || udid.isEmpty() || info == null || info.isEmpty();
    }

    /**
     * Traced cases: no user-account write gives true whatever the token result; a failed
     * user-account write gives false; a successful user-account write needs a token result that is
     * non-null and free of failure.
     */
    private boolean shouldMigrateAccounts(JobResult<Void> userAccountResult, JobResult<Void> authTokenResult) {

        if (userAccountResult == null) {
            return true;
        }

        if (userAccountResult.hasFailure()) {
            return false;
        }

        // When the user account was written, the token branch always ran, so this comes down to
        // whether the token write succeeded.
        return !(authTokenResult == null || authTokenResult.hasFailure());
    }

    private void migrateEntitlements() {

        if (migrationData.getEntitlements() != null) {
            // Runs before parsing and regardless of how many records survive, so it happens even
            // when the entitlement string cannot be parsed or every element is rejected.
            syncScheduler.execute();
            List<EntitlementRecord> allEntitlementRecords = new ArrayList<>();

            // A string that cannot be parsed yields an empty array, so the save below still runs,
            // with an empty list.
            JSONArray entitlements = parseEntitlements();

            for (int i = 0; i < entitlements.length(); i++) {
                // Only JSONException is caught, and it is caught per element, so one bad element
                // does not stop the loop over the rest.
                try {
                    JSONObject entitlement = entitlements.getJSONObject(i);
                    // Both objects come from the same JSON text: the Booking copy decides whether
                    // the element is valid, and the EntitlementRecord copy is what gets stored.
                    Booking booking = deserializer.fromJson(entitlement.toString(), Booking.class);
                    EntitlementRecord entitlementRecord = deserializer.fromJson(entitlement.toString(), EntitlementRecord.class);
                    if (isValidEntitlement(booking)) {
                        allEntitlementRecords.add(entitlementRecord);
                    }
                } catch (JSONException exception) {
                    // Records that cannot be migrated are ignored
                }
            }

            // A single save of the whole filtered list, made after the loop finishes.
            recordStore.create(allEntitlementRecords).save();
        }
    }

    /**
     * Example: a booking named "3.0" with every listed field set, including both policy validity
     * timestamps and a first-activation timestamp in restrictions, passes. The same booking named
     * "2.0", or with a null end time, is dropped.
     */
    private boolean isValidEntitlement(Booking booking) {

        if (booking == null) {
            return false;
        }

        // Only bookings of version "3.0" with all required fields are migrated
        if (booking.getName() != null && booking.getName().equals("3.0")) {

            return booking.getIdentifier() != null
                && hasContactDetails(booking)
                && hasPaymentMethod(booking)
                && booking.getStartTime() != null
                && booking.getEndTime() != null
                && booking.getFareRules() != null
                && booking.getSession() != null
                && booking.getDetails() != null
                && booking.getCreatedAt() != null;
        }

        return false;
    }


    /**
     * Reads getRestrictions() and requires only that its first-activation timestamp is set.
     */
    private boolean hasPaymentMethod(Booking booking) {
        final PaymentDetails paymentDetails = booking.getRestrictions();
        return paymentDetails != null && paymentDetails.getFirstActivationTimestamp() != null;
    }

    /**
     * Reads getPolicy() and requires both validity bounds to be non-null; their order is not
     * compared.
     */
    private boolean hasContactDetails(Booking booking) {
        final ContactDetails contactDetails = booking.getPolicy();
        return contactDetails != null && contactDetails.getValidFromTimestamp() != null
            && contactDetails.getValidToTimestamp() != null;
    }

    /**
     * Creates and executes one writer per preference group, in keySet iteration order. Results are
     * ignored, so a failed group does not stop later groups or fail the task.
     */
    private void migrateUserPreferences() {

        if (migrationData.getPreferences() != null) {
            final Map<String, List<VersionKey>> prefs = migrationData.getPreferences();
            for (final String group : prefs.keySet()) {
                preferenceWriterFactory.create(group, prefs.get(group)).execute();
            }
        }
    }

    private JSONArray parseEntitlements() {
        JSONArray entitlements;
        try {
            entitlements = new JSONArray(migrationData.getEntitlements());
        } catch (JSONException exception) {
            entitlements = new JSONArray();
        }

        return entitlements;
    }

    /**
     * An error with no cause, used for validation and existence failures.
     */
    private JobResult<Void> failedResult(final Integer code, final String description) {
        return errorResult(code, description, null);
    }

    private JobResult<Void> errorResult(final Integer code, final String description, final ErrorCause cause) {
        final DataMigrationException error = new DataMigrationException(code, description, cause);
        return new JobResult<>(null, error);
    }

    /**
     * Wraps a collaborator's failure as the cause under ErrorCause.UNEXPECTED_ERROR, so callers
     * see one code for every loader failure and for a failed device-account write.
     */
    private JobResult<Void> unexpectedErrorResult(final ErrorCause failure) {
        return errorResult(ErrorCause.UNEXPECTED_ERROR, "Unexpected error", failure);
    }

    /**
     * Factory for creating instances of the data migration task.
     */
    public static class Factory {

        private final JsonMapper deserializer;
        private final DeviceAccountLoader deviceAccountLoader;
        private final DeviceAccountCreatorFactory deviceAccountCreatorFactory;
        private final AccountFileReader userAccountLoader;
        private final AccountFileWriterFactory userAccountCreatorFactory;
        private final AuthTokenLoader authTokenLoader;
        private final AuthTokenCreator authTokenCreator;
        private final SaveTicketsFactory recordStore;
        private final DeleteLocalTicketsCommand syncScheduler;
        private final PreferenceWriterFactory preferenceWriterFactory;
        private final AccountLogout cacheClearer;
        private final Entitlements entitlements;

        public Factory(
            final JsonMapper deserializer,
            final DeviceAccountLoader deviceAccountLoader,
            final DeviceAccountCreatorFactory deviceAccountCreatorFactory,
            final AccountFileReader userAccountLoader,
            final AccountFileWriterFactory userAccountCreatorFactory,
            final AuthTokenLoader authTokenLoader,
            final AuthTokenCreator authTokenCreator,
            final SaveTicketsFactory recordStore,
            final DeleteLocalTicketsCommand syncScheduler,
            final PreferenceWriterFactory preferenceWriterFactory,
            final AccountLogout cacheClearer,
            final Entitlements entitlements) {

            this.deserializer = deserializer;
            this.deviceAccountLoader = deviceAccountLoader;
            this.deviceAccountCreatorFactory = deviceAccountCreatorFactory;
            this.userAccountLoader = userAccountLoader;
            this.userAccountCreatorFactory = userAccountCreatorFactory;
            this.authTokenLoader = authTokenLoader;
            this.authTokenCreator = authTokenCreator;
            this.recordStore = recordStore;
            this.syncScheduler = syncScheduler;
            this.preferenceWriterFactory = preferenceWriterFactory;
            this.cacheClearer = cacheClearer;
            this.entitlements = entitlements;
        }

        /**
         * Each call builds a new task that shares this factory's collaborators; only migrationData
         * differs between tasks.
         */
        public DataMigrationTask create(final MigrationData migrationData) {
            return new DataMigrationTask(
                deserializer,
                deviceAccountLoader,
                deviceAccountCreatorFactory,
                userAccountLoader,
                userAccountCreatorFactory,
                authTokenLoader,
                authTokenCreator,
                recordStore,
                syncScheduler,
                preferenceWriterFactory,
                entitlements,
                cacheClearer,
                migrationData);
        }
    }
}
