/*
 * Shared base for mediation adapters. On construction it records the adapter and SDK versions in
 * SettingsStore under keys built from the network name, then applies optional custom parameters
 * from the MediationController returned by ServiceLocator. It keeps initialized, loaded and shown
 * flags under the instance monitor, and a three-state consent flag under a separate lock.
 * Subclasses supply the version strings, and checkVersionMismatch tests them against a
 * compatibility map. validateResponse forwards request errors to a ResultCallback. scheduleTimeout
 * reports a failed result after delaySeconds unless cancelTimeout runs first.
 */
package com.synovan.adapter;

import com.synovan.adapter.core.AdapterContract;
import com.synovan.adapter.core.ResultCallback;
import com.synovan.adapter.core.ServiceLocator;
import com.synovan.adapter.core.SettingsStore;
import com.synovan.adapter.listeners.LoadListener;
import com.synovan.adapter.logging.AdapterError;
import com.synovan.adapter.logging.AdapterEvent;
import com.synovan.adapter.logging.AdapterEventListener;
import com.synovan.adapter.logging.AdapterLogger;
import com.synovan.adapter.logging.LogCategory;
import com.d.b.session.AdapterRequest;
import com.d.b.session.ErrorState;
import com.synovan.adapter.utils.ErrorFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base class for mediation network adapters, holding the state and helper
 * behavior shared by all adapters.
 */
abstract public class AdapterBase implements AdapterEventListener, AdapterContract, Comparable {

    /**
     * These suffixes are appended to the network name to form SettingsStore keys; for example,
     * network "Foo" gives "FooAdapterVersion" and "FooSdkVersion".
     */
    private final String adapterVersionKey = "AdapterVersion";
    private final String sdkVersionKey = "SdkVersion";

    private String networkName;
    public LoadListener callback;

    private String instanceKey;
    /**
     * Null means no consent decision has been recorded yet, which is how hasConsentFlag tells
     * "unset" apart from "denied".
     */
    private Boolean consentFlag;
    private boolean initialized = false;
    private boolean loaded = false;
    private boolean shown = false;
    private int delaySeconds;
    private TimerTask timeoutTask;
    private Timer timeoutTimer;
    /**
     * Stays at -1 until setPriority is called, so adapters without a priority sort before any with
     * a priority of zero or more.
     */
    private int priority = -1;
    private AdapterLogger logger = AdapterLogger.getInstance();
    /**
     * This monitor guards only consentFlag, so consent access does not contend with the
     * synchronized flag accessors, which lock on this.
     */
    private Object lock;

    /**
     * Null arguments become empty strings, so equals and the SettingsStore key concatenation never
     * see null. getAdapterVersion, getSdkVersion and loadCustomParams run here, before the
     * subclass constructor body, so overrides see subclass fields uninitialized.
     */
    public AdapterBase(String networkName, String instanceKey) {
        if (instanceKey == null) {
            instanceKey = "";
        }
        if (networkName == null) {
            networkName = "";
        }
        this.networkName = networkName;
        this.instanceKey = instanceKey;
        this.consentFlag = null;
        lock = new Object();
        setInitialized(true);
        SettingsStore.getInstance().put(getNetworkName() + adapterVersionKey, getAdapterVersion());
        SettingsStore.getInstance().put(getNetworkName() + sdkVersionKey, getSdkVersion());
        loadCustomParams();
    }

