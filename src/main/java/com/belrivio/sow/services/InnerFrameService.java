package com.belrivio.sow.services;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.model.purchase.Environment;

/**
 * Interface for opening web content.
 */
public interface InnerFrameService {

    /**
     * Sets the current market.
     */
    void setMarket(Environment market);

    /**
     * Returns the current market.
     */
    Environment getMarket();

    /**
     * Opens the given URL.
     */
    void open(String url);

    /**
     * Opens an inner frame with the given URL and bounds.
     */
    void openInnerFrame(String url, int x, int y, int width, int height, float scale, Stage stage);

    /**
     * Closes the inner frame if one is open.
     * @return true if an inner frame was open and has been closed
     */
    boolean closeInnerFrame();

    /**
     * Opens the app page.
     */
    void openAppPage();
}
