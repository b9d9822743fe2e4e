package com.belsavik.talrovo.sdk.job.purchase.checkout;

import com.belsavik.talrovo.sdk.booking.model.Basket;
import com.belsavik.talrovo.sdk.booking.model.CardPayment;
import com.belsavik.talrovo.sdk.booking.model.Credential;
import com.belsavik.talrovo.sdk.booking.model.ItemDetail;
import com.belsavik.talrovo.sdk.booking.model.OrderSummary;
import com.belsavik.talrovo.sdk.booking.model.Payment;
import com.belsavik.talrovo.sdk.booking.model.PriceAmount;
import com.belsavik.talrovo.sdk.booking.model.Purchase;
import com.belsavik.talrovo.sdk.booking.model.PurchaseV2Response;
import com.belsavik.talrovo.sdk.booking.model.StoredValuePurchaseResponse;
import com.belsavik.talrovo.sdk.booking.model.TicketInfo;
import com.belsavik.talrovo.sdk.booking.model.TicketOrder;
import com.belsavik.talrovo.sdk.crypto.IdGenerator;
import com.belsavik.talrovo.sdk.helper.CollectionUtils;
import com.belsavik.talrovo.sdk.internal.booking.model.Authentication;
import com.belsavik.talrovo.sdk.internal.booking.model.SecureToken;
import com.belsavik.talrovo.sdk.internal.booking.model.Supported3dsVersions;
import com.belsavik.talrovo.sdk.internal.booking.model.ThreeDsForm;
import com.belsavik.talrovo.sdk.internal.booking.model.Transaction;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.order.PaymentCard;
import com.belsavik.talrovo.sdk.order.model.Account;
import com.belsavik.talrovo.sdk.order.model.Address;
import com.belsavik.talrovo.sdk.order.model.FinalisedOrder;
import com.belsavik.talrovo.sdk.order.model.Identifier;
import com.belsavik.talrovo.sdk.order.model.PaymentCredentials;
import com.belsavik.talrovo.sdk.order.model.Region;
import com.belsavik.talrovo.sdk.order.model.Schedule;
import com.belsavik.talrovo.sdk.order.model.Tariff;
import com.belsavik.talrovo.sdk.payment.requests.ItemConverter;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.purchase2.PurchaseApiClient;
import com.belsavik.talrovo.sdk.purchase2.PurchaseLockRegistry;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Pays a finalised order: by one card (new or saved), by two cards in parts, by card with 3-D
 * Secure, or from the stored-value account. Each purchase of a finalised order holds its lock in
 * PurchaseLockRegistry while it runs: a second purchase of an order that was paid is refused, one
 * that failed may be tried again.
 */
public class PurchaseCompleter {

    private final PurchaseLockRegistry lockRegistry;
    private final IdGenerator idGenerator;
    private final PurchaseApiClient apiClient;
    private final SplitPayment splitPayment;
    private final PurchaseSettings settings;

    public PurchaseCompleter(final PurchaseLockRegistry lockRegistry,
                             final IdGenerator idGenerator,
                             final PurchaseApiClient apiClient,
                             final SplitPayment splitPayment,
                             final PurchaseSettings settings) {
        this.lockRegistry = lockRegistry;
        this.idGenerator = idGenerator;
        this.apiClient = apiClient;
        this.splitPayment = splitPayment;
        this.settings = settings;
    }

    /**
     * The card is a new card (PaymentCard) or a saved one (Credential).
     */
    public JobResult<Account> payByCard(final FinalisedOrder order, final Identifier card, final Schedule schedule)
            throws Throwable {
        return payByCards(order, Collections.singletonList(card), null, null);
    }

    public JobResult<Account> payInParts(final FinalisedOrder order,
                                         final Identifier first, final int firstAmount,
                                         final Identifier second, final int secondAmount,
                                         final Schedule schedule) throws Throwable {
        return payByCards(order, Arrays.asList(first, second), Arrays.asList(firstAmount, secondAmount), null);
    }

    /**
     * The schedule's tags are the 3-D Secure versions the app supports; the backend answers with
     * the challenge to pass.
     */
    public JobResult<Account> payWith3ds(final FinalisedOrder order, final Identifier card, final Schedule schedule)
            throws Throwable {
        return payByCards(order, Collections.singletonList(card), null,
                new Supported3dsVersions(schedule.getTags()));
    }

    public JobResult<StoredValuePurchaseResponse> payFromStoredValue(final FinalisedOrder order,
                                                                     final Schedule schedule) throws Throwable {
        final JobResult<PriceAmount> prepared = settings.prepare(order.getFinalisedOrderId());
        if (prepared.hasFailure()) {
            return new JobResult<>(null, prepared.getFailure());
        }
        final Purchase purchase = prepared.getResult().getFare();
        // The stored-value account number comes with the finalised order when an account that has
        // one was logged in.
        if (!settings.isStoredValueEntitled() || purchase.getCode() == null) {
            return new JobResult<>(null, new PurchaseException(PurchaseException.CODE_114,
                    "Stored value can't pay this order"));
        }
        final TicketInfo request = new TicketInfo(idGenerator.generate(), purchase.getFare(), tariff(purchase),
                "PURCHASE", purchase.getCode(), identity(prepared.getResult()));
        return locked(purchase, () -> apiClient.purchaseStoredValue(purchase.getTitle(), request));
    }

