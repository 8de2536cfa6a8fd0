/*
 * Builds a Gson JsonObject payload for a web single-sign-on handoff. The constructor fixes a
 * WorkflowType and starts an empty object, and each setter writes one fixed key. getJsonObject
 * returns that live object for the caller to serialize. The type only changes which keys setToken
 * writes, and calling any setter twice replaces the earlier value under its key.
 */
package com.belravel.common.android.model;

import com.google.gson.JsonObject;

public class WebSSOAuthObject {

    private static final String NON_CLEAR_TOKEN_PROPERTY = "accessToken";
    private static final String CLEAR_TOKEN_PROPERTY = "authCode";
    private static final String OAUTH_AUTH_CODE = "authorizationCode";
    private static final String SIGNATURE_TIMESTAMP_PROPERTY = "signatureTimestamp";
    private static final String UID_PROPERTY = "uid";
    private static final String REDIRECT_URL_PROPERTY = "callbackUrl";
    private static final String UID_SIGNATURE_PROPERTY = "uidSignature";
    private static final String RESULT = "result";


    private static final String ERROR_PROPERTY = "error";

    private static final String CODE_VERIFIER_PROPERTY = "codeVerifier";

    private static final String REDIRECT_URI_PROPERTY = "redirectUri";

    private WorkflowType type;

    private JsonObject jsonObject;

    public WebSSOAuthObject(WorkflowType type) {
        this.type = type;
        this.jsonObject = new JsonObject();
    }

    public WebSSOAuthObject(WorkflowType workflowType,String token) {
        this.type = workflowType;
        this.jsonObject = new JsonObject();
        // Runs after type is assigned because setToken switches on type; a null type would throw
        // NullPointerException in that switch.
        setToken(token);
    }

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public WorkflowType getType() {
        return type;
    }

    public void setToken(String token) {
        // CLEAR writes authCode, PING_LOGIN falls through to the empty default after writing
        // authorizationCode, and every type then also gets accessToken. For example, PING_LOGIN
        // with "x" yields {authorizationCode:"x", accessToken:"x"}.
        switch (type) {
            case CLEAR:
                jsonObject.addProperty(WebSSOAuthObject.CLEAR_TOKEN_PROPERTY, token);
                break;
            case PING_LOGIN:
                jsonObject.addProperty(WebSSOAuthObject.OAUTH_AUTH_CODE, token);
            default:

                break;
        }
        jsonObject.addProperty(WebSSOAuthObject.NON_CLEAR_TOKEN_PROPERTY, token);

    }

    public void setRedirectUri(String redirectUri) {
        // Writes the callbackUrl key, which is a different key from the redirectUri key written by
        // setRedirectUriProperty.
        jsonObject.addProperty(WebSSOAuthObject.REDIRECT_URL_PROPERTY, redirectUri);
    }

    public void setUid(String uid) {
        jsonObject.addProperty(WebSSOAuthObject.UID_PROPERTY, uid);
    }

    public void setUidSignature(String uid) {
        jsonObject.addProperty(WebSSOAuthObject.UID_SIGNATURE_PROPERTY, uid);
    }

    public void setSignatureTimestamp(String signatureTimestamp) {
        jsonObject.addProperty(WebSSOAuthObject.SIGNATURE_TIMESTAMP_PROPERTY, signatureTimestamp);
    }
    public void setError(String error) {
        jsonObject.addProperty(WebSSOAuthObject.ERROR_PROPERTY, error);
    }

    public void setCodeVerifierProperty(String codeVerifier) {
        jsonObject.addProperty(WebSSOAuthObject.CODE_VERIFIER_PROPERTY, codeVerifier);
    }

    public void setRedirectUriProperty(String redirectUri) {
        jsonObject.addProperty(WebSSOAuthObject.REDIRECT_URI_PROPERTY, redirectUri);
    }
    public void setResult(boolean success){
        // Stores the string "success" or "error" under result, which is separate from the error
        // key written by setError.
        jsonObject.addProperty(WebSSOAuthObject.RESULT, (success?"success":"error"));
    }
}
