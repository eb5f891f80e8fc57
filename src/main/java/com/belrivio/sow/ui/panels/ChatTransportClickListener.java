/*
 * Handles a tap on a chat request for help at map coordinates. A resource request starts a
 * transport march and any other type starts a reinforcement. Once MarchValidator allows the march,
 * an ArmyPrepareDialog opens with this listener handed to it. When ARMY_SELECT_FINISHED arrives, a
 * transport asks for confirmation and then sends through TransportConfirmAction, while a
 * reinforcement is sent at once. The request message is kept so both sends refer to it.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.chat.ChatMessage;
import com.belrivio.sow.common.model.chat.MessageType;
import com.belrivio.sow.common.model.city.CityStats;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.TroopLoad;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.actions.MarchValidator;
import com.belrivio.sow.ui.dialog.ArmyPrepareDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class ChatTransportClickListener extends TapGestureListener implements GameEventListener {
   final ChatRoom owner;
   private int x;
   private int y;
   ChatMessage request;
   private boolean transport;

   ChatTransportClickListener(ChatRoom owner, ChatMessage msg) {
      super();
      this.owner = owner;
      this.x = Integer.parseInt(msg.getExtra("x"));
      this.y = Integer.parseInt(msg.getExtra("y"));
      this.request = msg;
      // Fixed when the listener is built: only REQUEST_RESOURCE counts as a transport, and every
      // other type is handled as a reinforcement.
      this.transport = msg.getType() == MessageType.REQUEST_RESOURCE;
   }

   @Override
   public void onTap(InputEvent event, float x, float y) {
      // Cancelled so ChatMessageClickListener does not also act on this tap.
      event.cancel();
      MarchType marchType;
      if(this.transport) {
         marchType = MarchType.TRANSPORT;
      } else {
         marchType = MarchType.REINFORCEMENT;
      }

      // If the validator refuses, no dialog opens and nothing else happens.
      if(MarchValidator.tryMarch(marchType, this.owner.player, this.x, this.y, this.owner.getStage())) {
         ArmyPrepareDialog prepareDialog = new ArmyPrepareDialog();
         // This listener is handed to the dialog along with the request's resources. onEvent below
         // handles ARMY_SELECT_FINISHED with a TroopLoad payload.
         prepareDialog.setup(this.owner.world, this.x, this.y, TileType.SITE, this.request.getResources(), this, marchType);
         prepareDialog.show(this.owner.getStage());
      }

   }

   @Override
   public void onEvent(GameEvent event) {
      switch(event.getType()) {
      case ARMY_SELECT_FINISHED:
         // The payload must be a TroopLoad, or the cast throws.
         this.showArmyConfirm((TroopLoad)event.getPayload());
         break;
      default:
         break;
      }
   }

   private void showArmyConfirm(TroopLoad load) {
      if(this.transport) {
         // The scaled cargo is used only for the figures in the confirm message.
         // TransportConfirmAction sends load.getCargo() itself.
         Resources cargo = load.getCargo().copy();
         cargo.scaleByPercent(CityStats.getEmbassyEffect2(this.owner.world));
         // The embassy effect fills the first placeholder, followed by the five scaled resource
         // amounts in order: food, wood, stone, ore, gold.
         Dialog.confirm(TextManager.getText("ui", "transport.confirm.title", new Object[0]), TextManager.getText("ui", "transport.confirm.message", new Object[]{Integer.valueOf(CityStats.getEmbassyEffect2(this.owner.world)), TextFormatter.formatNumber(cargo.food), TextFormatter.formatNumber(cargo.wood), TextFormatter.formatNumber(cargo.stone), TextFormatter.formatNumber(cargo.ore), TextFormatter.formatNumber(cargo.gold)}), new TransportConfirmAction(this, load)).show(this.owner.getStage());
      } else {
         // A reinforcement skips confirmation and is sent at once with the request, hero and troop
         // counts.
         PlayerActions.sendAllianceReinforcement(this.request, load.getHero(), load.getTroopCounts());
      }

   }
}
