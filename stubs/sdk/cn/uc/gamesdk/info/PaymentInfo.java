// Stand-in for the channel SDK, written from the app's calls (com.game.sdk) only.
package cn.uc.gamesdk.info;

public final class PaymentInfo {
    public boolean allowContinuousPay;
    public String customInfo;
    public int serverId;
    public String roleId;
    public String roleName;
    public String grade;
    public int amount;
    public String transactionNumCP;

    public void setAllowContinuousPay(final boolean allow) {
        this.allowContinuousPay = allow;
    }

    public void setCustomInfo(final String info) {
        this.customInfo = info;
    }

    public void setServerId(final int id) {
        this.serverId = id;
    }

    public void setRoleId(final String id) {
        this.roleId = id;
    }

    public void setRoleName(final String name) {
        this.roleName = name;
    }

    public void setGrade(final String grade) {
        this.grade = grade;
    }

    public void setAmount(final int amount) {
        this.amount = amount;
    }

    public void setTransactionNumCP(final String number) {
        this.transactionNumCP = number;
    }
}
