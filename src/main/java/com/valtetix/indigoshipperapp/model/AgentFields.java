/*
 * Carries one agent record as a code, a name and a pay mode, plus an int id, with plain getters
 * and setters and a toString used for display text.
 */
package com.valtetix.indigoshipperapp.model;

public class AgentFields {
    private int id;
    private String strAgentCode, strAgentName, strPayMode;

    /**
     * Leaves id at its default 0, so objects built this way can't be told apart by id until setId
     * is called.
     */
    public AgentFields(String strAgentCode, String strAgentName, String strPayMode) {
        this.strAgentCode = strAgentCode;
        this.strAgentName = strAgentName;
        this.strPayMode = strPayMode;
    }

    public AgentFields(int id, String strAgentCode, String strAgentName, String strPayMode) {
        this.id = id;
        this.strAgentCode = strAgentCode;
        this.strAgentName = strAgentName;
        this.strPayMode = strPayMode;
    }

    public int getId() {
        return id;
    }

    public String getStrAgentCode() {
        return strAgentCode;
    }

    public String getStrAgentName() {
        return strAgentName;
    }

    public String getStrPayMode() {
        return strPayMode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStrAgentCode(String strAgentCode) {
        this.strAgentCode = strAgentCode;
    }

    public void setStrAgentName(String strAgentName) {
        this.strAgentName = strAgentName;
    }

    public void setStrPayMode(String strPayMode) {
        this.strPayMode = strPayMode;
    }

    @Override
    public String toString() {
        // Joins only code and name with a comma, so an object with code "A01" and name "Name"
        // prints as "A01,Name". The pay mode and id never appear, and a null field prints as
        // "null".
        return strAgentCode + "," + strAgentName;
    }
}
