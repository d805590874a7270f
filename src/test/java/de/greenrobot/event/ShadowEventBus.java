package de.greenrobot.event;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The device's runtime lets EventBus call a subscriber's public onEvent method whatever the
 * subscriber's class (the app subscribes private and anonymous classes); the JVM also checks that
 * the class is accessible. This opens the method first, as the device's runtime would allow.
 */
@Implements(value = EventBus.class, isInAndroidSdk = false)
public class ShadowEventBus {
    @RealObject
    private EventBus realBus;

    @Implementation
    protected void invokeSubscriber(Subscription subscription, Object event) {
        subscription.subscriberMethod.method.setAccessible(true);
        reflector(Bus.class, realBus).invokeSubscriber(subscription, event);
    }

    @ForType(EventBus.class)
    interface Bus {
        @Direct
        void invokeSubscriber(Subscription subscription, Object event);
    }
}