    public void setDelaySeconds(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setCallback(LoadListener callback) {
        this.callback = callback;
    }

    /**
     * Null parameters are skipped. Any exception, such as ServiceLocator.get() not being a
     * MediationController, is logged at level 3 and swallowed so that construction still
     * completes.
     */
    private void loadCustomParams() {
        try {
            Integer customInt = ((MediationController) ServiceLocator.get()).getCustomIntParam();
            if (customInt != null) {
                this.setCustomIntParam(customInt.intValue());
            }
            String customString = ((MediationController) ServiceLocator.get()).getCustomStringParam();
            if(customString != null){
                this.setCustomStringParam(customString);
            }
        } catch(Exception e) {
            this.logger.write(LogCategory.INTERNAL, this.getNetworkName() + ":setCustomParams():" + e.getStackTrace(), 3);
        }
    }

    public String getNetworkName() {
        return networkName;
    }

    @Override
    public void onEvent(AdapterEvent adapterEvent) { }

    public void log(LogCategory logCategory, String message, int level) {
        logger.log(logCategory, message, level);
    }

    protected String getInstanceKey() {
        return this.instanceKey;
    }

    protected synchronized boolean isInitialized() {
        return this.initialized;
    }

    protected synchronized boolean isLoaded() {
        return this.loaded;
    }

    protected synchronized boolean isShown() {
        return this.shown;
    }

    protected synchronized void setInitialized(boolean value) {
        this.initialized = value;
    }

    protected synchronized void setLoaded(boolean value) {
        this.loaded = value;
    }

    protected synchronized void setShown(boolean value) {
        this.shown = value;
    }

    public void setConsentFlag(boolean value) {
        synchronized (this.lock) {
            this.consentFlag = Boolean.valueOf(value);
        }
    }

    /**
     * Returns true once setConsentFlag has been called with either true or false.
     */
    protected boolean hasConsentFlag() {
        synchronized (this.lock) {
            return (this.consentFlag != null);
        }
    }

    /**
     * Returns false both when consent was denied and when it was never set; pair this with
     * hasConsentFlag to distinguish the two cases.
     */
    protected boolean isConsentGranted() {
        synchronized (this.lock) {
            return ((this.consentFlag != null) && (this.consentFlag.booleanValue()));
        }
    }

    /**
     * Always returns the request's ErrorState unchanged, so callers must check isValid themselves.
     * When the state is invalid, the error is logged at level 2 with the network name prefixed,
     * and it is passed along with this adapter to resultCallback if one was given.
     */
    protected ErrorState validateResponse(AdapterRequest adapterRequest, ResultCallback resultCallback) {
        ErrorState errorState = adapterRequest.getErrorState();
        if (!errorState.isValid()) {
            AdapterError error = errorState.getError();
            this.log(LogCategory.ADAPTER_API, this.getNetworkName() + error.getMessage(), 2);
            if (resultCallback != null) {
                resultCallback.onError(error, this);
            }
        }
        return errorState;
    }

    @Override
    public int compareTo(Object obj) {
        // The argument must be an AdapterBase, otherwise the cast throws ClassCastException.
        return comparePriority((AdapterBase) obj);
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj == null) || (!(obj instanceof AdapterBase))) {
            return false;
        }
        AdapterBase other = (AdapterBase) obj;
        // Equality depends only on the network name; instance key, priority and state flags are
        // ignored.
        return this.networkName.equals(other.networkName);
    }

    public abstract String getAdapterVersion();

    public abstract String getSdkVersion();


    /**
     * Returns null when compatible, otherwise a mismatch error. Example: with the map {"2.0":
     * ["9.1","9.2"]} and adapter version "2.0", SDK "9.2" gives null, while SDK "9.3", an adapter
     * version missing from the map, or a null adapter version gives an error.
     */
    public AdapterError checkVersionMismatch(String sdkVersion, Map<String, List<String>> compatibleList) {
        AdapterError mismatchError = null;
        String adapterVersion = getAdapterVersion();
        SettingsStore.getInstance().put(getNetworkName() + adapterVersionKey, adapterVersion);
        // This overwrites the SDK version stored by the constructor with the version passed in by
        // the caller.
        SettingsStore.getInstance().put(getNetworkName() + sdkVersionKey, sdkVersion);

        if (adapterVersion == null) {
            mismatchError = ErrorFactory.createMismatchError(sdkVersion, getNetworkName());
        } else {
            // A null map or a missing key falls back to an empty list, so the check fails.
            List<String> list = (compatibleList != null) && (compatibleList.containsKey(adapterVersion)) ? compatibleList.get(adapterVersion) : new ArrayList<String>();
            if ((list != null) && (list.contains(sdkVersion))) {
                mismatchError = null;
            } else {
                mismatchError = ErrorFactory.createMismatchError(sdkVersion, getNetworkName());
            }
        }
        return mismatchError;
    }

    /**
     * The task calls callback.onResult(false, this) on the timer's own thread. The delay is
     * delaySeconds times 1000 ms, so 15 becomes 15000. A daemon Timer does not keep the process
     * alive.
     */
    protected void scheduleTimeout(ResultCallback callback) {
        this.timeoutTask = new AdapterTimeoutTask(this, callback);
        Timer timer = new Timer(true);
        this.timeoutTimer = timer;
        timer.schedule(this.timeoutTask, this.delaySeconds * 1000);
    }

    /**
     * Nulls each reference after cancelling it, so repeated calls do nothing. Timer.cancel also
     * ends the timer thread. Exceptions are printed, not rethrown.
     */
    public void cancelTimeout() {
        try {
            if (this.timeoutTask != null) {
                this.timeoutTask.cancel();
                this.timeoutTask = null;
            }
            if (this.timeoutTimer != null) {
                this.timeoutTimer.cancel();
                this.timeoutTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int comparePriority(AdapterBase obj) {
        // Compares numerically and returns -1, 0 or 1; for example, priority 2 against 5 gives -1.
        return this.priority < obj.getPriority() ? -1 : this.priority > obj.getPriority() ? 1 : 0;
    }
}
