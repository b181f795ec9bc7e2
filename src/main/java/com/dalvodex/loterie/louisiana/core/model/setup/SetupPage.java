/*
 * Holds one page of the setup: its id, template type and ordered contents, which Setup's lookups
 * iterate.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

import com.dalvodex.loterie.louisiana.core.enumeration.TemplateType;

import java.util.ArrayList;

public class SetupPage {

    public long pageId;

    public TemplateType templateType;

    public ArrayList<Content> contents;


    public SetupPage() {
    }
}
