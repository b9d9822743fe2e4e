package com.talrovo.cordova;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts SDK model objects into org.json values for the Cordova side. JSONObject.put removes the
 * key when the value is null, so a nested converter that returns null leaves its key out of the
 * output rather than writing a JSON null. List converters that check for null return an empty
 * array instead of null. The ones that iterate directly throw on a null list.
 */
public class CordovaJsonConverter {
    /**
     * Output order follows the list's iteration order.
     */
    public JSONArray tokenListToJson(List<com.belsavik.talrovo.sdk.k.a.a_2> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // A null list gives an empty array, not null. Each element still goes through tokenToJson,
        // so a null element is appended as a null entry.
        if (list != null) {
            Iterator<com.belsavik.talrovo.sdk.k.a.a_2> it = list.iterator();
            while (it.hasNext()) {
                jsonArray.put(tokenToJson(it.next()));
            }
        }
        return jsonArray;
    }

    public JSONObject tokenToJson(com.belsavik.talrovo.sdk.k.a.a_2 token) throws JSONException {
        if (token == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("inventoryControlNumber", token.d());
        jSONObject.put("linkedToStoredValue", token.e());
        jSONObject.put("mediaType", token.c());
        jSONObject.put("tokenId", token.a());
        jSONObject.put("travelEligibility", token.b());
        return jSONObject;
    }

    public JSONObject nameValuePairToJson(com.belsavik.talrovo.sdk.k.a.b_2 nameValuePair) throws JSONException {
        if (nameValuePair == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("tokenId", nameValuePair.a());
        jSONObject.put("travelEligibility", nameValuePair.b());
        return jSONObject;
    }

    /**
     * The argument itself must be non-null. userAccount is left out when a() is null.
     */
    public JSONObject loginStatusToJson(com.belsavik.talrovo.sdk.k.b.f optionalDetails) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("loggedIn", optionalDetails.b());
        jSONObject.put("userAccount", accountToJson(optionalDetails.a()));
        return jSONObject;
    }

    public JSONObject accountToJson(com.belsavik.talrovo.sdk.k.b.h deviceInfo) throws JSONException {
        if (deviceInfo == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("accountId", deviceInfo.b());
        jSONObject.put("username", deviceInfo.a());
        // When c() is null, emailAddress repeats the username from a(). The key is therefore
        // present whenever a() is non-null.
        if (deviceInfo.c() == null) {
            jSONObject.put("emailAddress", deviceInfo.a());
        } else {
            jSONObject.put("emailAddress", deviceInfo.c());
        }
        return jSONObject;
    }

    /**
     * loginResult always gets a string through outcomeToString. The deviceSwitchInformation and
     * userAccount keys are dropped when their values are null.
     */
    public JSONObject purchaseResultToJson(com.belsavik.talrovo.sdk.k.b.d purchaseResult) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("loginResult", outcomeToString(purchaseResult.b()));
        jSONObject.put("deviceSwitchInformation", deviceSwitchInformationToJson(purchaseResult.a()));
        jSONObject.put("userAccount", accountToJson(purchaseResult.c()));
        return jSONObject;
    }

    public JSONObject storageBackendToJson(com.belsavik.talrovo.sdk.k.l.c_2 storageBackend) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("active", storageBackend.a());
        jSONObject.put("finalState", storageBackend.d());
        jSONObject.put("inactive", storageBackend.b());
        jSONObject.put("notYetValid", storageBackend.c());
        jSONObject.put("unsupported", storageBackend.e());
        return jSONObject;
    }

