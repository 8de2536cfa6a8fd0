// Stand-in for FullStory's status callback (see FS.java).
package com.fullstory;

public interface FSStatusListener {
    void onFSError(FSReason error);

    void onFSDisabled(FSReason reason);

    void onSession(FSSessionData sessionData);

    void onSessionDisabled(FSReason reason);
}
