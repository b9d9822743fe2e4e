package backend;

import com.belsavik.talrovo.sdk.job.http.bearer.BearerEndpoint;
import com.belsavik.talrovo.sdk.network.endpoint.ApiEndpoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Stand-in part: the stored-value host (add-funds options, top-ups, the INCOMM cash barcode), the
 * rider ETA balance and the messaging host's home messages, over the balances, saved cards and
 * messages kept in BackendState (the balance and saved cards are those the purchases use). The
 * bodies are those of the SDK's json.topup converters, with the payment options and payments of its
 * booking adapters. Calls to the stored-value host and the balance carry the bearer session of a
 * logged-in account, and may only name that account. A top-up takes from 1.00 up to what brings
 * the balance to 250.00; a card payment is declined unless a test has set card payments to paid.
 */
final class StoredValueEndpoints {

    static final String CURRENCY = "GBP";
    static final long MINIMUM_TOP_UP = 100;
    static final long BALANCE_CAP = 25000;
    static final long CASH_MINIMUM = 500;
    static final long CASH_MAXIMUM = 10000;
    static final String PRODUCT_CODE = "SVA-TOPUP";
    static final String INCOMM_PATH = "/incomm/barcodes";
    static final long BARCODE_LIFE_MILLIS = 7L * 24 * 3600 * 1000;

    private StoredValueEndpoints() {
    }

    static void register(BackendStandIn backend) {
        final BackendState state = backend.state();
        backend.bearer(BearerEndpoint.GET_BALANCE, call -> {
            final String accountId = account(state, call, call.params.get(1));
            return BackendStandIn.Answer.json(200, new JSONObject()
                    .put("account", new JSONObject().put("balance", new JSONObject()
                            .put("amount", balance(state, accountId)).put("currency", CURRENCY)))
                    .put("healthStatus", "HEALTHY"));
        });
        backend.topUp(ApiEndpoint.TOP_UP_INSTRUMENTS, call -> {
            final String accountId = account(state, call, call.params.get(1));
            final long balance = balance(state, accountId);
            final JSONObject card = new JSONObject().put("paymentType", "CARD").put("canSave", true)
                    .put("supports3ds", false).put("cards", state.savedCards(accountId));
            final JSONObject cash = new JSONObject().put("paymentType", "CASH").put("webPaymentOptions", new JSONArray()
                    .put(new JSONObject().put("label", "Cash at a shop").put("provider", "INCOMM")
                            .put("methodId", "incomm-cash").put("methodName", "INCOMM")
                            .put("minimumAmount", CASH_MINIMUM).put("maximumAmount", CASH_MAXIMUM)
                            .put("url", "https://" + call.headers.getFirst("Host") + INCOMM_PATH)));
            return BackendStandIn.Answer.json(200, new JSONObject()
                    .put("checkouts", new JSONArray().put(card).put(cash))
                    .put("account", new JSONObject().put("metadata", PRODUCT_CODE).put("balance", new JSONObject()
                            .put("pricing", new JSONObject().put("amount", balance).put("currencyCode", CURRENCY)
                                    .put("limits", new JSONObject().put("minimum", MINIMUM_TOP_UP)
                                            .put("maximum", Math.max(0, BALANCE_CAP - balance)))))));
        });
        backend.topUp(ApiEndpoint.TOP_UP, call -> {
            final JSONObject request = new JSONObject(new String(call.body, StandardCharsets.UTF_8));
            final String accountId = account(state, call, request.optString("accountToken"));
            final String email = call.headers.getFirst("JR-Email");
            if (email == null || email.isEmpty() || !"TOPUP".equals(request.optString("type"))
                    || !PRODUCT_CODE.equals(request.optString("productCode"))) {
                throw ServiceError.http(400, "INVALID_REQUEST", "A top-up needs an e-mail, type TOPUP and the product");
            }
            return BackendStandIn.Answer.json(200, topUp(state, accountId, request));
        });
        backend.route("POST", INCOMM_PATH, call -> {
            final JSONObject request = new JSONObject(new String(call.body, StandardCharsets.UTF_8));
            final String accountId = request.optJSONObject("userIdentity") == null ? ""
                    : request.getJSONObject("userIdentity").optString("accountId");
            if (accountId.isEmpty() || !"incomm-cash".equals(request.optString("methodId"))) {
                throw ServiceError.http(400, "INVALID_REQUEST", "Unknown account or cash method");
            }
            final byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((accountId + ":" + request.optString("requestId")).getBytes(StandardCharsets.UTF_8));
            final String digits = new BigInteger(1, digest).toString(10);
            return BackendStandIn.Answer.json(200, new JSONObject()
                    .put("payload", digits.substring(0, 19))
                    .put("expiry", System.currentTimeMillis() + BARCODE_LIFE_MILLIS));
        });
        backend.route("GET", "/edge/messaging/api/v1/*/home", call -> {
            final boolean loggedIn = call.query.containsKey("accountId");
            final JSONArray messages = new JSONArray();
            for (JSONObject message : state.homeMessages(call.params.get(0))) {
                if (loggedIn || !message.optBoolean("accountOnly")) {
                    messages.put(message);
                }
            }
            if (messages.length() == 0) {
                throw ServiceError.http(404, "NOT_FOUND", "No home messages for " + call.params.get(0));
            }
            return BackendStandIn.Answer.json(200, new JSONObject().put("messages", messages));
        });
    }