    private JobResult<Account> payByCards(final FinalisedOrder order,
                                          final List<Identifier> cards,
                                          final List<Integer> amounts,
                                          final Supported3dsVersions threeDs) throws Throwable {
        final JobResult<PriceAmount> prepared = settings.prepare(order.getFinalisedOrderId());
        if (prepared.hasFailure()) {
            return new JobResult<>(null, prepared.getFailure());
        }
        final Purchase purchase = prepared.getResult().getFare();
        if (amounts != null) {
            final JobResult<Void> split = splitPayment.check(purchase, amounts);
            if (split.hasFailure()) {
                return new JobResult<>(null, split.getFailure());
            }
        }
        final List<Payment> payments = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            final JobResult<Void> valid = settings.validate(cards.get(i));
            if (valid.hasFailure()) {
                return new JobResult<>(null, valid.getFailure());
            }
            final Integer amount = amounts == null ? purchase.getFare().getAmount() : amounts.get(i);
            payments.add(new Payment(amount, toCardPayment(cards.get(i)), threeDs));
        }
        final PaymentCredentials identity = identity(prepared.getResult());
        final String reference = idGenerator.generate();
        if (threeDs == null) {
            final TicketOrder request = new TicketOrder(purchase.getFare(), purchase.getTitle(), payments,
                    tariff(purchase), reference, identity);
            final JobResult<Basket> sent = locked(purchase, () -> apiClient.purchaseV1(purchase.getTitle(), request));
            return sent.hasFailure() ? new JobResult<>(null, sent.getFailure())
                    : new JobResult<>(toResult(sent.getResult()), null);
        }
        final ItemDetail request = new ItemDetail(
                new OrderSummary(purchase.getFare(), purchase.getTitle(), payments, reference, identity),
                tariff(purchase));
        final JobResult<PurchaseV2Response> sent = locked(purchase,
                () -> apiClient.purchaseV2(purchase.getTitle(), request));
        return sent.hasFailure() ? new JobResult<>(null, sent.getFailure())
                : new JobResult<>(toResult(sent.getResult()), null);
    }

    private interface Call<R> {
        JobResult<R> send() throws Throwable;
    }

    /**
     * Runs the call under the finalised order's lock: it ends SUCCEEDED when the call did,
     * FAILED otherwise.
     */
    private <R> JobResult<R> locked(final Purchase purchase, final Call<R> call) throws Throwable {
        final JobResult<Void> lock = lockRegistry.beginPurchase(purchase.getTitle());
        if (lock.hasFailure()) {
            return new JobResult<>(null, lock.getFailure());
        }
        boolean succeeded = false;
        try {
            final JobResult<R> result = call.send();
            succeeded = !result.hasFailure();
            return result;
        } finally {
            if (succeeded) {
                lockRegistry.markSucceeded(purchase.getTitle());
            } else {
                lockRegistry.markFailed(purchase.getTitle());
            }
        }
    }

    private static CardPayment toCardPayment(final Identifier card) {
        if (card instanceof PaymentCard) {
            return new CardPayment((PaymentCard) card, null, card.getCode());
        }
        final Credential savedCard = (Credential) card;
        return new CardPayment(null, new SecureToken(savedCard.getToken(), savedCard.getSecurityCode()), savedCard.getCode());
    }

    /**
     * The buyer: the app's wallet id, and the account's id when one is logged in.
     */
    private static PaymentCredentials identity(final PriceAmount prepared) {
        final String accountId = prepared.getAmount().isPresent() ? prepared.getAmount().getDetails().getSerial() : null;
        return new PaymentCredentials(prepared.getCurrency(), accountId);
    }

    /**
     * The products block: the products' price, the payment due (fee included), the product lines
     * and the currency.
     */
    private static Tariff tariff(final Purchase purchase) {
        final Price fare = purchase.getFare();
        return new Tariff(purchase.getDeposit().getAmount(), fare.getAmount(),
                new ItemConverter().convert(purchase.getLegs()), fare.getCurrency(), null);
    }

    private static Account toResult(final Basket basket) {
        final String merchantReference = CollectionUtils.isEmpty(basket.getProducts()) ? null
                : basket.getProducts().get(0).getTitle();
        return new Account(basket.getReference(), basket.getDescription(), merchantReference, null, null);
    }

    private static Account toResult(final PurchaseV2Response response) {
        Region threeDs1 = null;
        Address browserChallenge = null;
        for (Transaction transaction : CollectionUtils.emptyIfNull(response.getTransactions())) {
            final ThreeDsForm form = transaction.getThreeDsForm();
            if (form != null) {
                threeDs1 = new Region(form.getUrl(), form.getPaReq(), form.getMd(), form.getTermUrl(),
                        "<form method=\"post\" action=\"" + form.getUrl() + "\">"
                                + "<input type=\"hidden\" name=\"PaReq\" value=\"" + form.getPaReq() + "\"/>"
                                + "<input type=\"hidden\" name=\"MD\" value=\"" + form.getMd() + "\"/>"
                                + "<input type=\"hidden\" name=\"TermUrl\" value=\"" + form.getTermUrl() + "\"/>"
                                + "</form><script>document.forms[0].submit();</script>");
            }
            final Authentication authentication = transaction.getAuthentication();
            if (authentication != null) {
                browserChallenge = new Address(authentication.getReturnUrl(), null,
                        authentication.getAuthenticationScript(), authentication.getSignature());
            }
        }
        return new Account(response.getOutcome(), response.getPurchaseId(), null, threeDs1, browserChallenge);
    }
}
