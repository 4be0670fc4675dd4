package com.almefen.screen.lock.unlock.model;

import java.util.Vector;

public class Album {
    private String name;
    private int coverId;
    private String coverPath;
    private Vector<Photo> photos;

    public Album() {
    }

    public void setCoverId(int i) {
        this.coverId = i;
    }


    public void setName(String str) {
        this.name = str;
    }

    public String getName() {
        return this.name;
    }

    public void setCoverPath(String str) {
        this.coverPath = str;
    }


    public String getCoverPath() {
        return this.coverPath;
    }


    /**
     * Created lazily, so callers always get a non-null list and add photos to it directly.
     */
    public Vector<Photo> getPhotos() {
        if (this.photos == null) {
            this.photos = new Vector<>();
        }
        return this.photos;
    }

}
