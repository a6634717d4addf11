/*
 * Checks how ControllerManager turns messages and notifications into calls on controller classes
 * it was given. The manager is reached only through the global MessageRouter and
 * NotificationRouter singletons. Each test registers classes for message ids and notification ids,
 * sends through MessageDispatcher or AppEnvironment, then reads the shared static log and created
 * lists. setUp hooks a fresh manager into both routers and tearDown unhooks it, so no state
 * carries from one test to the next.
 */
package com.alrivik.base.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import com.alrivik.base.message.AppEnvironment;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageRouter;
import com.alrivik.base.message.NotificationRouter;
import com.alrivik.base.window.WindowContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Messages create controllers lazily and reach every registered class in order; notifications
 * reach only controllers that exist.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerManagerTest {
    /**
     * Static because the manager is handed classes, not instances, so the controllers it builds
     * can report back only through shared state; setUp clears both lists before each test.
     */
    static final ArrayList<String> log = new ArrayList<String>();
    static final ArrayList<BaseController> created = new ArrayList<BaseController>();

    /**
     * Logs each message as "first <id> <arg1>" and each notification as "first note <id>", so the
     * log shows both order and content.
     */
    public static class First extends BaseController {
        public First() {
            created.add(this);
        }

        @Override
        public void handleMessage(int id, Message msg) {
            log.add("first " + id + " " + msg.arg1);
        }

        @Override
        public void handleSystemMessage(int id, Message msg) {
            log.add("first note " + id);
        }
    }

    public static class Second extends BaseController {
        public Second() {
            created.add(this);
        }

        @Override
        public void handleMessage(int id, Message msg) {
            log.add("second " + id + " " + msg.arg1);
        }

        @Override
        public void handleSystemMessage(int id, Message msg) {
            log.add("second note " + id);
        }
    }

    private Activity activity;
    private ControllerManager manager;

    @Before
    public void setUp() {
        log.clear();
        created.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new ControllerManager(new WindowContext(activity));
        // Both routers are singletons; sendMessage and sendNotification reach this test's manager
        // only through these fields.
        MessageRouter.getInstance().controllerManager = manager;
        NotificationRouter.instance.controllerManager = manager;
    }

    @After
    public void tearDown() {
        // Clearing the fields keeps a later test, or other code in the same run, from routing into
        // this test's manager.
        MessageRouter.getInstance().controllerManager = null;
        NotificationRouter.instance.controllerManager = null;
    }

    @Test
    public void controllerIsCreatedOnItsFirstMessageAndKept() {
        manager.register(new int[]{7}, null, First.class);
        // Registration alone builds nothing; the constructor has not run yet.
        assertTrue(created.isEmpty());

        MessageDispatcher.getInstance().sendMessage(7, 1);
        MessageDispatcher.getInstance().sendMessage(7, 2);

        // Two messages but one instance: the controller built for the first message is kept and
        // reused for the second.
        assertEquals(1, created.size());
        // The controller's activity is the one the manager's WindowContext was built from.
        assertSame(activity, created.get(0).activity);
        assertEquals(Arrays.asList("first 7 1", "first 7 2"), log);
    }

    @Test
    public void everyClassRegisteredForAnIdGetsItInRegistrationOrder() {
        // Second is registered first, and for ids 3 and 7, so the log order shows that delivery
        // follows registration order rather than class.
        manager.register(new int[]{3, 7}, null, Second.class);
        manager.register(new int[]{7}, null, First.class);

        MessageDispatcher.getInstance().sendMessage(7, 5);

        assertEquals(Arrays.asList("second 7 5", "first 7 5"), log);
    }

    @Test
    public void notificationReachesOnlyCreatedControllers() {
        manager.register(new int[]{7}, new int[]{1001}, First.class);
        manager.register(new int[]{8}, new int[]{1001}, Second.class);

        // No message has arrived yet, so no controller exists; the notification is dropped and
        // nothing is constructed for it.
        AppEnvironment.getInstance().sendNotification(1001, 0, null);
        assertTrue(log.isEmpty());
        assertTrue(created.isEmpty());

        // With no argument arg1 arrives as 0; only First is built, so the repeated notification
        // reaches First but not Second, which is registered for id 8.
        MessageDispatcher.getInstance().sendMessage(7);
        AppEnvironment.getInstance().sendNotification(1001, 0, null);

        assertEquals(Arrays.asList("first 7 0", "first note 1001"), log);
        assertEquals(1, created.size());
    }
}
