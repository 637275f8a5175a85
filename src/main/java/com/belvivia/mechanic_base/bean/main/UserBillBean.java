/*
 * Holds a record that is built once through its six-argument constructor (portrait, profile, name,
 * post name, follow-up amount and id), with a setter to change each value later. The
 * followupStatus flag is not a constructor argument, so it starts false until setFollowupStatus is
 * called. A nested profile bean keeps motto, skill and work years, but its text form carries only
 * the work years.
 */
package com.belvivia.mechanic_base.bean.main;

public class UserBillBean {
    /**
     * Not set by the constructor. It is a primitive boolean, so it reads false on every new
     * instance until it is set.
     */
    private boolean followupStatus;

    /**
     * profileInfoClass : {"motto":null,"skill":null,"workYears":0}
     * postBaseName : 行政专员
     * followupCarOwnerAmount : 6
     * id : 66
     */

    private String portrait;
    private ProfileInfoClassBean profileInfoClass;
    private String name;
    private String postBaseName;
    private long followupCarOwnerAmount;
    private long id;

    /**
     * This is the only declared constructor, so Java gives the class no no-argument constructor
     * and every instance must supply all six values up front. Arguments are stored as given, so a
     * null profileInfoClass stays null and getProfileInfoClass returns null.
     */
    public UserBillBean(String portrait, ProfileInfoClassBean profileInfoClass, String name, String postBaseName, long followupCarOwnerAmount, long id) {
        this.portrait = portrait;
        this.profileInfoClass = profileInfoClass;
        this.name = name;
        this.postBaseName = postBaseName;
        this.followupCarOwnerAmount = followupCarOwnerAmount;
        this.id = id;
    }

    public boolean isFollowupStatus() {
        return followupStatus;
    }

    public void setFollowupStatus(boolean followupStatus) {
        this.followupStatus = followupStatus;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public ProfileInfoClassBean getProfileInfoClass() {
        return profileInfoClass;
    }

    public void setProfileInfoClass(ProfileInfoClassBean profileInfoClass) {
        this.profileInfoClass = profileInfoClass;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostBaseName() {
        return postBaseName;
    }

    public void setPostBaseName(String postBaseName) {
        this.postBaseName = postBaseName;
    }

    public long getFollowupCarOwnerAmount() {
        return followupCarOwnerAmount;
    }

    public void setFollowupCarOwnerAmount(long followupCarOwnerAmount) {
        this.followupCarOwnerAmount = followupCarOwnerAmount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Static nested, so it can be created without an enclosing UserBillBean instance. Its fields
     * start as null, null and 0.
     */
    public static class ProfileInfoClassBean {
        /**
         * motto : null
         * skill : null
         * workYears : 0
         */

        private String motto;
        private String skill;
        private long workYears;

        @Override
        public String toString() {
            return  "{\"workYears\":"+workYears+'}';
        }

        public String getMotto() {
            return motto;
        }

        public void setMotto(String motto) {
            this.motto = motto;
        }

        public String getSkill() {
            return skill;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public long getWorkYears() {
            return workYears;
        }

        public void setWorkYears(long workYears) {
            this.workYears = workYears;
        }
    }
}
