/*
 * Opens a detail dialog for a tapped chat message, chosen by what the message holds. Chatable
 * messages open user info, gacha results open a hero view and equipment messages open an equipment
 * view. Any other message does nothing. Each dialog is created on each tap and shown on the owning
 * room's stage.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.chat.ChatMessage;
import com.belrivio.sow.common.model.chat.MessageType;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.ui.dialog.EquipmentDialog;
import com.belrivio.sow.ui.dialog.HeroDialog;
import com.belrivio.sow.ui.dialog.UserInfoDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class ChatMessageClickListener extends TapGestureListener {
   final ChatRoom owner;
   private ChatMessage message;

   ChatMessageClickListener(ChatRoom owner, ChatMessage msg) {
      super();
      this.owner = owner;
      this.message = msg;
   }

   @Override
   public void onTap(InputEvent event, float x, float y) {
      // Skipped when another listener has already cancelled the event, as the coordinate and
      // transport listeners do.
      if(!event.isCancelled()) {
         // This check comes first, so a chatable message opens user info even if its type is GACHA
         // or EQUIPMENT.
         if(this.message.isChatable()) {
            UserInfoDialog userDialog = new UserInfoDialog();
            // The dialog is shown first and then filled by showUserInfo, which receives the room's
            // player, the message and the room.
            userDialog.show(this.owner.getStage());
            userDialog.showUserInfo(this.owner.player, this.message, this.owner);
         } else if(this.message.getType() == MessageType.GACHA) {
            int heroId = this.message.getExtraInt("heroID");
            // A heroID of zero or below means there is no hero to show, so the tap does nothing.
            if(heroId > 0) {
               HeroDialog heroDialog = new HeroDialog();
               heroDialog.buildDialog(new Hero(0, heroId));
               heroDialog.show(this.owner.getStage());
            }
         } else if(this.message.getType() == MessageType.EQUIPMENT && this.message.getEquipment() != null) {
            EquipmentDialog equipmentDialog = new EquipmentDialog();
            equipmentDialog.setEquipment(this.message.getEquipment());
            equipmentDialog.show(this.owner.getStage());
         }
      }

   }
}
