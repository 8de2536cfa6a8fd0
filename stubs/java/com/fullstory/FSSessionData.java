// Stand-in for FullStory's session data (see FS.java). No session is recorded here, so it has no URL.
package com.fullstory;

public class FSSessionData {
    public String getCurrentSessionURL() {
        return null;
    }
}
