/*
 * Carries one effect entry between screens through a Parcel and is rebuilt by CREATOR. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: four strings, three
 * ints, then four more strings.
 */
package com.quaronia.finevideo.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One AI effect of a category ("classify/getClassifyInfo"). classifyUrl names the effect for the
 * AI service; actionType is the kind of effect (1 cartoon, 2 beautify, 3 age, 6 gender...);
 * itemType_2 0 is an effect, other values are links (redirectUrl); lockType 0 is free.
 */
public class AIEffectClassifyInfoItem implements Parcelable {
    public String id;
    public String name;
    public String coverUrl;
    public String classifyUrl;
    public int actionType;
    public int itemType_2;
    public int lockType;
    public String redirectUrl;
    public String templateType;
    public String templateCategory;
    public String templateName;

    /**
     * Leaves every string null and every int 0. The origin item in AIEffectConsts is built this
     * way and then filled in.
     */
    public AIEffectClassifyInfoItem() {
    }

    /**
     * Must mirror writeToParcel field for field. If one side gains a field the other lacks, every
     * later value shifts, so a string slot would be read where an int was written.
     */
    protected AIEffectClassifyInfoItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        coverUrl = in.readString();
        classifyUrl = in.readString();
        actionType = in.readInt();
        itemType_2 = in.readInt();
        lockType = in.readInt();
        redirectUrl = in.readString();
        templateType = in.readString();
        templateCategory = in.readString();
        templateName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(coverUrl);
        dest.writeString(classifyUrl);
        dest.writeInt(actionType);
        dest.writeInt(itemType_2);
        dest.writeInt(lockType);
        dest.writeString(redirectUrl);
        dest.writeString(templateType);
        dest.writeString(templateCategory);
        dest.writeString(templateName);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * The platform uses CREATOR to rebuild items from a Parcel. newArray gives it a typed array of
     * the requested size.
     */
    public static final Creator<AIEffectClassifyInfoItem> CREATOR = new Creator<AIEffectClassifyInfoItem>() {
        @Override
        public AIEffectClassifyInfoItem createFromParcel(Parcel in) {
            return new AIEffectClassifyInfoItem(in);
        }

        @Override
        public AIEffectClassifyInfoItem[] newArray(int size) {
            return new AIEffectClassifyInfoItem[size];
        }
    };
}
