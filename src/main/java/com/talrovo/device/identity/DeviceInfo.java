package com.talrovo.device.identity;

import com.talrovo.c.rules.PlatformHost;
import com.talrovo.c.rules.RestrictionChecker;

import java.lang.reflect.Field;

/**
 * Restriction checker that fills rule slots from device properties and evaluates no rule itself.
 */
public class DeviceInfo extends RestrictionChecker {
    public DeviceInfo(PlatformHost platformHost) {
        super(platformHost);
    }

    @Override
    protected void applyRules(String[] rules) {
        // Slot 1 is set before the serial lookup, so it holds "A" even when reflection fails.
        rules[1] = "A";

        // Build.SERIAL is read reflectively; any failure leaves the slot untouched
        try {
            Class buildClass = Class.forName("android.os.Build");
            Field serialField = buildClass.getField("SERIAL");
            String serial = (String) serialField.get((Object) null);
            if (serial != null) {
                rules[4] = serial;
            }
        } catch (Throwable tr) {
        }
    }

    @Override
    protected int evaluateRule(int index, String key, String value) {
        // Every rule evaluates to -1, whatever the index, key or value.
        return -1;
    }
}
