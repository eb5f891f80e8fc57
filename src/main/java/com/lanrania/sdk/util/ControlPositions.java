/*
 * Static names for the four screen corners where a control can be placed, and a default 50 by 50
 * button size; an instance only carries an SdkConstants reference.
 */
package com.lanrania.sdk.util;

public class ControlPositions {

    public final static String TOP_RIGHT = "top-right";
    public final static String TOP_LEFT = "top-left";
    public final static String BOTTOM_RIGHT = "bottom-right";
    public final static String BOTTOM_LEFT = "bottom-left";

    public final static int DEFAULT_BUTTON_WIDTH = 50;
    public final static int DEFAULT_BUTTON_HEIGHT = 50;

    final SdkConstants sdkConstants;

    public ControlPositions(SdkConstants sdkConstants) {
        this.sdkConstants = sdkConstants;
    }
}
