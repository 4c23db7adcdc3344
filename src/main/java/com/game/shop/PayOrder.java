/*
 * Message for a payment order: long role id in slot 0, int amount in slot 1, cpId string in slot
 * 2, int zone id in slot 3 and transaction number string in slot 4. No slot is nested, and an
 * absent string reads as null.
 */
package com.game.shop;

import engine.net.Message;

/**
 * Pay order: sent as -3840, answered by -3839 with the transaction number.
 */
public final class PayOrder extends Message {
    public long getRoleId() {
        return getLong(0);
    }

    public void setRoleId(final long roleId) {
        set(0, roleId);
    }

    public int getAmount() {
        return getInt(1);
    }

    public void setAmount(final int amount) {
        set(1, amount);
    }

    public String getCpId() {
        return getString(2);
    }

    public void setCpId(final String cpId) {
        set(2, cpId);
    }

    public int getZoneId() {
        return getInt(3);
    }

    public void setZoneId(final int zoneId) {
        set(3, zoneId);
    }

    public String getTransactionNumber() {
        return getString(4);
    }

    public void setTransactionNumber(final String transactionNumber) {
        set(4, transactionNumber);
    }
}
