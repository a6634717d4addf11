/*
 * Recyclable map from int keys to values, pooled per thread. A free message's owner field links it
 * to the next free one, with EMPTY ending the chain, while a message in use has a null owner.
 * obtain pops from that chain or creates a new message, and recycle pushes onto it.
 */
package com.alrivik.feature.video.player.message;

import android.util.SparseArray;

/**
 * A bag of params. Recyclable.
 */
public final class Message implements Poolable {
    /**
     * Each thread has its own pool, so a message recycled on another thread joins that thread's
     * pool.
     */
    private static final ThreadLocal<ObjectPool<Message>> threadPool = new ThreadLocal<>();
    private static final Factory<Message> factory = new MessageFactory();

    private final SparseArray<Object> params = new SparseArray<>();
    private Object owner = null;

    Message(byte unused) {
        this();
    }

    private static ObjectPool<Message> getThreadPool() {
        if (threadPool.get() == null) {
            threadPool.set(new ObjectPool<>(factory));
        }
        return threadPool.get();
    }

    /**
     * Returns def for a null message or a missing key; a stored null comes back as null.
     */
    public static Object getOrDefault(Message msg, int key, Object def) {
        Object result = def;
        if (msg != null) {
            msg.checkRecycled();
            if (msg.params.indexOfKey(key) >= 0) {
                msg.checkRecycled();
                result = msg.params.get(key);
            }
        }
        return result;
    }

    private Message() {
    }

    public static Message obtain() {
        ObjectPool<Message> pool = getThreadPool();
        Message result;
        if (pool.head == null) {
            result = pool.factory.create();
        } else {
            result = pool.head;
            Object nextOwner = result.getOwner();
            result.setOwner(null);
            // EMPTY marks the tail, so taking the last free message leaves the head null.
            pool.head = nextOwner == ObjectPool.EMPTY ? null : (Message) nextOwner;
            pool.poolSize--;
        }
        return result;
    }

    public final void recycle() {
        params.clear();
        ObjectPool<Message> objectPool = getThreadPool();
        ObjectPool.checkNotRecycled(this);
        Object head = null;
        // When 16 messages are already pooled, this one is dropped, but its owner still becomes
        // EMPTY, so any later use throws.
        if (objectPool.poolSize < objectPool.maxSize) {
            objectPool.poolSize++;
            head = objectPool.head;
            objectPool.head = this;
        }
        setOwner(head == null ? ObjectPool.EMPTY : head);
    }

    private void checkRecycled() {
        getThreadPool();
        ObjectPool.checkNotRecycled(this);
    }

    public final Message put(int type, Object param) {
        checkRecycled();
        params.put(type, param);
        return this;
    }

    @Override public final Object getOwner() {
        return owner;
    }

    @Override public final void setOwner(Object owner) {
        this.owner = owner;
    }
}
