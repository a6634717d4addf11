package com.alrivik.base.controller;

import android.os.Message;

import com.alrivik.base.window.WindowContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Table of controller classes by message id and notification id. A controller is created on its
 * first message; notifications reach only controllers that already exist. Handlers send messages
 * while they run, so every walk is over a copy.
 */
public class ControllerManager {
    private final WindowContext windowContext;
    private final HashMap<Integer, ArrayList<Class<? extends BaseController>>> messageTable =
            new HashMap<Integer, ArrayList<Class<? extends BaseController>>>();
    private final HashMap<Integer, ArrayList<Class<? extends BaseController>>> notificationTable =
            new HashMap<Integer, ArrayList<Class<? extends BaseController>>>();
    /**
     * LinkedHashMap keeps creation order, so onResume and onPause reach controllers in the order
     * they were first created.
     */
    private final LinkedHashMap<Class<? extends BaseController>, BaseController> controllers =
            new LinkedHashMap<Class<? extends BaseController>, BaseController>();

    public ControllerManager(WindowContext windowContext) {
        this.windowContext = windowContext;
    }

    /**
     * Registers cls for the given message ids and notification ids (null for none).
     */
    public void register(int[] messages, int[] notifications, Class<? extends BaseController> cls) {
        // Registering one class twice for the same id adds it twice, and it then gets that message
        // twice. A class registered under several ids still has one instance.
        add(messageTable, messages, cls);
        add(notificationTable, notifications, cls);
    }

    private static void add(HashMap<Integer, ArrayList<Class<? extends BaseController>>> table, int[] ids,
                            Class<? extends BaseController> cls) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            ArrayList<Class<? extends BaseController>> classes = table.get(id);
            if (classes == null) {
                classes = new ArrayList<Class<? extends BaseController>>();
                table.put(id, classes);
            }
            classes.add(cls);
        }
    }

    /**
     * Hands the message to every class registered for msg.what, in registration order, creating
     * the controllers that do not exist yet.
     */
    public void dispatchMessage(Message msg) {
        ArrayList<Class<? extends BaseController>> classes = messageTable.get(msg.what);
        if (classes == null) {
            return;
        }
        // The walk is over a copy, so a handler that registers more classes while it runs does not
        // disturb it.
        for (Class<? extends BaseController> cls : new ArrayList<Class<? extends BaseController>>(classes)) {
            obtain(cls).handleMessage(msg.what, msg);
        }
    }

    /**
     * Hands the notification to the controllers registered for msg.what that already exist.
     */
    public void dispatchNotification(Message msg) {
        ArrayList<Class<? extends BaseController>> classes = notificationTable.get(msg.what);
        if (classes == null) {
            return;
        }
        for (Class<? extends BaseController> cls : new ArrayList<Class<? extends BaseController>>(classes)) {
            // There is no obtain here, so a notification never creates a controller.
            BaseController controller = controllers.get(cls);
            if (controller != null) {
                controller.handleSystemMessage(msg.what, msg);
            }
        }
    }

    /**
     * 2 (resume) and 3 (pause) are passed on to the live controllers; 1 (start) and 4 (stop) are
     * not.
     */
    public void onLifecycleChanged(int state) {
        // The walk is over a copy because a resumed or paused controller may send a main-thread
        // message that creates a controller and adds it to this map.
        for (BaseController controller : new ArrayList<BaseController>(controllers.values())) {
            if (state == 2) {
                controller.onResume();
            } else if (state == 3) {
                controller.onPause();
            }
        }
    }

    private BaseController obtain(Class<? extends BaseController> cls) {
        BaseController controller = controllers.get(cls);
        if (controller == null) {
            try {
                // The class needs a public no-arg constructor. A missing or throwing constructor
                // surfaces as a RuntimeException naming the class.
                controller = cls.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot create " + cls.getName(), e);
            }
            // Stored before onAttach, so a message sent from onAttach reaches this instance
            // instead of creating a second one.
            controllers.put(cls, controller);
            controller.onAttach(windowContext);
        }
        return controller;
    }
}
