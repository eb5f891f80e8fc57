/*
 * Takes the device through two steps, each recorded as a boolean flag via PrefsUtil: GCM push
 * registration, then activation with the backend. registerDevice starts the first missing step. A
 * GcmResponse from the event bus saves the push flag and always moves on to activation; a
 * DeviceActivationResponse sets the activated flag on success or logs the error.
 * isDeviceFullyRegistered is true only when both flags are set, and both requests run only while
 * ConnectionManager.isOnline is true.
 */
package com.galdano.sdk.managers;

import android.app.Activity;
import android.content.Context;

import de.greenrobot.event.EventBus;

import com.galdano.sdk.R;
import com.galdano.sdk.gcm.GcmUtil;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.DeviceActivationResponse;
import com.galdano.sdk.models.responses.GcmResponse;
import com.galdano.sdk.utils.CLog;
import com.galdano.sdk.utils.PrefsUtil;

public class RegistrationManager
{
    public static RegistrationManager instance;

    private Context mContext;

    /**
     * Creates the singleton on the first call with that Context; later Contexts are ignored.
     */
    public static RegistrationManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new RegistrationManager(context);
        }

        return instance;
    }

    private RegistrationManager(Context context)
    {
        mContext = context;
    }

    // ////////////////////////////////////////////////////////
    // CRITICAL METHODS
    // ////////////////////////////////////////////////////////

    public static boolean isDeviceFullyRegistered(Context context)
    {
        // Missing flags read as false, so a fresh install reports not registered.
        boolean isRegisteredWithGCM = PrefsUtil.readBool(context, "PREFS_GALDANO", "com.galdano.sdk.PREF_IS_DEVICE_REGISTERED_FOR_PUSH", false);
        boolean isDeviceActivated = PrefsUtil.readBool(context, "PREFS_GALDANO", "com.galdano.sdk.PREF_IS_DEVICE_ACTIVATED", false);

        return (isDeviceActivated && isRegisteredWithGCM);
    }

    public void registerDevice(Activity activity)
    {
        boolean isRegisteredWithGCM = PrefsUtil.readBool(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREF_IS_DEVICE_REGISTERED_FOR_PUSH", false);
        boolean isDeviceActivated = PrefsUtil.readBool(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREF_IS_DEVICE_ACTIVATED", false);

        // GCM comes first; on this path activation is started by the GcmResponse handler, not
        // here.
        if (!isRegisteredWithGCM)
        {
            performGcmRegistration(activity);
        }
        else if (!isDeviceActivated || (!isDeviceActivated && isRegisteredWithGCM))
        {
            // Reached once GCM is done; the condition reduces to not being activated, so nothing
            // runs when both flags are set.
            performAxesoActivation();
        }
    }

    private void performGcmRegistration(Activity activity)
    {
        // Offline or without Play Services the attempt ends silently; a later registerDevice call
        // tries again.
        if (ConnectionManager.isOnline && GcmUtil.getInstance().checkPlayServices(activity))
        {
            // The check keeps this object from being registered twice on the event bus.
            if (!EventBus.getDefault().isRegistered(this))
            {
                EventBus.getDefault().register(this);
            }

            GcmUtil.getInstance().requestGcmRegistrationId(mContext);
        }
    }

    private void performAxesoActivation()
    {
        if (ConnectionManager.isOnline)
        {
            // Passes this manager with the request; the DeviceActivationResponse handler below
            // processes the outcome.
            RequestManager.getInstance(mContext).activateDevice(RequestManager.ENDPOINT_DEVICE_ACTIVATION, this);
        }
    }

    public void unregisterAndCancelRequests()
    {
        EventBus.getDefault().unregister(this);
        RequestManager.getInstance(mContext).cancelRequest(RequestManager.ENDPOINT_DEVICE_ACTIVATION);
    }

    // ////////////////////////////////////////////////////////
    // EVENT BUS
    // ////////////////////////////////////////////////////////

    public void onEventMainThread(GcmResponse response)
    {
        CLog.i("Axeso5", "onEvent callback received: GcmResponse");

        // GCM registration has finished
        if (BaseResponse.isOkAndWellFormed(response))
        {
            CLog.i("Axeso5", "The GCM registration id has been successful: " + response.getMessage());

            // Boolean.valueOf gives true only for the text "true" in any case; any other message,
            // null included, stores false.
            PrefsUtil.saveBool(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREF_IS_DEVICE_REGISTERED_FOR_PUSH", Boolean.valueOf(response.getMessage()));
        }

        // Runs after a failed response too, so activation is attempted even when the push flag was
        // not set.
        performAxesoActivation();
    }

    public void onEventMainThread(DeviceActivationResponse response)
    {
        CLog.i("Axeso5", "onEvent callback received: DeviceActivationResponse");

        // The device has been activated
        if (BaseResponse.isOk(response))
        {
            // Success here needs only isOk, unlike the GCM handler, which also requires a
            // well-formed response.
            CLog.i("Axeso5", "The device/game has been activated in the Axeso5 backend");

            PrefsUtil.saveBool(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREF_IS_DEVICE_ACTIVATED", true);
        }
        else
        {
            // The device activation yet has not been done in the backend
            String errorMsg = mContext.getString(R.string.error_request_failed);

            // A null response keeps the generic request-failed string.
            if (response != null)
            {
                errorMsg = response.getMessage();
            }

            CLog.e("Axeso5", "Axeso5 activation failed: " + errorMsg);
        }
    }
}
