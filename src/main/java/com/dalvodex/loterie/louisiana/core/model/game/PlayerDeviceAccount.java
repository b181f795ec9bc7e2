/*
 * Declares no members, so an instance carries no data; PlayerDeviceAccounts uses it as an element
 * type.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class PlayerDeviceAccount{
}
