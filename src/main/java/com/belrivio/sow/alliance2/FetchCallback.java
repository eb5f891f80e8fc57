/*
 * Network callback for a battle record request: a non-null record is handed to the battle scene of
 * the tap listener that sent it, and a null result is dropped.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.battle.BattleRecord;

class FetchCallback extends NetCallback<BattleRecord> {
      final FetchListener parent;

      FetchCallback(final FetchListener parent) {
        super();
        this.parent = parent;
      }

      @Override
      public void setResult(final BattleRecord result) {
        if (result != null) {
          parent.view.setBattle(result);
        }
      }
    }
