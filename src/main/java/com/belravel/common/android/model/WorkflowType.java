/*
 * Names the sign-in and registration workflows and converts them to and from wire strings.
 * fromString upper-cases its input and matches it against string keys, mapping null or any
 * unrecognised text to UNKNOWN. The static toString does the reverse. Every constant survives a
 * toString-then-fromString round trip. The wire strings equal the constant names except for
 * FF_LOGIN and FF_REGISTER, which use 500_FRIENDS_ keys.
 */
package com.belravel.common.android.model;

public enum WorkflowType {

	  BELRAVEL_LOGIN,
	  BELRAVEL_REGISTER,
	  TICKETMASTER,
	  TICKETMASTER_REGISTER,
		FACEBOOK,
		FF_LOGIN,
		FF_REGISTER,
		ONESPORT,
		CLEENG,
		VERITIX,
		INVISION,
		VERITIX2,
		UNKNOWN,
		ANONYMOUS,

		YC_URL,
		JANRAIN_LOGIN,
		JANRAIN_REGISTER,
		SPORTSGROUND_LOGIN,
		SPORTSGROUND_REGISTER,
		GIGYA,
		TICKETMASTER_PRESENCE,
		CLEAR,
		SEATGEEK,
		AXS,
		SKIDATA,
		PING_LOGIN;

	/**
	 * Each key used in the switches below is a case label, so it must stay a compile-time constant
	 * string.
	 */
	public static final String KEY_WORKFLOW_TYPE_YC_LOGIN = "BELRAVEL_LOGIN";
	public static final String KEY_WORKFLOW_TYPE_YC_REGISTER = "BELRAVEL_REGISTER";
	public static final String KEY_WORKFLOW_TYPE_TM = "TICKETMASTER";
	public static final String KEY_WORKFLOW_TYPE_FB = "FACEBOOK";
	public static final String KEY_WORKFLOW_TYPE_TWITTER = "TWITTER";
	/**
	 * This wire form differs from the constant name, so the string "FF_LOGIN" parses to UNKNOWN
	 * while "500_FRIENDS_LOGIN" parses to FF_LOGIN.
	 */
	public static final String KEY_WORKFLOW_TYPE_FF_LOGIN = "500_FRIENDS_LOGIN";
	public static final String KEY_WORKFLOW_TYPE_FF_REGISTER = "500_FRIENDS_REGISTER";
	public static final String KEY_WORKFLOW_TYPE_ONESPORT = "ONESPORT";
	public static final String KEY_WORKFLOW_TYPE_CLEENG = "CLEENG";
	public static final String KEY_WORKFLOW_TYPE_SPORTSGROUND_LOGIN = "SPORTSGROUND_LOGIN";
	public static final String KEY_WORKFLOW_TYPE_SPORTSGROUND_REGISTER = "SPORTSGROUND_REGISTER";
	public static final String KEY_WORKFLOW_TYPE_VERITIX = "VERITIX";
	public static final String KEY_WORKFLOW_TYPE_INVISION = "INVISION";
	public static final String KEY_WORKFLOW_TYPE_VERITIX2 = "VERITIX2";
	public static final String KEY_WORKFLOW_TYPE_TICKETMASTER_REGISTER = "TICKETMASTER_REGISTER";
	public static final String KEY_WORKFLOW_TYPE_YC_URL = "YC_URL";

	public static final String KEY_WORKFLOW_TYPE_SEATGEEK = "SEATGEEK";
	public static final String KEY_WORKFLOW_TYPE_AXS = "AXS";

