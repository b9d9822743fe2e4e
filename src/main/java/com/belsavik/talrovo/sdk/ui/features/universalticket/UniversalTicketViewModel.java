package com.belsavik.talrovo.sdk.ui.features.universalticket;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.belsavik.talrovo.sdk.events.EventBusProvider;
import com.belsavik.talrovo.sdk.model.SdkContext;

/**
 * What the universal-ticket screen and its child screens share for one ticket, kept by the
 * activity under the ticket's id: the screen configuration, the SDK's events, the title and the
 * ticket's latest loaded state.
 */
public final class UniversalTicketViewModel extends ViewModel {

    private final UniversalTicketScreenConfiguration ticketScreenConfiguration;
    private final EventBusProvider notificationService;
    private final String ticketTitle;
    private final MutableLiveData<SdkContext> state = new MutableLiveData<>();

    UniversalTicketViewModel(final UniversalTicketScreenConfiguration ticketScreenConfiguration,
                             final EventBusProvider notificationService, final String ticketTitle) {
        this.ticketScreenConfiguration = ticketScreenConfiguration;
        this.notificationService = notificationService;
        this.ticketTitle = ticketTitle;
    }

    public UniversalTicketScreenConfiguration getTicketScreenConfiguration() {
        return ticketScreenConfiguration;
    }

    public EventBusProvider getNotificationService() {
        return notificationService;
    }

    public String getTicketTitle() {
        return ticketTitle;
    }

    public MutableLiveData<SdkContext> getState() {
        return state;
    }

    public static final class Companion {

        private Companion() {
        }

        public static final class Factory implements ViewModelProvider.Factory {

            private final UniversalTicketScreenConfiguration ticketScreenConfiguration;
            private final EventBusProvider notificationService;
            private final String ticketTitle;

            public Factory(final UniversalTicketScreenConfiguration ticketScreenConfiguration,
                           final EventBusProvider notificationService, final String ticketTitle) {
                this.ticketScreenConfiguration = ticketScreenConfiguration;
                this.notificationService = notificationService;
                this.ticketTitle = ticketTitle;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(final Class<T> modelClass) {
                return (T) new UniversalTicketViewModel(ticketScreenConfiguration, notificationService, ticketTitle);
            }
        }
    }
}
