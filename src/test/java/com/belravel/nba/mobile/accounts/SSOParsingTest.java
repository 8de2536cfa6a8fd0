/*
 * Checks how server answers are parsed into app objects. A failed profile request must give an
 * SSOErrorResponse with HTTP status, mapped error code, title and message, and no resource.
 * Hand-built error XML covers an unknown code, a known code with caller-supplied texts, and a null
 * node. Profile answers must give field reads, multi-valued links, the segment each field came
 * from, and change tracking that resets on changesSaved. The web sign-in request JSON,
 * WorkflowType name mapping and the JSON a WebSSOAuthObject builds are checked last, after each
 * test starts from AppTestSupport.reset().
 */
package com.belravel.nba.mobile.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.model.WebSSOAuthObject;
import com.belravel.common.android.model.WorkflowType;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.AppTestSupport;
import com.belravel.nba.mobile.accounts.api.CombinedProfileGETMethod;
import com.belravel.nba.mobile.accounts.api.ProfileSegmentMethod;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.api.base.SSOResult;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.accounts.data.YCThirdPartyWebAuthData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oneup.raptors.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** Server answers read into SSOErrorResponse, ProfileData and the web sign-in objects. */
@RunWith(RobolectricTestRunner.class)
public class SSOParsingTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void errorAnswer_givesUserMessageAndCode() {
        // The request is made without signing in first; the test expects the server's 401 to come
        // back as an error result rather than an exception.
        SSOResult<ProfileData> result = new CombinedProfileGETMethod(CombinedProfileGETMethod.PATH_COMBINED).execute();
        // On a failed call the response slot carries the parsed error while resource stays null,
        // as the last assertion checks.
        SSOErrorResponse error = (SSOErrorResponse) result.sSOResponse;
        assertEquals(401, error.httpResponseCode);
        assertEquals(SSOErrorResponse.APIErrorCode.INVALID_CREDS, error.errorCode);
        // Title and message come from the error answer itself, not from app strings; the tests
        // below show Content feeding errorMessage.
        assertEquals("Signed out", error.errorTitle);
        assertEquals("Please sign in again.", error.errorMessage);
        assertNull(result.resource);
    }

    @Test
    public void errorCodes_unknownAndMissingAnswers() {
        // Status 429 with an ErrorCode the enum has no entry for: the code falls back to UNKNOWN,
        // yet the UserMessage Content is still read into errorMessage.
        SSOErrorResponse unknown = new SSOErrorResponse(NodeFactory.nodeFromBytes(
                "<Error><ErrorCode>RATE_LIMITED</ErrorCode><UserMessage><Title>T</Title><Content>C</Content></UserMessage></Error>"
                        .getBytes(StandardCharsets.UTF_8)), 429);
        assertEquals(SSOErrorResponse.APIErrorCode.UNKNOWN, unknown.errorCode);
        assertEquals("C", unknown.errorMessage);
        // The four-argument constructor takes title and message from the caller; the body holds
        // only ACCOUNT_NOT_FOUND, which maps to NO_YC_ACCOUNT, and the message checked is the one
        // passed in.
        SSOErrorResponse notFound = new SSOErrorResponse(NodeFactory.nodeFromBytes(
                "<Error><ErrorCode>ACCOUNT_NOT_FOUND</ErrorCode></Error>".getBytes(StandardCharsets.UTF_8)), 404, "Title", "Message");
        assertEquals(SSOErrorResponse.APIErrorCode.NO_YC_ACCOUNT, notFound.errorCode);
        assertEquals("Message", notFound.errorMessage);

        // A null node with status 0, as when no answer arrived: the code is UNKNOWN and the
        // message falls back to the app's sso_error_unknown_message string, so there is still text
        // to show.
        SSOErrorResponse noAnswer = new SSOErrorResponse(null, 0);
        assertEquals(SSOErrorResponse.APIErrorCode.UNKNOWN, noAnswer.errorCode);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sso_error_unknown_message), noAnswer.errorMessage);
    }

    @Test
    public void profileAnswer_readsFieldsMultiValuesAndTracksChanges() throws Exception {
        // Signed in first, so these segment requests succeed instead of failing as in the first
        // test.
        AppTestSupport.signIn(AuthenticationType.BELRAVEL);
        // Requesting one segment tags each field with the segment it came from, as the email check
        // shows.
        ProfileData profile = new ProfileSegmentMethod("TICKETMASTER_ARCHTICS").execute().resource;
        assertEquals("Jordan", profile.getFirst());
        assertEquals("tm-884211", profile.getTMIdLink());
        // getTMIdLink gives one value while getTMIdLinks gives the whole list, which holds two
        // here.
        assertEquals(2, profile.getTMIdLinks().size());
        assertEquals("TICKETMASTER_ARCHTICS", profile.get("email").segment);
        // Another segment's answer fills other fields, here an age range minimum read as an int.
        assertEquals(21, new ProfileSegmentMethod("FACEBOOK").execute().resource.getFacebookAgeRangeMin());

        profile.setEmail("new@raptors.example", "USER");
        // Changing one field makes toKeyValuePairs(true) yield exactly that one pair.
        assertEquals(1, profile.toKeyValuePairs(true).size());
        // changesSaved clears the tracked changes, so the same call then yields no pairs.
        profile.changesSaved();
        assertEquals(0, profile.toKeyValuePairs(true).size());
    }

    @Test
    public void webSignInObjects_readPageRequestAndBuildAnswer() {
        // The target type comes from ThirdPartyAuthType's getType; the nested config's url is what
        // getAuthUrl returns, and its redirectUri what getRedirectUri returns.
        YCThirdPartyWebAuthData request = new Gson().fromJson("{\"method\":\"PING_LOGIN\",\"config\":{\"url\":\"https://id/authorize\","
                + "\"clientId\":\"app\",\"scope\":\"openid\",\"responseType\":\"code\",\"redirectUri\":\"raptors-oauth://callback\"}}",
                new ThirdPartyAuthType().getType());
        assertEquals("PING_LOGIN", request.getMethod());
        assertEquals("https://id/authorize", request.getAuthUrl());
        assertEquals("raptors-oauth://callback", request.getRedirectUri());

        // fromString maps the lowercase 500_friends_login to FF_LOGIN while toString writes the
        // name in upper case, so the lookup tolerates case here; null maps to UNKNOWN rather than
        // failing.
        assertEquals(WorkflowType.FF_LOGIN, WorkflowType.fromString("500_friends_login"));
        assertEquals("500_FRIENDS_LOGIN", WorkflowType.toString(WorkflowType.FF_LOGIN));
        assertEquals(WorkflowType.UNKNOWN, WorkflowType.fromString(null));
        // Round trip: for these three types, toString followed by fromString gives back the same
        // constant.
        for (WorkflowType type : new WorkflowType[]{WorkflowType.YC_URL, WorkflowType.SEATGEEK, WorkflowType.AXS}) {
            assertEquals(type, WorkflowType.fromString(WorkflowType.toString(type)));
        }

        // A cancelled answer: result false plus an error text. The JSON carries the code under
        // both authorizationCode and accessToken, writes result as the string "error", and
        // includes an error field.
        WebSSOAuthObject answer = new WebSSOAuthObject(WorkflowType.PING_LOGIN, "code-9");
        answer.setResult(false);
        answer.setError("Request Cancelled");
        JsonObject json = answer.getJsonObject();
        assertEquals("code-9", json.get("authorizationCode").getAsString());
        assertEquals("code-9", json.get("accessToken").getAsString());
        assertEquals("error", json.get("result").getAsString());
        assertTrue(json.has("error"));
    }
}
