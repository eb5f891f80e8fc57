/*
 * Holds one user's id, nickname, email, avatar address, gender, playing flag, balance and friend
 * flag. Gson fills these from JSON, using the keys userId, loginId and playing for three fields
 * and the field names for the rest. The same values can be written to an Android Parcel and read
 * back, so a user can travel inside a Bundle between screens. For that, writeToParcel and the
 * Parcel constructor must keep one field order. getAvatarUrl swaps certain stored addresses for a
 * fixed portal image.
 */
package com.galdano.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an Galdano user that can also be passed between screens as a Parcelable.
 */
public class GaldanoUser extends BaseModel implements Parcelable {

    @SerializedName("userId")
    protected int galdanoId;
    @SerializedName("loginId")
    protected String galdanoNickname;
    protected String email;
    protected String avatarUrl;
    protected String gender;
    @SerializedName("playing")
    protected boolean isPlaying;
    protected long balance;
    protected boolean isFriend;

    public GaldanoUser() {
        super();
    }

    public int getGaldanoId() {
        return galdanoId;
    }

    public void setGaldanoId(int galdanoId) {
        this.galdanoId = galdanoId;
    }

    public String getGaldanoNickname() {
        return galdanoNickname;
    }

    public void setGaldanoNickname(String galdanoNickname) {
        this.galdanoNickname = galdanoNickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatarUrl() {
        // Any stored address containing "-ak-axpf" is replaced by the fixed image on read only.
        // The field keeps the original, so writeToParcel still writes the raw value.
        if(this.avatarUrl != null && this.avatarUrl.contains("-ak-axpf")){
            return "http://cdn.gameportal.example/images/avatares/2.png";
        }
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public boolean isFriend() {
        return isFriend;
    }

    /*
     * Parcelable methods
     */
    public GaldanoUser(Parcel in) {
        // Reads in exactly the order writeToParcel writes: int, four strings, byte, long, byte.
        // Reordering either side shifts every later value into the wrong field.
        this.galdanoId = in.readInt();
        this.galdanoNickname = in.readString();
        this.email = in.readString();
        this.avatarUrl = in.readString();
        this.gender = in.readString();
        // Booleans travel as a single byte, and only the value 1 reads back as true.
        this.isPlaying = (in.readByte() == 1);
        this.balance = in.readLong();
        this.isFriend = (in.readByte() == 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.galdanoId);
        dest.writeString(this.galdanoNickname);
        dest.writeString(this.email);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.gender);
        dest.writeByte((byte) (this.isPlaying ? 1 : 0));
        dest.writeLong(this.balance);
        dest.writeByte((byte) (this.isFriend ? 1 : 0));
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild users from a Parcel. Single
     * users go through the Parcel constructor, and arrays are returned with null entries.
     */
    public static final Parcelable.Creator<GaldanoUser> CREATOR = new Parcelable.Creator<GaldanoUser>() {
        @Override
        public GaldanoUser createFromParcel(Parcel in) {
            return new GaldanoUser(in);
        }

        @Override
        public GaldanoUser[] newArray(int size) {
            return new GaldanoUser[size];
        }
    };
}
