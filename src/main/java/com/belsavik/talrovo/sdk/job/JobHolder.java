/*
 * Mutable slot that BlockingJob uses to hand a listener's result to the waiting caller.
 */
package com.belsavik.talrovo.sdk.job;

class JobHolder<JR extends JobResult> {

    private JR value;

    JR getValue() {
        return value;
    }

    void setValue(JR value) {
        this.value = value;
    }
}
