/*
 * Json reader that treats a "class" value containing a slash as a reference to a stored style. The
 * style is loaded first and the node's own fields are then read over it, so local values override
 * the style. Arrays, other class names and styles that cannot be found use the standard behavior.
 */
package com.belrivio.sow.util;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;

final class GameJson extends Json {

    @Override
    public <T> T readValue (Class<T> type, Class elementType, JsonValue jsonData) {
        Object result = null;
        if (!jsonData.isArray()) {
            String styleName = jsonData.getString("class", null);
            if (styleName != null) {
                if (styleName.startsWith("UIInclude/")) {
                    // "UIInclude/button" is turned into the path "ui/button.json".
                    String actualStyle = String.format("ui/%s.json", styleName.substring("UIInclude/".length()));
                    result = UiHelper.getStyle(actualStyle, UiNode.class);
                } else if (styleName.contains("/")) {
                    result = UiHelper.getJsonStyle(styleName);
                }
                if (result != null) {
                    // The loaded style instance itself receives the node's fields.
                    readFields(result, jsonData);
                    return (T) result;
                }
            }
        }
        return super.readValue(type, elementType, jsonData);
    }

}
