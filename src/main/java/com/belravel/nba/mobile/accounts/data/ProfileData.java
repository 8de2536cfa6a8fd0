package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.api.base.SSOResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Maps a profile field name to its value and source segment. modifiedFields holds the keys changed
 * since the last changesSaved(); only a key's presence counts, not its Boolean.
 */
public class ProfileData extends HashMap<String, ProfileValue> implements SSOResource, Serializable {

	private static final long serialVersionUID = -2064885718332593670L;
	public static final String KEY_TM_ID_LINKS = "id_links";
    private HashMap<String, Boolean> modifiedFields;
    /**
     * Holds multi-valued entries apart from the single value in the map itself. Stays null for a
     * profile built with the no-argument constructor.
     */
    private HashMap<String, ArrayList<ProfileValue>> profileDataValues;
	/**
	 * Creates an empty profile
	 *
	 */
	public ProfileData() {
		super();
        modifiedFields = new HashMap<String, Boolean>();
	}

	/**
	 * Constructor used to parse a Login Response/Profile Data from Node
	 *
	 *
	 *
	 * @param profileDataNode xml for profile data
	 * @param profileSegment String segment the profile data comes from
	 */
	public ProfileData(com.belravel.common.android.xml.Node profileDataNode, String profileSegment){
		super();
		if (profileDataNode != null) {
            	profileDataValues = new HashMap<String, ArrayList<ProfileValue>>();
			// Parsing writes through super.put so loaded data is not marked modified. put() would
			// also fail here, because modifiedFields is only created after the loop. A repeated
			// Key replaces the earlier entry.
			for (com.belravel.common.android.xml.Node profileItem : profileDataNode.getChildrenWithName("Entry")) {
				ProfileValue profVal = new ProfileValue(profileItem.getTextForChild("Value"), profileSegment);
					// An Entry with a Values list is stored twice under the same key: its Value
					// text in this map and the list in profileDataValues.
					if(profileItem.hasChildWithName("Values")) {
						ArrayList<ProfileValue> profValues = new ArrayList<>();
						for (com.belravel.common.android.xml.Node n : profileItem.getChildWithName("Values").getChildrenWithName("Value")) {
							profValues.add(new ProfileValue(n.text, profileSegment));
						}
						profileDataValues.put(profileItem.getTextForChild("Key"), profValues);
					}
					super.put(profileItem.getTextForChild("Key"), profVal);
			}
		}
        modifiedFields = new HashMap<String, Boolean>();
	}

	/**
	 * Merges given profile with itself
	 * 
	 * @param incomingProfile
	 *            ProfileData to merge
     */
    public void merge(ProfileData incomingProfile) {
        DLog.v("Profile", "Merging Profile data");

        // Verify supplied profile is valid
        if (incomingProfile == null) {
            DLog.v("Profile", "Merging Profile data, data is null");
            return;
        }

        // Each incoming value and its segment must be non-null, or the equals calls throw.
        // Example: an existing email from FACEBOOK with an incoming one from TICKETMASTER keeps
        // the FACEBOOK value. Incoming COMBINED data always wins.
        Iterator<String> itr = incomingProfile.keySet().iterator();
        while (itr.hasNext()) {
            String incomingFieldName = itr.next();
            ProfileValue incomingFieldData = incomingProfile.get(incomingFieldName);

            // Save the following data for easier logic dissection
            //the existing value for this datum
            ProfileValue existingFieldData = super.get(incomingFieldName);
            //is the incoming datum one of the special combined fields?
            boolean isCombinedSegment = incomingFieldData.segment.equals("COMBINED");
            //is this a new datum?
            boolean isNewProfileData = !(this.containsKey(incomingFieldName));
            //do this segment and the incoming data match
            boolean isSameSegment = (existingFieldData == null) ? false : incomingFieldData.segment
                    .equals(existingFieldData.segment);



            // Display logic
            DLog.v("Profile", "Key: " + incomingFieldName + " Incoming Value: " + incomingFieldData.value + " segment: " + incomingFieldData.segment);
            DLog.v("Profile",
                    "Profile merge logic:  is combined segment?: " + isCombinedSegment + " new data?: " + isNewProfileData + " same segment?: " + isSameSegment);

            // Overwrite existing data if any condition is met:
            // 1) incoming data is a special combined segment one
            // 2) there is no old data
            // 3) old data came from the same segment
            if (isCombinedSegment || isNewProfileData || isSameSegment) {
                // Overwrite data
                super.put(incomingFieldName, incomingFieldData);
            }
            // The key is marked even when the existing value was kept, so the next
            // toKeyValuePairs(true) still sends it.
            modifiedFields.put(incomingFieldName, true);
        }
    }

