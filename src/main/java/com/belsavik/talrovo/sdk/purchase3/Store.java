package com.belsavik.talrovo.sdk.purchase3;

/**
 * The store paired with a config registry in ServicePair. Named only as its field type and the
 * key TopUpModule looks it up by; nothing calls it.
 */
public class Store {
}
