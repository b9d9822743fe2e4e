package backend;

import com.belsavik.codec.Base26Codec;
import com.belsavik.talrovo.sdk.auth.ExternalAuthEndpoint;
import com.belsavik.talrovo.sdk.errorcodes.StatusCodes;
import com.belsavik.talrovo.sdk.job.http.bearer.BearerEndpoint;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in part: the backend's account endpoints. On the broker: account creation, login (with and
 * without a device change), logout, password change and reset; the external token login (a plain
 * JSON POST with the device's session as bearer token); and on the rider ETA edge, with the
 * account's session as bearer token: barcode enrolment, the barcode (204 when there is none, 304
 * when the caller's issueVersion is current) and the travel tokens. Failures are the broker's
 * "UserServiceError"s or HTTP answers with an errorCode.
 */
final class AccountEndpoints {

    /**
     * How often an account may move to another device.
     */
    static final int DEVICE_CHANGES = 3;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(BackendStandIn backend) {
        final BackendState state = backend.state();
        backend.broker(RequestType.ACCOUNT_CREATE, call -> {
            final BackendState.Session session = call.session();
            final String username = call.request.optString("username");
            final String password = call.request.optString("password");
            if (!username.matches("[^@\\s]+@[^@\\s]+")) {
                throw userError(StatusCodes.CODE_12, "Invalid email");
            }
            if (password.length() < 8) {
                throw userError(StatusCodes.CODE_13, "Weak password");
            }
            final BackendState.Account account;
            synchronized (state) {
                if (state.account(username) != null) {
                    throw userError(StatusCodes.CODE_14, "Account exists");
                }
                account = state.createAccount(username, password);
            }
            synchronized (account) {
                account.deviceId = session.deviceId;
                account.tokens.add(token(account.id, "ACCOUNT", "Account", account.id, "STORED_VALUE"));
            }
            final BackendState.Session accountSession = accountSession(state, session, account);
            return new JSONObject()
                    .put("session", sessionJson(accountSession))
                    .put("serial", account.id)
                    .put("label", account.username)
                    .put("name", account.username);
        });
        backend.broker(RequestType.ACCOUNT_LOGIN, call -> passwordLogin(state, call, false));
        backend.broker(RequestType.ACCOUNT_LOGIN_WITH_DEVICE_CHANGE, call -> passwordLogin(state, call, true));
        backend.broker(RequestType.ACCOUNT_LOGOUT, call -> {
            state.endSession(call.session().token);
            return new JSONObject();
        });
        backend.broker(RequestType.ACCOUNT_PASSWORD_CHANGE, call -> {
            final BackendState.Account account = state.accountById(call.session().accountId);
            if (account == null) {
                throw ServiceError.invalid("No account is logged in on this session");
            }
            final String newPassword = call.request.optString("newPassword");
            synchronized (account) {
                if (!account.password.equals(call.request.optString("existingPassword"))) {
                    throw userError(StatusCodes.CODE_16, "Incorrect password");
                }
                if (newPassword.length() < 8) {
                    throw userError(StatusCodes.CODE_15, "Weak password");
                }
                account.password = newPassword;
            }
            return new JSONObject();
        });
        backend.broker(RequestType.ACCOUNT_PASSWORD_RESET, call -> {
            call.session();
            final BackendState.Account account = state.account(call.request.optString("username"));
            if (account == null) {
                throw ServiceError.invalid("Unknown user");
            }
            synchronized (account) {
                account.passwordResets++;
            }
            return new JSONObject();
        });
        backend.route(ExternalAuthEndpoint.EXTERNAL_AUTHENTICATION.getHttpMethod().name(),
                "/" + ExternalAuthEndpoint.EXTERNAL_AUTHENTICATION.getPath(), call -> {
            final BackendState.Session session = state.session(call.bearer());
            if (session == null) {
                throw ServiceError.http(401, "UNAUTHORIZED", "No live device session");
            }
            final JSONObject request = new JSONObject(new String(call.body, StandardCharsets.UTF_8));
            final BackendState.Account account =
                    state.account(state.redeemExternalToken(request.optString("externalToken", null)));
            if (account == null) {
                throw ServiceError.http(400, "INVALID_CREDENTIALS", "Unknown external token");
            }
            return BackendStandIn.Answer.json(200, login(state, session, account, request.optBoolean("deviceChange")));
        });

        backend.bearer(BearerEndpoint.ENROL_BARCODE, call -> {
            final BackendState.Account account = bearerAccount(state, call);
            final JSONObject barcode;
            synchronized (account) {
                if (account.barcode != null) {
                    throw ServiceError.http(400, "BARCODE_ALREADY_ENROLLED", "A barcode is enrolled already");
                }
                final byte[] body = new byte[128];
                RANDOM.nextBytes(body);
                body[127] = 1;
                account.barcode = new JSONObject()
                        .put("name", "Mobile barcode")
                        .put("value", "AB01" + new String(Base26Codec.encode(body, 0), StandardCharsets.US_ASCII))
                        .put("version", 1);
                account.tokens.add(token(UUID.randomUUID().toString(), "MOBILE_BARCODE",
                        account.barcode.getString("name"), account.barcode.getString("value"), "STANDARD"));
                barcode = account.barcode;
            }
            return BackendStandIn.Answer.json(200, barcode);
        });
        backend.bearer(BearerEndpoint.GET_BARCODE, call -> {
            final BackendState.Account account = bearerAccount(state, call);
            synchronized (account) {
                if (account.barcode == null) {
                    return new BackendStandIn.Answer(204, new byte[0], Collections.emptyMap());
                }
                if (String.valueOf(account.barcode.getInt("version")).equals(call.query.get("issueVersion"))) {
                    return new BackendStandIn.Answer(304, new byte[0], Collections.emptyMap());
                }
                return BackendStandIn.Answer.json(200, account.barcode);
            }
        });
        backend.bearer(BearerEndpoint.GET_TOKENS, call -> {
            final BackendState.Account account = bearerAccount(state, call);
            synchronized (account) {
                return BackendStandIn.Answer.json(200, new JSONObject()
                        .put("parent", account.tokens.get(0))
                        .put("tokens", new JSONArray(account.tokens)));
            }
        });
    }

    private static JSONObject passwordLogin(BackendState state, BackendStandIn.BrokerCall call, boolean deviceChange)
            throws Exception {
        final BackendState.Session session = call.session();
        final BackendState.Account account = state.account(call.request.optString("username"));
        if (account == null || !call.request.optString("password").equals(account.getPassword())) {
            throw userError(StatusCodes.INVALID_CREDENTIALS, "Invalid credentials");
        }
        return login(state, session, account, deviceChange);
    }

    /**
     * An account assigned to another device moves to the caller's device only with a device change
     * and while changes are left; otherwise the reply names that device and the changes left.
     */
    private static JSONObject login(BackendState state, BackendState.Session session, BackendState.Account account,
                                    boolean deviceChange) throws JSONException {
        final JSONObject reply = new JSONObject()
                .put("serial", account.id)
                .put("label", account.username)
                .put("name", account.username);
        synchronized (account) {
            if (!session.deviceId.equals(account.deviceId)) {
                if (!deviceChange || account.deviceChanges >= DEVICE_CHANGES) {
                    return reply.put("status", new JSONObject()
                            .put("reason", "FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE")
                            .put("deviceSwitchInfo", new JSONObject()
                                    .put("productId", account.deviceId)
                                    .put("quantity", DEVICE_CHANGES - account.deviceChanges)
                                    .put("maxQuantity", 0)));
                }
                account.deviceChanges++;
                account.deviceId = session.deviceId;
            }
        }
        return reply.put("status", new JSONObject().put("reason", "SUCCESS"))
                .put("authentication", sessionJson(accountSession(state, session, account)));
    }

    private static BackendState.Session accountSession(BackendState state, BackendState.Session deviceSession,
                                                       BackendState.Account account) {
        final BackendState.Session session = state.openSession(deviceSession.deviceId);
        session.accountId = account.id;
        return session;
    }

    private static JSONObject sessionJson(BackendState.Session session) throws JSONException {
        return new JSONObject().put("token", session.token).put("expiry", session.expiry);
    }

    private static JSONObject token(String id, String type, String name, String value, String category)
            throws JSONException {
        return new JSONObject().put("id", id).put("type", type).put("name", name).put("value", value)
                .put("category", category);
    }

    /**
     * The account of the bearer session; the path must name that account.
     */
    private static BackendState.Account bearerAccount(BackendState state, BackendStandIn.Call call) throws ServiceError {
        final BackendState.Session session = state.session(call.bearer());
        final BackendState.Account account = session == null ? null : state.accountById(session.accountId);
        if (account == null || !account.id.equals(call.params.get(1))) {
            throw ServiceError.http(401, "UNAUTHORIZED", "No account session for this account");
        }
        return account;
    }

    private static ServiceError userError(Integer code, String message) {
        return ServiceError.broker("UserServiceError", code, message);
    }
}
