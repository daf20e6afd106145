package com.garbenor.vyanke.model;

/**
 * The full-screen start advert: picture, link, whether it shows (ad status) and its seconds.
 */
public class StartAdvert {
    private String img;
    private String link;
    private int adStatus;
    private int second;

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public void setAdStatus(int adStatus) { this.adStatus = adStatus; }
    public int getSecond() { return second; }
    public void setSecond(int second) { this.second = second; }
}
