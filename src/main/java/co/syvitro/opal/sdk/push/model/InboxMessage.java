/*
 * A plain mutable holder that the inbox fills for its observers; it has no logic beyond getters
 * and setters.
 */
package co.syvitro.opal.sdk.push.model;

import org.json.JSONObject;

/**
 * An inbox message as the app shows it; times are in seconds.
 */
public class InboxMessage {

    /**
     * itemID is the local database row id; OpalInbox uses it to find the stored item when deleting
     * or presenting the message.
     */
    private long itemID;
    /**
     * createdAt and expiresAt are boxed Longs, so either may be null, and unboxing a null value
     * throws.
     */
    private Long createdAt;
    private Long expiresAt;
    private String title;
    private String text;
    private String image;
    private boolean actionable;
    private boolean read;
    private JSONObject extra;

    public long getItemID() {
        return itemID;
    }

    public void setItemID(long itemID) {
        this.itemID = itemID;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(Long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isActionable() {
        return actionable;
    }

    public void setActionable(boolean actionable) {
        this.actionable = actionable;
    }

    /**
     * isRead and getRead return the same field.
     */
    public boolean isRead() {
        return read;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }
}
