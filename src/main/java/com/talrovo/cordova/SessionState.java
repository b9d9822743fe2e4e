package com.talrovo.cordova;

import java.util.List;

/**
 * Process-wide static fields shared by callbacks, with no synchronization.
 */
public class SessionState {

    public static com.belsavik.talrovo.sdk.k.h.j sessionUser;
    public static com.belsavik.talrovo.sdk.k.h.d sessionAccount;
    public static com.belsavik.talrovo.sdk.k.j.h sessionTicket;
    public static List<com.belsavik.talrovo.sdk.k.h.a_2> sessionAccounts;
}
