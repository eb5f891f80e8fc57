/*
 * Holds the shared game services as static fields: a chat manager, an event dispatcher, a wonder
 * tracker, a map cache, two handlers, a primary and a backup ServerApi, and the loaded ServerInfo.
 * init builds a fresh set and reset tears it down, and both go through releaseManagers, so a
 * second init first cleans up the previous instances. The getters hand out the current references
 * and return null before init or after reset. The config is kept apart and changes only through
 * setConfig.
 */
package com.belrivio.sow;

import com.belrivio.sow.api.ServerApi;
import com.belrivio.sow.callback.ChatManager;
import com.belrivio.sow.common.model.analytics.EventReporter;
import com.belrivio.sow.gameplay.ServerInfo;
import com.belrivio.sow.util.NoOpListener;
import com.belrivio.sow.net.GatherCompleteHandler;
import com.belrivio.sow.net.MapCache;
import com.belrivio.sow.net.MarchEventHandler;
import com.belrivio.sow.net.WonderTracker;
import com.belrivio.sow.visual.EventDispatcher;

public class GameServices {

    /**
     * Untouched by init, reset and releaseManagers, so it survives a reset; MainGame.loadConfig
     * fills it.
     */
    private static ServerInfo config;
    private static ChatManager sessionManager;
    private static EventDispatcher resourceManager;
    private static WonderTracker stateManager;
    private static MapCache taskManager;
    private static GatherCompleteHandler inputManager;
    private static MarchEventHandler eventManager;
    private static ServerApi networkClient;
    private static ServerApi backupNetworkClient;

    /**
     * Releasing first means a repeated call never leaves the previous managers' listeners, cache
     * or client state behind. After this, analytics events go to a NoOpListener sink.
     */
    public static void init() {
        releaseManagers();
        sessionManager = new ChatManager();
        resourceManager = new EventDispatcher();
        stateManager = new WonderTracker();
        taskManager = new MapCache();
        inputManager = new GatherCompleteHandler();
        eventManager = new MarchEventHandler();
        networkClient = new ServerApi();
        backupNetworkClient = new ServerApi();
        EventReporter.setSink(new NoOpListener());
    }

    public static void reset() {
        releaseManagers();
    }

    /**
     * Each manager with a cleanup call gets it before its reference is dropped. The null checks
     * let this run before the first init or twice in a row. The two handlers have no cleanup and
     * are only dropped.
     */
    private static void releaseManagers() {
        if (sessionManager != null) {
            sessionManager.reset();
            sessionManager = null;
        }
        if (resourceManager != null) {
            resourceManager.clearListeners();
            resourceManager = null;
        }
        if (stateManager != null) {
            stateManager.reset();
            stateManager = null;
        }
        if (taskManager != null) {
            taskManager.clearCache();
            taskManager = null;
        }
        inputManager = null;
        eventManager = null;
        if (networkClient != null) {
            networkClient.reset();
            networkClient = null;
        }
        if (backupNetworkClient != null) {
            backupNetworkClient.reset();
            backupNetworkClient = null;
        }
    }

    public static ServerInfo getConfig() {
        return config;
    }

    public static void setConfig(ServerInfo config) {
        GameServices.config = config;
    }

    public static ChatManager getSessionManager() {
        return sessionManager;
    }

    public static EventDispatcher getResourceManager() {
        return resourceManager;
    }

    public static WonderTracker getStateManager() {
        return stateManager;
    }

    public static MapCache getTaskManager() {
        return taskManager;
    }

    public static GatherCompleteHandler getInputManager() {
        return inputManager;
    }

    public static MarchEventHandler getEventManager() {
        return eventManager;
    }

    public static ServerApi getNetworkClient() {
        return networkClient;
    }

    public static ServerApi getBackupNetworkClient() {
        return backupNetworkClient;
    }
}
