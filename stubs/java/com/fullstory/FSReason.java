// Stand-in for FullStory's status reason (see FS.java).
package com.fullstory;

public class FSReason {
}
