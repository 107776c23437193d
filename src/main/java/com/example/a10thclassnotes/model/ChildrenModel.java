/*
 * One child entry of the course tree, a name and a path. It is Parcelable so lists of entries can
 * travel in Intent extras. Gson fills the fields from JSON directly, by name.
 */
package com.example.a10thclassnotes.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChildrenModel implements Parcelable {
    private String name;
    private String path;

    /**
     * Reads in the same order that writeToParcel writes: name, then path.
     */
    private ChildrenModel(Parcel in) {
        name = in.readString();
        path = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChildrenModel> CREATOR = new Creator<ChildrenModel>() {
        @Override
        public ChildrenModel createFromParcel(Parcel in) {
            return new ChildrenModel(in);
        }

        @Override
        public ChildrenModel[] newArray(int size) {
            return new ChildrenModel[size];
        }
    };
}
