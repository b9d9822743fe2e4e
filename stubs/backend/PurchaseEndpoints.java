package backend;

import com.belsavik.talrovo.sdk.network.endpoint.ApiEndpoint;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in part: the backend's purchase endpoints. The broker's PRODUCT_LOOKUP (the products of a
 * catalogue held here, by selection key) and CALCULATE_FEE (each product with a position adds its
 * fee per unit), and on the stored-value host, with the session's bearer token: the payment
 * instruments of a buyer (its saved cards, split payment, and stored value when its account holds
 * a balance in BackendState), the purchases (v1, v2 with 3-D Secure, stored value) and the removal
 * of a saved card. A buyer is the account of the purchase's userIdentity, else its app (wallet) id,
 * and must be the session's account or device.
 *
 * A purchase is checked against the catalogue (its amount is the products' price plus their fee,
 * and its payments add up to it). Card payments are declined unless a test set card payments paid
 * (BackendStandIn.setCardPaymentsPaid). A paid purchase issues one ticket per product unit to the
 * buyer (BackendState.issueTicket, seen by the next ticket sync) and saves each new card that asks
 * to be saved. A v2 purchase whose payment names 3-D Secure versions is answered with a challenge
 * (a browser challenge for a 2.x version, a 3-D Secure 1 form otherwise) and not paid.
 * The bodies are those of the SDK's booking adapters (b.serializers).
 */
final class PurchaseEndpoints {

    static final String CURRENCY = "GBP";
    static final int MINIMUM_SPLIT_AMOUNT = 100;

    private final BackendState state;
    private final Map<Integer, JSONObject> catalogue = new LinkedHashMap<>();
    private int ticketCount;

    private PurchaseEndpoints(BackendState state) throws JSONException {
        this.state = state;
        product(101, "Anytime Day Single", 450, 1, 25, "single", null);
        product(102, "Anytime Day Return", 800, 1, 25, "return", null);
        product(103, "Weekly Season", 3000, null, 0, "season", null);
        product(104, "Flexi Season", 2500, null, 0, "season", "FLEXI_TICKETS");
    }

