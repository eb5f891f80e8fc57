/*
 * Turns finished network requests into events the UI can react to. sendAsyncResponse wraps a
 * shared BaseResponse in the response class that matches the endpoint key and posts it to the
 * default EventBus, so subscribers choose what they receive by event type. getErrorMessage builds
 * user-facing error text from the status code, the server's message and the static
 * ConnectionManager.isOnline flag, which it reads at call time. onResponseErrorBroadcast reports a
 * failure through LocalBroadcastManager, using the endpoint string as the intent action. Every
 * member is static, so no state is kept between calls.
 */
package com.galdano.sdk.managers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import de.greenrobot.event.EventBus;

import com.galdano.sdk.R;
import com.galdano.sdk.models.responses.AboutResponse;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.CommunityResponse;
import com.galdano.sdk.models.responses.ConfirmFriendRequestResponse;
import com.galdano.sdk.models.responses.DeviceActivationResponse;
import com.galdano.sdk.models.responses.FacebookSignInResponse;
import com.galdano.sdk.models.responses.FiltersResponse;
import com.galdano.sdk.models.responses.FriendListPrivateResponse;
import com.galdano.sdk.models.responses.FriendListPublicResponse;
import com.galdano.sdk.models.responses.FriendRequestResponse;
import com.galdano.sdk.models.responses.GameDetailResponse;
import com.galdano.sdk.models.responses.GamesByFilterResponse;
import com.galdano.sdk.models.responses.GamesPopularAmongFriendsResponse;
import com.galdano.sdk.models.responses.GamesResponse;
import com.galdano.sdk.models.responses.GoogleSignInResponse;
import com.galdano.sdk.models.responses.InviteXplayerResponse;
import com.galdano.sdk.models.responses.LogGameAccessResponse;
import com.galdano.sdk.models.responses.MenuItemsResponse;
import com.galdano.sdk.models.responses.MenuNotificationsResponse;
import com.galdano.sdk.models.responses.PendingFriendRequestsResponse;
import com.galdano.sdk.models.responses.PendingGooglePlayTransactionResponse;
import com.galdano.sdk.models.responses.PurchasedBundleWithAxcResponse;
import com.galdano.sdk.models.responses.PurchasedBundleWithGooglePlayResponse;
import com.galdano.sdk.models.responses.RecoverPasswordResponse;
import com.galdano.sdk.models.responses.RedeemUrlResponse;
import com.galdano.sdk.models.responses.RejectFriendRequestResponse;
import com.galdano.sdk.models.responses.SearchUserResponse;
import com.galdano.sdk.models.responses.SendMessageResponse;
import com.galdano.sdk.models.responses.SettingsResponse;
import com.galdano.sdk.models.responses.SignInResponse;
import com.galdano.sdk.models.responses.SignUpResponse;
import com.galdano.sdk.models.responses.UnfriendResponse;
import com.galdano.sdk.models.responses.UserBalanceResponse;
import com.galdano.sdk.models.responses.UserOwnProfileResponse;
import com.galdano.sdk.models.responses.UserProfileResponse;
import com.galdano.sdk.models.responses.ValidateEmailResponse;
import com.galdano.sdk.models.responses.ValidateUsernameResponse;
import com.galdano.sdk.models.responses.GaldanoBundlesResponse;
import com.galdano.sdk.models.responses.XplayersToInviteResponse;
import com.galdano.sdk.utils.CLog;

/**
 * Holds no fields and is never instantiated by the shown code; it is used only through its static
 * methods.
 */
public class DataManager {

