/*
 * File value type that keeps the file kind text as given.
 */
package com.zendevo.zendevo.entity.tsl;

public class FileType extends ValueType {

    private String fileType;

    public FileType(String type, String fileType) {
        super(type);
        this.fileType = fileType;
    }
}
