/*
 * Converts SDK model objects into org.json JSONObject and JSONArray values, with one converter
 * method per model type and one method, jsonArrayToStrings, that goes the other way. Top-level
 * converters such as ticketDetailToJson, orderToJson, finalisedOrderToJson and paymentResultToJson
 * build an object key by key. They hand nested values to smaller helpers for prices, amounts,
 * stations, products, dates and lists. The class holds no state, so methods may be called in any
 * order and each call builds new JSON. Many helpers return null for null input, and because
 * org.json's put removes a key when given null, such values vanish from the parent object rather
 * than appearing as JSON null.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.domain.barcode.Token;
import com.belsavik.talrovo.sdk.model.common.NameValuePair;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;
import com.belsavik.talrovo.sdk.model.ticket.PurchaseResult;
import com.belsavik.talrovo.sdk.wallet.StorageBackend;
import com.belsavik.talrovo.sdk.wallet.WalletContents;
import com.belsavik.talrovo.sdk.model.migration.MigrationData;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.order.model.Order;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;
import com.belsavik.talrovo.sdk.ticket.model.TicketDisplayConfig;
import com.belsavik.talrovo.sdk.model.ticket.Barcode;
import com.belsavik.talrovo.sdk.ticket.model.Basket;
import com.belsavik.talrovo.sdk.order.model2.OrderSummary;
import com.belsavik.talrovo.sdk.order.model2.OrderItem;
import com.belsavik.talrovo.sdk.order.model.Product;
import com.belsavik.talrovo.sdk.order.model.LineItem;
import com.belsavik.talrovo.sdk.model.common.Amount;
import com.belsavik.talrovo.sdk.wallet.WalletItem;
import com.belsavik.talrovo.sdk.ticket.model.FareOption;
import com.belsavik.talrovo.sdk.ticket.model.TicketStatus;
import com.belsavik.talrovo.sdk.ticket.model.PaymentCard;
import com.belsavik.talrovo.sdk.ticket.model.DisplayType;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import com.belsavik.talrovo.sdk.model.common.Location;
import com.belsavik.talrovo.sdk.booking.model.StoredValuePurchaseResponse;
import com.belsavik.talrovo.sdk.model.ticket.Outcome;
import com.belsavik.talrovo.sdk.model.ticket.ProductQuantity;
import com.belsavik.talrovo.sdk.order.model.FinalisedOrder;
import com.belsavik.talrovo.sdk.order.model.Summary;
import com.belsavik.talrovo.sdk.order.model.Timestamp;
import com.belsavik.talrovo.sdk.order.model2.OrderOptions;
import com.belsavik.talrovo.sdk.order.model.ExtraOption;
import com.belsavik.talrovo.sdk.order.model.Line;
import com.belsavik.talrovo.sdk.order.model2.Segment;
import com.belsavik.talrovo.sdk.order.model.Account;
import com.belsavik.talrovo.sdk.order.model.Address;
import com.belsavik.talrovo.sdk.order.model.Region;
import com.belsavik.talrovo.sdk.order.model2.ItemReference;
import com.belsavik.talrovo.sdk.order.model2.DatedLabel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CordovaJsonConverter {
    /**
     * Returns an empty array for a null list rather than null, so callers always get an array;
     * each element goes through tokenToJson, which returns null for a null entry.
     */
    public JSONArray tokenListToJson(List<Token> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            Iterator<Token> it = list.iterator();
            while (it.hasNext()) {
                jsonArray.put(tokenToJson(it.next()));
            }
        }
        return jsonArray;
    }

    /**
     * Returns null for a null token so a caller that puts the result under a key ends up with that
     * key omitted.
     */
    public JSONObject tokenToJson(Token token) throws JSONException {
        if (token == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("inventoryControlNumber", token.getValue());
        jSONObject.put("linkedToStoredValue", token.isParent());
        jSONObject.put("mediaType", token.getType());
        jSONObject.put("tokenId", token.getId());
        jSONObject.put("travelEligibility", token.getCategory());
        return jSONObject;
    }

    /**
     * Reuses the key names of tokenToJson: the pair's name goes under tokenId and its value under
     * travelEligibility, giving an object with only those two keys; null input gives null.
     */
    public JSONObject nameValuePairToJson(NameValuePair nameValuePair) throws JSONException {
        if (nameValuePair == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("tokenId", nameValuePair.getName());
        jSONObject.put("travelEligibility", nameValuePair.getValue());
        return jSONObject;
    }

    /**
     * optionalDetails must be non-null. When getDetails returns null, accountToJson yields null
     * and put leaves userAccount out, so the object then holds only loggedIn.
     */
    public JSONObject loginStatusToJson(OptionalDetails optionalDetails) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("loggedIn", optionalDetails.isPresent());
        jSONObject.put("userAccount", accountToJson(optionalDetails.getDetails()));
        return jSONObject;
    }

    /**
     * Shared by loginStatusToJson and purchaseResultToJson; null input gives null so the caller's
     * userAccount key is dropped.
     */
    public JSONObject accountToJson(DeviceInfo deviceInfo) throws JSONException {
        if (deviceInfo == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("accountId", deviceInfo.getSerial());
        jSONObject.put("username", deviceInfo.getName());
        // emailAddress falls back to the name when no display name is set: with name "rider1" and
        // a null display name, both username and emailAddress come out as "rider1".
        if (deviceInfo.getDisplayName() == null) {
            jSONObject.put("emailAddress", deviceInfo.getName());
        } else {
            jSONObject.put("emailAddress", deviceInfo.getDisplayName());
        }
        return jSONObject;
    }

    /**
     * purchaseResult must be non-null. loginResult is the outcome reduced to one of three strings
     * by outcomeToString; deviceSwitchInformation and userAccount are omitted when their sources
     * are null because both helpers return null for them.
     */
    public JSONObject purchaseResultToJson(PurchaseResult purchaseResult) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("loginResult", outcomeToString(purchaseResult.getOutcome()));
        jSONObject.put("deviceSwitchInformation", deviceSwitchInformationToJson(purchaseResult.getSummary()));
        jSONObject.put("userAccount", accountToJson(purchaseResult.getDetails()));
        return jSONObject;
    }

    /**
     * Uses the same key names as walletContentsToJson plus unsupported, but puts each getter's
     * value as returned instead of running it through fareListToJson.
     */
    public JSONObject storageBackendToJson(StorageBackend storageBackend) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("active", storageBackend.getActive());
        jSONObject.put("finalState", storageBackend.getFinalState());
        jSONObject.put("inactive", storageBackend.getInactive());
        jSONObject.put("notYetValid", storageBackend.getNotYetValid());
        jSONObject.put("unsupported", storageBackend.getUnsupported());
        return jSONObject;
    }

    /**
     * Each wallet list is converted by fareListToJson, so a null list yields [] rather than a
     * missing key; unlike storageBackendToJson there is no unsupported key here.
     */
    public JSONObject walletContentsToJson(WalletContents walletContents) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("active", fareListToJson(walletContents.getTickets()));
        jSONObject.put("inactive", fareListToJson(walletContents.getPasses()));
        jSONObject.put("notYetValid", fareListToJson(walletContents.getCards()));
        jSONObject.put("finalState", fareListToJson(walletContents.getReceipts()));
        return jSONObject;
    }

    /**
     * Factory for a new empty object, used by both migration converters to build the outer
     * wrapper.
     */
    public JSONObject newEmptyJson() {
        return new JSONObject();
    }

    /**
     * Produces {"migration": {"success": false, "error": message}}, the same outer layout as
     * migrationDataToJson, so both outcomes share one success flag under migration.
     */
    public JSONObject migrationFailureToJson(Exception exc) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("success", false);
        // If the exception has no message, getMessage returns null and put leaves error out,
        // giving {"migration": {"success": false}}.
        jSONObject.put("error", exc.getMessage());
        JSONObject newEmptyJson = newEmptyJson();
        newEmptyJson.put("migration", jSONObject);
        return newEmptyJson;
    }

    /**
     * migrationData and its device account must be non-null, since getDeviceAccount().getId() is
     * dereferenced without a check; the result is wrapped under migration like the failure case.
     */
    public JSONObject migrationDataToJson(MigrationData migrationData) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("success", true);
        jSONObject.put("appId", migrationData.getDeviceAccount().getId());
        DeviceInfo account = migrationData.getUserAccount();
        // accountId is present only when a user account exists, so its absence in the output marks
        // a migration without a user account.
        if (account != null) {
            jSONObject.put("accountId", account.getSerial());
        }
        JSONObject newEmptyJson = newEmptyJson();
        newEmptyJson.put("migration", jSONObject);
        return newEmptyJson;
    }

    /**
     * Builds the error chain recursively: each cause becomes a nested underlyingError object, so a
     * two-level chain yields the outer error's fields with the inner error's fields inside
     * underlyingError, and recursion stops at the first level whose getCause is null.
     */
    public JSONObject errorCauseToJson(ErrorCause errorCause) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("code", errorCause.getCode());
        jSONObject.put("description", errorCause.getMessage());
        jSONObject.put("domain", errorCause.getDomain());
        jSONObject.put("fullDescription", errorCause.getFullDescription());
        // This check ends the recursion; without it the innermost level would call
        // errorCauseToJson with null and fail on getCode.
        if (errorCause.getCause() != null) {
            jSONObject.put("underlyingError", errorCauseToJson(errorCause.getCause()));
        }
        return jSONObject;
    }

    /**
     * Takes the station-package Charge imported at the top, not the ticket-package Charge used by
     * refundAdjustmentsToJson; a null list gives [] and each element goes through stationToJson.
     */
    public JSONArray stationListToJson(List<Charge> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            Iterator<Charge> it = list.iterator();
            while (it.hasNext()) {
                jsonArray.put(stationToJson(it.next()));
            }
        }
        return jsonArray;
    }

    /**
     * Takes the device-package DeviceInfo named in full, a different type from the imported
     * DeviceInfo used by accountToJson; each getter value is copied as returned and any null value
     * leaves its key out.
     */
    public JSONObject deviceInfoToJson(com.belsavik.talrovo.sdk.model.device.DeviceInfo deviceInfo) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("appId", deviceInfo.getAppId());
        jSONObject.put("buildNumber", deviceInfo.getOsVersion());
        jSONObject.put("appVersion", deviceInfo.getAppVersion());
        jSONObject.put("brandId", deviceInfo.getDeviceManufacturer());
        jSONObject.put("buildStage", deviceInfo.getDeviceType());
        jSONObject.put("clientId", deviceInfo.getWalletId());
        jSONObject.put("deviceDate", deviceInfo.getCreationDate());
        jSONObject.put("deviceModel", deviceInfo.getDeviceModel());
        jSONObject.put("deviceTimeZone", deviceInfo.getTimeZone());
        jSONObject.put("locale", deviceInfo.getLocale());
        jSONObject.put("platformName", deviceInfo.getPlatformName());
        jSONObject.put("sdkVersion", deviceInfo.getSdkVersion());
        jSONObject.put("userAgent", deviceInfo.getUserAgent());
        return jSONObject;
    }

    /**
     * order must be non-null. availableProducts and lineItems are always arrays because their
     * helpers map a null list to []; totalPrice, originStation and destinationStation are omitted
     * when their sources are null.
     */
    public JSONObject orderToJson(Order order) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("orderId", order.getOrderId());
        jSONObject.put("availableProducts", productListToJson(order.getAvailableProducts()));
        jSONObject.put("totalPrice", priceToJson(order.getTotalPrice()));
        jSONObject.put("lineItems", lineItemsToJson(order.getLineItems()));
        jSONObject.put("unsupportedProductsCount", order.getVersion());
        jSONObject.put("originStation", stationToJson(order.getSurcharge()));
        jSONObject.put("destinationStation", stationToJson(order.getDiscount()));
        jSONObject.put("mayHaveTransactionFee", order.isPartPayment());
        return jSONObject;
    }

    /**
     * A null list gives []; each ticket becomes the full object built by ticketDetailToJson.
     */
    public JSONArray ticketListToJson(List<Ticket> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            Iterator<Ticket> it = list.iterator();
            while (it.hasNext()) {
                jsonArray.put(ticketDetailToJson(it.next()));
            }
        }
        return jsonArray;
    }

    /**
     * Builds the largest object in the class by delegating nested parts: dates to dateToMillis,
     * stations, prices, product info, activation, payment cards and barcode summaries to their
     * helpers, and plain lists to toJsonArray so null lists become [].
     */
    public JSONObject ticketDetailToJson(Ticket ticket) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("fareType", ticket.getFareType());
        // finalisationDate is the only Ticket date checked for null; validFrom, validTo,
        // expectedFinalisationDate and purchasedDate go straight to dateToMillis, so each must be
        // non-null or the call throws.
        if (ticket.getFinalisationDate() != null) {
            jSONObject.put("finalisationDate", dateToMillis(ticket.getFinalisationDate()));
        }
        jSONObject.put("productName", ticket.getProductName());
        jSONObject.put("state", ticket.getState());
        jSONObject.put("ticketId", ticket.getTicketId());
        jSONObject.put("validFrom", dateToMillis(ticket.getValidFrom()));
        jSONObject.put("validTo", dateToMillis(ticket.getValidTo()));
        jSONObject.put("expectedFinalisationDate", dateToMillis(ticket.getExpectedFinalisationDate()));
        jSONObject.put("productDisplayName", ticket.getProductDisplayName());
        jSONObject.put("purchasedDate", dateToMillis(ticket.getPurchasedDate()));
        // activationSummary, origin, destination, compositeProduct and price come from helpers
        // that return null for missing input, so those keys are left out instead of written as
        // null.
        jSONObject.put("activationSummary", activationToJson(ticket.getActivationSummary()));
        jSONObject.put("origin", stationToJson(ticket.getOrigin()));
        jSONObject.put("viaStations", stationListToJson(ticket.getViaStations()));
        jSONObject.put("destination", stationToJson(ticket.getDestination()));
        jSONObject.put("compositeProduct", productInfoToJson(ticket.getProduct()));
        jSONObject.put("price", priceToJson(ticket.getPrice()));
        jSONObject.put("formattedPrice", ticket.getFormattedPrice());
        jSONObject.put("requiresFeatures", toJsonArray(ticket.getRequiresFeatures()));
        jSONObject.put("ticketStrapline", ticket.getTicketStrapline());
        jSONObject.put("regulations", ticket.getRegulations());
        jSONObject.put("proofOfEntitlement", ticket.getProofOfEntitlement());
        jSONObject.put("paymentDetails", paymentCardsToJson(ticket.getPaymentDetails()));
        jSONObject.put("subBrandId", ticket.getSubBrandId());
        jSONObject.put("ticketSymbols", toJsonArray(ticket.getTicketSymbols()));
        // defaultValidationMethod is "BARCODE" for DisplayType.BARCODE and "VISUAL" for any other
        // value, including null.
        jSONObject.put("defaultValidationMethod", presentationModeToString(ticket.getDisplayType()));
        jSONObject.put("riderType", ticket.getRiderType());
        jSONObject.put("transportModes", toJsonArray(ticket.getTransportModes()));
        jSONObject.put("availableTransferModes", toJsonArray(ticket.getAvailableTransferModes()));
        jSONObject.put("groupId", ticket.getGroupId());
        jSONObject.put("groupSortIndex", ticket.getGroupSortIndex());
        jSONObject.put("selfServiceRefundEnabled", ticket.getSelfServiceRefundEnabled());
        jSONObject.put("barcodeSummaries", barcodeListToJson(ticket.getBarcodeSummaries()));
        jSONObject.put("isSelectedForValidation", ticket.isSelectedForValidation());
        // __hash is the decimal string of Ticket.hashCode(), e.g. a hash of -7 gives "-7"; whether
        // it stays the same across calls depends on how Ticket defines hashCode.
        jSONObject.put("__hash", Integer.toString(ticket.hashCode()));
        // Called without a null check, so getDisplayConfig must return a non-null config.
        jSONObject.put("usagePeriodInfo", ticketDisplayConfigToJson(ticket.getDisplayConfig()));
        return jSONObject;
    }

    /**
     * The config must be non-null, and so must its expiry date since dateToMillis dereferences it;
     * the flags and duration are copied as returned.
     */
    public JSONObject ticketDisplayConfigToJson(TicketDisplayConfig ticketDisplayConfig) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("isUsagePeriodTicket", ticketDisplayConfig.hasUsagePeriod());
        jSONObject.put("isInUsagePeriod", ticketDisplayConfig.isInUsagePeriod());
        jSONObject.put("effectiveDuration", ticketDisplayConfig.getDuration());
        jSONObject.put("expiryDate", dateToMillis(ticketDisplayConfig.getExpiryDate()));
        jSONObject.put("isDurationWarningNeeded", ticketDisplayConfig.isAvailable());
        jSONObject.put("isUseItOrLoseItWarningNeeded", ticketDisplayConfig.isUseItOrLoseItWarningNeeded());
        return jSONObject;
    }

    /**
     * Turns colour ints into "#RRGGBB" strings; a null list gives [].
     */
    public JSONArray colorListToJson(List<Integer> list) {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            Iterator<Integer> it = list.iterator();
            while (it.hasNext()) {
                // The mask 16777215 is 0xFFFFFF, keeping the low 24 colour bits and dropping the
                // top byte; %06X pads to six uppercase hex digits. Example: 0xFF336699 masks to
                // 0x336699 and prints "#336699", while 255 prints "#0000FF".
                jsonArray.put(String.format("#%06X", new Object[]{Integer.valueOf(it.next().intValue() & 16777215)}));
            }
        }
        return jsonArray;
    }

    /**
     * barcode must be non-null; the seven values are copied as returned, and put drops any that
     * are null.
     */
    public JSONObject barcodeToJson(Barcode barcode) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("name", barcode.getName());
        jSONObject.put("encodingFormat", barcode.getEncodingFormat());
        jSONObject.put("encodingType", barcode.getEncodingType());
        jSONObject.put("isDynamic", barcode.isDynamic());
        jSONObject.put("isPrimary", barcode.isPrimary());
        jSONObject.put("payload", barcode.getPayload());
        jSONObject.put("symbology", barcode.getSymbology());
        return jSONObject;
    }

    /**
     * Goes from JSON to Java, the reverse of the rest of the class; a null array gives an empty
     * list, never null.
     */
    public List<String> jsonArrayToStrings(JSONArray jSONArray) throws JSONException {
        List<String> arrayList = new ArrayList<>();
        if (jSONArray != null) {
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                // Each element is turned into text with toString, so non-string elements are
                // stringified: [1, true, "x"] becomes ["1", "true", "x"], a nested object becomes
                // its JSON text, and JSONObject.NULL becomes "null".
                arrayList.add(jSONArray.get(i).toString());
            }
        }
        return arrayList;
    }

    /**
     * basket must be non-null. Prices go through priceToJson and are dropped when null; the two id
     * lists go through toJsonArray and become [] when null.
     */
    public JSONObject refundToJson(Basket basket) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("purchasePrice", priceToJson(basket.getSubtotal()));
        jSONObject.put("groupId", basket.getBasketCode());
        jSONObject.put("refundAmount", priceToJson(basket.getTotal()));
        // refundAdjustmentsToJson loops without a null check, so getCharges must return a list,
        // possibly empty.
        jSONObject.put("refundAdjustments", refundAdjustmentsToJson(basket.getCharges()));
        jSONObject.put("refundableTicketIds", toJsonArray(basket.getPromoCodes()));
        jSONObject.put("nonRefundableTicketIds", toJsonArray(basket.getWarnings()));
        return jSONObject;
    }

    /**
     * orderSummary must be non-null and so must its options, since orderOptionsToJson dereferences
     * them; each of the three amounts is dropped when null.
     */
    public JSONObject orderSummaryToJson(OrderSummary orderSummary) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("paymentOptions", orderOptionsToJson(orderSummary.getOptions()));
        jSONObject.put("currentBalance", amountToJson(orderSummary.getOrigin()));
        jSONObject.put("minimumTopUp", amountToJson(orderSummary.getDestination()));
        jSONObject.put("maximumTopUp", amountToJson(orderSummary.getReturnLeg()));
        jSONObject.put("topUpRequestId", orderSummary.getReference());
        return jSONObject;
    }

    /**
     * result is always written; purchaseId, merchantReference and balance appear only when their
     * sources are non-null, the same layout paymentResultToJson uses for its first three keys.
     */
    public JSONObject orderItemToJson(OrderItem orderItem) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("result", orderItem.getCode());
        if (orderItem.getTitle() != null) {
            jSONObject.put("purchaseId", orderItem.getTitle());
        }
        if (orderItem.getDescription() != null) {
            jSONObject.put("merchantReference", orderItem.getDescription());
        }
        if (orderItem.getPrice() != null) {
            jSONObject.put("balance", amountToJson(orderItem.getPrice()));
        }
        return jSONObject;
    }

    /**
     * Uses the ticket-package Charge, named in full so it does not clash with the imported station
     * Charge. Each charge becomes {reason, amount}, and a charge with no price yields an object
     * with only reason.
     */
    private JSONArray refundAdjustmentsToJson(List<com.belsavik.talrovo.sdk.ticket.model.Charge> list) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (com.belsavik.talrovo.sdk.ticket.model.Charge charge : list) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("reason", charge.getLabel());
            jSONObject.put("amount", priceToJson(charge.getPrice()));
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    /**
     * A null list gives []; each product is rendered by productToJson.
     */
    private JSONArray productListToJson(List<Product> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            Iterator<Product> it = list.iterator();
            while (it.hasNext()) {
                jsonArray.put(productToJson(it.next()));
            }
        }
        return jsonArray;
    }

    /**
     * product must be non-null. Its list fields are always arrays, even when null, while price,
     * helpText, purchaseDisclaimer and productStrapline are left out when absent. Both line-item
     * converters call this, so a change here alters order and finalised-order output alike.
     */
    private JSONObject productToJson(Product product) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("productId", product.getProductId());
        jSONObject.put("name", product.getName());
        jSONObject.put("fareType", product.getFareType());
        jSONObject.put("price", priceToJson(product.getPrice()));
        jSONObject.put("maxQuantity", product.getMaxQuantity());
        jSONObject.put("accountRequired", product.isAccountRequired());
        // These checks keep messageToJson from being called with null, which would throw on
        // getTitle.
        if (product.getHelpText() != null) {
            jSONObject.put("helpText", messageToJson(product.getHelpText()));
        }
        if (product.getPurchaseDisclaimer() != null) {
            jSONObject.put("purchaseDisclaimer", messageToJson(product.getPurchaseDisclaimer()));
        }
        jSONObject.put("journeyId", product.getJourneyId());
        jSONObject.put("externalProductReference", product.getExternalProductReference());
        jSONObject.put("subBrandId", product.getSubBrandId());
        if (product.getProductStrapline() != null) {
            jSONObject.put("productStrapline", product.getProductStrapline());
        }
        jSONObject.put("ticketSymbols", toJsonArray(product.getTicketSymbols()));
        jSONObject.put("availableViaStations", stationListToJson(product.getAvailableViaStations()));
        jSONObject.put("transportModes", toJsonArray(product.getTransportModes()));
        return jSONObject;
    }

    /**
     * A null list gives []; each item has the same shape as the items orderLineItemsToJson builds.
     */
    private JSONArray lineItemsToJson(List<LineItem> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            for (LineItem lineItem : list) {
                jsonArray.put(lineItemToJson(lineItem));
            }
        }
        return jsonArray;
    }

    /**
     * lineItem and its product must be non-null since productToJson dereferences the product;
     * subTotal is dropped when null.
     */
    private JSONObject lineItemToJson(LineItem lineItem) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("product", productToJson(lineItem.getProduct()));
        jSONObject.put("quantity", lineItem.getQuantity());
        jSONObject.put("subTotal", priceToJson(lineItem.getSubTotal()));
        return jSONObject;
    }

    /**
     * Reads a title and body from the type imported as Amount; the argument must be non-null,
     * which is why callers test for null before calling.
     */
    private JSONObject messageToJson(Amount message) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("title", message.getTitle());
        jSONObject.put("body", message.getBody());
        return jSONObject;
    }

    /**
     * A null list gives []; each item goes through walletItemToJson.
     */
    private JSONArray fareListToJson(List<WalletItem> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            Iterator<WalletItem> it = list.iterator();
            while (it.hasNext()) {
                jsonArray.put(walletItemToJson(it.next()));
            }
        }
        return jsonArray;
    }

    /**
     * walletItem must be non-null, as must validFrom, validTo and purchasedDate, which go straight
     * to dateToMillis; finalisationDate and the two activation dates are optional and written only
     * when present.
     */
    public JSONObject walletItemToJson(WalletItem walletItem) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("fareType", walletItem.getFareType());
        if (walletItem.getFinalisationDate() != null) {
            jSONObject.put("finalisationDate", dateToMillis(walletItem.getFinalisationDate()));
        }
        jSONObject.put("productName", walletItem.getProductName());
        jSONObject.put("state", walletItem.getState());
        jSONObject.put("ticketId", walletItem.getTicketId());
        jSONObject.put("validFrom", dateToMillis(walletItem.getValidFrom()));
        jSONObject.put("validTo", dateToMillis(walletItem.getValidTo()));
        jSONObject.put("productDisplayName", walletItem.getProductDisplayName());
        jSONObject.put("purchasedDate", dateToMillis(walletItem.getPurchasedDate()));
        if (walletItem.getActivationStartDate() != null) {
            jSONObject.put("activationStartDate", dateToMillis(walletItem.getActivationStartDate()));
        }
        if (walletItem.getActivationEndDate() != null) {
            jSONObject.put("activationEndDate", dateToMillis(walletItem.getActivationEndDate()));
        }
        // origin and destination are dropped when null, while viaStations is always an array
        // because stationListToJson maps null to [].
        jSONObject.put("origin", stationToJson(walletItem.getOrigin()));
        jSONObject.put("viaStations", stationListToJson(walletItem.getViaStations()));
        jSONObject.put("destination", stationToJson(walletItem.getDestination()));
        jSONObject.put("compositeFareType", walletItem.getCompositeFareType());
        jSONObject.put("price", priceToJson(walletItem.getPrice()));
        jSONObject.put("maxActivations", walletItem.getMaxActivations());
        jSONObject.put("activationsUsed", walletItem.getActivationsUsed());
        jSONObject.put("ticketStrapline", walletItem.getTicketStrapline());
        return jSONObject;
    }

    /**
     * A null list gives []; each FareOption is mapped by barcodeSummaryToJson, which returns null
     * for a null element.
     */
    private JSONArray barcodeListToJson(List<FareOption> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            Iterator<FareOption> it = list.iterator();
            while (it.hasNext()) {
                jsonArray.put(barcodeSummaryToJson(it.next()));
            }
        }
        return jsonArray;
    }

    /**
     * Null input gives null. The output carries only name, symbology and isDynamic, a subset of
     * the keys barcodeToJson writes.
     */
    private JSONObject barcodeSummaryToJson(FareOption barcodeSummary) throws JSONException {
        if (barcodeSummary == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("name", barcodeSummary.getName());
        jSONObject.put("symbology", barcodeSummary.getCode());
        jSONObject.put("isDynamic", barcodeSummary.isRefundable());
        return jSONObject;
    }

    /**
     * Generic pass-through for lists of plain values; a null list gives [] so callers always get
     * an array, and elements are put as they are, with no conversion.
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

    /**
     * A null status gives null, so the caller's activationSummary key is dropped. The three counts
     * and the flag are always written; firstActivated, activationStart, activationEnd and
     * disclaimer appear only when their sources are non-null, and each check also keeps
     * dateToMillis or messageToJson from receiving null.
     */
    private JSONObject activationToJson(TicketStatus ticketStatus) throws JSONException {
        if (ticketStatus == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("activationsUsed", ticketStatus.getMaxUses());
        jSONObject.put("maxActivations", ticketStatus.getUsesLeft());
        jSONObject.put("activationDuration", ticketStatus.getUsesMade());
        jSONObject.put("isEligibleForImplicitActivation", ticketStatus.isActive());
        if (ticketStatus.getValidFrom() != null) {
            jSONObject.put("firstActivated", dateToMillis(ticketStatus.getValidFrom()));
        }
        if (ticketStatus.getValidUntil() != null) {
            jSONObject.put("activationStart", dateToMillis(ticketStatus.getValidUntil()));
        }
        if (ticketStatus.getIssuedAt() != null) {
            jSONObject.put("activationEnd", dateToMillis(ticketStatus.getIssuedAt()));
        }
        if (ticketStatus.getState() != null) {
            jSONObject.put("disclaimer", messageToJson(ticketStatus.getState()));
        }
        return jSONObject;
    }

    /**
     * Uses the ticket-package Product, distinct from the order-package Product handled by
     * productToJson; null input gives null, so compositeProduct is dropped.
     */
    private JSONObject productInfoToJson(com.belsavik.talrovo.sdk.ticket.model.Product product) throws JSONException {
        if (product == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("fareType", product.getTitle());
        jSONObject.put("name", product.getDescription());
        jSONObject.put("productStrapline", product.getCategory());
        jSONObject.put("size", product.getDuration());
        return jSONObject;
    }

    /**
     * A null list gives []; each card must be non-null because paymentCardToJson dereferences it.
     */
    private JSONArray paymentCardsToJson(List<PaymentCard> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            Iterator<PaymentCard> it = list.iterator();
            while (it.hasNext()) {
                jsonArray.put(paymentCardToJson(it.next()));
            }
        }
        return jsonArray;
    }

    /**
     * Writes only the masked number and the card type.
     */
    private JSONObject paymentCardToJson(PaymentCard paymentCard) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("maskedPan", paymentCard.getMaskedPan());
        jSONObject.put("paymentCardType", paymentCard.getPaymentCardType());
        return jSONObject;
    }

    /**
     * Only DisplayType.BARCODE maps to "BARCODE"; every other constant and null map to "VISUAL".
     */
    private String presentationModeToString(DisplayType displayType) {
        if (displayType == DisplayType.BARCODE) {
            return "BARCODE";
        }
        return "VISUAL";
    }

    /**
     * Returns milliseconds since the Unix epoch, so a Date one second after the epoch gives 1000.
     * Requires a non-null date because getTime on null throws NullPointerException, which is why
     * callers put optional dates behind null checks.
     */
    private long dateToMillis(Date date) {
        return date.getTime();
    }

    /**
     * A null price gives null so the caller's key is dropped; otherwise the result is
     * {currencyCode, amount} with the values as returned.
     */
    private JSONObject priceToJson(Price price) throws JSONException {
        if (price == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("currencyCode", price.getCurrency());
        jSONObject.put("amount", price.getAmount());
        return jSONObject;
    }

    /**
     * Same {currencyCode, amount} shape as priceToJson but reads the type imported as Location;
     * used by orderSummaryToJson, orderItemToJson, cashLimitsToJson and balanceToJson.
     */
    private JSONObject amountToJson(Location amount) throws JSONException {
        if (amount == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("currencyCode", amount.getCurrencyCode());
        jSONObject.put("amount", amount.getAmount());
        return jSONObject;
    }

    /**
     * Public and shared by stationListToJson, orderToJson, ticketDetailToJson, walletItemToJson
     * and finalisedOrderToJson; null gives null, so a missing station drops its key, and the other
     * values are copied without conversion.
     */
    public JSONObject stationToJson(Charge station) throws JSONException {
        if (station == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("stationId", station.getStationId());
        jSONObject.put("name", station.getName());
        jSONObject.put("shortName", station.getShortName());
        jSONObject.put("longName", station.getLongName());
        jSONObject.put("zoneId", station.getZoneId());
        jSONObject.put("lat", station.getLat());
        jSONObject.put("lon", station.getLon());
        jSONObject.put("hidden", station.isHidden());
        jSONObject.put("important", station.isImportant());
        jSONObject.put("subBrand", station.getSubBrand());
        return jSONObject;
    }

    /**
     * Null gives null; otherwise a one-key object holding the stored value purchase id.
     */
    public JSONObject purchaseIdToJson(StoredValuePurchaseResponse purchaseId) throws JSONException {
        if (purchaseId == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("purchaseId", purchaseId.getSvaPurchaseId());
        return jSONObject;
    }

    /**
     * Collapses the outcome to one of three strings.
     */
    private String outcomeToString(Outcome outcome) {
        if (outcome == Outcome.SUCCESS) {
            return "SUCCESS";
        }
        // Any value other than SUCCESS and FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE, including
        // FAILED, null or a constant not named here, yields "FAILED".
        return outcome == Outcome.FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE ? "FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE" : outcome == Outcome.FAILED ? "FAILED" : "FAILED";
    }

    /**
     * Null gives null, so deviceSwitchInformation is dropped; otherwise the three values are
     * written as returned.
     */
    private JSONObject deviceSwitchInformationToJson(ProductQuantity deviceSwitchInformation) throws JSONException {
        if (deviceSwitchInformation == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("remainingChanges", deviceSwitchInformation.getQuantity());
        jSONObject.put("assignDeviceName", deviceSwitchInformation.getProductId());
        jSONObject.put("nextChangeAvailableInDays", deviceSwitchInformation.getMaxQuantity());
        return jSONObject;
    }

    /**
     * finalisedOrder must be non-null, as must its payment options and line item list, since
     * paymentOptionsToJson and orderLineItemsToJson dereference them; the three prices and two
     * stations are dropped when null.
     */
    public JSONObject finalisedOrderToJson(FinalisedOrder finalisedOrder) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("finalisedOrderId", finalisedOrder.getFinalisedOrderId());
        jSONObject.put("paymentDue", priceToJson(finalisedOrder.getPaymentDue()));
        jSONObject.put("totalPrice", priceToJson(finalisedOrder.getTotalPrice()));
        jSONObject.put("transactionFee", priceToJson(finalisedOrder.getTransactionFee()));
        jSONObject.put("availablePaymentOptions", paymentOptionsToJson(finalisedOrder.getPaymentOptions()));
        jSONObject.put("destinationStation", stationToJson(finalisedOrder.getDestinationStation()));
        jSONObject.put("originStation", stationToJson(finalisedOrder.getOriginStation()));
        jSONObject.put("lineItems", orderLineItemsToJson(finalisedOrder.getLineItems()));
        return jSONObject;
    }

    /**
     * cards, paymentTypes and webPaymentOptions are always arrays; cardsToJson and
     * webPaymentOptionsToJson need non-null lists, while toJsonArray accepts null.
     */
    private JSONObject paymentOptionsToJson(Summary summary) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("canSave", summary.isRefundable());
        jSONObject.put("cards", cardsToJson(summary.getOffers()));
        jSONObject.put("paymentTypes", toJsonArray(summary.getNotes()));
        jSONObject.put("supports3ds", summary.isExpired());
        jSONObject.put("webPaymentOptions", webPaymentOptionsToJson(summary.getRules()));
        // storedValueInfo and splitPaymentOptions are added only when present, because
        // balanceToJson and splitPaymentToJson dereference their argument.
        if (summary.getStatus() != null) {
            jSONObject.put("storedValueInfo", balanceToJson(summary.getStatus()));
        }
        if (summary.getTimestamp() != null) {
            jSONObject.put("splitPaymentOptions", splitPaymentToJson(summary.getTimestamp()));
        }
        // isApplePayAvailable is written as the constant false for every summary.
        jSONObject.put("isApplePayAvailable", false);
        return jSONObject;
    }

    /**
     * A one-key object holding the getEpochMillis value under minimumSplitPaymentAmount.
     */
    private JSONObject splitPaymentToJson(Timestamp timestamp) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("minimumSplitPaymentAmount", timestamp.getEpochMillis());
        return jSONObject;
    }

    /**
     * Writes the same first five keys as paymentOptionsToJson but reads them from OrderOptions,
     * then adds cashPaymentOptions; getExtras, getItems and getSegments must return non-null lists
     * since their converters loop without a null check.
     */
    private JSONObject orderOptionsToJson(OrderOptions orderOptions) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("canSave", orderOptions.isTransferable());
        jSONObject.put("cards", cardsToJson(orderOptions.getExtras()));
        jSONObject.put("paymentTypes", toJsonArray(orderOptions.getNotes()));
        jSONObject.put("supports3ds", orderOptions.isRefundable());
        jSONObject.put("webPaymentOptions", webPaymentOptionsToJson(orderOptions.getItems()));
        jSONObject.put("cashPaymentOptions", cashLimitsToJson(orderOptions.getSegments()));
        return jSONObject;
    }

    /**
     * Public; the list must be non-null. Each option becomes a five-key object, and any null field
     * drops its key.
     */
    public JSONArray cardsToJson(List<ExtraOption> list) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (ExtraOption extraOption : list) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("cardType", extraOption.getCardType());
            jSONObject.put("expiryDate", extraOption.getExpiryDate());
            jSONObject.put("label", extraOption.getLabel());
            jSONObject.put("lastFour", extraOption.getLastFour());
            jSONObject.put("savedToken", extraOption.getSavedToken());
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    /**
     * The list must be non-null; each entry becomes {label, sessionId, type, url}, with null
     * values dropped.
     */
    private JSONArray webPaymentOptionsToJson(List<Line> list) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (Line line : list) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("label", line.getLabel());
            jSONObject.put("sessionId", line.getSessionId());
            jSONObject.put("type", line.getType());
            jSONObject.put("url", line.getUrl());
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    /**
     * The list must be non-null; each segment's bounds go through amountToJson, so a segment with
     * no upper bound produces an object without upperLimit.
     */
    private JSONArray cashLimitsToJson(List<Segment> list) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (Segment segment : list) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("lowerLimit", amountToJson(segment.getFrom()));
            jSONObject.put("upperLimit", amountToJson(segment.getTo()));
            jSONObject.put("type", segment.getName());
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    /**
     * Builds the same per-item shape as lineItemToJson inline; unlike lineItemsToJson it has no
     * null check, so the list must be non-null.
     */
    private JSONArray orderLineItemsToJson(List<LineItem> list) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (LineItem lineItem : list) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("product", productToJson(lineItem.getProduct()));
            jSONObject.put("quantity", lineItem.getQuantity());
            jSONObject.put("subTotal", priceToJson(lineItem.getSubTotal()));
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    /**
     * account must be non-null. result is always present; the other four keys appear only when
     * their sources are set, and since both challenge helpers dereference their argument, those
     * checks also guard them.
     */
    public JSONObject paymentResultToJson(Account account) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("result", account.getId());
        if (account.getLabel() != null) {
            jSONObject.put("purchaseId", account.getLabel());
        }
        if (account.getCode() != null) {
            jSONObject.put("merchantReference", account.getCode());
        }
        if (account.getRegion() != null) {
            jSONObject.put("threeDS1Challenge", threeDS1ChallengeToJson(account.getRegion()));
        }
        if (account.getAddress() != null) {
            jSONObject.put("threeDSBrowserChallenge", browserChallengeToJson(account.getAddress()));
        }
        return jSONObject;
    }

    /**
     * Maps the four Address values to the browser challenge keys; the argument must be non-null.
     */
    private JSONObject browserChallengeToJson(Address browserChallenge) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("challengeHTML", browserChallenge.getState());
        jSONObject.put("challengeURL", browserChallenge.getCity());
        jSONObject.put("authenticationScript", browserChallenge.getZip());
        jSONObject.put("signature", browserChallenge.getCountry());
        return jSONObject;
    }

    /**
     * Copies the five challenge values as returned; the argument must be non-null.
     */
    private JSONObject threeDS1ChallengeToJson(Region threeDS1Challenge) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("issuerURL", threeDS1Challenge.getIssuerUrl());
        jSONObject.put("paReq", threeDS1Challenge.getPaReq());
        jSONObject.put("md", threeDS1Challenge.getMd());
        jSONObject.put("termURL", threeDS1Challenge.getTermUrl());
        jSONObject.put("challengeHTML", threeDS1Challenge.getChallengeHtml());
        return jSONObject;
    }

    /**
     * itemReference must be non-null; balance is dropped when the item is null because
     * amountToJson returns null.
     */
    public JSONObject balanceToJson(ItemReference itemReference) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("balance", amountToJson(itemReference.getItem()));
        jSONObject.put("healthStatus", itemReference.getReference());
        return jSONObject;
    }

    /**
     * Null gives null; otherwise the label goes under payload and the date as epoch milliseconds.
     */
    public JSONObject datedLabelToJson(DatedLabel datedLabel) throws JSONException {
        if (datedLabel == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("payload", datedLabel.getLabel());
        // The date must be non-null here; only the outer object is null-checked.
        jSONObject.put("expirationDate", dateToMillis(datedLabel.getDate()));
        return jSONObject;
    }
}
