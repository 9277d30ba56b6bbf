// Stand-in for the core library's record of user actions (not served by any registry): kept in memory.
package smart.smartswitch.user;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserActions {

	private final List<UserActionResult> actions = new ArrayList<UserActionResult>();

	public synchronized void record(UserActionResult action) {
		actions.add(action);
	}

	/**
	 * The actions of the type dated from start to end (both included), by date.
	 */
	public synchronized List<UserActionResult> find(long start, long end, UserActionType type) {
		List<UserActionResult> found = new ArrayList<UserActionResult>();
		for (UserActionResult action : actions) {
			if (action.getUserActionType() == type && action.getDate().getTime() >= start && action.getDate().getTime() <= end) {
				found.add(action);
			}
		}
		Collections.sort(found, new Comparator<UserActionResult>() {
			@Override
			public int compare(UserActionResult a, UserActionResult b) {
				return a.getDate().compareTo(b.getDate());
			}
		});
		return found;
	}
}
