/*
 * Tap listener on a battle result entry. Each tap requests the battle record for the result's
 * bidId, and the FetchCallback it creates passes the answer to this listener's battle scene.
 * Repeated taps send repeated requests.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.battle.BattleResult;
import com.belrivio.sow.battle.action.BattleScene;
import com.belrivio.sow.ui.input.TapGestureListener;

class FetchListener extends TapGestureListener {
      FetchListener(final MailReportPage pane, final BattleResult item, final BattleScene view) {
        super();
        this.pane = pane;
        this.item = item;
        this.view = view;
      }

      final MailReportPage pane;

      final BattleResult item;

      final BattleScene view;


      @Override
      public void onTap(InputEvent event, float x, float y) {
        super.onTap(event, x, y);
        PlayerActions.fetchBattleRecord(item.bidId,
            new FetchCallback(this));
      }
    }
