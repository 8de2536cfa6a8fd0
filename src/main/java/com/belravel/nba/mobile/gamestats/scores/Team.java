package com.belravel.nba.mobile.gamestats.scores;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/** A team: feed id, full name, three-letter code and win-loss record. */
public class Team implements Serializable {
    public String id;
    public String fullName;
    public String triCode;
    public String record;

    public Team(String id) {
        this.id = id;
    }

    /** Reads a feed {@code <Team Id FullName TriCode Record/>}. */
    public Team(Node node) {
        this(node.getAttributeWithName("Id"));
        fullName = node.getAttributeWithName("FullName");
        triCode = node.getAttributeWithName("TriCode");
        record = node.getAttributeWithName("Record");
    }
}
