/*
 * Holds role fields preset to fixed defaults; SFExtendAdapter overwrites only the fields its JSON
 * input supplies.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

public final class DefaultRoleInfo {
    public String roleId = "888888";
    public String roleName="孙悟空";
    public String roleLevel="100";
    public String zoneId="1025";
    public String zoneName="火烧赤壁";
    public String vip="1";
    public String partyName="无帮派";
}
