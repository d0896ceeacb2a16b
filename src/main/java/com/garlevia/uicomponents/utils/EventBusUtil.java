package com.garlevia.uicomponents.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the one EventBus that the application, the fragments and the controllers share.
 */
public class EventBusUtil {

    private static EventBusUtil instance;

    private final EventBus eventBus = new EventBus();

    private EventBusUtil() {
    }

    public static synchronized EventBusUtil getInstance() {
        if (instance == null)
            instance = new EventBusUtil();
        return instance;
    }

    public EventBus getEventBus() {
        return eventBus;
    }
}
