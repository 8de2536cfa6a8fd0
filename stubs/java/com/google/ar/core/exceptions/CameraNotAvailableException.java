// Stand-in for Google ARCore's CameraNotAvailableException (com.google.ar:core, not on Maven Central).
package com.google.ar.core.exceptions;

public class CameraNotAvailableException extends Exception {
}
