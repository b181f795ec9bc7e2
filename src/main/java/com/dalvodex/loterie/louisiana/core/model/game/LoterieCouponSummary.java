package com.dalvodex.loterie.louisiana.core.model.game;

/**
 * Summary of one coupon as received. Every field is a boxed type, so any of them may be null when
 * a value is absent.
 */
public class LoterieCouponSummary {
	
	private String couponType;
	private String status;
	private String statusKey;
	private Integer couponId;
	private Integer couponNum;
	/**
	 * Kept as Object because the shown code gives this field no fixed type; callers must check the
	 * runtime type.
	 */
	private Object coupon;
	private Integer playerCd;
	private Integer gameId;
	private Integer winnings;
	/**
	 * Boxed Long, so it can be null; unboxing it straight into a long throws.
	 */
	private Long couponDate;
	/**
	 * Object rather than a date type, so the received value is stored without conversion.
	 */
	private Object firstDrawDate;
	private Object firstDrawNumber;
	private Integer playType;
	private Integer channelId;
	private Integer drawNum;
	private Integer couponCost;
	private Integer subGameId;
	private String gameName ;

	/**
	 * 
	 * @return
	 * The couponId
	 */
	public Integer getCouponId() {
		return couponId;
	}

	/**
	 * 
	 * @param couponId
	 * The couponId
	 */
	public void setCouponId(Integer couponId) {
		this.couponId = couponId;
	}

	/**
	 * 
	 * @return
	 * The coupon
	 */
	public Object getCoupon() {
		return coupon;
	}

	/**
	 * 
	 * @param coupon
	 * The coupon
	 */
	public void setCoupon(Object coupon) {
		this.coupon = coupon;
	}

	/**
	 * 
	 * @return
	 * The playerCd
	 */
	public Integer getPlayerCd() {
		return playerCd;
	}

	/**
	 * 
	 * @param playerCd
	 * The playerCd
	 */
	public void setPlayerCd(Integer playerCd) {
		this.playerCd = playerCd;
	}

	/**
	 * 
	 * @return
	 * The gameId
	 */
	public Integer getGameId() {
		return gameId;
	}

	/**
	 * 
	 * @param gameId
	 * The gameId
	 */
	public void setGameId(Integer gameId) {
		this.gameId = gameId;
	}

	/**
	 * 
	 * @return
	 * The couponDate
	 */
	public Long getCouponDate() {
		return couponDate;
	}

	/**
	 * 
	 * @param couponDate
	 * The couponDate
	 */
	public void setCouponDate(Long couponDate) {
		this.couponDate = couponDate;
	}

	/**
	 * 
	 * @return
	 * The firstDrawDate
	 */
	public Object getFirstDrawDate() {
		return firstDrawDate;
	}

	/**
	 * 
	 * @param firstDrawDate
	 * The firstDrawDate
	 */
	public void setFirstDrawDate(Object firstDrawDate) {
		this.firstDrawDate = firstDrawDate;
	}

	/**
	 * 
	 * @return
	 * The status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * 
	 * @param status
	 * The status
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 
	 * @return
	 * The couponType
	 */
	public String getCouponType() {
		return couponType;
	}

	/**
	 * 
	 * @param couponType
	 * The couponType
	 */
	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	/**
	 * 
	 * @return
	 * The playType
	 */
	public Integer getPlayType() {
		return playType;
	}

	/**
	 * 
	 * @param playType
	 * The playType
	 */
	public void setPlayType(Integer playType) {
		this.playType = playType;
	}

	/**
	 * 
	 * @return
	 * The firstDrawNumber
	 */
	public Object getFirstDrawNumber() {
		return firstDrawNumber;
	}

	/**
	 * 
	 * @param firstDrawNumber
	 * The firstDrawNumber
	 */
	public void setFirstDrawNumber(Object firstDrawNumber) {
		this.firstDrawNumber = firstDrawNumber;
	}

	/**
	 * 
	 * @return
	 * The winnings
	 */
	public Integer getWinnings() {
		return winnings;
	}

	/**
	 * 
	 * @param winnings
	 * The winnings
	 */
	public void setWinnings(Integer winnings) {
		this.winnings = winnings;
	}

	/**
	 * 
	 * @return
	 * The channelId
	 */
	public Integer getChannelId() {
		return channelId;
	}

	/**
	 * 
	 * @param channelId
	 * The channelId
	 */
	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}

	/**
	 * 
	 * @return
	 * The couponCost
	 */
	public Integer getCouponCost() {
		return couponCost;
	}

	/**
	 * 
	 * @param couponCost
	 * The couponCost
	 */
	public void setCouponCost(Integer couponCost) {
		this.couponCost = couponCost;
	}

	/**
	 * 
	 * @return
	 * The couponNum
	 */
	public Integer getCouponNum() {
		return couponNum;
	}

	/**
	 * 
	 * @param couponNum
	 * The couponNum
	 */
	public void setCouponNum(Integer couponNum) {
		this.couponNum = couponNum;
	}

	/**
	 * 
	 * @return
	 * The drawNum
	 */
	public Integer getDrawNum() {
		return drawNum;
	}

	/**
	 *
	 * @param drawNum
	 * The drawNum
	 */
	public void setDrawNum(Integer drawNum) {
		this.drawNum = drawNum;
	}

	/**
	 * 
	 * @return
	 * The subGameId
	 */
	public Integer getSubGameId() {
		return subGameId;
	}

	/**
	 * 
	 * @param subGameId
	 * The subGameId
	 */
	public void setSubGameId(Integer subGameId) {
		this.subGameId = subGameId;
	}

	/**
	 * @return the gameName
	 */
	public String getGameName() {
		return gameName;
	}

	/**
	 * @param gameName the gameName to set
	 */
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * statusKey is stored next to the status text, and the two are set independently.
	 */
	public String getStatusKey() {
		return statusKey;
	}

	public void setStatusKey(String statusKey) {
		this.statusKey = statusKey;
	}
}
