/*
 * ListView adapter for a feed of activity model items. Each row shows the item's game image, the
 * session user's avatar drawn with rounded corners, and the item's description. When the item has
 * a game id, a row click logs an analytics event and opens the game detail screen through
 * ScreenManager. Rows are recycled through a ViewHolder kept in the view's tag. The user is read
 * from SessionManager when the adapter is built, so a session must exist by then.
 */
package com.galdano.sdk.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galdano.sdk.R;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.managers.SessionManager;
import com.galdano.sdk.models.UserPrivate;
import com.galdano.sdk.ui.GaldanoImageView;

import java.util.ArrayList;

public class ActivitiesAdapter extends BaseAdapter {

    /**
     * Feed items, held by reference to the caller's list; a null list reports a count of zero.
     */
    private ArrayList<com.galdano.sdk.models.Activity> activities;

    private LayoutInflater inflater;
    /**
     * Host activity. It is used for the inflater and the placeholder resources, and it is cast to
     * FragmentActivity on row clicks, so it must be one for game links to work.
     */
    Activity activity;

    private UserPrivate user;

    public ActivitiesAdapter(Activity activity, ArrayList<com.galdano.sdk.models.Activity> activities) {
        this.activity = activity;
        this.activities = activities;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read once, so every row shows this same user's avatar, and later session changes are not
        // picked up by this adapter.
        user = SessionManager.getInstance().getSession().getUser();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // This local shadows the activity field, which is why the host is reached as
        // ActivitiesAdapter.this.activity below.
        final com.galdano.sdk.models.Activity activity = activities.get(position);

        // A ViewHolder keeps references to children views to avoid unnecessary calls
        // to findViewById() on each row.
        final ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.profile_activity_item, parent, false);

            // Creates a ViewHolder and store references to the children views
            // we want to bind data to.
            holder = new ViewHolder();
            holder.root = (RelativeLayout) convertView.findViewById(R.id.root);
            holder.gameThumb = (GaldanoImageView) convertView.findViewById(R.id.gameThumb);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.description = (TextView) convertView.findViewById(R.id.description);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView
            // and the ImageView.
            holder = (ViewHolder) convertView.getTag();
        }

        // gameThumb async loading
        ImageLoader.getInstance().displayImage(activity.getImageUrl(), holder.gameThumb);

        // avatar async loading
        ImageLoader.getInstance().displayImage(user.getAvatarUrl(), holder.avatar,new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // Nothing is drawn once the host is finishing. On failure, the bundled head
                // placeholder is decoded and rounded with the same 360 value as loaded avatars, so
                // both look alike.
                if (ActivitiesAdapter.this.activity != null && !ActivitiesAdapter.this.activity.isFinishing()) {
                    Bitmap placeholderBm = BitmapFactory.decodeResource(ActivitiesAdapter.this.activity.getResources(), R.drawable.img_placeholder_head);
                    holder.avatar.setImageBitmap(Helpers.getRoundedCornerBitmap(placeholderBm, 360));
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (ActivitiesAdapter.this.activity != null && !ActivitiesAdapter.this.activity.isFinishing()) {
                    // The loaded bitmap replaces the plain image the loader shows, giving it the
                    // same rounded shape as the placeholder.
                    holder.avatar.setImageBitmap(Helpers.getRoundedCornerBitmap(bitmap, 360));
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        holder.description.setText(activity.getDescription());

        // A game id of zero or less means the item links to no game.
        if (activity.getGameId() > 0) {

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged before navigation, with the game title as the event label.
                    AnalyticsManager.trackEvent(ActivitiesAdapter.this.activity.getApplicationContext(),
                            "SDK - Games", "Click", activity.getGameTitle(), 0);

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                    bundle.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                    bundle.putInt("com.galdano.sdk.ARG_GAME_ID", activity.getGameId());
                    bundle.putString("com.galdano.sdk.ARG_GAME_TITLE", activity.getGameTitle());
                    // The bundle carries the game id and title for the detail screen, plus flags
                    // allowing back navigation from it.
                    ScreenManager.loadFragment((FragmentActivity) ActivitiesAdapter.this.activity, ScreenManager.ScreenItem.SCREEN_GAME_DETAIL, bundle, true);
                }
            });
        } else {
            // Clearing the listener matters because a recycled row may still carry the click
            // handler of an earlier item that had a game.
            holder.root.setOnClickListener(null);
        }


        return convertView;
    }

    public int getCount() {
        return activities == null ? 0 : activities.size();
    }

    public Object getItem(int position) {
        return activities.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Child views looked up once at inflate time and reused on every later bind of the same row.
     */
    static class ViewHolder {

        RelativeLayout root;
        GaldanoImageView gameThumb;
        ImageView avatar;
        TextView description;
    }
}
