/*
 * Plain holder for one image row: its bucket name, its MediaStore numeric id and its file path,
 * all filled in by setters after the no-argument constructor.
 */
package com.almefen.screen.lock.unlock.model;

public class Photo {
    private String name;
    private int mediaId;
    private String path;

    public Photo() {
    }

    public int getMediaId() {
        return this.mediaId;
    }

    public String getPath() {
        return this.path;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }
}
