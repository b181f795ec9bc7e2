package com.dalvodex.loterie.louisiana.core.model.game;

/**
 * Where the user's profile photo comes from, and the uri, id or url that finds it there.
 */
public class ProfilePhoto {
	public enum Source {
		Camera, Image, Facebook, Google
	}

	/**
	 * Source has no getter, so readers only get info.
	 */
	private Source source;
	private String info;

	public void setSource(Source source) {
		this.source = source;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getInfo() {
		return info;
	}
}
