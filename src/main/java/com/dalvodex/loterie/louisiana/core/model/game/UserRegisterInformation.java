/*
 * Registration result with client and profile ids, activation code, pin, activation flag, bonus
 * coupon and its status, and a login return string, each exposed through a getter and setter.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class UserRegisterInformation {
	
    /**
     * Until a setter or deserializer fills them, the int ids stay 0, IsActivated stays false and
     * every string field stays null.
     */
    private int ClientID;
	private String ActivationCode;
	private String Pin;
	private boolean IsActivated;
	private String BonusCoupon;
	private String BonusCouponStatus;
	private String LoginReturn;
	private int ClientProfileID;
	
	
    public String getActivationCode() {
		return ActivationCode;
	}
	
    public void setActivationCode(String activationCode) {
		ActivationCode = activationCode;
	} 
	
    public String getBonusCoupon() {
		return BonusCoupon;
	}
	
    public void setBonusCoupon(String bonusCoupon) {
		BonusCoupon = bonusCoupon;
	}
	
    public String getBonusCouponStatus() {
		return BonusCouponStatus;
	}
	
    public void setBonusCouponStatus(String bonusCouponStatus) {
		BonusCouponStatus = bonusCouponStatus;
	}
	
    public int getClientID() {
		return ClientID;
	}
	
    public void setClientID(int clientID) {
		ClientID = clientID;
	}
	
    public int getClientProfileID() {
		return ClientProfileID;
	}
	
    public void setClientProfileID(int clientProfileID) {
		ClientProfileID = clientProfileID;
	}
	
    public boolean getIsActivated() {
		return IsActivated;
	}
	
    public void setIsActivated(boolean isActivated) {
		IsActivated = isActivated;
	}
	
    public String getLoginReturn() {
		return LoginReturn;
	}
	
    public void setLoginReturn(String loginReturn) {
		LoginReturn = loginReturn;
	}
	
    public String getPin() {
		return Pin;
	}
	
    public void setPin(String pin) {
		Pin = pin;
	}

}
