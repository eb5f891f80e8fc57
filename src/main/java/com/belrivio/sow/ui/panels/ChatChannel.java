/*
 * The three channels a chat room can be set up for.
 */
package com.belrivio.sow.ui.panels;

public enum ChatChannel {
   PUBLIC,
   ALLIANCE,
   WHISPER;
}
