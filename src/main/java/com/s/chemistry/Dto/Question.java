/*
 * Data record for a question: text, optional image, state, several flags and a list of Option
 * entries.
 */
package com.s.chemistry.Dto;

import java.util.ArrayList;

public class Question {
    public String questionId;
    public String dateAdded;
    public String queryField;
    public String questionImageLink;
    public String nodeId;
    public String question;
    public String search_attribute;
    public boolean isAnsweredByUser=false;
    public boolean isquestionImageAvailable = false;
    public boolean isUniversalQuestion=false;
    public boolean isEnabled=false;

    public State state;
    public int numberOfOptions=0;
    public long totalVotes=0;

    /**
     * Starts null unless filled; numberOfOptions and totalVotes are separate fields that start at
     * zero.
     */
    public ArrayList<Option> options;
}
