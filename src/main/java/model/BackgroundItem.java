package model;

import java.util.ArrayList;

/**
 * One entry of the background strip: a drawable, and for an online category the URLs it opens.
 */
public class BackgroundItem {
    private int imageRes;
    private boolean online;
    private String name;
    private ArrayList<String> urls;

    /**
     * urls is kept as passed, not copied, so later changes to that list show through getUrls.
     */
    public BackgroundItem(int imageRes, boolean online, String name, ArrayList<String> urls) {
        this.imageRes = imageRes;
        this.online = online;
        this.name = name;
        this.urls = urls;
    }

    public int getImageRes() {
        return imageRes;
    }

    public boolean isOnline() {
        return online;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }
}
