/*
 * Keeps a list of listeners. fireEvent iterates over a snapshot copy, so handlers can add or
 * remove listeners during dispatch.
 */
package polyglot.plus;

import java.util.ArrayList;
import java.util.List;

class ListenerList<L> {
	private List<L> listenerList = new ArrayList<L>();

	public interface FireHandler<L> {
		public void fireEvent(L instance);
	}

	public void add(L listener) {
		listenerList.add(listener);
	}

	public void fireEvent(FireHandler<L> fireHandler) {
		List<L> copy = new ArrayList<L>(listenerList);
		for (L l : copy) {
			fireHandler.fireEvent(l);
		}
	}

	public void remove(L listener) {
		listenerList.remove(listener);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<L> getListenerList() {
		return listenerList;
	}
}
