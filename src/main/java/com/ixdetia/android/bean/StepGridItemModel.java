/*
 * Describes one step photo: its identity, file path, size, type, colour, caption, cover flag and
 * orientation, plus an optional separate path to upload. It can be passed through a Parcel or
 * serialized, and the parcel form depends on writeToParcel and the Parcel constructor using the
 * same eleven-field order. Orientation is kept as a string but exposed through int helpers that
 * fall back to "0" or 0. The upload path falls back to the photo file path, so callers can always
 * upload through getUploadFilePath.
 */
package com.ixdetia.android.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixdetia.android.util.StringUtils;

import java.io.Serializable;

public class StepGridItemModel implements Parcelable, Serializable {

    private static final long      serialVersionUID    = 0L;
    public String                  photoId;
    public String                  photoFilePath;
    /**
     * Kept as a string; use the int helpers for numeric access, which treat empty or unparsable
     * values as 0.
     */
    private String                 orientation;
    // 步骤图片的说明
    public String                  stepDesc;
    // 是否封面图
    public boolean                 isCover             = false;
    // 步骤图片的主色调
    public int                     mainColor;
    public int                     width;
    public int                     height;
    public String                  mimeType;
    public long                    size;
    // 上传用的文件路径, 为空时上传photoFilePath
    private String                 uploadFilePath;

    public static final Creator<StepGridItemModel> CREATOR             = new Creator<StepGridItemModel>() {
                                                                            public StepGridItemModel createFromParcel(Parcel in) {
                                                                                return new StepGridItemModel(in);

                                                                            }

                                                                            public StepGridItemModel[] newArray(int size) {
                                                                                return new StepGridItemModel[size];
                                                                            }
                                                                        };

    public StepGridItemModel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one method must
     * be mirrored in the other, or every later field is misread.
     */
    StepGridItemModel(Parcel in) {
        this.photoId = in.readString();
        this.photoFilePath = in.readString();
        this.orientation = in.readString();
        this.stepDesc = in.readString();
        // The boolean travels as one byte: 1 means cover and any other value means not cover.
        this.isCover = (in.readByte() == 1);
        this.mainColor = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.mimeType = in.readString();
        this.size = in.readLong();
        this.uploadFilePath = in.readString();
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getOrientation() {
        // An empty or null orientation reads as "0", so callers never get null back.
        return TextUtils.isEmpty(orientation) ? "0" : orientation;
    }

    /**
     * 设置照片方向
     * 
     * @param orientation
     *            照片方向
     */
    public void setIntOrientation(int orientation) {
        setOrientation(String.valueOf(orientation));
    }

    public int getIntOrientation() {
        // Starts at 0 so a failed parse still returns a usable angle.
        int result = 0;
        try {
            // For example "90" gives 90, while a value like "abc" throws inside the try and the
            // method returns 0.
            result = Integer.parseInt(getOrientation());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int describeContents() {
        return 0;
    }

    public String getPhotoFilePath() {
        return this.photoFilePath;
    }

    public String getUploadFilePath() {
        // Falls back to photoFilePath when no upload path is set, so callers can use this single
        // getter for uploads.
        return StringUtils.isEmpty(uploadFilePath) ? getPhotoFilePath() : uploadFilePath;
    }

    public void setUploadFilePath(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(photoId);
        out.writeString(photoFilePath);
        out.writeString(orientation);
        out.writeString(stepDesc);
        // Encodes isCover as 1 or 0 to match the byte read in the Parcel constructor.
        out.writeByte((byte) (isCover ? 1 : 0));
        out.writeInt(mainColor);
        out.writeInt(width);
        out.writeInt(height);
        out.writeString(mimeType);
        out.writeLong(size);
        // uploadFilePath is written last; a new field must be added at the same position here and
        // in the Parcel constructor.
        out.writeString(uploadFilePath);
    }

}