    static void register(BackendStandIn backend) {
        final PurchaseEndpoints purchases;
        try {
            purchases = new PurchaseEndpoints(backend.state());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        backend.broker(RequestType.PRODUCT_LOOKUP, call -> {
            call.session();
            return purchases.lookUp(call.request);
        });
        backend.broker(RequestType.CALCULATE_FEE, call -> {
            call.session();
            final int fee = purchases.price(call.request.getJSONArray("products"))[1];
            return new JSONObject().put("transactionFee", money(fee));
        });
        backend.topUp(ApiEndpoint.PAYMENT_INSTRUMENTS, call -> purchases.instruments(call));
        backend.topUp(ApiEndpoint.PURCHASE_V1, call -> BackendStandIn.Answer.json(200, purchases.purchase(call, false)));
        backend.topUp(ApiEndpoint.PURCHASE_V2, call -> BackendStandIn.Answer.json(200, purchases.purchase(call, true)));
        backend.topUp(ApiEndpoint.PURCHASE_STORED_VALUE, call -> BackendStandIn.Answer.json(200, purchases.storedValue(call)));
        backend.topUp(ApiEndpoint.REMOVE_TOKENIZED_CARD, call -> {
            if (!purchases.state.removeSavedCard(purchases.buyer(call, call.params.get(1)), call.params.get(2))) {
                throw ServiceError.http(404, "CardNotFound", "No saved card " + call.params.get(2));
            }
            return BackendStandIn.Answer.text(204, "");
        });
    }

    private void product(int id, String name, int price, Integer position, int fee, String key, String feature)
            throws JSONException {
        catalogue.put(id, new JSONObject()
                .put("productId", id).put("name", name).put("fareType", "ADULT").put("price", money(price))
                .put("maxQuantity", 5).put("accountRequired", false).put("subBrandId", "rail")
                .put("journeyId", "J" + id).put("externalProductReference", "EXT-" + id)
                .put("position", position).put("availableViaStations", new JSONArray())
                .put("requiredFeatures", feature == null ? new JSONArray() : new JSONArray().put(feature))
                .put("selectionKey", key).put("fee", fee));
    }

    private synchronized JSONObject lookUp(JSONObject request) throws JSONException {
        final List<String> keys = new ArrayList<>();
        final JSONArray steps = request.optJSONArray("data");
        for (int i = 0; steps != null && i < steps.length(); i++) {
            final JSONObject step = steps.getJSONObject(i);
            final JSONArray values = step.optJSONArray("value");
            for (int j = 0; "selectionKeys".equals(step.optString("stepId")) && values != null && j < values.length(); j++) {
                keys.add(values.getString(j));
            }
        }
        final JSONArray products = new JSONArray();
        for (JSONObject product : catalogue.values()) {
            if (keys.isEmpty() || keys.contains(product.getString("selectionKey"))) {
                products.put(product);
            }
        }
        return new JSONObject().put("products", products);
    }

    /**
     * The price of some product lines ({productId, quantity}) and their fee, from the catalogue.
     */
    private synchronized int[] price(JSONArray lines) throws JSONException, ServiceError {
        int price = 0;
        int fee = 0;
        for (int i = 0; i < lines.length(); i++) {
            final JSONObject line = lines.getJSONObject(i);
            final JSONObject product = catalogue.get(line.optInt("productId"));
            if (product == null) {
                throw ServiceError.invalid("No product " + line.opt("productId"));
            }
            final int quantity = line.getInt("quantity");
            price += quantity * product.getJSONObject("price").getInt("amount");
            fee += product.isNull("position") ? 0 : quantity * product.getInt("fee");
        }
        return new int[]{price, fee};
    }

    /**
     * The buyer named in a path or a purchase: it must be the session's device or account.
     */
    private String buyer(BackendStandIn.Call call, String buyer) throws ServiceError {
        final BackendState.Session session = state.session(call.bearer());
        if (session == null) {
            throw ServiceError.http(401, "Unauthorized", "No valid session");
        }
        if (buyer == null || !(buyer.equals(session.deviceId) || buyer.equals(session.accountId))) {
            throw ServiceError.http(403, "Forbidden", "Not the session's buyer: " + buyer);
        }
        return buyer;
    }

    private BackendStandIn.Answer instruments(BackendStandIn.Call call) throws Exception {
        final String buyer = buyer(call, call.params.get(1));
        final JSONArray instruments = new JSONArray()
                .put(new JSONObject().put("paymentType", "CARD").put("canSave", true).put("supports3ds", true)
                        .put("cards", state.savedCards(buyer)))
                .put(new JSONObject().put("paymentType", "SPLIT_PAYMENT")
                        .put("minimumSplitPaymentAmount", MINIMUM_SPLIT_AMOUNT));
        final Integer balance = state.balance(buyer);
        if (balance != null) {
            instruments.put(new JSONObject().put("paymentType", "SVA").put("storedValueAccount", buyer)
                    .put("storedValueHealthStatus", "HEALTHY")
                    .put("storedValueBalance", new JSONObject().put("amount", balance).put("currencyCode", CURRENCY)));
        }
        return BackendStandIn.Answer.json(200, new JSONObject().put("paymentInstruments", instruments));
    }

    /**
     * A card purchase (v1: TicketOrder, v2: ItemDetail).
     */
    private JSONObject purchase(BackendStandIn.Call call, boolean v2) throws Exception {
        final JSONObject body = new JSONObject(new String(call.body, StandardCharsets.UTF_8));
        final JSONObject order = v2 ? body.getJSONObject("auth3dsRequest") : body;
        final JSONArray payments = order.getJSONArray(v2 ? "transactions" : "payments");
        final String buyer = buyer(call, buyerOf(order.getJSONObject("userIdentity")));
        final JSONObject reply = new JSONObject().put("requestReference", order.optString("requestReference"));
        final int[] price = price(body.getJSONObject("products").getJSONArray("items"));
        int paid = 0;
        for (int i = 0; i < payments.length(); i++) {
            paid += payments.getJSONObject(i).getInt("amount");
        }
        final int due = order.getJSONObject("amount").getInt("amount");
        if (due != price[0] + price[1] || paid != due) {
            return reply.put("outcome", "FAILED").put("error", "AMOUNT_MISMATCH");
        }
        final String purchaseId = UUID.randomUUID().toString();
        final List<JSONObject> newCards = new ArrayList<>();
        final JSONArray challenges = new JSONArray();
        final JSONArray references = new JSONArray();
        for (int i = 0; i < payments.length(); i++) {
            final JSONObject payment = payments.getJSONObject(i);
            final JSONObject card = payment.getJSONObject("card");
            final JSONObject saved = card.optJSONObject("savedCard");
            if (saved != null && state.savedCard(buyer, saved.optString("token")) == null) {
                return reply.put("outcome", "FAILED").put("error", "UNKNOWN_CARD");
            }
            if (saved != null && saved.optString("securityCode").isEmpty()) {
                return reply.put("outcome", "FAILED").put("error", "CVV_FAIL");
            }
            final JSONObject newCard = card.optJSONObject("newCard");
            final String pan = newCard != null ? newCard.getString("fullPan") : null;
            if (newCard != null && newCard.optBoolean("shouldSave")) {
                newCards.add(newCard);
            }
            final JSONObject threeDs = payment.optJSONObject("threeDSecure");
            final JSONArray versions = threeDs == null ? null : threeDs.optJSONArray("supported3dsVersions");
            if (v2 && versions != null && versions.length() > 0) {
                challenges.put(challenge(versions, purchaseId));
            }
            references.put(new JSONObject().put("merchantReference", "MR-" + purchaseId.substring(0, 8) + "-" + i)
                    .put("amount", money(payment.getInt("amount")))
                    .put("cardDetails", new JSONObject().put("lastFour", pan != null ? pan.substring(pan.length() - 4)
                            : state.savedCard(buyer, saved.getString("token")).getString("lastFour"))));
        }
        reply.put("purchaseId", purchaseId);
        if (challenges.length() > 0) {
            return reply.put("outcome", "CHALLENGE").put("transactions", challenges);
        }
        if (!state.isCardPaymentsPaid()) {
            return reply.put("outcome", "FAILED").put("error", "DECLINED");
        }
        for (JSONObject newCard : newCards) {
            state.saveCard(buyer, newCard);
        }
        issueTickets(buyer, purchaseId, body.getJSONObject("products").getJSONArray("items"));
        return reply.put("outcome", "SUCCESS").put(v2 ? "transactions" : "paymentReferences", v2 ? new JSONArray() : references);
    }

    /**
     * A purchase from the buyer's stored-value account (TicketInfo): its balance pays it.
     */
    private JSONObject storedValue(BackendStandIn.Call call) throws Exception {
        final JSONObject body = new JSONObject(new String(call.body, StandardCharsets.UTF_8));
        final String buyer = buyer(call, buyerOf(body.getJSONObject("userIdentity")));
        final JSONArray items = body.getJSONObject("productItems").getJSONArray("items");
        final int[] price = price(items);
        final int due = body.getJSONObject("price").getInt("amount");
        synchronized (state) {
            final Integer balance = state.balance(buyer);
            if (!buyer.equals(body.optString("svaId")) || balance == null) {
                throw ServiceError.http(404, "StoredValueNotFound", "No stored-value account " + body.opt("svaId"));
            }
            if (due != price[0] + price[1] || balance < due) {
                throw ServiceError.http(402, "InsufficientFunds", "The balance can't pay " + due);
            }
            state.setBalance(buyer, balance - due);
        }
        final String purchaseId = UUID.randomUUID().toString();
        issueTickets(buyer, purchaseId, items);
        return new JSONObject().put("svaPurchaseId", purchaseId);
    }

    private static String buyerOf(JSONObject identity) {
        return identity.optString(identity.isNull("accountId") ? "appId" : "accountId", null);
    }

    private static JSONObject challenge(JSONArray versions, String purchaseId) throws JSONException {
        for (int i = 0; i < versions.length(); i++) {
            if (versions.getString(i).startsWith("2")) {
                return new JSONObject().put("authentication", new JSONObject()
                        .put("returnUrl", "https://acs.example/return/" + purchaseId)
                        .put("authenticationScript", "acs.challenge('" + purchaseId + "');")
                        .put("signature", Integer.toHexString(purchaseId.hashCode())));
            }
        }
        return new JSONObject().put("threeDsForm", new JSONObject()
                .put("md", purchaseId).put("paReq", "PAREQ-" + purchaseId)
                .put("termUrl", "https://acs.example/term").put("url", "https://acs.example/challenge")
                .put("version", versions.getString(0)));
    }

    /**
     * One live ticket per unit bought, valid for a day from now, in the form the backend sends.
     */
    private void issueTickets(String buyer, String purchaseId, JSONArray items) throws JSONException {
        final long now = System.currentTimeMillis();
        for (int i = 0; i < items.length(); i++) {
            final JSONObject product;
            synchronized (this) {
                product = catalogue.get(items.getJSONObject(i).getInt("productId"));
            }
            for (int unit = 0; unit < items.getJSONObject(i).getInt("quantity"); unit++) {
                final String id;
                synchronized (this) {
                    id = String.format("TKT-P%04d", ++ticketCount);
                }
                state.issueTicket(new JSONObject()
                        .put("id", id).put("state", "LIVE").put("ownerId", buyer).put("groupId", purchaseId)
                        .put("productName", product.getString("name"))
                        .put("productDisplayName", product.getString("name"))
                        .put("price", product.getJSONObject("price"))
                        .put("activationDetails", new JSONObject().put("activations", 0)
                                .put("maxActivations", 1).put("activationDurationMinutes", 90))
                        .put("validityPeriod", new JSONObject().put("validFromTimestamp", now)
                                .put("validToTimestamp", now + 24 * 3600000L))
                        .put("purchasedTimestamp", now)
                        .put("seeds", new JSONArray().put(new JSONObject().put("starts", 0)
                                .put("seed", new JSONArray(seed(id))))));
            }
        }
    }

    private static int[] seed(String id) {
        final int[] seed = new int[16];
        final Iterator<Integer> bytes = id.chars().iterator();
        for (int i = 0; i < seed.length; i++) {
            seed[i] = bytes.hasNext() ? bytes.next() : i;
        }
        return seed;
    }

    private static JSONObject money(int amount) throws JSONException {
        return new JSONObject().put("currencyCode", CURRENCY).put("amount", amount);
    }
}