    /**
     * Pays the amount with the request's card (a new card, saved for later when asked; or a saved
     * card's token) and adds it to the balance; a refused payment is answered with an error text.
     */
    private static JSONObject topUp(BackendState state, String accountId, JSONObject request) throws JSONException {
        final long amount = request.getJSONObject("amount").getLong("amount");
        final JSONObject payment = request.getJSONArray("payments").getJSONObject(0).getJSONObject("card");
        final JSONObject card = payment.optJSONObject("newCard");
        final JSONObject saved = payment.optJSONObject("savedCard");
        if (amount < MINIMUM_TOP_UP || balance(state, accountId) + amount > BALANCE_CAP) {
            return new JSONObject().put("error", "AMOUNT_NOT_ALLOWED");
        }
        if (card == null && (saved == null || state.savedCard(accountId, saved.optString("token")) == null)) {
            return new JSONObject().put("error", "UNKNOWN_CARD");
        }
        final String securityCode = (card != null ? card : saved).optString("securityCode");
        if (!securityCode.matches("[0-9]{3,4}")) {
            return new JSONObject().put("error", "CVV_FAIL");
        }
        if (!state.isCardPaymentsPaid()) {
            return new JSONObject().put("error", "PAYMENT_DECLINED");
        }
        if (card != null && card.optBoolean("shouldSave")) {
            state.saveCard(accountId, card);
        }
        final String purchaseId = UUID.randomUUID().toString();
        final long balance;
        synchronized (state) {
            balance = balance(state, accountId) + amount;
            state.setBalance(accountId, (int) balance);
        }
        return new JSONObject()
                .put("outcome", "SUCCESS")
                .put("purchaseId", purchaseId)
                .put("paymentReferences", new JSONArray().put(new JSONObject()
                        .put("merchantReference", "SV-" + purchaseId.substring(0, 8))))
                .put("amount", balance)
                .put("currency", CURRENCY);
    }

    /**
     * The account's balance; an account that holds no stored value yet has none (0).
     */
    private static long balance(BackendState state, String accountId) {
        final Integer balance = state.balance(accountId);
        return balance == null ? 0 : balance;
    }

    /**
     * The account of the call's bearer session, which must be the account the call names.
     */
    private static String account(BackendState state, BackendStandIn.Call call, String named) throws ServiceError {
        final BackendState.Session session = state.session(call.bearer());
        if (session == null || session.accountId == null || !session.accountId.equals(named)) {
            throw ServiceError.http(401, "UNAUTHORIZED", "No account session for this account");
        }
        return session.accountId;
    }
}
