/*
 * Fills a troop card's named layout nodes from a Troop. Each setter looks a node up by name,
 * writes the localized caption into the "...Text" node and the stat value into its partner, and
 * leaves out any node the card lacks. populate runs every setter, starting with populateById for
 * the name, icon and tier pips.
 */
package com.belrivio.sow.ui.detail;

import static com.belrivio.sow.common.i18n.TextManager.getText;

import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.layout.UiNode;

/**
 * <p>populates a troop card layout with the information from a troop of specified stats</p>
 */

public class TroopCardPopulator {

  /**
   * The troop must be non-null. The card is always filled with self=false, so the icon comes from
   * getImagePath, and the lock node's visibility is set to hidelock.
   */
  public static void populate(UiNode node, Troop troop, boolean hidelock) {

    populateById(node, troop.getId(), false);
    setAttack(node, troop);
    setLife(node, troop);
    setLoad(node, troop);
    setMight(node, troop);
    setSpeed(node, troop);
    setStrongWeak(node, troop);
    setTroopType(node, troop);
    setUpkeep(node, troop);
    setTypeIconAndLock(node, troop, hidelock);
  }

  public static void setAttack(UiNode node, Troop troop) {
    if (node.findSwitch("attackText") != null) {
      node.findSwitch("attackText").setText(getText("ui", "troop.ap"));
    }

    if (node.findSwitch("attack") != null) {
      // Integer division by 100 drops the remainder, so 1250 displays as "12".
      node.findSwitch("attack").setText(Integer.toString(troop.attack / 100));
    }
  }

  public static void setLife(UiNode node, Troop troop) {
    if (node.findSwitch("lifeText") != null) {
      node.findSwitch("lifeText").setText(getText("ui", "troop.life"));
    }

    if (node.findSwitch("life") != null) {
      // Uses the same division by 100 as attack, so 990 displays as "9".
      node.findSwitch("life").setText(Integer.toString(troop.life / 100));
    }
  }

  public static void setSpeed(UiNode node, Troop troop) {
    if (node.findSwitch("speedText") != null) {
      node.findSwitch("speedText").setText(getText("ui", "troop.speed"));
    }

    if (node.findSwitch("speed") != null) {
      node.findSwitch("speed").setText(Integer.toString(troop.speed));
    }
  }

  public static void setLoad(UiNode node, Troop troop) {
    if (node.findSwitch("loadText") != null) {
      node.findSwitch("loadText").setText(getText("ui", "troop.load"));
    }

    if (node.findSwitch("load") != null) {
      node.findSwitch("load").setText(Integer.toString(troop.load));
    }
  }

  public static void setUpkeep(UiNode node, Troop troop) {
    if (node.findSwitch("upkeepText") != null) {
      node.findSwitch("upkeepText").setText(getText("ui", "troop.upkeep"));
    }

    if (node.findSwitch("upkeep") != null) {
      // Divided by 4.0F and printed with Float.toString, so 6 displays as "1.5" and 8 as "2.0".
      node.findSwitch("upkeep").setText(Float.toString(troop.upkeep / 4.0F));
    }
  }

  public static void setMight(UiNode node, Troop troop) {
    if (node.findSwitch("mightText") != null) {
      node.findSwitch("mightText").setText(getText("ui", "troop.might"));
    }

    if (node.findSwitch("might") != null) {
      node.findSwitch("might").setText(Integer.toString(troop.might));
    }
  }

  public static void setTroopType(UiNode node, Troop troop) {
    if (node.findSwitch("troopType") != null) {
      node.findSwitch("troopType").setText(troop.type.getLabel());
    }
  }

  /**
   * The "strong" row uses the type's getWeakness value with an up triangle, and the "weak" row
   * uses getStrength with a down triangle. A null value removes that row's display node.
   */
  public static void setStrongWeak(UiNode node, Troop troop) {
    String strong = troop.type.getWeakness();
    String weak = troop.type.getStrength();

    if (strong == null) {
      node.removeChild("strongDisplay");
    } else {
      if (node.findSwitch("strong") != null) {
        node.findSwitch("strong").setText(String.format("\u25B2%s", strong));
      }
    }

    if (weak == null) {
      node.removeChild("weakDisplay");
    } else {
      if (node.findSwitch("weak") != null) {
        node.findSwitch("weak").setText(String.format("\u25BC%s", weak));
      }
    }

    // When only the weak row remains, it is moved to y 0.
    if (strong == null && weak != null && node.findChild("weakDisplay") != null) {
      node.findChild("weakDisplay").y = 0;
    }
  }

  public static void setTypeIconAndLock(UiNode node, Troop troop, boolean hidelock) {
    if (node.findJoint("typeIcon") != null) {
      node.findJoint("typeIcon").file = troop.type.getIconPath();
    }

    if (node.findChild("lock") != null) {
      node.findChild("lock").visible = hidelock;
    }
  }

  /**
   * An unknown id leaves the card untouched. self chooses getImageUrl over getImagePath for the
   * icon.
   */
  public static void populateById(UiNode card, int troopId, boolean self) {
    Troop troop = Troop.byId(troopId);
    if (troop == null) {
      return;
    } else {
      if (self) {
        setNameIconTiers(card, troop.getTitle(), troop.getImageUrl(), troop.tier);
      } else {
        setNameIconTiers(card, troop.getTitle(), troop.getImagePath(), troop.tier);
      }

      // Tier-five cards hide the whole tier display and lower the name's y by 12.
      if (Troop.byId(troopId).isTierFive()) {

        UiNode name = card.findChild("name");
        if (name != null) {
          name.y -= 12;
        }

        UiNode tierDisplay = card.findChild("tierDisplay");
        if (tierDisplay != null) {
          tierDisplay.visible = false;
        }
      }
    }
  }

  public static void setNameIconTiers(UiNode card, String name, String icon, int tiers) {

    if (card.findSwitch("name") != null) {
      card.findSwitch("name").setText(name);
    }

    // Unlike the name, the "icon" joint and the "tierDisplay" node are not null-checked, so the
    // card must contain both.
    card.findJoint("icon").file = icon;

    final UiNode tierDisplay = card.findChild("tierDisplay");

    // Hides the tier pips from index tiers onward. For example, tiers 3 with 5 children hides
    // indices 3 and 4; a tiers value at or above the child count hides none. Pips are never made
    // visible again here.
    for (int i = tiers; i < tierDisplay.children.size(); ++i) {
      tierDisplay.children.get(i).visible = false;
    }
  }

}
