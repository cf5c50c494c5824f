/*
 * One answer option of a question, with text, id, a default image link and votes starting at zero.
 */
package com.s.chemistry.Dto;

public class Option {
    public String optionText;
    public String optionId;
    public String optionImageLink="https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/spinner-of-dots.png?alt=media&token=YOUR_STORAGE_TOKEN";
    public long votes=0;
}
