/*
 * Abstract bill result: subclasses supply each extracted item, such as account number, amount, due
 * date and the address parts, as a Field. The class holds no data of its own.
 */
package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/**
 * Bill extraction result.
 */
public abstract class Bill implements Serializable {
    public abstract Field getAccountNumber();

    public abstract Field getAddressLine1();

    public abstract Field getAddressLine2();

    public abstract Field getAmount();

    public abstract Field getBillers();

    public abstract Field getCity();

    public abstract Field getDueDate();

    public abstract Field getName();

    public abstract Field getPhoneNumber();

    public abstract Field getSource();

    public abstract Field getState();

    public abstract Field getZip();
}
