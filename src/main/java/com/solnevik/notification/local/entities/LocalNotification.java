package com.solnevik.notification.local.entities;

/**
 * A local notification: the id it is posted under, its title and body, and its delay in seconds
 * from scheduling. Its scheduled work carries it as a JSON tag (Gson).
 */
public class LocalNotification {
    private int id;
    private String title;
    private String body;
    private int delay;

    public LocalNotification(int id, String title, String body, int delay) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.delay = delay;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public int getDelay() {
        return delay;
    }
}
