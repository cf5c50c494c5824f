/*
 * Data record for an app user, parsed from stored JSON by the news screens; it holds credentials,
 * state, answered-question id lists and an admin flag that defaults to false.
 */
package com.s.chemistry.Dto;

import java.util.ArrayList;

public class User {

    public String userName;
    public String mobileNo;
    public String password;
    public String notificationId;
    public State state;
    public Object timestamp;
    public ArrayList<String> answeredUniversalQuestions;
    public ArrayList<String> answeredOtherQuestions;
    public ArrayList<String> universalQuestionIdsAnswered;
    public ArrayList<String> otherQuestionIdsAnswered;
    public boolean isAdmin=false;

}
