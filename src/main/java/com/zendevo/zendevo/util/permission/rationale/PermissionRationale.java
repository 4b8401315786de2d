package com.zendevo.zendevo.util.permission.rationale;

/** Title and message of the dialog that explains a permission request or its denial. */
public class PermissionRationale {
    private final String title;
    private final String message;

    public PermissionRationale(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