    public JSONObject walletContentsToJson(com.belsavik.talrovo.sdk.k.l.b_2 walletContents) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("active", fareListToJson(walletContents.a()));
        jSONObject.put("inactive", fareListToJson(walletContents.b()));
        jSONObject.put("notYetValid", fareListToJson(walletContents.c()));
        jSONObject.put("finalState", fareListToJson(walletContents.d()));
        return jSONObject;
    }

    /**
     * Returns a new object on each call, so results built on it never share state.
     */
    public JSONObject newEmptyJson() {
        return new JSONObject();
    }

    /**
     * Success and failure results are both wrapped under a "migration" key, so callers read
     * result.migration.success. A null exception message leaves the error key out.
     */
    public JSONObject migrationFailureToJson(Exception exc) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("success", false);
        jSONObject.put("error", exc.getMessage());
        JSONObject newEmptyJson = newEmptyJson();
        newEmptyJson.put("migration", jSONObject);
        return newEmptyJson;
    }

    /**
     * appId is read through a() without a check, so a() must be non-null. accountId appears only
     * when an account is attached.
     */
    public JSONObject migrationDataToJson(com.belsavik.talrovo.sdk.k.f.a_2 migrationData) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("success", true);
        jSONObject.put("appId", migrationData.a().a());
        com.belsavik.talrovo.sdk.k.b.h account = migrationData.b();
        if (account != null) {
            jSONObject.put("accountId", account.b());
        }
        JSONObject newEmptyJson = newEmptyJson();
        newEmptyJson.put("migration", jSONObject);
        return newEmptyJson;
    }

    public JSONObject errorCauseToJson(com.belsavik.talrovo.sdk.d.b_2 errorCause) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("code", errorCause.b());
        jSONObject.put("description", errorCause.c());
        jSONObject.put("domain", errorCause.a());
        jSONObject.put("fullDescription", errorCause.e());
        if (errorCause.d() != null) {
            // Recurses down the cause chain, nesting one underlyingError object per level until
            // d() returns null.
            jSONObject.put("underlyingError", errorCauseToJson(errorCause.d()));
        }
        return jSONObject;
    }

    public JSONArray stationListToJson(List<com.belsavik.talrovo.sdk.k.d.a_2> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // A null station in the list becomes a null entry, which keeps the positions of the other
        // stations unchanged.
        if (list != null) {
            Iterator<com.belsavik.talrovo.sdk.k.d.a_2> it = list.iterator();
            while (it.hasNext()) {
                jsonArray.put(stationToJson(it.next()));
            }
        }
        return jsonArray;
    }

    public JSONObject deviceInfoToJson(com.belsavik.talrovo.sdk.k.g.a_2 deviceInfo) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("appId", deviceInfo.b());
        jSONObject.put("buildNumber", deviceInfo.a());
        jSONObject.put("appVersion", deviceInfo.c());
        jSONObject.put("brandId", deviceInfo.d());
        jSONObject.put("buildStage", deviceInfo.e());
        jSONObject.put("clientId", deviceInfo.f());
        jSONObject.put("deviceDate", deviceInfo.l());
        jSONObject.put("deviceModel", deviceInfo.h());
        jSONObject.put("deviceTimeZone", deviceInfo.m());
        jSONObject.put("locale", deviceInfo.i());
        jSONObject.put("platformName", deviceInfo.j());
        jSONObject.put("sdkVersion", deviceInfo.k());
        jSONObject.put("userAgent", deviceInfo.n());
        return jSONObject;
    }

    public JSONObject orderToJson(com.belsavik.talrovo.sdk.k.h.j order) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("orderId", order.a());
        // availableProducts and lineItems are always arrays, empty when their lists are null.
        jSONObject.put("availableProducts", productListToJson(order.b()));
        jSONObject.put("totalPrice", order.c());
        jSONObject.put("lineItems", lineItemsToJson(order.e()));
        jSONObject.put("unsupportedProductsCount", order.f());
        jSONObject.put("originStation", order.g());
        jSONObject.put("destinationStation", order.h());
        jSONObject.put("mayHaveTransactionFee", order.d());
        return jSONObject;
    }

    public JSONArray ticketListToJson(List<com.belsavik.talrovo.sdk.k.j.i> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            Iterator<com.belsavik.talrovo.sdk.k.j.i> it = list.iterator();
            while (it.hasNext()) {
                // ticketDetailToJson has no null check, so a null ticket in the list throws.
                jsonArray.put(ticketDetailToJson(it.next()));
            }
        }
        return jsonArray;
    }

    public JSONObject ticketDetailToJson(com.belsavik.talrovo.sdk.k.j.i ticket) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("fareType", ticket.a());
        // finalisationDate is optional and is left out when absent. validFrom, validTo,
        // expectedFinalisationDate and purchasedDate are converted unguarded, so they must be
        // non-null.
        if (ticket.b() != null) {
            jSONObject.put("finalisationDate", dateToMillis(ticket.b()));
        }
        jSONObject.put("productName", ticket.d());
        jSONObject.put("state", ticket.e());
        jSONObject.put("ticketId", ticket.f());
        jSONObject.put("validFrom", dateToMillis(ticket.k()));
        jSONObject.put("validTo", dateToMillis(ticket.l()));
        jSONObject.put("expectedFinalisationDate", dateToMillis(ticket.c()));
        jSONObject.put("productDisplayName", ticket.m());
        jSONObject.put("purchasedDate", dateToMillis(ticket.n()));
        jSONObject.put("activationSummary", activationToJson(ticket.o()));
        // stationToJson returns null for a missing station, which drops the origin or destination
        // key. viaStations is always an array, possibly empty.
        jSONObject.put("origin", stationToJson(ticket.p()));
        jSONObject.put("viaStations", stationListToJson(ticket.q()));
        jSONObject.put("destination", stationToJson(ticket.r()));
        jSONObject.put("compositeProduct", productInfoToJson(ticket.s()));
        jSONObject.put("price", priceToJson(ticket.t()));
        jSONObject.put("formattedPrice", ticket.u());
        // The feature, symbol and mode lists always become arrays here, empty when null.
        jSONObject.put("requiresFeatures", toJsonArray(ticket.x()));
        jSONObject.put("ticketStrapline", ticket.g());
        jSONObject.put("regulations", ticket.y());
        jSONObject.put("proofOfEntitlement", ticket.z());
        jSONObject.put("paymentDetails", paymentCardsToJson(ticket.v()));
        jSONObject.put("subBrandId", ticket.A());
        jSONObject.put("ticketSymbols", toJsonArray(ticket.h()));
        // Any presentation mode other than BARCODE is reported as "VISUAL".
        jSONObject.put("defaultValidationMethod", presentationModeToString(ticket.B()));
        jSONObject.put("riderType", ticket.C());
        jSONObject.put("transportModes", toJsonArray(ticket.D()));
        jSONObject.put("availableTransferModes", toJsonArray(ticket.E()));
        jSONObject.put("groupId", ticket.i());
        jSONObject.put("groupSortIndex", ticket.j());
        jSONObject.put("selfServiceRefundEnabled", ticket.w());
        jSONObject.put("barcodeSummaries", barcodeListToJson(ticket.G()));
        jSONObject.put("isSelectedForValidation", ticket.F());
        // Carries the ticket's hashCode as a decimal string, so a hash of -1234 is sent as
        // "-1234". The value is only as stable as that class's hashCode.
        jSONObject.put("__hash", Integer.toString(ticket.hashCode()));
        jSONObject.put("usagePeriodInfo", ticketDisplayConfigToJson(ticket.J()));
        return jSONObject;
    }

    public JSONObject ticketDisplayConfigToJson(com.belsavik.talrovo.sdk.k.j.j ticketDisplayConfig) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("isUsagePeriodTicket", ticketDisplayConfig.a());
        jSONObject.put("isInUsagePeriod", ticketDisplayConfig.b());
        jSONObject.put("effectiveDuration", ticketDisplayConfig.c());
        // expiryDate is converted without a guard, so d() must be non-null.
        jSONObject.put("expiryDate", dateToMillis(ticketDisplayConfig.d()));
        jSONObject.put("isDurationWarningNeeded", ticketDisplayConfig.e());
        jSONObject.put("isUseItOrLoseItWarningNeeded", ticketDisplayConfig.f());
        return jSONObject;
    }

    public JSONArray colorListToJson(List<Integer> list) {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            Iterator<Integer> it = list.iterator();
            while (it.hasNext()) {
                // Masking with 0xFFFFFF drops the alpha byte, so the string always has six hex
                // digits. For example 0xFF336699, which is negative as an int, becomes "#336699",
                // and 0x80FF0000 becomes "#FF0000". A null element in the list throws on
                // intValue().
                jsonArray.put(String.format("#%06X", new Object[]{Integer.valueOf(it.next().intValue() & 16777215)}));
            }
        }
        return jsonArray;
    }

    public JSONObject barcodeToJson(com.belsavik.talrovo.sdk.k.j.b_2 barcode) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("name", barcode.e());
        jSONObject.put("encodingFormat", barcode.c());
        jSONObject.put("encodingType", barcode.b());
        jSONObject.put("isDynamic", barcode.g());
        jSONObject.put("isPrimary", barcode.f());
        jSONObject.put("payload", barcode.a());
        jSONObject.put("symbology", barcode.d());
        return jSONObject;
    }

    /**
     * Each element is turned into text with toString. For example [1, "a", {"k":2}] gives "1", "a"
     * and "{\"k\":2}", and a JSON null element gives "null". A null array gives an empty list,
     * never null.
     */
    public List<String> jsonArrayToStrings(JSONArray jSONArray) throws JSONException {
        List<String> arrayList = new ArrayList<>();
        if (jSONArray != null) {
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                arrayList.add(jSONArray.get(i).toString());
            }
        }
        return arrayList;
    }

    public JSONObject refundToJson(com.belsavik.talrovo.sdk.k.j.h basket) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("purchasePrice", priceToJson(basket.b()));
        jSONObject.put("groupId", basket.a());
        jSONObject.put("refundAmount", priceToJson(basket.c()));
        jSONObject.put("refundAdjustments", refundAdjustmentsToJson(basket.d()));
        // Both id lists always serialize as arrays, empty when absent. d() must be non-null
        // because refundAdjustmentsToJson iterates it directly.
        jSONObject.put("refundableTicketIds", toJsonArray(basket.e()));
        jSONObject.put("nonRefundableTicketIds", toJsonArray(basket.f()));
        return jSONObject;
    }

    public JSONObject orderSummaryToJson(com.belsavik.talrovo.sdk.k.i.d orderSummary) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("paymentOptions", orderOptionsToJson(orderSummary.a()));
        // Each amount is left out when null, because amountToJson returns null for it.
        jSONObject.put("currentBalance", amountToJson(orderSummary.b()));
        jSONObject.put("minimumTopUp", amountToJson(orderSummary.c()));
        jSONObject.put("maximumTopUp", amountToJson(orderSummary.d()));
        jSONObject.put("topUpRequestId", orderSummary.e());
        return jSONObject;
    }

    public JSONObject orderItemToJson(com.belsavik.talrovo.sdk.k.i.f orderItem) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("result", orderItem.a());
        // Optional fields are written only when present, so a reader sees a missing key rather
        // than a null.
        if (orderItem.b() != null) {
            jSONObject.put("purchaseId", orderItem.b());
        }
        if (orderItem.c() != null) {
            jSONObject.put("merchantReference", orderItem.c());
        }
        if (orderItem.d() != null) {
            jSONObject.put("balance", amountToJson(orderItem.d()));
        }
        return jSONObject;
    }

    /**
     * Unlike the null-tolerant list converters, this iterates directly, so a null list throws.
     */
    private JSONArray refundAdjustmentsToJson(List<com.belsavik.talrovo.sdk.k.j.g> list) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (com.belsavik.talrovo.sdk.k.j.g charge : list) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("reason", charge.a());
            jSONObject.put("amount", priceToJson(charge.b()));
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    private JSONArray productListToJson(List<com.belsavik.talrovo.sdk.k.h.o> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            Iterator<com.belsavik.talrovo.sdk.k.h.o> it = list.iterator();
            while (it.hasNext()) {
                jsonArray.put(productToJson(it.next()));
            }
        }
        return jsonArray;
    }

    private JSONObject productToJson(com.belsavik.talrovo.sdk.k.h.o product) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("productId", product.d());
        jSONObject.put("name", product.f());
        jSONObject.put("fareType", product.b());
        jSONObject.put("price", priceToJson(product.g()));
        jSONObject.put("maxQuantity", product.e());
        jSONObject.put("accountRequired", product.a());
        // helpText and purchaseDisclaimer are nested only when present, because messageToJson does
        // not accept null.
        if (product.c() != null) {
            jSONObject.put("helpText", messageToJson(product.c()));
        }
        if (product.h() != null) {
            jSONObject.put("purchaseDisclaimer", messageToJson(product.h()));
        }
        jSONObject.put("journeyId", product.j());
        jSONObject.put("externalProductReference", product.i());
        jSONObject.put("subBrandId", product.k());
        // productStrapline is written only when present. Putting a null would remove the key
        // anyway, so either way it is absent when null.
        if (product.l() != null) {
            jSONObject.put("productStrapline", product.l());
        }
        jSONObject.put("ticketSymbols", product.m());
        jSONObject.put("availableViaStations", stationListToJson(product.n()));
        jSONObject.put("transportModes", product.o());
        return jSONObject;
    }

    private JSONArray lineItemsToJson(List<com.belsavik.talrovo.sdk.k.h.g> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            for (com.belsavik.talrovo.sdk.k.h.g lineItem : list) {
                jsonArray.put(lineItemToJson(lineItem));
            }
        }
        return jsonArray;
    }

    private JSONObject lineItemToJson(com.belsavik.talrovo.sdk.k.h.g lineItem) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("product", productToJson(lineItem.a()));
        jSONObject.put("quantity", lineItem.b());
        jSONObject.put("subTotal", priceToJson(lineItem.c()));
        return jSONObject;
    }

    private JSONObject messageToJson(com.belsavik.talrovo.sdk.k.e.b_2 message) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("title", message.b());
        jSONObject.put("body", message.a());
        return jSONObject;
    }

    private JSONArray fareListToJson(List<com.belsavik.talrovo.sdk.k.l.a_2> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            Iterator<com.belsavik.talrovo.sdk.k.l.a_2> it = list.iterator();
            while (it.hasNext()) {
                jsonArray.put(walletItemToJson(it.next()));
            }
        }
        return jsonArray;
    }

    public JSONObject walletItemToJson(com.belsavik.talrovo.sdk.k.l.a_2 walletItem) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("fareType", walletItem.a());
        // finalisationDate and both activation dates are optional. validFrom, validTo and
        // purchasedDate are converted unguarded, so they must be non-null.
        if (walletItem.b() != null) {
            jSONObject.put("finalisationDate", dateToMillis(walletItem.b()));
        }
        jSONObject.put("productName", walletItem.c());
        jSONObject.put("state", walletItem.d());
        jSONObject.put("ticketId", walletItem.e());
        jSONObject.put("validFrom", dateToMillis(walletItem.f()));
        jSONObject.put("validTo", dateToMillis(walletItem.g()));
        jSONObject.put("productDisplayName", walletItem.h());
        jSONObject.put("purchasedDate", dateToMillis(walletItem.i()));
        if (walletItem.j() != null) {
            jSONObject.put("activationStartDate", dateToMillis(walletItem.j()));
        }
        if (walletItem.k() != null) {
            jSONObject.put("activationEndDate", dateToMillis(walletItem.k()));
        }
        jSONObject.put("origin", stationToJson(walletItem.l()));
        jSONObject.put("viaStations", stationListToJson(walletItem.m()));
        jSONObject.put("destination", stationToJson(walletItem.n()));
        jSONObject.put("compositeFareType", walletItem.o());
        jSONObject.put("price", priceToJson(walletItem.p()));
        jSONObject.put("maxActivations", walletItem.q());
        jSONObject.put("activationsUsed", walletItem.r());
        jSONObject.put("ticketStrapline", walletItem.s());
        return jSONObject;
    }

    private JSONArray barcodeListToJson(List<com.belsavik.talrovo.sdk.k.j.c_2> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // A null summary in the list becomes a null entry rather than being skipped.
        if (list != null) {
            Iterator<com.belsavik.talrovo.sdk.k.j.c_2> it = list.iterator();
            while (it.hasNext()) {
                jsonArray.put(barcodeSummaryToJson(it.next()));
            }
        }
        return jsonArray;
    }

    private JSONObject barcodeSummaryToJson(com.belsavik.talrovo.sdk.k.j.c_2 barcodeSummary) throws JSONException {
        if (barcodeSummary == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("name", barcodeSummary.a());
        jSONObject.put("symbology", barcodeSummary.b());
        jSONObject.put("isDynamic", barcodeSummary.c());
        return jSONObject;
    }

    /**
     * Items are put as they are, so each must be a value JSONArray can hold. A null list gives an
     * empty array.
     */
    private <T> JSONArray toJsonArray(List<T> list) {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            for (T item : list) {
                jsonArray.put(item);
            }
        }
        return jsonArray;
    }

    private JSONObject activationToJson(com.belsavik.talrovo.sdk.k.j.a_2 ticketStatus) throws JSONException {
        if (ticketStatus == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("activationsUsed", ticketStatus.b());
        jSONObject.put("maxActivations", ticketStatus.c());
        jSONObject.put("activationDuration", ticketStatus.d());
        jSONObject.put("isEligibleForImplicitActivation", ticketStatus.i());
        // Each optional date is left out when null, because dateToMillis cannot take null.
        if (ticketStatus.e() != null) {
            jSONObject.put("firstActivated", dateToMillis(ticketStatus.e()));
        }
        if (ticketStatus.f() != null) {
            jSONObject.put("activationStart", dateToMillis(ticketStatus.f()));
        }
        if (ticketStatus.g() != null) {
            jSONObject.put("activationEnd", dateToMillis(ticketStatus.g()));
        }
        if (ticketStatus.h() != null) {
            jSONObject.put("disclaimer", messageToJson(ticketStatus.h()));
        }
        return jSONObject;
    }

    private JSONObject productInfoToJson(com.belsavik.talrovo.sdk.k.j.d product) throws JSONException {
        if (product == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("fareType", product.b());
        jSONObject.put("name", product.c());
        jSONObject.put("productStrapline", product.d());
        jSONObject.put("size", product.e());
        return jSONObject;
    }

    private JSONArray paymentCardsToJson(List<com.belsavik.talrovo.sdk.k.j.e> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            Iterator<com.belsavik.talrovo.sdk.k.j.e> it = list.iterator();
            while (it.hasNext()) {
                jsonArray.put(paymentCardToJson(it.next()));
            }
        }
        return jsonArray;
    }

    private JSONObject paymentCardToJson(com.belsavik.talrovo.sdk.k.j.e paymentCard) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("maskedPan", paymentCard.a());
        jSONObject.put("paymentCardType", paymentCard.b());
        return jSONObject;
    }

    private String presentationModeToString(com.belsavik.talrovo.sdk.k.j.k displayType) {
        // Anything other than BARCODE, null included, is reported as "VISUAL".
        if (displayType == com.belsavik.talrovo.sdk.k.j.k.BARCODE) {
            return "BARCODE";
        }
        return "VISUAL";
    }

    /**
     * Returns epoch milliseconds and throws on a null date. Every caller must either guard an
     * optional date or be handed a non-null one.
     */
    private long dateToMillis(Date date) {
        return date.getTime();
    }

    private JSONObject priceToJson(com.belsavik.talrovo.sdk.k.j.f price) throws JSONException {
        if (price == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("currencyCode", price.a());
        jSONObject.put("amount", price.b());
        return jSONObject;
    }

    /**
     * Reads the currency from b() and the amount from a(), the reverse of priceToJson's accessor
     * order.
     */
    private JSONObject amountToJson(com.belsavik.talrovo.sdk.k.e.a_2 amount) throws JSONException {
        if (amount == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("currencyCode", amount.b());
        jSONObject.put("amount", amount.a());
        return jSONObject;
    }

    public JSONObject stationToJson(com.belsavik.talrovo.sdk.k.d.a_2 station) throws JSONException {
        if (station == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("stationId", station.a());
        jSONObject.put("name", station.b());
        jSONObject.put("shortName", station.c());
        jSONObject.put("longName", station.d());
        jSONObject.put("zoneId", station.e());
        jSONObject.put("lat", station.g());
        jSONObject.put("lon", station.h());
        jSONObject.put("hidden", station.i());
        jSONObject.put("important", station.j());
        jSONObject.put("subBrand", station.f());
        return jSONObject;
    }

    public JSONObject purchaseIdToJson(com.belsavik.talrovo.sdk.k.h.t purchaseId) throws JSONException {
        if (purchaseId == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("purchaseId", purchaseId.a());
        return jSONObject;
    }

    private String outcomeToString(com.belsavik.talrovo.sdk.k.b.e outcome) {
        if (outcome == com.belsavik.talrovo.sdk.k.b.e.SUCCESS) {
            return "SUCCESS";
        }
        // Only SUCCESS and FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE keep their own names. Every
        // other value, null included, is reported as "FAILED".
        return outcome == com.belsavik.talrovo.sdk.k.b.e.FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE ? "FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE" : outcome == com.belsavik.talrovo.sdk.k.b.e.FAILED ? "FAILED" : "FAILED";
    }

    private JSONObject deviceSwitchInformationToJson(com.belsavik.talrovo.sdk.k.b.a_2 deviceSwitchInformation) throws JSONException {
        if (deviceSwitchInformation == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("remainingChanges", deviceSwitchInformation.b());
        jSONObject.put("assignDeviceName", deviceSwitchInformation.a());
        jSONObject.put("nextChangeAvailableInDays", deviceSwitchInformation.c());
        return jSONObject;
    }

    public JSONObject finalisedOrderToJson(com.belsavik.talrovo.sdk.k.h.d finalisedOrder) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("finalisedOrderId", finalisedOrder.a());
        jSONObject.put("paymentDue", amountToJson(finalisedOrder.c()));
        jSONObject.put("totalPrice", amountToJson(finalisedOrder.e()));
        jSONObject.put("transactionFee", amountToJson(finalisedOrder.f()));
        // d() must be non-null because paymentOptionsToJson reads from it without a check. b()
        // must be non-null for orderLineItemsToJson.
        jSONObject.put("availablePaymentOptions", paymentOptionsToJson(finalisedOrder.d()));
        jSONObject.put("destinationStation", stationToJson(finalisedOrder.h()));
        jSONObject.put("originStation", stationToJson(finalisedOrder.g()));
        jSONObject.put("lineItems", orderLineItemsToJson(finalisedOrder.b()));
        return jSONObject;
    }

    private JSONObject paymentOptionsToJson(com.belsavik.talrovo.sdk.k.h.l summary) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("canSave", summary.a());
        jSONObject.put("cards", cardsToJson(summary.c()));
        jSONObject.put("paymentTypes", toJsonArray(summary.d()));
        jSONObject.put("supports3ds", summary.b());
        jSONObject.put("webPaymentOptions", webPaymentOptionsToJson(summary.e()));
        // storedValueInfo and splitPaymentOptions appear only when present. c() and e() must be
        // non-null because their converters do not check.
        if (summary.f() != null) {
            jSONObject.put("storedValueInfo", balanceToJson(summary.f()));
        }
        if (summary.g() != null) {
            jSONObject.put("splitPaymentOptions", splitPaymentToJson(summary.g()));
        }
        // Always false from this converter, whatever the summary holds.
        jSONObject.put("isApplePayAvailable", false);
        return jSONObject;
    }

    private JSONObject splitPaymentToJson(com.belsavik.talrovo.sdk.k.h.s timestamp) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("minimumSplitPaymentAmount", timestamp.a());
        return jSONObject;
    }

    private JSONObject orderOptionsToJson(com.belsavik.talrovo.sdk.k.i.e orderOptions) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("canSave", orderOptions.b());
        jSONObject.put("cards", cardsToJson(orderOptions.c()));
        jSONObject.put("paymentTypes", toJsonArray(orderOptions.d()));
        jSONObject.put("supports3ds", orderOptions.a());
        jSONObject.put("webPaymentOptions", webPaymentOptionsToJson(orderOptions.e()));
        // f() must be non-null because cashLimitsToJson iterates it directly.
        jSONObject.put("cashPaymentOptions", cashLimitsToJson(orderOptions.f()));
        return jSONObject;
    }

    /**
     * No null check: a null list throws, and so does a null card inside it.
     */
    public JSONArray cardsToJson(List<com.belsavik.talrovo.sdk.k.h.a_2> list) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (com.belsavik.talrovo.sdk.k.h.a_2 extraOption : list) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("cardType", extraOption.a());
            jSONObject.put("expiryDate", extraOption.b());
            jSONObject.put("label", extraOption.c());
            jSONObject.put("lastFour", extraOption.d());
            jSONObject.put("savedToken", extraOption.e());
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    /**
     * Iterates directly, so the list must be non-null.
     */
    private JSONArray webPaymentOptionsToJson(List<com.belsavik.talrovo.sdk.k.h.x> list) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (com.belsavik.talrovo.sdk.k.h.x line : list) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("label", line.a());
            jSONObject.put("sessionId", line.b());
            jSONObject.put("type", line.c());
            jSONObject.put("url", line.d());
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    /**
     * Iterates directly, so the list must be non-null. Missing limits from amountToJson drop only
     * their own key.
     */
    private JSONArray cashLimitsToJson(List<com.belsavik.talrovo.sdk.k.i.a_2> list) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (com.belsavik.talrovo.sdk.k.i.a_2 segment : list) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("lowerLimit", amountToJson(segment.b()));
            jSONObject.put("upperLimit", amountToJson(segment.c()));
            jSONObject.put("type", segment.a());
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    /**
     * Builds the same per-item shape as lineItemToJson but has no null check on the list. Keep the
     * two shapes in step when either changes.
     */
    private JSONArray orderLineItemsToJson(List<com.belsavik.talrovo.sdk.k.h.g> list) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (com.belsavik.talrovo.sdk.k.h.g lineItem : list) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("product", productToJson(lineItem.a()));
            jSONObject.put("quantity", lineItem.b());
            jSONObject.put("subTotal", priceToJson(lineItem.c()));
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    public JSONObject paymentResultToJson(com.belsavik.talrovo.sdk.k.h.n account) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("result", account.a());
        // Each challenge object is added only when present. Its converter does not accept null.
        if (account.b() != null) {
            jSONObject.put("purchaseId", account.b());
        }
        if (account.c() != null) {
            jSONObject.put("merchantReference", account.c());
        }
        if (account.d() != null) {
            jSONObject.put("threeDS1Challenge", threeDS1ChallengeToJson(account.d()));
        }
        if (account.e() != null) {
            jSONObject.put("threeDSBrowserChallenge", browserChallengeToJson(account.e()));
        }
        return jSONObject;
    }

    private JSONObject browserChallengeToJson(com.belsavik.talrovo.sdk.k.h.v browserChallenge) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("challengeHTML", browserChallenge.b());
        jSONObject.put("challengeURL", browserChallenge.a());
        jSONObject.put("authenticationScript", browserChallenge.c());
        jSONObject.put("signature", browserChallenge.d());
        return jSONObject;
    }

    private JSONObject threeDS1ChallengeToJson(com.belsavik.talrovo.sdk.k.h.u threeDS1Challenge) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("issuerURL", threeDS1Challenge.a());
        jSONObject.put("paReq", threeDS1Challenge.b());
        jSONObject.put("md", threeDS1Challenge.c());
        jSONObject.put("termURL", threeDS1Challenge.d());
        jSONObject.put("challengeHTML", threeDS1Challenge.e());
        return jSONObject;
    }

    public JSONObject balanceToJson(com.belsavik.talrovo.sdk.k.i.c_2 itemReference) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("balance", amountToJson(itemReference.a()));
        jSONObject.put("healthStatus", itemReference.b());
        return jSONObject;
    }

    public JSONObject datedLabelToJson(com.belsavik.talrovo.sdk.k.i.b_2 datedLabel) throws JSONException {
        if (datedLabel == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("payload", datedLabel.a());
        // The expiration date is converted without a guard, so b() must be non-null whenever the
        // label itself is non-null.
        jSONObject.put("expirationDate", dateToMillis(datedLabel.b()));
        return jSONObject;
    }
}
