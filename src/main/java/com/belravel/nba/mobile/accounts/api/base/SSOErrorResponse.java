package com.belravel.nba.mobile.accounts.api.base;

import com.oneup.raptors.R;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;

public class SSOErrorResponse extends SSOResponse {

    public String errorTitle;
    public String errorMessage;

    //Error codes as returned by the API
    public enum APIErrorCode {
        NO_YC_ACCOUNT, //No account is associated with the provided credentials
        INVALID_CREDS, //Credentials were considered invalid
        LOOKUP_FAILED, //API had some other problem
        UNKNOWN;

        /**
         * Matching is exact and case-sensitive, and any unlisted string gives UNKNOWN rather than
         * an exception. err must not be null, because a switch on a null String throws
         * NullPointerException.
         */
        public static APIErrorCode fromString(String err){
            switch (err){
                // Case labels must be compile-time constants, so the ERROR_ fields have to stay
                // static final String literals.
                case ERROR_NO_YC_ACCOUNT:
                    return NO_YC_ACCOUNT;
                case ERROR_INVALID_CREDS:
                    return INVALID_CREDS;
                case ERROR_LOOKUP_FAILED:
                    return LOOKUP_FAILED;
                default:
                    return UNKNOWN;
            }
        }
    }

    //Error codes as returned by the API
    public static final String ERROR_NO_YC_ACCOUNT = "ACCOUNT_NOT_FOUND";
    public static final String ERROR_INVALID_CREDS = "INVALID_CREDENTIALS";
    public static final String ERROR_LOOKUP_FAILED = "LOOKUP_FAILED";
    public APIErrorCode errorCode;

    /**
     * Constructor used to parse an error response from Node
     *
     * @param responseNode xml for the error response (may be null)
     * @param state        response code passed to the base response
     */
    public SSOErrorResponse(Node responseNode, int state) {
        super(responseNode, state);
        // With no node there is no server code or text, so localized fallback strings come from
        // the app resources. This needs the BaseApplication instance to exist.
        if(responseNode != null) {
            Node error = responseNode.getChildWithName("UserMessage");
            try {
                this.errorCode = APIErrorCode.fromString(responseNode.getTextForChild("ErrorCode"));
            } catch (IllegalArgumentException e) {
                this.errorCode = APIErrorCode.UNKNOWN;
                e.printStackTrace();
            }
            this.errorTitle = error.getTextForChild("Title");
            this.errorMessage = error.getTextForChild("Content");
        } else {
            this.errorCode = APIErrorCode.UNKNOWN;
            this.errorTitle = BaseApplication.getInstance().getResources().getString(R.string.sso_error_unknown_title);
            this.errorMessage = BaseApplication.getInstance().getResources().getString(R.string.sso_error_unknown_message);
        }
    }

    /**
     * Create a custom error
     *
     * @param responseNode node (may be null if an error has occurred)
     * @param errorCode response code passed to the base response
     * @param errorTitle custom error message title
     * @param errorMessage custom error message
     */
    public SSOErrorResponse(Node responseNode, int errorCode, String errorTitle, String errorMessage) {
        super(responseNode, errorCode);
        // Title and message always come from the arguments. The node, when present, supplies only
        // the error code.
        if(responseNode != null){
            try{
                this.errorCode = APIErrorCode.fromString(responseNode.getTextForChild("ErrorCode"));
            } catch (IllegalArgumentException e){
                this.errorCode = APIErrorCode.UNKNOWN;
                e.printStackTrace();
            }
        } else {
            DLog.v("SSOErrorResponse", "response node is null");
            this.errorCode = APIErrorCode.UNKNOWN;
        }
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
    }
}
