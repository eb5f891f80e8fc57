/*
 * Tap listener that builds a hero detail screen for the given hero, with equipping turned off,
 * from the page's getPage(), and pushes it onto the report page. Every tap builds a new screen.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.panels.HeroDetailBuilder;
import com.belrivio.sow.ui.panels.HeroDetailScreen;

class OpenDetailListener extends TapGestureListener {
      OpenDetailListener(MailReportPage target, Hero owner) {
        super();
        this.target = target;
        this.owner = owner;
      }

      final MailReportPage target;

      final Hero owner;

      @Override
      public void onTap(InputEvent event, float x, float y) {
        HeroDetailScreen screen = new HeroDetailBuilder().setHero(owner)
            .setCanEquip(false).build(target.getPage());
        target.pushPage(screen);

      }
    }
