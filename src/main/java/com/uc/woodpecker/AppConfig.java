package com.uc.woodpecker;

/**
 * The feedback module's settings: the report mode, whether the floating bird shows, the product
 * name and the upload address. It holds no context, because init() runs before the screen hands
 * its context to AppContextHolder.
 */
public final class AppConfig {
    private static AppConfig instance;

    public String appName = "woodPecker";

    /**
     * Where reports are uploaded. The default is the feedback receiver of stubs/ on this machine
     * (see the README); an https address is needed for the GC mode.
     */
    public String uploadUrl = "http://127.0.0.1:8090/feedback";

    /** One of the BugMode values. */
    public int mode = BugMode.POST;

    /**
     * false until setFloatingVisible(true) is called.
     */
    private boolean floatingVisible;

    /**
     * Synchronized so that threads racing on the first call share one instance; every static
     * getter goes through here.
     */
    public static synchronized AppConfig init() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static AppConfig getInstance() {
        return init();
    }

    public static int getMode() {
        return init().mode;
    }

    /** Whether the floating bird is switched on, as setFloatingVisible last stored it. */
    public static boolean isFloatingVisible() {
        return init().floatingVisible;
    }

    /**
     * An instance method: call it on the object from init() or getInstance().
     */
    public void setFloatingVisible(boolean visible) {
        floatingVisible = visible;
    }
}
