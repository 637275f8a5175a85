/*
 * Describes one app release as public fields: platform, version strings, descriptions, download
 * URLs and three lists of version strings. It implements Serializable, so an instance can pass
 * through Java serialization as long as the list objects it holds are serializable too.
 */
package com.belvivia.mechanic_base.bean.verison;

import java.io.Serializable;
import java.util.List;

public class ChangeVersion implements Serializable {
    public String platform;
    public String appVersion;
    public String versionSuffix;
    public String description;
    public String descriptionInChina;
    public String descriptionInGermany;
    public String downloadUrl;
    public String downloadUrlQiniu;
    public List<String> compatibleVersionSet;
    public List<String> strongReminderVersionSet;
    public List<String> weakReminderVersionSet;
}
