package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in part: the backend stand-in's records, kept in memory for the life of one stand-in.
 * Devices, sessions and accounts are kept here; the areas that serve tickets, orders and balances
 * add their records beside them. Every method is synchronized: the server thread and the test
 * thread both reach the records.
 */
public class BackendState {

    /**
     * How long a session token is valid, unless a test sets another length.
     */
    static final long SESSION_MILLIS = 60 * 60 * 1000L;

    public static final class Device {
        public final String id;
        public final String password;
        volatile boolean blocked;
        volatile int logins;

        Device(String id, String password) {
            this.id = id;
            this.password = password;
        }

        public boolean isBlocked() {
            return blocked;
        }

        /**
         * How often the device has logged in since it was installed.
         */
        public int getLogins() {
            return logins;
        }
    }

    /**
     * A session opened for a device, and for an account once one logs in on it.
     */
    public static final class Session {
        public final String token;
        public final String deviceId;
        public final long expiry;
        public String accountId;

        Session(String token, String deviceId, long expiry) {
            this.token = token;
            this.deviceId = deviceId;
            this.expiry = expiry;
        }
    }

    /**
     * A customer account: its credentials, the device it is assigned to and how often it moved to
     * another one, its password resets, and its enrolled barcode ({name, value, version}) and
     * travel tokens ({id, type, name, value, category}; the first is the parent token).
     */
    public static final class Account {
        public final String id;
        public final String username;
        String password;
        String deviceId;
        int deviceChanges;
        int passwordResets;
        JSONObject barcode;
        final List<JSONObject> tokens = new ArrayList<>();

        Account(String id, String username, String password) {
            this.id = id;
            this.username = username;
            this.password = password;
        }

        public synchronized String getPassword() {
            return password;
        }

        public synchronized int getDeviceChanges() {
            return deviceChanges;
        }

        public synchronized int getPasswordResets() {
            return passwordResets;
        }

