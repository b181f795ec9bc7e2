/*
 * Eight tile kinds, from Web through Default, as plain constants.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.enums;

public enum TileType
{
   Web,
   Game,
   CAT,
   Favorites,
   StoreLocator,
   PromosVC,
   CasinoVC,
   Default
}
