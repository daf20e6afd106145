package com.garbenor.chat;

/**
 * Defines the role a member has inside a group.
 */
public class MemberRole {

    /**
     * The user has visitor permissions on the room.
     */
    public final static MemberRole VISITOR = new MemberRole("visitor");

    /**
     * The user has participant permissions on the room.
     */
    public final static MemberRole PARTICIPANT = new MemberRole("participant");

    /**
     * The user has moderator permissions on the room.
     */
    public final static MemberRole MODERATOR = new MemberRole("moderator");

    private String value;

    private MemberRole(String value) {
        this.value = value;
    }

    /**
     * Converts a String into the corresponding MemberRole, falling back to participant.
     */
    public static MemberRole fromString(String roleValue) {
        if ("moderator".equals(roleValue)) {
            return MODERATOR;
        }
        else if ("participant".equals(roleValue)) {
            return PARTICIPANT;
        }
        else if ("visitor".equals(roleValue)) {
            return VISITOR;
        }
        return PARTICIPANT;
    }

    public String getValue() {
        return value;
    }
}
