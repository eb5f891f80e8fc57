/*
 * Adds country, rating, played games and activities to the public user, and turns the country code
 * into a localized name. Instances cross components as a Parcel: the Parcel constructor reads the
 * parent fields through super, then the four own fields in the exact order writeToParcel writes
 * them, and CREATOR lets the platform rebuild them.
 */
package com.galdano.sdk.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galdano.sdk.R;

import java.util.ArrayList;

/**
 * A user's full profile: the public fields plus country, rating, games being played and recent
 * activities.
 */
public class UserPrivate extends GaldanoUser implements Parcelable {

    protected String country;
    protected float review;
    protected ArrayList<GameModel> gamesPlaying;
    protected ArrayList<Activity> activities;

    public UserPrivate() {
        super();
    }

    /**
     * The country's name for its ISO code; codes without a name give the "others" text.
     */
    public String getCountry(Context context) {
        // Starts at the "others" text so a null or unknown code still yields a name.
        int resId = R.string.country_others;
        if (country != null) {
            // Upper-casing makes the match case-insensitive, so "mx" and "Mx" both pick Mexico; a
            // code outside the 21 listed falls to default and keeps the "others" text.
            switch (country.toUpperCase()) {
                case "AR": resId = R.string.country_argentina; break;
                case "BO": resId = R.string.country_bolivia; break;
                case "BR": resId = R.string.country_brazil; break;
                case "CL": resId = R.string.country_chile; break;
                case "CO": resId = R.string.country_colombia; break;
                case "CR": resId = R.string.country_costa_rica; break;
                case "CU": resId = R.string.country_cuba; break;
                case "DO": resId = R.string.country_dominican_republic; break;
                case "EC": resId = R.string.country_ecuador; break;
                case "SV": resId = R.string.country_el_salvador; break;
                case "GT": resId = R.string.country_guatemala; break;
                case "HN": resId = R.string.country_honduras; break;
                case "MX": resId = R.string.country_mexico; break;
                case "NI": resId = R.string.country_nicaragua; break;
                case "PA": resId = R.string.country_panama; break;
                case "PY": resId = R.string.country_paraguay; break;
                case "PE": resId = R.string.country_peru; break;
                case "PR": resId = R.string.country_puerto_rico; break;
                case "ES": resId = R.string.country_spain; break;
                case "UY": resId = R.string.country_uruguay; break;
                case "VE": resId = R.string.country_venezuela; break;
                default: break;
            }
        }
        // Resolved through the given context, so the name follows the app's current language.
        return context.getString(resId);
    }

    public float getReview() {
        return review;
    }

    public ArrayList<GameModel> getGamesPlaying() {
        return gamesPlaying;
    }

    public ArrayList<Activity> getActivities() {
        return activities;
    }

    /*
     * Parcelable methods: the GaldanoUser fields first, then these in the same order.
     */
    @SuppressWarnings("unchecked")
    public UserPrivate(Parcel in) {
        // Must come first: the parent wrote its fields before these, and a Parcel is read strictly
        // in write order.
        super(in);
        this.country = in.readString();
        this.review = in.readFloat();
        // Both lists come back as serialized objects, so their elements must be Serializable; the
        // casts are unchecked because readSerializable returns a plain Serializable.
        this.gamesPlaying = (ArrayList<GameModel>) in.readSerializable();
        this.activities = (ArrayList<Activity>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field here needs the same position in the Parcel constructor, or every later
        // value is read wrongly.
        super.writeToParcel(dest, flags);
        dest.writeString(this.country);
        dest.writeFloat(this.review);
        dest.writeSerializable(this.gamesPlaying);
        dest.writeSerializable(this.activities);
    }

    public static final Parcelable.Creator<UserPrivate> CREATOR = new Parcelable.Creator<UserPrivate>() {
        @Override
        public UserPrivate createFromParcel(Parcel in) {
            return new UserPrivate(in);
        }

        @Override
        public UserPrivate[] newArray(int size) {
            return new UserPrivate[size];
        }
    };
}
