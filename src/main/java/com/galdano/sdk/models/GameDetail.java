/*
 * Holds a game's detail page on top of the fields GameModel provides, and can travel as a Parcel.
 * The parcel carries the inherited id, title and thumb first, then the detail fields, and the
 * constructor must read them back in the same order and with the same types. Screenshots go
 * through the string-list methods, while genres travel as one serialized object. CREATOR is how
 * the platform rebuilds instances.
 */
package com.galdano.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A game's detail page: description, store id, links, rating, players, screenshots and genres.
 */
public class GameDetail extends GameModel implements Parcelable {

    protected String description;
    protected String idGooglePlay;
    protected String newsUrl;
    protected String eventsUrl;
    protected String videoUrl;
    protected float averageReview;
    protected int totalPlayers;
    protected ArrayList<String> screenshots;
    protected ArrayList<GameGenre> gameGenres;

    public String getDescription() {
        return description;
    }

    public String getIdGooglePlay() {
        return idGooglePlay;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getEventsUrl() {
        return eventsUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public float getAverageReview() {
        return averageReview;
    }

    public int getTotalPlayers() {
        return totalPlayers;
    }

    public ArrayList<String> getScreenshots() {
        return screenshots;
    }

    public ArrayList<GameGenre> getGameGenres() {
        return gameGenres;
    }

    /*
     * Parcelable methods: read in the order written.
     */
    @SuppressWarnings("unchecked")
    protected GameDetail(Parcel in) {
        // id, title and thumb belong to GameModel; they are parcelled here because no parent
        // constructor does it, and they come first in both directions.
        this.id = in.readInt();
        this.title = in.readString();
        this.thumb = in.readString();
        this.description = in.readString();
        this.idGooglePlay = in.readString();
        this.newsUrl = in.readString();
        this.eventsUrl = in.readString();
        this.videoUrl = in.readString();
        this.averageReview = in.readFloat();
        this.totalPlayers = in.readInt();
        // createStringArrayList is the counterpart of writeStringList; a null list is written as
        // -1 and read back as null.
        this.screenshots = in.createStringArrayList();
        // The genre list is read back as one Serializable object, so the cast is unchecked, hence
        // the warning suppression; GameGenre must be Serializable for the write to work.
        this.gameGenres = (ArrayList<GameGenre>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.thumb);
        dest.writeString(this.description);
        dest.writeString(this.idGooglePlay);
        dest.writeString(this.newsUrl);
        dest.writeString(this.eventsUrl);
        dest.writeString(this.videoUrl);
        dest.writeFloat(this.averageReview);
        dest.writeInt(this.totalPlayers);
        dest.writeStringList(this.screenshots);
        // writeSerializable stores the whole ArrayList using Java serialization rather than
        // element by element.
        dest.writeSerializable(this.gameGenres);
    }

    /**
     * Parcel finds this through reflection, so it must stay a public static field named exactly
     * CREATOR.
     */
    public static final Parcelable.Creator<GameDetail> CREATOR = new Parcelable.Creator<GameDetail>() {
        @Override
        public GameDetail createFromParcel(Parcel in) {
            return new GameDetail(in);
        }

        @Override
        public GameDetail[] newArray(int size) {
            return new GameDetail[size];
        }
    };
}
