/*
 * Holds an int id and the string participantSetting_ID. The methods named for a name read and
 * write that string field.
 */
package com.example.cfisi.db;

public class participantSetting {
    // fields
    int id;
    String participantSetting_ID;

    // Empty constructor
    public participantSetting() {
    }

    // constructor
    public participantSetting(String participantSetting_ID) {
        // id is not set here, so it stays 0 until setId is called.
        this.participantSetting_ID = participantSetting_ID;
    }

    // constructor
    public participantSetting(int id, String participantSetting_ID) {
        this.id = id;
        this.participantSetting_ID = participantSetting_ID;
    }

    // setting id
    public void setId(int id) {
        this.id = id;
    }

    // setting name
    public void setparticipantSettingName(String participantSetting_ID) {
        this.participantSetting_ID = participantSetting_ID;
    }

    // getting ID
    public int getId() {
        return this.id;
    }

    // getting name
    public String getparticipantSettingName() {
        return this.participantSetting_ID;
    }
}
