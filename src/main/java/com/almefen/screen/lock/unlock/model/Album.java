/*
 * Plain holder for one album: its bucket name, its cover image id and path, and a lazily created
 * Vector of Photo entries that callers add to through getPhotos().
 */
package com.almefen.screen.lock.unlock.model;

import java.util.Vector;

public class Album {
    private String name;
    private int coverId;
    private String coverPath;
    private Vector<Photo> photos;

    public Album() {
    }

    public void setCoverId(int coverId) {
        this.coverId = coverId;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }


    public String getCoverPath() {
        return this.coverPath;
    }


    /**
     * Creates the vector on the first call, so the method never returns null and every later call
     * returns the same list for callers to change.
     */
    public Vector<Photo> getPhotos() {
        if (this.photos == null) {
            this.photos = new Vector<>();
        }
        return this.photos;
    }

}
