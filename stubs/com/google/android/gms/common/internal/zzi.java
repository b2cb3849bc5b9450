// Stands in for Play services' connection-info parcelable that IGmsCallbacks.onAccountAccess receives
// (Play services is not served): it carries a Bundle through a Parcel.
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class zzi implements Parcelable {
    public final Bundle extras;

    public zzi(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(extras);
    }

    public static final Parcelable.Creator<zzi> CREATOR = new Parcelable.Creator<zzi>() {
        @Override
        public zzi createFromParcel(Parcel source) {
            return new zzi(source.readBundle(zzi.class.getClassLoader()));
        }

        @Override
        public zzi[] newArray(int size) {
            return new zzi[size];
        }
    };
}
