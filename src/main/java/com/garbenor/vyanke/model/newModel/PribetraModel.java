package com.garbenor.vyanke.model.newModel;

/**
 * The pay-app order the server made: token id, agent id and bill number.
 */
public class PribetraModel {
    private String tokenId;
    private String agentId;
    private String billNo;

    public String getTokenId() { return tokenId; }
    public void setTokenId(String tokenId) { this.tokenId = tokenId; }
    public String getAgentId() { return agentId; }
    public void setAgentId(String agentId) { this.agentId = agentId; }
    public String getBillNo() { return billNo; }
    public void setBillNo(String billNo) { this.billNo = billNo; }
}
