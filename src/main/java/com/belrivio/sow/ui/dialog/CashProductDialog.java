/*
 * Builds the view for a single currency product, either as an embeddable container through the
 * static create or as a full dialog through show. Both paths go through buildContainer. It loads
 * the product view layout and inserts a content row with icon, name, price, amount and a frame
 * animation, then grows the view by one row height. create uses a shared static instance and
 * removes the close and more buttons. show keeps the close button, wraps the view in a centred
 * root layout, lays it into this dialog and wires purchase and dismiss taps. The type-keyed
 * helpers map a ProductType to label styles, frame images, title widths and animation frame sets.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.shop.ProductType;
import com.belrivio.sow.common.model.shop.CurrencyProduct;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.layout.AnimationElement;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.Dock;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.NinePatchElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.TextElement;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.detail.UiHelper;

/**
 * Dialog to display CurrencyProduct info
 */
public class CashProductDialog extends Dialog {
    /**
     * Scale value passed to buildContainer by create.
     */
    private static float minScale = 3.f;
    /**
     * Scale value passed to buildContainer by show.
     */
    private static float maxScale = 6.5f;
    /**
     * Shared instance that every call to create builds with; create never sets its player or
     * product fields.
     */
    private static CashProductDialog instance = new CashProductDialog();
    /**
     * Package-visible so that PurchaseClickListener can buy it; show sets it and the listener
     * reads it at tap time.
     */
    CurrencyProduct product;
    private Player player;
    /**
     * Created once per dialog and attached to the purchase button each time show runs.
     */
    private TapGestureListener purchaseListener = new PurchaseClickListener( this );

    public static ContainerElement create( CurrencyProduct product ) {
        // The result has no close or more button, so the caller that embeds it supplies its own
        // interaction.
        ContainerElement root = instance.buildContainer(product, minScale);
        root.removeChild( "closeButton" );
        root.removeChild( "moreButton" );
        return root;
    }

    public void show( CurrencyProduct product ) {
        // The product must be stored before the purchase button can be tapped, because
        // PurchaseClickListener reads this field.
        this.player = PlayerActions.getPlayer();
        this.product = product;
        ContainerElement root = buildContainer(product, maxScale);
        root.removeChild( "moreButton" );
        ContainerElement bonusItemContainer = (ContainerElement) root.findChildAs("bonusItemContainer", ContainerElement.class);
        // The product view goes into its own root layout, sized to the view and docked CENTER. For
        // example, a view 300 wide and 200 high gets a 300 by 200 root.
        RootLayout woolSkinContainer = new RootLayout();
        woolSkinContainer.addChild(root);
        woolSkinContainer.width = root.width;
        woolSkinContainer.height = root.height;
        woolSkinContainer.dock = Dock.CENTER;
        woolSkinContainer.layoutChildren(this);
        // These lookups only find actors after layoutChildren above has created them.
        findActor("purchaseButton").addListener(purchaseListener);
        addDismissListener(findActor("closeButton"));
    }

    private ContainerElement buildContainer( CurrencyProduct product, float maxScale ) {
        ContainerElement productView = buildProductView(product);
        ContainerElement contentView = (ContainerElement) productView.findChildAs("contentView", ContainerElement.class);
        // The content row goes into the contentView child of the product layout, not into the
        // layout root.
        contentView.addChild(buildContentView(product));
        // one content row: 33 per row plus 6 spacing between rows
        productView.height = 33f * 1f + (1f - 1f) * 6f + productView.height;
        return productView;
    }

    private ContainerElement buildContentView( CurrencyProduct product ) {
        ContainerElement contentView = UiHelper.getGroup("ui/cash/cashProductContentView.json");
        // Icon and name come from the product, while the label style and item frame use the NORMAL
        // mappings ("whiteLarge" and the 001_a frame).
        contentView.findJoint("icon").file = product.getImagePath();
        LabelElement itemName = contentView.findSwitch("itemName");
        itemName.text = product.getName();
        UiHelper.applyTextColor( itemName, getLabelStyle( ProductType.NORMAL ) );
        ((NinePatchElement) contentView.findChildAs("itemFrame", NinePatchElement.class)).file = getFrameAPath( ProductType.NORMAL );
        // The button text is the price and the currency separated by a space; for example, price
        // 4.99 and currency USD show "4.99 USD".
        contentView.findSlot("purchaseButton").text = String.format( "%s %s", product.getPrice(), product.getCurrency() );
        AnimationElement moreButtonEffect = (AnimationElement) contentView.findChildAs("moreButtonEffect", AnimationElement.class);
        // Loads 15 item frames, numbered 00 to 14, into the more-button effect.
        playItemAnimation( moreButtonEffect );
        ((TextElement) contentView.findChildAs("cashAmount", TextElement.class)).text = String.valueOf(product.getAmount());
        return contentView;
    }

    /**
     * Fills a bonus row with the item's title and icon and a localized count text from the
     * "item.count" key, with the amount as its argument.
     */
    private ContainerElement buildBonusItem( Item item, int amount ) {
        ContainerElement bonusItem = UiHelper.getGroup("ui/cash/bonusItem.json");
        bonusItem.findSwitch("itemName").text = item.getTitle();
        bonusItem.findJoint("itemIcon").file = item.getImagePath();
        bonusItem.findSwitch("itemCount").text = TextManager.getText( "ui", "item.count", String.valueOf( amount ) );
        return bonusItem;
    }