        public synchronized JSONObject getBarcode() {
            return barcode;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> externalTokens = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    /**
     * Tickets by id, in the form the backend sends them; each names its owner (a device or an
     * account id) in "ownerId".
     */
    private final Map<String, JSONObject> tickets = new LinkedHashMap<>();
    private final Map<String, List<Long>> activationStarts = new HashMap<>();
    private final List<String> receipts = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /**
     * Stored-value balances in minor units, by the account that holds one.
     */
    private final Map<String, Integer> balances = new HashMap<>();
    private boolean cardPaymentsPaid;
    private final Map<String, List<JSONObject>> savedCards = new HashMap<>();
    private final Map<String, List<JSONObject>> homeMessages = new HashMap<>();
    private final Map<String, Map<String, byte[]>> templateFiles = new HashMap<>();
    private final Map<String, Long> templatesModified = new HashMap<>();
    private int templateArchivesSent;
    private long sessionMillis = SESSION_MILLIS;
    private long nextAccountNumber = 7000000001L;

    public synchronized Device installDevice(String password) {
        final Device device = new Device(UUID.randomUUID().toString(), password);
        devices.put(device.id, device);
        return device;
    }

    public synchronized Device device(String id) {
        return id == null ? null : devices.get(id);
    }

    public synchronized Session openSession(String deviceId) {
        final Session session = new Session(UUID.randomUUID().toString(), deviceId,
                System.currentTimeMillis() + sessionMillis);
        sessions.put(session.token, session);
        return session;
    }

    /**
     * The live session with this token, or null when it is unknown or has expired.
     */
    public synchronized Session session(String token) {
        final Session session = token == null ? null : sessions.get(token);
        if (session != null && session.expiry <= System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return session;
    }

    public synchronized void endSession(String token) {
        sessions.remove(token);
    }

    /**
     * Account ids are account numbers, all digits: a Payzone barcode number is made from one.
     */
    public synchronized Account createAccount(String username, String password) {
        final Account account = new Account(String.valueOf(nextAccountNumber++), username, password);
        accounts.put(username, account);
        return account;
    }

    /**
     * The account with this username, or null.
     */
    public synchronized Account account(String username) {
        return username == null ? null : accounts.get(username);
    }

    public synchronized Account accountById(String id) {
        for (Account account : accounts.values()) {
            if (account.id.equals(id)) {
                return account;
            }
        }
        return null;
    }

    /**
     * Stands in for an external identity provider: a token it issued for the account with this
     * username, accepted once by the external token login.
     */
    public synchronized String issueExternalToken(String username) {
        final String token = UUID.randomUUID().toString();
        externalTokens.put(token, username);
        return token;
    }

    synchronized String redeemExternalToken(String token) {
        return token == null ? null : externalTokens.remove(token);
    }

    synchronized void blockDevices() {
        for (Device device : devices.values()) {
            device.blocked = true;
        }
    }

    synchronized void dropSessions() {
        sessions.clear();
    }

    synchronized void setSessionMillis(long millis) {
        sessionMillis = millis;
    }

    public synchronized boolean isCardPaymentsPaid() {
        return cardPaymentsPaid;
    }

    synchronized void setCardPaymentsPaid(boolean paid) {
        cardPaymentsPaid = paid;
    }

    /**
     * The stored-value balance of an account, or null when it holds no stored-value account.
     */
    public synchronized Integer balance(String accountId) {
        return balances.get(accountId);
    }

    public synchronized void setBalance(String accountId, int amount) {
        balances.put(accountId, amount);
    }

    /**
     * Issues a ticket (as a purchase does); it replaces any ticket with the same id.
     */
    public synchronized void issueTicket(JSONObject ticket) {
        tickets.put(ticket.optString("id"), ticket);
    }

    public synchronized JSONObject ticket(String id) {
        return tickets.get(id);
    }

    /**
     * The tickets held for any of these owners (null owners are skipped), in issue order.
     */
    public synchronized List<JSONObject> ticketsOf(String... owners) {
        final List<String> ownerIds = new ArrayList<>(Arrays.asList(owners));
        ownerIds.remove(null);
        final List<JSONObject> held = new ArrayList<>();
        for (JSONObject ticket : tickets.values()) {
            if (ownerIds.contains(ticket.optString("ownerId"))) {
                held.add(ticket);
            }
        }
        return held;
    }

    public synchronized void recordReceipt(String ticketId) {
        receipts.add(ticketId);
    }

    /**
     * The ticket ids whose receipts were sent, oldest first.
     */
    public synchronized List<String> receipts() {
        return new ArrayList<>(receipts);
    }

    /**
     * Counts an activation of a ticket that started at the given time, once: its activation
     * details then hold one more activation and the latest and first activation starts.
     */
    public synchronized void recordActivation(String ticketId, long start) throws JSONException {
        final List<Long> starts = activationStarts.computeIfAbsent(ticketId, id -> new ArrayList<>());
        final JSONObject details = tickets.get(ticketId).getJSONObject("activationDetails");
        if (starts.contains(start)) {
            return;
        }
        starts.add(start);
        details.put("activations", details.optInt("activations") + 1);
        details.put("activationStartTimestamp", Math.max(start, details.optLong("activationStartTimestamp", start)));
        details.put("firstActivationTimestamp", Math.min(start, details.optLong("firstActivationTimestamp", start)));
    }

    /**
     * The cards saved at the backend for a buyer (an account, else an app id), in the form the
     * payment options list them; the purchase and top-up endpoints save and remove them.
     */
    public synchronized JSONArray savedCards(String buyer) {
        return new JSONArray(cardsOf(buyer));
    }

    /**
     * The buyer's saved card with this token, or null.
     */
    public synchronized JSONObject savedCard(String buyer, String token) {
        for (JSONObject card : cardsOf(buyer)) {
            if (card.optString("savedToken").equals(token)) {
                return card;
            }
        }
        return null;
    }

    /**
     * Saves a payment's new card ({fullPan, expiryDate, cardholderName}) for a buyer under a new
     * token.
     */
    public synchronized void saveCard(String buyer, JSONObject newCard) throws JSONException {
        final String pan = newCard.optString("fullPan");
        cardsOf(buyer).add(new JSONObject()
                .put("cardType", pan.startsWith("4") ? "VISA" : "MASTERCARD")
                .put("expiryDate", newCard.optString("expiryDate"))
                .put("label", newCard.optString("cardholderName"))
                .put("lastFour", pan.substring(Math.max(0, pan.length() - 4)))
                .put("savedToken", UUID.randomUUID().toString()));
    }

    /**
     * Removes the buyer's saved card with this token; false when there is none.
     */
    public synchronized boolean removeSavedCard(String buyer, String token) {
        return cardsOf(buyer).removeIf(card -> card.optString("savedToken").equals(token));
    }

    private List<JSONObject> cardsOf(String buyer) {
        return savedCards.computeIfAbsent(buyer, id -> new ArrayList<>());
    }

    /**
     * Posts a message to the home screen of a brand's app (the app id is the brand's platform), as
     * the brand's messaging console does; "accountOnly" messages go to logged-in riders only.
     */
    public synchronized void postHomeMessage(String appId, JSONObject message) {
        homeMessages.computeIfAbsent(appId, id -> new ArrayList<>()).add(message);
    }

    synchronized List<JSONObject> homeMessages(String appId) {
        return new ArrayList<>(homeMessages.getOrDefault(appId, new ArrayList<>()));
    }

    /**
     * Puts a file into an app's universal-ticket template archive; the archive changes now.
     */
    public synchronized void putTemplateFile(String appId, String name, String text) {
        templateFiles.computeIfAbsent(appId, id -> new LinkedHashMap<>())
                .put(name, text.getBytes(StandardCharsets.UTF_8));
        templatesModified.put(appId, System.currentTimeMillis());
    }

    synchronized Map<String, byte[]> templateFiles(String appId) {
        return new LinkedHashMap<>(templateFiles.getOrDefault(appId, new LinkedHashMap<>()));
    }

    synchronized long templatesModified(String appId) {
        return templatesModified.get(appId);
    }

    synchronized void countTemplateArchive() {
        templateArchivesSent++;
    }

    /**
     * How many template archives were sent (answers 304 send none).
     */
    public synchronized int templateArchivesSent() {
        return templateArchivesSent;
    }
}
