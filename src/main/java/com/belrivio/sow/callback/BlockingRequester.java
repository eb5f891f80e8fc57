package com.belrivio.sow.callback;

import com.belrivio.sow.GameServices;
import com.pusher.client.Authorizer;

/**
 * Asks the game server to authorize a channel and blocks until it answers.
 */
public class BlockingRequester implements Authorizer {
    @Override
    public String authorize(String channelName, String socketId) {

        final ResultHolder holder = new ResultHolder();
        final Object lock = new Object();
        String result = null;

        // Holding the lock while sending means a callback on another thread can only notify once
        // wait has released it.
        synchronized (lock) {
            GameServices.getNetworkClient().authorizeChat(channelName, socketId, new WaitCallback(this, holder, lock));
            try {
                lock.wait();
                result = holder.value;
            } catch (Exception e) {
                // interrupted: no authorization
            }
        }

        // Null when the wait is interrupted or the server set no result.
        return result;
    }
}
