package com.belsavik.talrovo.usageperiod;

/**
 * Usage-period rules that can't be read.
 */
public class UsagePeriodException extends Exception {

    public UsagePeriodException(String message) {
        super(message);
    }
}
