package com.uc.woodpecker.thread;

/**
 * Holds a pending task along with its dispatch queue type.
 * Used by the thread dispatcher to track tasks waiting to be run.
 */
final class PendingTask {
    private Runnable task;
    private Integer queueType;

    /**
     * Holds the posted DispatchTask, not the caller's Runnable, which serves as the map key.
     */
    public PendingTask(Runnable task, Integer queueType) {
        this.task = task;
        this.queueType = queueType;
    }
}
