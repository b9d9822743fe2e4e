package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.Arrays;
import java.util.List;

/**
 * The converters of the account models.
 */
public class AccountConverter {

    private final JsonMapper mapper;

    public AccountConverter(final JsonMapper mapper) {
        this.mapper = mapper;
    }

    public List<JsonConverter<?>> getConverters() {
        return Arrays.<JsonConverter<?>>asList(
                new UserAccountConverter(mapper),
                new AuthTokenConverter(mapper),
                new LoginCredentialsConverter(mapper),
                new LoginResponseConverter(mapper),
                new LoginStatusConverter(mapper),
                new DeviceSwitchInfoConverter(mapper),
                new PasswordChangeRequestConverter(mapper),
                new PasswordResetRequestConverter(mapper),
                new LogoutRequestConverter(mapper),
                new AccountCreateRequestConverter(mapper),
                new AccountCreateResponseConverter(mapper),
                new ItemRequestConverter(mapper),
                new TicketDtoConverter(mapper),
                new EntitlementDtoConverter(mapper),
                new EntitlementsResponseConverter(mapper),
                new ProductRestrictionsResponseConverter(mapper),
                new CreateEntitlementRequestConverter(mapper),
                new CreateEntitlementResponseConverter(mapper));
    }
}
