/*
 * List adapter for whisper conversations. At construction it asks the session manager for each
 * whisper partner and keeps that partner's last message in latestById. It then sorts the partner
 * ids newest first with ChatTimeComparator. Rows are found by position through ids, so getItemType
 * returns the partner id and getItem returns that partner's latest message. Each row shows the
 * partner name, the time, a preview of up to 50 characters, and is dimmed once the stored read
 * time reaches the message time. The data is only read here, which is why WhisperChatScreen builds
 * a new adapter to refresh.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.chat.ChatMessage;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ObjectList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class WhisperChatListAdapter extends ObjectList {
   final WhisperChatScreen owner;
   /**
    * Keyed by partner id. It always has the same keys as ids, since both are filled together.
    */
   HashMap<Integer, ChatMessage> latestById = new HashMap<>();
   private ArrayList<Integer> ids = new ArrayList<>();

   WhisperChatListAdapter(WhisperChatScreen owner) {
      super();
      this.owner = owner;
      for (Integer whisperId : GameServices.getSessionManager().getWhisperUserIds()) {
         int partnerId = whisperId;
         ArrayList<ChatMessage> history = GameServices.getSessionManager().getWhisperMessages(partnerId);
         // Partners with an empty history are skipped, so they get neither an id nor a row.
         if(history.size() != 0) {
            // The last entry of the history is taken as the latest message.
            ChatMessage latest = history.get(history.size() - 1);
            this.ids.add(Integer.valueOf(partnerId));
            this.latestById.put(Integer.valueOf(partnerId), latest);
         }
      }

      // newest conversation first
      Collections.sort(this.ids, new ChatTimeComparator(this, owner));
   }

   @Override
   public UiNode createRow(int index, Object item) {
      return this.buildRow(index, (ChatMessage)item);
   }

   @Override
   public int getCount() {
      // Equal to ids.size(), since both are filled together.
      return this.latestById.size();
   }

   public UiNode buildRow(int index, ChatMessage message) {
      ContainerElement row = UiHelper.getGroup("ui/chat/whisperItem.json");
      String partnerName;
      String allianceName;
      // When the player sent the last message, the partner's name comes from the message's "name"
      // extra and no alliance is shown. Otherwise the sender's name and alliance are used.
      if(message.fromId == this.owner.player.getFirst()) {
         partnerName = message.getExtra("name");
         allianceName = null;
      } else {
         partnerName = message.fromName;
         allianceName = message.fromAlliance;
      }

      String title;
      if(allianceName != null) {
         title = TextManager.getText("ui", "chat.whisper.partnerAlliance", new Object[]{partnerName, allianceName});
      } else {
         title = TextManager.getText("ui", "chat.whisper.partner", new Object[]{partnerName});
      }

      row.findSwitch("playerName").setText(title);
      row.findSwitch("time").setText(TextFormatter.formatDateTime(GameClock.getMillisAt(message.time)));
      // A 60-character message shows its first 50 characters plus "...", while a message of
      // exactly 50 characters is shown unchanged.
      String preview = message.message.substring(0, Math.min(50, message.message.length()));
      String text;
      if(message.message.length() > 50) {
         text = preview + "...";
      } else {
         text = preview;
      }

      row.findSwitch("message").setText(text);
      // Hides the separator under the last row.
      row.findChild("separator").visible = index + 1 < this.getCount();
      // dim conversations already read
      if(PrefsStore.getWhisperTimestamp(this.getItemType(index)) >= message.time) {
         row.findChild("content").alpha = 0.4F;
      }

      return row;
   }

   @Override
   public Object getItem(int index) {
      return this.getMessage(index);
   }

   public ChatMessage getMessage(int index) {
      int partnerId = this.getItemType(index);
      return this.latestById.get(partnerId);
   }

   @Override
   public int getItemType(int index) {
      // Returns the partner id at that position, not a view type.
      return this.ids.get(index).intValue();
   }
}
