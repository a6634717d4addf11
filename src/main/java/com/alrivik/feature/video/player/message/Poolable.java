package com.alrivik.feature.video.player.message;

/**
 * The object which can be put in an object pool. 
 */
public interface Poolable {

    /**
     * 
     * @return the pool link, or null while the object is in use.
     */
    Object getOwner();
    
    void setOwner(Object owner);
}
