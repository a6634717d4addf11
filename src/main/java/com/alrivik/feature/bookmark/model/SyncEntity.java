/*
 * Keeps the sync fields as package-private state, so bookmark model classes read and write them
 * directly, while outside code goes through the accessors. copyFrom moves all ten fields at once.
 * markModified only ever adds bits to modifyFlag. state and syncTime have no accessors.
 */
package com.alrivik.feature.bookmark.model;

/**
 * Sync bookkeeping shared by bookmark records: cloud guid, content fingerprint, device, sync and
 * operation states and the modified-field bits.
 */
public class SyncEntity {
    String guid;
    String fingerprint;
    String deviceType;
    String platform;
    int syncState;
    int optState;
    int modifyFlag;
    /**
     * Read by isPending.
     */
    int state;
    long syncTime;
    /**
     * Creation time in microseconds (column create_time).
     */
    long createTime;

    /**
     * Copies every field, including state, syncTime and createTime. The guid and other strings are
     * shared with other, not duplicated.
     */
    public void copyFrom(SyncEntity other) {
        guid = other.guid;
        fingerprint = other.fingerprint;
        deviceType = other.deviceType;
        platform = other.platform;
        syncState = other.syncState;
        optState = other.optState;
        modifyFlag = other.modifyFlag;
        state = other.state;
        syncTime = other.syncTime;
        createTime = other.createTime;
    }

    /**
     * ORs the bit into the mask, so marks add up. For example, a flag of 1 and bit 4 give 5.
     * Repeating a bit changes nothing, and this never clears one.
     */
    final void markModified(int bit) {
        modifyFlag |= bit;
    }

    /**
     * State 1 is a record added locally and not sent yet.
     */
    final boolean isPending() {
        return state == 1;
    }

    public final String getGuid() {
        return guid;
    }

    public final void setGuid(String guid) {
        this.guid = guid;
    }

    public final String getFingerprint() {
        return fingerprint;
    }

    public final void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public final String getDeviceType() {
        return deviceType;
    }

    public final void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public final String getPlatform() {
        return platform;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final int getSyncState() {
        return syncState;
    }

    public final void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public final int getOptState() {
        return optState;
    }

    public final void setOptState(int optState) {
        this.optState = optState;
    }

    public final int getModifyFlag() {
        return modifyFlag;
    }

    /**
     * Replaces the whole mask. It is the only method here that can clear bits set by markModified.
     */
    public final void setModifyFlag(int modifyFlag) {
        this.modifyFlag = modifyFlag;
    }

    public final void setCreateTime(long time) {
        createTime = time;
    }
}
