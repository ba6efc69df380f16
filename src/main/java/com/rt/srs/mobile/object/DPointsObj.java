/*
 * Holds one points record as plain strings: the subscriber and agent MSISDNs, a status, a server
 * key, a creation timestamp, a token, a transaction ID and a denomination. No accessor validates
 * or converts its value.
 */
package com.rt.srs.mobile.object;

public class DPointsObj {

    private String MSISDN;
    private String AgentMSISDN;
    private String Status;
    private String ServerKey;
    private String CreatedTS;
    private String Token;
    private String TxID;
    /**
     * The denomination is a String, so any numeric use has to parse it first.
     */
    private String Deno;

    public String getMSISDN() {
        return MSISDN;
    }

    public void setMSISDN(String MSISDN) {
        this.MSISDN = MSISDN;
    }

    public String getAgentMSISDN() {
        return AgentMSISDN;
    }

    /**
     * These setters assign without this. because each parameter differs from its field only in the
     * case of its first letter. Renaming a parameter to match its field exactly would make the
     * setter assign the parameter to itself and leave the field unchanged.
     */
    public void setAgentMSISDN(String agentMSISDN) {
        AgentMSISDN = agentMSISDN;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getServerKey() {
        return ServerKey;
    }

    public void setServerKey(String serverKey) {
        ServerKey = serverKey;
    }

    public String getCreatedTS() {
        return CreatedTS;
    }

    public void setCreatedTS(String createdTS) {
        CreatedTS = createdTS;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getTxID() {
        return TxID;
    }

    public void setTxID(String txID) {
        TxID = txID;
    }

    public String getDeno() {
        return Deno;
    }

    public void setDeno(String deno) {
        Deno = deno;
    }
}
