/*
 * Declares how to read and replace the blacklist, a list of strings.
 */
package com.taldavex.blacklistskill.capabilities;

import java.util.List;

public interface IBlacklistCapability {
    List<String> getBlacklist();
    void setBlacklist(List<String> blacklist);
}
