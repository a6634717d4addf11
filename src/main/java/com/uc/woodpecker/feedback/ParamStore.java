package com.uc.woodpecker.feedback;

/**
 * Request parameters that every upload shares.
 */
final class ParamStore {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final ParamStore instance = new ParamStore();

    static ParamStore getInstance() {
        return instance;
    }

    /** The platform's HTTP agent, or the module's name where the platform has none. */
    String getUserAgent() {
        String agent = System.getProperty("http.agent");
        // An empty property counts as absent, the same as null.
        return agent == null || agent.length() == 0 ? "woodpecker" : agent;
    }
}
