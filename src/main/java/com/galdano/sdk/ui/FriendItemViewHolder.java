/*
 * Binds a friend avatar cell. newInstance finds the avatar ImageView in the view and hands it to
 * the constructor. setAvatar loads the image asynchronously and rounds it, and setClickListener
 * makes a tap on the avatar open that user's profile. Only the avatar view is bound; the rest of
 * the row is left as inflated.
 */
package com.galdano.sdk.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdano.sdk.R;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.OnSingleClickListener;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.models.UserPrivate;

public class FriendItemViewHolder extends RecyclerView.ViewHolder {
    final ImageView mAvatar;
    Activity mActivity;

    /**
     * The constructor looks nothing up, so a caller using it directly must pass the row's own
     * avatar ImageView.
     */
    public FriendItemViewHolder(Activity activity, View view, ImageView avatar) {
        super(view);
        mActivity = activity;
        mAvatar = avatar;
    }

    public static FriendItemViewHolder newInstance(Activity activity, View view) {
        // The view must contain a view with id avatar; otherwise mAvatar is null and both setters
        // fail when they use it.
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        return new FriendItemViewHolder(activity, view, avatar);
    }

    public void setAvatar(final String url) {
        ImageLoader.getInstance().displayImage(url, mAvatar, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The activity may be finishing by the time loading fails. In that case no
                // placeholder is drawn.
                if (mActivity != null && !mActivity.isFinishing()) {
                    Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.img_placeholder_head);
                    mAvatar.setImageBitmap(Helpers.getRoundedCornerBitmap(bitmap, 360));
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    // Loaded images get the same 360 rounding as the placeholder.
                    mAvatar.setImageBitmap(Helpers.getRoundedCornerBitmap(loadedImage, 360));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    public void setClickListener(final UserPrivate user) {
        mAvatar.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("com.galdano.sdk.ARG_SHOW_TOOLBAR", true);
                bundle.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                bundle.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                bundle.putParcelable("com.galdano.sdk.ARG_USER", user);
                // mActivity is typed Activity but is cast here. So the activity passed at
                // construction must be a FragmentActivity, or a tap throws ClassCastException.
                ScreenManager.loadFragment((FragmentActivity) mActivity, ScreenManager.ScreenItem.SCREEN_PROFILE, bundle, true);
            }
        });
    }
}
