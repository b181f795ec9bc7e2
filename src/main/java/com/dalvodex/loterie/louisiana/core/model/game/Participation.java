package com.dalvodex.loterie.louisiana.core.model.game;

/**
 * Links one participation to a game, its status and the coupon draw.
 */
public class Participation {

	/**
	 * Zero until set, the default for a long.
	 */
	private long participationId;
	private int gameId;
	private ParticipationStatus participationStatus;
	private CouponDraw draw;
	
	public Participation() {
		
	}

	/**
	 * @return the participationId
	 */
	public long getParticipationId() {
		return participationId;
	}

	/**
	 * @return the gameId
	 */
	public int getGameId() {
		return gameId;
	}



	/**
	 * @return the participationStatus
	 */
	public ParticipationStatus getParticipationStatus() {
		return participationStatus;
	}

	/**
	 * @return the draw
	 */
	public CouponDraw getDraw() {
		return draw;
	}

	/**
	 * @param participationId the participationId to set
	 */
	public void setParticipationId(long participationId) {
		this.participationId = participationId;
	}

	/**
	 * @param gameId the gameId to set
	 */
	public void setGameId(int gameId) {
		this.gameId = gameId;
	}


	/**
	 * @param participationStatus the participationStatus to set
	 */
	public void setParticipationStatus(ParticipationStatus participationStatus) {
		this.participationStatus = participationStatus;
	}

	/**
	 * @param draw the draw to set
	 */
	public void setDraw(CouponDraw draw) {
		this.draw = draw;
	}
	
}
