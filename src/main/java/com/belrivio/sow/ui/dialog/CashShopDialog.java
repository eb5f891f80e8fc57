/*
 * Lists currency products and the player's cash. setPlayer resets the product list to empty and
 * builds the layout, the cash label and the product widgets. onStart triggers loadProducts, which
 * shows a spinner and asks the store service for products through NoticeLoadCallback.
 * refreshProductList can be called again to rebuild the widgets from the products field. onCreate
 * and onClose add and remove the CurrencyPurchased listener as a pair, and act rewrites the cash
 * label each frame.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.shop.CurrencyProduct;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

import java.util.ArrayList;
import java.util.List;

public class CashShopDialog extends Dialog implements GameEventListener {
    private RootLayout productListView;
    private com.belrivio.sow.widgets.StyledTextImage ownedCashLabel;

    private Player player;
    /**
     * Filled from outside the dialog; the widgets only reflect it once refreshProductList runs.
     */
    List<CurrencyProduct> products;
    /**
     * Guards loadProducts. Once set it stays set, so later calls send no request.
     */
    boolean productsLoaded;

    /**
     * Products start empty here, so the first build shows no product widgets until they are
     * loaded.
     */
    public void setPlayer(final Player p) {
        player = p;
        products = new ArrayList<>();
        refresh();
    }

    /**
     * Order matters: the layout must be built before findActor can locate "ownedCash",
     * "closeButton" or the product widget.
     */
    private void refresh() {
        loadLayout();
        refreshOwnedCash();
        refreshProductList();
    }

    private void loadLayout() {
        productListView = UiHelper.getLayout("ui/cash/cashProductList.json");
        productListView.layout(this);
    }

    private void refreshOwnedCash() {
        ownedCashLabel = (com.belrivio.sow.widgets.StyledTextImage) findActor("ownedCash");
        ownedCashLabel.setFormatterArg(TextFormatter.objectFormatter, player.getInventory().getCash());
        addDismissListener(findActor("closeButton"));
    }

    private void loadProducts() {
        if (!productsLoaded) {
            productsLoaded = true;

            // The spinner is passed to the callback along with this dialog.
            Spinner2 spinner = Spinner2.obtain();
            spinner.show(getStage());
            Services.storeService.getCurrencyProducts(new NoticeLoadCallback(this, spinner));
        }
    }

    final void refreshProductList() {
        fillProductWidgets();
        bindProductButtons();
    }

    private void fillProductWidgets() {
        ContainerElement groupElement = (ContainerElement) productListView.findChildAs(
            "currencyProducts", ContainerElement.class);
        // Height and children are reset so each rebuild lays products out from scratch instead of
        // adding to the old list.
        groupElement.height = 0f;
        groupElement.children = new ArrayList<>();
        for (CurrencyProduct p : products) {
            ContainerElement pe = CashProductDialog.create(p);
            pe.name = "product#" + p.getId();
            // Products stack by the running height plus a 5-unit gap. With two products 100 high,
            // the first sits at y 0, the second at y 105, and the final height is 210.
            pe.y = groupElement.height;
            groupElement.addChild(pe);
            groupElement.height += pe.height + 5f;
        }
        Group gvg = groupElement.createGroup(productListView.findChild("currencyProductWidget"));
        Group widget = (Group) findActor("currencyProductWidget");
        // Old product actors are removed before the new group is added, so rebuilds do not
        // duplicate them.
        widget.clearChildren();
        widget.addActor(gvg);
        UiHelper.layoutInScrollPane(gvg);
    }

    private void bindProductButtons() {
        for (CurrencyProduct p : products) {
            // Found by the same "product#" plus id name given in fillProductWidgets.
            Group product = (Group) findActor("product#" + p.getId());
            bindMoreButton(p, product);
            bindPurchaseButton(p, product);
        }
    }

    private void bindMoreButton(CurrencyProduct p, Group parent) {
        Button moreButton = (Button) parent.findActor("moreButton");
        // The details button is optional per product. The purchase button below is assumed to
        // exist.
        if (moreButton != null) {
            moreButton.addListener(new ProductDetailClickListener(this, p));
        }
    }

    private void bindPurchaseButton(CurrencyProduct p, Group parent) {
        Button buyButton = (Button) parent.findActor("purchaseButton");
        buyButton.addListener(new BuyProductClickListener(this, p));
    }

    @Override public void act(float delta) {
        super.act(delta);
        if (ownedCashLabel != null) {
            // Reread every frame, so the label follows the inventory's cash without an explicit
            // refresh.
            ownedCashLabel.setFormatterArg(TextFormatter.objectFormatter, player.getInventory().getCash());
        }
    }

    @Override public void onCreate() {
        super.onCreate();
        GameServices.getResourceManager().addListener(GameEvent.CurrencyPurchased, this);
    }

    @Override public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(GameEvent.CurrencyPurchased, this);
    }

    @Override public void onStart() {
        super.onStart();
        loadProducts();
    }

    @Override
    public void onEvent(GameEvent event, Object payload) {
        if (event == GameEvent.CurrencyPurchased) {
            loadProducts();
        }
    }
}
