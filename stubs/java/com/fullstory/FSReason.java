// Stand-in for FullStory's status reason (see FS.java).
package com.fullstory;

public class FSReason {
    private final String message;

    public FSReason(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
