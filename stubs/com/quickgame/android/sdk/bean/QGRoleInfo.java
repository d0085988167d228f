// Stand-in for the QuickGame SDK's role: keeps what is set on it for the SDK stand-in's log.
package com.quickgame.android.sdk.bean;

/**
 * Each String field is kept as given, without checks; toString writes all eight in a fixed order,
 * with null for any never set.
 */
public class QGRoleInfo {

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverName;
    private String vipLevel;
    private String serverId;
    private String rolePartyName;
    private String roleBalance;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRolePartyName(String rolePartyName) {
        this.rolePartyName = rolePartyName;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    @Override
    public String toString() {
        return "roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel
                + " serverName=" + serverName + " vipLevel=" + vipLevel + " serverId=" + serverId
                + " rolePartyName=" + rolePartyName + " roleBalance=" + roleBalance;
    }
}
