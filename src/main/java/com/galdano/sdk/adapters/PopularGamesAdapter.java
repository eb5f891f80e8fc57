/*
 * Backs a ListView of popular games, turning each GamePopular into a row inflated from
 * games_popular_list_item. getView reuses recycled rows through the ViewHolder stored in the view
 * tag. It then fills the thumbnail, an HTML subtitle naming up to two friends plus a count of the
 * rest, the round friend avatars, and a click handler. A click sends an analytics event and opens
 * the game detail screen through ScreenManager, which casts the held Activity to FragmentActivity,
 * so the adapter must be built with one.
 */
package com.galdano.sdk.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdano.sdk.R;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.managers.ScreenManager.ScreenItem;
import com.galdano.sdk.models.GamePopular;
import com.galdano.sdk.models.UserPrivate;
import com.galdano.sdk.ui.GaldanoImageView;

import java.util.ArrayList;

public class PopularGamesAdapter extends BaseAdapter {

    /**
     * Supplies the resources for subtitle strings and the placeholder avatar, the finishing check
     * in image callbacks, and the context for analytics and navigation.
     */
    Activity activity;

    /**
     * Backing data, held as given. If it is null, getCount reports zero.
     */
    private ArrayList<GamePopular> popularGames;

    private LayoutInflater inflater;

    public PopularGamesAdapter(Activity activity, ArrayList<GamePopular> popularGames) {
        this.activity = activity;
        this.popularGames = popularGames;

        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GamePopular popular = popularGames.get(position);

        final ViewHolder holder;

        // Only a fresh row pays for inflation and the findViewById lookups; a recycled row gets
        // its holder back from the tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.games_popular_list_item, parent, false);

            holder = new ViewHolder();

            holder.popularGame = (FrameLayout) convertView.findViewById(R.id.popularGame);
            holder.popularGameThumb = (GaldanoImageView) convertView.findViewById(R.id.popularGameThumb);

            holder.friendAvatar0 = (ImageView) convertView.findViewById(R.id.friendAvatar0);
            holder.friendAvatar1 = (ImageView) convertView.findViewById(R.id.friendAvatar1);
            holder.popularGameSubtitle = (TextView) convertView.findViewById(R.id.popularGameSubtitle);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Thumbs
        ImageLoader.getInstance().displayImage(popular.getThumb(), holder.popularGameThumb);

        // Friend nicknames
        String friendName1 = "";
        // The names default to empty so the format strings still get an argument when fewer than
        // two friends are listed. The first listed friend is read whenever the list is non-null.
        String friendName2 = "";
        if (popular.getFriendsPlaying() != null) {
            friendName1 = popular.getFriendsPlaying().get(0).getGaldanoNickname();
            if (popular.getFriendsPlaying().size() > 1) {
                friendName2 = popular.getFriendsPlaying().get(1).getGaldanoNickname();
            }
        }

        // friendCount is the number of friends not shown by name: the total minus those listed, or
        // the whole total when no list is present. For example, a count of 5 with 2 listed gives
        // 3.
        int friendCount = 0;
        if (popular.getFriendsPlaying() != null) {
            friendCount = popular.getFriendsCount() - popular.getFriendsPlaying().size();
        } else {
            friendCount = popular.getFriendsCount();
        }

        // The count picks the text: 1 uses one name, 2 uses two names, and above 2 adds the hidden
        // count. At 0 or below, the subtitle is cleared.
        if (popular.getFriendsCount() == 1) {
            holder.popularGameSubtitle.setText(Html.fromHtml(activity.getResources().getString(R.string.games_a_friend_is_playing_this_game, friendName1, popular.getTitle())));
        } else if (popular.getFriendsCount() == 2) {
            holder.popularGameSubtitle.setText(Html.fromHtml(activity.getResources().getString(R.string.games_two_friends_are_playing_this_game, friendName1, friendName2, popular.getTitle())));
        } else if (popular.getFriendsCount() > 2) {
            // friendCount both picks the plural form and fills the number in the text, so 5
            // friends with 2 listed gives the quantity 3.
            holder.popularGameSubtitle.setText(Html.fromHtml(activity.getResources().getQuantityString(R.plurals.games_two_friends_and_others_are_playing_this_game, friendCount, friendName1, friendName2, friendCount, popular.getTitle())));
        } else {
            holder.popularGameSubtitle.setText("");
        }

        // A recycled row may still have avatar loads running for its previous game. Cancelling
        // them and clearing both images keeps an old face from landing on this row.
        ImageLoader.getInstance().cancelDisplayTask(holder.friendAvatar0);
        ImageLoader.getInstance().cancelDisplayTask(holder.friendAvatar1);
        holder.friendAvatar0.setImageDrawable(null);
        holder.friendAvatar1.setImageDrawable(null);
        if (popular.getFriendsPlaying() != null) {
            for (int i = 0; i < popular.getFriendsPlaying().size(); i++) {
                UserPrivate up = popular.getFriendsPlaying().get(i);

                // Index 0 fills friendAvatar0, and any other index fills friendAvatar1.
                final ImageView avatarView = (i == 0) ? holder.friendAvatar0 : holder.friendAvatar1;

                // Load user avatar
                avatarView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(up.getAvatarUrl(), avatarView, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // The callback can arrive while the screen is closing, so the view is only
                        // touched if the activity is not finishing. On failure, the bundled head
                        // placeholder is shown, passed through the same rounding helper as a
                        // loaded avatar.
                        if (activity != null && !activity.isFinishing()) {
                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_placeholder_head);
                            avatarView.setImageBitmap(Helpers.getRoundedCornerBitmap(bitmap, 360));
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (activity != null && !activity.isFinishing()) {
                            // The loaded image goes through the same Helpers rounding call as the
                            // placeholder, so both look alike.
                            avatarView.setImageBitmap(Helpers.getRoundedCornerBitmap(loadedImage, 360));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
        }

        // The listener is set again on each bind so it captures this position's game. Without
        // this, a recycled row would open the game it showed before.
        holder.popularGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Analytics
                AnalyticsManager.trackEvent(activity.getApplicationContext(), "SDK - Games", "Click", popular.getTitle(), 0);

                // Go to details
                Bundle arguments = new Bundle();
                // These string keys must match the names the detail screen reads. The game is
                // identified by its id, and its title is passed along.
                arguments.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                arguments.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                arguments.putInt("com.galdano.sdk.ARG_GAME_ID", popular.getId());
                arguments.putString("com.galdano.sdk.ARG_GAME_TITLE", popular.getTitle());
                // The cast throws ClassCastException unless the Activity given to the constructor
                // is a FragmentActivity.
                ScreenManager.loadFragment((FragmentActivity) activity, ScreenItem.SCREEN_GAME_DETAIL, arguments, true);
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {
        return popularGames == null ? 0 : popularGames.size();
    }

    @Override
    public Object getItem(int position) {
        return popularGames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay the same when the data changes.
        return position;
    }

    /**
     * Caches a row's child views so each inflated row looks them up only once.
     */
    static class ViewHolder {
        FrameLayout popularGame;
        GaldanoImageView popularGameThumb;

        ImageView friendAvatar0;
        ImageView friendAvatar1;
        TextView popularGameSubtitle;
    }
}
