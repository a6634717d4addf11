package com.alrivik.feature.video.player.message;

public final class ObjectPool<T extends Poolable> {
    static final Object EMPTY = new Object();
    final int maxSize;
    final Factory<T> factory;
    int poolSize;
    T head;

    /**
     * Instanciate a new object pool.
     * @param factory Method to create new object.
     */
    public ObjectPool(Factory<T> factory) {
        this.maxSize = 16;
        this.factory = factory;
    }

    /**
     * A non-null owner means the object sits in a pool, so using it raises an exception.
     */
    public static void checkNotRecycled(Poolable object) {
        if (object.getOwner() != null) {
            throw new RuntimeException(object + " is recycled");
        }
    }
}
