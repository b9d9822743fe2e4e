package backend;

import com.belsavik.talrovo.sdk.errorcodes.ValueTypeCodes;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in part: the backend's ticket endpoints (broker TICKET_SYNC, TICKET_RESEND_RECEIPT,
 * TICKET_REFUND_PREVIEW and TICKET_REFUND) over the tickets kept in BackendState. A session sees
 * the tickets owned by its device or by its account. The bodies are those of the SDK's converters:
 * the sync request's "body" holds "ticketSyncData" (activationStarts, eTicketNumber, state, uses)
 * and its reply's "body" holds "ticketList", "ticketToDeletedIds" and "status"; a ticket is sent in
 * the form the SDK stores. A refund covers the tickets of one group ("groupId") that are live or not
 * yet valid and were never activated: their prices are refunded and they become REFUNDED.
 */
final class TicketEndpoints {

    private TicketEndpoints() {
    }

    static void register(BackendStandIn backend) {
        final BackendState state = backend.state();
        backend.broker(RequestType.TICKET_SYNC, call -> {
            final BackendState.Session session = call.session();
            final List<String> held = new ArrayList<>();
            for (JSONObject ticket : state.ticketsOf(session.deviceId, session.accountId)) {
                held.add(ticket.getString("id"));
            }
            final JSONArray deleted = new JSONArray();
            final JSONArray sent = call.request.getJSONObject("body").optJSONArray("ticketSyncData");
            for (int i = 0; sent != null && i < sent.length(); i++) {
                final JSONObject item = sent.getJSONObject(i);
                final String id = item.getString("eTicketNumber");
                if (!held.contains(id)) {
                    deleted.put(id);
                    continue;
                }
                final JSONArray starts = item.optJSONArray("activationStarts");
                for (int j = 0; starts != null && j < starts.length(); j++) {
                    state.recordActivation(id, starts.getLong(j));
                }
            }
            return new JSONObject().put("body", new JSONObject()
                    .put("ticketList", new JSONArray(state.ticketsOf(session.deviceId, session.accountId)))
                    .put("ticketToDeletedIds", deleted)
                    .put("status", "OK"));
        });
        backend.broker(RequestType.TICKET_RESEND_RECEIPT, call -> {
            final BackendState.Session session = call.session();
            final String id = call.request.optString("eTicketNumber");
            if (!owned(state.ticket(id), session)) {
                throw unsupported("No ticket " + id);
            }
            state.recordReceipt(id);
            return new JSONObject();
        });
        backend.broker(RequestType.TICKET_REFUND_PREVIEW, call -> {
            final String groupId = call.request.optString("groupId");
            final List<JSONObject> group = group(state, call.session(), groupId);
            final JSONArray tickets = new JSONArray();
            for (JSONObject ticket : group) {
                tickets.put(new JSONObject()
                        .put("id", ticket.getString("id"))
                        .put("ticketState", ticket.getString("state"))
                        .put("refundable", refundable(ticket))
                        .put("description", ticket.optString("productDisplayName"))
                        .put("price", ticket.getJSONObject("price")));
            }
            final JSONObject refund = price(group, refundableOf(group));
            final JSONObject paid = price(group, group);
            return new JSONObject().put("refundDetails", new JSONObject()
                    .put("purchaseId", groupId)
                    .put("purchasePrice", paid)
                    .put("refundAmount", refund)
                    .put("isFullRefunded", false)
                    .put("userId", group.get(0).getString("ownerId"))
                    .put("refundGroups", new JSONArray().put(new JSONObject()
                            .put("groupId", groupId)
                            .put("tickets", tickets)
                            .put("purchasePrice", paid)
                            .put("adjustments", new JSONArray())
                            .put("refundableValue", refund)))
                    .put("adjustments", new JSONArray()));
        });
        backend.broker(RequestType.TICKET_REFUND, call -> {
            final List<JSONObject> group = group(state, call.session(), call.request.optString("groupId"));
            final List<JSONObject> refunded = refundableOf(group);
            final JSONObject refund = price(group, refunded);
            final JSONObject expected = call.request.optJSONObject("expectedRefund");
            if (expected == null || expected.optInt("amount", -1) != refund.getInt("amount")) {
                throw ServiceError.broker("TicketManagement", ValueTypeCodes.CODE_INVALID_VALUE,
                        "The expected refund is not " + refund);
            }
            for (JSONObject ticket : refunded) {
                ticket.put("state", "REFUNDED").put("finalisationTimestamp", System.currentTimeMillis());
            }
            return new JSONObject().put("refundedAmount", refund).put("ticketsRefunded", new JSONArray(refunded));
        });
    }

    private static boolean owned(JSONObject ticket, BackendState.Session session) {
        final String owner = ticket == null ? null : ticket.optString("ownerId");
        return owner != null && (owner.equals(session.deviceId) || owner.equals(session.accountId));
    }

    /**
     * The session's tickets of one group; a group with nothing to refund can't be refunded.
     */
    private static List<JSONObject> group(BackendState state, BackendState.Session session, String groupId)
            throws ServiceError {
        final List<JSONObject> group = new ArrayList<>();
        for (JSONObject ticket : state.ticketsOf(session.deviceId, session.accountId)) {
            if (groupId.equals(ticket.optString("groupId"))) {
                group.add(ticket);
            }
        }
        if (refundableOf(group).isEmpty()) {
            throw unsupported("Nothing to refund in group " + groupId);
        }
        return group;
    }

    private static List<JSONObject> refundableOf(List<JSONObject> group) {
        final List<JSONObject> refundable = new ArrayList<>();
        for (JSONObject ticket : group) {
            if (refundable(ticket)) {
                refundable.add(ticket);
            }
        }
        return refundable;
    }

    private static boolean refundable(JSONObject ticket) {
        final String state = ticket.optString("state");
        final JSONObject details = ticket.optJSONObject("activationDetails");
        return ("LIVE".equals(state) || "BEFORE_VP".equals(state)) && (details == null || details.optInt("activations") == 0);
    }

    /**
     * The summed price of some tickets of a group, in the group's currency.
     */
    private static JSONObject price(List<JSONObject> group, List<JSONObject> tickets) throws JSONException {
        int amount = 0;
        for (JSONObject ticket : tickets) {
            amount += ticket.getJSONObject("price").getInt("amount");
        }
        return new JSONObject()
                .put("currencyCode", group.get(0).getJSONObject("price").getString("currencyCode"))
                .put("amount", amount);
    }

    private static ServiceError unsupported(String message) {
        return ServiceError.broker("TicketManagement", ValueTypeCodes.CODE_UNSUPPORTED, message);
    }
}
