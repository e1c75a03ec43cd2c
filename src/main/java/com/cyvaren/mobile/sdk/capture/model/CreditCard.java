/*
 * Holds the values read from a captured payment card as strings: holder name, card number, expiry
 * month, expiry year and security code. Getters and setters give access to each value. As a
 * Parcelable, the object can be handed between Android components: writeToParcel flattens the five
 * card values followed by the two image ids inherited from CaptureData, and CREATOR rebuilds an
 * instance from that parcel through the Parcel constructor.
 */
package com.cyvaren.mobile.sdk.capture.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCard extends CaptureData implements Parcelable {

    private String name = new String();

    private String cardNumber = new String();

    private String expirationMonth = new String();

    private String expirationYear = new String();

    private String cvv = new String();

    public CreditCard() {
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel; CREATOR calls it during
     * unmarshalling.
     */
    public CreditCard(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android looks up this static field by name to recreate CreditCard objects and arrays from a
     * parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CreditCard createFromParcel(Parcel in) {
            return new CreditCard(in);
        }

        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel writes them, since a parcel carries no field
     * names. Swapping two lines would put, for example, the card number into name. Any new field
     * must be added at the same position in both methods.
     */
    private void readFromParcel(Parcel in) {
        name = in.readString();
        cardNumber = in.readString();
        expirationMonth = in.readString();
        expirationYear = in.readString();
        cvv = in.readString();
        capturedImageId = in.readString();
        processedImageId = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel contents include no file descriptors.
        return 0;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCvv() {
        return cvv;
    }

    public String getExpirationMonth() {
        return expirationMonth;
    }

    public String getExpirationYear() {
        return expirationYear;
    }

    public String getName() {
        return name;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCvv(String cVV) {
        this.cvv = cVV;
    }

    public void setExpirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public void setExpirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(cardNumber);
        dest.writeString(expirationMonth);
        dest.writeString(expirationYear);
        dest.writeString(cvv);
        dest.writeString(capturedImageId);
        dest.writeString(processedImageId);
    }
}
