package com.s.chemistry.Activity.News;

/**
 * An item of news_list. id is a string of digits; numberId is set from it, and sorting puts the
 * largest first.
 */
public class News implements Comparable<News> {
    public String id;
    public int numberId;
    public String title;
    public String description;
    public String date;
    public String imageUrl;
    public String videoUrl;

    @Override
    public int compareTo(News news) {
        return Integer.compare(news.numberId, numberId);
    }
}
