/*
 * Holds one community feed entry with read-only fields and getters, and can travel between Android
 * components as a Parcel. writeToParcel and the Parcel constructor must write and read the same
 * fields with the same types in the same order, and CREATOR is how the platform rebuilds
 * instances.
 */
package com.galdano.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of the community feed: who did what in which game.
 */
public class CommunityAction extends BaseModel implements Parcelable {

    protected String userName;
    protected String avatarUrl;
    protected String description;
    protected int gameId;
    protected String gameTitle;
    protected String imageUrl;
    protected String plattformImage;

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPlattformImage() {
        return plattformImage;
    }

    /*
     * Parcelable methods: read in the order written.
     */
    protected CommunityAction(Parcel in) {
        this.userName = in.readString();
        this.avatarUrl = in.readString();
        this.description = in.readString();
        // gameId is the only int; reading it with another type would shift every field read after
        // it.
        this.gameId = in.readInt();
        this.gameTitle = in.readString();
        this.imageUrl = in.readString();
        this.plattformImage = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.description);
        dest.writeInt(this.gameId);
        dest.writeString(this.gameTitle);
        dest.writeString(this.imageUrl);
        dest.writeString(this.plattformImage);
    }

    /**
     * Parcel finds this through reflection, so it must stay a public static field named exactly
     * CREATOR.
     */
    public static final Parcelable.Creator<CommunityAction> CREATOR = new Parcelable.Creator<CommunityAction>() {
        @Override
        public CommunityAction createFromParcel(Parcel in) {
            return new CommunityAction(in);
        }

        @Override
        public CommunityAction[] newArray(int size) {
            // The array is created with null slots; the platform fills them.
            return new CommunityAction[size];
        }
    };
}
