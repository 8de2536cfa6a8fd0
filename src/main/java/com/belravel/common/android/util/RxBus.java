package com.belravel.common.android.util;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus: post an event object, and every subscriber registered for its class
 * receives it on the posting thread. Named buses keep separate streams.
 */
public class RxBus {

    private static final RxBus instance = new RxBus();
    private static final Map<String, RxBus> namedInstances = new HashMap<>();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return instance;
    }

    public static synchronized RxBus getNamedInstance(String name) {
        RxBus bus = namedInstances.get(name);
        if (bus == null) {
            bus = new RxBus();
            namedInstances.put(name, bus);
        }
        return bus;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** Calls the action with each event of the given class posted from now on. */
    public <T> Subscription register(Class<T> eventClass, Action1<T> action) {
        return bus.ofType(eventClass).subscribe(action);
    }
}
