/*
 * Runnable passed to the transport confirm dialog. It sends the alliance march for the listener's
 * request, using the hero, troop counts and cargo taken from the TroopLoad.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.gameplay.TroopLoad;

class TransportConfirmAction implements Runnable {
   final ChatTransportClickListener owner;
   final TroopLoad army;

   TransportConfirmAction(ChatTransportClickListener owner, TroopLoad tr) {
      this.owner = owner;
      this.army = tr;
   }

   @Override
   public void run() {
      PlayerActions.sendAllianceMarchTo(this.owner.request, this.army.getHero(), this.army.getTroopCounts(), this.army.getCargo());
   }
}