    /**
     * Put ProfileValue into Profile Data overriding modified fields as a result
     *
     * @param key String key
     * @param value ProfileValue value
     *
     * @return ProfileValue Object
     */
    @Override
    public ProfileValue put ( String key, ProfileValue value){
        // Only a new key or changed value text marks the field; a value that differs only in
        // segment does not. The old and new value text must both be non-null.
        ProfileValue oldValue = super.get(key);
        if(oldValue == null) {
            modifiedFields.put(key, true);
        } else {
            if (!oldValue.value.equals(value.value)) {
                modifiedFields.put(key, true);
            }
        }
		return super.put(key,value);
	}

	/**
	 * Get Yinz Id
     *
	 * @return String Yinz Id
	 */
	public String getYinzId() {
		// Getters return "" for an absent key. A present key returns its stored text as is.
		return super.get("yinzid") != null ? super.get("yinzid").value : "";
	}

	/**
	 * Get Users Email
     *
     * @return String users email
	 */
	public String getEmail() {
		return super.get("email") != null ? super.get("email").value : "";
	}

	/**
	 * Writes user email and marks that change to be saved
     *
	 * @param email String email
     * @param segment String segment
	 */
	public void setEmail(String email, String segment) {
		// Setters write through super.put and mark the field every time, even when the value is
		// unchanged.
		super.put("email", new ProfileValue(email, segment));
        modifiedFields.put("email", true);
	}

	/**
	 * Gets phone number for user
     *
	 * @return String phone number
	 */
	public String getPhoneNo() {
		return super.get("phone") != null ? super.get("phone").value : "";
	}

	/**
	 * Writes phone number and marks the change to be saved
	 *
	 * @param phoneNo  String phone number
	 * @param segment String segment
	 */
	public void setPhoneNo(String phoneNo, String segment) {
		super.put("phone", new ProfileValue(phoneNo, segment));
        modifiedFields.put("phone", true);
	}

	/**
	 * Get First Name
     *
     * @return String FirstName
	 */
	public String getFirst() {
		return super.get("first_name") != null ? super.get("first_name").value : "";
	}

    /**
     * Get Name
     *
     * @return String Name
     */
    public String getName() {
        return super.get("name") != null ? super.get("name").value : "";
    }

	/**
	 * Sets Users First Name and saves data
     *
	 * @param first String First Name
	 * @param segment String segment
	 */
	public void setFirst(String first, String segment) {
		super.put("first_name", new ProfileValue(first, segment));
        modifiedFields.put("first_name", true);
	}

	/**
	 * Gets User Last Name
     *
	 * @return String User Last Name
	 */
	public String getLast() {
		return super.get("last_name") != null ? super.get("last_name").value : "";
	}

	/**
	 * Sets User Last Name and marks as modified
     *
	 * @param last String Last Name
	 * @param segment String segment
	 */
	public void setLast(String last, String segment) {
		super.put("last_name", new ProfileValue(last, segment));
        modifiedFields.put("last_name", true);
	}

	/**
	 * Get Users DOB
     *
     * @return String Date of Birth
	 */
	public String getDob() {
		return super.get("birth_date") != null ? super.get("birth_date").value : "";
	}

