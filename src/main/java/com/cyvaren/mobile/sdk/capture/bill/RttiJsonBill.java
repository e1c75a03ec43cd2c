/*
 * Wraps a JSON bill string as a Bill. The constructor rejects null, has the context's injector
 * fill the FieldStore, gives the JSON to that store, and keeps the same string as raw data. Each
 * field getter then asks the store for the value under a fixed key such as "AmountDue" or "Zip",
 * so what a getter returns depends entirely on FieldStore.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.bus.JsonBill;
import com.cyvaren.mobile.sdk.capture.model.Bill;
import com.cyvaren.mobile.sdk.capture.model.Field;
import com.cyvaren.mobile.sdk.extraction.FieldStore;

import javax.inject.Inject;

public class RttiJsonBill extends Bill implements JsonBill {
    /**
     * These are the lookup keys passed to helper.getField; changing a string changes which value a
     * getter returns.
     */
    private final String NAME = "Name";
    private final String addressLine1 = "AddressLine1";
    private final String addressLine2 = "AddressLine2";
    private final String CITY = "City";
    private final String STATE = "State";
    private final String zip = "Zip";
    private final String accountNumber = "AccountNumber";
    private final String amountDue = "AmountDue";
    private final String dueDate = "DueDate";
    private final String phoneNumber = "PhoneNumber";
    private final String source = "Source";
    private final String billers = "Billers";
    private String rawData;

    /**
     * This field is package-visible so RttiJsonBill_MembersInjector in the same package can assign
     * it. It stays null until the injection call in the constructor.
     */
    @Inject FieldStore helper;

    public RttiJsonBill(Context context, String json) {
        super();

        // The null check runs before injection, so a null json fails with IllegalArgumentException
        // and the injector is never reached.
        if(json == null) {
            throw new IllegalArgumentException("json cannot be null");
        }

        // Injection must come before setValue, because helper is null until this call.
        Injector.getInjector(context).inject(this);
        helper.setValue(json);

        // setJson only replaces rawData; it never calls helper.setValue, so a later setJson leaves
        // every Field getter reading the constructor's JSON.
        setJson(json);
    }

    @Override
    public Field getAccountNumber() {
        return helper.getField(accountNumber);
    }

    @Override
    public Field getAddressLine1() {
        return helper.getField(addressLine1);
    }

    @Override
    public Field getAddressLine2() {
        return helper.getField(addressLine2);
    }

    @Override
    public Field getAmount() {
        return helper.getField(amountDue);
    }

    @Override
    public Field getBillers() {
        return helper.getField(billers);
    }

    @Override
    public Field getCity() {
        return helper.getField(CITY);
    }

    @Override
    public Field getDueDate() {
        return helper.getField(dueDate);
    }

    @Override
    public Field getName() {
        return helper.getField(NAME);
    }

    @Override
    public Field getPhoneNumber() {
        return helper.getField(phoneNumber);
    }

    @Override public String getRawData() {
        return rawData;
    }

    @Override
    public Field getSource() {
        return helper.getField(source);
    }

    @Override
    public Field getState() {
        return helper.getField(STATE);
    }

    @Override
    public Field getZip() {
        return helper.getField(zip);
    }

    @Override public void setJson(final String json) {
        this.rawData = json;
    }
}
