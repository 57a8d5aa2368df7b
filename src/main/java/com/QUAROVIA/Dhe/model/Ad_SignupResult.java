/*
 * Carries a signup's name, mobile number, email and Actual_Password, and lets Android pass it
 * between components as a Parcelable. writeToParcel writes the four strings in a fixed order, and
 * CREATOR rebuilds an instance through the Parcel constructor, which reads them back in that same
 * order.
 */
package com.QUAROVIA.Dhe.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Ad_SignupResult implements Parcelable {

    private String Name;
    private String MobileNo;
    private String Email;
    private String Actual_Password;

    /**
     * Reads fields in exactly the order that writeToParcel writes them. Adding or reordering a
     * field means changing both methods, or values land in the wrong fields.
     */
    protected Ad_SignupResult(Parcel in) {
        Name = in.readString();
        MobileNo = in.readString();
        Email = in.readString();
        Actual_Password = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling; newArray supplies
     * typed arrays for parcelled lists.
     */
    public static final Creator<Ad_SignupResult> CREATOR = new Creator<Ad_SignupResult>() {
        @Override
        public Ad_SignupResult createFromParcel(Parcel in) {
            return new Ad_SignupResult(in);
        }

        @Override
        public Ad_SignupResult[] newArray(int size) {
            return new Ad_SignupResult[size];
        }
    };

    public String getActual_Password() {
        return Actual_Password;
    }

    public String getEmail() {
        return Email;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getName() {
        return Name;
    }

    public void setActual_Password(String actual_Password) {
        Actual_Password = actual_Password;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects, such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Name);
        parcel.writeString(MobileNo);
        parcel.writeString(Email);
        parcel.writeString(Actual_Password);
    }
}
