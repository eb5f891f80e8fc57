/*
 * Fluent builder that appends titled summary sections to a panel, stacking them downward. build
 * adds the reward, resource and item sections in that order and skips any whose data is missing or
 * empty. Each section is placed one spacing below the panel's current height, and the panel's
 * height then grows to the section's bottom, so later sections stack after earlier ones. The panel
 * and data must be set before build, and calling build again appends the sections a second time.
 */
package com.belrivio.sow.ui.detail;

import static com.belrivio.sow.common.i18n.TextManager.getText;
import static com.belrivio.sow.ui.detail.UiBinder.createAcquiredItemsDetail;
import static com.belrivio.sow.ui.detail.UiBinder.createBasicRewardDetail;
import static com.belrivio.sow.ui.detail.UiBinder.createResourceDetail;
import static com.belrivio.sow.ui.detail.UiBinder.createTitleSection;

import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.layout.ContainerElement;

import java.util.HashMap;

public class SummaryBuilder {

  /**
   * Gap left between the panel's current height and the next section.
   */
  public int spacing = 11;
  /**
   * Passed to createTitleSection for each section's layout.
   */
  public int columns = 3;
  private ContainerElement panel;
  private Resources resources;
  HashMap<Integer,Integer> itemCounts;
  private int rewardCoins;
  private int rewardGems;

  public static SummaryBuilder create() {
    return new SummaryBuilder();
  }

  public SummaryBuilder setResources(Resources resources) {
    this.resources =resources;
    return this;
  }

  public SummaryBuilder setItems(HashMap<Integer,Integer> itemCounts) {
    this.itemCounts = itemCounts;
    return this;
  }

  public SummaryBuilder setRewardCoins(int amount) {
    this.rewardCoins = amount;
    return this;
  }

  public SummaryBuilder setRewardGems(int amount) {
    this.rewardGems = amount;
    return this;
  }

  public SummaryBuilder setPanel(ContainerElement panel) {
    this.panel = panel;
    return this;
  }

  /**
   * The order of these calls sets the top-to-bottom order of the sections, because each one reads
   * the panel height left by the one before.
   */
  public void build() {
    addRewardSection();
    addResourceSection();
    addItemSection();
  }

  public void addResourceSection() {
    // Skipped when there is no panel or resources, or when the resource total is zero or negative.
    if (panel == null || resources == null || resources.total() <= 0) {
      return;
    }

    ContainerElement section = createTitleSection(
        getText("ui", "resource.name"),
        createResourceDetail(resources), columns);

    // For example, with panel height 0, spacing 11 and a section 40 high, the section goes at y 11
    // and the panel becomes 51 high, so the next section starts at 62.
    section.y = panel.height + spacing;
    panel.addChild(section);
    panel.height = section.y + section.height;
  }

  public void addItemSection() {
    if (panel == null || itemCounts == null || itemCounts.size() == 0) {
      return;
    }

    ContainerElement section = createTitleSection(
        getText("ui", "item.name"),
        createAcquiredItemsDetail(itemCounts), columns);

    section.y = panel.height + spacing;
    panel.addChild(section);
    panel.height = section.y + section.height;
  }

  public void addRewardSection() {
    // Shown when either the coins or the gems are positive.
    if (panel == null || (rewardCoins <= 0 && rewardGems <= 0)) {
      return;
    }

    ContainerElement section = createTitleSection(
        getText("ui", "reward.basic"),
        createBasicRewardDetail(rewardCoins, rewardGems), columns);

    section.y = panel.height + spacing;
    panel.addChild(section);
    panel.height = section.y + section.height;
  }

}
