/*
 * Builds the rows of the recipe list, with each row reading the recipes and craftable counts held
 * by EquipmentRecipePage. A row shows the recipe details and its name, plus a craftable count
 * label that is visible only when that count is above zero. When the row is bound, the label is
 * moved to sit just after the name.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.common.model.equipment.EquipmentRecipe;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.EquipmentViews;
import com.belrivio.sow.ui.detail.UiHelper;

class RecipeListAdapter extends ObjectList<EquipmentRecipe>
{
    final EquipmentRecipePage page;

    RecipeListAdapter(EquipmentRecipePage equipmentRecipePage)
    {
        this.page=equipmentRecipePage;
    }

    @Override
    public EquipmentRecipe getItem(int index)
    {
        return page.recipes.get(index);
    }

    @Override
    public UiNode createRow(int index, EquipmentRecipe recipe)
    {
        UiNode widget=UiHelper.getGroup("ui/forge/equipmentListItem.json");
        widget.findGroup("equipmentItem");
        EquipmentViews.bindRecipeDetails(widget.findGroup("equipmentItem"),recipe);
        widget.findSwitch("name").setText(recipe.getTitle());
        //add the craftable
        int count= CommonUtils.unboxInt(page.craftableCounts.get(recipe));
        // The label stays hidden when the player cannot craft the recipe, that is, when the count
        // is 0 or less.
        widget.findSwitch("craftable").visible=count>0;
        widget.findSwitch("craftable").setText(TextManager.getText("ui","forge.equipment.recipe.list.craftable.count",count));
        // The separator is hidden only on the last row. With 3 recipes, rows 0 and 1 show it and
        // row 2 does not.
        widget.findChild("separator").visible=(index+1<getCount());

        return widget;
    }

    @Override
    public void bindActor(int index, Actor actor)
    {
        //get the widgets
        StyledTextImage equipmentName=(StyledTextImage) ((Group)actor).findActor("name");
        Actor craftable=((Group) actor).findActor("craftable");
        // The label is placed after the name's image width plus a 10-unit gap scaled by the
        // screen's minimum scale. This happens at bind time, because the actor's size is only
        // known after it is built.
        float x=equipmentName.getX()+equipmentName.getImageWidth()+(10* ScreenScale.getMinScale());
        craftable.setX(x);
    }

    @Override
    public int getCount()
    {
        return page.recipes.size();
    }
}