    /**
     * Maps the endpoint key to a response type and passes it to EventBus.getDefault().post(...). Keys are compared
     * with equals(), so a null endpoint throws, and a key matching no branch is only logged. The
     * first matching branch wins, so if two RequestManager constants ever share a value, the later
     * branch becomes unreachable. Some keys are TAG_ constants rather than ENDPOINT_ ones, so
     * callers must pass the same tag here that they used for the request.
     */
    public static void sendAsyncResponse(String endpoint, String request, BaseResponse baseResponse) {
        // The log line calls getStatus() on baseResponse before any branch runs, so a null
        // baseResponse throws a NullPointerException and nothing is posted.
        CLog.i("Axeso5", "Request to " + request + ". Result http code: " + baseResponse.getStatus());
        // Each branch builds a new wrapper around the same baseResponse instance and posts exactly
        // one event, so one call produces at most one event.
        if (endpoint.equals(RequestManager.ENDPOINT_DEVICE_ACTIVATION)) {
            EventBus.getDefault().post(new DeviceActivationResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_VALIDATE_USERNAME)) {
            EventBus.getDefault().post(new ValidateUsernameResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_VALIDATE_EMAIL)) {
            EventBus.getDefault().post(new ValidateEmailResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_SIGN_UP)) {
            EventBus.getDefault().post(new SignUpResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_SIGN_IN)) {
            EventBus.getDefault().post(new SignInResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_FACEBOOK_SIGN_IN)) {
            EventBus.getDefault().post(new FacebookSignInResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_FACEBOOK_SIGN_UP_AND_SIGN_IN)) {
            // The combined sign-up-and-sign-in flow posts the same FacebookSignInResponse type as
            // plain sign-in, so a subscriber to that type receives both and cannot tell them apart
            // by type alone.
            EventBus.getDefault().post(new FacebookSignInResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_GOOGLE_SIGN_IN)) {
            EventBus.getDefault().post(new GoogleSignInResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_GOOGLE_SIGN_UP_AND_SIGN_IN)) {
            // As with Facebook, both Google flows share GoogleSignInResponse.
            EventBus.getDefault().post(new GoogleSignInResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_RECOVER_PASSWORD_WITH_EMAIL)
                || endpoint.equals(RequestManager.ENDPOINT_RECOVER_PASSWORD_WITH_USERNAME)) {
            // Email-based and username-based recovery are merged into one event type, so
            // subscribers need no knowledge of which variant was requested.
            EventBus.getDefault().post(new RecoverPasswordResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_GET_MENU_ITEMS)) {
            EventBus.getDefault().post(new MenuItemsResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_GET_MENU_NOTIFICATIONS)) {
            EventBus.getDefault().post(new MenuNotificationsResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.TAG_OWN_PROFILE)) {
            // Own and public profiles are told apart by tag rather than endpoint, so they can come
            // from the same endpoint and still reach different subscribers.
            EventBus.getDefault().post(new UserOwnProfileResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.TAG_PUBLIC_PROFILE)) {
            EventBus.getDefault().post(new UserProfileResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.TAG_FRIENDS_PUBLIC)) {
            EventBus.getDefault().post(new FriendListPublicResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.TAG_FRIENDS_PRIVATE)) {
            EventBus.getDefault().post(new FriendListPrivateResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_GET_FRIENDS_BY_GAME)) {
            // Friends-by-game results post the same FriendListPrivateResponse as
            // TAG_FRIENDS_PRIVATE, so any screen subscribed to that type also receives
            // friends-by-game results.
            EventBus.getDefault().post(new FriendListPrivateResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_ABOUT)) {
            EventBus.getDefault().post(new AboutResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_GET_BUNDLES)) {
            EventBus.getDefault().post(new GaldanoBundlesResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_GET_REDEEM_URL)) {
            EventBus.getDefault().post(new RedeemUrlResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_USER_BALANCE)) {
            EventBus.getDefault().post(new UserBalanceResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.TAG_PURCHASE_WITH_GOOGLE_PLAY)) {
            // Completed and pending Google Play purchases are keyed by tags and map to two
            // separate event types, so a pending-transaction result never reaches a
            // completed-purchase subscriber.
            EventBus.getDefault().post(new PurchasedBundleWithGooglePlayResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.TAG_PENDING_PURCHASE_WITH_GOOGLE_PLAY)) {
            EventBus.getDefault().post(new PendingGooglePlayTransactionResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_PURCHASE_BUNDLE_WITH_AXC)) {
            EventBus.getDefault().post(new PurchasedBundleWithAxcResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_GET_FRIENDS_TO_INVITE)) {
            EventBus.getDefault().post(new XplayersToInviteResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_INVITE_FRIEND)) {
            EventBus.getDefault().post(new InviteXplayerResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_GET_FILTERS)) {
            EventBus.getDefault().post(new FiltersResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_GET_GAMES_OVERVIEW)) {
            EventBus.getDefault().post(new GamesResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_GET_GAMES_POPULAR_AMONG_FRIENDS)) {
            EventBus.getDefault().post(new GamesPopularAmongFriendsResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_GET_GAMES_BY_FILTER)) {
            EventBus.getDefault().post(new GamesByFilterResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_GET_GAME_DETAIL)) {
            EventBus.getDefault().post(new GameDetailResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_SEND_MESSAGE)) {
            EventBus.getDefault().post(new SendMessageResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_GET_COMMUNITY)) {
            EventBus.getDefault().post(new CommunityResponse(baseResponse));
        }
        else if (endpoint.equals(RequestManager.ENDPOINT_COMMUNITY_SEND_REQUEST)) {
            EventBus.getDefault().post(new FriendRequestResponse(baseResponse));
        }
        else if (endpoint.equals(RequestManager.ENDPOINT_COMMUNITY_CONFIRM_REQUEST)) {
            EventBus.getDefault().post(new ConfirmFriendRequestResponse(baseResponse));
        }
        else if (endpoint.equals(RequestManager.ENDPOINT_COMMUNITY_REJECT_REQUEST)) {
            EventBus.getDefault().post(new RejectFriendRequestResponse(baseResponse));
        }

        else if (endpoint.equals(RequestManager.ENDPOINT_COMMUNITY_UNFRIEND)) {
            EventBus.getDefault().post(new UnfriendResponse(baseResponse));
        } else if (endpoint.equals(RequestManager.ENDPOINT_GET_PENDING_FRIEND_REQUESTS)) {
            EventBus.getDefault().post(new PendingFriendRequestsResponse(baseResponse));
        }
        else if (endpoint.equals(RequestManager.ENDPOINT_COMMUNITY_SEARCH)) {
            EventBus.getDefault().post(new SearchUserResponse(baseResponse));
        }
        else if (endpoint.equals(RequestManager.ENDPOINT_LOG_GAME_ACCESS)) {
            EventBus.getDefault().post(new LogGameAccessResponse(baseResponse));
        }
        else if (endpoint.equals(RequestManager.ENDPOINT_SETTINGS)) {
            EventBus.getDefault().post(new SettingsResponse(baseResponse));
        }
    }

