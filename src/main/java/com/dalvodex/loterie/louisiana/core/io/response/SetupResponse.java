/*
 * Wraps a Setup as an AbstractModelObject of type SETUP; it is not a JSONResponse, and getObject
 * returns the instance itself.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.AbstractModelObject;
import com.dalvodex.loterie.louisiana.core.model.setup.Setup;

public class SetupResponse implements AbstractModelObject {

    public Setup mSetup;

    @Override
    public ObjectType getObjectType() {
        return ObjectType.SETUP;
    }


    @Override
    public AbstractModelObject getObject() {
        return this;
    }
}