	public static WorkflowType fromString(String wfType) {
		// Null is checked first because switching on a null String throws NullPointerException.
		if (wfType == null) return UNKNOWN;
		// toUpperCase() uses the default locale and makes matching case-insensitive, so "gigya"
		// and "Gigya" both reach the "GIGYA" case.
		switch (wfType.toUpperCase()) {
			case KEY_WORKFLOW_TYPE_YC_LOGIN:
				return BELRAVEL_LOGIN;
			case KEY_WORKFLOW_TYPE_YC_REGISTER:
				return BELRAVEL_REGISTER;
			case KEY_WORKFLOW_TYPE_TM:
				return TICKETMASTER;
			case KEY_WORKFLOW_TYPE_FF_LOGIN:
				return FF_LOGIN;
			case KEY_WORKFLOW_TYPE_FF_REGISTER:
				return FF_REGISTER;
			case KEY_WORKFLOW_TYPE_ONESPORT:
				return ONESPORT;
			case KEY_WORKFLOW_TYPE_CLEENG:
				return CLEENG;
			case KEY_WORKFLOW_TYPE_SPORTSGROUND_LOGIN:
				return SPORTSGROUND_LOGIN;
			case KEY_WORKFLOW_TYPE_SPORTSGROUND_REGISTER:
				return SPORTSGROUND_REGISTER;
			case KEY_WORKFLOW_TYPE_VERITIX:
				return VERITIX;
			case KEY_WORKFLOW_TYPE_INVISION:
				return INVISION;
			case KEY_WORKFLOW_TYPE_VERITIX2:
				return VERITIX2;
			case KEY_WORKFLOW_TYPE_FB:
				return FACEBOOK;
			case KEY_WORKFLOW_TYPE_TICKETMASTER_REGISTER:
				return TICKETMASTER_REGISTER;
			case KEY_WORKFLOW_TYPE_YC_URL:
				return YC_URL;
			case KEY_WORKFLOW_TYPE_SEATGEEK:
				return SEATGEEK;
			case KEY_WORKFLOW_TYPE_AXS:
				return AXS;
			// These cases use literals instead of key constants, and each must still equal what
			// toString returns for the round trip to hold.
			case "JANRAIN_LOGIN":
				return JANRAIN_LOGIN;
			case "JANRAIN_REGISTER":
				return JANRAIN_REGISTER;
			case "PING_LOGIN":
				return PING_LOGIN;
			case "SKIDATA":
				return SKIDATA;
			case "TICKETMASTER_PRESENCE":
				return TICKETMASTER_PRESENCE;
			case "CLEAR":
				return CLEAR;
			case "GIGYA":
				return GIGYA;
			case "ANONYMOUS":
				return ANONYMOUS;
			// Empty strings, names with surrounding spaces and any text without a case here all
			// yield UNKNOWN; no exception is thrown.
			default:
				return UNKNOWN;
		}
	}

	/**
	 * A static overload that takes the value as a parameter, separate from the inherited
	 * Enum.toString(). Unlike fromString, a null argument throws NullPointerException from the
	 * enum switch.
	 */
	public static String toString(WorkflowType wfType) {
		switch (wfType) {
			case BELRAVEL_LOGIN:
				return KEY_WORKFLOW_TYPE_YC_LOGIN;
			case BELRAVEL_REGISTER:
				return KEY_WORKFLOW_TYPE_YC_REGISTER;
			case TICKETMASTER:
				return KEY_WORKFLOW_TYPE_TM;
			case TICKETMASTER_REGISTER:
				return KEY_WORKFLOW_TYPE_TICKETMASTER_REGISTER;
			case ONESPORT:
				return KEY_WORKFLOW_TYPE_ONESPORT;
			case CLEENG:
				return KEY_WORKFLOW_TYPE_CLEENG;
			case FACEBOOK:
				return KEY_WORKFLOW_TYPE_FB;
			case FF_LOGIN:
				return KEY_WORKFLOW_TYPE_FF_LOGIN;
			case FF_REGISTER:
				return KEY_WORKFLOW_TYPE_FF_REGISTER;
			case VERITIX:
				return KEY_WORKFLOW_TYPE_VERITIX;
			case INVISION:
				return KEY_WORKFLOW_TYPE_INVISION;
			case VERITIX2:
				return KEY_WORKFLOW_TYPE_VERITIX2;
			case ANONYMOUS:
				return "ANONYMOUS";
			case SPORTSGROUND_LOGIN:
				return KEY_WORKFLOW_TYPE_SPORTSGROUND_LOGIN;
			case SPORTSGROUND_REGISTER:
				return KEY_WORKFLOW_TYPE_SPORTSGROUND_REGISTER;
			case JANRAIN_LOGIN:
				return "JANRAIN_LOGIN";
			case JANRAIN_REGISTER:
				return "JANRAIN_REGISTER";
			case GIGYA:
				return "GIGYA";
			case TICKETMASTER_PRESENCE:
				return "TICKETMASTER_PRESENCE";
			case CLEAR:
				// name() returns the declared constant name, so this yields "CLEAR", which is the
				// same text fromString matches.
				return CLEAR.name();
			case SKIDATA:
				return SKIDATA.name();
			case PING_LOGIN:
				return "PING_LOGIN";
			case YC_URL:
				return KEY_WORKFLOW_TYPE_YC_URL;
			case SEATGEEK:
				return KEY_WORKFLOW_TYPE_SEATGEEK;
			case AXS:
				return KEY_WORKFLOW_TYPE_AXS;
			// Any constant that lacks its own case falls to default and is written as "UNKNOWN",
			// so a new constant needs a case here and in fromString.
			case UNKNOWN:
			default:
				return UNKNOWN.name();

		}
	}
}
