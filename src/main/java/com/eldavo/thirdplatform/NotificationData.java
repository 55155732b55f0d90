/*
 * Holds one notification's settings and turns the whole object into a String and back with Java
 * serialization, so it can be kept wherever only text fits.
 */
package com.eldavo.thirdplatform;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class NotificationData implements Serializable {
    //trigger time
    public Long triggerTime;
    //request code
    public int requestCode;
    //title
    public String title;
    //message
    public String message;
    public String channel;
    //class
    public Class<? extends Activity> activityClass;
    //icon
    public Integer iconRes;
    //notification id
    public Integer notificationId;
    //scheduled times
    public List<Long> scheduledTimes = new ArrayList<>();
    public boolean repeating;
    public String subtitle;
    public String deeplink;
    public String customData;

    /**
     * Reverses serialize: each char of the string becomes the same byte again, and those bytes are
     * read as one object; input not made by serialize fails with IOException, or with
     * ClassCastException if it holds another type.
     */
    public static NotificationData deserialize(String dataStr) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bais = new ByteArrayInputStream(dataStr.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        NotificationData data = (NotificationData) ois.readObject();
        ois.close();
        bais.close();
        return data;
    }

    public static String serialize(NotificationData data) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(data);
        oos.close();
        byte[] bytes = baos.toByteArray();
        // ISO-8859-1 maps every byte value 0 to 255 to one char and back, so any byte, e.g. 200,
        // survives the round trip unchanged.
        String val = new String(bytes, "ISO-8859-1");
        baos.close();
        return val;
    }
}
