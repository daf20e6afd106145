package com.garbenor.vyanke.model;

/**
 * An advert: picture, link, what a tap does (movement), its place and status; filled by the advert runners.
 */
public class AdvertManager {
    private String status;
    private String movement;
    private String img;
    private String link;
    private String placeId;

    public void setStatus(String status) { this.status = status; }
    public String getMovement() { return movement; }
    public void setMovement(String movement) { this.movement = movement; }
    public void setImg(String img) { this.img = img; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public void setPlaceId(String placeId) { this.placeId = placeId; }
}
