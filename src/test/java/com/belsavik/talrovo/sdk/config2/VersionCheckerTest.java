package com.belsavik.talrovo.sdk.config2;

import com.belsavik.talrovo.sdk.exception.checked.SdkCheckedException;

import org.junit.Test;

import static org.junit.Assert.fail;

public class VersionCheckerTest {

    @Test
    public void comparesVersionsPartByPartAsNumbers() throws Exception {
        final VersionChecker checker = new VersionChecker();
        checker.checkVersion("8.1.1", "8.1.1");
        checker.checkVersion("8.10", "8.9.5");
        checker.checkVersion("9", "8.1.1");
        for (String old : new String[]{"8.1", "8.0.9", "7.99.99", null, "8.x"}) {
            try {
                checker.checkVersion(old, "8.1.1");
                fail(old + " passed the minimum version");
            } catch (SdkCheckedException refused) {
                // expected
            }
        }
    }
}
