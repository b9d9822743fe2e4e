/*
 * Runs a Runnable on the main thread right after start() and then again intervalMs after each run
 * finishes, until stop(). A lazily created main-looper Handler drives this by re-posting message 0
 * to itself. The running flag decides whether a delivered message runs the task and reschedules.
 */
package com.belsavik.talrovo.sdk.ui.features.universalticket.components;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PeriodicRunner {
    public static final Companion Companion = new Companion();

    private final Lazy<Handler> handlerLazy;
    private boolean running;

    public PeriodicRunner(
        @NotNull final Runnable runnable,
        final long intervalMs
    ) {
        Intrinsics.checkParameterIsNotNull(runnable, "runnable");
        this.handlerLazy = LazyKt.lazy(() -> new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                boolean handled = true;
                if (message.what == 0) {
                    // Checking running here means a message that is already queued when stop() is
                    // called does nothing and ends the chain.
                    if (PeriodicRunner.this.running) {
                        runnable.run();
                        PeriodicRunner.this.obtainHandler().sendEmptyMessageDelayed(
                            0, intervalMs
                        );
                    }
                } else {
                    handled = false;
                }

                return handled;
            }
        }));
    }

    public final void start() {
        // The guard keeps a second start() from launching a parallel chain of messages.
        if (!this.running) {
            running = true;
            obtainHandler().sendEmptyMessage(0);
        }
    }

    public final void stop() {
        running = false;
        obtainHandler().removeMessages(0);
    }

    private final Handler obtainHandler() {
        return handlerLazy.getValue();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
