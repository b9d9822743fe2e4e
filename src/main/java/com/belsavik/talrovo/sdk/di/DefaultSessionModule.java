/*
 * Supplies SessionModule with a UuidGenerator as its IdGenerator, creating it on the first call
 * and returning that same instance on every later call to this module object.
 */
package com.belsavik.talrovo.sdk.di;

import com.belsavik.talrovo.sdk.crypto.IdGenerator;
import com.belsavik.talrovo.sdk.crypto.UuidGenerator;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;

public class DefaultSessionModule extends SessionModule {

    private IdGenerator sessionStore;

    @Override
    protected IdGenerator createSessionStore(ServiceLocator serviceLocator) {
        if (sessionStore == null) {
            sessionStore = new UuidGenerator();
        }
        return sessionStore;
    }
}