	/**
	 * Gets User Gender
     
	 * @return String Gender
	 */
	public String getGender() {
		return super.get("gender") != null ? super.get("gender").value : "";
	}

	/**
	 * Get URL of Profile Image
     *
     * @return String Profile Image
	 */
	public String getProfileImage() {
		return super.get("image_url") != null ? super.get("image_url").value : "";
	}

	/**
	 * Sets user profile image and designates to be saved
     *
	 * @param img String Profile Image URL
	 * @param segment String segment
	 */
	public void setProfileImage(String img, String segment) {
		super.put("image_url", new ProfileValue(img, segment));
        modifiedFields.put("image_url", true);
	}
	
	public String getVideoFilterPresets() {
		return super.get("filter_presets") != null ? super.get("filter_presets").value : "";
	}

    public String getWalletURL() {
        return super.get("wgu_card_android_url") != null ? super.get("wgu_card_android_url").value : "";
    }
    public String getWalletTimestamp() {
        return super.get("wgu_card_android_timestamp") != null ? super.get("wgu_card_android_timestamp").value : "";
    }

	/**
	 * Get the Ticketmaster ID link associated with the account
     *
	 * @return TMIDs
	 */
    public String getTMIdLink () {
        return  get(KEY_TM_ID_LINKS) != null ? get(KEY_TM_ID_LINKS).value : "";
    }

    /**
     * Get the Ticketmaster ID links associated with the account
     *
     * @return TMIDs
     */
    public ArrayList<String> getTMIdLinks() {
        ArrayList<String> tmIds = new ArrayList<>();
        // Returns an empty list, never null, when no multi-valued id_links were parsed.
        ArrayList<ProfileValue> profileValues = profileDataValues != null ? profileDataValues.get(KEY_TM_ID_LINKS) : null;
        if(profileValues != null)
            for(ProfileValue profVal : profileValues){
                tmIds.add(profVal.value);
            }
        return tmIds;
    }

	/**
	 * Get FiveHundredFriends login token 
	 * 
	 * @return FiveHundredFriends login token
	 */
    public String getFFLoginToken() {
        return get("token_login_dcg") != null ? get("token_login_dcg").value : "";
    }

    public String getFFHubUrl() {
        return get("url_login_dcg") != null ? get("url_login_dcg").value : "";
    }

    /**
     * Get Invision authentication token 
     * 
     * @return Invision authentication token 
     */
    public String getInvisionToken() {
        return get("token_auth") != null ? get("token_auth").value : "";
    }

	/**
	 * Get short STH plan name
	 * 
	 * @return short STH plan name
	 */
    public String getSthPlanName() {
        return get("sth_plan_name") != null ? get("sth_plan_name").value : "";
    }
    
	/**
	 * Get STH plan name (same key as the short name)
	 * 
	 * @return STH plan name
	 */
    public String getSthPlanNameLong() {
        return get("sth_plan_name") != null ? get("sth_plan_name").value : "";
    }

	/**
	 * Get expiration timestamp
	 *
	 * @return expiration timestamp
	 */
	public String getTimestampExpiration() {
		return get("timestamp_expiration") != null ? get("timestamp_expiration").value : "";
	}
	
	/**
	 * Get Global Ticketing ID
	 * 
	 * @return Global Ticketing ID
	 */
	public String getTicketingID() {
		return super.get("id_global") != null ? super.get("id_global").value : "";
	}
	
	/**
	 * Set Ticketing ID
	 * 
	 * @param ticketingID
	 *            Ticketing ID data
	 * @param segment
	 *            profile segment data ticketingID is from
	 */
	public void setTicketingID(String ticketingID, String segment) {
		super.put("id_global",
				new ProfileValue(ticketingID, segment));
        modifiedFields.put("id_global", true);
	}
	
