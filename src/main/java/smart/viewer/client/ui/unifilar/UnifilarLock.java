/*
 * Holds at most one active lock type. A lock request is ignored while another type is held, and
 * only unlock with the same type releases it.
 */
package smart.viewer.client.ui.unifilar;

public class UnifilarLock {
	
	public enum LockType {
		THREAD,
		NAVIGATION,
		EXECUTION,
		COMMAND
	}
	
	private LockType type;
	
	public UnifilarLock() {
		type = null;
	}

	public void lock(LockType type) {
		if (this.type == null) {
			this.type = type;
		}
	}

	/**
	 * A different type leaves the current lock in place, so unlock(NAVIGATION) cannot clear a
	 * THREAD lock.
	 */
	public void unlock(LockType type) {
		if (this.type != null && this.type.equals(type)) {
			this.type = null;
		}
	}

	public boolean isActivated() {
		if (type != null) {
			return true;
		}
		return false;
	}
	
	public LockType getCurrentLockType(){
		return this.type;
	}
}