    /**
     * The status code takes precedence over msgError. For example, 408 while online yields the
     * weak-signal string even when msgError is set, while 500 with a null msgError yields
     * error_request_failed. The context is used only to resolve string resources.
     */
    public static String getErrorMessage(Context context, int statusCode, String msgError) {
        String errorMessage;
        // 408: request timed out
        if (statusCode == 408) {
            // A timeout while the connectivity flag says online is reported as a weak signal; a
            // timeout while offline is reported as no signal at all.
            if (ConnectionManager.isOnline) {
                errorMessage = context.getString(R.string.error_weak_internet_signal);
            } else {
                errorMessage = context.getString(R.string.error_no_internet_signal);
            }
        } else {
            // For any code other than 408, a non-null server message is returned unchanged, and
            // the generic failure string is used only when none was given.
            if (msgError != null) {
                errorMessage = msgError;
            } else {
                errorMessage = context.getString(R.string.error_request_failed);
            }
        }
        return errorMessage;
    }

    /**
     * Unlike sendAsyncResponse, this goes through LocalBroadcastManager, so the failure reaches
     * only receivers registered in this app's process.
     */
    public static void onResponseErrorBroadcast(Context context, String endpoint, String msgError) {
        // The endpoint string becomes the intent action, so a receiver must register an
        // IntentFilter with exactly the same endpoint or tag to get this broadcast.
        Intent intent = new Intent(endpoint);
        // Receivers must read the message with this same extra key; msgError is put as given, so
        // it may be null.
        intent.putExtra("com.galdano.sdk.BROADCAST_MESSAGE", msgError);
        // Delivery goes through the LocalBroadcastManager instance obtained for this context, and
        // the broadcast is sent asynchronously.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