    private ContainerElement buildProductView( CurrencyProduct product ) {
        ProductType type = ProductType.NORMAL;
        ContainerElement productView;
        if ( type != ProductType.NORMAL ) {
            productView = UiHelper.getGroup("ui/cash/cashProductView.json");

            ((NinePatchElement) productView.findChildAs("frame", NinePatchElement.class)).file = getFramePath(type);
            productView.findJoint("titleFrame").file = getTitleFramePath(type);
            AnimationElement typeTitle = (AnimationElement) productView.findChildAs("typeTitle", AnimationElement.class);
            playTypeAnimation( typeTitle, type );
            typeTitle.width = getWidthForType(type);
            typeTitle.x -= typeTitle.width / 2f;
            LabelElement subTitle = productView.findSwitch("subTitle");
            subTitle.setText(product.getName());
            UiHelper.applyTextStyle(subTitle, getLabelStyle(type));
            AnimationElement starEffect = (AnimationElement) productView.findChildAs("starEffect", AnimationElement.class);
            playStarAnimation( starEffect );
        }
        else {
            productView = UiHelper.getGroup("ui/cash/cashProductNormalView.json");
        }
        return productView;
    }

    /**
     * Title width per type; NORMAL has no case and yields 0.
     */
    private int getWidthForType( ProductType type ) {
        int width = 0;
        switch (type) {
            case BONUS: width = 110; break;
            case LIMITED: width = 130; break;
            case HOT_DEAL: width = 150; break;
            case FIRST_PURCHASE: width = 123; break;
        }
        return width;
    }

    /**
     * FIRST_PURCHASE shares the BONUS style, and each of the five listed types has a style.
     */
    private String getLabelStyle( ProductType type ) {
        String style = null;
        switch (type) {
            case BONUS: style = "cashBonus"; break;
            case FIRST_PURCHASE: style = "cashBonus"; break;
            case LIMITED: style = "cashLimited"; break;
            case HOT_DEAL: style = "cashHotDeal"; break;
            case NORMAL: style = "whiteLarge"; break;
        }
        return style;
    }

    /**
     * NORMAL has no case here and yields null, unlike getFrameAPath, which covers all five types.
     */
    private String getFramePath( ProductType type ) {
        String path = null;
        switch (type) {
            case BONUS: path = "images/frame/frame_hardcurrency004.png"; break;
            case FIRST_PURCHASE: path = "images/frame/frame_hardcurrency005.png"; break;
            case LIMITED: path = "images/frame/frame_hardcurrency003.png"; break;
            case HOT_DEAL: path = "images/frame/frame_hardcurrency002.png"; break;
        }
        return path;
    }

    private String getTitleFramePath( ProductType type ) {
        String path = null;
        switch (type) {
            case BONUS: path = "images/frame/frame_hardcurrency004_b.png"; break;
            case LIMITED: path = "images/frame/frame_hardcurrency003_b.png"; break;
            case HOT_DEAL: path = "images/frame/frame_hardcurrency002_b.png"; break;
            case FIRST_PURCHASE: path = "images/frame/frame_hardcurrency005_b.png"; break;
        }
        return path;
    }

    private String getFrameAPath( ProductType type ) {
        String path = null;
        switch (type) {
            case BONUS: path = "images/frame/frame_hardcurrency004_a.png"; break;
            case LIMITED: path = "images/frame/frame_hardcurrency003_a.png"; break;
            case HOT_DEAL: path = "images/frame/frame_hardcurrency002_a.png"; break;
            case FIRST_PURCHASE: path = "images/frame/frame_hardcurrency005_a.png"; break;
            case NORMAL: path = "images/frame/frame_hardcurrency001_a.png"; break;

        }
        return path;
    }

    /**
     * Adds 14 frames, 00 to 13, from a folder named by the type id. For example, LIMITED loads
     * images_ext/ani/hardcurrency/limited/limited_00000.png through limited_00013.png.
     */
    private void playTypeAnimation( AnimationElement animation, ProductType type ) {
        String type_id = null;
        switch ( type ) {
            case BONUS: type_id = "bonus"; break;
            case LIMITED: type_id = "limited"; break;
            case HOT_DEAL: type_id = "hotdeal"; break;
            case FIRST_PURCHASE: type_id = "chance"; break;
        }
        for ( int i = 0; i <= 13; i++ ) {
            animation.addImageFile( String.format( "images_ext/ani/hardcurrency/%s/%s_000%02d.png", type_id, type_id, i ) );
        }
    }

    /**
     * Adds 20 star frames, numbered 00 to 19.
     */
    private void playStarAnimation( AnimationElement animation ) {
        for ( int i = 0; i <= 19; i++ ) {
            animation.addImageFile( String.format( "images_ext/ani/hardcurrency/stars/stars_000%02d.png", i ) );
        }
    }

    private void playItemAnimation( AnimationElement animation ) {
        for ( int i = 0; i <= 14; i++ ) {
            animation.addImageFile( String.format( "images_ext/ani/hardcurrency/itemview/item_000%02d.png", i ) );
        }
    }

}
