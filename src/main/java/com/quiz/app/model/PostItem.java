package com.quiz.app.model;

/**
 * One post of the list: its id, title and image address.
 */
public class PostItem {
    public String id;
    public String title;
    public String imageUrl;
}
