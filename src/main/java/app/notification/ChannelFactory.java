/*
 * Builds an Android NotificationChannel by passing the ID, name and importance straight to its
 * constructor.
 */
package app.notification;

import android.app.NotificationChannel;

public final class ChannelFactory {

  public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
    return new NotificationChannel(id, name, importance);
  }
}
