/*
 * Mutable pair of a numeric id and any payload; the id indexes NotificationCenter's per-id
 * observer lists.
 */
package com.uc.woodpecker.notification;

public final class Event {
    public int eventId;   //事件标识ID
    public Object payload;  //消息携带的内容

    public Event(int eventId, Object payload) {
        this.eventId = eventId;
        this.payload = payload;
    }

    @Override
    public final String toString() {
        return "Event [id=" + eventId + ", obj=" + payload + "]";
    }
}
