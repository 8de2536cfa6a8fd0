// Stand-in for FullStory's ready callback (see FS.java).
package com.fullstory;

public interface FSOnReadyListener {
    void onReady(FSSessionData sessionData);
}
