package com.uc.woodpecker.config;

/**
 * The event ids that NotificationCenter registers, and how many ids it keeps lists for.
 */
public final class StatsKeys {
    public static int firstRegisteredId = 0;
    public static int secondRegisteredId = 1;
    public static int thirdRegisteredId = 2;
    public static int fourthRegisteredId = 3;

    /**
     * Ids run from 0 to 3, so there are four lists; raise this count with any new id.
     */
    public static int getIdCount() {
        return 4;
    }
}
