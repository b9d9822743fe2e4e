/*
 * Applies the side effects of a parsed broker response. It first scans the error list for an
 * invalid user session, then stores any expiring token the response carries. An invalid session
 * leads to reading the stored device profile, logging out and publishing a ProfileEvent with that
 * profile, in that order. A failure along the way stops the work quietly, and nothing is returned
 * or thrown to the caller.
 */
package com.belsavik.talrovo.sdk.j.l.auth;

import com.belsavik.talrovo.sdk.model.account.AuthToken;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.user.UserServiceError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.logout.AccountLogout;
import com.belsavik.talrovo.sdk.account.fetch.AccountFileReader;
import com.belsavik.talrovo.sdk.job.device.create.AuthTokenStore;
import com.belsavik.talrovo.sdk.models.api.broker.BrokerResponse;
import com.belsavik.talrovo.sdk.models.api.broker.ErrorResponseItem;
import com.belsavik.talrovo.sdk.models.api.broker.ExpiringToken;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.events.ProfileEvent;

import java.util.List;

public class ResponseHandler {

    private final AccountFileReader sessionStore;
    private final AccountLogout userProvider;
    private final AuthTokenStore.Factory cacheStore;
    private final EventPublisher eventBus;
    private final ErrorMapper errorMapper;

    ResponseHandler(AccountFileReader sessionStore,
                    AccountLogout userProvider,
                    AuthTokenStore.Factory cacheStore,
                    EventPublisher eventBus,
                    ErrorMapper errorMapper) {
        this.sessionStore = sessionStore;
        this.userProvider = userProvider;
        this.cacheStore = cacheStore;
        this.eventBus = eventBus;
        this.errorMapper = errorMapper;
    }

    public void handleResponse(BrokerResponse response) {
        final List<ErrorResponseItem> errors = response.getErrors();
        handleErrors(errors);
        final ExpiringToken token = response.getExpiringToken();
        storeExpiringToken(token);
    }

    private void handleErrors(List<ErrorResponseItem> errors) {
        if (errors == null) {
            return;
        }
        // Only the first item whose converted domain is "UserServiceError" with code
        // CODE_SESSION_INVALID acts, so repeated entries in one response cause a single refresh.
        for (ErrorResponseItem e : errors) {
            ErrorCause error = errorMapper.convert(e);
            String type = error.getDomain();
            Integer code = error.getCode();
            if ("UserServiceError".equals(type) && UserServiceError.CODE_SESSION_INVALID.equals(code)) {
                refreshUserSession();
                return;
            }
        }
    }

    private void refreshUserSession() {
        // The profile is read before logout so the event can carry it, and if the read fails,
        // logout is not attempted.
        JobResult<DeviceInfo> result = sessionStore.read();
        if (result.hasFailure()) {
            return;
        }
        DeviceInfo profile = result.getResult();
        // The event is published only when logout succeeds.
        if (userProvider.logout().hasFailure()) {
            return;
        }
        eventBus.publish(new ProfileEvent(profile));
    }

    private void storeExpiringToken(ExpiringToken expiringToken) {
        if (expiringToken == null) {
            return;
        }
        String encoded = expiringToken.getToken();
        Long expiry = expiringToken.getExpiry();
        // A token missing either its value or its expiry is ignored instead of being stored
        // partially.
        if (encoded == null || expiry == null) {
            return;
        }
        AuthToken token = new AuthToken(encoded, expiry);
        // The store factory builds one store for this token, and save is called on it right away.
        AuthTokenStore cache = cacheStore.create(token);
        cache.save();
    }
}
