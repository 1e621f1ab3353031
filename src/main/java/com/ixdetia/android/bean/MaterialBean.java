/*
 * Holds a material name and volume as two strings that can travel through an Android Parcel or
 * Java serialization. Both fields start as "" for an instance built with the no-argument
 * constructor.
 */
package com.ixdetia.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MaterialBean implements Parcelable, Serializable {
    private static final long  serialVersionUID = 0L;
    public String              materialName     = "";
    public String              materialVolume   = "";

    /**
     * Required by the Parcelable contract; the framework uses it to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<MaterialBean> CREATOR = new Parcelable.Creator<MaterialBean>() {
                                                                      public MaterialBean createFromParcel(Parcel in) {
                                                                          return new MaterialBean(in);
                                                                      }

                                                                      public MaterialBean[] newArray(int size) {
                                                                          return new MaterialBean[size];
                                                                      }
                                                                  };

    /**
     * Reads fields in the same order writeToParcel wrote them; a null written there comes back as
     * null, replacing the "" defaults.
     */
    MaterialBean(Parcel in) {
        materialName = in.readString();
        materialVolume = in.readString();
    }

    public MaterialBean() {

    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialVolume() {
        return materialVolume;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setMaterialVolume(String materialVolume) {
        this.materialVolume = materialVolume;
    }

    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Name must be written before volume to match the read order in the Parcel constructor.
        out.writeString(materialName);
        out.writeString(materialVolume);
    }
}
