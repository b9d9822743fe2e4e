package com.belsavik.talrovo.sdk.events;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Events may be published from any thread; subscribers receive them on the main thread, in the
 * order published.
 */
public class EventBus implements EventPublisher {

    private final Subject<Object> events = PublishSubject.create().toSerialized();

    @Override
    public void publish(Object event) {
        events.onNext(event);
    }

    <T> Subscription subscribe(Class<T> type, EventSubscriber<T> subscriber) {
        final Disposable disposable = events.ofType(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber::onEvent);
        return disposable::dispose;
    }
}
