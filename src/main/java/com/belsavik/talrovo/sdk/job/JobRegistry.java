/*
 * Maps each live ResultCallback to its RxJava Disposable so that runs can be cancelled by
 * listener. Callbacks add themselves on subscribe and remove themselves on success or error.
 * cancelFor disposes and drops every entry whose listener matches. All access locks on the
 * registry.
 */
package com.belsavik.talrovo.sdk.job;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class JobRegistry {

    /**
     * ResultCallback keeps Object's equals, so each callback is its own key, even when two
     * callbacks wrap the same listener.
     */
    private final Map<ResultCallback<?>, Disposable> entries = new HashMap<>();

    synchronized void register(ResultCallback<?> callback, Disposable disposable) {
        entries.put(callback, disposable);
    }

    synchronized void unregister(ResultCallback<?> callback) {
        entries.remove(callback);
    }

    void cancelFor(JobListener listener) {

        synchronized (this) {
            Iterator<Map.Entry<ResultCallback<?>, Disposable>> iterator = entries.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<ResultCallback<?>, Disposable> entry = iterator.next();

                // Matching uses the stored listener's equals, which for lambdas and classes
                // without an override means the same instance.
                if (entry.getKey().getListener().equals(listener)) {
                    Disposable disposable = entry.getValue();

                    disposable.dispose();
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // looping.
                    iterator.remove();
                }
            }
        }
    }
}
