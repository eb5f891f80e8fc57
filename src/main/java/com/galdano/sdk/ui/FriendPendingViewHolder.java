/*
 * Binds one pending friend-request row: it shows the requester's name and a round avatar, and
 * wires the accept and reject buttons to a confirm-then-call flow. The adapter creates the holder
 * through newInstance, then on each bind calls setAvatar, setUsername, acceptRequest and
 * rejectRequest. The click listeners set on a bind replace those from the previous bind, so a
 * recycled row acts on the latest nickname and position. Each button first shows a confirmation
 * dialog. On proceed it asks CommunityManager to confirm or reject the request, and on success it
 * reports the row position back through the adapter's OnActionDone listener; failures show the
 * returned message in an error dialog.
 */
package com.galdano.sdk.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdano.sdk.R;
import com.galdano.sdk.adapters.FriendsPendingAdapter;
import com.galdano.sdk.helpers.DialogHelper;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.ConfirmationDialogListener;
import com.galdano.sdk.interfaces.FriendListener;
import com.galdano.sdk.interfaces.OnSingleClickListener;
import com.galdano.sdk.managers.CommunityManager;
import com.galdano.sdk.utils.CLog;

public class FriendPendingViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    /**
     * The activity is kept for the dialogs, the string lookups and the finishing checks in the
     * image callbacks.
     */
    FragmentActivity mActivity;
    ImageView avatar;
    private TextView username;
    private ImageButton accept;
    private ImageButton reject;

    /**
     * The four child views are looked up once here, so binding a row needs no further findViewById
     * calls.
     */
    public FriendPendingViewHolder(final FragmentActivity mActivity, final View itemView) {
        super(itemView);
        this.mActivity = mActivity;
        avatar = (ImageView) itemView.findViewById(R.id.avatar);
        username = (TextView) itemView.findViewById(R.id.username);
        accept = (ImageButton) itemView.findViewById(R.id.accept);
        reject = (ImageButton) itemView.findViewById(R.id.reject);
    }

    public static FriendPendingViewHolder newInstance(FragmentActivity mActivity, View itemView) {
        return new FriendPendingViewHolder(mActivity, itemView);
    }

    public void setAvatar(String imageUrl) {
        CLog.w("Axeso5", imageUrl);
        // The image loads asynchronously, so the callbacks below may run after the activity has
        // begun finishing; both return early in that case and leave the view untouched.
        ImageLoader.getInstance().displayImage(imageUrl, avatar, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                // On any load failure the bundled head placeholder is decoded and rounded the same
                // way as a loaded avatar, so failed rows still show a round image.
                Bitmap decodeResource = BitmapFactory.decodeResource(
                        mActivity.getResources(),
                        R.drawable.img_placeholder_head);
                avatar.setImageBitmap(Helpers.getRoundedCornerBitmap(decodeResource, 360f));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                avatar.setImageBitmap(Helpers.getRoundedCornerBitmap(loadedImage, 360f));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public void setUsername(String name) {
        username.setText(name);
    }

    /**
     * Only sets the click handler; nothing happens until the user taps accept and then confirms
     * the dialog. The nickname fills the confirmation text and is sent to CommunityManager, and
     * the position is passed back unchanged to listener.acceptedRequest.
     */
    public void acceptRequest(final String nickname, final int position, final FriendsPendingAdapter.OnActionDone listener) {
        accept.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DialogHelper.showConfirmationDialog(mActivity, mActivity.getString(R.string.friends_accept_request_confirmation, nickname), true, 2, new ConfirmationDialogListener() {
                    @Override
                    public void proceed() {
                        CommunityManager.getInstance().confirmFriendRequest(nickname, new FriendListener() {
                            @Override
                            public void onSuccess() {
                                // A null listener is allowed: the request is still confirmed, but
                                // no one is told.
                                if (listener != null) {
                                    listener.acceptedRequest(position);
                                }
                            }

                            @Override
                            public void onError(String errorMessage) {
                                DialogHelper.showErrorMessage(mActivity, null, errorMessage);
                            }
                        });
                    }

                    // Dismissing the dialog does nothing, and no request is sent.
                    @Override
                    public void cancel() {

                    }
                });
            }
        });
    }

    /**
     * Mirrors acceptRequest for the reject button: it calls rejectFriendRequest and, on success,
     * passes the bound position to listener.rejectedRequest.
     */
    public void rejectRequest(final String nickname, final int position, final FriendsPendingAdapter.OnActionDone listener) {
        reject.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DialogHelper.showConfirmationDialog(mActivity, mActivity.getString(R.string.friends_reject_request_confirmation, nickname), true, 1, new ConfirmationDialogListener() {
                    @Override
                    public void proceed() {
                        CommunityManager.getInstance().rejectFriendRequest(nickname, new FriendListener() {
                            @Override
                            public void onSuccess() {
                                if (listener != null) {
                                    listener.rejectedRequest(position);
                                }
                            }

                            @Override
                            public void onError(String errorMessage) {
                                // Runs only on failure, and the listener is not called in that
                                // case.
                                DialogHelper.showErrorMessage(mActivity, null, errorMessage);
                            }
                        });
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
    }
}
