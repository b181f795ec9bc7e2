/*
 * Request body holding the current password, the new password and the username, fixed when
 * constructed and with no getters.
 */
package com.dalvodex.loterie.louisiana.core.model.game.request;

/**
 * The body of the first-time password reset.
 */
public class ResetPasswordRequest {
	private String currentPassword;
	private String newPassword;
	private String username;

	public ResetPasswordRequest(String currentPassword, String newPassword, String username) {
		this.currentPassword = currentPassword;
		this.newPassword = newPassword;
		this.username = username;
	}
}
