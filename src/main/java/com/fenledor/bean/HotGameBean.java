/*
 * Holds one game entry, an int cover id with name, description and link text, through plain
 * accessors that check nothing.
 */
package com.fenledor.bean;

public class HotGameBean {
    /**
     * An int id rather than text; it stays 0 until setCoverId is called.
     */
    private int coverId;
    private String gameName;
    private String gameDesc;
    private String link;

    public int getCoverId() {
        return coverId;
    }

    public void setCoverId(int coverId) {
        this.coverId = coverId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameDesc() {
        return gameDesc;
    }

    public void setGameDesc(String gameDesc) {
        this.gameDesc = gameDesc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
