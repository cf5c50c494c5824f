/*
 * Plain data record for one news story: text, media links, state, timestamp and a video flag.
 */
package com.s.chemistry.Dto;

public class News {

    public String date;
    public String headline;
    public String newsId;
    public String imageLink;
    public String videoLink;
    public String story;
    public State state;
    public boolean hasVideo = false;

    public long timestamp;

}
