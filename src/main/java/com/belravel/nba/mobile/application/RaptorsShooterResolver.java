/*
 * An empty class that declares no fields or methods and extends only Object.
 */
package com.belravel.nba.mobile.application;

public class RaptorsShooterResolver {
}
