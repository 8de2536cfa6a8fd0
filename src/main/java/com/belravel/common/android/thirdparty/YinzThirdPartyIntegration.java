package com.belravel.common.android.thirdparty;

/** A third-party SDK the app reports to (FullStory, ...). Subclasses hook into the SDK. */
public abstract class YinzThirdPartyIntegration {
}
