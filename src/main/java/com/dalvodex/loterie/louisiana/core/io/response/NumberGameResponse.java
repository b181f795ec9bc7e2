/*
 * Wraps NumberGameInformation as an AbstractModelObject tagged NUMBER_GAME_INFORMATION; it is not
 * a JSONResponse, and getObject returns the instance itself.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.AbstractModelObject;
import com.dalvodex.loterie.louisiana.core.model.game.NumberGameInformation;

public class NumberGameResponse implements AbstractModelObject {

    public NumberGameInformation mNumberGameInformation;

    @Override
    public ObjectType getObjectType() {
        return ObjectType.NUMBER_GAME_INFORMATION;
    }

    @Override
    public AbstractModelObject getObject() {
        return this;
    }
}
