/*
 * Data holder for one house ad: a name, an image link and a play link, exposed through getters.
 */
package com.almefen.screen.lock.unlock.utils;

/**
 * One house ad entry, mapped from the database with getValue(AdsModel.class).
 */
public class AdsModel {
    public String name;
    public String imgurl;
    public String playurl;

    /**
     * The no-argument constructor lets getValue create the object before filling the public
     * fields.
     */
    public AdsModel() {
    }

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getPlayurl() {
        return playurl;
    }
}
