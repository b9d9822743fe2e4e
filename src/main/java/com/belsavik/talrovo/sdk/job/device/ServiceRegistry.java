/*
 * Builds the account, session and auth-token services from locator-supplied FileStore, JsonMapper,
 * BarcodeRepository and EventPublisher, and binds each of them into the object map. Several
 * objects are kept in locals so that one instance is both bound and passed on.
 * DeleteLocalTicketsCommand and the TokenDeleter are passed into AccountLogout. AccountLogout and
 * AccountFileReader are passed into AccountLoginCommand. AuthTokenLoader is passed into both
 * AccountLoginCommand and AuthTokenStore.Factory. The only ordering rule is that each object is
 * constructed before anything that takes it as an argument.
 */
package com.belsavik.talrovo.sdk.job.device;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.account.logout.AccountLogout;
import com.belsavik.talrovo.sdk.account.fetch.AccountFileReader;
import com.belsavik.talrovo.sdk.job.device.create.AuthTokenCreator;
import com.belsavik.talrovo.sdk.job.device.create.AuthTokenStore;
import com.belsavik.talrovo.sdk.job.device.load.AuthTokenLoader;
import com.belsavik.talrovo.sdk.job.auth.cleanup.TokenDeleter;
import com.belsavik.talrovo.sdk.job.auth.session.SessionFlag;
import com.belsavik.talrovo.sdk.job.device.login.AccountLoginCommand;
import com.belsavik.talrovo.sdk.enrolment.BarcodeRepository;
import com.belsavik.talrovo.sdk.ticket.delete.DeleteLocalTicketsCommand;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.storage2.FileStore;

import java.util.Map;

public class ServiceRegistry extends ServiceModule {

    @Override
    protected void configure(
            ServiceLocator localLocator,
            Map<DependencyKey, Object> objectMap) {

        // Kept in a local so the same instance can be handed to AccountLogout below.
        final DeleteLocalTicketsCommand deleteLocalTicketsCommand = new DeleteLocalTicketsCommand(
                localLocator.get(FileStore.class)
        );
        bind(objectMap, deleteLocalTicketsCommand);

        // Despite the variable name, this holds the TokenDeleter; the same object is bound and
        // also passed to AccountLogout.
        final TokenDeleter fileEventLog = new TokenDeleter(
                localLocator.get(FileStore.class)
        );
        bind(objectMap, fileEventLog);

        // AccountLogout combines file storage, ticket deletion, the barcode repository and token
        // deletion, and is reused by AccountLoginCommand.
        final AccountLogout accountLogout = new AccountLogout(
                localLocator.get(FileStore.class),
                deleteLocalTicketsCommand,
                localLocator.get(BarcodeRepository.class),
                fileEventLog
        );
        bind(objectMap, accountLogout);

        final AccountFileReader accountFileReader = new AccountFileReader(
                localLocator.get(FileStore.class),
                localLocator.get(JsonMapper.class)
        );
        bind(objectMap, accountFileReader);
        // No local is kept because nothing else built here takes the SessionFlag.
        bind(objectMap, new SessionFlag(localLocator.get(FileStore.class)));

        // Shared by AccountLoginCommand and AuthTokenStore.Factory, so both work with the same
        // loader object.
        final AuthTokenLoader authTokenLoader = new AuthTokenLoader(
                localLocator.get(FileStore.class),
                localLocator.get(JsonMapper.class)
        );
        bind(objectMap, authTokenLoader);

        bind(
                objectMap,
                new AccountLoginCommand(
                        authTokenLoader,
                        accountFileReader,
                        accountLogout,
                        localLocator.get(EventPublisher.class)
                )
        );

        // Built after the login command, which does not need it; only AuthTokenStore.Factory below
        // depends on it.
        final AuthTokenCreator authTokenCreator = new AuthTokenCreator(
                localLocator.get(FileStore.class),
                localLocator.get(JsonMapper.class)
        );
        bind(objectMap, authTokenCreator);

        // The factory receives the same loader and creator instances that are bound individually
        // above.
        bind(
                objectMap,
                new AuthTokenStore.Factory(
                        authTokenLoader,
                        authTokenCreator)
        );
    }
}
