package com.belsavik.talrovo.sdk;

import android.os.Looper;

import com.belsavik.talrovo.sdk.config.ConfigDataException;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.events.MarkerEvent;
import com.belsavik.talrovo.sdk.events.ProfileResponseEvent;
import com.belsavik.talrovo.sdk.events.Subscription;
import com.belsavik.talrovo.sdk.exception.SdkConfigurationException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TalrovoSDKTest {

    private static final String CONFIG = "{\"brandId\":\"test\",\"version\":\"8.1.1\",\"keyMaterial\":\"\"}";

    @Test
    public void refusesAConfigurationFileWhoseSignatureDoesNotVerify() {
        final byte[] payload = CONFIG.getBytes(StandardCharsets.UTF_8);
        final byte[] file = new byte[payload.length + 256];
        System.arraycopy(payload, 0, file, 0, payload.length);
        try {
            TalrovoSDK.builder()
                    .application(RuntimeEnvironment.getApplication())
                    .configuration(new ByteArrayInputStream(file))
                    .build();
            fail("the SDK started from an unsigned configuration");
        } catch (SdkConfigurationException refused) {
            assertEquals("config.data", refused.getError().getDomain());
            assertEquals(ConfigDataException.CODE_101, refused.getError().getCode());
        }
    }

    @Test
    public void deliversJobResultsAndFailuresOnTheMainThread() throws Exception {
        final CallbackDispatcher dispatcher = new CallbackDispatcher(TestSdk.start(CONFIG).getServiceLocator());
        final List<Object> delivered = new ArrayList<>();
        final ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void onResult(String result) {
                delivered.add(Looper.myLooper() == Looper.getMainLooper() ? result : "off main: " + result);
            }

            @Override
            public void onError(ErrorCause cause) {
                delivered.add(cause);
            }
        };
        final ErrorCause failure = new ErrorCause("test", 7, "refused");

        dispatcher.dispatchCall(() -> new JobResult<>("done", null), callback);
        TestSdk.awaitMain(() -> delivered.size() == 1);
        dispatcher.dispatchCall(() -> new JobResult<>("ignored", failure), callback);
        TestSdk.awaitMain(() -> delivered.size() == 2);
        dispatcher.dispatchCall(() -> {
            throw new IllegalStateException("broken job");
        }, callback);
        TestSdk.awaitMain(() -> delivered.size() == 3);

        assertEquals("done", delivered.get(0));
        assertEquals(failure, delivered.get(1));
        final ErrorCause thrown = (ErrorCause) delivered.get(2);
        assertEquals(ErrorCause.UNEXPECTED_ERROR, thrown.getCode());
        assertEquals("broken job", thrown.getMessage());
    }

    @Test
    public void subscribersReceiveTheirEventsUntilTheyDispose() throws Exception {
        final TalrovoSDK sdk = TestSdk.start(CONFIG);
        final EventPublisher publisher = sdk.getServiceLocator().get(EventPublisher.class);
        final List<ProfileResponseEvent> received = new ArrayList<>();
        final Subscription subscription =
                sdk.getNotificationCenter().subscribe(ProfileResponseEvent.class, received::add);

        publisher.publish(new MarkerEvent());
        publisher.publish(new ProfileResponseEvent(new OptionalDetails(OptionalDetails.EMPTY)));
        TestSdk.awaitMain(() -> received.size() == 1);
        subscription.dispose();
        publisher.publish(new ProfileResponseEvent(new OptionalDetails(OptionalDetails.EMPTY)));
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertNull(received.get(0).getDetails().getDetails());
    }
}
