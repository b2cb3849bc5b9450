// Stands in for Google Play services' parcelable com.google.android.gms.common.internal.zzi (obfuscated name),
// which the decompiled callback stub reads from a binder call. No Play services run here, so it carries no fields.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzi implements Parcelable {
    public static final Creator<zzi> CREATOR = new Creator<zzi>() {
        @Override
        public zzi createFromParcel(Parcel source) {
            return new zzi();
        }

        @Override
        public zzi[] newArray(int size) {
            return new zzi[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
