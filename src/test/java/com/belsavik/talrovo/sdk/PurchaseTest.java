package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.booking.model.Credential;
import com.belsavik.talrovo.sdk.booking.model.StoredValuePurchaseResponse;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.helper.LuhnChecker;
import com.belsavik.talrovo.sdk.model.ticket.Outcome;
import com.belsavik.talrovo.sdk.model.ticket.PurchaseResult;
import com.belsavik.talrovo.sdk.model.order.PaymentCard;
import com.belsavik.talrovo.sdk.order.model.Account;
import com.belsavik.talrovo.sdk.order.model.ExtraOption;
import com.belsavik.talrovo.sdk.order.model.FinalisedOrder;
import com.belsavik.talrovo.sdk.order.model.Identifier;
import com.belsavik.talrovo.sdk.order.model.Order;
import com.belsavik.talrovo.sdk.order.model.Product;
import com.belsavik.talrovo.sdk.order.model.Schedule;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendStandIn;
import backend.BackendState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The purchase jobs through TalrovoSDK against the backend stand-in: an order is made from the
 * products on sale, finalised with its fee and paid; card payments are declined until the test
 * sets them paid. The stand-in's catalogue: 101 (450, fee 25), 102 (800, fee 25), 103 (3000, no
 * fee) and 104, which needs a feature the SDK lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private static final String VISA = "4111111111111111";
    private static final String IIN = "633597";

    private final BackendStandIn backend = new BackendStandIn();
    private TalrovoSDK sdk;
    private PurchaseFacade purchases;

    @Before
    public void start() throws Exception {
        backend.start();
        // The brand's issuer identification number, from which Payzone barcodes are made.
        sdk = TestSdk.start(TestSdk.tryConfig(backend).put("iin", IIN).toString());
        purchases = sdk.getPurchaseFacade();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void anOrderIsChangedFinalisedWithItsFeeAndPaidOnce() throws Exception {
        Order order = (Order) TestSdk.await(purchases::createOrder);
        assertEquals(Arrays.asList(101, 102, 103), productIds(order.getAvailableProducts()));
        assertEquals(1, order.getVersion());
        order = change(order, 101, 2, true);
        order = change(order, 103, 1, true);
        order = change(order, 103, 1, false);
        assertEquals(Collections.singletonList(101), productIds(lineProducts(order)));
        assertEquals(Integer.valueOf(900), order.getTotalPrice().getAmount());
        assertTrue(order.isPartPayment());

        final FinalisedOrder finalised = finalise(order);
        assertEquals(Integer.valueOf(900), finalised.getTotalPrice().getAmount());
        assertEquals(Integer.valueOf(50), finalised.getTransactionFee().getAmount());
        assertEquals(Integer.valueOf(950), finalised.getPaymentDue().getAmount());
        assertEquals(Arrays.asList("CARD", "SPLIT_PAYMENT"), finalised.getPaymentOptions().getNotes());

        assertEquals(PurchaseException.CODE_111, ((ErrorCause) pay(finalised, card("4111111111111112", true))).getCode());
        final ErrorCause declined = (ErrorCause) pay(finalised, card(VISA, true));
        assertEquals(PurchaseException.CODE_PAYMENT_FAILED, declined.getCode());
        assertEquals("DECLINED", declined.getMessage());

        backend.setCardPaymentsPaid(true);
        final Account paid = (Account) pay(finalised, card(VISA, true));
        assertEquals("SUCCESS", paid.getId());
        assertNotNull(paid.getCode());
        final ErrorCause again = (ErrorCause) pay(finalised, card(VISA, false));
        assertEquals("purchase", again.getDomain());
        assertEquals(PurchaseException.CODE_PURCHASE_ALREADY_SUCCEEDED, again.getCode());

        TestSdk.await(sdk.getConfigFacade()::fetchTerms);
        final List<String> names = new ArrayList<>();
        for (Ticket ticket : (List<Ticket>) TestSdk.await(sdk.getConfigFacade()::fetchPasses)) {
            names.add(ticket.getProductName() + " of " + ticket.getGroupId());
        }
        final String bought = "Anytime Day Single of " + paid.getLabel();
        assertEquals(Arrays.asList(bought, bought), names);

        final ApiResult<List<ExtraOption>> saved = purchases.getSavedCards();
        assertEquals(1, saved.getValue().size());
        assertEquals("1111", saved.getValue().get(0).getLastFour());
    }

    @Test
    public void savedCardsSplitPaymentsAnd3dsChallenges() throws Exception {
        backend.setCardPaymentsPaid(true);
        assertEquals("SUCCESS", ((Account) pay(finalise(orderOf(102, 1)), card(VISA, true))).getId());
        final ExtraOption saved = purchases.getSavedCards().getValue().get(0);
        final Credential savedCard = new Credential.CredentialBuilder()
                .setToken(saved.getSavedToken()).setSecurityCode("123").setEmailAddress("rider@example.com").build();

        assertEquals("SUCCESS", ((Account) pay(finalise(orderOf(101, 1)), savedCard)).getId());

        final FinalisedOrder split = finalise(orderOf(103, 1));
        assertEquals(100, split.getPaymentOptions().getTimestamp().getEpochMillis());
        assertEquals(PurchaseException.CODE_113, ((ErrorCause) TestSdk.await((ResultCallback<Account> cb) -> purchases
                .completePurchaseWithSplitPayment(split, savedCard, 50, card(VISA, false), 2950, new Schedule(), cb))).getCode());
        final Account splitPaid = (Account) TestSdk.await((ResultCallback<Account> cb) -> purchases
                .completePurchaseWithSplitPayment(split, savedCard, 1000, card(VISA, false), 2000, new Schedule(), cb));
        assertEquals("SUCCESS", splitPaid.getId());

        final FinalisedOrder secure = finalise(orderOf(101, 1));
        final Schedule versions = new Schedule();
        versions.setTags(Collections.singletonList("2.1.0"));
        final Account challenged = (Account) TestSdk.await((ResultCallback<Account> cb) -> purchases
                .complete3DsPaymentWithSavedCard(secure, savedCard, versions, cb));
        assertEquals("CHALLENGE", challenged.getId());
        assertNull(challenged.getRegion());
        assertTrue(challenged.getAddress().getZip().contains(challenged.getLabel()));
        versions.setTags(Collections.singletonList("1.0.2"));
        final FinalisedOrder secureByNewCard = finalise(orderOf(101, 1));
        final Account form = (Account) TestSdk.await((ResultCallback<Account> cb) -> purchases
                .complete3DsPaymentWithNewCard(secureByNewCard, card(VISA, false), versions, cb));
        assertEquals("https://acs.example/challenge", form.getRegion().getIssuerUrl());
        assertTrue(form.getRegion().getChallengeHtml().contains(form.getRegion().getPaReq()));

        // A guest has no stored-value account, nor a Payzone barcode.
        final ErrorCause noStoredValue = (ErrorCause) TestSdk.await((ResultCallback<StoredValuePurchaseResponse> cb) ->
                purchases.completePurchaseWithStoredValue(secureByNewCard, new Schedule(), cb));
        assertEquals(PurchaseException.CODE_114, noStoredValue.getCode());
        assertEquals(PurchaseException.CODE_161, purchases.getPayzoneBarcode().getError().getCode());

        assertNull(purchases.deleteCard(saved).getError());
        assertTrue(purchases.getSavedCards().getValue().isEmpty());
        assertEquals(404, purchases.deleteCard(saved).getError().getCause().getCode().intValue());
    }

    @Test
    public void aLoggedInRiderPaysFromStoredValueAndHasAPayzoneBarcode() throws Exception {
        final BackendState.Account rider = backend.state().createAccount("rider@example.com", "password1");
        final PurchaseResult login = (PurchaseResult) TestSdk.await((ResultCallback<PurchaseResult> cb) ->
                sdk.getAccountFacade().login(rider.username, "password1", true, cb));
        assertEquals(Outcome.SUCCESS, login.getOutcome());
        backend.state().setBalance(rider.id, 1000);

        final FinalisedOrder order = finalise(orderOf(101, 1));
        final StoredValuePurchaseResponse paid = (StoredValuePurchaseResponse) TestSdk.await(
                (ResultCallback<StoredValuePurchaseResponse> cb) -> purchases.completePurchaseWithStoredValue(order, new Schedule(), cb));
        assertNotNull(paid.getSvaPurchaseId());
        assertEquals(Integer.valueOf(1000 - order.getPaymentDue().getAmount()), backend.state().balance(rider.id));

        final String payzone = purchases.getPayzoneBarcode().getValue();
        assertEquals(IIN + rider.id, payzone.substring(0, payzone.length() - 1));
        assertTrue(new LuhnChecker().isValid(payzone));
    }

    private Order orderOf(int productId, int quantity) throws Exception {
        return change((Order) TestSdk.await(purchases::createOrder), productId, quantity, true);
    }

    private Order change(Order order, int productId, int quantity, boolean add) throws Exception {
        Product product = null;
        for (Product available : order.getAvailableProducts()) {
            product = available.getProductId() == productId ? available : product;
        }
        final Product chosen = product;
        return (Order) TestSdk.await((ResultCallback<Order> cb) -> {
            if (add) {
                purchases.addProduct(order, chosen, quantity, cb);
            } else {
                purchases.removeProduct(order, chosen, quantity, cb);
            }
        });
    }

    private FinalisedOrder finalise(Order order) throws Exception {
        return (FinalisedOrder) TestSdk.await((ResultCallback<FinalisedOrder> cb) -> purchases.finaliseOrder(order, cb));
    }

    private Object pay(FinalisedOrder order, Identifier card) throws Exception {
        return TestSdk.await((ResultCallback<Account> cb) -> {
            if (card instanceof PaymentCard) {
                purchases.completePurchaseWithNewCard(order, (PaymentCard) card, new Schedule(), cb);
            } else {
                purchases.completePurchaseWithSavedCard(order, (Credential) card, new Schedule(), cb);
            }
        });
    }

    private static PaymentCard card(String pan, boolean save) {
        return new PaymentCard.PaymentCardBuilder().setCardholderName("A Rider").setExpiryDate("12/30")
                .setSecurityCode("123").setEmailAddress("rider@example.com").setPostalCode("AB1 2CD")
                .setFullPan(pan).setShouldSave(save).build();
    }

    private static List<Integer> productIds(List<Product> products) {
        final List<Integer> ids = new ArrayList<>();
        for (Product product : products) {
            ids.add(product.getProductId());
        }
        return ids;
    }

    private static List<Product> lineProducts(Order order) {
        final List<Product> products = new ArrayList<>();
        order.getLineItems().forEach(item -> products.add(item.getProduct()));
        return products;
    }
}
