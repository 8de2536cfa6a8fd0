/*
 * Holds linked account types as a set of their enum names; each query or change converts the type
 * with name(), and names come in and go out as copies.
 */
package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.thirdparty.AuthenticationType;

import java.util.HashSet;
import java.util.Set;

/**
 * The account types the signed-in user has linked, kept as their names.
 */
public class AuthedUserAccounts {

    private final HashSet<String> types;

    public AuthedUserAccounts(Set<String> names) {
        // A null set gives an empty one.
        types = names != null ? new HashSet<>(names) : new HashSet<String>();
    }

    public boolean contains(AuthenticationType type) { return types.contains(type.name()); }
    public void add(AuthenticationType type) { types.add(type.name()); }
    public void remove(AuthenticationType type) { types.remove(type.name()); }
    public Set<String> getNames() { return new HashSet<>(types); }
}
