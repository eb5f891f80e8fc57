/*
 * Tap listener for a chat message that carries map coordinates. It reads x and y from the message
 * extras once, when it is built. A tap then scrolls the map there and dismisses the top screen.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.chat.ChatMessage;
import com.belrivio.sow.net.ScreenStack;
import com.belrivio.sow.ui.actions.Navigator;
import com.belrivio.sow.ui.input.TapGestureListener;

class ChatCoordinateClickListener extends TapGestureListener {
   final ChatRoom owner;
   private int x;
   private int y;

   ChatCoordinateClickListener(ChatRoom owner, ChatMessage msg) {
      super();
      this.owner = owner;
      // Both coordinates are parsed here, so a message without numeric x and y extras throws
      // NumberFormatException when the listener is built, not on tap.
      this.x = Integer.parseInt(msg.getExtra("x"));
      this.y = Integer.parseInt(msg.getExtra("y"));
   }

   @Override
   public void onTap(InputEvent event, float x, float y) {
      // Marks the tap as handled, because ChatMessageClickListener skips events that are already
      // cancelled.
      event.cancel();
      Navigator.scrollTo(this.x, this.y);
      ScreenStack.getInstance().getTopScreen().dismiss();
   }
}