	/**
	 * Get Facebook age range min
	 * 
	 * @return facebook age range min, or 0 if missing or not a number
	 */
	public int getFacebookAgeRangeMin() {
		// A missing key, null text or non-numeric text all give 0. For example, "18" gives 18 and
		// "18+" gives 0.
		int ageMin = 0;
		try {
			ProfileValue ageMinVal = get("age_range_min");
			if (ageMinVal != null) {
				ageMin = Integer.parseInt(ageMinVal.value);
			}
		} catch (NumberFormatException nfe) {
		}
		return ageMin;
	}
	
	/**
	 * Get favorite player ids
	 * 
	 * @return favorite player ids
	 */
	public String getFavoritePlayerIds(){
		return super.get("favorite_players") != null ? super.get("favorite_players").value : "";
	}

	/**
	 *
	 * Add info bit
	 * 
	 * @param value
	 *            value from profile data
	 * @param key
	 *            key from profile data
	 * @param segment
	 *            profile segment data info bit is from
	 */
	public void setPreferences (String value, String key, String segment){
        // The argument order is value before key.
        super.put(key, new ProfileValue(value, segment));
        modifiedFields.put(key, true);
	}

    public String getSeatGeekCRMID(){return super.get("seatgeek_crm_id") != null ? super.get("seatgeek_crm_id").value : "";}

    public void setSeatGeekCRMID(String crmId, String segment) {
        super.put("seatgeek_crm_id", new ProfileValue(crmId, segment));
        modifiedFields.put("seatgeek_crm_id", true);
    }

    /**
     * Whether the given key has been changed since the last save
     */
    private boolean isFieldModified(String key){
        return modifiedFields.containsKey(key);
    }

	/**
	 * Obtain this profiles serialized form
	 * 
	 * @param onlyModified
	 *            allows serialization of only modified data
	 * @return array list containing serialized ProfileData
	 */
	public ArrayList<KeyValuePair> toKeyValuePairs(boolean onlyModified) {
		// Entries whose value or value text is null are skipped in both modes. Order follows
		// HashMap iteration and is unspecified. Flags are not cleared here; call changesSaved()
		// once the data is stored.
		ArrayList<KeyValuePair> serializedData = new ArrayList<KeyValuePair>(this.size());
        for(String key :keySet()){
            ProfileValue value = get(key);
            if(onlyModified){
                if(isFieldModified(key)){
                    if(value != null) {
                        if(value.value != null) {
                            serializedData.add(new KeyValuePair(key, value.value));
                        }
                    }
                }
				// Skips the unfiltered add below, so modified entries are not added twice.
				continue;
			}
            if(value != null) {
                if(value.value != null) {
                    serializedData.add(new KeyValuePair(key, value.value));
                }
            }
		}
		return serializedData;
	}

    /**
     * Removes all values from modified field list
     */
    public void changesSaved(){
        modifiedFields.clear();
    }
    
    public static String getSegmentFromAuthType(AuthenticationType authType){
        // TICKETMASTER_HOST and TICKETMASTER_ARCHTICS share one segment, and any unlisted type
        // gives "USER". A null authType throws NullPointerException from the switch.
        switch(authType){

            case FACEBOOK:
                return "FACEBOOK";
            case TICKETMASTER:
                return "TICKETMASTER";
            case AXS:
                return "AXS";
            case INVISION:
                return "INVISION";
            case TICKETMASTER_HOST:
            case TICKETMASTER_ARCHTICS:
                return "TICKETMASTER_ARCHTICS";
            case FIVE_HUNDRED_FRIENDS:
                return "FIVEHUNDREDFRIENDS";
            case SEATGEEK:
                return "SEATGEEK";
            case NFL_ID:
                return "NFLID";
            case BELRAVEL:
                return "BELRAVEL";
            case JANRAIN:
                return "JANRAIN";
            case GIGYA:
                return "GIGYA";
            default:
                return "USER";
        }
    }

    public void printToLog() {}
}
