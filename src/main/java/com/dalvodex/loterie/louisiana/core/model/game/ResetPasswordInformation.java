/*
 * Carries the single success flag of a password reset result; it stays false until
 * setSuccess(true) is called or a mapper sets it.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class ResetPasswordInformation {


    public ResetPasswordInformation() {
    }

    public void setSuccess(boolean mSuccess){
        this.Success = mSuccess;
    }

    public boolean getSuccess(){
        return this.Success;
    }

    private boolean Success;
}
