// Stand-in for the phone's notification service, which the desktop does not have: it logs the
// notification it is asked to schedule.
package stubs;

public class NotificationService {
	public void setNotification(String title, String text, int minutes, int type) {
		System.out.println("Notification stand-in: \"" + title + "\" \"" + text + "\" in " + minutes + " min, type " + type);
	}
}
