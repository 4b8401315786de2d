/*
 * Describes one album item by name and path, with flags for video and for selection, and orders
 * items by file name, highest first, through compareTo.
 */
package com.zendevo.zendevo.entity;

/**
 * One picture or video of the album.
 */
public class RollFile implements Comparable<RollFile> {

    private String _fileName;
    private String _filePath;
    private boolean _isVideo;
    private boolean _isChecked;

    public String get_fileName() {
        return _fileName;
    }

    public void set_fileName(String _fileName) {
        this._fileName = _fileName;
    }

    public String get_filePath() {
        return _filePath;
    }

    public void set_filePath(String _filePath) {
        this._filePath = _filePath;
    }

    public void set_isVideo(boolean _isVideo) {
        this._isVideo = _isVideo;
    }

    public void set_isChecked(boolean _isChecked) {
        this._isChecked = _isChecked;
    }

    public boolean is_isVideo() {
        return _isVideo;
    }

    public boolean is_isChecked() {
        return _isChecked;
    }

    /**
     * Newest first; the file names start with the time they were taken.
     */
    @Override
    public int compareTo(RollFile other) {
        // A null name counts as "", so an item with no name sorts after every named one.
        String a = _fileName == null ? "" : _fileName;
        String b = other._fileName == null ? "" : other._fileName;
        // Comparing b to a reverses the natural order; the comparison is character by character,
        // not numeric, so "9.jpg" sorts before "10.jpg".
        return b.compareTo(a);
    }
}
