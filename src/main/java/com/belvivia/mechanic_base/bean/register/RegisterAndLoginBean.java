/*
 * Holds a staff member's name, portrait, tim identifier, user id, role, token, car owner id, work
 * model and first-login flag as private fields behind getters and setters, plus a nested
 * ProfilesBean with currency, mileage-unit and language strings. Nothing is validated or defaulted
 * beyond Java's own defaults: null strings, zero ids and false for firstLogin.
 */
package com.belvivia.mechanic_base.bean.register;

public class RegisterAndLoginBean {
    private String staffBaseName;
    private String staffPortrait;
    private String timIdentifier;
    private long userId;
    private String role;
    private String token;
    private long carOwnerId;
    private String workModel;
    private boolean firstLogin;

    /**
     * isFirstLogin and getFirstLogin return the same field, so a change to how firstLogin is read
     * must be made in both.
     */
    public boolean isFirstLogin() {
        return firstLogin;
    }

    public String getWorkModel() {
        return workModel;
    }

    /**
     * Unlike every other setter here, this one returns this, so calls can be chained, as in new
     * RegisterAndLoginBean().setWorkModel(m).
     */
    public RegisterAndLoginBean setWorkModel(String workModel) {
        this.workModel = workModel;
        return this;
    }

    public boolean getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    /**
     * Stays null until setProfiles is called, so code reading getProfiles().getLanguage() must
     * check for null first.
     */
    private ProfilesBean profiles;

    public ProfilesBean getProfiles() {
        return profiles;
    }

    public void setProfiles(ProfilesBean profiles) {
        this.profiles = profiles;
    }

    public String getStaffBaseName() {
        return staffBaseName;
    }

    public void setStaffBaseName(String staffBaseName) {
        this.staffBaseName = staffBaseName;
    }

    public String getStaffPortrait() {
        return staffPortrait;
    }

    public void setStaffPortrait(String staffPortrait) {
        this.staffPortrait = staffPortrait;
    }

    public String getTimIdentifier() {
        return timIdentifier;
    }

    public void setTimIdentifier(String timIdentifier) {
        this.timIdentifier = timIdentifier;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getCarOwnerId() {
        return carOwnerId;
    }

    public void setCarOwnerId(long carOwnerId) {
        this.carOwnerId = carOwnerId;
    }

    /**
     * Static nested class, so it can be built without an outer instance; its four string fields
     * stay null until set.
     */
    public static class ProfilesBean {
        private String defaultCurrencySymbol;
        private String defaultCurrencySymbolSymbol;
        private String defaultMileageUnit;
        private String language;

        public String getDefaultMileageUnit() {
            return defaultMileageUnit;
        }

        public void setDefaultMileageUnit(String defaultMileageUnit) {
            this.defaultMileageUnit = defaultMileageUnit;
        }

        public String getDefaultCurrencySymbol() {
            return defaultCurrencySymbol;
        }

        public void setDefaultCurrencySymbol(String defaultCurrencySymbol) {
            this.defaultCurrencySymbol = defaultCurrencySymbol;
        }

        public String getDefaultCurrencySymbolSymbol() {
            return defaultCurrencySymbolSymbol;
        }

        public void setDefaultCurrencySymbolSymbol(String defaultCurrencySymbolSymbol) {
            this.defaultCurrencySymbolSymbol = defaultCurrencySymbolSymbol;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }
}
